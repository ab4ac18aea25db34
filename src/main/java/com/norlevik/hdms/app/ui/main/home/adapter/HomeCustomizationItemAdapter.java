/*
 * Adapts a list of HomeItem groups, each holding HomeItemDetail children, for an expandable list.
 * getGroupView picks between two looks. A group with children shows an open or closed icon that
 * follows its expansion. A group with no children shows a status icon, like a child row. Children
 * always show the status look, and a footer appears only under the last child. Recycled rows are
 * reused, so each branch sets every view it touches.
 */
package com.norlevik.hdms.app.ui.main.home.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.home.HomeItem;
import com.norlevik.hdms.app.model.home.HomeItemDetail;

import java.util.List;

public class HomeCustomizationItemAdapter extends BaseExpandableListAdapter{

    Context mContext;
    List<HomeItem> group;
    List<HomeItemDetail> child;

    /**
     * The given list is kept as the group data, so later changes to it appear the next time the
     * list asks for views.
     */
    public HomeCustomizationItemAdapter(Context context, List group) {
        this.mContext = context;
        this.group = group;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // This reads getItems() straight from the group.
        return group.get(i).getItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return group.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * IDs are just positions and hasStableIds is false, so the list does not rely on IDs to keep
     * expansion across data changes.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;

        // A new row is inflated only when there is none to recycle. Its views are found once and
        // stored in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_customization_item, parent,false);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.header  =  convertView.findViewById(R.id.home_customization_item_header);
            groupViewHolder.nameTv = (TextView) convertView.findViewById(R.id.home_customization_item_name);
            groupViewHolder.icon = (ImageView) convertView.findViewById(R.id.home_customization_item_icon);
            groupViewHolder.indicatorIv = (ImageView) convertView.findViewById(R.id.home_customization_item_indicator_image);
            groupViewHolder.footer = convertView.findViewById(R.id.home_customization_item_footer);
            convertView.setTag(groupViewHolder);
        } else {

            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        HomeItem item = (HomeItem) getGroup(groupPosition);
        // A group with children acts as a folder. Its indicator is hidden, and its footer is
        // hidden while it is expanded, because the last child's footer closes the block instead.
        if (!emptyItem(item)) {
            groupViewHolder.icon.setImageResource(R.drawable.home_close);
            groupViewHolder.indicatorIv.setVisibility(View.GONE);
            if (isExpanded) {
                groupViewHolder.icon.setImageResource(R.drawable.home_open);
                groupViewHolder.footer.setVisibility(View.GONE);
            } else {
                groupViewHolder.icon.setImageResource(R.drawable.home_close);
                groupViewHolder.footer.setVisibility(View.VISIBLE);
            }
        } else {

            // A group with no children acts as a leaf. Its footer is always shown, and status 1
            // gives the can-go icon with the indicator visible. Any other status gives the no-go
            // icon and hides the indicator.
            groupViewHolder.footer.setVisibility(View.VISIBLE);
            if (item.getStatus() == 1) {
                groupViewHolder.icon.setImageResource(R.drawable.home_can_go);
                groupViewHolder.indicatorIv.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.icon.setImageResource(R.drawable.home_no_go);
                groupViewHolder.indicatorIv.setVisibility(View.GONE);
            }
        }

        // Only the first group shows the header, and recycled rows need it hidden again for every
        // other position.
        if (groupPosition == 0) {
            groupViewHolder.header.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.header.setVisibility(View.GONE);
        }

        groupViewHolder.nameTv.setText(item.getTitle());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_customization_item_detail, parent,false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameTv = (TextView) convertView.findViewById(R.id.home_customization_item_detail_name);
            childViewHolder.icon = (ImageView) convertView.findViewById(R.id.home_customization_item_detail_icon);
            childViewHolder.indicatorIv = (ImageView) convertView.findViewById(R.id.home_customization_item_detail_indicator_image);
            childViewHolder.footer = convertView.findViewById(R.id.home_customization_item_detail_footer);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The footer is shown only under the last child, which closes off the expanded group.
        if (isLastChild) {
            childViewHolder.footer.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.footer.setVisibility(View.GONE);
        }
        HomeItemDetail itemDetail = (HomeItemDetail) getChild(groupPosition, childPosition);
        // The same rule as a leaf group applies here: status 1 shows the can-go icon and the
        // indicator, and any other status shows no-go.
        if (itemDetail.getStatus() == 1) {
            childViewHolder.icon.setImageResource(R.drawable.home_can_go);
            childViewHolder.indicatorIv.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.icon.setImageResource(R.drawable.home_no_go);
            childViewHolder.indicatorIv.setVisibility(View.GONE);
        }

        childViewHolder.nameTv.setText(itemDetail.getTitle());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private boolean emptyItem(HomeItem item) {
        // A null item list counts as empty, as does a list of size 0.
        if (item.getItems() == null || item.getItems().size() <= 0) {
            return true;
        }
        return false;
    }

    public void onClickItem(boolean open) {

    }

    /**
     * Holds a group row's looked-up views in its tag, so recycled rows skip findViewById.
     */
    static class GroupViewHolder {

        View header;
        TextView nameTv;
        ImageView icon;
        ImageView indicatorIv;
        View footer;
    }

    static class ChildViewHolder {

        TextView nameTv;
        ImageView icon;
        ImageView indicatorIv;
        View footer;
    }
}
