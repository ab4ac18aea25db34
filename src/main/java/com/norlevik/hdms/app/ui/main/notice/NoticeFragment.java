/*
 * Shows a paged message list with pull-to-refresh and load-more, plus a button that marks
 * everything as read. loadData asks ApiManager for the current page; on success it appends the
 * results, flags the last item as bottom, shows the no-more-data footer when a page comes back
 * empty, and advances page. refreshData resets page to 0 so the next response replaces the list,
 * while loadMoreData keeps it. Tapping an unread message marks it read both remotely and locally
 * and broadcasts a count-update action. The mark-all button is enabled only when the "collect"
 * count is above zero.
 */
package com.norlevik.hdms.app.ui.main.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.MessageCount;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.fragment.msg.MessageStatus;
import com.norlevik.hdms.app.ui.main.fragment.msg.adapter.MessageAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private TextView patchTextView;
    private RelativeLayout backView;
    private ListView ptr;
    private MessageAdapter mAdapter;
    private List<Message> mDataList = new ArrayList<>();
    private View rootView;
    /**
     * Zero-based index of the next page to request; it is advanced only by a successful response.
     */
    private int page;
    /**
     * Passed unchanged to every getMsgList call; nothing in this class changes it.
     */
    private MessageStatus status = MessageStatus.MessageStatusAll;

    // 点击消息列表的某一项
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes mDataList directly, which works because the adapter is filled from
            // this same list through replaceAll.
            Message message = mDataList.get(position);
            if (message != null) {
                // Status 0 is the case that triggers marking as read. The local copy is set to 1
                // and redrawn right away, without waiting for the server call to finish.
                if (message.getStatus() == 0) {
                    ApiManager.getInstance().markMessageRead(message.getEid());
                    message.setStatus(1);
                    mAdapter.replaceAll(mDataList);
                    Intent intent = new Intent("BroadCast_HomeFragment_updateMessageCount");
                    getmActivity().sendBroadcast(intent);
                }
                // Runs for every tapped message, whether it was already read or not.
                getmActivity().handleMessage(message, false);
            }
        }
    };;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.notifice_layout, null);
        // bindView must run before initView, because initView uses the list and refresh views that
        // bindView looks up.
        bindView(rootView);
        Toolbar toolbar = rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("收藏", toolbar);

        initView();

        return rootView;
    }

    @Override
    protected void bindView(View rootView) {

        patchTextView = rootView.findViewById(R.id.notice_patch_textview);
        backView = rootView.findViewById(R.id.notice_back_icon_view);
        // isHome may be set before the views exist, so it is applied here once backView is found.
        backView.setVisibility(isHome ? View.GONE : View.VISIBLE);
        ptr = rootView.findViewById(R.id.notifice_listview);
        refreshLayout = rootView.findViewById(R.id.notifice_refresh_layout);

        patchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patch();
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        rootView.findViewById(R.id.notice_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initView() {

        addRefreshHeaderAndFooter(refreshLayout);
        mAdapter = new MessageAdapter(getmActivity(), R.layout.message_item_layout, mDataList);
        ptr.setAdapter(mAdapter);
        ptr.setOnItemClickListener(listener);
        // Sets the initial enabled state of the mark-all button from the server count.
        refreshUnReadCount();

        super.initView();
    }

    @Override
    public void setHome(boolean home) {

        if (backView == null) {
            // the views don't exist yet (MenuUtil sets this first): initView applies isHome
        } else if (home) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }

        super.setHome(home);
    }

    private void refreshUnReadCount() {

        ApiManager.getInstance().getMsgCount("collect", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {
                    MessageCount count = (MessageCount) netResult.getObject();

                    // A missing count or a value of 0 or less disables the button and greys it
                    // out; for example, 0 disables it and 3 enables it in blue. A failed request
                    // leaves the button as it was.
                    if (count == null || !(count.getData() > 0)) {
                        patchTextView.setEnabled(false);
                        patchTextView.setTextColor(getResources().getColor(R.color._999999));

                    } else {
                        patchTextView.setEnabled(true);
                        patchTextView.setTextColor(getResources().getColor(R.color._41A5FF));
                    }
                }
            }
        });
    }

    @Override
    protected void firstLoadData() {
        // The dialog opened here is closed in loadData's callback, whether the request succeeds or
        // fails.
        startProgressDialog("", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting page to 0 makes the next response clear the list and hide the footer before
        // adding new items.
        page =0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        // page is left as it is, so the request asks for the page after the last one that loaded.
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The callback reads the same page field. For example, the first load uses page 0, clears
        // the list, appends the results and sets page to 1; a load-more then requests page 1 and
        // appends to the list.
        ApiManager.getInstance().getMsgList(page, status, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // These run before the success check, so the spinner and refresh indicators stop
                // on failure as well.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                if (netResult.isSuccess()) {
                    if (page == 0) {
                        mDataList.clear();
                        mAdapter.setShowNoMoreData(false);
                    }

                    List<Message> temList = (List<Message>) netResult.getObject();
                    mDataList.addAll(temList);

                    // Bottom flags are set before replaceAll, so the adapter sees which row is
                    // last when it draws.
                    addBottomInDataList();

                    // An empty page ends load-more and turns on the footer; if the whole list is
                    // empty, the empty view is shown instead.
                    if (temList.isEmpty()) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    }

                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {

                        showContent();
                        mAdapter.replaceAll(mDataList);
                    }

                    // page advances only on success, so after a failure the same page is requested
                    // again.
                    page ++;
                }
            }
        });
    }

    /**
     * 标记消息列表dataList中的最后一项
     */
    private void addBottomInDataList() {

        // Each earlier item is reset to false, so after an append only the new last item is
        // flagged. For example, with 3 items plus 2 more appended, index 2 loses the flag and
        // index 4 gets it.
        for (int i = 0; i < mDataList.size(); i ++) {

            Message message = mDataList.get(i);
            if (message != null) {
                message.setBottom(i == mDataList.size() -1 ? true : false);
            }
        }
    }

    // 全部标记为已读
    private void patch() {

        getmActivity().showAlert(getmActivity(), "是否将所有通知标记为已读状态？", "否", "是", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                startProgressDialog();
                // Runs from the dialog's callback and asks the server to mark every message as
                // read.
                ApiManager.getInstance().patchHandleMsg(new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();

                        if (checkNetWork(netResult)) {

                            patchTextView.setEnabled(false);
                            patchTextView.setTextColor(getResources().getColor(R.color._999999));
                            // Disables the button, then reloads from page 0 so the list shows the
                            // statuses the server now holds.
                            refreshData();

                            Intent intent = new Intent("BroadCast_HomeFragment_updateMessageCount");
                            getmActivity().sendBroadcast(intent);
                        }
                    }
                });
            }
        });
    }

    private void back() {

        // In home mode the back view is hidden, and the activity is never finished from here.
        if (!isHome) {
            getmActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
