/*
 * Binds each Message row of a list for a QuickAdapter: convert fills the icon, title, length and
 * required-completion-time texts, styles a type badge, sets the card's top gap, adds a rounded
 * shadow and decides whether to show a no-more-data footer. That footer depends on two things: the
 * showNoMoreData flag, which the owner sets through setShowNoMoreData, and the item's own bottom
 * flag.
 */
package com.norlevik.hdms.app.ui.main.messagebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MessageBoxAdapter extends QuickAdapter<Message> {

    public MessageBoxAdapter(Context context, int layoutResId, List<Message> data) {
        super(context, layoutResId, data);
    }
    /**
     * Starts as false, so no row shows the footer until the owner turns it on.
     */
    private boolean showNoMoreData;
    @Override
    protected void convert(BaseAdapterHelper helper, Message item) {

        ImageLoaderUtil.sx_displayImage(item.getImage(), (ImageView) helper.getView(R.id.message_box_item_icon));
        helper.setText(R.id.message_box_item_title_textview,item.getName());
        helper.setText(R.id.message_box_item_length_textview,"时长："+item.getLength()+"分钟");
        helper.setText(R.id.message_box_item_complete_time_textview,"要求完成时间："+item.getSug_end());

        TextView tv = helper.getView(R.id.message_box_item_type_textview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();

        // Type matching ignores case. Each branch sets visibility, width, text, color and
        // background together, because rows are reused and would otherwise keep the previous
        // item's badge. The four-character label gets 58dp and the two-character labels get 44dp;
        // any other type hides the badge.
        if (item.getType().equalsIgnoreCase("compulsory_roster")) {

            tv.setVisibility(View.VISIBLE);
            params.width = Utils.dp2px(44);
            tv.setText("必修");
            tv.setTextColor(context.getResources().getColor(R.color._999999));
            tv.setBackground(context.getResources().getDrawable(R.drawable.message_box_type_compulsory_roster_bbg));

        } else if (item.getType().equalsIgnoreCase("selective_roster")) {

            tv.setVisibility(View.VISIBLE);
            params.width = Utils.dp2px(44);
            tv.setText("选修");
            tv.setTextColor(context.getResources().getColor(R.color._999999));
            tv.setBackground(context.getResources().getDrawable(R.drawable.message_box_type_selective_roster_bbg));

        } else if (item.getType().equalsIgnoreCase("coursePackage")) {

            tv.setVisibility(View.VISIBLE);
            params.width = Utils.dp2px(58);
            tv.setText("课程方案");
            tv.setTextColor(context.getResources().getColor(R.color._FFA720));
            tv.setBackground(context.getResources().getDrawable(R.drawable.message_box_type_coursepackage_bbg));

        } else {
            tv.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) helper.getView(R.id.message_box_item_bbg).getLayoutParams();

        // The first item gets a 10dp gap above its card. Every other row resets the gap to 0, so a
        // reused first-row view does not carry it over.
        if (item.isFirst()) {
            params2.topMargin = Utils.dp2px(10);
        } else {
            params2.topMargin = Utils.dp2px(0);
        }

        ViewUtil.addRoundShadow(context, helper.getView(R.id.message_box_item_bbg));
        // The footer appears only on the item flagged as bottom, and only while showNoMoreData is
        // true.
        helper.setVisible(R.id.message_box_item_no_more_data_layout,item.isBottom() && showNoMoreData ? true : false);

    }

    /**
     * Only stores the flag; rows pick it up the next time convert runs, so the list must be
     * redrawn before the change shows.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
