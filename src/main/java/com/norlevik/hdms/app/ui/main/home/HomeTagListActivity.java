/*
 * Lists the sub-groups of one home group and sends a tapped entry to the screen for its content
 * type. The group's eid and title arrive as intent extras. loadData requests the sub-groups for
 * that eid, parses the reply into TopTileItem objects held in dataArray, and then shows either the
 * empty view or rows built by initUI. Each row's click goes to didSelectedTagItem. It opens a
 * nested list for tab items, a detail or web screen chosen by target_class, or a content page when
 * target_class is null. Otherwise it shows a toast when the item is not available on mobile or its
 * type is unknown.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.broadcast.BroadCastContentActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.eplan.EPlanDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HomeTagListActivity extends BaseActivity {

    /**
     * Intent extra keys that callers use to pass the group's display name and its eid; initView
     * reads both.
     */
    public final static String Intent_HomeTagListActivity_Name = "Intent_HomeTagListActivity_Name";
    public final static String Intent_HomeTagListActivity_Eid = "Intent_HomeTagListActivity_Eid";

    private SmartRefreshLayout refreshLayout;
    private LinearLayout backgroundLayout;
    private LinearLayout contentView;

    /**
     * Rows currently shown. The list is cleared and refilled on each reply, and initUI builds one
     * view per element in this order.
     */
    private List<TopTileItem> dataArray = new ArrayList<>();
    /**
     * The empty default holds only until initView runs, because getStringExtra returns null when
     * the extra is absent.
     */
    private String eid = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView passes refreshLayout to addRefreshHeader, so bindView must already have
        // assigned it by this point.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_tag_list_layout;
    }

    @Override
    protected void bindView() {
        refreshLayout = findViewById(R.id.home_tag_list_refresh_layout);
        backgroundLayout = findViewById(R.id.home_tag_list_bbg);
        contentView = findViewById(R.id.home_tag_list_contentview);
    }

    @Override
    protected void initView() {
        name = getIntent().getStringExtra(Intent_HomeTagListActivity_Name);
        setTitle(name);
        eid = getIntent().getStringExtra(Intent_HomeTagListActivity_Eid);
        addRefreshHeader(refreshLayout);
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog is opened only for the first load; the callback in loadData
        // dismisses it and ends the refresh animation on every reply.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Fetches the sub-groups of eid. The callback treats every reply the same way, by trying
        // to parse whatever object the result holds.
        ApiManager.getInstance().requestForHomeSubgroups(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dismissing the dialog and finishing the refresh before parsing ensures neither
                // stays on screen when the parsing below throws.
                dismissProgressDialog();
                RefreshUtil.finishRefresh(refreshLayout);
                try {
                    // If the result object is not an org.json JSONArray the cast throws, and if it
                    // is null the toString call throws; either way control lands in the catch,
                    // which shows the empty view.
                    JSONArray jsonArray = (JSONArray) netResult.getObject();
                    // Round-trips through the array's JSON text so that fastjson can bind each
                    // element to a TopTileItem.
                    List<TopTileItem> mData = JSON.parseArray(jsonArray.toString(), TopTileItem.class);
                    // Old rows are dropped before the null and empty checks, so an empty or null
                    // parse leaves dataArray empty rather than holding the previous rows.
                    dataArray.clear();
                    if (mData != null) {
                        dataArray.addAll(mData);
                        if (dataArray.isEmpty()) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                            initUI();
                        }
                    } else {
                        showEmpty(refreshLayout);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    showEmpty(refreshLayout);
                }
            }
        });
    }

    private void initUI() {

        if (dataArray.size() > 0) {
            contentView.removeAllViews();

            for (int i = 0; i < dataArray.size(); i++) {
                // Declared final so the anonymous click listener below captures this row's own
                // item.
                final TopTileItem item = dataArray.get(i);
                LinearLayout itemview = (LinearLayout) View.inflate(this, R.layout.home_tag_item_layout, null);
                if (itemview != null) {
                    RoundImageView untop = itemview.findViewById(R.id.home_tag_item_untop);
                    TextView topname = itemview.findViewById(R.id.home_tag_item_top);
                    TextView name = itemview.findViewById(R.id.home_tag_item_name);
                    View line = itemview.findViewById(R.id.home_tag_item_line);

                    name.setText(item.getName());

                    // Every row shows the round image and hides the text marker. The divider is
                    // hidden only on the last row: with 3 items, rows 0 and 1 keep it and row 2
                    // drops it.
                    topname.setVisibility(View.GONE);
                    untop.setVisibility(View.VISIBLE);
                    if (i == dataArray.size() - 1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }

                    // Virtual items are drawn larger (15dp, colour _2B6EB5) than ordinary ones
                    // (13dp, colour _666666). dp2px already yields pixels, so the size is set with
                    // COMPLEX_UNIT_PX to avoid scaling it a second time.
                    if (item.isVirtual()) {
                        name.setTextColor(getResources().getColor(R.color._2B6EB5));
                        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dp2px(15));
                    } else {
                        name.setTextColor(getResources().getColor(R.color._666666));
                        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dp2px(13));
                    }

                    itemview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didSelectedTagItem(item);
                        }
                    });

                    contentView.addView(itemview);
                }
            }

            // The shadow is applied once, after all rows are added, and only when there is at
            // least one row.
            ViewUtil.addRoundShadow(this, backgroundLayout, 0, 16, 0, 19);
        }
    }

    /**
     * Tab items open a nested HomeListActivity keyed by their own eid. Otherwise mobileable
     * decides whether the item may open on the phone, and target_class picks the screen; most
     * branches pass target_eid, not eid, as the id.
     */
    private void didSelectedTagItem(TopTileItem item) {
        if (item.istab()) {
            Intent it = new Intent(HomeTagListActivity.this, HomeListActivity.class);
            it.putExtra("Intent_HomeListActivity_Eparent_id", item.getEid());
            it.putExtra("Intent_HomeListActivity_Name", item.getName());
            startActivity(it);
        } else if (item != null) {
            // hasH5 records whether mobileable is set at all, and Boolean.valueOf is true only for
            // the text "true" in any letter case. So a null mobileable opens the item, "true"
            // opens it, and any other value such as "false" shows the PC-only toast.
            Boolean hasH5 = false;
            if (item.getMobileable() != null) {
                hasH5 = true;
            }
            Boolean weburl = Boolean.valueOf(item.getMobileable());

            if ((hasH5 && weburl) || !hasH5) {
                String target_class = item.getTarget_class();
                if (target_class != null) {
                    // target_class is matched case-insensitively. Each branch uses the extra keys
                    // its target activity reads, passing target_eid and, for some screens, the
                    // item's name.
                    if (target_class.equalsIgnoreCase("exam")) {
                        Intent it = new Intent(HomeTagListActivity.this, ExamDetailActivity.class);
                        it.putExtra("Intent_ExamDetailActivity_title", item.getName());
                        it.putExtra("Intent_ExamDetailActivity_eid", item.getTarget_eid());
                        startActivity(it);
                    } else if (target_class.equalsIgnoreCase("cycleeva")) {
                        Intent intent = new Intent(HomeTagListActivity.this, CycleEvaDetailActivity.class);
                        intent.putExtra("Intent_CycleEvaDetailActivity_title", item.getName());
                        intent.putExtra("Intent_CycleEvaDetailActivity_eid", item.getTarget_eid());
                        startActivity(intent);
                    } else if (target_class.equalsIgnoreCase("course")) {
                        Intent it = new Intent(HomeTagListActivity.this, CourseDetailActivity.class);
                        it.putExtra("Intent_CourseDetailActivity_CourseId", item.getTarget_eid());
                        // Course detail is always opened with Type 1 from this list.
                        it.putExtra("Intent_CourseDetailActivity_Type", 1);
                        startActivity(it);
                    } else if (target_class.equalsIgnoreCase("eva")) {
                        Intent intent = new Intent(HomeTagListActivity.this, EvaDetailActivity.class);
                        intent.putExtra("Intent_EvaDetailActivity_title", item.getName());
                        intent.putExtra("Intent_EvaDetailActivity_eid", item.getTarget_eid());
                        startActivity(intent);
                    } else if (target_class.equalsIgnoreCase("training")) {
                        Intent intent = new Intent(HomeTagListActivity.this, TrainDetailActivity.class);
                        intent.putExtra("Intent_TrainDetailActivity_name", item.getName());
                        intent.putExtra("Intent_TrainDetailActivity_eid", item.getTarget_eid());
                        startActivity(intent);
                    } else if (target_class.equalsIgnoreCase("eplan")) {
                        Intent intent = new Intent(HomeTagListActivity.this, EPlanDetailActivity.class);
                        intent.putExtra("Intent_EPlanDetailActivity_title", item.getName());
                        intent.putExtra("Intent_EPlanDetailActivity_eid", item.getTarget_eid());
                        startActivity(intent);
                    } else if ("coursePackage".equalsIgnoreCase(target_class)) {
                        Intent intent = new Intent(this, CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getTarget_eid());
                        startActivity(intent);
                    } else if (target_class.equalsIgnoreCase("liveplan")) {
                        Intent it = new Intent(HomeTagListActivity.this, LiveDetailActivity.class);
                        it.putExtra("Intent_LiveDetail_Eid", item.getTarget_eid());
                        startActivity(it);
                    } else if (target_class.equalsIgnoreCase("vote")) {
                        Intent it = new Intent(HomeTagListActivity.this, VoteDetailActivity.class);
                        it.putExtra("Intent_VoteDetailActivity_Eid", item.getTarget_eid());
                        startActivity(it);
                    } else if (target_class.equalsIgnoreCase("msg")) {
                        Intent it = new Intent(HomeTagListActivity.this, BroadCastContentActivity.class);
                        it.putExtra("Intent_BroadCastContentActivity_id", item.getTarget_eid());
                        it.putExtra("Intent_BroadCastContentActivity_name", item.getName());
                        startActivity(it);
                    } else if (target_class.equalsIgnoreCase("customized")) {
                        Intent intent = new Intent(HomeTagListActivity.this, HomeCustomizationActivity.class);
                        // The customized screen gets the raw link, whereas the link branch below
                        // passes it through StrUtils.getHostString first.
                        intent.putExtra("Intent_HomeCustomizationActivity_url", item.getLink());
                        startActivity(intent);
                    } else if (target_class.equalsIgnoreCase("link")) {
                        Intent intent = new Intent(HomeTagListActivity.this, HomeWebUrlActivity.class);
                        intent.putExtra("Intent_HomeWebUrlActivity_Title", item.getName());
                        intent.putExtra("Intent_HomeWebUrlActivity_LinkUrl", StrUtils.getHostString(item.getLink()));
                        startActivity(intent);
                    } else if (target_class.equalsIgnoreCase("tag")) {
                        Intent intent = new Intent(this, CenterActivity.class);
                        // The title here comes from target_name rather than the item's own name.
                        intent.putExtra("Intent_CenterActivity_Title", item.getTarget_name());
                        intent.putExtra("Intent_CenterActivity_Sort_id", item.getTarget_eid());

                        // tag_type maps to the CenterActivity type as follows: 2 gives 4, 5 gives
                        // 5, and 1 gives 9. Any other value sends no type extra at all.
                        if (item.getTag_type() == 2) {
                            intent.putExtra("Intent_CenterActivity_Type", 4);
                        } else if (item.getTag_type() == 5){
                            intent.putExtra("Intent_CenterActivity_Type", 5);
                        } else if (item.getTag_type() == 1){
                            intent.putExtra("Intent_CenterActivity_Type", 9);
                        }

                        startActivity(intent);
                    } else {
                        // An unrecognised target_class opens nothing and only shows the coding
                        // toast.
                        ToastUtil.showCodingToast();
                    }
                } else {
                    // With no target_class, the item's own content page is opened, keyed by its
                    // eid rather than target_eid.
                    Intent it = new Intent(this, HomeWebContentActivity.class);
                    it.putExtra(HomeWebContentActivity.Intent_HomeWebContentActivity_name, item.getName());
                    it.putExtra(HomeWebContentActivity.Intent_HomeWebContentActivity_eid, item.getEid());
                    startActivity(it);
                }
            } else {
                ToastUtil.showOnlyPCToast();
            }
        }
    }
}
