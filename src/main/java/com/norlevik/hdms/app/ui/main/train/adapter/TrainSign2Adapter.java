/*
 * Lists TrainPhase entries for signing in. Each row shows the phase name, its date and time, and a
 * circular status badge whose text and colour come from the phase's flags. Tapping the name opens
 * a TTShowMoreDialog showing the full name.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TTShowMoreDialog;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class TrainSign2Adapter extends QuickAdapter<TrainPhase> {

    /**
     * Takes a raw List, so the element type is not checked at compile time; convert still receives
     * each row as a TrainPhase.
     */
    public TrainSign2Adapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final TrainPhase item) {

        helper.setText(R.id.train_sign2_item_title_textview, item.getName());
        helper.getView(R.id.train_sign2_item_title_textview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This context is the field inherited from QuickAdapter; this class keeps no copy
                // of its own.
                new TTShowMoreDialog(context)
                        .builder()
                        .setMessage(item.getName())
                        .show();

            }
        });
        helper.setText(R.id.train_sign2_item_time_textview, String.format(Locale.CHINA, "签到时间：%s %s", item.getDate(), item.getTime()));
        ((RoundTextView)helper.getView(R.id.train_sign2_item_status_textview)).setCircle();

        // The checks run in order and the first match wins: signed-in beats every time flag, then
        // not begun, then ended, then isBest. For example, a phase with hasQd false, begin true,
        // end false and best false falls to the last branch. It shows the same grey badge as a
        // phase that has not begun, and only a phase that is begun, not ended and best gets the
        // blue prompt.
        if (item.isHasQd()) {
            helper.setText(R.id.train_sign2_item_status_textview, "已签到");
            helper.setBackgroundColor(R.id.train_sign2_item_status_textview, context.getResources().getColor(R.color._5CC783));
        } else if (!item.isBegin()) {
            helper.setText(R.id.train_sign2_item_status_textview, "未开始");
            helper.setBackgroundColor(R.id.train_sign2_item_status_textview, context.getResources().getColor(R.color._D5D5D5));

        } else if (item.isEnd()){
            helper.setText(R.id.train_sign2_item_status_textview, "已过期");
            helper.setBackgroundColor(R.id.train_sign2_item_status_textview, context.getResources().getColor(R.color._FF7777));
        } else if(item.isBest()) {
            helper.setText(R.id.train_sign2_item_status_textview, "去签到");
            helper.setBackgroundColor(R.id.train_sign2_item_status_textview, context.getResources().getColor(R.color._41A5FF));
        } else  {
            helper.setText(R.id.train_sign2_item_status_textview, "未开始");
            helper.setBackgroundColor(R.id.train_sign2_item_status_textview, context.getResources().getColor(R.color._D5D5D5));
        }
    }
}
