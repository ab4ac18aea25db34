/*
 * Feeds the "all" search page a list of result groups, one row per GlobalSearchData, each shown by
 * a course, document or thread list view chosen from the group's type string. Rows are recycled
 * only when the recycled view was built for the same type, which is stored as a keyed tag on the
 * row. A holder stored as the row's plain tag gives access to the container the list view sits in.
 * Each getView pushes the group, owning fragment, show-all listener and current keyword into that
 * list view and tells it to refresh.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.globalSearch.fragment.BaseGSFragment;
import com.norlevik.hdms.app.ui.main.globalSearch.model.GlobalSearchData;
import com.norlevik.hdms.app.ui.main.globalSearch.widget.GSCourseListView;
import com.norlevik.hdms.app.ui.main.globalSearch.widget.GSEdocListView;
import com.norlevik.hdms.app.ui.main.globalSearch.widget.GSThreadListView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;

import java.util.List;

public class GSAllAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType; 0 (the BaseAdapter default) means an unrecognised
     * type and gets no inner list view.
     */
    public static final int GSAllAdapter_Course = 1;
    public static final int GSAllAdapter_Edoc = 2;
    public static final int GSAllAdapter_Thread = 3;

    private List<GlobalSearchData> ls;
    private BaseGSFragment mFragment;
    private Context mContext;
    private HomeHeaderView.OnShowAllListener onShowAllListener;
    private LayoutInflater inflater;
    private String key;

    public GSAllAdapter(BaseGSFragment fragment, Context context, List<GlobalSearchData> ls, HomeHeaderView.OnShowAllListener onShowAllListener) {
        this.mFragment = fragment;
        this.mContext = context;
        this.onShowAllListener = onShowAllListener;
        // The list is kept by reference, not copied, so the caller's later changes show up here
        // once the adapter is notified.
        this.ls = ls;
    }


    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int i) {
        return ls.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; no stable ids are used.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        GlobalSearchData data = ls.get(position);
        String type = data.getType();
        // Matching ignores case; the three course sources share one row kind, e.g. "CourseStore"
        // maps to 1.
        if (type.equalsIgnoreCase("coursecenter") || type.equalsIgnoreCase("coursestore") || type.equalsIgnoreCase("deptcenter")) {
            return GSAllAdapter_Course;
        } else if (type.equalsIgnoreCase("edoc")) {
            return GSAllAdapter_Edoc;
        } else if (type.equalsIgnoreCase("thread")) {
            return GSAllAdapter_Thread;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        inflater = LayoutInflater.from(mContext);
        GlobalSearchData item = (GlobalSearchData) getItem(i);
        int type = getItemViewType(i);
        // A recycled row built for a different kind is dropped and rebuilt, e.g. a document row
        // (2) offered for a course position (1).
        if (convertView != null) {
            Integer t = (Integer) convertView.getTag(R.id.GLSearch_ConvertView_Type);
            if (t.intValue() != type) {//type不同
                convertView = null;
            }
        }
        GSCourseListView gsCourseListView = null;
        GSEdocListView gsEdocListView = null;
        GSThreadListView gsThreadListView = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_adapter_bbg_layout, viewGroup, false);
            // The kind tag is what the recycling check above reads back, so it must be set on
            // every freshly inflated row.
            convertView.setTag(R.id.GLSearch_ConvertView_Type, Integer.valueOf(type));
            // The holder keeps the container so a recycled row does not need findViewById again.
            AdapterView adapterView = new AdapterView();
            adapterView.container = convertView.findViewById(R.id.home_adapter_bbg);
            // For kind 0 nothing is added, leaving an empty container and all three list view
            // variables null.
            switch (type) {
                case GSAllAdapter_Course: {
                    gsCourseListView = new GSCourseListView(mContext);
                    adapterView.container.addView(gsCourseListView);
                }
                break;
                case GSAllAdapter_Edoc: {
                    gsEdocListView = new GSEdocListView(mContext);
                    adapterView.container.addView(gsEdocListView);
                }
                break;
                case GSAllAdapter_Thread: {
                    gsThreadListView = new GSThreadListView(mContext);
                    adapterView.container.addView(gsThreadListView);
                }
                break;
            }
            convertView.setTag(adapterView);
        } else {
            // A reused row already holds its list view; it is found by scanning the container's
            // children for the matching class.
            AdapterView adapterView = (AdapterView) convertView.getTag();
            switch (type) {
                case GSAllAdapter_Course: {
                    for (int j = 0; j < adapterView.container.getChildCount(); j++) {
                        View c = adapterView.container.getChildAt(j);
                        if (c instanceof GSCourseListView) {
                            gsCourseListView = (GSCourseListView) c;
                        }
                    }
                }
                break;
                case GSAllAdapter_Edoc: {
                    for (int j = 0; j < adapterView.container.getChildCount(); j++) {
                        View c = adapterView.container.getChildAt(j);
                        if (c instanceof GSEdocListView) {
                            gsEdocListView = (GSEdocListView) c;
                        }
                    }
                }
                break;
                case GSAllAdapter_Thread: {
                    for (int j = 0; j < adapterView.container.getChildCount(); j++) {
                        View c = adapterView.container.getChildAt(j);
                        if (c instanceof GSThreadListView) {
                            gsThreadListView = (GSThreadListView) c;
                        }
                    }
                }
                break;
            }
        }

        // Each bind hands over the current key so the list view can use the latest search term,
        // then refreshes it; null checks skip rows of kind 0.
        if (item != null) {
            switch (type) {
                case GSAllAdapter_Course: {
                    if (gsCourseListView != null) {
                        gsCourseListView.setData(item, mFragment, onShowAllListener, key);
                        gsCourseListView.notifyDataChanged();
                    }
                }
                break;
                case GSAllAdapter_Edoc: {
                    if (gsEdocListView != null) {
                        gsEdocListView.setData(item, mFragment, onShowAllListener, key);
                        gsEdocListView.notifyDataChanged();
                    }
                }
                break;
                case GSAllAdapter_Thread: {
                    if (gsThreadListView != null) {
                        gsThreadListView.setData(item, mFragment, onShowAllListener, key);
                        gsThreadListView.notifyDataChanged();
                    }
                }
                break;
            }
        }
        return convertView;
    }

    /**
     * Row holder stored as the row's untagged tag; only the container is cached.
     */
    public class AdapterView {
        LinearLayout container;
    }

    /**
     * Only stores the keyword; rows pick it up on their next getView, so the caller must notify
     * the adapter for visible rows to change.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
