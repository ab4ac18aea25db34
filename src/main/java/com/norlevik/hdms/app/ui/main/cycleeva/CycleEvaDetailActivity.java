/*
 * Shows one cycle evaluation and its papers, and reloads on every resume. refreshData fetches the
 * evaluation by eid and fills in the title, notice and date range. It then works out from begin
 * and end, compared with now, whether the window has ended or is open, and rebuilds the paper
 * adapter with those states before refilling mDataArray. initView first installs an adapter built
 * as not open, so the list exists before the first load.
 */
package com.norlevik.hdms.app.ui.main.cycleeva;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.cycleeva.CycleEva;
import com.norlevik.hdms.app.model.cycleeva.CycleEvaPaper;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.adapter.CycleEvaDetailPaperAdapter;
import com.norlevik.hdms.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 360评估详情: the notice and window of one cycle evaluation and the papers to fill in; a paper
 * can be answered while the window is open.
 */
public class CycleEvaDetailActivity extends BaseActivity {

    private String eid;
    private String title;
    private TextView titleTextView;
    private TextView dateTextView;
    private TextView desTextView;
    private TextView tipTextView;
    private ListView mListView;
    private CycleEvaDetailPaperAdapter mAdapter;
    private List<CycleEvaPaper> mDataArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("360评估");
        eid = getIntent().getStringExtra("Intent_CycleEvaDetailActivity_eid");
        title = getIntent().getStringExtra("Intent_CycleEvaDetailActivity_title");
        initView();
    }

    @Override
    protected void bindView() {
        titleTextView = (TextView) findViewById(R.id.cycleeva_detail_title_textview);
        dateTextView = (TextView) findViewById(R.id.cycleeva_detail_date_textview);
        desTextView = (TextView) findViewById(R.id.cycleeva_detail_des_text);
        tipTextView = (TextView) findViewById(R.id.cycleeva_detail_tip_textview);
        mListView = (ListView) findViewById(R.id.cycleeva_detail_listview);
    }

    @Override
    protected void initView() {
        // The intent title shows at once; the server's name replaces it when one is present.
        titleTextView.setText(title == null ? "" : title);
        mAdapter = new CycleEvaDetailPaperAdapter(this, R.layout.cycleeva_detail_record_item_layout, mDataArray, false, title);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return, so answered or saved papers show their new state.
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().getCycleEvaDetail(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // Stops on a failed call or a payload of another type, leaving the screen as it
                // was.
                if (!checkNetWork(result) || !(result.getObject() instanceof CycleEva)) {
                    return;
                }
                CycleEva cycleEva = (CycleEva) result.getObject();
                if (cycleEva.getName() != null) {
                    title = cycleEva.getName();
                    titleTextView.setText(title);
                }
                desTextView.setText("评估须知：" + (cycleEva.getNotice() == null ? "" : cycleEva.getNotice()));
                dateTextView.setText("起止日期：" + DateUtil.parseDate(cycleEva.getBegin(), cycleEva.getEnd(), true));

                // A missing begin counts as already started and a missing end as never ending. An
                // end equal to now is not yet ended, and a begin equal to now is already open,
                // because before and after are strict.
                Date now = new Date();
                Date begin = DateUtil.stringToDate(cycleEva.getBegin());
                Date end = DateUtil.stringToDate(cycleEva.getEnd());
                boolean ended = end != null && end.before(now);
                boolean open = !ended && (begin == null || !begin.after(now));
                tipTextView.setText(ended ? "本次评估已结束" : open ? "评估已经开始，请参加" : "评估没有开始，请稍等......");
                // A new adapter is needed because the open flag is fixed when it is built; it
                // shares mDataArray with the one it replaces.
                mAdapter = new CycleEvaDetailPaperAdapter(CycleEvaDetailActivity.this,
                        R.layout.cycleeva_detail_record_item_layout, mDataArray, open, title);
                mAdapter.setEnd(ended);
                mListView.setAdapter(mAdapter);
                // Cleared only after the new adapter is set, then refilled and pushed with
                // replaceAll; a null paper list leaves the list empty.
                mDataArray.clear();
                if (cycleEva.getPapers() != null) mDataArray.addAll(cycleEva.getPapers());
                mAdapter.replaceAll(mDataArray);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cycleeva_detail_layout;
    }
}
