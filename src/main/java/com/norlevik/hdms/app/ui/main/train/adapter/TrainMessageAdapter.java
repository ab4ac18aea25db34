/*
 * Binds each Message to a list row: the name goes in the title view, and the time string is parsed
 * by DateUtil.stringToDate and shown as relative text from TimeAgo.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainMessageAdapter extends QuickAdapter<Message> {

    public TrainMessageAdapter(Context context, int layoutResId, List<Message> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Message item) {
        helper.setText(R.id.message_item_title_textview, item.getName());
        // A new TimeAgo is built on every bind, and it uses the application context rather than
        // the adapter's context.
        helper.setText(R.id.message_item_start_textview, new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getTime())));
    }
}
