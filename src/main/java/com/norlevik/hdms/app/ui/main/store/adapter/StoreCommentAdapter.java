/*
 * Binds store course comments to list rows: avatar as a circle with a default drawable, a display
 * name, a relative time, the text and a score. The name falls back from nickname to name when the
 * nickname is null or empty. The date string is parsed by DateUtil and turned into relative
 * wording by TimeAgo on each bind.
 */
package com.norlevik.hdms.app.ui.main.store.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Date;
import java.util.List;

public class StoreCommentAdapter extends QuickAdapter<StoreCourseComment> {

    public StoreCommentAdapter(Context context, int layoutResId, List<StoreCourseComment> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, StoreCourseComment item) {
        RoundImageView headImage = helper.getView(R.id.store_comment_item_avatar);
        headImage.setCircle();

        ImageLoaderUtil.displayImage(item.getPhoto(), headImage, R.drawable.icon_v3_complete_info_avatar);
        if (TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.store_comment_item_name, item.getName());
        } else {
            helper.setText(R.id.store_comment_item_name, item.getNickname());
        }
        // A new TimeAgo is built for every row, using the application context rather than the
        // adapter's.
        Date date = DateUtil.stringToDate(item.getDate());
        TimeAgo timeAgo = new TimeAgo(StateApplication.getContext());
        String dateString = timeAgo.timeAgo(date);
        helper.setText(R.id.store_comment_item_time, dateString);
        helper.setText(R.id.store_comment_item_content, item.getContent());

        ActivityScoreWidget scoreWidget = helper.getView(R.id.store_comment_item_score);
        // The widget gets twice the raw score, while the text label shows the raw score; a score
        // of 4.5 gives the widget 9.
        scoreWidget.setScore(item.getScore()*2);
        helper.setText(R.id.store_comment_item_score_label, StrUtils.formatOneDecimal(item.getScore()));
        // Scores above 5 are capped at 10 on the widget after the first call, so a score of 6 ends
        // at 10 rather than 12, while the label still shows 6.
        if(item.getScore() > 5){
            scoreWidget.setScore(10);
        }
    }
}
