/*
 * Binds each row of the deputy home list, where a row is either a StudyMapChild or a
 * HomeTileModel; any other object leaves the recycled row untouched. Both branches fill the same
 * row layout: an optional section header, a nested non-scrolling list fed by a fresh
 * HomeDeputyListAdapter, and a no-more-data footer. The owning fragment sets the two flags, and
 * convert reads them while binding, so a change takes effect only on rows bound after it.
 */
package com.norlevik.hdms.app.ui.main.home.adapter;

import android.content.Context;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.main.home.widget.adapter.HomeDeputyListAdapter;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChild;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class HomeDeputyAdapter extends QuickAdapter<Object> {

    /**
     * When false, every row's header is hidden; the fragment turns it off when all items are
     * merged into a single group.
     */
    private boolean showHeaderView;

    public HomeDeputyAdapter(Context context, int layoutResId, List<Object> data) {
        super(context, layoutResId, data);
    }

    /**
     * Combined with each model's bottom flag, so the footer only appears under the last row once
     * the fragment has ended paging.
     */
    private boolean showNoMoreData;

    @Override
    protected void convert(BaseAdapterHelper helper, Object o) {
        if (o instanceof StudyMapChild) {
            StudyMapChild studyMapChild = (StudyMapChild)o;
            HomeHeaderView headerView = helper.getView(R.id.home_deputy_list_header);
            if (showHeaderView) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_ShowAll);
                // More than eight entries gives the header its normal action, otherwise none; e.g.
                // a total of 9 shows it, a total of 8 does not.
                headerView.setActionType(studyMapChild.getData().getTotal() > 8 ? HomeHeaderView.HomeHeaderView_ActionType_Normal : HomeHeaderView.HomeHeaderView_ActionType_None);
                headerView.setChild(studyMapChild);
            }else{
                headerView.setVisibility(View.GONE);
            }
            List itemList = studyMapChild.getData().getItems();
            HomeDeputyListAdapter adapter = new HomeDeputyListAdapter(context, R.layout.home_deputy_list_item_layout, itemList);
            NoScrollListView listView = helper.getView(R.id.home_deputy_list_listview);
            listView.setAdapter(adapter);
            // Unlike the tile branch, the nested list stays visible here even when its item list
            // is empty.
            helper.setVisible(R.id.home_deputy_list_listview, true);
            helper.setVisible(R.id.home_deputy_list_no_more_data_layout, studyMapChild.isBottom() && showNoMoreData);
        }else if(o instanceof HomeTileModel){
            HomeTileModel homeTileModel = (HomeTileModel)o;
            HomeHeaderView headerView = helper.getView(R.id.home_deputy_list_header);
            if (showHeaderView) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_ShowAll);
                headerView.setActionType(homeTileModel.getData().getTotal() > 8 ? HomeHeaderView.HomeHeaderView_ActionType_Normal : HomeHeaderView.HomeHeaderView_ActionType_None);
                headerView.setTileModel(homeTileModel);
            }else{
                headerView.setVisibility(View.GONE);
            }
            List itemList = homeTileModel.getData().getItems();
            // Hidden when the item list is null or empty, so an empty tile shows only its header
            // and, on the last row, the footer.
            helper.setVisible(R.id.home_deputy_list_listview, itemList != null && itemList.size() > 0);
            HomeDeputyListAdapter adapter = new HomeDeputyListAdapter(context, R.layout.home_deputy_list_item_layout, itemList);
            NoScrollListView listView = helper.getView(R.id.home_deputy_list_listview);
            listView.setAdapter(adapter);
            helper.setVisible(R.id.home_deputy_list_no_more_data_layout, homeTileModel.isBottom() && showNoMoreData);
        }
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    public void setShowHeaderView(boolean showHeaderView) {
        this.showHeaderView = showHeaderView;
    }
}
