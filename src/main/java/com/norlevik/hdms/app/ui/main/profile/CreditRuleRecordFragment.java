/*
 * Shows a yearly record of credits or study hours. initView first asks GetCreditListRequest for
 * the current year to learn the credit type. Types 101 and 102 then load through refreshData2,
 * which uses GetCreditDetailsRequest and CreditRuleRecordAdapter2. Any other type loads through
 * refreshData, which uses CreditRuleRecordAdapter. The filter menu opens a popup listing three
 * years; picking one rewrites the shared year field and reloads through the same branch. Each
 * loader clears and refills, in place, the list its adapter was built with.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.model.credit.Credit;
import com.norlevik.hdms.app.model.credit.CreditDetailItem;
import com.norlevik.hdms.app.model.credit.CreditDetails;
import com.norlevik.hdms.app.model.credit.CreditItem;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.credit.GetCreditDetailsRequest;
import com.norlevik.hdms.app.network.request.credit.GetCreditListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.profile.adapter.CreditRuleRecordAdapter;
import com.norlevik.hdms.app.ui.main.profile.adapter.CreditRuleRecordAdapter2;
import com.norlevik.hdms.app.ui.widget.CustomPopupWindow;
import com.norlevik.hdms.app.ui.widget.course.DropDownListView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CreditRuleRecordFragment extends BaseFragment {
    /**
     * Kept so the toolbar can be found again when the first response switches the title to the
     * hours wording.
     */
    private View rootView;

    private TextView creditRuleRecordMasterTv;
    private TextView creditRuleRecordMyTv;
    private TextView creditRuleRecordGetTv;
    private ListView creditRuleRecordListview;
    private RelativeLayout detailLayout;
    private TextView courseTv,tmsTv,liveTv;
    /**
     * Backing lists handed to the adapters at construction; each successful load clears and
     * refills them rather than replacing them.
     */
    private List<CreditItem> mDataArray = new ArrayList<>();
    private List<CreditDetailItem> mDataArray2 = new ArrayList<>();

    /**
     * Four-digit year string sent with every request; initView sets it from today's date and the
     * year popup overwrites it.
     */
    private String year;
    private String curYear;

    private CreditRuleRecordAdapter mAdapter;
    private CreditRuleRecordAdapter2 mAdapter2;

    private DropDownListView lastListView;
    /**
     * Holds the latest details response; dealDataSource writes the summed totals into it.
     */
    private CreditDetails mDetails;

    //创建时直接传值
    //判断学时制
    private int mCreditType;
    /**
     * The platform re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public CreditRuleRecordFragment(){}
    public CreditRuleRecordFragment(int mCreditType) {
        this.mCreditType = mCreditType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.credit_rule_record_layout, null);
        bindView(rootView);
        // Default title; it changes to the hours wording only for type 102.
        setFragmentTitle("学分获得记录", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
        initView();
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        creditRuleRecordMasterTv = view.findViewById(R.id.credit_rule_record_master_tv);
        creditRuleRecordMyTv = view.findViewById(R.id.credit_rule_record_my_tv);
        creditRuleRecordGetTv = view.findViewById(R.id.credit_rule_record_get_tv);
        creditRuleRecordListview = view.findViewById(R.id.credit_rule_record_listview);
        detailLayout = view.findViewById(R.id.credit_rule_record_detail_layout);
        courseTv = view.findViewById(R.id.credit_rule_record_course_tv);
        tmsTv = view.findViewById(R.id.credit_rule_record_tms_tv);
        liveTv = view.findViewById(R.id.credit_rule_record_live_tv);
        // toolbar is an inherited field; onOptionsItemSelected anchors the year popup beneath it.
        toolbar = view.findViewById(R.id.cobo_toolbar);
    }

    @Override
    protected void initView() {
        startProgressDialog();
        year = DateUtil.formatDateToString(new Date(), "yyyy");
        // This response only decides the mode and builds the adapter; the chosen loader then sends
        // its own request for the same year field.
        new GetCreditListRequest(year, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // Dismissed before the success check, so the spinner also closes on failure.
                dismissProgressDialog();

                if (result.isSuccess()) {
                    Credit credit = (Credit) result.getObject();
                    // The server's type replaces whatever the constructor supplied, so the
                    // constructor argument never decides the mode.
                    mCreditType =credit.getCreditType();
                    if(!isMasterMinsOrOld()){
                        mAdapter = new CreditRuleRecordAdapter(getContext(), R.layout.credit_rule_record_item_layout, mDataArray);
                        creditRuleRecordListview.setAdapter(mAdapter);
                        refreshData();
                    }else {
                        if(isMasterMins()){
                            //title
                            setFragmentTitle("学时获得记录", (Toolbar) rootView.findViewById(R.id.cobo_toolbar));
                        }
                        // The last argument tells the adapter whether type 102's hour wording
                        // applies.
                        mAdapter2 = new CreditRuleRecordAdapter2(getContext(), R.layout.credit_rule_record_item_layout, mDataArray2,isMasterMins());
                        creditRuleRecordListview.setAdapter(mAdapter2);
                        refreshData2();
                    }
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();

        // Built once and reused; each filter tap wraps this same list in a new popup window.
        lastListView = new DropDownListView(getContext());
        KeyValue k1 = new KeyValue();
        k1.setValue(year);
        k1.setSelect(true);
        KeyValue k2 = new KeyValue();
        // With year Y, the entries are Y, Y-1 and Y-2, and only Y starts out marked selected.
        k2.setValue(String.valueOf(Integer.parseInt(year)-1));
        KeyValue k3 = new KeyValue();
        k3.setValue(String.valueOf(Integer.parseInt(year)-2));
        lastListView.setDataArray(Arrays.asList(k1, k2, k3));
        lastListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastListView.reset();
                // The tapped entry is marked selected, and its value becomes the year for the next
                // request.
                lastListView.getDataArray().get(position).setSelect(true);
                lastListView.notifyDataChange();
                year = lastListView.getDataArray().get(position).getValue();
                // Before the first response has built an adapter, only the year is kept; that
                // response's load then asks for it.
                if (mAdapter == null && mAdapter2 == null) {
                    lastPopupWindow.dismiss();
                    return;
                }
                // Repeats initView's branch on mCreditType, so the reload reaches the adapter that
                // actually exists.
                if(isMasterMinsOrOld()){
                    refreshData2();
                }else{
                    refreshData();
                }
                lastPopupWindow.dismiss();
            }
        });
    }

    private CustomPopupWindow lastPopupWindow;

    /**
     * Type 102 is the hours mode: it changes the title, the summary label and the adapter wording.
     */
    private boolean isMasterMins(){
        return this.mCreditType == 102;
    }
    /**
     * Types 101 and 102 both use the details request and the second adapter; every other value
     * uses the plain credit list.
     */
    private boolean isMasterMinsOrOld(){
        if(this.mCreditType == 102 || this.mCreditType == 101) return true;
        return false;
    }

    /**
     * Sums hours and points over all items and writes them onto mDetails, so mDetails must be
     * assigned before this call. If the hour total is exactly zero it is stored as "0" rather than
     * passed through StrUtils.formatUpToTwoDecimals.
     */
    private void dealDataSource(List<CreditDetailItem> mDataArray) {
        float h = 0;
        int c = 0;
        // Example: items with hours 1.5 and 2.25 give h = 3.75, which is passed to the formatter.
        // Points add up in c.
        for (CreditDetailItem item : mDataArray) {
            h += item.getHours();
            c += item.getPoints();
        }
        mDetails.setTotalPoints(c);
        mDetails.setTotalHours(h == 0 ? "0" :StrUtils.formatUpToTwoDecimals(h));
    }

    @Override
    protected void refreshData() {
        // The base class runs first, then the list for the current year field is requested.
        super.refreshData();
        new GetCreditListRequest(year, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    Credit creditList = (Credit) netResult.getObject();
                    // When the response is not enabled, nothing changes: the list and labels keep
                    // the previous year's contents.
                    if (creditList.isEnable()) {
                        creditRuleRecordGetTv.setVisibility(View.GONE);
                        creditRuleRecordMyTv.setVisibility(View.VISIBLE);
                        creditRuleRecordMasterTv.setVisibility(View.VISIBLE);
                        mDataArray.clear();
                        // Items come from the nested credits object; setTotal gets the item count.
                        mDataArray.addAll(creditList.getCredits().getItems());
                        mAdapter.replaceAll(mDataArray);
                        mAdapter.setTotal(mDataArray.size());
                        // Both labels use HTML so the number after the colon renders in red: the
                        // user's total label and the required total.
                        creditRuleRecordMyTv.setText(Html.fromHtml("今年我的学分：<font color=#ce0000>" + creditList.getMy_total_label() + "</font>"));
                        creditRuleRecordMasterTv.setText(Html.fromHtml("今年要求学分：<font color=#ce0000>" + creditList.getCredits().getTotal() + "</font>"));
                    }
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();
    }

    private void refreshData2(){
        new GetCreditDetailsRequest(year, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    CreditDetails creditList = (CreditDetails) netResult.getObject();
                    //计算总学分、学时
                    mDetails = creditList;
                    dealDataSource(creditList.getItems());

                    // This mode shows one summary line and hides the two lines that the list mode
                    // uses.
                    creditRuleRecordGetTv.setVisibility(View.VISIBLE);
                    creditRuleRecordMyTv.setVisibility(View.GONE);
                    creditRuleRecordMasterTv.setVisibility(View.GONE);
                    mDataArray2.clear();
                    mDataArray2.addAll(creditList.getItems());
                    mAdapter2.replaceAll(mDataArray2);
                    mAdapter2.setTotal(mDataArray2.size());

                    // The year shown is curYear when it is non-empty, otherwise year. Both
                    // branches print getMasterMins_thisyar; only the hours-versus-credits wording
                    // differs, chosen by type 102.
                    String getStr = isMasterMins() ?
                            (curYear!=null && !curYear.isEmpty() ?curYear:year) +"年获得学时：<font color=#ce0000>"+ mDetails.getMasterMins_thisyar() +"</font>" :
                            (curYear!=null && !curYear.isEmpty() ?curYear:year) +"年获得学分：<font color=#ce0000>"+ mDetails.getMasterMins_thisyar() +"</font>";
                    creditRuleRecordGetTv.setText(Html.fromHtml(getStr));

                    // The breakdown block appears if any of the three flags is set; each line is
                    // then shown or hidden by its own flag. With no flags the whole block is
                    // hidden.
                    if ((mDetails.isHasCourse()||mDetails.isHasTms()||mDetails.isHasLivePlan())){
                        detailLayout.setVisibility(View.VISIBLE);
                        if(mDetails.isHasCourse()){
                            courseTv.setVisibility(View.VISIBLE);
                            courseTv.setText(Html.fromHtml("课程学时：<font color=#ce0000>"+ creditList.getCourseHour() +"</font>"));
                        }else courseTv.setVisibility(View.GONE);
                        if(mDetails.isHasTms()){
                            tmsTv.setVisibility(View.VISIBLE);
                            tmsTv.setText(Html.fromHtml("面授学时：<font color=#ce0000>"+ creditList.getTmsHour() +"</font>"));
                        }else tmsTv.setVisibility(View.GONE);
                        if(mDetails.isHasLivePlan()){
                            liveTv.setVisibility(View.VISIBLE);
                            liveTv.setText(Html.fromHtml("直播学时：<font color=#ce0000>"+ creditList.getLiveHour() +"</font>"));
                        }else liveTv.setVisibility(View.GONE);
                    }else
                        detailLayout.setVisibility(View.GONE);

                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the filter item whose tap opens the year popup.
        inflater.inflate(R.menu.filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.filter) {
            // A new window is created on each tap around the shared lastListView; the item
            // listener dismisses the newest one.
            lastPopupWindow = new CustomPopupWindow(lastListView, getmActivity());
            lastPopupWindow.showAsDropDown(toolbar);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
