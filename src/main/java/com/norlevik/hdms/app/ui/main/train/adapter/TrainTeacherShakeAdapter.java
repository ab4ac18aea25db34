/*
 * Lists the gifts of a teacher's shake draw, showing each gift's quota, draw size, shakes allowed
 * and amount already taken. Each row has an action button that is disabled once the quota is used
 * up; otherwise its tag records whether a tap starts or pauses the draw. A tap sends
 * ToggleTrainGiftRequest for that gift and, whatever the reply, asks the owning fragment to reload
 * its data. The row's new state therefore comes from refreshed server data, not from a local
 * change.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Gift;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.shake.ToggleTrainGiftRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainTeacherShakeLeftFragment;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainTeacherShakeAdapter extends QuickAdapter<Gift> {

    /**
     * Supplies the activity used for progress dialogs and the refreshData call that rebuilds the
     * list after a toggle.
     */
    private TrainTeacherShakeLeftFragment mFragment;

    public TrainTeacherShakeAdapter(Context context, int layoutResId, List<Gift> data, TrainTeacherShakeLeftFragment fragment) {
        super(context, layoutResId, data);
        mFragment = fragment;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Gift item) {
        RoundImageView imageView = (RoundImageView) helper.getView(R.id.train_teacher_shake_item_avatar);
        imageView.setCircle();
        helper.setImageUrl(R.id.train_teacher_shake_item_avatar, item.getImage());
        // Title reads as the gift's des, a full-width colon, then its name.
        helper.setText(R.id.train_teacher_shake_item_title, item.getDes() + "：" + item.getName());
        helper.setText(R.id.train_teacher_shake_item_1_middle, item.getQuantity() + "个名额");
        helper.setText(R.id.train_teacher_shake_item_2_middle, "一次抽取" + item.getDraws() + "个");
        helper.setText(R.id.train_teacher_shake_item_1_bottom, "每人可摇" + item.getShakes() + "次");
        helper.setText(R.id.train_teacher_shake_item_2_bottom, "已抽取" + item.getTaken() + "个");

        // Tag 1: draw is paused and can be started; tag 2: draw is running and can be paused
        final TextView actionTV = (TextView) helper.getView(R.id.train_teacher_shake_item_action);
        // Used up when taken reaches or passes quantity: for example, quantity 5 with 5 taken
        // shows the finished label and disables the button.
        if (item.getTaken() >= item.getQuantity()) {
            actionTV.setBackgroundColor(StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
            actionTV.setText("已抽完");
            actionTV.setEnabled(false);
        } else {
            // An enabled gift gets tag 2 and the pause label; a disabled gift gets tag 1 and the
            // start label. Both stay clickable.
            if (item.isEnable()) {
                actionTV.setBackgroundColor(ThemeUtil.iconColor());
                actionTV.setEnabled(true);
                actionTV.setTag(2);
                actionTV.setText("暂停抽奖");
            } else {
                actionTV.setBackgroundColor(ThemeUtil.iconColor());
                actionTV.setEnabled(true);
                actionTV.setTag(1);
                actionTV.setText("开启抽奖");
            }
        }

        actionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read back as text and parsed, so it must hold 1 or 2 as set in
                // convert. The start path passes false as the request's boolean and the pause path
                // passes true.
                if (Integer.parseInt(v.getTag().toString()) == 1) {
                    final BaseActivity baseActivity = mFragment.getmActivity();
                    baseActivity.startProgressDialog("开启抽奖", false);
                    ToggleTrainGiftRequest r = new ToggleTrainGiftRequest(new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            // The reply is not checked; the dialog closes and the list reloads
                            // even when the request fails.
                            baseActivity.dismissProgressDialog();
                            mFragment.refreshData();
                        }
                    }, item.getEid(), false);
                    r.doRequest();
                } else {
                    final BaseActivity baseActivity = mFragment.getmActivity();
                    baseActivity.startProgressDialog("关闭抽奖", false);
                    ToggleTrainGiftRequest r = new ToggleTrainGiftRequest(new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            baseActivity.dismissProgressDialog();
                            mFragment.refreshData();
                        }
                    }, item.getEid(), true);
                    r.doRequest();
                }
            }
        });

    }
}
