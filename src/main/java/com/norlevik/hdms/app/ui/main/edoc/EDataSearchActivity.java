/*
 * Searches documents by keyword, either among locally downloaded documents or through a paged
 * network query, chosen once from a boolean intent extra. Focusing the search view shows a history
 * list loaded from HistoryDaoImpl. Submitting a query or tapping a history entry resets page to 0,
 * stores the keyword in history and calls refreshData. refreshData fills mDataList and hands it to
 * mAdapter, and checkNoData switches between the empty message and the results and sets whether
 * pull-up loading is allowed. Tapping a result opens EDataDetailActivity with that document.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.DbHelper;
import com.norlevik.hdms.app.db.HistoryDaoImpl;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDocAdapter;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EDataSearchActivity extends BaseActivity {

    /**
     * Boolean extra: true searches only downloaded documents, while absent or false uses the
     * network search.
     */
    public static final String Intent_EDataSearchActivity_ISLocal = "Intent_EDataSearchActivity_ISLocal";

    private Toolbar coboToolbar;
    private ListView edocSearchHistoryListview;
    private ArrayAdapter<String> arrayAdapter;
    private HikingSearchView mSearchView;
    private PullToRefreshListView edataSearchListview;

    private String keyWord;
    /**
     * Zero-based page for the network search. It is reset to 0 on every new query or pull-down and
     * advanced only after a successful response, so a failed request retries the same page; the
     * local search ignores it.
     */
    private int page;

    private boolean isLocalSearch;

    private EDocAdapter mAdapter;

    private List<Edoc> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class
        // initialises.
        setStatusBar = false;
        super.onCreate(savedInstanceState);
        isLocalSearch = getIntent().getBooleanExtra(Intent_EDataSearchActivity_ISLocal, false);
        // The history list view is only assigned in bindView, so the views must already be bound
        // when super.onCreate returns.
        arrayAdapter = new ArrayAdapter<String>(EDataSearchActivity.this, R.layout.edata_search_history_list_item);
        edocSearchHistoryListview.setAdapter(arrayAdapter);
        arrayAdapter.clear();
        List<String> keyList = HistoryDaoImpl.getInstance().queryForAllString();
        arrayAdapter.addAll(keyList);
        arrayAdapter.notifyDataSetChanged();

        mSearchView = new HikingSearchView(EDataSearchActivity.this);
        mSearchView.setQueryHint("请输入文档的名称...");
        mSearchView.setTextColor(getResources().getColor(R.color._666666));
        mSearchView.setHintTextColor(getResources().getColor(R.color._999999));
        mSearchView.setIconifiedByDefault(true);
        mSearchView.onActionViewExpanded();
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reloads the history from the database each time, so keywords saved
                // by earlier searches appear; losing focus, including through clearFocus after a
                // search, hides the list.
                if (hasFocus) {
                    edocSearchHistoryListview.setVisibility(View.VISIBLE);
                    arrayAdapter.clear();
                    List<String> keyList = HistoryDaoImpl.getInstance().queryForAllString();
                    arrayAdapter.addAll(keyList);
                    arrayAdapter.notifyDataSetChanged();
                } else {
                    edocSearchHistoryListview.setVisibility(View.GONE);
                }
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // page must be 0 before refreshData so the network branch clears old results
                // instead of appending to them.
                page = 0;
                keyWord = query;
                mAdapter.setSearchKey(keyWord);
                refreshData();
                mSearchView.clearFocus();
                HistoryDaoImpl.getInstance().update10(keyWord);
                edocSearchHistoryListview.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false keeps the SearchView's default handling; nothing is searched
                // while typing.
                return false;
            }
        });
        coboToolbar.addView(mSearchView);
        edocSearchHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                page = 0;
                keyWord = arrayAdapter.getItem(position);
                mAdapter.setSearchKey(keyWord);
                HistoryDaoImpl.getInstance().update10(keyWord);
                refreshData();
                mSearchView.clearFocus();
                // Passing false only fills the field with the chosen keyword without submitting,
                // so the search does not run a second time.
                mSearchView.setQuery(keyWord, false);
                edocSearchHistoryListview.setVisibility(View.GONE);
            }
        });

        // initView creates mAdapter; the listeners above use it only when they fire, after
        // onCreate has finished.
        initView();
    }

    @Override
    protected void bindView() {
        edocSearchHistoryListview = (ListView) findViewById(R.id.edoc_search_history_listview);
        coboToolbar = (Toolbar) findViewById(R.id.cobo_toolbar);
        edataSearchListview = (PullToRefreshListView) findViewById(R.id.edoc_search_listview);
    }

    @Override
    protected void initView() {

        edataSearchListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                // Limits the list to pull-down while reloading; the network branch sets BOTH again
                // and checkNoData settles the final mode.
                edataSearchListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No page reset here, so the network branch requests the next page and appends it;
                // in local mode the whole list is rebuilt.
                refreshData();
            }
        });

        edataSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from mDataList: position 0 is not a document,
                // and position n maps to index n-1.
                if (position <= 0) {
                    return;
                }
                Edoc edoc = mDataList.get(position - 1);
                Intent intent = new Intent(EDataSearchActivity.this, EDataDetailActivity.class);
                intent.putExtra("Intent_EDataFolderActivity_doc", edoc);
                startActivity(intent);
            }
        });

        mAdapter = new EDocAdapter(this, R.layout.edoc_item_layout, mDataList);
        edataSearchListview.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("搜索中", false);
        // Local search loads every Edoc with downloadStatus 1 and keeps those whose title contains
        // keyWord, case-sensitively, skipping empty titles; keyWord "plan" keeps "Site plan" but
        // not "Plan B".
        if (isLocalSearch) {
            mDataList.clear();
            DbHelper<Edoc> dbHelper = new DbHelper<>();
            List<Edoc> docList = dbHelper.queryForAll(Edoc.class, "downloadStatus", 1);
            // The query runs synchronously, so the dialog and refresh indicator can be closed
            // before filtering.
            dismissProgressDialog();
            edataSearchListview.onRefreshComplete();
            for (Edoc doc : docList) {
                if (TextUtils.isEmpty(doc.getTitle())) {
                    continue;
                } else if (doc.getTitle().contains(keyWord)) {
                    mDataList.add(doc);
                } else {
                    continue;
                }

            }

            checkNoData();
            mAdapter.replaceAll(mDataList);
        } else {
            EdocHttpManager edocHttpManager = new EdocHttpManager();
            edataSearchListview.setMode(PullToRefreshBase.Mode.BOTH);
            edocHttpManager.getEdocByKeyList(keyWord, "modified", page, false, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // The dialog and refresh indicator are closed whether or not the request
                    // succeeded.
                    dismissProgressDialog();
                    edataSearchListview.onRefreshComplete();
                    if (netResult.isSuccess()) {
                        // Page 0 replaces the results and later pages append: a submit loads page
                        // 0 and sets page to 1, a pull-up loads page 1 and sets page to 2, and a
                        // pull-down starts again at 0.
                        if (page == 0) {
                            mDataList.clear();
                        }
                        List<Edoc> list = (List<Edoc>) netResult.getObject();
                        mDataList.addAll(list);
                        mAdapter.replaceAll(mDataList);
                        checkNoData();
                        page++;
                        mSearchView.clearFocus();
                    } else {
                        ToastUtil.showShortToast(R.string.net_error);
                    }
                }
            });
        }
    }

    /**
     * When nothing matched, shows the empty message with the keyword and allows only pull-down, so
     * no further page can be requested for an empty result; otherwise both directions are enabled.
     */
    private void checkNoData() {
        showContent();
        if (mDataList.isEmpty()) {
            showEmpty(edataSearchListview, "没有找到和\"" + keyWord + "\"相符的内容");
            edataSearchListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            edataSearchListview.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.edoc_search_list_layout;
    }
}
