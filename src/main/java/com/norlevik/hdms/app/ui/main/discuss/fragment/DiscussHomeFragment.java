/*
 * Shows the discussion home list with a strip of per-user summary cards above it, three sort tabs
 * and a drop-down type filter. On first load it fetches the forum summary through ApiManager,
 * stores it in ForumSummarySingleton, rebuilds the infos list and then draws the cards on the main
 * thread; tapping a card opens the matching activity. The sort tabs and the filter menu only
 * change the inherited orderby and type fields and call firstLoadData again, which refetches the
 * summary before the base class load runs. A RefreshDiscussSummaryEvent on EventBus refetches only
 * the summary, and the subscription lasts from onCreateView until onDestroy.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyAnswerActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyCommentActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyLimitedActivity;
import com.norlevik.hdms.app.ui.main.discuss.event.RefreshDiscussSummaryEvent;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAllInfo;
import com.norlevik.hdms.app.ui.main.discuss.model.ForumSummary;
import com.norlevik.hdms.app.ui.main.discuss.singleton.ForumSummarySingleton;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.example.zhouwei.library.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscussHomeFragment extends BaseDiscussFragment implements View.OnClickListener {

    private LinearLayout infosLayout;
    private TextView lastestTextView;
    private TextView likestTextView;
    private TextView carestTextView;

    private View selectedLine;

    /**
     * Card models rebuilt on each successful summary fetch; a card's position in this list decides
     * its icon, its tag and its click target, so the order of insertion matters.
     */
    private List<DiscussAllInfo> infos = new ArrayList<>();

    public DiscussHomeFragment() {}

    /**
     * Starts with type "10", the same code the filter menu's all entry sets, and orderby
     * "creationdesc", the same value the latest tab sets.
     */
    public static DiscussHomeFragment newInstance(String param) {
        DiscussHomeFragment fragment = new DiscussHomeFragment();
        fragment.param = param;
        fragment.type = "10";
        fragment.orderby = "creationdesc";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy so that RefreshDiscussSummaryEvent reaches
        // onMessageEvent while the fragment exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.discuss_home_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Views are bound into the inherited ptr and refreshLayout fields before super.initView
        // runs, so the base setup sees them assigned.
        ptr = (ListView) findViewById(R.id.discuss_home_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_home_refresh_layout);

        infosLayout = (LinearLayout) findViewById(R.id.discuss_home_list_top_infos_layout);
        lastestTextView = (TextView) findViewById(R.id.discuss_home_list_top_lastest_textview);
        likestTextView = (TextView) findViewById(R.id.discuss_home_list_top_likest_textview);
        carestTextView = (TextView) findViewById(R.id.discuss_home_list_top_carest_textview);

        lastestTextView.setOnClickListener(this);
        likestTextView.setOnClickListener(this);
        carestTextView.setOnClickListener(this);

        findViewById(R.id.discuss_home_list_top_sort).setOnClickListener(this);
        selectedLine = findViewById(R.id.discuss_home_list_top_selected_line);

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // Every first load, tab switch and menu choice comes through here, so the summary cards
        // are refetched alongside the base class load.
        loadSummaryData();
        super.firstLoadData();
    }

    private void loadSummaryData() {
        ApiManager.getInstance().getForumSummary(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    ForumSummary summary = (ForumSummary) netResult.getObject();
                    // A successful result with a null object changes nothing and leaves the old
                    // cards in place.
                    if (summary != null) {
                        ForumSummarySingleton.getInstance().setSummary(summary);
                        // Cleared before rebuilding so repeated fetches do not append duplicate
                        // cards; the answers and comments entries are always added, at indices 0
                        // and 1.
                        infos.clear();
                        {
                            DiscussAllInfo info = new DiscussAllInfo();
                            info.setImage("");
                            info.setTitle("我的回答");
                            info.setSize(summary.getMyAnswers());
                            infos.add(info);
                        }
                        // 我的评论
                        {
                            DiscussAllInfo info = new DiscussAllInfo();
                            info.setImage("");
                            info.setTitle("我的评论");
                            info.setSize(summary.getMyMsgs());
                            infos.add(info);
                        }
                        // 管理禁言
                        if (summary.isMonitor()) {
                            DiscussAllInfo info = new DiscussAllInfo();
                            info.setImage("");
                            info.setTitle("管理禁言");
                            info.setSize(summary.getMyBlocked());
                            infos.add(info);
                        }
                        // Only the view update is posted to the main looper, because Android views
                        // must be changed on the UI thread and this code does not fix which thread
                        // the callback runs on; infos is filled before the post, so the runnable
                        // sees the finished list.
                        Looper looper = Looper.getMainLooper();
                        Handler mainHandler = new Handler(looper);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                addInfoLayout();
                            }
                        });
                    }
                }
                else {
                    // On failure only a toast is shown; the existing cards and the singleton
                    // summary stay as they were.
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Replaces every card in infosLayout from infos and must run on the main thread, which
     * loadSummaryData arranges by posting it.
     */
    private void addInfoLayout() {
        infosLayout.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            final DiscussAllInfo info = infos.get(i);
            if (info == null) {
                continue;
            }
            RelativeLayout layout = (RelativeLayout) View.inflate(getmActivity(), R.layout.discuss_home_info_layout, null);
            ImageView iconImageView = (ImageView) layout.findViewById(R.id.discuss_home_info_icon);
            // The icon is chosen by list position rather than by title, so index 2 gets the
            // limited icon only because the monitor card is the third one added.
            switch (i) {
                case 0:
                    iconImageView.setImageDrawable(getmActivity().getResources().getDrawable(R.drawable.icon_discuss_my_answers));
                    break;
                case 1:
                    iconImageView.setImageDrawable(getmActivity().getResources().getDrawable(R.drawable.icon_discuss_my_comments));
                    break;
                case 2:
                    iconImageView.setImageDrawable(getmActivity().getResources().getDrawable(R.drawable.icon_discuss_my_limited));
                    break;
                default:
                    break;
            }
            TextView titleTextView = (TextView) layout.findViewById(R.id.discuss_home_info_title_textview);
            titleTextView.setText(info.getTitle());
            TextView countTextView = (TextView) layout.findViewById(R.id.discuss_home_info_count_textview);
            // Concatenating with an empty string turns the count into text, so a size of 5 shows
            // as "5".
            countTextView.setText("" + info.getSize());
            // The tag stores the position offset by 100 and the listener reads it back; for
            // example, tag 102 gives index 2 and opens DiscussMyLimitedActivity.
            layout.setTag(100 + i);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    index -= 100;
                    switch (index) {
                        case 0:
                            startActivity(new Intent(getmActivity(), DiscussMyAnswerActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(getmActivity(), DiscussMyCommentActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(getmActivity(), DiscussMyLimitedActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
            infosLayout.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        // The three tab cases follow one pattern: move the underline through its left margin, set
        // orderby, make the chosen label dark (#333333) and the other two grey (#999999), then
        // reload.
        switch (v.getId()) {
            case R.id.discuss_home_list_top_lastest_textview:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedLine.getLayoutParams();
                // Left margins of 15, 64 and 130 dp are fixed offsets that put the underline under
                // the latest, liked and cared tabs respectively.
                layoutParams.leftMargin = Utils.dp2px(15);
                orderby = "creationdesc";
                lastestTextView.setTextColor(Color.parseColor("#333333"));
                likestTextView.setTextColor(Color.parseColor("#999999"));
                carestTextView.setTextColor(Color.parseColor("#999999"));
                // The edited params are set back on the view so that it is laid out again with the
                // underline in its new place.
                selectedLine.setLayoutParams(layoutParams);
                firstLoadData();
                break;
            case R.id.discuss_home_list_top_likest_textview:
                layoutParams = (RelativeLayout.LayoutParams) selectedLine.getLayoutParams();
                layoutParams.leftMargin = Utils.dp2px(64);
                orderby = "liked";
                lastestTextView.setTextColor(Color.parseColor("#999999"));
                likestTextView.setTextColor(Color.parseColor("#333333"));
                carestTextView.setTextColor(Color.parseColor("#999999"));
                selectedLine.setLayoutParams(layoutParams);
                firstLoadData();
                break;
            case R.id.discuss_home_list_top_carest_textview:
                layoutParams = (RelativeLayout.LayoutParams) selectedLine.getLayoutParams();
                layoutParams.leftMargin = Utils.dp2px(130);
                orderby = "cared";
                lastestTextView.setTextColor(Color.parseColor("#999999"));
                likestTextView.setTextColor(Color.parseColor("#999999"));
                carestTextView.setTextColor(Color.parseColor("#333333"));
                selectedLine.setLayoutParams(layoutParams);
                firstLoadData();
                break;
            // This control opens the type filter menu rather than changing the order, and the menu
            // drops down from the control itself.
            case R.id.discuss_home_list_top_sort:
                showMenuView(findViewById(R.id.discuss_home_list_top_sort));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the filter popup last shown so that a menu item click can dismiss it; it is replaced
     * each time showMenuView runs.
     */
    private CustomPopWindow mCustomPopWindow;

    private void showMenuView(View anchor) {
        View contentView = LayoutInflater.from(getmActivity()).inflate(R.layout.discuss_type_menu_layout, null);
        // Listeners are attached to the inflated content before the popup is built; they reach the
        // popup through mCustomPopWindow, which is assigned before any item can be tapped.
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getmActivity())
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(anchor, 0, 0);
    }

    /**
     * One shared listener serves all five menu items and maps each id to a type code: all "10",
     * share "0", idea "1", case "2", help "3".
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the popup closes whichever item was picked.
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }

                switch (v.getId()) {
                    case R.id.discuss_type_menu_all:
                        type = "10";
                        break;
                    case R.id.discuss_type_menu_share:
                        type = "0";
                        break;
                    case R.id.discuss_type_menu_idea:
                        type = "1";
                        break;
                    case R.id.discuss_type_menu_help:
                        type = "3";
                        break;
                    case R.id.discuss_type_menu_case:
                        type = "2";
                        break;
                    default:
                        break;
                }
                // Reloads even when the id matched no case, and in that case type keeps its
                // previous value.
                firstLoadData();
            }
        };
        contentView.findViewById(R.id.discuss_type_menu_all).setOnClickListener(listener);
        contentView.findViewById(R.id.discuss_type_menu_help).setOnClickListener(listener);
        contentView.findViewById(R.id.discuss_type_menu_case).setOnClickListener(listener);
        contentView.findViewById(R.id.discuss_type_menu_share).setOnClickListener(listener);
        contentView.findViewById(R.id.discuss_type_menu_idea).setOnClickListener(listener);
    }

    /**
     * Only the summary cards are refetched here; the list below them is left as it is.
     */
    @Subscribe
    public void onMessageEvent(RefreshDiscussSummaryEvent event) {
        loadSummaryData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreateView, so
        // EventBus keeps no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
