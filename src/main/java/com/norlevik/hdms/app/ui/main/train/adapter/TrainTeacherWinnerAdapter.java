/*
 * Shows the winners of a shake draw. Each Draw row has a circular avatar loaded through
 * ImageLoaderUtil, the participant's name, the won gift as des and name, the win code, and the
 * time with hyphens turned into slashes.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Draw;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainTeacherWinnerAdapter extends QuickAdapter<Draw> {
    public TrainTeacherWinnerAdapter(Context context, int layoutResId, List<Draw> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Draw item) {
        RoundImageView imageView = (RoundImageView) helper.getView(R.id.train_teacher_shake_winner_item_avatar);
        imageView.setCircle();
        // Loaded through ImageLoaderUtil's avatar method rather than the helper's setImageUrl used
        // in the gift list.
        ImageLoaderUtil.displayAvatarImage(item.getParty_image(), imageView);

        helper.setText(R.id.train_teacher_shake_winner_item_title, item.getParty_name());
        // Reads the nested gift twice, so each Draw must carry a non-null gift.
        helper.setText(R.id.train_teacher_shake_winner_item_1_middle, item.getGift().getDes() + "：" + item.getGift().getName());
        helper.setText(R.id.train_teacher_shake_winner_item_1_bottom, "中奖码：" + item.getCode());
        // replace, unlike replaceAll, treats "-" as plain text, but it still swaps every hyphen
        // for a slash.
        helper.setText(R.id.train_teacher_shake_winner_item_2_bottom, item.getTime().replace("-", "/"));
    }
}
