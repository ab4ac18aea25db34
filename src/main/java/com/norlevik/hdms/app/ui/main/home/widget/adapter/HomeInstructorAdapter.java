/*
 * Binds each Instructor to a row with name, department and a circular avatar loaded through the
 * avatar loader. A trailing margin view is shown only for the item flagged last and hidden on
 * every other item, so recycled rows don't keep it.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.Instructor;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeInstructorAdapter extends QuickAdapter<Instructor> {

    public HomeInstructorAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Instructor item) {
        helper.setText(R.id.home_instructor_item_name,item.getName());
        helper.setText(R.id.home_instructor_item_dept,item.getDept());
        helper.setVisible(R.id.home_instructor_item_last_margin_view,item.isLast());
        RoundImageView imageView = helper.getView(R.id.home_instructor_item_icon);
        // The view is put in circle mode before the avatar image is loaded into it.
        imageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(),imageView);
    }
}
