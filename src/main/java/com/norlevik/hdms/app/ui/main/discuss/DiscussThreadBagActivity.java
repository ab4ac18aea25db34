/*
 * Lists the threads in one notification "bag" whose eid arrives by intent. Tapping a row opens
 * that thread's detail screen. The first load shows a progress dialog. loadData then asks
 * ApiManager for the "threadBag" list, and the callback closes the dialog and either replaces the
 * list or shows the error as a toast. Before the adapter is refreshed, each item is flagged as to
 * whether it is the last row.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussAdapter;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussThreadBagActivity extends BaseActivity {

    public static final String Intent_DiscussThreadBagActivity_Eid = "Intent_DiscussThreadBagActivity_Eid";

    private String eid;

    private ListView listView;
    /**
     * Shared backing list. The adapter is built on it, the click handler indexes into it, and each
     * load clears and refills it.
     */
    protected List<Discuss> mDataList = new ArrayList<>();
    private DiscussAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新帖发布详情");
        bindView();
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_thread_bag_layout;
    }

    @Override
    protected void bindView() {
        listView = findViewById(R.id.discuss_thread_bag_listview);
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_DiscussThreadBagActivity_Eid);
        adapter = new DiscussAdapter(this, R.layout.discuss_item_layout, mDataList);
        // Icon clicks are turned off and a "no more data" footer is switched on for this list.
        adapter.setIconClickDisable(true);
        adapter.setShowNoMoreData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as an index into mDataList, so that list
                // must stay in step with what the adapter shows.
                Discuss discuss = mDataList.get(i);
                if (discuss!=null){
                    Intent intent = new Intent(DiscussThreadBagActivity.this,DiscussThreadDetailActivity.class);
                    intent.putExtra("Intent_DiscussThreadDetailActivity_Eid",discuss.getEid());
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(adapter);

        super.initView();
    }

    /**
     * Shows the progress dialog only for the first load. The loadData callback dismisses it once a
     * response arrives.
     */
    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData(){
        super.loadData();
        // With no eid, no request is made and the list stays empty.
        if (eid!=null){
            ApiManager.getInstance().getDiscussNotificationBag("threadBag", eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if (result.isSuccess()){
                        List<Discuss> discusses = (List<Discuss>) result.getObject();
                        // A successful result with a null list leaves the current rows unchanged.
                        // The list is replaced only when data is present.
                        if (discusses != null){
                            mDataList.clear();
                            mDataList.addAll(discusses);
                            addBottomInDataList();
                            adapter.replaceAll(mDataList);
                        }
                    }else{
                        ToastUtil.showErrorShortToast2(result.getErrorMessage());
                    }
                }
            });
        }
    }

    /**
     * Sets bottom to true only for the final item. For example, with three items, indexes 0 and 1
     * get false and index 2 gets true.
     */
    private void addBottomInDataList() {
        for (int i=0;i<mDataList.size();i++){
            Discuss discuss = mDataList.get(i);
            if (discuss != null){
                discuss.setBottom(i == (mDataList.size() - 1));
            }
        }
    }

}
