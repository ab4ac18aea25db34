/*
 * Lists prizes with an image, a name and a line showing total quota and draws per round. Pressing
 * a prize's draw button shows a progress dialog and requests a draw for that prize's id. When the
 * callback returns, the dialog closes and the prize list is hidden. On success, the draw count
 * comes back as a custom message sent through the hosting live player screen.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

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
import com.norlevik.hdms.app.ui.main.live.LivePlayerActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LivePlayerGiftAdapter extends QuickAdapter<LiveGift> {

    private Context mContext;

    private void direct(LiveGift item) {
        // The adapter's context must be a LivePlayerActivity, or this cast throws.
        final LivePlayerActivity activity = (LivePlayerActivity) mContext;
        // The dialog cannot be cancelled, so it stays until the callback below dismisses it on
        // either branch.
        activity.startProgressDialog("正在抽奖", false);
        ApiManager.getInstance().getDirectDraw(item.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                // On error, the server's message is shown as a toast and no chat message is sent.
                if (result.getStatusCode() == NetResult.ERROR_CODE) {
                    ToastUtil.showLongToast(result.getErrorMessage());
                    activity.setGiftListViewHidden();
                } else {
                    activity.setGiftListViewHidden();
                    // On success, the result object is expected to be a LiveDirectDraw. Only its
                    // draw count goes into the attachment.
                    LiveDirectDraw directDraw = (LiveDirectDraw) result.getObject();
                    DirectDrawAttachment directDrawAttachment = new DirectDrawAttachment(directDraw.getDraws());
                    activity.sendCustomMsg(directDrawAttachment);
                }
            }
        });
    }

    public LivePlayerGiftAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LiveGift item) {
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.live_player_gift_item_image));
        helper.setText(R.id.live_player_gift_item_name, item.getName());
        helper.setText(R.id.live_player_gift_item_info, "总名额: " + item.getQuantity() + "   本次抽取: " + item.getDraws());
        helper.setOnClickListener(R.id.live_player_gift_item_direct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                direct(item);
            }
        });
    }

}
