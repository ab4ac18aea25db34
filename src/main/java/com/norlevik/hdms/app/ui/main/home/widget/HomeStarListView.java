/*
 * Home-page tile showing a section's top-show entries in a non-scrolling list under a
 * HomeHeaderView whose body tap opens the talent screen. setTileModel and setDataArray only
 * replace the held list; the adapter receives it only when notifyDataChanged is called.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeStarAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowItem;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.List;

public class HomeStarListView extends HomeLinearLayout {

    private NoScrollListView listView;
    private HomeHeaderView headerView;

    private HomeTileModel tileModel;
    private List<TopShowItem> dataArray;
    private HomeStarAdapter adapter;

    public HomeStarListView(Context context) {
        this(context, null);
    }

    public HomeStarListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.home_star_layout, this);
        listView = (NoScrollListView) findViewById(R.id.home_star_listview);
        headerView = (HomeHeaderView) findViewById(R.id.home_star_header);
        adapter = new HomeStarAdapter(context, R.layout.home_star_item_layout, dataArray);
        listView.setAdapter(adapter);
    }

    /**
     * The parameter is a raw List assigned unchecked to List<TopShowItem>, so element types are
     * not checked here.
     */
    public void setDataArray(List dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * A null model leaves both the header and the held list unchanged.
     */
    public void setTileModel(HomeTileModel tileModel) {
        this.tileModel = tileModel;

        if (tileModel != null) {
            headerView.setTileModel(tileModel);
            headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Star);
            headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

            dataArray = tileModel.getData().getTopShows();
        }

    }

    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }
}
