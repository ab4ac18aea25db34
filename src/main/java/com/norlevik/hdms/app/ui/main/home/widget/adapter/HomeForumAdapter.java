/*
 * Backs a ListView of forum entries that use two row layouts, chosen per entry by whether it is
 * marked top. getItemViewType maps each entry to one of the two type constants. getView then
 * inflates or reuses a row of that type and keeps its child views in a holder stored as the row's
 * tag. Top rows show only a name and a divider, while normal rows also show a circular image, the
 * last poster and a time.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.HomeDiscuss;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;

import java.util.List;

public class HomeForumAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType; they must stay in the range 0 to getViewTypeCount() - 1,
     * which is 0 and 1 here.
     */
    public static final int HomeForumAdapter_Type_Top = 0;
    public static final int HomeForumAdapter_Type_Normal = 1;

    private Context mContext;
    /**
     * The list is held by reference, so changes the caller makes to it appear once the list view
     * queries the adapter again.
     */
    private List<HomeDiscuss> ls;
    private LayoutInflater inflater;

    public HomeForumAdapter(Context context, List<HomeDiscuss> ls) {
        mContext = context;
        this.ls = ls;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list recycle top and normal rows separately, so a convertView
        // passed back to getView carries the holder type that matches its position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries flagged top use the top layout, and every other entry uses the normal layout.
        HomeDiscuss homeDiscuss = (HomeDiscuss) getItem(position);
        if (homeDiscuss.isTop()){
            return HomeForumAdapter_Type_Top;
        }else {
            return HomeForumAdapter_Type_Normal;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(mContext);
        HomeDiscuss homeDiscuss = (HomeDiscuss) getItem(position);
        int type = getItemViewType(position);
        TopView topView = null;
        NormalView normalView = null;
        // A fresh row inflates the layout for its type and keeps the found child views in a
        // holder, so later bindings skip findViewById.
        if (convertView == null){
            if (type == HomeForumAdapter_Type_Top){
                convertView = inflater.inflate(R.layout.home_forum_top_item_layout,parent,false);
                topView = new TopView();
                topView.nameTextView = convertView.findViewById(R.id.home_forum_item_ontop_name);
                topView.line = convertView.findViewById(R.id.home_forum_item_ontop_line);
                convertView.setTag(topView);
            }else if (type == HomeForumAdapter_Type_Normal){
                convertView = inflater.inflate(R.layout.home_forum_item_layout,parent,false);
                normalView = new NormalView();
                normalView.nameTextView = convertView.findViewById(R.id.home_forum_item_unontop_name);
                normalView.icon = convertView.findViewById(R.id.home_forum_item_unontop_icon);
                normalView.lastPosterTextView = convertView.findViewById(R.id.home_forum_item_unontop_last_poster);
                normalView.timeTextView = convertView.findViewById(R.id.home_forum_item_unontop_time);
                convertView.setTag(normalView);
            }
        }else {
            // A reused row always comes from the same view type, so its tag can be cast to the
            // matching holder.
            if (type == HomeForumAdapter_Type_Top){
                topView = (TopView) convertView.getTag();
            }else if (type == HomeForumAdapter_Type_Normal){
                normalView = (NormalView) convertView.getTag();
            }
        }

        if (type == HomeForumAdapter_Type_Top){
            topView.nameTextView.setText(homeDiscuss.getName());
            // Only the last top entry shows its divider, which marks the end of the top block; the
            // others use GONE so the divider takes no space.
            if (homeDiscuss.isLastTop()){
                topView.line.setVisibility(View.VISIBLE);
            }else {
                topView.line.setVisibility(View.GONE);
            }
        }else if (type == HomeForumAdapter_Type_Normal){
            normalView.nameTextView.setText(homeDiscuss.getName());
            normalView.lastPosterTextView.setText(homeDiscuss.getLastPoster());
            normalView.timeTextView.setText(homeDiscuss.getLastPost());
            // The icon is set to circle mode on every binding, before the image is loaded into it.
            normalView.icon.setCircle();
            ImageLoaderUtil.sx_displayImage(homeDiscuss.getImage(),normalView.icon);
        }

        return convertView;
    }


    /**
     * Holder for a top row's views, stored as the row's tag when the row is first inflated.
     */
    public class TopView{
        TextView nameTextView;
        View line;
    }

    /**
     * Holder for a normal row's views, filled once at inflation and read back from the tag on
     * reuse.
     */
    public class NormalView{
        RoundImageView icon;
        TextView nameTextView;
        TextView lastPosterTextView;
        TextView timeTextView;
    }
}
