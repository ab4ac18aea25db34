/*
 * Lists the second-level entries of one home customization detail that arrives as a Serializable
 * extra, showing its title and one tappable row per entry. initView reads the extra and shows the
 * empty state when it is absent or has no sub-items. Otherwise it renders rows from the first
 * sub-item's own item list into contentBBg. Tapping a row either shows a toast for statuses that
 * are not ready or opens the screen that matches the entry's type.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.home.HomeItem;
import com.norlevik.hdms.app.model.home.HomeItemDetail;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCustomizationItemsActivity extends BaseActivity {

    /**
     * Extra key shared with HomeCustomizationActivity, which puts the selected detail under it.
     */
    static final String Intent_HomeCustomizationItemsActivity_ItemDetail = "Intent_HomeCustomizationItemsActivity_ItemDetail";

    private LinearLayout bbg;
    private TextView titleTextView;
    private HomeItemDetail itemDetail;
    /**
     * Entries currently rendered; replaced by the first sub-item's list when there is content to
     * show.
     */
    private List<HomeItemDetail> items = new ArrayList<>();
    private LinearLayout contentBBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        // initView uses all three views without null checks, so they must be bound before it runs.
        bbg = (LinearLayout) findViewById(R.id.home_customization_detail_bbg);
        contentBBg = (LinearLayout) findViewById(R.id.home_customization_detail_content_bbg);
        titleTextView = (TextView) findViewById(R.id.home_customization_title);
    }

    @Override
    protected void initView() {
        super.initView();

        itemDetail = (HomeItemDetail) getIntent().getSerializableExtra(Intent_HomeCustomizationItemsActivity_ItemDetail);
        if (itemDetail != null){
            // A missing or empty sub-item list shows the empty state inside bbg instead of rows.
            if (itemDetail.getItems() == null || itemDetail.getItems().size() <= 0){
                showEmpty(bbg);
            }else {
                titleTextView.setText(itemDetail.getTitle());
                // Only the first sub-item's entries are listed: for sub-items [A, B], rows come
                // from A.getItems() and B is not shown.
                items = itemDetail.getItems().get(0).getItems();
                showContent();
                // Existing rows are cleared first, so building again does not duplicate them.
                contentBBg.removeAllViews();
                for (int index = 0;index < items.size();index++){
                    final HomeItemDetail detail = items.get(index);
                    View itemView = View.inflate(HomeCustomizationItemsActivity.this, R.layout.hcitems_item_layout, null);

                    TextView nameView = (TextView) itemView.findViewById(R.id.hcitems_item_name);
                    ImageView arrowView = (ImageView) itemView.findViewById(R.id.hcitems_item_arrow);
                    View lineView = itemView.findViewById(R.id.hcitems_item_line);

                    nameView.setText(detail.getTitle());
                    // Using INVISIBLE rather than GONE keeps the arrow's space, so row layout
                    // stays the same whether or not the entry is reachable.
                    if (detail.getStatus() == 1 || detail.getStatus() == 2 ){
                        arrowView.setVisibility(View.VISIBLE);
                    }else {
                        arrowView.setVisibility(View.INVISIBLE);
                    }
                    // Only the last row hides its divider, the same way as the detail rows on the
                    // parent screen.
                    if (index == (items.size() - 1)){
                        lineView.setVisibility(View.GONE);
                    }else {
                        lineView.setVisibility(View.VISIBLE);
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didSelectedItemDetail(detail);
                        }
                    });

                    // Each row gets full width and a fixed height of 38dp converted to pixels.
                    contentBBg.addView(itemView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(38)));
                }
                ViewUtil.addRoundShadow(this, contentBBg, 14, 1, 14, 1);
            }
            // The activity title is set whenever the detail has a title, including on the
            // empty-state path, where the title view is left unset.
            if (itemDetail.getTitle()!=null ){
                setTitle(itemDetail.getTitle());
            }
        }else {
            showEmpty(bbg);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_customization_detail_layout;
    }

    /**
     * Unlike the parent screen, status 2 here shows a toast, the same as -1, instead of opening a
     * further level. Other statuses route by type and pass the entry's sort id for
     * courseCenterBranch; unmatched types go to showDetailTask.
     */
    private void didSelectedItemDetail(HomeItemDetail itemDetail) {
        String type = itemDetail.getType();
        String eid = itemDetail.getEid();
        String title = itemDetail.getTitle();
        String sort_id = itemDetail.getSort_id();
        int status = itemDetail.getStatus();
        if (status == -1 || status == 2){
            ToastUtil.showLongToast("正在准备中...");
        }else {
            if (type.equalsIgnoreCase("courseDetails")){
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("Intent_CourseDetailActivity_CourseId", eid);
                startActivity(intent);
            } else if ((type.equalsIgnoreCase("courseCenterBranch"))){
                Intent intent = new Intent(this, CenterActivity.class);
                intent.putExtra("Intent_CenterActivity_Sort_id", sort_id);
                intent.putExtra("Intent_CenterActivity_Title", title);
                intent.putExtra("Intent_CenterActivity_Type", 4);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("coursePackageDetails")){
                Intent intent = new Intent(this, CoursePackageDetailActivity.class);
                intent.putExtra("Intent_CoursePackageDetailActivity_Eid", eid);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("eva")) {
                Intent intent = new Intent(this, EvaDetailActivity.class);
                intent.putExtra("Intent_EvaDetailActivity_eid", eid);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("forum")||type.equalsIgnoreCase("subForum")) {
                Intent intent = new Intent(HomeCustomizationItemsActivity.this, DiscussForumActivity.class);
                intent.putExtra("Intent_DiscussFolderDetailActivity_eid",eid);
                intent.putExtra("Intent_DiscussFolderDetailActivity_fromCustomization",true);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("docCenterFolder")) {
                Intent intent = new Intent(this, EDataFolderActivity.class);
                intent.putExtra("Intent_EDataFolderActivity_eid", eid);
                intent.putExtra("Intent_EDataFolderActivity_title", title);
                startActivity(intent);
            } else if (type.equalsIgnoreCase("portlet")) {
                Intent intent = new Intent(this, HomePortletActivity.class);
                intent.putExtra("Intent_HomePortletActivity_title", title);
                intent.putExtra("Intent_HomePortletActivity_url", "https://portal.example/m/portlet/PortletItem/BO.portal?action=view&eid=" + eid);
                startActivity(intent);
            } else {
                showDetailTask(type, eid, "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
