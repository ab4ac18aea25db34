/*
 * Shows a paged list of the people on one order, identified by the eid extra, together with a
 * total count and pull-to-refresh and load-more. Each successful response is appended to mDatas,
 * the last entry is marked as the bottom of the list, and the whole list is handed to the adapter.
 * page starts at 0 and is reset by refreshData. It is incremented after each successful response,
 * so the next load-more asks for the next page. A page shorter than 20 ends paging.
 */
package com.norlevik.hdms.app.ui.main.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Person;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.order.adapter.OrderPersonsAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderPersonsActivity extends BaseActivity{

    public static final String Intent_OrderPersonsActivity_Eid = "Intent_OrderPersonsActivity_Eid";
    /**
     * Zero-based index of the next page to request. A value of 0 also means the old rows are
     * cleared before the response is added.
     */
    private int page = 0;

    private TextView totalTextView;

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private OrderPersonsAdapter adapter;

    private String eid;
    private List<Person> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        totalTextView = findViewById(R.id.order_persons_total_textview);
        refreshLayout = findViewById(R.id.order_persons_refresh_layout);
        listView = findViewById(R.id.order_persons_listview);
        findViewById(R.id.order_persons_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        findViewById(R.id.order_persons_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // Without this extra eid stays null, and loadData sends no request at all.
        eid = getIntent().getStringExtra(Intent_OrderPersonsActivity_Eid);

        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new OrderPersonsAdapter(this, R.layout.order_persons_item_layout, mDatas);
        listView.setAdapter(adapter);
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_persons_layout;
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 before the base refresh makes the next response count as the first page,
        // so the old rows are dropped.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (eid!=null) {
            startProgressDialog();
            ApiManager.getInstance().viewOrderPersons(eid, page, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    // Both the refresh and load-more indicators are stopped before the result is
                    // checked.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (checkNetWork(netResult)){
                        if (page==0){
                            mDatas.clear();
                            // A first page also clears the adapter's no-more-data flag, so a list
                            // that had reached its end can show it again only if this load is
                            // short.
                            adapter.setShowNoMoreData(false);
                        }

                        int total  = (int) netResult.getOtherObject();
                        // The total comes from a separate field of the result, not from the size
                        // of mDatas.
                        totalTextView.setText(total+"人");

                        List<Person> persons = (List<Person>) netResult.getObject();
                        // A null page is treated as empty, so the size check below still runs and
                        // ends paging.
                        if (persons==null){
                            persons = new ArrayList<>();
                        }
                        mDatas.addAll(persons);
                        // Runs over the whole list after each append. Only the new last person
                        // gets bottom set, and the previous last one is reset to false.
                        addBottomInDataList();
                        if (mDatas.isEmpty()){
                            showEmpty(refreshLayout);
                        }else{
                            showContent();
                        }
                        adapter.replaceAll(mDatas);
                        // a short page means there is nothing more to load
                        if (persons.size()<20){
                            // Example: 45 persons arrive as pages of 20, 20 and 5. The third
                            // response is short, so load-more is closed and page ends at 3.
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                        page++;
                    }
                }
            });
        }
    }

    private void addBottomInDataList(){
        for (int i=0;i<mDatas.size();i++){
            Person person = mDatas.get(i);
            if (person!=null){
                person.setBottom(i==mDatas.size()-1);
            }
        }
    }

    private void back(){
        finish();
    }
}
