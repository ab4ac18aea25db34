/*
 * Shows a customer-support screen with a toggled WeChat overlay, fixed email links, and inner
 * email and phone rows filled from a server response. onCreateView inflates the layout, then
 * bindView looks up views and registers this fragment as click listener, then initView loads the
 * QR image. refreshData asks ApiManager for a BasicCustomerService; its callback stores the result
 * in service and shows or hides the inner contact rows. One onClick routes every click, either
 * toggling the overlay or building an Intent that it starts, and reads service for the inner email
 * and phone rows.
 */
package com.norlevik.hdms.app.ui.main.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.BasicCustomerService;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.CustomItemLayout;
import com.norlevik.hdms.app.ui.widget.RoundLinearLayout;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.IntentUtils;
import com.norlevik.hdms.app.util.PermissionUtil;

public class CustomerFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout wechatLayout;
    private ImageView wechatQRCodeIcon;
    private RoundLinearLayout wechatContentLayout;

    private RelativeLayout innerHeader;
    private CustomItemLayout customerInnerEmailSupportTextview;
    private CustomItemLayout customerInnerPhoneSupportTextview;

    /**
     * Holds the last successful BasicCustomerService from refreshData; it is only assigned there,
     * so it stays null until a fetch succeeds.
     */
    private BasicCustomerService service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.customer_layout, null);
        Toolbar toolbar = rootView.findViewById(R.id.cobo_toolbar);
        // bindView has to run before initView, because initView uses wechatLayout,
        // wechatContentLayout and wechatQRCodeIcon, which bindView assigns.
        bindView(rootView);
        setFragmentTitle("客户服务", toolbar);
        initView();
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        innerHeader = rootView.findViewById(R.id.customer_inner_header);
        customerInnerEmailSupportTextview = rootView.findViewById(R.id.customer_inner_email_support_textview);
        customerInnerPhoneSupportTextview = rootView.findViewById(R.id.customer_inner_phone_support_textview);
        wechatLayout = rootView.findViewById(R.id.customer_wechat_layout);
        wechatContentLayout = rootView.findViewById(R.id.customer_wechat_content_layout);
        wechatQRCodeIcon = rootView.findViewById(R.id.customer_wechat_qr_code_icon);
        // The support text opens the WeChat overlay, and a click on the overlay itself closes it
        // again; see the first two cases in onClick.
        rootView.findViewById(R.id.customer_wechat_support_textview).setOnClickListener(this);
        rootView.findViewById(R.id.customer_email_support_textview).setOnClickListener(this);
        rootView.findViewById(R.id.customer_new_question_cil).setOnClickListener(this);
        rootView.findViewById(R.id.customer_question_cil).setOnClickListener(this);
        rootView.findViewById(R.id.customer_tousu_textview).setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        customerInnerEmailSupportTextview.setOnClickListener(this);
        customerInnerPhoneSupportTextview.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // Drawable alpha runs from 0 to 255, so 120 leaves the overlay background about 47 percent
        // opaque (120 / 255 ≈ 0.47).
        wechatLayout.getBackground().setAlpha(120);
        ImageLoaderUtil.displayImage("https://files.example/images/weixin/support.png", wechatQRCodeIcon, R.drawable.default_load);
        // A long press on the overlay content saves the same image address that is displayed above
        // to local storage through FileUtil, and returning true consumes the event.
        wechatContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FileUtil.saveNetImageToLocal(getmActivity(), "https://files.example/images/weixin/support.png");
                return true;
            }
        });
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The callback receives a NetResult; on success its object is cast to
        // BasicCustomerService, and on failure all inner contact views are hidden.
        ApiManager.getInstance().getBasicCustomerService(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    service = (BasicCustomerService) netResult.getObject();
                    // Four cases pick the inner views. Both fields empty hides the header and both
                    // rows. Both present shows all three and fills both texts. With only email,
                    // for example email set and phone "", the third branch shows the header and
                    // email row and hides the phone row. Otherwise only the phone is present, so
                    // the header and phone row show.
                    if (TextUtils.isEmpty(service.getEu_email()) && TextUtils.isEmpty(service.getEu_phone())) {
                        innerHeader.setVisibility(View.GONE);
                        customerInnerEmailSupportTextview.setVisibility(View.GONE);
                        customerInnerPhoneSupportTextview.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(service.getEu_email()) && !TextUtils.isEmpty(service.getEu_phone())) {
                        innerHeader.setVisibility(View.VISIBLE);
                        customerInnerEmailSupportTextview.setVisibility(View.VISIBLE);
                        customerInnerPhoneSupportTextview.setVisibility(View.VISIBLE);
                        customerInnerEmailSupportTextview.getCustomItemTextview().setText(service.getEu_email());
                        customerInnerPhoneSupportTextview.getCustomItemTextview().setText(service.getEu_phone());
                    } else if (!TextUtils.isEmpty(service.getEu_email())) {
                        innerHeader.setVisibility(View.VISIBLE);
                        customerInnerEmailSupportTextview.setVisibility(View.VISIBLE);
                        customerInnerPhoneSupportTextview.setVisibility(View.GONE);
                        customerInnerEmailSupportTextview.getCustomItemTextview().setText(service.getEu_email());
                    } else {
                        innerHeader.setVisibility(View.VISIBLE);
                        customerInnerEmailSupportTextview.setVisibility(View.GONE);
                        customerInnerPhoneSupportTextview.setVisibility(View.VISIBLE);
                        customerInnerPhoneSupportTextview.getCustomItemTextview().setText(service.getEu_phone());
                    }
                } else {
                    // A failed request hides the inner header and both rows, whatever an earlier
                    // successful refresh had shown.
                    innerHeader.setVisibility(View.GONE);
                    customerInnerEmailSupportTextview.setVisibility(View.GONE);
                    customerInnerPhoneSupportTextview.setVisibility(View.GONE);
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // intent stays null for the two overlay cases and when the phone permission check fails,
        // so the null check at the end skips startActivity for them.
        Intent intent = null;
        switch (id) {
            case R.id.customer_wechat_support_textview: {
                wechatLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.customer_wechat_layout: {
                wechatLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.customer_email_support_textview:
                // The fixed support address gets empty subject and body arguments, the same as the
                // other sendEmail calls here.
                intent = IntentUtils.sendEmail("support@mail.example", "", "");
                break;
            case R.id.customer_inner_email_support_textview:
                // The recipient comes from service, so this row depends on refreshData having
                // stored a result.
                intent = IntentUtils.sendEmail(service.getEu_email(), "", "");
                break;
            case R.id.customer_inner_phone_support_textview:
                // A call Intent is built only when PermissionUtil reports the phone permission;
                // otherwise the click starts nothing.
                if (PermissionUtil.checkPermissionPhone(getmActivity())) {
                    intent = IntentUtils.callPhone(service.getEu_phone());
                }
                break;
            case R.id.customer_new_question_cil:
                // Opens CustomerCreateActivity, while the next case opens CustomerListActivity.
                intent = new Intent(getmActivity(), CustomerCreateActivity.class);
                break;
            case R.id.customer_question_cil:
                intent = new Intent(getActivity(), CustomerListActivity.class);
                break;
            case R.id.customer_tousu_textview:
                intent = IntentUtils.sendEmail("tousu@mail.example", "", "");
                break;
        }
        // Starts whichever Intent the switch built; clicks on ids not listed in the switch leave
        // it null and do nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
