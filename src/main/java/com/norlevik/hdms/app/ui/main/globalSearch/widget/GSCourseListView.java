/*
 * Shows the course hits of a global search as a non-scrolling list under a header, so it can sit
 * inside a larger results page. A caller passes the search data, the owning fragment, a show-all
 * listener and the query to setData, which refills the backing list and sets up the header. The
 * caller then calls notifyDataChanged to hand that list to the adapter. Tapping a row reads the
 * course at that position from the same list and passes it to the fragment.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.center.adapter.CenterAdapter;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.BaseGSFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class GSCourseListView extends LinearLayout {

    private Context mContext;
    private NoScrollListView listView;
    private CenterAdapter adapter;
    private HomeHeaderView headerView;
    private GlobalSearchData data;
    // 全文搜索页面对象
    private BaseGSFragment fragment;
    /**
     * Backing list shared by the adapter and the click listener. setData refills it in place, so a
     * tapped row's position indexes straight into it.
     */
    private List dataArray = new ArrayList();

    public GSCourseListView(Context context) {
        this(context, null);
    }

    public GSCourseListView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public GSCourseListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        mContext = context;
        View.inflate(context, R.layout.gs_all_course_layout, this);
        listView = findViewById(R.id.gs_all_course_listview);
        headerView = findViewById(R.id.gs_all_course_header);
        // The adapter is built over the same list object that setData later clears and refills.
        adapter = new CenterAdapter(context, R.layout.center_item_layout, dataArray);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);

    }

    public void setData(GlobalSearchData data, BaseGSFragment fragment, HomeHeaderView.OnShowAllListener onShowAllListener, String key) {
        this.data = data;
        this.fragment = fragment;
        // Cleared first, so a null or empty result leaves no rows from an earlier search.
        dataArray.clear();
        // With null data the header keeps whatever visibility it had before, and only the rows are
        // emptied.
        if (data != null) {
           // With no course hits the header is hidden, and the search key and show-all listener
           // keep their earlier values.
           if (data.getCourseItems().size() == 0) {
                headerView.setVisibility(GONE);
            } else {
                headerView.setVisibility(VISIBLE);
                headerView.setData(data);
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_GSShowAll);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                headerView.setOnShowAllListener(onShowAllListener);
                adapter.setSearchKey(key);
                dataArray.addAll(data.getCourseItems());
            }
        }
    }


    /**
     * setData does not refresh the adapter, so call this after it for the new rows to appear.
     */
    public void notifyDataChanged() {
        adapter.replaceAll(dataArray);
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The raw list is cast to Course. In this class it is filled only from getCourseItems.
            Course course = (Course) dataArray.get(position);
            if (fragment != null && course != null) {
                fragment.didSelectedCourse(course);
            }

        }
    };
}
