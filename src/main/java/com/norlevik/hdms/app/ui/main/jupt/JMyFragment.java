/*
 * Builds the personal "my" screen and routes its taps to other screens. onCreateView inflates the
 * layout, and bindView caches the widgets and wires every click listener. onActivityCreated then
 * hides sections based on the theme config and asks the server for app resource groups titled
 * "top" and "bottom", which relabel the matching tiles. refreshData loads this year's credit
 * summary, the cart badge and the report counters over the network, and fills name, department and
 * avatar from the local profile store. The credit callback stores mCredit for ruleClick, and the
 * resource callback stores topAppData and bottomAppData for setAppResource and recordRecentApp.
 */
package com.norlevik.hdms.app.ui.main.jupt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norlevik.hdms.app.ui.main.easycourse.EasyCourseActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.invoice.InvoiceManagerActivity;
import com.norlevik.hdms.app.ui.main.order.OrderCenterActivity;
import com.norlevik.hdms.app.ui.main.poscourses.PosCoursesActivity;
import com.norlevik.hdms.app.ui.main.profile.CreditRuleActivity;
import com.norlevik.hdms.app.ui.main.profile.CreditRuleRecordActivity;
import com.norlevik.hdms.app.ui.main.profile.DeptReportActivity;
import com.norlevik.hdms.app.ui.main.profile.EditProfileActivity;
import com.norlevik.hdms.app.ui.main.profile.MulReportsActivity;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.ui.main.profile.MyLearnTalentActivity;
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

import org.json.JSONObject;

/**
 * Each click helper picks a target screen by view id, and some of them also report the opened app
 * to the server. Every field below is filled in bindView, so onActivityCreated, initView and
 * refreshData can only run after onCreateView has bound them.
 */
public class JMyFragment extends BaseFragment {

    private RoundImageView myAvatarImg;
    private TextView myNameTv;
    private TextView myPosTv;
    /**
     * Badge showing the cart's course count. refreshData hides it before each request and shows it
     * again only when the returned cart is not empty.
     */
    private RoundTextView myShopcartCountTv;

    /**
     * Two label/value pairs for the credit summary. refreshData picks the label texts and which
     * values fill them from the credit type.
     */
    private TextView masterDescTextView;
    private TextView masterTextView;

    private TextView masterDescTextView2;
    private TextView masterTextView2;

    /**
     * Three query buttons, all handled by ruleClick. Type 100 shows the first two, and types 101
     * and 102 show only the third.
     */
    private TextView queryTextView;
    private TextView queryTextView2;
    private TextView queryTextView3;
    /**
     * Last credit result from the server. It stays null until the first successful credit request,
     * and ruleClick checks it before reading the type.
     */
    private Credit mCredit;

    /**
     * Counters filled by setMyReportData from the "collect" report.
     */
    private TextView reportCourses;
    private TextView reportExams;
    private TextView reportEvas;
    private TextView reportLives;
    private TextView reportCycleevas;
    private TextView reportTrains;
    private TextView reportVotes;
    private TextView reportCreates;
    private TextView reportNotes;

    /**
     * The apply and approval rows show pending counts in their detail text. The leave row is shown
     * only when ThemeConfigUtil.isOwnDomain() is true.
     */
    private CustomMarginItemLayout applyLayout;
    private CustomMarginItemLayout approvalLayout;
    private CustomMarginItemLayout leaveLayout;

    /**
     * Icon and label pairs that setAppResource may relabel from server data, matched by each
     * item's key.
     */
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
     * Hidden in onActivityCreated when ThemeConfigUtil.isGTJATestUser returns true.
     */
    private LinearLayout secondLayout;
    /**
     * These two sections are hidden in initView when configIsPartner() is true.
     */
    private LinearLayout reportThirdBBg;
    private LinearLayout applyApprovalBBg;
    private LinearLayout leaveBBg;

    /**
     * Kept so that onResume can find the toolbar again after the view has been created.
     */
    private View rootView;

    public JMyFragment()
    {

    }

    private boolean isInActivity = false;
    public JMyFragment(boolean flag)
    {
        isInActivity =flag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment machinery attaches the returned view itself.
        rootView = inflater.inflate(R.layout.jmy_layout,null);
        // The fields must be bound here, before onActivityCreated and the refresh methods write to
        // them.
        bindView(rootView);

        Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.cobo_toolbar);

        // The title is set through the base fragment helper on this layout's own toolbar.
        setFragmentTitle("我的",toolbar);
        return rootView;
    }

    @Override
    protected void bindView(View view) {

        // Header widgets: the avatar, the name, the position or department line, and the cart
        // badge.
        myAvatarImg = view.findViewById(R.id.jmy_avatar_img);
        myNameTv = view.findViewById(R.id.jmy_name_tv);
        myPosTv = view.findViewById(R.id.jmy_pos_tv);
        myShopcartCountTv = view.findViewById(R.id.jmy_shopcart_count_tv);

        masterTextView = view.findViewById(R.id.jmy_top_master_textview);
        masterDescTextView = view.findViewById(R.id.jmy_top_master_desc_textview);

        masterTextView2 = view.findViewById(R.id.jmy_top_master_textview2);
        masterDescTextView2 = view.findViewById(R.id.jmy_top_master_desc_textview2);

        queryTextView = view.findViewById(R.id.jmy_top_query_btn);

        queryTextView2 = view.findViewById(R.id.jmy_top_query_btn2);

        queryTextView3 = view.findViewById(R.id.jmy_top_query_btn3);

        reportCourses = view.findViewById(R.id.jmy_report_courses);
        reportExams = view.findViewById(R.id.jmy_report_exams);
        reportEvas = view.findViewById(R.id.jmy_report_evas);
        reportLives = view.findViewById(R.id.jmy_report_lives);
        reportCycleevas = view.findViewById(R.id.jmy_report_cycleevas);
        reportTrains = view.findViewById(R.id.jmy_report_trains);
        reportVotes = view.findViewById(R.id.jmy_report_votes);
        reportCreates = view.findViewById(R.id.jmy_report_creates);
        reportNotes = view.findViewById(R.id.jmy_report_notes);

        applyLayout = view.findViewById(R.id.jmy_apply_layout);
        approvalLayout = view.findViewById(R.id.jmy_approval_layout);
        leaveLayout = view.findViewById(R.id.jmy_leave_layout);

        reportThirdBBg = view.findViewById(R.id.jmy_report_third_bbg);
        applyApprovalBBg = view.findViewById(R.id.jmy_apply_approval_bbg);

        leaveBBg = view.findViewById(R.id.jmy_leave_bbg);

        secondLayout = view.findViewById(R.id.jmy_second_bbg_layout);

        orderTextView = view.findViewById(R.id.jmy_order_textview);
        orderIcon = view.findViewById(R.id.jmy_order_icon);
        shopcartTextView = view.findViewById(R.id.jmy_shopcart_textview);
        shopcartIcon = view.findViewById(R.id.jmy_shopcart_icon);
        invoiceTextView = view.findViewById(R.id.jmy_invoice_textview);
        invoiceIcon = view.findViewById(R.id.jmy_invoice_icon);
        talentsTextView = view.findViewById(R.id.jmy_report_talents_textview);
        talentsIcon = view.findViewById(R.id.jmy_report_talents);
        yearReportsTextView = view.findViewById(R.id.jmy_report_yearreports_textview);
        yearReportsIcon = view.findViewById(R.id.jmy_report_yearreports);

        depReportsTextView = view.findViewById(R.id.jmy_report_depreports_textview);
        depReportsIcon = view.findViewById(R.id.jmy_report_depreports);

        rankTextView = view.findViewById(R.id.jmy_report_classrank_textview);
        rankIcon = view.findViewById(R.id.jmy_report_classrank);

        posCourseTextView = view.findViewById(R.id.jmy_report_poscourses_textview);
        posCoursesIcon = view.findViewById(R.id.jmy_report_poscourses);



        // The settings and service icons open the same screens as the settings and service rows
        // further down.
        view.findViewById(R.id.jmy_setting_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetting();
            }
        });
        view.findViewById(R.id.jmy_service_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showService();
            }
        });

        // All three query buttons go through ruleClick, which tells them apart by view id.
        queryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ruleClick(view);
            }
        });

        queryTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ruleClick(view);
            }
        });

        queryTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ruleClick(view);
            }
        });

        // Logging out first asks for confirmation in a dialog; see logout.
        view.findViewById(R.id.jmy_logout_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        // Tapping the avatar area opens profile editing, as the edit-personal row does.
        view.findViewById(R.id.jmy_avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAvatarLayoutClick();
            }
        });

        // Every report tile goes through myReportOnClick, which picks the target by the tile's id.
        view.findViewById(R.id.jmy_report_courses_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_exams_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_evas_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_lives_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_cycleevas_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_trains_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_votes_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_report_creates_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_report_talents_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_report_yearreports_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_report_depreports_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_report_classrank_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_report_poscourses_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_report_notes_bbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myReportOnClick(view);
            }
        });

        // The order, cart and invoice tiles go through topAppAction, which also records their use
        // against the "top" group.
        view.findViewById(R.id.jmy_order_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topAppAction(view);
            }
        });
        view.findViewById(R.id.jmy_shopcart_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topAppAction(view);
            }
        });
        view.findViewById(R.id.jmy_invoice_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topAppAction(view);
            }
        });


        // The list rows go through myItemOnClick. The edit, service and setting rows open the same
        // screens as the avatar and icons above.
        view.findViewById(R.id.jmy_apply_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_approval_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_leave_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemOnClick(view);
            }
        });
        view.findViewById(R.id.jmy_edit_personal_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_service_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemOnClick(view);
            }
        });

        view.findViewById(R.id.jmy_setting_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemOnClick(view);
            }
        });


    }

    /**
     * Visibility is decided here, before initView, so that the layout is settled before the data
     * requests start.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This check only toggles the second section; it changes nothing else on the screen.
        if (ThemeConfigUtil.isGTJATestUser(getmActivity())){
            secondLayout.setVisibility(View.GONE);
        }else{
            secondLayout.setVisibility(View.VISIBLE);
        }

        initView();
    }

    /**
     * Groups from the resource response, matched by title. Both stay null until the response
     * arrives, and a later group with the same title replaces an earlier one.
     */
    private ApplicationsData topAppData;
    private ApplicationsData bottomAppData;

    @Override
    protected void initView() {

        // Makes the avatar and the cart badge render as circles.
        myAvatarImg.setCircle();
        myShopcartCountTv.setCircle();

        //内置域名, 显示请假按钮
        if (ThemeConfigUtil.isOwnDomain()){
            leaveLayout.setVisibility(View.VISIBLE);
        } else if (ThemeConfigUtil.configIsPartner()){
            // The partner config hides the third report row, the apply/approval section and the
            // leave row. Any other non-own-domain config hides only the leave row.
            reportThirdBBg.setVisibility(View.GONE);
            applyApprovalBBg.setVisibility(View.GONE);

            leaveLayout.setVisibility(View.GONE);
        }
        else {

            leaveLayout.setVisibility(View.GONE);
        }


        ApiManager apiManager = ApiManager.getInstance();

        // The request is asynchronous. The fields are assigned only inside the callback, so
        // setAppResource cannot run before they are set.
        apiManager.getSelfInfoResource(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Only a response that passes the base class's checkNetwork is processed; any
                // other response leaves the default tiles as they are.
                if (checkNetWork(netResult)){
                    // Titles are compared case-insensitively, so "Top" and "TOP" both fill
                    // topAppData. Groups with any other title are ignored.
                    for (ApplicationsData result: ((Applications)netResult.getObject()).getData()){
                        if ("top".equalsIgnoreCase(result.getTitle())){
                            topAppData = result;
                            continue;
                        }

                        if ("bottom".equalsIgnoreCase(result.getTitle())){
                            bottomAppData = result;
                            continue;
                        }

                    }

                    // Runs after the loop so that both groups are considered. If a group is
                    // missing from the response, its tiles keep their layout defaults.
                    setAppResource();
                }

            }
        });

        // The base initView runs right after the request is sent, most likely before the callback
        // has fired.
        super.initView();
    }

    /**
     * Maps each item's key, compared case-insensitively, to a tile. For example, an item with key
     * "Cart" in the top group relabels the cart tile. Items with a null key or an unknown key are
     * skipped, and "easyCourses" drives the class-rank tile.
     */
    private void setAppResource (){

        if (topAppData != null){

            for (Application application : topAppData.getItems()){

                String key = application.getKey();

                if (key != null){

                    if (key.equalsIgnoreCase("orderList")){
                        setResource(application,orderIcon,orderTextView);
                    } else if (key.equalsIgnoreCase("cart")){
                        setResource(application,shopcartIcon,shopcartTextView);
                    } else if (key.equalsIgnoreCase("invoice")){
                        setResource(application,invoiceIcon,invoiceTextView);
                    }
                }

            }
        }

        if (bottomAppData != null){

            for (Application application : bottomAppData.getItems()){

                String key = application.getKey();

                if (key != null){

                    if (key.equalsIgnoreCase("topShow")){
                        setResource(application,talentsIcon,talentsTextView);
                    } else if (key.equalsIgnoreCase("annualReport")){
                        setResource(application,yearReportsIcon,yearReportsTextView);
                    } else if (key.equalsIgnoreCase("departReport")) {
                        setResource(application,depReportsIcon,depReportsTextView);
                    } else if (key.equalsIgnoreCase("easyCourses")) {
                        setResource(application,rankIcon,rankTextView);
                    } else if (key.equalsIgnoreCase("posCourses")) {
                        setResource(application,posCoursesIcon,posCourseTextView);
                    }
                }

            }
        }


    }

    /**
     * Expects non-null image and title strings. An empty image keeps the layout's icon, and an
     * empty title keeps its text, so the server only overrides what it actually provides.
     */
    private void setResource(Application application, ImageView imageView, TextView textView){

        if (application.getImage().length() > 0){
            ImageLoaderUtil.sx_displayImage(application.getImage(),imageView);
        }

        if (application.getTitle().length() > 0){
            textView.setText(application.getTitle());
        }

    }

    /**
     * Sends three asynchronous requests (credit, cart and report) and sets the profile fields
     * synchronously from the local database. The callbacks may finish in any order because each
     * one touches different widgets.
     */
    @Override
    protected void refreshData() {
        super.refreshData();

        Date now = new Date();

        // Only the four-digit year of the device clock is sent to the credit request.
        String year = DateUtil.formatDateToString(now,"yyyy");

        ApiManager apiManager = ApiManager.getInstance();




        // The request is built with its callback and sent with doRequest.
        new GetCreditListRequest(year, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // A failed request shows the network error toast. A successful request with a null
                // credit changes nothing, and mCredit keeps its previous value.
                if (netResult.isSuccess()){
                    Credit credit = (Credit)netResult.getObject();

                    if (credit != null) {
                        mCredit = credit;
                        // Any credit type other than 100, 101 or 102 leaves the labels and button
                        // visibility as they were before. For example, type 101 shows this year's
                        // and last year's labels and only the third button.
                        switch (mCredit.getCreditType()) {
                            case 100:
                                masterDescTextView.setText("今年我的学分");
                                masterTextView.setText(credit.getMy_total_label());
                                masterDescTextView2.setText("今年要求学分");
                                // When there is no credits object, the second value keeps whatever
                                // text it already had.
                                if (credit.getCredits() != null) {
                                    masterTextView2.setText(String.valueOf(credit.getCredits().getTotal()));
                                }

                                queryTextView.setVisibility(View.VISIBLE);
                                queryTextView2.setVisibility(View.VISIBLE);
                                queryTextView3.setVisibility(View.GONE);

                                break;
                            case 102:
                                masterDescTextView.setText("今年我的学时");
                                // The minutes for this year pass through StrUtils.formatUpToTwoDecimals before
                                // display, and the requirement is shown as it arrives.
                                masterTextView.setText(String.valueOf(StrUtils.formatUpToTwoDecimals(credit.getMasterMins_thisyar())));
                                masterDescTextView2.setText("今年要求学时");
                                masterTextView2.setText(String.valueOf(credit.getRequirement()));

                                // Types 102 and 101 show only the third button, which opens the
                                // rule record screen with the current type.
                                queryTextView.setVisibility(View.GONE);
                                queryTextView2.setVisibility(View.GONE);
                                queryTextView3.setVisibility(View.VISIBLE);
                                break;
                            case 101:
                                masterDescTextView.setText("今年获得学分");
                                masterTextView.setText(credit.getTotal_thisyear_label());
                                masterDescTextView2.setText("去年获得学分");
                                masterTextView2.setText(credit.getTotal_lastyear_label());

                                queryTextView.setVisibility(View.GONE);
                                queryTextView2.setVisibility(View.GONE);
                                queryTextView3.setVisibility(View.VISIBLE);

                                break;

                        }
                    }
                }else{
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();


        // 购物车角标
        myShopcartCountTv.setVisibility(View.GONE);
        // The badge was hidden just before this request, so a failed request leaves it hidden
        // rather than showing a stale count.
        apiManager.viewShopCart(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){
                    ShopCart shopCart = (ShopCart) netResult.getObject();

                    // Counts above nine are capped. Twelve courses show "9+", three show "3", and
                    // zero gives the text "0" but the badge is hidden just below.
                    if (shopCart.getCourses().size() > 9){
                         myShopcartCountTv.setText("9+");
                    } else {
                        myShopcartCountTv.setText(""+shopCart.getCourses().size());
                    }

                    if (shopCart.getCourses().isEmpty()){
                        myShopcartCountTv.setVisibility(View.GONE);
                    } else {
                        myShopcartCountTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Asks for the "collect" report. The three empty strings are passed through as they are.
        apiManager.getMyReport( "collect", "", "", "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Any exception here, including a null object or malformed JSON, marks the result
                // as an error and leaves the counters unchanged.
                try {
                    // The response object is parsed as an org.json object first, then
                    // re-serialized and mapped to MyReportModel with fastjson.
                    JSONObject info = new JSONObject(netResult.getObject().toString());

                    Logger.json(netResult.getObject().toString());

                    MyReportModel call = JSON.parseObject(info.toString(),MyReportModel.class);

                    setMyReportData(call.getCollect());

                } catch (Exception e) {
                    netResult.setStatusCode(NetResult.ERROR_CODE);
                    e.printStackTrace();
                }
            }
        });

        // The profile is looked up by the current user's eid. When it is missing, an empty Profile
        // stands in, so the name, department and avatar get whatever that object's defaults are.
        Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());

        if (profile == null){
            profile = new Profile();
        }

        myNameTv.setText(profile.getName());
        myPosTv.setText(profile.getDept());

        ImageLoaderUtil.displayAvatarImage(profile.getImg(),myAvatarImg);


    }

    /**
     * A null report leaves every counter as it is. The apply and approval rows show the count
     * followed by a fixed suffix, for example the count 2 becomes "2" plus that suffix.
     */
    private void setMyReportData(MyReport myReport){

        if (myReport != null){
            reportCourses.setText(String.valueOf(myReport.getOnlineCourse()));
            reportExams.setText(String.valueOf(myReport.getExam()));
            reportEvas.setText(String.valueOf(myReport.getEva()));
            reportLives.setText(String.valueOf(myReport.getLiveplan()));
            reportCycleevas.setText(String.valueOf(myReport.getCycleeva()));
            reportTrains.setText(String.valueOf(myReport.getAssignable()));
            reportVotes.setText(String.valueOf(myReport.getVote()));
            reportNotes.setText(String.valueOf(myReport.getNote()));

            reportCreates.setText(String.valueOf(myReport.getiCreated()));

            applyLayout.setDetailTextViewText(String.valueOf(myReport.getRequesting()) + "个申请中");
            approvalLayout.setDetailTextViewText(String.valueOf(myReport.getWaiting()) + "个待审批");
        }

    }

    /**
     * Opens the settings screen, the same target as the settings row.
     */
    private void showSetting() {
        Intent intent = new Intent(this.getmActivity(),SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the customer service screen, the same target as the service row.
     */
    private void showService() {
        startActivity(new Intent(getmActivity(), CustomerActivity.class));
    }

    /**
     * The first and third buttons both open the rule record screen with the current credit type.
     * The second opens the rule screen. The buttons show before the credit data loads; until it
     * has set mCredit, the record screen starts from its own default and reads the type itself.
     */
    private void ruleClick(View view){
        switch (view.getId()){
            case R.id.jmy_top_query_btn:
                Intent intent = new Intent(getmActivity(), CreditRuleRecordActivity.class);
                if (mCredit != null) {
                    intent.putExtra("Intent_CreditRuleRecordActivity_CreditType",mCredit.getCreditType());
                }
                startActivity(intent);
                break;
            case R.id.jmy_top_query_btn2:
                startActivity(new Intent(getmActivity(),CreditRuleActivity.class));
                break;
            case R.id.jmy_top_query_btn3:
                Intent intent3 = new Intent(getmActivity(), CreditRuleRecordActivity.class);
                if (mCredit != null) {
                    intent3.putExtra("Intent_CreditRuleRecordActivity_CreditType",mCredit.getCreditType());
                }
                startActivity(intent3);
                break;
        }
    }

    /**
     * The confirm action is wired to the negative button, and the neutral button cancels.
     */
    private void logout(){
        MaterialDialog alertDialog = new MaterialDialog.Builder(getmActivity())
                .title("提示")
                .content("是否退出")
                .negativeText("确认").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                        // The progress dialog stays up until the logout response arrives.
                        startProgressDialog("退出",false);
                        ApiManager.getInstance().logout(new IFeedBack() {
                            @Override
                            public void feedBack(NetResult netResult) {
                                // The progress dialog is dismissed on any result. Only a
                                // successful response calls the activity's logout; on failure the
                                // user stays on this screen without a message.
                                dismissProgressDialog();
                                if (netResult.isSuccess()){
                                    getmActivity().logout();
                                }
                            }
                        });

                    }
                })
                .neutralText("取消").onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@androidx.annotation.NonNull MaterialDialog dialog, @androidx.annotation.NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Opens profile editing, the same target as the edit-personal row.
     */
    private void onAvatarLayoutClick(){
        Intent intent = new Intent(getmActivity(),EditProfileActivity.class);

        startActivity(intent);
    }

    /**
     * The mark selects which report list MulReportsActivity shows. The marks used in
     * myReportOnClick match the MyReport counter names, such as "exam" and "vote".
     */
    private void goMulReportsView(String mark){
        Intent intent = new Intent(getmActivity(), MulReportsActivity.class);
        intent.putExtra("Intent_MulReportsActivity_Param",mark);
        startActivity(intent);
    }

    /**
     * Tiles backed by server apps (class rank, department report, position courses, talents and
     * annual report) first record their use against the bottom group by key. The count tiles open
     * MulReportsActivity with their mark, and creates and notes open their own screens.
     */
    private void myReportOnClick(View view){
        switch (view.getId()){
            case R.id.jmy_report_classrank_bbg:

                recordRecentApp("easyCourses",false);

                // The extra asks EasyCourseActivity to open at index 3.
                startActivity(new Intent(getmActivity(), EasyCourseActivity.class).putExtra("Intent_EasyCourseActivity_CurrentIndex",3));
                break;
            case R.id.jmy_report_courses_bbg:
                goMulReportsView("onlineCourse");
                break;
            case R.id.jmy_report_creates_bbg:
                startActivity(new Intent(getmActivity(), MyCreateActivity.class));
                break;
            case R.id.jmy_report_cycleevas_bbg:
                goMulReportsView("cycleeva");
                break;
            case R.id.jmy_report_depreports_bbg:
                recordRecentApp("departReport",false);

                startActivity(new Intent(getmActivity(), DeptReportActivity.class));
                break;
            case R.id.jmy_report_evas_bbg:
                goMulReportsView("eva");
                break;
            case R.id.jmy_report_exams_bbg:
                goMulReportsView("exam");
                break;
            case R.id.jmy_report_lives_bbg:
                goMulReportsView("liveplan");
                break;
            case R.id.jmy_report_notes_bbg:

                startActivity(new Intent(getmActivity(),CourseNoteActivity.class));

                break;
            case R.id.jmy_report_poscourses_bbg:
                recordRecentApp("posCourses",false);

                startActivity(new Intent(getmActivity(), PosCoursesActivity.class));
                break;
            case R.id.jmy_report_talents_bbg:
                recordRecentApp("topShow",false);

                startActivity(new Intent(getmActivity(), MyLearnTalentActivity.class));
                break;
            case R.id.jmy_report_trains_bbg:
                goMulReportsView("assignable");
                break;
            case R.id.jmy_report_votes_bbg:
                goMulReportsView("vote");
                break;
            case R.id.jmy_report_yearreports_bbg:

                recordRecentApp("annualReport",false);

                startActivity(new Intent(getmActivity(), AnnualReportActivity.class));

                break;
            default:
                break;
        }
    }

    /**
     * Each top tile records its use against the top group before its screen starts. The order tile
     * starts through the base helper startFragmentIsAddedActivity instead of startActivity.
     */
    private void topAppAction(View view){
        switch (view.getId()){
            case R.id.jmy_order_layout:

                recordRecentApp("orderList",true);
                startFragmentIsAddedActivity(new Intent(getmActivity(),OrderCenterActivity.class));
                break;
            case R.id.jmy_shopcart_layout:
                recordRecentApp("cart",true);
                startActivity(new Intent(getmActivity(), ShopCartActivity.class));
                break;
            case R.id.jmy_invoice_layout:
                recordRecentApp("invoice",true);
                startActivity(new Intent(getmActivity(),InvoiceManagerActivity.class));
                break;
        }
    }

    /**
     * The apply and approval rows both open ApproveActivity, passing "requesting" or "waiting" to
     * match the counts set in setMyReportData.
     */
    private void myItemOnClick(View view){
        switch (view.getId()){
            case R.id.jmy_apply_layout:
                startActivity(new Intent(getmActivity(), ApproveActivity.class).putExtra("Intent_ApproveActivity_Param","requesting"));
                break;
            case R.id.jmy_approval_layout:
                startActivity(new Intent(getmActivity(), ApproveActivity.class).putExtra("Intent_ApproveActivity_Param","waiting"));
                break;
            case R.id.jmy_edit_personal_layout:

                startActivity(new Intent(getmActivity(), EditProfileActivity.class));
                break;
            case R.id.jmy_leave_layout:
                // The leave row opens the H5 editor with type 105.
                startActivity(new Intent(getmActivity(), H5EditerActivity.class).putExtra("Intent_H5EditerActivity_Type",
                        105));
                break;
            case R.id.jmy_service_layout:
                startActivity(new Intent(getmActivity(), CustomerActivity.class));
                break;
            case R.id.jmy_setting_layout:
                startActivity(new Intent(getmActivity(), SettingActivity.class));
                break;
            default:

                break;
        }

    }

    /**
     * Finds the first item in the chosen group whose key equals mark, ignoring case, and sends its
     * eid. For example, mark "cart" with topApp set to true sends the eid of the top item with key
     * "cart". If the group is not loaded yet or no key matches, appId stays an empty string and
     * the request is still sent.
     */
    private void recordRecentApp(String mark, boolean topApp){
        String appId = "";
        if (topApp){
            if (topAppData != null){

                for (Application application : topAppData.getItems()){

                    String key = application.getKey();

                    if (key != null) {

                        if (key.equalsIgnoreCase(mark)){
                            appId = application.getEid();
                            break;
                        }
                    }

                }
            }
        } else {
            if (bottomAppData != null){

                for (Application application : bottomAppData.getItems()){

                    String key = application.getKey();

                    if (key != null) {

                        if (key.equalsIgnoreCase(mark)){
                            appId = application.getEid();
                            break;
                        }
                    }

                }
            }
        }

        // The response is ignored, so a failure to record has no effect on navigation.
        ApiManager.getInstance().recordRecentApp(appId, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

            }
        });

    }


    /**
     * Refreshes the unread message count on every resume. It uses rootView, so it depends on
     * onCreateView having already run.
     */
    @Override
    public void onResume() {
        super.onResume();

        Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.cobo_toolbar);
        refreshUnReadMsgCount(toolbar);
    }

}
