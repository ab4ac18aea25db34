/*
 * Presents the discussion-thread hits of a global search as a header plus a non-scrolling list.
 * setData records the fragment, rebuilds the backing list from getThreadItems and sets up the
 * header. notifyDataChanged gives that list to the adapter. Unlike the course and document lists,
 * the query string is first split by SearchUtil.parseKeys and passed as several keys. Row taps
 * send the Discuss at that position to the fragment's didSelectedThread.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussAdapter;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.BaseGSFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.SearchUtil;

import java.util.ArrayList;
import java.util.List;

public class GSThreadListView extends LinearLayout {

    private Context mContext;
    private NoScrollListView listView;
    private DiscussAdapter adapter;
    private HomeHeaderView headerView;
    private GlobalSearchData data;
    // 全文搜索页面对象
    private BaseGSFragment fragment;
    /**
     * Shared between the adapter and the click handler. Positions in the list view map one to one
     * onto this list.
     */
    private List dataArray = new ArrayList();

    public GSThreadListView(Context context) {
        this(context, null);
    }

    public GSThreadListView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GSThreadListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        mContext = context;
        View.inflate(context, R.layout.gs_all_thread_layout, this);
        listView = findViewById(R.id.gs_all_thread_listview);
        headerView = findViewById(R.id.gs_all_thread_header);
        adapter = new DiscussAdapter(context, R.layout.discuss_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);

    }

    public void setData(GlobalSearchData data, BaseGSFragment fragment, HomeHeaderView.OnShowAllListener onShowAllListener, String key) {
        this.data = data;
        this.fragment = fragment;
        // Cleared unconditionally, so passing null data empties the list but leaves the header's
        // visibility as it was.
        dataArray.clear();
        if (data != null) {
            // Zero thread hits hides the header, and the previous search keys stay on the adapter.
            if (data.getThreadItems().size() == 0) {
                headerView.setVisibility(GONE);
            } else {
                headerView.setVisibility(VISIBLE);
                headerView.setData(data);
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_GSShowAll);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                headerView.setOnShowAllListener(onShowAllListener);
                // The raw query goes through SearchUtil.parseKeys, and the adapter receives the
                // resulting keys rather than the single string.
                adapter.setSearchKeys(SearchUtil.parseKeys(key));
                dataArray.addAll(data.getThreadItems());
            }
        }
    }


    /**
     * setData does not touch the adapter, so this call is what makes new rows visible.
     */
    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cast from the raw list. Only getThreadItems results are ever added to it here.
            Discuss discuss = (Discuss) dataArray.get(position);
            if (fragment != null && discuss != null) {
                fragment.didSelectedThread(discuss);
            }
        }
    };

}
