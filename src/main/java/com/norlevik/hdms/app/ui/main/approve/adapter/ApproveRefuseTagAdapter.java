/*
 * Adapts a list of UserTag values to one text label each, showing the tag's name. The count and
 * items come straight from that list, and each id is simply the position.
 */
package com.norlevik.hdms.app.ui.main.approve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.login.model.UserTag;

import java.util.List;

/**
 * Preset reasons for a FlowTagLayout, one label a reason; it shows the caller's list, so the
 * caller fills it and calls notifyDataSetChanged.
 */
public class ApproveRefuseTagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UserTag> mDataList;

    public ApproveRefuseTagAdapter(Context context, List<UserTag> dataList) {
        this.mContext = context;
        // Kept by reference rather than copied, so later changes the caller makes to the list show
        // up once notifyDataSetChanged is called.
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh label on every call without reusing convertView. Passing parent with
        // false applies the parent's layout params without attaching the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.approve_refuse_tag_item_layout, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.approve_refuse_tag_item_textview);
        textView.setText(mDataList.get(position).getName());
        return view;
    }
}
