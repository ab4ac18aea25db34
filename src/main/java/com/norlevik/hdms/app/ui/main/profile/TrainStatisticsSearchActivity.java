/*
 * Searches the people held in a DeptInfoPerson from the launching intent by name and opens a
 * detail screen for a chosen match. onCreate reads the extra, puts a search view into the toolbar
 * and calls initView, which attaches a click listener and an adapter backed by searchData.
 * Submitting a query runs search(), which rebuilds searchData from person.getData() by substring
 * match on names. Each click forwards the chosen entry and the person's credit flag to
 * TrainStatisticsPersonActivity. The toolbar and list view fields come from bindView, so they must
 * be set before onCreate's body and initView use them.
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
import com.norlevik.hdms.app.ui.main.profile.adapter.MyTrainStatisticsAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPerson;
import com.norlevik.hdms.app.ui.main.profile.model.DeptInfoPersonData;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainStatisticsSearchActivity extends BaseActivity {

    /**
     * Extra key for the serializable DeptInfoPerson that carries both the list of people and the
     * credit flag.
     */
    public static final String Intent_TrainStatisticsSearchActivity_Person = "Intent_TrainStatisticsSearchActivity_Person";
    private DeptInfoPerson person;
    /**
     * Matches from the latest submitted query, shared by the adapter and the click handler.
     */
    private List<DeptInfoPersonData> searchData = new ArrayList<>();
    private MyTrainStatisticsAdapter mAdapter;
    private HikingSearchView mSearchView;
    private String keyWord;
    private Toolbar coboToolbar;
    private ListView listView;

    @Override
    protected int getLayoutResource() {
        return R.layout.train_statistics_search_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // person is null if the extra is missing; search() checks this before reading its list.
        person = (DeptInfoPerson) getIntent().getSerializableExtra(Intent_TrainStatisticsSearchActivity_Person);

        mSearchView = new HikingSearchView(this);
        mSearchView.setQueryHint("输入员工姓名搜索");
        mSearchView.setTextColor(getResources().getColor(R.color._666666));
        mSearchView.setHintTextColor(getResources().getColor(R.color._999999));

        mSearchView.setIconifiedByDefault(true);
        // Opens the search field at once so typing can start without tapping the icon.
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
                // Returning false leaves text edits to the default handling; filtering happens
                // only on submit.
                return false;
            }
        });
        // Relies on bindView having already assigned coboToolbar.
        coboToolbar.addView(mSearchView);
        ViewUtil.addBottomShadow(this, coboToolbar);
        initView();
    }

    @Override
    protected void bindView() {
        coboToolbar = findViewById(R.id.cobo_toolbar);
        listView = findViewById(R.id.train_statistics_search_listview);
    }

    @Override
    protected void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchData, since that list backs the adapter.
                DeptInfoPersonData data = searchData.get(position);
                if (data != null) {
                    Intent intent = new Intent(TrainStatisticsSearchActivity.this, TrainStatisticsPersonActivity.class);
                    intent.putExtra(TrainStatisticsPersonActivity.Intent_TrainStatisticsPersonActivity_Data, data);
                    // person is non-null here: searchData only gains entries after search() has
                    // passed its null check.
                    intent.putExtra(TrainStatisticsPersonActivity.Intent_TrainStatisticsPersonActivity_CreditEnable, person.isCreditEnable());
                    startActivity(intent);
                }
            }
        });

        mAdapter = new MyTrainStatisticsAdapter(TrainStatisticsSearchActivity.this, R.layout.my_train_statistics_item, searchData);
        listView.setAdapter(mAdapter);
    }

    private void search() {

        // refreshData runs on every submit, before the keyword and data checks.
        super.refreshData();

        // A null or empty keyword returns early and keeps the previous results.
        if (this.keyWord == null || this.keyWord.isEmpty()) {
            return;
        }

        // A missing person or an empty list has nothing to match, so the empty state is shown.
        if (person == null || person.getData().size() == 0) {
            this.showEmpty(listView);
            return;
        }

        searchData.clear();
        List<DeptInfoPersonData> datas = person.getData();
        for (DeptInfoPersonData data : datas) {
            // Case-sensitive substring match: the keyword "Zhang" matches "Zhang San" but not
            // "zhang san".
            if (data.getName().contains(keyWord)) {
                searchData.add(data);
            }
        }

        // When no name matched, the empty view is shown and the adapter is left unchanged.
        if (searchData.size() <= 0) {
            this.showEmpty(listView);
            return;
        }

        this.showContent();
        // Gives the adapter the same list object it was constructed with.
        mAdapter.replaceAll(searchData);
    }
}
