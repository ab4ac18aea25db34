/*
 * Shows a home tile's generic items in a non-scrolling list and opens a tapped item through
 * didSelectedItem. setTileModel copies the model's items into dataArray, and notifyDataChanged
 * then passes that list to the adapter, so both calls are needed before new items appear.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeDeputyListAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HomeDeputyListView extends HomeLinearLayout {
    private NoScrollListView listView;
    private HomeDeputyListAdapter adapter;
    /**
     * Raw list expected to hold TopTileItem objects; the tap handler casts its element by
     * position.
     */
    private List dataArray = new ArrayList<>();
    private HomeTileModel tileModel;

    public HomeDeputyListView(Context context) {
        this(context, null);
    }
    public HomeDeputyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HomeDeputyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.home_deputy_list_layout, this);
        listView = this.findViewById(R.id.home_deputy_list_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataArray directly, so this list must match what the
                // adapter shows.
                TopTileItem topTileItem = (TopTileItem) dataArray.get(position);
                if (topTileItem != null) {
                    didSelectedItem(topTileItem);
                }
            }
        });
        adapter = new HomeDeputyListAdapter(context, R.layout.home_deputy_list_item_layout, dataArray);
        listView.setAdapter(adapter);
    }

    public void setTileModel(HomeTileModel homeTileModel) {
        // A null model is ignored, so the previous items and model stay in place.
        if (homeTileModel == null) {
            return;
        }
        this.tileModel = homeTileModel;
        dataArray.clear();
        dataArray.addAll(homeTileModel.getData().getItems());
    }

    public void notifyDataChanged(){
        adapter.replaceAll(dataArray);
    }
}
