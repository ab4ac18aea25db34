/*
 * Binds each BroadCast to a row of the given layout. The row shows the broadcast's name as its
 * title and its creation time as a relative time, and the title is gray once the broadcast has
 * been read and dark while it is unread.
 */
package com.norlevik.hdms.app.ui.main.broadcast.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class BroadCastAdapter extends QuickAdapter<BroadCast> {

    public BroadCastAdapter(Context context, int layoutResId, List<BroadCast> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, BroadCast item) {
        helper.setText(R.id.message_item_title_textview , item.getName());
            // The creation string is parsed by DateUtil before TimeAgo formats it, using the
            // application context.
            helper.setText(R.id.message_item_start_textview, new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getCreation())));
            if(item.isRead()) {
                helper.setTextColorRes(R.id.message_item_title_textview,R.color._C8C7CC);
            } else {
                helper.setTextColorRes(R.id.message_item_title_textview,R.color._333333);
            }
    }
}
