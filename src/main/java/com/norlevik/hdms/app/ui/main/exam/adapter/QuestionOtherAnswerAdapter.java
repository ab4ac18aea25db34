/*
 * Fills each list row from a QuestionOtherAnswer with a circular avatar from its photo, its name
 * and its answer text.
 */
package com.norlevik.hdms.app.ui.main.exam.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.eva.QuestionOtherAnswer;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class QuestionOtherAnswerAdapter extends QuickAdapter<QuestionOtherAnswer> {

    public QuestionOtherAnswerAdapter(Context context, int layoutResId, List<QuestionOtherAnswer> data) {
        super(context, layoutResId, data);

    }

    @Override
    protected void convert(BaseAdapterHelper helper, QuestionOtherAnswer item) {

        // The avatar is loaded from the photo value through ImageLoaderUtil, and the same view is
        // then switched to a circle shape.
        ImageLoaderUtil.displayImage(item.getPhoto(), (ImageView) helper.getView(R.id.question_other_answer_item_avatar));
        ((RoundImageView) helper.getView(R.id.question_other_answer_item_avatar)).setCircle();
        helper.setText(R.id.question_other_answer_item_name, item.getName());
        // The view with the org id receives the answer text, not an organization value.
        helper.setText(R.id.question_other_answer_item_org, item.getAnswer());
    }
}
