/*
 * Shows the course packages that contain a course as cards with title, learner count, star rating,
 * numeric score and a cover image loaded by ImageLoaderUtil. Each bind also sizes the cover from
 * the screen width into a two-to-one box.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.ui.widget.CustomRatingBar;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CoursePackageInCourseAdapter extends QuickAdapter<CoursePackage> {

    public CoursePackageInCourseAdapter(Context context, int layout, List<CoursePackage> vectors) {
        super(context, layout, vectors);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CoursePackage item) {
        helper.setText(R.id.course_package_in_course_item_title_textview, item.getTitle());
        helper.setText(R.id.course_package_in_course_item_learns_textview, item.getLearners() + "人在学习");
        // The stars get the score truncated by the int cast while the label shows up to one
        // decimal, so 4.7 shows 4 stars beside "4.7".
        CustomRatingBar ratingBar = helper.getView(R.id.course_package_in_course_item_score);
        ratingBar.setRating((int) item.getScore());
        helper.setText(R.id.course_package_in_course_item_score_lable, StrUtils.formatUpToOneDecimal(item.getScore()));
        ImageView imageView = helper.getView(R.id.course_package_in_course_item_icon);
        ImageLoaderUtil.sx_displayImage(item.getImageUrl(), imageView);

        // The cover's parent has to be a RelativeLayout for this cast to work.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width is half the screen minus 13 px and height half of that, so on a 1080-px screen 540
        // − 13 = 527 wide and 527 / 2 = 263 tall with integer division.
        params.width = Utils.getScreenWidth(context) / 2 - 13;
        params.height = (Utils.getScreenWidth(context) / 2 - 13) / 2;
    }
}
