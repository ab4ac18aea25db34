/*
 * Builds the personal profile tab. onCreateView inflates the layout, and bindView caches its
 * widgets and sends clicks either to one of four dispatchers that switch on the view id
 * (ruleClick, myReportOnClick, topAppAction, myItemOnClick) or to a direct handler.
 * onActivityCreated applies user- and domain-based visibility and then calls initView, which
 * requests the self-info resource list and keeps its "top" and "bottom" groups in topAppData and
 * bottomAppData. refreshData loads this year's credit into mCredit and the header, and also loads
 * the cart badge, the report counters and the locally stored profile. The two app groups are read
 * again by recordRecentApp before several screens open, and ruleClick reads mCredit.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.credit.Credit;
import com.norlevik.hdms.app.model.profile.MyReport;
import com.norlevik.hdms.app.model.profile.MyReportModel;
import com.norlevik.hdms.app.model.shopcart.ShopCart;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.credit.GetCreditListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.applications.model.Application;
import com.norlevik.hdms.app.ui.main.applications.model.Applications;
import com.norlevik.hdms.app.ui.main.applications.model.ApplicationsData;
import com.norlevik.hdms.app.ui.main.approve.ApproveActivity;
import com.norlevik.hdms.app.ui.main.courseNote.CourseNoteActivity;
import com.norlevik.hdms.app.ui.main.customer.CustomerActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussActivity;
import com.norlevik.hdms.app.ui.main.easycourse.EasyCourseActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceManagerActivity;
import com.norlevik.hdms.app.ui.main.order.OrderCenterActivity;
import com.norlevik.hdms.app.ui.main.poscourses.PosCoursesActivity;
import com.norlevik.hdms.app.ui.main.report.AnnualReportActivity;
import com.norlevik.hdms.app.ui.main.setting.SettingActivity;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.app.ui.widget.CustomMarginItemLayout;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {

    private View rootView;
    private RoundImageView myAvatarImg;
    private TextView myNameTv;
    private TextView myPosTv;
    private RoundTextView myShopcartCountTv;
    private TextView masterTextView;
    private TextView masterDescTextView;
    private TextView masterTextView2;
    private TextView postTv;
    private RelativeLayout posCourseLayout;
    private TextView masterDescTextView2;
    private TextView queryTextView;
    private TextView queryTextView2;
    private TextView queryTextView3;
    private TextView reportCourses;
    private TextView reportExams;
    private TextView reportEvas;
    private TextView reportLives;
    private TextView reportCycleevas;
    private TextView reportTrains;
    private TextView reportVotes;
    private TextView reportPosts;
    private TextView reportCreates;
    private TextView reportNotes;
    private CustomMarginItemLayout applyLayout;
    private CustomMarginItemLayout approvalLayout;
    private CustomMarginItemLayout leaveLayout;
    private LinearLayout reportThirdBBg;
    private LinearLayout applyApprovalBBg;
    private LinearLayout leaveBBg;
    private LinearLayout secondLayout;
    private TextView orderTextView;
    private ImageView orderIcon;
    private TextView shopcartTextView;
    private ImageView shopcartIcon;
    private TextView invoiceTextView;
    private ImageView invoiceIcon;
    private TextView talentsTextView;
    private ImageView talentsIcon;
    private TextView yearReportsTextView;
    private ImageView yearReportsIcon;
    private TextView depReportsTextView;
    private ImageView depReportsIcon;
    private TextView rankTextView;
    private ImageView rankIcon;
    private TextView posCourseTextView;
    private ImageView posCoursesIcon;
    /**
     * Filled from the self-info response in initView. setAppResource reads them to label tiles,
     * and recordRecentApp reads them to find app ids. Both stay null until that response arrives.
     */
    private ApplicationsData topAppData;
    private ApplicationsData bottomAppData;

    /**
     * The last non-null credit payload from refreshData. ruleClick passes its credit type on to
     * the record screen.
     */
    private Credit mCredit;

    /**
     * The platform re-creates fragments through the public no-argument constructor, so this one
     * must stay. An instance made this way has isInActivity false.
     */
    public MyFragment(){}

    private boolean isInActivity = false;

    /**
     * Stores the flag given by the creating code. The no-argument constructor leaves it at its
     * default of false.
     */
    public MyFragment(boolean isInActivity){
        this.isInActivity = isInActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout_ attributes on the root of my_layout are not applied. The
        // returned view is attached by the fragment framework.
        rootView = inflater.inflate(R.layout.my_layout, null);

        // Must run before anything reads the widget fields, because onActivityCreated, initView
        // and refreshData all dereference them.
        this.bindView(rootView);

        setFragmentTitle("我的", rootView.findViewById(R.id.cobo_toolbar));

        return rootView;
    }

    @Override
    protected void bindView(View view) {

        // Looks up every widget once so that later callbacks reuse the references. An id missing
        // from my_layout leaves its field null, and the first call on that field throws.
        myAvatarImg = view.findViewById(R.id.my_avatar_img);
        myNameTv = view.findViewById(R.id.my_name_tv);
        myPosTv = view.findViewById(R.id.my_pos_tv);

        myShopcartCountTv = view.findViewById(R.id.my_shopcart_count_tv);

        masterTextView = (TextView) view.findViewById(R.id.my_top_master_textview);
        masterDescTextView = (TextView) view.findViewById(R.id.my_top_master_desc_textview);
        masterTextView2 = (TextView) view.findViewById(R.id.my_top_master_textview2);

        postTv = (TextView)view.findViewById(R.id.my_report_posts_tip);

        // This is the same view as my_report_poscourses_bbg, which gets its own click listener
        // below. initView hides it for test users.
        posCourseLayout = (RelativeLayout) view.findViewById(R.id.my_report_poscourses_bbg);

        masterDescTextView2 = (TextView) view.findViewById(R.id.my_top_master_desc_textview2);
        queryTextView = view.findViewById(R.id.my_top_query_btn);
        queryTextView2 = view.findViewById(R.id.my_top_query_btn2);
        queryTextView3 = view.findViewById(R.id.my_top_query_btn3);
        reportCourses = (TextView) view.findViewById(R.id.my_report_courses);
        reportExams = (TextView) view.findViewById(R.id.my_report_exams);
        reportEvas = (TextView) view.findViewById(R.id.my_report_evas);
        reportLives = (TextView) view.findViewById(R.id.my_report_lives);
        reportCycleevas = (TextView) view.findViewById(R.id.my_report_cycleevas);
        reportTrains = (TextView) view.findViewById(R.id.my_report_trains);
        reportVotes = (TextView) view.findViewById(R.id.my_report_votes);
        reportPosts = (TextView) view.findViewById(R.id.my_report_posts);
        reportCreates = (TextView) view.findViewById(R.id.my_report_creates);
        reportNotes = (TextView) view.findViewById(R.id.my_report_notes);
        applyLayout = view.findViewById(R.id.my_apply_layout);
        approvalLayout = view.findViewById(R.id.my_approval_layout);
        leaveLayout = view.findViewById(R.id.my_leave_layout);
        reportThirdBBg = view.findViewById(R.id.my_report_third_bbg);
        applyApprovalBBg = view.findViewById(R.id.my_apply_approval_bbg);
        leaveBBg = view.findViewById(R.id.my_leave_bbg);

        secondLayout = (LinearLayout) view.findViewById(R.id.my_second_bbg_layout);

        orderTextView = view.findViewById(R.id.my_order_textview);
        orderIcon = view.findViewById(R.id.my_order_icon);
        shopcartTextView = view.findViewById(R.id.my_shopcart_textview);
        shopcartIcon = view.findViewById(R.id.my_shopcart_icon);
        invoiceTextView = view.findViewById(R.id.my_invoice_textview);
        invoiceIcon = view.findViewById(R.id.my_invoice_icon);
        talentsTextView = view.findViewById(R.id.my_report_talents_textview);
        talentsIcon = view.findViewById(R.id.my_report_talents);
        yearReportsTextView = view.findViewById(R.id.my_report_yearreports_textview);
        yearReportsIcon = view.findViewById(R.id.my_report_yearreports);
        depReportsTextView = view.findViewById(R.id.my_report_depreports_textview);
        depReportsIcon = view.findViewById(R.id.my_report_depreports);
        rankTextView = view.findViewById(R.id.my_report_classrank_textview);
        rankIcon = view.findViewById(R.id.my_report_classrank);
        posCourseTextView = view.findViewById(R.id.my_report_poscourses_textview);
        posCoursesIcon = view.findViewById(R.id.my_report_poscourses);

        // The settings and service icons open the same screens that my_setting_layout and
        // my_service_layout open through myItemOnClick.
        view.findViewById(R.id.my_setting_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetting();
            }
        });
        view.findViewById(R.id.my_service_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showService();
            }
        });

        // All three query buttons share ruleClick, which tells them apart by id. The credit type
        // handled in refreshData decides which of them are visible.
        queryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleClick(v);
            }
        });
        queryTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleClick(v);
            }
        });
        queryTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleClick(v);
            }
        });
        // logout shows a confirmation dialog first, and the network logout only starts after the
        // user confirms.
        view.findViewById(R.id.my_logout_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        view.findViewById(R.id.my_avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarLayoutClick();
            }
        });
        // Every report tile goes through myReportOnClick, which switches on the clicked view's id.
        // A new tile therefore needs a listener here and a matching case there.
        view.findViewById(R.id.my_report_courses_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_exams_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_evas_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_lives_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_cycleevas_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_trains_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_votes_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_posts_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_creates_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_talents_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_yearreports_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_depreports_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_classrank_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_poscourses_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        view.findViewById(R.id.my_report_notes_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myReportOnClick(v);
            }
        });
        // The three top entries go through topAppAction, which records a recent-app id looked up
        // in topAppData before it opens the screen.
        view.findViewById(R.id.my_order_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAppAction(v);
            }
        });
        view.findViewById(R.id.my_shopcart_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAppAction(v);
            }
        });
        view.findViewById(R.id.my_invoice_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAppAction(v);
            }
        });
        // These ids are the views already held in applyLayout, approvalLayout and leaveLayout.
        // Here they are looked up again only to attach the shared myItemOnClick handler.
        view.findViewById(R.id.my_apply_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(v);
            }
        });
        view.findViewById(R.id.my_approval_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(v);
            }
        });
        view.findViewById(R.id.my_leave_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(v);
            }
        });
        view.findViewById(R.id.my_edit_personal_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(v);
            }
        });
        view.findViewById(R.id.my_service_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(v);
            }
        });
        view.findViewById(R.id.my_setting_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(v);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both branches set the visibility explicitly, so the result does not depend on the layout
        // default. This runs before initView.
        if (ThemeConfigUtil.isGTJATestUser(getmActivity())){
            secondLayout.setVisibility(View.GONE);
        }else{
            secondLayout.setVisibility(View.VISIBLE);
        }

        // initView depends on the widgets bound in onCreateView. It must run after the
        // secondLayout choice above is already settled.
        this.initView();
    }

    @Override
    protected void initView() {
        myAvatarImg.setCircle();

        myShopcartCountTv.setCircle();

        // The leave entry is visible only on the own domain. Otherwise it is hidden, and a partner
        // configuration also hides the third report row and the apply/approval row. For example,
        // isOwnDomain false with configIsPartner true hides all three. These two rows are not made
        // visible in any branch here, so they otherwise keep their layout default.
        if (ThemeConfigUtil.isOwnDomain()){

            leaveLayout.setVisibility(View.VISIBLE);

        }else {

            if (ThemeConfigUtil.configIsPartner()){
                reportThirdBBg.setVisibility(View.GONE);
                applyApprovalBBg.setVisibility(View.GONE);
                leaveLayout.setVisibility(View.GONE);
            }else{
                leaveLayout.setVisibility(View.GONE);
            }

        }


        // For test users, the posts tile is relabelled and the separate position-course tile is
        // hidden. myReportOnClick makes the posts tile open PosCoursesActivity under the same
        // check, so the two checks must change together.
        if (ThemeConfigUtil.isTestUser(getmActivity())){

            postTv.setText("岗位课程");

            posCourseLayout.setVisibility(View.GONE);

        }else{

            postTv.setText("帖子");

            posCourseLayout.setVisibility(View.VISIBLE);

        }

        // setAppResource runs only when checkNetWork accepts the result. Groups whose title is
        // neither "top" nor "bottom" (compared ignoring case) are skipped. If two groups share a
        // title, the later one replaces the earlier.
        ApiManager.getInstance().getSelfInfoResource(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (checkNetWork(netResult)) {
                    Applications data = (Applications) netResult.getObject();
                    for (ApplicationsData appData : data.getData()) {
                        if ("top".equalsIgnoreCase(appData.getTitle())) {
                            topAppData = appData;
                        } else if("bottom".equalsIgnoreCase(appData.getTitle())) {
                            bottomAppData = appData;
                        }
                    }

                    setAppResource();
                }
            }
        });

        super.initView();
    }

    /**
     * Matches each item's key, ignoring case, to a fixed icon and label pair. Items with a null
     * key or an unknown key are skipped. When two items share a key, the later one's image and
     * title are applied last and remain. For example, key "CART" fills the cart icon and text.
     */
    private void setAppResource() {
        if (topAppData != null) {
            for (Application application:topAppData.getItems()) {
                String key = application.getKey();
                if (key != null) {
                    if (key.equalsIgnoreCase("orderList")) {
                        setResource(application, orderIcon, orderTextView);
                    } else if (key.equalsIgnoreCase("cart")) {
                        setResource(application, shopcartIcon, shopcartTextView);
                    } else if (key.equalsIgnoreCase("invoice")) {
                        setResource(application, invoiceIcon, invoiceTextView);
                    }
                }
            }
        }

        // Works like the top group, but for the report tiles. Key "topShow" fills the talents
        // tile.
        if (bottomAppData != null) {
            for (Application application:bottomAppData.getItems()) {
                String key = application.getKey();
                if (key != null) {
                    if (key.equalsIgnoreCase("topShow")) {
                        setResource(application, talentsIcon, talentsTextView);
                    } else if (key.equalsIgnoreCase("annualReport")) {//年度报告
                        setResource(application, yearReportsIcon, yearReportsTextView);
                    } else if (key.equalsIgnoreCase("departReport")) {//部门报告
                        setResource(application, depReportsIcon, depReportsTextView);
                    } else if (key.equalsIgnoreCase("easyCourses")) {//课程排名
                        setResource(application, rankIcon, rankTextView);
                    } else if (key.equalsIgnoreCase("posCourses")) {//岗位课程
                        setResource(application, posCoursesIcon, posCourseTextView);
                    }
                }

            }
        }
    }

    /**
     * Both getImage() and getTitle() must be non-null, because length() is called on them. An
     * empty string leaves the widget's current image or text unchanged.
     */
    private void setResource(Application application, ImageView imageView, TextView textView) {
        if (application.getImage().length() > 0) {
            ImageLoaderUtil.sx_displayImage(application.getImage(), imageView);
        }
        if (application.getTitle().length() > 0) {
            textView.setText(application.getTitle());
        }
    }

    /**
     * Starts three network requests whose callbacks fill the header, badge and counters. The name,
     * department and avatar are then set at once from the local profile store.
     */
    @Override
    protected void refreshData() {

        super.refreshData();

        // The request uses the four-digit year taken from the device clock.
        String year = DateUtil.formatDateToString(new Date(), "yyyy");

        new GetCreditListRequest(year, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // On failure the method only shows the net_error toast. On success with a null
                // payload nothing changes, and mCredit keeps its earlier value.
                if (netResult.isSuccess()){
                    Credit credit = (Credit) netResult.getObject();

                    if (credit != null) {
                        // Only a non-null payload replaces the previous credit, which ruleClick
                        // reads the credit type from.
                        mCredit = credit;

                        // Type 100 shows my total against the required total, with the record and
                        // rules buttons. Type 101 shows this year against last year, with only the
                        // third button. Type 102 shows this year's minutes against the
                        // requirement, also with only the third button. Any other value leaves the
                        // header and buttons as they were.
                        switch (credit.getCreditType()) {
                            case 100://学分
                            {

                                masterDescTextView.setText("今年我的学分");
                                masterTextView.setText(credit.getMy_total_label());
                                masterDescTextView2.setText("今年要求学分");
                                // When credits is null, the required-total text keeps whatever it
                                // showed before.
                                if (credit.getCredits() != null){
                                    masterTextView2.setText(String.valueOf(credit.getCredits().getTotal()));
                                }

                                queryTextView.setVisibility(View.VISIBLE);
                                queryTextView2.setVisibility(View.VISIBLE);
                                queryTextView3.setVisibility(View.GONE);
                            }
                            break;
                            case 101:
                            {

                                masterDescTextView.setText("今年获得学分");
                                masterTextView.setText(credit.getTotal_thisyear_label());
                                masterDescTextView2.setText("去年获得学分");
                                masterTextView2.setText(credit.getTotal_lastyear_label());

                                queryTextView.setVisibility(View.GONE);
                                queryTextView2.setVisibility(View.GONE);
                                queryTextView3.setVisibility(View.VISIBLE);
                            }
                            break;
                            case 102://学时
                            {
                                masterDescTextView.setText("今年我的学时");
                                // The minutes value is passed through
                                // StrUtils.formatUpToTwoDecimals. The requirement value is shown
                                // as it comes.
                                masterTextView.setText(String.valueOf(StrUtils.formatUpToTwoDecimals(credit.getMasterMins_thisyar())));
                                masterDescTextView2.setText("今年要求学时");
                                masterTextView2.setText(String.valueOf(credit.getRequirement()));

                                queryTextView.setVisibility(View.GONE);
                                queryTextView2.setVisibility(View.GONE);
                                queryTextView3.setVisibility(View.VISIBLE);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }else{
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();


        // The badge is hidden before the request starts. A failed request does not touch it, so it
        // stays hidden instead of showing a stale count.
        myShopcartCountTv.setVisibility(View.GONE);
        ApiManager.getInstance().viewShopCart(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){

                    ShopCart shopCart = (ShopCart) netResult.getObject();
                    // Counts above nine are capped: 12 courses shows "9+" and 3 shows "3". An
                    // empty cart hides the badge. getCourses() must be non-null.
                    if (shopCart.getCourses().size()>9){
                        myShopcartCountTv.setText("9+");
                    }else{
                        myShopcartCountTv.setText(""+shopCart.getCourses().size());
                    }
                    if (shopCart.getCourses().isEmpty()){
                        myShopcartCountTv.setVisibility(View.GONE);
                    }else{
                        myShopcartCountTv.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // Success is judged only by whether the object parses. The object's string form is checked
        // as JSON with org.json, logged, and then mapped to MyReportModel with fastjson. Any
        // exception, including a null object, marks this result with ERROR_CODE and leaves the
        // counters unchanged.
        ApiManager.getInstance().getMyReport("collect","","", "",new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                try {
                    JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
                    Logger.json(netResult.getObject().toString());
                    MyReportModel myReportModel = JSON.parseObject(jsonObject.toString(), MyReportModel.class);
                    setMyReportData(myReportModel.getCollect());
                }catch (Exception e){
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
            }
        });

        // The profile is looked up by the current user's eid. A missing record is replaced by a
        // new Profile, so the three setters below still run with its default field values.
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
        if (profile == null){
            profile = new Profile();
        }
        myNameTv.setText(profile.getName());
        myPosTv.setText(profile.getDept());
        ImageLoaderUtil.displayAvatarImage(profile.getImg(), myAvatarImg);

    }

    /**
     * A null report leaves every counter as it was. Each count is turned into text with
     * String.valueOf, and the two row captions get a suffix appended: a requesting count of 2
     * becomes "2个申请中".
     */
    private void setMyReportData(MyReport myReport){
        if (null != myReport){
            reportCourses.setText(String.valueOf(myReport.getOnlineCourse()));
            reportExams.setText(String.valueOf(myReport.getExam()));
            reportEvas.setText(String.valueOf(myReport.getEva()));
            reportLives.setText(String.valueOf(myReport.getLiveplan()));
            reportCycleevas.setText(String.valueOf(myReport.getCycleeva()));
            reportTrains.setText(String.valueOf(myReport.getAssignable()));
            reportVotes.setText(String.valueOf(myReport.getVote()));
            reportNotes.setText(String.valueOf(myReport.getNote()));
            reportPosts.setText(String.valueOf(myReport.getPosts()));
            reportCreates.setText(String.valueOf(myReport.getiCreated()));
            applyLayout.setDetailTextViewText(String.valueOf(myReport.getRequesting())+"个申请中");
            approvalLayout.setDetailTextViewText(String.valueOf(myReport.getWaiting())+"个待审批");
        }
    }


    private void showSetting(){
        Intent intent = new Intent(getmActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void showService(){
        Intent intent = new Intent(getmActivity(), CustomerActivity.class);
        startActivity(intent);
    }

    /**
     * Both record buttons open the record screen with the current credit type, and the middle
     * button opens the rules screen. The first two show before any credit response; until one
     * has set the type, the record screen starts from its own default and reads the type itself.
     */
    private void ruleClick(View view){
        switch (view.getId()){
            case R.id.my_top_query_btn:
            {
                Intent intent = new Intent(getmActivity(), CreditRuleRecordActivity.class);
                if (mCredit != null) {
                    intent.putExtra("Intent_CreditRuleRecordActivity_CreditType", mCredit.getCreditType());
                }
                startActivity(intent);
            }
                break;
            case R.id.my_top_query_btn2:
                startActivity(new Intent(getmActivity(), CreditRuleActivity.class));
                break;
            case R.id.my_top_query_btn3:
            {
                Intent intent = new Intent(getmActivity(), CreditRuleRecordActivity.class);
                if (mCredit != null) {
                    intent.putExtra("Intent_CreditRuleRecordActivity_CreditType", mCredit.getCreditType());
                }
                startActivity(intent);
            }
                break;
            default:
                break;
        }
    }

    /**
     * The negative button, labelled 确认, confirms the logout, and the neutral button only closes
     * the dialog. A progress dialog stays up while the network logout runs.
     */
    private void logout(){
        new MaterialDialog.Builder(getmActivity()).title("提示").content("是否退出").negativeText("确认").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                startProgressDialog("退出",false);
                ApiManager.getInstance().logout(new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        // The progress dialog is dismissed before the result is checked, so it
                        // closes on failure too. Only a successful result calls the activity's
                        // logout. A failure leaves the user signed in and shows no message.
                        dismissProgressDialog();
                        if (netResult.isSuccess()){
                            getmActivity().logout();
                        }
                    }
                });
            }
        }).neutralText("取消").onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Opens the same profile editor that my_edit_personal_layout opens through myItemOnClick.
     */
    private void onAvatarLayoutClick() {
        Intent intent = new Intent(getmActivity(), EditProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the report kind as "Intent_MulReportsActivity_Param". The callers use the same names
     * as the MyReport counters shown on the tiles, such as "exam" or "vote".
     */
    private void goMulReportsView(String param) {
        startActivity(new Intent(getmActivity(),MulReportsActivity.class).putExtra("Intent_MulReportsActivity_Param",param));
    }

    /**
     * The five tiles labelled from bottomAppData first call recordRecentApp with the key that
     * setAppResource matched for them, then open their screen. The other tiles open their screen
     * directly.
     */
    private void myReportOnClick(View view) {
        switch (view.getId()) {
            case R.id.my_report_classrank_bbg://课程排名
                recordRecentApp("easyCourses", false);

                // Opens the easy-course screen with index 3 as its current index.
                startActivity(new Intent(getmActivity(), EasyCourseActivity.class).putExtra("Intent_EasyCourseActivity_CurrentIndex", 3));
                break;
            case R.id.my_report_courses_bbg:
                goMulReportsView("onlineCourse");
                break;
            case R.id.my_report_creates_bbg:
                startActivity(new Intent(getmActivity(), MyCreateActivity.class));
                break;
            case R.id.my_report_cycleevas_bbg:
                goMulReportsView("cycleeva");
                break;
            case R.id.my_report_depreports_bbg:
                recordRecentApp("departReport", false);

                startActivity(new Intent(getmActivity(),DeptReportActivity.class));

                break;
            case R.id.my_report_evas_bbg:
                goMulReportsView("eva");
                break;
            case R.id.my_report_exams_bbg:
                goMulReportsView("exam");
                break;
            case R.id.my_report_lives_bbg:
                goMulReportsView("liveplan");
                break;
            case R.id.my_report_notes_bbg://学习笔记
                startActivity(new Intent(getmActivity(),CourseNoteActivity.class));
                break;
            case R.id.my_report_poscourses_bbg:
                recordRecentApp("posCourses", false);

                startActivity(new Intent(getmActivity(),PosCoursesActivity.class));

                break;
            case R.id.my_report_posts_bbg://帖子
            {

                // This is the same isTestUser check initView uses to relabel this tile. Test users
                // get the position-course screen in place of the discussion screen.
                if (ThemeConfigUtil.isTestUser(getmActivity())){
                    Intent intent = new Intent(getmActivity(), PosCoursesActivity.class);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getmActivity(),DiscussActivity.class));
                }

            }
                break;
            case R.id.my_report_talents_bbg:
                recordRecentApp("topShow", false);

                startActivity(new Intent(getmActivity(), MyLearnTalentActivity.class));
                break;
            case R.id.my_report_trains_bbg:
                goMulReportsView("assignable");
                break;
            case R.id.my_report_votes_bbg:
                goMulReportsView("vote");
                break;
            case R.id.my_report_yearreports_bbg: //年度报告
                recordRecentApp("annualReport", false);

                startActivity(new Intent(getmActivity(),AnnualReportActivity.class));

                break;
            default:
                break;
        }
    }


    /**
     * Each entry records its top-group key first. The order center is started through
     * startFragmentIsAddedActivity, while the other two use startActivity.
     */
    private void topAppAction(View v) {
        switch (v.getId()) {
            case R.id.my_invoice_layout:
                recordRecentApp("invoice", true);

                startActivity(new Intent(getmActivity(), InvoiceManagerActivity.class));
                break;
            case R.id.my_order_layout:
                recordRecentApp("orderList", true);

                Intent intent = new Intent(getmActivity(), OrderCenterActivity.class);
                startFragmentIsAddedActivity(intent);
                break;
            case R.id.my_shopcart_layout:
                recordRecentApp("cart", true);

                startActivity(new Intent(getmActivity(), ShopCartActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Apply and approval open the same ApproveActivity and differ only in the "requesting" or
     * "waiting" extra. These match the MyReport counters shown on those rows.
     */
    private void myItemOnClick(View view) {
        switch (view.getId()) {
            case R.id.my_edit_personal_layout://个人信息
                startActivity(new Intent(getmActivity(), EditProfileActivity.class));
                break;
            case R.id.my_apply_layout://申请
                startActivity(new Intent(getmActivity(), ApproveActivity.class).putExtra("Intent_ApproveActivity_Param","requesting"));
                break;
            case R.id.my_approval_layout://审批
                startActivity(new Intent(getmActivity(), ApproveActivity.class).putExtra("Intent_ApproveActivity_Param","waiting"));
                break;
            case R.id.my_leave_layout://假条
                // The leave entry opens the H5 editor with type 105 in
                // "Intent_H5EditerActivity_Type".
                startActivity(new Intent(getmActivity(), H5EditerActivity.class).putExtra("Intent_H5EditerActivity_Type",105));
                break;
            case R.id.my_service_layout://服务中心
                startActivity(new Intent(getmActivity(), CustomerActivity.class));
                break;
            case R.id.my_setting_layout://设置
                startActivity(new Intent(getmActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Takes the first item in the chosen group whose key matches, ignoring case. setAppResource,
     * by contrast, ends up showing the last matching item. If the group has not loaded or nothing
     * matches, the request is still sent with appId left empty.
     */
    private void recordRecentApp(String appKey, boolean isTopApp) {
        String appId = "";

        if (isTopApp) {
            if (topAppData != null) {
                for (Application application : topAppData.getItems()) {
                    if (appKey.equalsIgnoreCase(application.getKey())) {
                        appId = application.getEid();
                        break;
                    }
                }
            }
        } else {
            if (bottomAppData != null) {
                for (Application application : bottomAppData.getItems()) {
                    if (appKey.equalsIgnoreCase(application.getKey())) {
                        appId = application.getEid();
                        break;
                    }
                }
            }
        }

        // The response is ignored. The caller opens its screen right after this call, without
        // waiting for the result.
        ApiManager.getInstance().recordRecentApp(appId, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the unread count on the toolbar at each resume. This needs rootView, so
        // onCreateView must already have run.
        refreshUnReadMsgCount(rootView.findViewById(R.id.cobo_toolbar));
    }


}
