/*
 * Lists evaluations, each with a send button. Pressing the button sends a custom message holding
 * the evaluation's name and id through the hosting live player screen, then hides the evaluation
 * list.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.EvaAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveAttendEvaluation;
import com.norlevik.hdms.app.ui.main.live.LivePlayerActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LivePlayerEvaAdapter extends QuickAdapter<LiveAttendEvaluation> {

    private Context mContext;

    private void sendEva(final LiveAttendEvaluation item) {
        // The adapter's context must be a LivePlayerActivity, or this cast throws.
        LivePlayerActivity activity = (LivePlayerActivity) mContext;
        activity.sendCustomMsg(new EvaAttachment(item.getName(), item.getEid()));
        activity.setEvaListViewHidden();
    }

    public LivePlayerEvaAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LiveAttendEvaluation item) {
        helper.setText(R.id.live_player_eva_item_name, item.getName());
        // A fresh listener is attached on every bind, so a recycled row always sends the item it
        // currently shows.
        helper.setOnClickListener(R.id.item_live_player_eva_item_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEva(item);
            }
        });
    }

}
