/*
 * Lists discussion threads for the fixed type "10" and adds a control that sets the sort order,
 * while BaseDiscussFragment does the listing and refreshing. Tapping the control opens a two-item
 * drop-down menu. Picking an item sets orderby, shows the chosen label on the control and starts
 * the list again from its first load.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab of elite threads of every type, with a control that switches between oldest-first and
 * newest-first.
 */
public class DiscussEliteFragment extends BaseDiscussFragment implements View.OnClickListener {

    private TextView orderbyTextView;

    public static DiscussEliteFragment newInstance(String param) {
        DiscussEliteFragment fragment = new DiscussEliteFragment();
        fragment.param = param;
        // This tab always uses type "10"; param is stored exactly as it was passed.
        fragment.type = "10";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, and its views are found later through
        // findViewById in initView.
        return inflater.inflate(R.layout.discuss_elite_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super so that the fragment's view exists before initView looks up its
        // children.
        initView();
    }

    @Override
    protected void initView() {
        ptr = (ListView) findViewById(R.id.discuss_elite_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_elite_refresh_layout);
        orderbyTextView = (TextView) findViewById(R.id.discuss_elite_orderby_textview);
        orderbyTextView.setOnClickListener(this);
        // ptr and refreshLayout are set before super.initView() so the base class sees this
        // layout's list and refresh views.
        super.initView();
    }

    @Override
    public void onClick(View v) {
        final List<String> titles = new ArrayList<>();
        titles.add("按时间正序排");
        titles.add("按时间倒序排");
        new TTMenuView(getmActivity()).setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 gives "creation" and any other position gives "creationdesc". For
                // example, tapping the second item sets creationdesc.
                orderby = position == 0 ? "creation" : "creationdesc";
                orderbyTextView.setText(titles.get(position));
                // Reloads from the start so the rows already loaded are replaced by rows in the
                // new order.
                firstLoadData();
            }
        }).showAsDropDown(v);
    }
}
