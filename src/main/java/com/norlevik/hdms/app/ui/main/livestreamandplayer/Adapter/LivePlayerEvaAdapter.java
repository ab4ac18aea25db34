/*
 * Lists evaluations that can be sent into the chatroom; tapping an item's send control wraps its
 * name and eid in an EvaAttachment and hands it to the hosting activity.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

import android.content.Context;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.EvaAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveAttendEvaluation;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.LivePlayerActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;

public class LivePlayerEvaAdapter extends QuickAdapter<LiveAttendEvaluation> {

    private Context mContext;

    public LivePlayerEvaAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LiveAttendEvaluation item) {
        helper.setText(R.id.live_player_eva_item_name, item.getName());
        helper.setOnClickListener(R.id.item_live_player_eva_item_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEva(item);
            }
        });
    }

    /**
     * The context must be a LivePlayerActivity, or the cast throws ClassCastException. After
     * sending the message, this calls streamingBtnClick on the activity and then hides the
     * evaluation list.
     */
    private void sendEva(LiveAttendEvaluation eva) {
        LivePlayerActivity activity = (LivePlayerActivity) mContext;
        MsgAttachment attachment = new EvaAttachment(eva.getName(),eva.getEid());
        activity.sendCustomMsg(attachment);
        activity.streamingBtnClick();
        activity.setEvaListViewHidden();
    }
}
