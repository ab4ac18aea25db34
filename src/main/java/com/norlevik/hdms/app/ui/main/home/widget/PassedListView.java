/*
 * Shows a home-screen block of passed courses in a list that does not scroll on its own, under a
 * header with no intent and no action. setTileModel only stores the model's passed list. The list
 * on screen changes when notifyDataChanged hands that list to the adapter.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.CoursePassed;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.PassedAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.List;

public class PassedListView extends HomeLinearLayout {

    private HomeHeaderView headerView;
    private NoScrollListView listView;

    private PassedAdapter adapter;

    private List<CoursePassed> dataArray;
    private HomeTileModel tileModel;

    public PassedListView(Context context) {
        this(context, null);
    }

    public PassedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.home_passed_layout, this);

        listView = (NoScrollListView) findViewById(R.id.home_passed_listview);
        headerView = (HomeHeaderView) findViewById(R.id.home_passed_header);

        // The adapter is created while dataArray is still null; its content arrives later through
        // replaceAll.
        adapter = new PassedAdapter(context, R.layout.home_passed_item_layout, dataArray);
        listView.setAdapter(adapter);
    }

    public void setTileModel(HomeTileModel model) {

        tileModel = model;

        // A null model leaves the header and the stored list as they were.
        if (model != null) {
            headerView.setTileModel(model);

            headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_None);
            headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_None);

            dataArray = model.getData().getPassed();
        }
    }

    public void notifyDataChanged() {
        // Replaces the adapter's rows with the list from the last non-null model.
        adapter.replaceAll(dataArray);
    }
}
