/*
 * Binds each CoursePassed record to a row with a circular avatar, the person's name, the course
 * name and the pass date, each taken as given from the item. The icon is put in circle mode before
 * the avatar loader fills it.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.CoursePassed;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class PassedAdapter extends QuickAdapter<CoursePassed> {

    public PassedAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CoursePassed item) {
        RoundImageView roundImageView = helper.getView(R.id.home_passed_item_icon);
        roundImageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(),roundImageView);
        // All three texts are set on every binding, so a recycled row never keeps values from the
        // record it showed before.
        helper.setText(R.id.home_passed_item_name,item.getName());
        helper.setText(R.id.home_passed_item_course_name,item.getCourse());
        helper.setText(R.id.home_passed_item_time,item.getPassdate());
    }
}
