/*
 * Lists the document (edoc) hits of a global search as a non-scrolling list with a header above
 * it. setData stores the owning fragment, fills the backing list from getEdocItems and sets up the
 * header, the show-all listener and the search key. notifyDataChanged then passes the list to the
 * adapter's replaceAll. A row tap takes the Edoc at the tapped position from that list and calls
 * the fragment's didSelectedEdoc.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDocAdapter;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.BaseGSFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class GSEdocListView extends LinearLayout {

    private Context mContext;
    private NoScrollListView listView;
    private EDocAdapter adapter;
    private HomeHeaderView headerView;
    private GlobalSearchData data;
    // 全文搜索页面对象
    private BaseGSFragment fragment;
    /**
     * One list object serves as both the adapter's data and the lookup table for clicks. It is
     * refilled in place and never replaced.
     */
    private List dataArray = new ArrayList();

    public GSEdocListView(Context context) {
        this(context, null);
    }

    public GSEdocListView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GSEdocListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        mContext = context;
        View.inflate(context, R.layout.gs_all_edoc_layout, this);
        listView = findViewById(R.id.gs_all_edoc_listview);
        headerView = findViewById(R.id.gs_all_edoc_header);
        adapter = new EDocAdapter(context, R.layout.edoc_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);

    }

    public void setData(GlobalSearchData data, BaseGSFragment fragment, HomeHeaderView.OnShowAllListener onShowAllListener, String key) {
        this.data = data;
        this.fragment = fragment;
        // Emptied before the null and empty checks, so stale hits from a previous query never stay
        // listed.
        dataArray.clear();
        if (data != null) {
            // No document hits hides the header. If data is null, the header is left untouched.
            if (data.getEdocItems().size() == 0) {
                headerView.setVisibility(GONE);
            } else {
                headerView.setVisibility(VISIBLE);
                headerView.setData(data);
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_GSShowAll);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                headerView.setOnShowAllListener(onShowAllListener);
                // The key is handed to the adapter only when there are hits to show.
                adapter.setSearchKey(key);
                dataArray.addAll(data.getEdocItems());
            }
        }
    }


    /**
     * Must follow setData, because setData changes only the backing list and not the adapter.
     */
    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null entry, or a fragment not yet set by setData, makes the tap do nothing.
            Edoc edoc = (Edoc) dataArray.get(position);
            if (fragment != null && edoc != null) {
                fragment.didSelectedEdoc(edoc);
            }
        }
    };

}
