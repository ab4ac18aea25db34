/*
 * Binds message rows for the list. Each row shows how long ago the message was sent and its title.
 * Unread titles are rendered as HTML so an inline drawable can precede them. The image getter
 * turns each img src into a drawable resource id and scales it to a height of 50. A flag set from
 * outside decides whether rows marked as bottom show a no-more-data footer.
 */
package com.norlevik.hdms.app.ui.main.fragment.msg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MessageAdapter extends QuickAdapter<Message> {
    Context mContext;
    private boolean showNoMoreData;

    public MessageAdapter(Context context, int layoutResId, List<Message> data) {
        super(context, layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Message item) {

        // The message's time string is parsed to a date and shown relative to now.
        TimeAgo timeAgo = new TimeAgo(StateApplication.getContext());
        helper.setText(R.id.message_item_start_textview, timeAgo.timeAgo(DateUtil.stringToDate(item.getTime())));

        // Any status other than 1 counts as unread here.
        if (item.getStatus() != 1) {
            // Unread messages get a drawable (by resource id) in front of the title
            String name = "<img src='2131165787'/> " + (item.getName() == null ? "null" : TextUtils.htmlEncode(item.getName()));
            // The name is HTML-escaped because fromHtml parses the whole string. A null name is
            // shown as the literal text null.
            TextView titleTextView = helper.getView(R.id.message_item_title_textview);
            titleTextView.setText(Html.fromHtml(name, getImageGetterInstance(), null));
        } else {
            helper.setText(R.id.message_item_title_textview, item.getName());
        }
        // The footer shows only when this row is marked bottom and setShowNoMoreData(true) was
        // called.
        helper.setVisible(R.id.message_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The src must be a decimal resource id, which is the only kind of tag convert
                // emits.
                int resourceId = Integer.parseInt(source);
                Drawable d = mContext.getResources().getDrawable(resourceId);
                float ratio = (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();
                // The ratio is truncated before scaling. A 120x40 drawable gives ratio 3.0 and
                // width 150. A 40x120 drawable gives ratio 0.33 and width 0, so it falls back to
                // its intrinsic width of 40.
                int width = ((int) ratio) * 50;
                if (width == 0) {
                    width = d.getIntrinsicWidth();
                }
                // Height is fixed at 50 whatever the drawable's intrinsic height.
                d.setBounds(0, 0, width, 50);
                return d;
            }
        };
    }

    /**
     * convert reads this flag on each row bind.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
