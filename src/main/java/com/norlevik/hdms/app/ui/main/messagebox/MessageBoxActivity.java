/*
 * Shows a paged, pull-to-refresh list of messages for the eid passed in the intent, and opens a
 * course package or course detail screen for a tapped message. page counts loaded pages:
 * refreshData resets it to 0, and each successful load appends the reply's rows and advances it. A
 * load on page 0 replaces the list instead of appending. The shared data list is what the adapter
 * shows and also what taps index into.
 */
package com.norlevik.hdms.app.ui.main.messagebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.messagebox.adapter.MessageBoxAdapter;
import com.norlevik.hdms.app.ui.main.messagebox.model.MessageBox;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxActivity extends BaseActivity {

    public static final String Intent_MessageBoxActivity_Eid = "Intent_MessageBoxActivity_Eid";

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private List<Message> data = new ArrayList<>();
    MessageBoxAdapter adapter;
    private String eid;
    /**
     * The next page to request. The callback advances it only after a successful non-null reply,
     * so a failed load retries the same page.
     */
    private int page; //初始为0，表示第一页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分配课程列表");

        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = findViewById(R.id.message_box_refresh_layout);
        listView = findViewById(R.id.message_box_listview);
    }

    @Override
    protected void initView() {
        // Without this extra, eid stays null and loadData returns without sending any request.
        eid = getIntent().getStringExtra(Intent_MessageBoxActivity_Eid);
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new MessageBoxAdapter(this, R.layout.message_box_item_layout, data);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = data.get(position);
                if (message != null) {
                    // The type is compared ignoring case. Any other type opens course detail,
                    // passing the message's course eid as the roster id along with type 3.
                    if (message.getType().equalsIgnoreCase("coursePackage")) {
                        Intent intent = new Intent(MessageBoxActivity.this, CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", message.getCourse_eid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MessageBoxActivity.this, CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_RosterId", message.getCourse_eid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 3);
                        startActivity(intent);
                    }

                }
            }
        });

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog shown here is dismissed in the loadData callback, whether the load succeeds
        // or fails.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        if (listView == null || eid == null)
            return;
        super.loadData();
        ApiManager.getInstance().getMyOrderInfo(eid, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // The refresh and load-more spinners stop before the result is checked, so they
                // end even on errors.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (result.isSuccess()) {
                    MessageBox messageBox = (MessageBox) result.getObject();
                    if (messageBox != null) {
                        // Page 0 means a refresh, so the old rows are dropped and the no-more-data
                        // footer is reset before the new rows are added.
                        if (page == 0 ) {
                            data.clear();
                            adapter.setShowNoMoreData(false);
                        }
                        data.addAll(messageBox.getData());
                        page++;
                        addBottomInDataList();
                        // getSize is treated as the total count. For example, with a total of 25
                        // and 10 rows per reply, the third load brings data to 25 and further
                        // loading is turned off.
                        if (data.size() >= messageBox.getSize()) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                        if (data.isEmpty()) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                            adapter.replaceAll(data);
                        }
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                } else {
                    // A server error message is shown when present; an empty or missing one falls
                    // back to the generic network toast.
                    if (result.getErrorMessage() != null && result.getErrorMessage().length() > 0) {
                        ToastUtil.showErrorShortToast(result.getErrorMessage());
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            }
        });
    }

    /**
     * 标记首尾
     */
    private void addBottomInDataList(){
        // Runs over the whole list each time because appended rows move the last position, so the
        // old last row must lose its bottom flag. With three rows, index 0 is first, index 2 is
        // bottom, and index 1 is neither.
        for (int i = 0; i < data.size(); i++) {
            Message message = data.get(i);
            if (message != null){
                message.setBottom(i == data.size()-1);
                message.setFirst(i == 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.message_box_layout;
    }
}
