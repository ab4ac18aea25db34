/*
 * Shows the to-answer discussion list with a two-entry drop-down that switches between ascending
 * and descending creation order. Picking an entry sets the inherited orderby field, copies that
 * entry's text into the label and reloads through firstLoadData.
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

public class DiscussToAnswerFragment extends BaseDiscussFragment implements View.OnClickListener {

    private TextView orderbyTextView;

    /**
     * Sets type "10" but leaves orderby at whatever value the base class starts with.
     */
    public static DiscussToAnswerFragment newInstance(String param) {
        DiscussToAnswerFragment fragment = new DiscussToAnswerFragment();
        fragment.param = param;
        fragment.type = "10";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discuss_toanswer_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {

        // Views are bound into the inherited ptr and refreshLayout fields before super.initView
        // runs.
        ptr = (ListView) findViewById(R.id.discuss_toanswer_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_toanswer_refresh_layout);

        orderbyTextView = (TextView) findViewById(R.id.discuss_toanswer_orderby_textview);
        orderbyTextView.setOnClickListener(this);

        super.initView();
    }

    @Override
    public void onClick(View v) {
        // Only orderbyTextView uses this listener, so any click builds the order menu and drops it
        // down under the clicked view.
        final List<String> titles = new ArrayList<>();
        titles.add("按时间正序排");
        titles.add("按时间倒序排");
        new TTMenuView(getmActivity())
                .setTitles(titles)
                .setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 maps to "creation" and 1 to "creationdesc"; titles is final
                        // so the listener reads the same list for the label, and position 1 shows
                        // the second title.
                        if (position == 0) {
                            orderby = "creation";
                        }
                        else if (position == 1) {
                            orderby = "creationdesc";
                        }
                        orderbyTextView.setText(titles.get(position));
                        firstLoadData();
                    }
                })
                .showAsDropDown(v);
    }
}
