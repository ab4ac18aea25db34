/*
 * Binds each Edoc, folder or file, to a swipeable row with a type badge, icon, title, a date and,
 * for files, a count. Two flags set from outside steer each row. Delete mode shows the download
 * time instead of the modified date, enables swiping for files and turns on selection taps. Edit
 * mode only decides, within delete mode, whether the selection box is visible. Tapping a row opens
 * a folder screen or the detail screen. Selection changes are posted on the default EventBus, and
 * swipe deletes go to the listener passed to setDeleteMode. Once a search key is set, matches are
 * highlighted in titles.
 */
package com.norlevik.hdms.app.ui.main.edoc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.ui.main.edoc.EDataDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.shopcart.adapter.ShopCartItemAdapter;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.SearchUtil;
import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EDocAdapter extends QuickAdapter<Edoc> {

    /**
     * Set together with the swipe-delete listener through setDeleteMode; it takes effect on the
     * next redraw.
     */
    private boolean isDeleteMode;
    private ShopCartItemAdapter.OnClickListener onClickListener;
    private String searchKey;
    /**
     * Switched on by setSearchKey and never cleared here, so once a key is set every row is
     * highlighted.
     */
    private boolean search;

    private boolean editMode;

    /**
     * Combined with item.isBottom() so that only the row flagged as bottom shows the no-more-data
     * footer.
     */
    private boolean showNoMoreData;

    public EDocAdapter(Context context, int layoutResId, List<Edoc> data) {
        super(context, layoutResId, data);
    }

    /**
     * Any call here, including one with a null key, turns search on.
     */
    public EDocAdapter(Context context, int layoutResId, List<Edoc> data, String searchKey) {
        this(context, layoutResId, data);

        setSearchKey(searchKey);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Edoc item) {
        // 文件格式背景半透明
        helper.getView(R.id.edoc_item_type_textview).getBackground().setAlpha(127);

        // 文件格式
        helper.setText(R.id.edoc_item_type_textview, item.getDocType());

        // 图标
        ImageLoaderUtil.sx_displayImage(item.getImage(),
                (ImageView) helper.getView(R.id.edoc_item_icon));

        // 侧滑
        SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.edoc_item_sl);

        // The type is compared ignoring case; only FOLDER takes this branch, while the row click
        // also treats group items as folders.
        if (item.getType().equalsIgnoreCase("FOLDER")) { //目录
            // Folders never swipe, so swipe-delete can only appear on files.
            swipeLayout.setSwipeEnabled(false); //目录不可侧滑
            helper.setVisible(R.id.edoc_item_view_textview, false); //文件夹不显示数量
            helper.setText(R.id.edoc_item_title_textview, item.getTitle());
            // Delete mode formats the download time as yyyy/MM/dd HH:mm; otherwise the modified
            // string has its dashes replaced, so yyyy-MM-dd becomes yyyy/MM/dd.
            if (isDeleteMode) {
                helper.setText(R.id.edoc_item_start_textview,
                        DateUtil.formatDateToString(new Date(item.getDownloadTime()), "yyyy/MM/dd HH:mm"));
            } else {
                helper.setText(R.id.edoc_item_start_textview, item.getModified().replaceAll("-", "/"));
            }
        } else { //文件
            helper.setVisible(R.id.edoc_item_view_textview, true);

            // 文件标题
            helper.setText(R.id.edoc_item_title_textview, item.getTitle());

            // 数字
            helper.setText(R.id.edoc_item_view_textview, item.getCount() + "");

            // 时间
            if (isDeleteMode) {
                helper.setText(R.id.edoc_item_start_textview,
                        DateUtil.formatDateToString(new Date(item.getDownloadTime()), "yyyy/MM/dd HH:mm"));
            } else {
                helper.setText(R.id.edoc_item_start_textview, item.getModified().replaceAll("-", "/"));
            }

            // 侧滑
            swipeLayout.setSwipeEnabled(isDeleteMode); //是否允许侧滑
            // 侧滑类型
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown); //侧滑组件类型

            // 选中状态
            helper.getView(R.id.edoc_item_title_ib).setSelected(item.isSelect());

            // 显示不同的选择框
            if (isDeleteMode) {
                // The listener and check box are only active in delete mode; otherwise they are
                // cleared and hidden below.
                helper.setOnClickListener(R.id.edoc_item_title_ib, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item flag and the view's selected state change in place, with no
                        // list redraw, and the item is posted so Edoc subscribers on the default
                        // bus learn of the change.
                        item.setSelect(!item.isSelect());
                        v.setSelected(item.isSelect());

                        // 通知选中状态变化
                        EventBus.getDefault().post(item);
                    }
                });
                // 是否显示选择框
                if (editMode) {
                    // The selection box shows only when delete mode and edit mode are both on.
                    helper.setVisible(R.id.edoc_item_title_ib, true);
                } else {
                    helper.setVisible(R.id.edoc_item_title_ib, false);
                }
            } else {
                // The listener is cleared because a recycled row could still hold the delete-mode
                // click handler from an earlier bind.
                helper.getView(R.id.edoc_item_title_ib).setOnClickListener(null);
                helper.setVisible(R.id.edoc_item_title_ib, false);
            }


            // Swipe-delete reports only the eid; with no listener set, the tap does nothing.
            helper.setOnClickListener(R.id.edoc_swipe_delete_textview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(item.getEid());
                    }
                }
            });
        }

        // The surface click is attached for folders and files alike and replaced on every bind.
        View view = swipeLayout.getSurfaceView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group and folder items open the folder screen with their eid and title; any
                    // other item passes the whole Edoc to the detail screen.
                    if ("group".equalsIgnoreCase(item.getType()) || item.getType().equalsIgnoreCase("FOLDER")) { //文件夹
                        // 打开下面目录
                        Intent intent = new Intent(context, EDataFolderActivity.class);
                        intent.putExtra("Intent_EDataFolderActivity_eid", item.getEid());
                        intent.putExtra("Intent_EDataFolderActivity_title", item.getTitle());
                        context.startActivity(intent);
                    } else { // 文件 打开详情
                        Intent intent = new Intent(context, EDataDetailActivity.class);
                        intent.putExtra("Intent_EDataFolderActivity_doc", item);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // 没有更多数据提示
        helper.setVisible(R.id.edoc_item_no_more_data_layout, item.isBottom() && showNoMoreData);

        // Runs after the title is set, so the highlighted version replaces the plain text.
        if (search) {
            SearchUtil.parseSearchSourse(item.getTitle(),
                    (TextView) helper.getView(R.id.edoc_item_title_textview),
                    SearchUtil.parseKeys(searchKey));
        }
    }

    /**
     * Mode and listener are replaced together; the list is not refreshed here.
     */
    public void setDeleteMode(boolean isDeleteMode, ShopCartItemAdapter.OnClickListener onClickListener) {
        this.isDeleteMode = isDeleteMode;
        this.onClickListener = onClickListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    /**
     * Also enables search, which stays on from then on.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        this.search = true;
    }
}
