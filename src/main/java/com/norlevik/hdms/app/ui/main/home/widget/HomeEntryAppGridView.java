/*
 * Shows a home tile's items as a non-scrolling grid of entry points and opens a tapped one through
 * didSelectedEntryApp. setTileModel refills dataArray from the model's items, and
 * notifyDataChanged hands that list to the adapter. A tap reads dataArray by position, so the grid
 * and the list must stay in step.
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
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeEntryAppGridAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeEntryAppGridView extends HomeLinearLayout {

    private NoScrollGridView gridView;
    private HomeEntryAppGridAdapter adapter;
    private HomeTileModel tileModel;
    private List<TopTileItem> dataArray = new ArrayList<>();

    public HomeEntryAppGridView(Context context) {
        this(context, null);
    }

    public HomeEntryAppGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeEntryAppGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.home_entry_app_layout, this);
        gridView = this.findViewById(R.id.home_entry_app_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null element in the item list is skipped rather than opened.
                TopTileItem topTileItem = dataArray.get(position);
                if (topTileItem != null) {
                    didSelectedEntryApp(topTileItem);
                }
            }
        });
        adapter = new HomeEntryAppGridAdapter(context, R.layout.home_entry_app_item_layout, dataArray);
        gridView.setAdapter(adapter);
    }

    public void setTileModel(HomeTileModel homeTileModel) {
        // A null model is ignored, so the grid keeps its previous items.
        if (homeTileModel == null) {
            return;
        }
        this.tileModel = homeTileModel;
        dataArray.clear();
        dataArray.addAll(homeTileModel.getData().getItems());

    }

    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }
}
