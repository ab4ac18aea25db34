/*
 * Lists every answer written by the user whose id and name come in the intent, with the name in
 * the title. loadData fetches the whole list in one request of type "myAnswers", ordered by the
 * orderby field, and on success replaces the rows and updates the count label. A drop-down
 * switches orderby between oldest-first and newest-first and reloads through firstLoadData, which
 * shows a progress dialog that the callback dismisses. Tapping a row opens
 * DiscussMyAnswerDetailActivity for that answer.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussMyAnswerAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscussSomeoneAnswerActivity extends BaseActivity {

    public static final String Intent_DiscussSomeoneAnswerActivity_SomeoneEid = "Intent_DiscussSomeoneAnswerActivity_SomeoneEid";
    public static final String Intent_DiscussSomeoneAnswerActivity_SomeoneName = "Intent_DiscussSomeoneAnswerActivity_SomeoneName";

    /**
     * Sort order sent to the server; newest first by default, changed only through orderbyAction.
     */
    private String orderby = "creationdesc";

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private DiscussMyAnswerAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled on each successful load.
     */
    private List<DiscussAnswer> data = new ArrayList<>();

    private String someoneEid;
    private String someoneName;

    private TextView countTextView;
    private TextView orderbyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_someone_answer_layout;
    }

    @Override
    protected void bindView() {
        countTextView = findViewById(R.id.discuss_someone_answer_count_textview);
        orderbyTextView = findViewById(R.id.discuss_someone_answer_orderby_textview);
        refreshLayout = findViewById(R.id.discuss_someone_answer_refresh_layout);
        listView = findViewById(R.id.discuss_someone_answer_listview);

        orderbyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderbyAction(v);
            }
        });
    }

    @Override
    protected void initView() {
        someoneEid = getIntent().getStringExtra(Intent_DiscussSomeoneAnswerActivity_SomeoneEid);
        someoneName = getIntent().getStringExtra(Intent_DiscussSomeoneAnswerActivity_SomeoneName);
        // Falls back to a generic title when the name is missing or empty.
        if (someoneName != null && someoneName.length() > 0){
            setTitle(someoneName + "的全部回答");
        }else {
            setTitle("全部回答");
        }
        // Only a pull-to-refresh header is added, since the list comes in one request and has no
        // pages.
        addRefreshHeader(refreshLayout);

        adapter = new DiscussMyAnswerAdapter(this, R.layout.discuss_my_answer_item_layout, data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscussAnswer answer = data.get(position);
                if (answer != null){
                    Intent intent = new Intent(DiscussSomeoneAnswerActivity.this, DiscussMyAnswerDetailActivity.class);
                    intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Answer_eid", answer.getEid());
                    // Passes true under the detail screen's flag key along with the answer id.
                    intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Flag",  true);
                    startActivity(intent);
                }
            }
        });

        // Base initialisation runs last, after the adapter and click listener are in place.
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // Shows the dialog for first loads and re-sorts; plain pull-to-refresh calls skip it.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // No request is made when the intent carried no user id.
        if (someoneEid != null){
            ApiManager.getInstance().getSomeoneDiscussInfoList(someoneEid, "myAnswers", orderby, "", new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    // The refresh indicator is stopped before the success check so a failed
                    // request also ends it.
                    RefreshUtil.finishRefresh(refreshLayout);
                    if (netResult.isSuccess()){
                        List<DiscussAnswer> discussAnswers = (List<DiscussAnswer>) netResult.getObject();
                        // A null list leaves the previous rows and count untouched.
                        if (discussAnswers != null){
                            data.clear();
                            if (discussAnswers.size() > 0){
                                // The count label shows the number of answers, and an empty result
                                // shows a count of zero.
                                countTextView.setText(discussAnswers.size() + "个回答");
                            }else {
                                countTextView.setText("0个回答");
                            }
                            data.addAll(discussAnswers);
                            if (data.isEmpty()){
                                showEmpty(refreshLayout);
                            }else {
                                showContent();
                                adapter.replaceAll(data);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a two-item menu in which position 0 selects "creation" and position 1 selects
     * "creationdesc"; the label then shows the chosen title and the list is reloaded with the new
     * order.
     */
    private void orderbyAction(View view){
        List<String> titles = new ArrayList<>();
        titles.add("按时间正序排");
        titles.add("按时间倒序排");
        TTMenuView menuView = new TTMenuView(this);
        menuView.setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0){
                    orderby = "creation";
                }else if (position == 1){
                    orderby = "creationdesc";
                }
                orderbyTextView.setText(titles.get(position));
                firstLoadData();
            }
        }).showAsDropDown(view);
    }

    /**
     * Only defers to the base class; there is no extra cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
