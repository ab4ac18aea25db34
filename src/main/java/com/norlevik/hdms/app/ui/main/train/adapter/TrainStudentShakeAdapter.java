/*
 * Binds Draw records as rows showing the gift's image, its description and name, whether the draw
 * won, the draw time and, for a win, the prize code. The isBid flag drives both the red or grey
 * colour of the result text and whether the code line is filled.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Draw;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainStudentShakeAdapter extends QuickAdapter<Draw> {

    public TrainStudentShakeAdapter(Context context, int layoutResId, List<Draw> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Draw item) {
        ((RoundImageView)helper.getView(R.id.train_student_shake_item_avatar)).setCircle();
        helper.setImageUrl(R.id.train_student_shake_item_avatar, item.getGift().getImage());
        helper.setText(R.id.train_student_shake_item_title, item.getGift().getDes() + "：" + item.getGift().getName());
        helper.setText(R.id.train_student_shake_item_1_bottom, item.isBid() ? "已中奖" : "未中奖");
        helper.setTextColor(R.id.train_student_shake_item_1_bottom,
                item.isBid() ? StateApplication.getContext().getResources().getColor(R.color._FF0000) : StateApplication.getContext().getResources().getColor(R.color._666666));
        // Every dash in the time string becomes a slash, so a value in y-m-d form shows as y/m/d.
        helper.setText(R.id.train_student_shake_item_3_bottom, item.getTime().replace("-", "/"));
        if (item.isBid()) {
            helper.setText(R.id.train_student_shake_item_2_bottom, "中奖码：" + item.getCode());
        } else  {
            // Cleared explicitly so that a row recycled from a winning draw does not keep its
            // code.
            helper.setText(R.id.train_student_shake_item_2_bottom, "");
        }
    }
}
