/*
 * Binds a three-level expandable list of course-package data into rows: section headers, folders
 * and course entries, each tied to its own layout by item type. convert switches on getItemType
 * and casts the item to the matching model class, so an entity's reported type must agree with its
 * class or the cast fails. Section rows expand or collapse their sub-items through the base
 * adapter and then redraw their arrow with toggleArrow, which reads the section's expanded state.
 * Folders and sections whose eid is "0" are hidden by zero height rather than removed from the
 * data.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.store.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageChild;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageFolder;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageSection;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.List;

public class StoreCoursePackageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity> {

    /**
     * Item type values registered in the constructor; each entity's getItemType must return one of
     * them to get a layout and a branch in convert.
     */
    public static final int StoreCoursePackageAdapterTypeSection = 1;
    public static final int StoreCoursePackageAdapterTypeFolder = 2;
    public static final int StoreCoursePackageAdapterTypeChild = 3;

    public StoreCoursePackageAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(StoreCoursePackageAdapterTypeChild, R.layout.easycourse_item_layout); // 课程
        addItemType(StoreCoursePackageAdapterTypeFolder, R.layout.store_coursepackage_folder_item_layout); // 文件夹
        addItemType(StoreCoursePackageAdapterTypeSection, R.layout.store_coursepackage_section_item_layout); // 展开收起
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case StoreCoursePackageAdapterTypeChild: { // 课程
                final CoursePackageChild child = (CoursePackageChild) item;

                ActivityScoreWidget activityScoreWidget = (ActivityScoreWidget) helper.getView(R.id.easycourse_item_star);
                activityScoreWidget.setMinHalf(true, 0.4f);
                // The score is doubled before it reaches the widget, so a child score of 3.5 is
                // passed as 7.
                activityScoreWidget.setScore(child.getScore() * 2f);
                activityScoreWidget.setVisibility(View.VISIBLE);

                // Appending to "" turns the count into text; passing the bare int would select the
                // string-resource overload of setText instead.
                helper.setText(R.id.easycourse_item_count_textview, child.getLearners() + "");
                helper.setVisible(R.id.easycourse_item_count_textview, true);

                helper.setText(R.id.easycourse_item_title_textview, child.getName());

                ImageView icon = (ImageView) helper.getView(R.id.easycourse_item_icon);
                ImageLoaderUtil.displayImage(StrUtils.getHostImg(child.getImage()), icon);

                // The listener is set on every bind, replacing the one a recycled row held, so the
                // captured child is always this row's item.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        // These literal keys must match the ones CourseDetailActivity reads.
                        intent.putExtra("Intent_CourseDetailActivity_Type", 2);
                        intent.putExtra("Intent_CourseDetailActivity_CourseId", child.getEid());
                        mContext.startActivity(intent);
                    }
                });

                break;
            }
            case StoreCoursePackageAdapterTypeFolder: { // 文件夹
                LinearLayout layout = helper.getView(R.id.store_coursepackage_folder_item_layout);
                final CoursePackageFolder folder = (CoursePackageFolder) item;
                // A null or empty eid skips this check and the folder is shown; only an eid equal
                // to "0" hides it.
                if (!TextUtils.isEmpty(folder.getEid())) {
                    if ("0".equalsIgnoreCase(folder.getEid())) {
                        helper.setVisible(R.id.store_coursepackage_folder_item_layout, false);
                        // Invisibility alone keeps the row's space, so the height is also forced
                        // to 0.
                        layout.getLayoutParams().height = 0;
                        break;
                    }
                }

                // A recycled row may have been hidden with zero height by an earlier "0" item, so
                // visibility and the 44-unit height are restored here.
                helper.setVisible(R.id.store_coursepackage_folder_item_layout, true);
                helper.setText(R.id.store_coursepackage_folder_item_tv, folder.getName());
                layout.getLayoutParams().height = ViewUtil.getPixels(44f, mContext);

                break;
            }
            case StoreCoursePackageAdapterTypeSection: { // 展开收起
                RelativeLayout layout = helper.getView(R.id.store_coursepackage_section_item_layout);
                final CoursePackageSection section = (CoursePackageSection) item;
                if (!TextUtils.isEmpty(section.getEid())) {
                    if ("0".equalsIgnoreCase(section.getEid())) {
                        helper.setVisible(R.id.store_coursepackage_section_item_layout, false);
                        layout.getLayoutParams().height = 0;
                        // The hidden section still gets its arrow updated, but returns before a
                        // click listener is set.
                        toggleArrow(helper, section);
                        break;
                    }
                }

                helper.setVisible(R.id.store_coursepackage_section_item_layout, true);
                helper.setText(R.id.store_coursepackage_section_item_tv, section.getName());
                layout.getLayoutParams().height = ViewUtil.getPixels(44f, mContext);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sections with no sub-items ignore clicks; the position is read at click
                        // time because earlier expansions shift rows.
                        if (section.getSubItems() != null && section.getSubItems().size() > 0) {
                            int pos = helper.getLayoutPosition();
                            if (section.isExpanded()) {
                                collapse(pos);
                            } else {
                                // The base adapter's expandAll opens this section and its nested
                                // levels together.
                                expandAll(pos, false);
                            }

                            // collapse and expandAll change isExpanded, so the arrow is redrawn
                            // afterwards to match.
                            toggleArrow(helper, section);
                        }
                    }
                });

                toggleArrow(helper, section);
                break;
            }
            default: {

            }
        }
    }

    /**
     * Shows a down arrow when the section is expanded and an up arrow when collapsed, as the right
     * compound drawable of the title text; setBounds is required because setCompoundDrawables uses
     * the drawable's bounds as they are.
     */
    private void toggleArrow(final BaseViewHolder helper, CoursePackageSection section) {
        final TextView arrow = (TextView) helper.getView(R.id.store_coursepackage_section_item_tv);
        if (section.isExpanded()) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_v3_arrow_down_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            arrow.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_v3_arrow_up_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            arrow.setCompoundDrawables(null, null, drawable, null);
        }
    }

}
