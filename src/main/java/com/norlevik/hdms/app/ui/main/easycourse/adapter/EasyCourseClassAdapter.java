/*
 * Fills ranked course rows. Each row shows a star rating, the numeric score, learner and pass
 * counts, title, creator, department and cover image. It also has a round badge with the row's
 * 1-based rank, and the badge colour marks the first three positions. The rank comes from the
 * adapter position, so the order of the list the caller supplies is the ranking.
 */
package com.norlevik.hdms.app.ui.main.easycourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.easycourse.EasyCourse;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class EasyCourseClassAdapter extends QuickAdapter<EasyCourse> {

    public EasyCourseClassAdapter(Context context, int layoutResId, List<EasyCourse> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, EasyCourse item) {

        ActivityScoreWidget starWidget = helper.getView(R.id.easycourse_order_item_star);
        // The star value is capped at 5 and then doubled before it reaches the widget. A score of
        // 4.5 gives 9, and a score of 7 gives 10.
        float score = item.getScore();
        if (item.getScore() >= 5) {
            score = 5;
        }
        starWidget.setMinHalf(true , 0.4f);
        starWidget.setScore(score * 2);
        // Shows the uncapped score, formatted by StrUtils.formatUpToTwoDecimals.
        helper.setText(R.id.easycourse_order_item_up_textview, StrUtils.formatUpToTwoDecimals(item.getScore()));
        // For example, 12 learners and 3 passed renders as "12人在学 3人通过".
        helper.setText(R.id.easycourse_order_item_count_textview, item.getLearners()+"人在学 "+item.getPassed()+"人通过");


        helper.setText(R.id.easycourse_order_item_title_textview, item.getTitle());
        helper.setText(R.id.easycourse_order_item_name_textview, item.getCreator_name());
        helper.setText(R.id.easycourse_order_item_pos_textview, item.getDept());

        ImageView iconImageView = helper.getView(R.id.easycourse_order_item_icon);
        ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImage()),iconImageView);

        RoundTextView findTextView = (RoundTextView)helper.getView(R.id.easycourse_order_item_class_icon);
        // Position 0 shows badge "1", position 1 shows "2", and so on.
        findTextView.setText(""+(helper.getPosition()+1));
        findTextView.setCircle();

        // Positions 0, 1 and 2 each get their own colour resource, and every later position shares
        // a fourth one. The colours are read through the application context, not the adapter's
        // context.
        switch (helper.getPosition()){
            case 0:
                findTextView.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._3777D3));
                break;
            case 1 :
                findTextView.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._D8001F));
                break;
            case 2 :
                findTextView.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._E0A31B));
                break;
            default:
                findTextView.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
                break;
        }


    }
}
