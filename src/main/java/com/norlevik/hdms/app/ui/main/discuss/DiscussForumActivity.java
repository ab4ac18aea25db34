/*
 * Shows one discussion forum's thread list under three filter tabs. Pages come from
 * ApiManager.getDiscussList into mDataList, which DiscussAdapter renders. onCreate reads the forum
 * model, flags and ids from the intent, then initView wires the adapter; the base class drives
 * firstLoadData, refreshData and loadData. refreshData resets page to 0, so the next response
 * replaces the list instead of appending to it. Tab clicks change eliteByForum and refresh, and
 * the callback drops any response whose page or filter no longer match the current state. Row
 * taps, search and the create menu open other activities and carry eid and fromTrain with them.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussAdapter;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscussForumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Forum passed in by the caller. When its eid is non-empty, loadData uses it instead of the
     * eid extra, and onActivityResult can replace it.
     */
    private Discuss mDiscuss;
    private DiscussAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared only when a page-0 response arrives; every
     * other page is appended.
     */
    private List<Discuss> mDataList = new ArrayList<>();

    private boolean fromTrain;
    private boolean fromCustomization;
    private String eid;
    private String train_eid;

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private TextView allTextView;
    private TextView eliteTextView;
    private TextView toAnswerTextView;
    private View selectedLine;
    /**
     * Zero-based page of the next request. refreshData resets it, and it advances only after a
     * successful response that is still current.
     */
    private int page;
    /**
     * Holds one of byForum, eliteByForum or toanswerInForum, set by the tab handlers in onClick
     * and sent as the list filter.
     */
    private String eliteByForum = "byForum";  // 区分全部、精华、待回答
    private RelativeLayout toolbar;
    private TextView titleTextView;

    public static final String Intent_DiscussFolderDetailActivity_model = "Intent_DiscussFolderDetailActivity_model";
    public static final String Intent_DiscussFolderDetailActivity_fromTrain = "Intent_DiscussFolderDetailActivity_title";
    public static final String Intent_DiscussFolderDetailActivity_fromCustomization = "Intent_DiscussFolderDetailActivity_fromCustomization";
    public static final String Intent_DiscussFolderDetailActivity_eid = "Intent_DiscussFolderDetailActivity_eid";
    public static final String Intent_DiscussFolderDetailActivity_train_eid = "Intent_DiscussFolderDetailActivity_train_eid";
    public static final String Intent_DiscussFolderDetailActivity_IsMonitor = "Intent_DiscussFolderDetailActivity_IsMonitor";  // 管理员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar is only assigned in bindView, so this call needs bindView to have run before
        // this point.
        setToolbarTop(toolbar);

        mDiscuss = (Discuss) getIntent().getSerializableExtra(Intent_DiscussFolderDetailActivity_model);
        fromTrain = getIntent().getBooleanExtra(Intent_DiscussFolderDetailActivity_fromTrain, false);
        fromCustomization = getIntent().getBooleanExtra(Intent_DiscussFolderDetailActivity_fromCustomization, false);
        eid = getIntent().getStringExtra(Intent_DiscussFolderDetailActivity_eid);
        train_eid = getIntent().getStringExtra(Intent_DiscussFolderDetailActivity_train_eid);
        // Missing ids become empty strings so they can go into requests and intent extras without
        // null checks.
        if (eid == null) {
            eid = "";
        }

        if (train_eid == null) {
            train_eid = "";
        }

        ViewUtil.addBottomShadow(this, toolbar);

        addRefreshHeaderAndFooter(refreshLayout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the base class initView rather than this override, so the adapter and item
        // listener are not recreated on each resume.
        super.initView();

    }

    @Override
    protected void bindView() {
        toolbar = findViewById(R.id.discuss_forum_toolbar);
        titleTextView = findViewById(R.id.discuss_forum_cobo_toolbar_title);
        allTextView = findViewById(R.id.discuss_thread_list_all_textview);
        eliteTextView = findViewById(R.id.discuss_thread_list_elite_textview);
        toAnswerTextView = findViewById(R.id.discuss_thread_list_toanswer_textview);
        selectedLine = findViewById(R.id.discuss_thread_list_selected_line);
        refreshLayout = findViewById(R.id.discuss_thread_list_refresh_layout);
        listView = findViewById(R.id.discuss_thread_list_listview);

        allTextView.setOnClickListener(this);
        eliteTextView.setOnClickListener(this);
        toAnswerTextView.setOnClickListener(this);
        findViewById(R.id.discuss_forum_back_icon).setOnClickListener(this);
        findViewById(R.id.discuss_forum_back_icon_view).setOnClickListener(this);
        findViewById(R.id.discuss_forum_search).setOnClickListener(this);
        findViewById(R.id.discuss_forum_create).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The adapter is given mDataList itself; loadData still calls replaceAll after each change
        // so the view refreshes.
        mAdapter = new DiscussAdapter(this, R.layout.discuss_item_layout, mDataList);
        mAdapter.setTopedEnable(true);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mDataList directly, which lines up with the adapter because
                // both use the same list.
                Discuss model = mDataList.get(position);
                if (model != null) {
                    Intent intent = new Intent(DiscussForumActivity.this, DiscussThreadDetailActivity.class);
                    intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", model.getEid());
                    intent.putExtra("Intent_DiscussThreadDetailActivity_FromTrain", fromTrain);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void firstLoadData() {
        // The progress dialog shown here is dismissed in the loadData callback.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 makes the next response clear mDataList and turn the no-more-data marker
        // off again.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {

        // The passed forum's eid overrides the eid extra, and its name is shown until a first page
        // supplies the forum name.
        if (mDiscuss != null && mDiscuss.getEid().length() > 0) {
            eid = mDiscuss.getEid();
            titleTextView.setText(mDiscuss.getName());
        }
        // "10" is sent as the type filter, not a page size; the request asks for 30 rows a page,
        // which the end check below compares against.
        final int requestedPage = page;
        final String requestedFilter = eliteByForum;
        ApiManager.getInstance().getDiscussList(page, eliteByForum, "creationdesc", "10", eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // Example: the user is on page 2 of the All tab and taps Elite. refreshData sets
                // page to 0 and the filter to eliteByForum, so the late page-2 All response fails
                // both checks. It is discarded without touching the list, the dialog or the
                // refresh state.
                if (requestedPage != page || !requestedFilter.equals(eliteByForum)) {
                    return;
                }
                // Runs once for each current response, whether it succeeded or failed.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (result.isSuccess()) {
                    showContent();
                    // Responses whose page or tab no longer match the current state are dropped
                    // above, so page still reflects the requested page here.
                    if (page == 0) {
                        mDataList.clear();
                        mAdapter.setShowNoMoreData(false);
                    }
                    // The monitor flag and the pinned-row count arrive in the result's extra slots
                    // and go to the adapter before the list is rebuilt.
                    boolean isMoniter = (boolean) result.getmOtherObject2();
                    mAdapter.setMonitor(isMoniter);
                    // 置顶数据
                    int topsize =  (int) result.getOtherObject();
                    mAdapter.setTopedSize(topsize);
                    // A null list adds nothing.
                    List<Discuss> list = (List<Discuss>) result.getObject();
                    if (list != null) {
                        mDataList.addAll(list);
                    }

                    // Re-marks the bottom flag across the whole list after the append, so only the
                    // new last row carries it.
                    addBottomInDataList();
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        // 获取顶部的标题
                        if (page == 0) {
                            // Row 0's forum name replaces the title, on the first page only.
                            Discuss model = mDataList.get(0);
                            titleTextView.setText(model.getForum_name());
                        }
                    }
                    mAdapter.replaceAll(mDataList);
                    // Example: a full page of 30 rows leaves load more enabled, while 12 rows mark
                    // the end. A null list leaves the load-more state as it was.
                    if (list != null && list.size() < 30) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    }
                    // page advances only on success, so a failed request is retried for the same
                    // page.
                    page++;
                } else {
                    // A failed request leaves mDataList, the adapter and page unchanged.
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }

    // 赋值底部标识
    private void addBottomInDataList() {
        // Example with three rows: indices 0 and 1 get false and index 2 gets true. This also
        // clears the flag left on the previous last row after an append.
        for (int i = 0; i < mDataList.size(); i++) {
            Discuss model = mDataList.get(i);
            if (model != null) {
                model.setBottom(i == (mDataList.size() - 1));
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_thread_list_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discuss_thread_list_all_textview: {
                // The chosen tab is drawn dark at size 15 and the others grey at 13. The
                // underline's left margin moves to 24, 78 or 143 dp to sit under it.
                allTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setTextSize(15);
                eliteTextView.setTextColor(Color.parseColor("#999999"));
                eliteTextView.setTextSize(13);
                toAnswerTextView.setTextColor(Color.parseColor("#999999"));
                toAnswerTextView.setTextSize(13);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectedLine.getLayoutParams();
                lp.leftMargin = Utils.dp2px(24);
                selectedLine.setLayoutParams(lp);
                // The filter is set before refreshData, so the new request carries it and the
                // callback discards replies for the old tab.
                eliteByForum = "byForum";
                refreshData();
                break;
            }
            case R.id.discuss_thread_list_elite_textview: {
                eliteTextView.setTextColor(Color.parseColor("#333333"));
                eliteTextView.setTextSize(15);
                allTextView.setTextColor(Color.parseColor("#999999"));
                allTextView.setTextSize(13);
                toAnswerTextView.setTextColor(Color.parseColor("#999999"));
                toAnswerTextView.setTextSize(13);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectedLine.getLayoutParams();
                lp.leftMargin = Utils.dp2px(78);
                selectedLine.setLayoutParams(lp);
                eliteByForum = "eliteByForum";
                refreshData();
                break;
            }
            case R.id.discuss_thread_list_toanswer_textview: {
                toAnswerTextView.setTextColor(Color.parseColor("#333333"));
                toAnswerTextView.setTextSize(15);
                allTextView.setTextColor(Color.parseColor("#999999"));
                allTextView.setTextSize(13);
                eliteTextView.setTextColor(Color.parseColor("#999999"));
                eliteTextView.setTextSize(13);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectedLine.getLayoutParams();
                lp.leftMargin = Utils.dp2px(143);
                selectedLine.setLayoutParams(lp);
                eliteByForum = "toanswerInForum";
                refreshData();
                break;
            }
            case R.id.discuss_forum_back_icon:
            case R.id.discuss_forum_back_icon_view:
                back();
                break;
            case R.id.discuss_forum_search:
                search();
                break;
            case R.id.discuss_forum_create:
                create(v);
                break;

            default:
                break;
        }
    }

    private void back() {
        finish();
    }

    private void search() {
        Intent intent = new Intent(this, DiscussSearchActivity.class);
        // The search is scoped to the current forum's eid.
        intent.putExtra("Intent_DiscussSearchActivity_eparent_id", eid);
        startActivity(intent);
    }

    private void create(View v) {
        List<String> list = new ArrayList<>();
        list.add("求助");
        list.add("案例");
        list.add("分享");
        list.add("想法");
        TTMenuView view = new TTMenuView(DiscussForumActivity.this).setTitles(list).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Menu positions map to type codes: 0 to "3", 1 to "2", 2 to "0" and 3 to "1". Any
                // other position leaves titleType null.
                String titleType = null;
                if (position == 0) {
                    titleType = "3";
                }
                else if (position == 1) {
                    titleType = "2";
                }
                else if (position == 2) {
                    titleType = "0";
                }
                else if (position == 3) {
                    titleType = "1";
                }
                Intent intent = new Intent(DiscussForumActivity.this, DiscussCreateActivity.class);
                intent.putExtra("Intent_DiscussCreateActivity_tag", 1);
                intent.putExtra("Intent_DiscussCreateActivity_titleType", titleType);
                intent.putExtra("Intent_DiscussCreateActivity_forumEid", eid);
                // The forum name is read from the title text, which after the first page is row
                // 0's forum name.
                intent.putExtra("Intent_DiscussCreateActivity_forumName", titleTextView.getText());
                intent.putExtra("Intent_DiscussCreateActivity_fromTrain", fromTrain);
                intent.putExtra("Intent_DiscussCreateActivity_fromForum", true);
                intent.putExtra("Intent_DiscussCreateActivity_train_eid", train_eid);
                startActivity(intent);
            }
        });
        // The menu drops down anchored to the tapped create view.
        view.showAsDropDown(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned model takes effect only on the next loadData, which reads its eid and name.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mDiscuss = (Discuss) data.getSerializableExtra(Intent_DiscussFolderDetailActivity_model);
        }
    }
}
