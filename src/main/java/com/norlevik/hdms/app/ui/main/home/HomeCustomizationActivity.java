/*
 * Shows a customized home page loaded from a URL that the launching intent passes in. onCreate
 * adds param=2 to the URL. refreshData loads it through ApiManager, and on success the model's
 * title, background image and item list feed initUI. initUI builds one card per HomeItem in bbg.
 * Items that carry detail entries become expandable headers: their detail rows sit in a nested
 * container and are recorded in the item's children list, which the header's click listener shows
 * or hides. Leaf headers and detail rows route by type through didSelectedItemDetail, except
 * status-2 details, which open HomeCustomizationItemsActivity with the detail as a Serializable
 * extra.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.home.HomeCustomizationModel;
import com.norlevik.hdms.app.model.home.HomeItem;
import com.norlevik.hdms.app.model.home.HomeItemDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCustomizationActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the page URL; it is read once in onCreate.
     */
    public static final String Intent_HomeCustomizationActivity_url = "Intent_HomeCustomizationActivity_url";

    private LinearLayout bbg;
    private ImageView icon;
    /**
     * Top-level items from the last successful load; they are cleared and refilled in place, so
     * the list object itself is never replaced.
     */
    private List<HomeItem> mDataArray = new ArrayList<>();
    private String url;
    /**
     * Whole response model of the last successful load, used for its title, background image and
     * item list.
     */
    HomeCustomizationModel customizationModel;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_customization_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        url = getIntent().getStringExtra(Intent_HomeCustomizationActivity_url);
        // A missing extra leaves url null, which refreshData then reports with a toast instead of
        // loading.
        if (url !=null){
            // Appends param=2 with the right separator, so "a/b" becomes "a/b?param=2" and
            // "a/b?x=1" becomes "a/b?x=1&param=2".
            if (url.contains("?")){
                url = url + "&param=2";
            }else {
                url = url + "?param=2";
            }
        }
        initView();
    }

    @Override
    protected void initView() {
        // Both views are looked up before super.initView, so they are assigned before the load
        // callback and initUI use them.
        icon = (ImageView) this.findViewById(R.id.home_customization_icon);
        bbg = (LinearLayout) this.findViewById(R.id.home_customization_bbg);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // A non-null url always ends with param=2 after onCreate and so is never empty; in
        // practice only a missing extra reaches the toast branch.
        if (url!=null && !url.isEmpty()){
            // The dialog is dismissed first in the callback whatever the outcome; a failed result
            // changes nothing else on screen.
            startProgressDialog("", false);
            ApiManager.getInstance().gtjapsdata(url, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        customizationModel = (HomeCustomizationModel) netResult.getObject();
                        setTitle(customizationModel.getTitle());
                        // The model's background path goes through StrUtils.getHostImg before it
                        // is loaded into the top icon.
                        ImageLoaderUtil.displayImage(StrUtils.getHostImg(customizationModel.getBackgroudImage()), icon);
                        // Clearing and then adding all replaces the earlier items, so initUI works
                        // only from this response.
                        mDataArray.clear();
                        mDataArray.addAll(customizationModel.getItems());
                        initUI();
                    }
                }
            });
        }else {
            ToastUtil.showShortToast("数据有误");
        }
    }

    /**
     * Builds one card per top-level item and appends it to bbg; it removes no earlier cards, so
     * each call adds to what is already shown.
     */
    private void initUI(){
        if (mDataArray != null || mDataArray.size() > 0){
            for (int index = 0;index < mDataArray.size();index++){
                final LinearLayout topItem = (LinearLayout) View.inflate(this, R.layout.home_customization_item, null);
                if (topItem != null){

                    final LinearLayout childBBg = (LinearLayout) topItem.findViewById(R.id.home_customization_item_bbg);
                    RelativeLayout topView = (RelativeLayout) topItem.findViewById(R.id.home_customization_item_group_view);
                    final TextView itemName = (TextView) topItem.findViewById(R.id.home_customization_item_name);
                    ImageView itemIcon = (ImageView) topItem.findViewById(R.id.home_customization_item_icon);
                    final ImageView triangle = (ImageView) topItem.findViewById(R.id.home_customization_item_indicator_image);
                    final View childLine = topItem.findViewById(R.id.home_customization_item_line);
                    final HomeItem item = mDataArray.get(index);
                    // Each item is reset to collapsed on every build, so the expanded branch below
                    // is not taken at build time and detail rows start hidden.
                    item.setExpanded(false);
                    // Ends true when the item has detail rows to build under its header, and false
                    // when the header itself is the link.
                    boolean isBottomItem = true;
                    if (!emptyItem(item)){
                        triangle.setImageResource(R.drawable.icon_v4_arrow);
                        triangle.setVisibility(View.VISIBLE);
                        if (item.isExpanded()){
                            triangle.setImageResource(R.drawable.icon_v4_arrow_down);
                            childLine.setVisibility(View.VISIBLE);
                        }else {
                            triangle.setImageResource(R.drawable.icon_v4_arrow);
                            childLine.setVisibility(View.GONE);
                        }
                        isBottomItem = true;
                    }else {
                        // A leaf header shows the arrow only for status 1; every other status
                        // hides it.
                        if (item.getStatus() == 1){
                            triangle.setVisibility(View.VISIBLE);
                        }else {
                            triangle.setVisibility(View.GONE);
                        }
                        isBottomItem = false;
                    }

                    if (item.isBold()){
                        itemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else {
                        itemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    // The item icon is loaded from the raw image value with sx_displayImage, while
                    // the background image above is first passed through getHostImg.
                    ImageLoaderUtil.sx_displayImage(item.getImage(), itemIcon);
                    itemName.setText(item.getTitle());

                    topView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Headers with details flip their own expanded flag and show or hide
                            // each recorded child row; leaf headers show a "preparing" toast for
                            // status -1 or 2 and navigate for any other status.
                            if (!emptyItem(item)){
                                item.setExpanded(!item.isExpanded());

                                for (LinearLayout childView : item.getChildren()){
                                    // Null entries in children are skipped, and the arrow and
                                    // divider are updated once per child, so a header with no
                                    // recorded children changes only its flag.
                                    if (childView != null)
                                    if (item.isExpanded()){
                                        childView.setVisibility(View.VISIBLE);
                                        triangle.setImageResource(R.drawable.icon_v4_arrow_down);
                                        childLine.setVisibility(View.VISIBLE);
                                    }else {
                                        childView.setVisibility(View.GONE);
                                        triangle.setImageResource(R.drawable.icon_v4_arrow);
                                        childLine.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                if (item.getStatus() == -1 || item.getStatus() == 2){
                                    ToastUtil.showLongToast("正在准备中...");
                                }else {
                                    // Leaf headers pass an empty sort id, so a courseCenterBranch
                                    // header opens CenterActivity with an empty sort id.
                                    didSelectedItemDetail(item.getType(), item.getEid() , item.getTitle(), item.getStatus(), "");
                                }
                            }
                        }
                    });
                    bbg.addView(topItem);

                    if (isBottomItem){
                        // An existing children list is swapped for an empty one before this item's
                        // detail rows are collected.
                        if (item.getChildren() != null){
                            item.setChildren(new ArrayList<LinearLayout>());
                        }
                        for (int itemsIndex = 0;itemsIndex < item.getItems().size();itemsIndex++){
                            final LinearLayout bottomItem = (LinearLayout) View.inflate(this, R.layout.home_customization_item_detail, null);
                            if (bottomItem != null){

                                TextView bottomName = (TextView) bottomItem.findViewById(R.id.home_customization_item_detail_name);
                                ImageView bottomIcon = (ImageView) bottomItem.findViewById(R.id.home_customization_item_detail_icon);
                                ImageView bottomTriangle = (ImageView) bottomItem.findViewById(R.id.home_customization_item_detail_indicator_image);
                                View bottomLine = bottomItem.findViewById(R.id.home_customization_item_detail_line);

                                // Only the last row hides its divider: with 3 details, indices 0
                                // and 1 show it and index 2 hides it.
                                boolean isLastLine = itemsIndex == (item.getItems().size() - 1);

                                if (isLastLine){
                                    bottomLine.setVisibility(View.GONE);
                                }else {
                                    bottomLine.setVisibility(View.VISIBLE);
                                }

                                final HomeItemDetail itemDetail = item.getItems().get(itemsIndex);

                                // Status 1 or 2 marks a detail as reachable, with the enabled icon
                                // and an arrow; any other status shows the disabled icon and no
                                // arrow.
                                if (itemDetail.getStatus() == 1 || itemDetail.getStatus() == 2){
                                    bottomIcon.setImageResource(R.drawable.home_enable);
                                    bottomTriangle.setVisibility(View.VISIBLE);
                                }else {
                                    bottomIcon.setImageResource(R.drawable.home_disable);
                                    bottomTriangle.setVisibility(View.GONE);
                                }

                                bottomName.setText(itemDetail.getTitle());

                                if (item.isExpanded()){
                                    bottomItem.setVisibility(View.VISIBLE);
                                }else {
                                    bottomItem.setVisibility(View.GONE);
                                }

                                bottomItem.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (itemDetail == null){
                                            return;
                                        }
                                        // Status -1 shows a toast, and status 2 opens
                                        // HomeCustomizationItemsActivity with the detail itself.
                                        // Any other status, including those drawn as disabled,
                                        // goes through type routing with the detail's sort id.
                                        if (itemDetail.getStatus() == -1){
                                            ToastUtil.showLongToast("正在准备中...");
                                        }else if (itemDetail.getStatus() == 2){
                                            Intent intent = new Intent(HomeCustomizationActivity.this, HomeCustomizationItemsActivity.class);
                                            intent.putExtra(HomeCustomizationItemsActivity.Intent_HomeCustomizationItemsActivity_ItemDetail, itemDetail);
                                            startActivity(intent);
                                        }else {
                                            didSelectedItemDetail(itemDetail.getType(), itemDetail.getEid(), itemDetail.getTitle(), itemDetail.getStatus(), itemDetail.getSort_id());
                                        }
                                    }
                                });

                                if (itemDetail.isBold()){
                                    bottomName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }else {
                                    bottomName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }

                                // A new list is built from the current children plus this row and
                                // set back, so after the loop children holds every detail row, in
                                // order, for the header's toggle.
                                List<LinearLayout> children = new ArrayList<>();
                                children.addAll(item.getChildren());
                                children.add(bottomItem);
                                item.setChildren(children);
                                childBBg.addView(bottomItem);
                            }
                        }
                    }
                }
                // The shadow is added to the whole card, which holds the header and its nested
                // detail rows.
                ViewUtil.addRoundShadow(this, topItem, 14, 0, 14, 20);
            }
        }
    }

    /**
     * Maps a type string, matched ignoring case, to the screen to open and the extras that screen
     * is given; the status argument is not read. Types that match no branch fall through to the
     * inherited showDetailTask with an empty third argument.
     */
    private void didSelectedItemDetail(String type, String eid, String title, int status, String sort_id) {
        if (type.equalsIgnoreCase("courseDetails")){
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_CourseId", eid);
            startActivity(intent);
        }else if (type.equalsIgnoreCase("courseCenterBranch")){
            Intent intent = new Intent(this, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Sort_id", sort_id);
            intent.putExtra("Intent_CenterActivity_Title", title);
            intent.putExtra("Intent_CenterActivity_Type", 4);
            startActivity(intent);
        } else if (type.equalsIgnoreCase("coursePackageDetails")) {
            Intent intent = new Intent(this, CoursePackageDetailActivity.class);
            intent.putExtra("Intent_CoursePackageDetailActivity_Eid", eid);
            startActivity(intent);
        } else if (type.equalsIgnoreCase("eva")) {
            Intent intent = new Intent(this, EvaDetailActivity.class);
            intent.putExtra("Intent_EvaDetailActivity_eid", eid);
            startActivity(intent);
        } else if (type.equalsIgnoreCase("forum")||type.equalsIgnoreCase("subForum")) {
            Intent intent = new Intent(HomeCustomizationActivity.this, DiscussForumActivity.class);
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
            // The portlet page address is built by appending the eid to a fixed query string.
            intent.putExtra("Intent_HomePortletActivity_url", "https://portal.example/m/portlet/PortletItem/BO.portal?action=view&eid=" + eid);
            startActivity(intent);
        } else {
            showDetailTask(type, eid, "");
        }
    }

    /**
     * True when the item has no detail list or an empty one; such items are rendered as leaf links
     * rather than expandable headers.
     */
    private boolean emptyItem(HomeItem item){
        if (item.getItems() == null || item.getItems().size() <= 0){
            return true;
        }else {
            return false;
        }
    }
}
