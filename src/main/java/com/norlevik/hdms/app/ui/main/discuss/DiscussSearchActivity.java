/*
 * Runs a keyword and advanced search over discussion threads, optionally limited to the parent id
 * passed in the intent, and shows the results in a paged list with the search words sent to the
 * adapter. Submitting the search box builds new criteria from only the typed text and parent id
 * and hides the summary bar. The sort icon sends the current criteria to
 * DiscussAdvancedSearchActivity, and the criteria it returns in onActivityResult replace the
 * current ones and fill the summary bar. Both paths rebuild the word list and call refreshData,
 * which resets the page to 0. loadData then asks ApiManager for that page and appends the results,
 * moving the page forward after each success.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.AdvancedSearch;
import com.norlevik.hdms.app.ui.widget.HikingSearchView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级搜索
 */

public class DiscussSearchActivity extends BaseActivity {

    /**
     * Intent extra key for the parent id; a missing value is stored as an empty string so later
     * criteria never hold null.
     */
    public static final String Intent_DiscussSearchActivity_eparent_id = "Intent_DiscussSearchActivity_eparent_id";

    private HikingSearchView searchView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private RelativeLayout mToolbar;

    /**
     * Rows asked for per request; a response shorter than this means there are no more pages.
     */
    private final int page_size = 20;

    private LinearLayout topLayout;

    private TextView creatorTextView;
    private TextView forumTextView;
    private TextView beforeTextView;
    private TextView afterTextView;

    /**
     * Accumulated results across pages; it is cleared only when page 0 comes back successfully.
     */
    private List<Discuss> mDataList = new ArrayList<>();
    private DiscussAdapter mAdapter;

    /**
     * Search words taken from keyWord; parseKeys clears and refills this same list, so the
     * instance handed to the adapter in initView is the one that gets updated.
     */
    private List<String> keys = new ArrayList<>();

    /**
     * Current search criteria sent with every request; replaced on each submit and on each result
     * from the advanced screen.
     */
    private AdvancedSearch advancedSearch;

    private String eparent_id;

    /**
     * Zero-based index of the next page to request; reset by refreshData and incremented only
     * after a successful response.
     */
    private int page;

    private String keyWord;

    /**
     * Request code for the advanced search screen, checked in onActivityResult; the key below
     * names the extra holding the returned criteria.
     */
    public static final int Intent_DiscussSearchActivity_Code = 10;
    public static final String Intent_DiscussSearchActivity_Model = "Intent_DiscussSearchActivity_Model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The search view is used right after super.onCreate, so it must already be bound by then.
        super.onCreate(savedInstanceState);
        eparent_id = getIntent().getStringExtra(Intent_DiscussSearchActivity_eparent_id);
        if (eparent_id == null){
            eparent_id = "";
        }
        advancedSearch = new AdvancedSearch();
        advancedSearch.setEparent_id(eparent_id);

        searchView.setQueryHint("多词用空格隔开");
        searchView.setTextColor(getResources().getColor(R.color._999999));
        searchView.setHintTextColor(getResources().getColor(R.color._999999));
        searchView.setIconifiedByDefault(true);
        // Opens the search field expanded instead of as a collapsed icon.
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A plain submit starts from fresh criteria, so author, topic and date filters
                // chosen earlier on the advanced screen are dropped and only the text and parent
                // id remain.
                keyWord = query;
                advancedSearch = new AdvancedSearch();
                advancedSearch.setParam(keyWord);
                advancedSearch.setEparent_id(eparent_id);

                setUpTopLayout(true);
                parseKeys();
                refreshData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; a search runs only on submit.
                return false;
            }
        });

        setToolbarTop(mToolbar);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_search_layout;
    }


    @Override
    protected void bindView() {
        searchView = findViewById(R.id.discuss_search_view);
        refreshLayout = findViewById(R.id.discuss_search_refresh_layout);
        listView = findViewById(R.id.discuss_search_listview);

        mToolbar = findViewById(R.id.discuss_forum_toolbar);

        topLayout = findViewById(R.id.discuss_search_top_layout);
        creatorTextView = findViewById(R.id.discuss_search_creator_textview);
        forumTextView = findViewById(R.id.discuss_search_forum_textview);
        beforeTextView = findViewById(R.id.discuss_search_before_textview);
        afterTextView = findViewById(R.id.discuss_search_after_textview);

        findViewById(R.id.discuss_search_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        findViewById(R.id.discuss_search_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        findViewById(R.id.discuss_search_sort_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });

    }

    /**
     * Splits keyWord on single spaces and keeps the non-empty pieces, e.g. "river  camp" splits to
     * ["river", "", "camp"] and leaves keys as [river, camp]; a null keyWord leaves keys empty.
     */
    private void parseKeys(){
        keys.clear();
        if (keyWord != null){
            String[] strs = keyWord.split(" ");
            if (strs.length > 0){
                for (String str : strs){
                    if (str.replace(" ","").length() > 0){
                        keys.add(str);
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position outside the current list before reading it.
                if (position >= 0 && mDataList.size() > position){
                    Discuss discuss = mDataList.get(position);
                    if (discuss != null){
                        Intent intent = new Intent(DiscussSearchActivity.this, DiscussThreadDetailActivity.class);
                        // The extra key must match the one DiscussThreadDetailActivity reads.
                        intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", discuss.getEid());
                        startActivity(intent);
                    }
                }
            }
        });
        // The adapter is built over mDataList and keys themselves, so both lists must be updated
        // in place rather than reassigned.
        mAdapter = new DiscussAdapter(this, R.layout.discuss_item_layout, mDataList, keys, true);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void refreshData() {
        // Resetting the page makes the next response clear the list instead of appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The progress dialog is shown without the option to cancel and is dismissed in the
        // callback.
        startProgressDialog("搜索中", false);

        ApiManager.getInstance().discussSearch(1, false, advancedSearch, page, page_size, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog and the refresh/load-more indicators are stopped before the success
                // check, so they also end after a failed request.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()){
                    // Only the first page replaces the list and clears the no-more-data footer;
                    // later pages append.
                    if (page == 0){
                        mDataList.clear();
                        mAdapter.setShowNoMoreData(false);
                    }

                    List<Discuss> discusses = (List<Discuss>) netResult.getObject();
                    mDataList.addAll(discusses);
                    // Recomputes which row is last now that new rows were added.
                    addBottomInDataList();

                    // With a page size of 20, a response of 7 rows marks the end and shows the
                    // no-more-data footer; exactly 20 rows leaves load-more enabled.
                    if (discusses != null && discusses.size() < page_size){
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    }
                    // An empty result also hides the advanced criteria bar before showing the
                    // empty view.
                    if (mDataList.isEmpty()){
                        topLayout.setVisibility(View.GONE);
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                    }
                    mAdapter.replaceAll(mDataList);

                    // Advanced only on success, so a failed load-more retries the same page.
                    page ++;
                }else {
                    ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sets the bottom flag on the last row only and clears it on every other row, so the row that
     * was last before a new page was appended loses the flag.
     */
    private void addBottomInDataList(){
        for (int i = 0; i < mDataList.size(); i++) {
            Discuss discuss = mDataList.get(i);
            if (discuss != null){
                discuss.setBottom(i == mDataList.size() - 1);
            }
        }
    }


    /**
     * Hides the criteria bar after a plain submit; otherwise shows author, topic and the two date
     * bounds, each as "-" when empty, which needs all four getters to return non-null strings.
     */
    private void setUpTopLayout(boolean hide){
        if (hide){
            topLayout.setVisibility(View.GONE);
        }else {
            topLayout.setVisibility(View.VISIBLE);
            if (advancedSearch.getParam2().length() > 0){
                creatorTextView.setText("发布作者：" + advancedSearch.getParam2());
            }else {
                creatorTextView.setText("发布作者：-");
            }

            if (advancedSearch.getEparentName().length() > 0){
                forumTextView.setText("所属话题：" + advancedSearch.getEparentName());
            }else {
                forumTextView.setText("所属话题：-");
            }

            if (advancedSearch.getEeday().length() > 0){
                beforeTextView.setText("发布早于：" + advancedSearch.getEeday());
            }else {
                beforeTextView.setText("发布早于：-");
            }

            if (advancedSearch.getBbday().length() > 0){
                afterTextView.setText("发布晚于：" + advancedSearch.getBbday());
            }else {
                afterTextView.setText("发布晚于：-");
            }
        }
    }

    private void back(){
        finish();
    }

    /**
     * Copies the text currently in the search box into the criteria before handing them to the
     * advanced screen, so unsubmitted text is carried over too.
     */
    private void sort(){

        advancedSearch.setParam(searchView.getText());
        Intent intent = new Intent(DiscussSearchActivity.this, DiscussAdvancedSearchActivity.class);
        intent.putExtra("Intent_DiscussAdvancedSearchActivity_model", advancedSearch);
        startActivityForResult(intent, Intent_DiscussSearchActivity_Code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Intent_DiscussSearchActivity_Code && resultCode == RESULT_OK){
            // The returned criteria replace the current ones completely, and their keyword is
            // written back into the search box so the two match.
            advancedSearch = (AdvancedSearch) data.getSerializableExtra(Intent_DiscussSearchActivity_Model);
            keyWord = advancedSearch.getParam();
            searchView.setText(keyWord);
            parseKeys();
            setUpTopLayout(false);
            refreshData();
            // Hides the keyboard that the search box may have brought up.
            Utils.hiddenKeyboard(searchView);
        }
    }
}
