/*
 * Adapts a list of UserTag to label views, inflating one view for each tag. Through
 * OnInitSelectedPosition it reports each tag's CHECKED flag as the tag's starting selection. The
 * list belongs to the adapter, and onlyAddAll replaces it wholesale and notifies observers.
 */
package com.norlevik.hdms.app.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.login.model.UserTag;
import com.norlevik.hdms.app.ui.widget.mulChoiceTag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a FlowTagLayout: one label a tag, shown selected from the start when the tag is
 * CHECKED.
 */
public class ConfirmTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    /**
     * The adapter owns this list; entries from the caller's list are copied in, so later changes
     * to that list do not show here.
     */
    private final List<UserTag> mDataList = new ArrayList<>();

    public ConfirmTagAdapter(Context context) {
        this.mContext = context;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent so its layout params apply, but not attached, because the
        // container adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_tag_item_layout, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.confirm_tag_item_textview);
        textView.setText(mDataList.get(position).getName());
        return view;
    }

    /**
     * Shows only the given tags, replacing the ones shown before.
     */
    public void onlyAddAll(List<UserTag> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Gives the starting selection state for the tag at this position; position must fall
        // within the current list.
        return mDataList.get(position).isCHECKED();
    }
}
