/*
 * Binds a home list whose rows are study map children or top tile items, each showing a name, a
 * round icon, a small badge and an optional no-more-data footer. convert chooses the binding by
 * the row object's class and leaves a row of any other class unbound. Taps on a StudyMapChild go
 * to didSelectedChild, which starts an activity chosen by the child's target class. Taps on a
 * TopTileItem go to HomeUtil.didSelectedItem. The footer depends on each item's bottom flag and on
 * the adapter-wide flag set through setShowNoMoreData.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathActivity;
import com.norlevik.hdms.app.ui.main.home.HomeDirectoryDetailActivity;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.util.HomeUtil;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapActivity;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChild;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeDeputyListAdapter extends QuickAdapter<Object> {

    /**
     * Shared by all rows and read on each bind; the setter does not refresh the list, so a change
     * shows only on rows bound after it.
     */
    private boolean showNoMoreData;

    public HomeDeputyListAdapter(Context context, int layoutResId, List<Object> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Object object) {
        if (object instanceof StudyMapChild) {
            final StudyMapChild studyMapChild = (StudyMapChild) object;
            helper.setText(R.id.home_deputy_list_item_title_textview, studyMapChild.getName());

            RoundImageView iconImageView = helper.getView(R.id.home_deputy_list_item_icon);
            ImageLoaderUtil.sx_displayImage(studyMapChild.getImage(), iconImageView);

            RoundTextView roundTextView = helper.getView(R.id.home_deputy_list_item_type_textview);
            roundTextView.setCircle();
            // A null target class hides the badge; known classes, matched without regard to case,
            // get a fixed label, and unknown ones hide it too. Visibility is set on every path
            // because recycled rows keep their earlier state.
            String type = studyMapChild.getTarget_class();
            if (type == null) {
                roundTextView.setVisibility(View.GONE);
            } else {
                roundTextView.setVisibility(View.VISIBLE);
                // These names should stay in step with didSelectedChild, which also accepts course
                // and CoursePackage; those two show no badge here.
                if (type.equalsIgnoreCase("folder")) {
                    roundTextView.setText("文件夹");
                } else if (type.equalsIgnoreCase("CoursePackageDetails")) {
                    roundTextView.setText("方案");
                } else if (type.equalsIgnoreCase("courseCenterBranch")) {
                    roundTextView.setText("公司课程标签");
                } else if (type.equalsIgnoreCase("courseStoreBranch")) {
                    roundTextView.setText("课程商店标签");
                } else if (type.equalsIgnoreCase("deptCenterBranch")) {
                    roundTextView.setText("部门课程标签");
                } else if (type.equalsIgnoreCase("growthPath")) {
                    roundTextView.setText("成长路径");
                } else if (type.equalsIgnoreCase("jobMap")) {
                    roundTextView.setText("岗位地图");
                } else if (type.equalsIgnoreCase("docCenterFolder")) {
                    roundTextView.setText("文档目录");
                } else if (type.equalsIgnoreCase("courseDetails")) {
                    roundTextView.setText("课程");
                } else {
                    roundTextView.setVisibility(View.GONE);
                }
            }
            // The listener is replaced on each bind and captures this row's child, so a recycled
            // row opens the target of the item it now shows.
            helper.setOnClickListener(R.id.home_deputy_list_item_content_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didSelectedChild(studyMapChild);
                }
            });
            // The footer appears only when this item is marked as the bottom one and the adapter
            // flag is on.
            helper.setVisible(R.id.home_deputy_list_item_no_more_data_layout, studyMapChild.isBottom() && showNoMoreData);
        } else if (object instanceof TopTileItem) {
            final TopTileItem item = (TopTileItem) object;
            helper.setText(R.id.home_deputy_list_item_title_textview, item.getName());

            RoundImageView iconImageView = helper.getView(R.id.home_deputy_list_item_icon);
            ImageLoaderUtil.sx_displayImage(item.getImage(), iconImageView);

            RoundTextView roundTextView = helper.getView(R.id.home_deputy_list_item_type_textview);
            roundTextView.setCircle();
            // TopTileItem rows always show the badge, using the item's own target name instead of
            // a mapped label.
            roundTextView.setText(item.getTarget_name());
            roundTextView.setVisibility(View.VISIBLE);
            helper.setOnClickListener(R.id.home_deputy_list_item_content_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the item's eid into target_eid on the list's own item object before
                    // handing it on, so the change stays on the item after the tap.
                    item.setTarget_eid(item.getEid());
                    HomeUtil.didSelectedItem(context, item);
                }
            });
            helper.setVisible(R.id.home_deputy_list_item_no_more_data_layout, item.isBottom() && showNoMoreData);
        }
    }

    /**
     * Starts the activity for the child's target class, using the context field from QuickAdapter.
     * Matching ignores case, and a null or unmatched class starts nothing. Each branch passes its
     * ids as intent extras under fixed keys.
     */
    public void didSelectedChild(StudyMapChild child) {
        String type = child.getTarget_class();
        if (type == null) {
            return;
        }
        // Folders pass the parent id under the Eid key and the child's own id as Param2, plus a
        // true flag under the StudyMap key.
        if (type.equalsIgnoreCase("folder")) {
            Intent intent = new Intent(context, HomeDirectoryDetailActivity.class);
            intent.putExtra("Intent_HomeDirectoryDetailActivity_Title",child.getName());
            intent.putExtra("Intent_HomeDirectoryDetailActivity_Eid",child.getEparent_id());
            intent.putExtra("Intent_HomeDirectoryDetailActivity_Param2", child.getEid());
            intent.putExtra("Intent_HomeDirectoryDetailActivity_Param","folder");
            intent.putExtra("Intent_HomeDirectoryDetailActivity_StudyMap", true);
            context.startActivity(intent);
        } else if (type.equalsIgnoreCase("courseDetails")  || type.equalsIgnoreCase("course")) {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_CourseId", child.getEid());
            intent.putExtra("Intent_CourseDetailActivity_Type", 1);
            context.startActivity(intent);
        } else if (type.equalsIgnoreCase("courseCenterBranch")) {
            // The three branch classes all open CenterActivity with the same title and id extras
            // and differ only in the type value: 4 here, 9 for deptCenterBranch and 5 for
            // courseStoreBranch.
            Intent intent = new Intent(context, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Title", child.getTarget_name());
            intent.putExtra("Intent_CenterActivity_Sort_id", child.getEid());
            intent.putExtra("Intent_CenterActivity_Type", 4);
            context.startActivity(intent);
        }else if (type.equalsIgnoreCase("deptCenterBranch")) {
            //部门课程标签
            Intent intent = new Intent(context, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Title", child.getTarget_name());
            intent.putExtra("Intent_CenterActivity_Sort_id", child.getEid());
            intent.putExtra("Intent_CenterActivity_Type", 9);
            context.startActivity(intent);
        }else if (type.equalsIgnoreCase("courseStoreBranch")) {
            Intent intent = new Intent(context, CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Title", child.getTarget_name());
            intent.putExtra("Intent_CenterActivity_Sort_id", child.getEid());
            intent.putExtra("Intent_CenterActivity_Type", 5);
            context.startActivity(intent);
        }else if (type.equalsIgnoreCase("jobMap")) {
            // Job map and growth path start with no extras, so none of the child's ids reach them.
            Intent intent = new Intent(context,JobMapActivity.class);
            context.startActivity(intent);
        } else if (type.equalsIgnoreCase("growthPath")) {
            Intent intent = new Intent(context,GrowthPathActivity.class);
            context.startActivity(intent);
        } else if (type.equalsIgnoreCase("CoursePackageDetails") || type.equalsIgnoreCase("CoursePackage")) {
            Intent intent = new Intent(context, CoursePackageDetailActivity.class);
            intent.putExtra("Intent_CoursePackageDetailActivity_Eid", child.getEid());
            context.startActivity(intent);
        }  else if (type.equalsIgnoreCase("docCenterFolder")) {
            Intent intent = new Intent(context, EDataFolderActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_eid", child.getEid());
            intent.putExtra("Intent_EDataFolderActivity_title", child.getName());
            context.startActivity(intent);
        }
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
