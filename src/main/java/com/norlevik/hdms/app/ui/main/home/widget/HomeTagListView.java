/*
 * Home-page tile listing a section's tag items under a HomeHeaderView set to open the tag list
 * screen. setTileModel swaps in the model's item list, and notifyDataChanged passes it to the
 * adapter. Row taps look the item up in that same list by position, so both calls are needed for
 * positions to match what is shown. Tab items open the home list for that item, and other items go
 * to didSelectedItem inherited from HomeLinearLayout.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.HomeListActivity;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeTagAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.List;

public class HomeTagListView extends HomeLinearLayout {

    private Context mContext;
    private NoScrollListView listView;
    private HomeHeaderView headerView;

    private HomeTileModel tileModel;
    private List<TopTileItem> dataArray;
    private HomeTagAdapter adapter;

    public HomeTagListView(Context context) {
        this(context, null);
    }

    public HomeTagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.home_tag_layout, this);
        listView = (NoScrollListView) findViewById(R.id.home_tag_listview);
        headerView = (HomeHeaderView) findViewById(R.id.home_tag_header);
        adapter = new HomeTagAdapter(context, R.layout.home_tag_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * A null model leaves the header and the held list as they were. The adapter is only updated
     * later, by notifyDataChanged.
     */
    public void setTileModel(HomeTileModel tileModel) {
        this.tileModel = tileModel;

        if (tileModel != null) {
            headerView.setTileModel(tileModel);
            headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Tag);
            headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);

            dataArray = tileModel.getData().getItems();
        }
    }


    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes dataArray directly, which matches the rows only if this list
            // was last passed to the adapter.
            TopTileItem item = dataArray.get(position);
            if (item != null) {
                if (item.istab()) {
                    // Unlike the header's normal route, no list type extra is sent here, only the
                    // item's eid as parent and its name.
                    Intent intent = new Intent(mContext, HomeListActivity.class);
                    intent.putExtra("Intent_HomeListActivity_Eparent_id", item.getEid());
                    intent.putExtra("Intent_HomeListActivity_Name", item.getName());
                    mContext.startActivity(intent);
                }
                else {
                    didSelectedItem(item);
                }
            }

        }
    };
}
