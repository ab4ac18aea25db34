/*
 * Lets the user filter a list of department statistics entries by a submitted keyword and open a
 * per-person screen for a chosen result. The list arrives as a serializable extra in the launching
 * intent. onCreate reads the list, puts a search view into the toolbar and calls initView, which
 * attaches a click listener and an adapter backed by searchData. Only submitting a query runs
 * search(), which rebuilds searchData from originData by name match; typing alone does nothing.
 * The click handler indexes the same searchData list the adapter shows, so list positions map
 * straight to its entries.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.PosCourseStatisticsAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoSetsData;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PosCourseStatisticsSearchActivity extends BaseActivity {

    /**
     * Extra key under which the caller must put the serializable list of DeptInfoSetsData to
     * search.
     */
    public static final String Intent_PosCourseStatisticsSearchActivity_OriginData = "Intent_PosCourseStatisticsSearchActivity_OriginData";
    /**
     * Unfiltered source list. onCreate replaces it with the intent extra, so it can become null
     * when the extra is absent, which search() checks.
     */
    private List<DeptInfoSetsData> originData = new ArrayList<>();
    /**
     * Entries matched by the latest submitted query. The adapter and the click handler both use
     * this one list.
     */
    private List<DeptInfoSetsData> searchData = new ArrayList<>();
    private PosCourseStatisticsAdapter mAdapter;
    private HikingSearchView mSearchView;
    private String keyWord;
    private Toolbar coboToolbar;
    private ListView listView;

    @Override
    protected int getLayoutResource() {
        return R.layout.pos_course_statistics_search_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coboToolbar = findViewById(R.id.cobo_toolbar);
        // Unchecked cast: the caller must pass a List of DeptInfoSetsData under this key, or the
        // loop in search() fails on its elements.
        originData = (List<DeptInfoSetsData>) getIntent().getSerializableExtra(Intent_PosCourseStatisticsSearchActivity_OriginData);

        mSearchView = new HikingSearchView(this);
        mSearchView.setQueryHint("输入员工姓名搜索");
        mSearchView.setTextColor(getResources().getColor(R.color._666666));
        mSearchView.setHintTextColor(getResources().getColor(R.color._999999));

        mSearchView.setIconifiedByDefault(true);
        // Expands the search field at once so the user can type without tapping the icon first.
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWord = query;
                search();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text edits to the default handling; results change only
                // on submit.
                return false;
            }
        });
        // coboToolbar was assigned a few lines above; it must be found before the search view is
        // added to it.
        coboToolbar.addView(mSearchView);
        ViewUtil.addBottomShadow(this, coboToolbar);
        initView();
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.pos_course_statistics_search_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into searchData, because that list backs the adapter.
                DeptInfoSetsData data = searchData.get(position);
                if (data != null) {
                    Intent intent = new Intent(PosCourseStatisticsSearchActivity.this, PosCourseStatisticsPersonActivity.class);
                    // These keys are plain strings, so the receiving activity has to read exactly
                    // the same names.
                    intent.putExtra("Intent_PosCourseStatisticsPersonActivity_Total", data.getTotal());
                    intent.putExtra("Intent_PosCourseStatisticsPersonActivity_Eid", data.getEid());
                    startActivity(intent);
                }
            }
        });

        mAdapter = new PosCourseStatisticsAdapter(PosCourseStatisticsSearchActivity.this, R.layout.pos_course_statistics_item_layout, searchData);
        listView.setAdapter(mAdapter);
    }

    private void search() {

        // refreshData runs on every submit, before the keyword and data checks.
        super.refreshData();

        // A null or empty keyword returns early and leaves the previous results on screen.
        if (this.keyWord == null || this.keyWord.isEmpty()) {
            return;
        }

        // With no source data there is nothing to match, so the empty state is shown.
        if (originData == null || originData.size() == 0) {
            this.showEmpty(listView);
            return;
        }

        searchData.clear();
        for (DeptInfoSetsData sets : originData) {
            // Case-sensitive substring match: the keyword "Li" matches "Li Wei" but not "li wei".
            if (sets.getName().contains(keyWord)) {
                searchData.add(sets);
            }
        }

        // When nothing matched, the empty view is shown and the adapter is not refreshed.
        if (searchData.size() <= 0) {
            this.showEmpty(listView);
            return;
        }

        this.showContent();
        // Hands the adapter the same list object it was constructed with.
        mAdapter.replaceAll(searchData);
    }
}
