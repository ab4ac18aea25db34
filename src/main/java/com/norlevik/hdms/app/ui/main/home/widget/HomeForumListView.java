/*
 * Shows a home tile's forum discussions as a non-scrolling list under a header set up to open the
 * forum section. setTileModel configures the header and refills dataArray, the list given to the
 * adapter. notifyDataChanged then asks the adapter to redraw. A tap reads the same list by
 * position and opens the discussion through didSelectedDiscuss.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.HomeDiscuss;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeForumAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HomeForumListView extends HomeLinearLayout {
    private NoScrollListView listView;
    private HomeHeaderView headerView;
    private HomeForumAdapter adapter;
    private HomeTileModel tileModel;
    /**
     * Filled in place rather than replaced, because this instance is the one handed to the
     * adapter.
     */
    private List<HomeDiscuss> dataArray = new ArrayList<>();


    public HomeForumListView(Context context) {
        this(context, null);
    }
    public HomeForumListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeForumListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.home_forum_layout, this);
        listView = this.findViewById(R.id.home_forum_listview);
        headerView = this.findViewById(R.id.home_forum_header);
        adapter = new HomeForumAdapter(context, dataArray);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeDiscuss homeDiscuss = dataArray.get(position);
            if (homeDiscuss != null) {
                didSelectedDiscuss(homeDiscuss);
            }
        }
    };

    public void setTileModel(HomeTileModel homeTileModel) {
        // A null model still replaces tileModel but leaves the header and the shown discussions
        // unchanged.
        this.tileModel = homeTileModel;
        if (homeTileModel != null) {
            this.headerView.setTileModel(homeTileModel);
            headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Forum);
            headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
            dataArray.clear();
            dataArray.addAll(homeTileModel.getData().getForums());
        }

    }

    /**
     * Must be called after setTileModel for the refilled discussions to appear.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}
