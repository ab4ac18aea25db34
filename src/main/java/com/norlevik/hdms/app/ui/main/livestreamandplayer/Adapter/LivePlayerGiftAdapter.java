/*
 * Renders each prize of a live-player gift list as a row and runs an immediate draw when its
 * button is tapped. convert fills in the image, the name and a quota line, and wires the tap to
 * direct. direct asks ApiManager for a draw on that prize's eid while a progress dialog blocks the
 * screen. On success the callback drives the hosting LivePlayerActivity: it calls
 * streamingBtnClick, hides the gift list and broadcasts the winners as a DirectDrawAttachment
 * custom message.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.DirectDrawAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveDirectDraw;
import com.norlevik.hdms.app.model.livestreaming.LiveGift;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.LivePlayerActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;

public class LivePlayerGiftAdapter extends QuickAdapter<LiveGift> {
    /**
     * Kept from the constructor. direct casts it to LivePlayerActivity, so the adapter must be
     * built with that activity, or a tap fails with ClassCastException.
     */
    private Context mContext;

    private void direct(final LiveGift item) {
        final LivePlayerActivity activity = (LivePlayerActivity) mContext;
        activity.startProgressDialog("正在抽奖", false);
        ApiManager.getInstance().getDirectDraw(item.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                activity.dismissProgressDialog();
                // The dialog is dismissed before branching, so it closes on both outcomes. Any
                // status other than ERROR_CODE is taken as success, and its payload is cast to
                // LiveDirectDraw.
                if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                    ToastUtil.showLongToast(netResult.getErrorMessage());
                    activity.setGiftListViewHidden();
                } else {
                    activity.streamingBtnClick();
                    activity.setGiftListViewHidden();
                    LiveDirectDraw directDraw = (LiveDirectDraw) netResult.getObject();
                    MsgAttachment attachment = new DirectDrawAttachment(directDraw.getDraws());
                    activity.sendCustomMsg(attachment);
                }
            }
        });
    }
    public LivePlayerGiftAdapter(Context context, int layoutResId, List<LiveGift> data) {
        super(context, layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LiveGift item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.live_player_gift_item_image));
        helper.setText(R.id.live_player_gift_item_name, item.getName());
        // The info line shows the total quota, then the number drawn this round. For example,
        // quantity 10 and draws 3 give "总名额: 10   本次抽取: 3".
        helper.setText(R.id.live_player_gift_item_info,"总名额: "+ item.getQuantity() + "   本次抽取: " + item.getDraws());
        helper.setOnClickListener(R.id.live_player_gift_item_direct, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                direct(item);
            }
        });
    }
}
