/*
 * Shows the credit-earning rules for the current year in a list under a fixed header. onCreate
 * attaches an adapter over mDataArray and then calls refreshData, which sends a
 * GetCreditListRequest. Its callback fills the list, shows the empty view, or shows a
 * network-error toast.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.credit.Credit;
import com.norlevik.hdms.app.model.credit.CreditRuleItem;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.credit.GetCreditListRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.CreditRuleAdapter;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreditRuleActivity extends BaseActivity {

    private ListView creditRuleListview;

    private CreditRuleAdapter mAdapter;
    /**
     * Backing list for the adapter; refreshData replaces its contents in place rather than
     * swapping the list.
     */
    private List<CreditRuleItem> mDataArray = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.credit_rule_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学分获得规则");
        mAdapter = new CreditRuleAdapter(this, R.layout.credit_rule_item_layout, mDataArray);
        View head = View.inflate(this, R.layout.credit_rule_head_layout, null);
        // creditRuleListview is set in bindView, which must have run during super.onCreate for
        // this call to work; the header is added before setAdapter.
        creditRuleListview.addHeaderView(head);
        creditRuleListview.setAdapter(mAdapter);

        refreshData();
    }
    @Override
    protected void bindView()
    {
        creditRuleListview = (ListView)findViewById(R.id.credit_rule_listview);
    }
    @Override
    protected void refreshData() {
        super.refreshData();

        // Requests only the current year, formatted as a four-digit string.
        String year = DateUtil.formatDateToString(new Date(), "yyyy");


        GetCreditListRequest request = new GetCreditListRequest(year, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    Credit credit = (Credit) netResult.getObject();
                    if (credit.isEnable()) {
                        // Cleared first so repeated refreshes replace the rules rather than append
                        // to them.
                        mDataArray.clear();
                        mDataArray.addAll(credit.getRules().getItems());

                        if (mDataArray.isEmpty()) {
                            showEmpty(creditRuleListview);
                        } else {
                            showContent();
                            mAdapter.replaceAll(mDataArray);
                        }
                    } else {
                        // A disabled credit setting shows the same empty view as an empty rule
                        // list.
                        showEmpty(creditRuleListview);
                    }
                } else {
                    // On a failed request only a toast appears, and the list keeps what it showed
                    // before.
                    ToastUtil.showShortToast(R.string.net_error);
                }

            }
        });
        request.doRequest();
    }
}
