/*
 * Binds each PosCoursesDetailData to a list row through the convert callback of QuickAdapter,
 * filling the icon, the name and the type label.
 */
package com.norlevik.hdms.app.ui.main.poscourses.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.poscourses.model.PosCoursesDetailData;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * One course or course package of a position: icon, name and a label telling which it is.
 */
public class PosCoursesAdapter extends QuickAdapter<PosCoursesDetailData> {

    public PosCoursesAdapter(Context context, int layoutResId, List<PosCoursesDetailData> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PosCoursesDetailData item) {
        RoundImageView icon = helper.getView(R.id.pos_courses_item_icon);
        // Hands the image address to ImageLoaderUtil for the round icon. getImg may return null.
        ImageLoaderUtil.sx_displayImage(item.getImg(), icon);
        helper.setText(R.id.pos_courses_item_name_textview, item.getName());
        // The match ignores case, so "CoursePackage" also counts as a package. Any other type,
        // including the empty string that getType returns for null, shows the course label.
        helper.setText(R.id.pos_courses_item_type_textview,
                item.getType().equalsIgnoreCase("coursePackage") ? "课程打包" : "课程");
    }
}
