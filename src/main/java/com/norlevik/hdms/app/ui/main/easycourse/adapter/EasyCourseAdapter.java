/*
 * Fills each course row through QuickAdapter's convert callback. A positive status hides the star
 * rating and learner count and shows a dated status line instead. Any other status shows the score
 * and the student count. The title and icon are set on every row.
 */
package com.norlevik.hdms.app.ui.main.easycourse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.easycourse.EasyCourse;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class EasyCourseAdapter extends QuickAdapter<EasyCourse> {

    public EasyCourseAdapter(Context context, int layoutResId, List<EasyCourse> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, EasyCourse item) {

        ActivityScoreWidget starWidget = helper.getView(R.id.easycourse_item_star);
        // Only status 1 and 2 write a label text. Dashes in the time become slashes, so "a-b-c" is
        // shown as "a/b/c" after the label.
        if (item.getStatus() > 0) {
            starWidget.setVisibility(View.GONE);
            helper.setVisible(R.id.easycourse_item_up_textview,true);
            helper.setVisible(R.id.easycourse_item_count_textview,false);

            if (item.getStatus() == 1) {
                helper.setText(R.id.easycourse_item_up_textview,"更新时间："+item.getTime().replace("-", "/"));
            }else if (item.getStatus() == 2) {
                helper.setText(R.id.easycourse_item_up_textview,"提交申请时间："+item.getTime().replace("-", "/"));
            }
        }else {
            starWidget.setVisibility(View.VISIBLE);
            starWidget.setMinHalf(true , 0.4f);
            starWidget.setScore(item.getScore());
            helper.setVisible(R.id.easycourse_item_count_textview,true);
            helper.setVisible(R.id.easycourse_item_up_textview,false);
            // The student count is an int turned into text by concatenating it with an empty
            // string.
            helper.setText(R.id.easycourse_item_count_textview, ""+item.getStudents());

        }
        helper.setText(R.id.easycourse_item_title_textview, item.getName());




        ImageView iconImageView = helper.getView(R.id.easycourse_item_icon);
        // The icon URL is built from the item's image path by StrUtils.getHostImg before loading.
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImg()),iconImageView);
    }
}
