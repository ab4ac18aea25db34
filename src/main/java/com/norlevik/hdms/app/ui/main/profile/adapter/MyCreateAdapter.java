/*
 * Binds the current user's own created items (MyReport rows) to list rows and manages each item
 * from its row. convert picks an icon and two date lines by link type, then setStateView decides
 * whether a tappable state area appears and how its label is colored. Tapping that area calls
 * manageAction, which opens a dialog or action sheet whose entries lead to other screens or to
 * delete and comment requests through ApiManager. Liveplan and roster deletes go through
 * willdelete and delete, which remove the row from the adapter's own list; the other types confirm
 * through BaseActivity.showAlert and ask the host activity to reload. Every delete path casts the
 * adapter's context to BaseActivity.
 */
package com.norlevik.hdms.app.ui.main.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.live.LiveManageActivity;
import com.norlevik.hdms.app.ui.main.live.LiveRecordsActivity;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.TimeLeft;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are bound through QuickAdapter, which calls convert for each visible item; the inherited
 * data list and context fields are used directly throughout.
 */
public class MyCreateAdapter extends QuickAdapter<MyReport> {

    /**
     * Set from outside through setShowNoMoreData; convert shows the end-of-list footer only on an
     * item flagged as bottom while this is true, so both conditions must hold for the footer to
     * appear.
     */
    private boolean showNoMoreData;

    /**
     * The layout given here must provide the my_create_item_* views that convert and setStateView
     * address.
     */
    public MyCreateAdapter(Context context, int layoutResId, List<MyReport> data) {
        super(context, layoutResId, data);
    }

    /**
     * Fills one row in three passes: the icon by link type, the start and end text lines, then the
     * state area and footer.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, final MyReport item) {

        // Link types are matched case-insensitively; no branch sets the icon for a type not listed
        // here, so a reused row view keeps the image it showed before.
        if(item.getLinktype().equalsIgnoreCase("exam")){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_exam);
        }else if(item.getLinktype().equalsIgnoreCase("eva")){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_eva);
        }else if(item.getLinktype().equalsIgnoreCase("assignable")){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.assignable);
        }else if(item.getLinktype().equalsIgnoreCase("cycleeva")){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_cycleeva_detail);
        }else if(item.getLinktype().equalsIgnoreCase("eplan")){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_eplan);
        }else if(item.getLinktype().equalsIgnoreCase("selective_roster") || item.getLinktype().equalsIgnoreCase("compulsory_roster") || item.getLinktype().equalsIgnoreCase("roster")){
            //课程
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_roster);
        }else if(item.getLinktype().equalsIgnoreCase("training")){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_create_train);
        }else if("coursePackage".equalsIgnoreCase(item.getLinktype())){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_coursepackage);
        }else if("liveplan".equalsIgnoreCase(item.getLinktype())){
            // A liveplan with enrollType 3 gets a separate icon from other liveplan rows; the same
            // check in manageAction drops the approval button from its dialog.
            if (item.getEnrollType() == 3){
                helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v4_record);
            }else {
                helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_live);
            }
        }else if("vote".equalsIgnoreCase(item.getLinktype())){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v4_vote);
        }else if("thread".equalsIgnoreCase(item.getLinktype())){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v4_discuss);
        } else if("enrollproj".equalsIgnoreCase(item.getLinktype())){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_signup_project);
        } else if("homework".equalsIgnoreCase(item.getLinktype())){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_assignment);
        } else if("trainingcamp".equalsIgnoreCase(item.getLinktype())){
            helper.setImageResource(R.id.my_create_item_icon,R.drawable.icon_v3_training_camp);
        } else if ("edoc".equalsIgnoreCase(item.getLinktype())) {
            helper.setImageResource(R.id.my_create_item_icon, R.drawable.icon_v3_edata);
        }

        helper.setText(R.id.my_create_item_title_textview,item.getName());

        // The start line is chosen by precedence: an empty creation value wins over every
        // type-specific rule, so even a liveplan or a paper-type "1" exam with no creation text
        // shows the fixed already-started text.
        if (TextUtils.isEmpty(item.getCreation())){
            helper.setText(R.id.my_create_item_start_textview,"任务分配时间：已经开始");
            // Only this branch sets the start line's color; the other branches leave whatever
            // color the reused view already has.
            helper.setTextColor(R.id.my_create_item_start_textview, StateApplication.getContext().getResources().getColor(R.color._C8C7CC));
        }else if (item.getLinktype().equalsIgnoreCase("exam") && item.getPapertype().equalsIgnoreCase("1")){
            helper.setText(R.id.my_create_item_start_textview,"");
        }else if (item.getLinktype().equalsIgnoreCase("liveplan")){
            // replaceAll takes a regex, but a lone hyphen matches literally, so every '-' in begin
            // becomes '/', e.g. "a-b-c" becomes "a/b/c".
            helper.setText(R.id.my_create_item_start_textview,"直播开始日期：" + item.getBegin().replaceAll("-","/"));
        }else {
            helper.setText(R.id.my_create_item_start_textview,"任务分配时间：" + item.getCreation().replaceAll("-","/"));
        }

        // The end line follows the same type split as the start line; paper-type "1" exams show
        // the begin and end values combined by DateUtil.parseDate and set their own color.
        if (item.getLinktype().equalsIgnoreCase("exam") && item.getPapertype().equalsIgnoreCase("1")){
            helper.setText(R.id.my_create_item_end_textview,"考试开始时间：" + DateUtil.parseDate(item.getBegin(), item.getEnd()));
            helper.setTextColor(R.id.my_create_item_end_textview,StateApplication.getContext().getResources().getColor(R.color._888888));

        }else if (item.getLinktype().equalsIgnoreCase("liveplan")){
            // Live plans show the raw begin value here, without the dash-to-slash change made on
            // the start line, and this branch sets no color.
            helper.setText(R.id.my_create_item_end_textview,"直播开始时间：" + item.getBegin());
        }else {

            // For every remaining type the end line is faded first, then its text is chosen in
            // order: status 99, then a usable end value, then a fallback by type.
            helper.setTextColor(R.id.my_create_item_end_textview,StateApplication.getContext().getResources().getColor(R.color._C8C7CC));

            // Status 99 overrides any end date, so a row with that status never computes a
            // countdown.
            if (item.getStatus() == 99) {
                helper.setText(R.id.my_create_item_end_textview, "距离结束还剩：" + "已经结束");
            }
            else if (!TextUtils.isEmpty(item.getEnd()) && !item.getEnd().equalsIgnoreCase("-") && !"未定".equalsIgnoreCase(item.getEnd())){
                // The end string is turned into a date by DateUtil.stringToEndDate and rendered by
                // TimeLeft; a new TimeLeft is built on every bind of such a row.
                helper.setText(R.id.my_create_item_end_textview, "距结束时间还剩："
                        + new TimeLeft(StateApplication.getContext()).timeLeft(DateUtil.stringToEndDate(item.getEnd())));
            }else {
                // Without a usable end value, eplan rows read as always valid and every other type
                // as pending.
                if (item.getLinktype().equalsIgnoreCase("eplan")) {
                    helper.setText(R.id.my_create_item_end_textview, "距离结束还剩：一直有效");
                }else {
                    helper.setText(R.id.my_create_item_end_textview, "距离结束还剩：待定");
                }
            }
        }

        // Runs after the text lines; it owns the state area, the more icon and the click listener
        // for this row.
        setStateView(helper, item);

        // Either condition being false hides the footer, which also clears it from a reused view
        // that showed it before.
        helper.setVisible(R.id.my_create_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    /**
     * Only seven link types (liveplan, roster, thread, enrollproj, homework, training, edoc) get a
     * visible state area and click handler; every other type hides it. For those seven the more
     * icon starts visible and later checks may hide it, so the last applicable setVisible call
     * decides: the roster and edoc rules run before the training rule.
     */
    private void setStateView(BaseAdapterHelper helper, final MyReport item) {

        if (item.getLinktype().equalsIgnoreCase("liveplan") || item.getLinktype().equalsIgnoreCase("roster")
                || item.getLinktype().equalsIgnoreCase("thread") || item.getLinktype().equalsIgnoreCase("enrollproj")
                || item.getLinktype().equalsIgnoreCase("homework") || item.getLinktype().equalsIgnoreCase("training")
                || item.getLinktype().equalsIgnoreCase("edoc")) {

            helper.setVisible(R.id.my_create_item_state_view, true);
            helper.setVisible(R.id.my_create_item_more_icon, true);

            // A roster that is both released and at status 1000 loses its more icon; manageAction
            // builds no entries for that exact case, so tapping it shows no sheet either.
            if (item.isReleased() && item.getStatus() == 1000 && item.getLinktype().equalsIgnoreCase("roster")) {
                //已发布的课程不能编辑、删除
                helper.setVisible(R.id.my_create_item_more_icon, false);
            }

            // 专业资料 状态为1000时才可以删除 可点击
            if (item.getLinktype().equalsIgnoreCase("edoc")) {
                // Edoc rows show the more icon only at status 1000, matching manageAction, which
                // opens the edoc sheet only at that status.
                helper.setVisible(R.id.my_create_item_more_icon, item.getStatus() == 1000);
            }

            // The server label is the default state text; the thread and enrollproj branches below
            // overwrite it, liveplan, roster and training only recolor it, and homework and edoc
            // keep it with no color set here.
            helper.setText(R.id.my_create_item_state_textview, item.getStatusLabel());


            // For liveplan and roster, a status that no case lists leaves the label's color as the
            // reused view had it.
            if (item.getLinktype().equalsIgnoreCase("liveplan")){

                // Liveplan statuses map to three colors: 20 and 70 each get their own, while -1,
                // 1, 5, 6, 50, 60, 90, 99 and 101 share one.
                switch (item.getStatus()) {
                    case -1:
                    case 1:
                        helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._666666));
                        break;
                    case 20:
                        helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._1EB54F));
                        break;
                    case 50:
                    case 60:
                        helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._666666));
                        break;
                    case 70:
                        helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._FF524F));
                        break;
                    case 90:
                    case 99:
                    case 101:
                    case 5:
                    case 6:
                        helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._666666));
                        break;

                }

            }else if (item.getLinktype().equalsIgnoreCase("roster")){
                // Roster statuses 2, 1002 and 2020 share one color, 1001 gets another, and -1,
                // 1000, 2000 and 2010 share a third.
                switch (item.getStatus()){
                    case 1000:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._666666));
                        break;
                    case 1001:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._FF524F));
                        break;
                    case -1:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._666666));
                        break;
                    case 2:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._1EB54F));
                        break;
                    case 2020:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._1EB54F));
                        break;
                    case 2000:
                    case 2010:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._666666));
                        break;
                    case 1002:
                        helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._1EB54F));
                        break;
                }

            }else if (item.getLinktype().equalsIgnoreCase("thread")) {

                // Threads replace the label with the item's type, adding the suffix "（草稿）" while
                // not yet released; the same released flag decides whether manageAction offers the
                // comment toggle.
                helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._999999));

                if (item.isHasRelease()) {
                    helper.setText(R.id.my_create_item_state_textview, item.getType());
                } else {
                    helper.setText(R.id.my_create_item_state_textview, item.getType() + "（草稿）");
                }
            } else if (item.getLinktype().equalsIgnoreCase("enrollproj")) {
                helper.setTextColor(R.id.my_create_item_state_textview,context.getResources().getColor(R.color._999999));

                // Enrollproj rows ignore the server label: status 20 gets one fixed text and any
                // other status the other.
                if (item.getStatus() == 20) {
                    helper.setText(R.id.my_create_item_state_textview, "已启用");
                } else {
                    helper.setText(R.id.my_create_item_state_textview, "未启用");
                }
            } else if (item.getLinktype().equalsIgnoreCase("training")) {
                // For training, only status 1 shows the more icon, replacing the earlier
                // visibility; the click listener on the whole state view is set whatever the
                // status.
                helper.setVisible(R.id.my_create_item_more_icon, item.getStatus() == 1);
                // Statuses 10 and 90 share a color, 70 and 88 each get their own, and any other
                // status falls back to a default, so unlike liveplan and roster every training
                // status gets a color.
                if (item.getStatus() == 10){
                    helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._4BB148));

                } else if (item.getStatus() == 70){
                    helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._FF6F6F));

                } else if (item.getStatus() == 88){
                    helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._FF7C15));

                } else if (item.getStatus() == 90){
                    helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._4BB148));

                } else {
                    helper.setTextColor(R.id.my_create_item_state_textview, context.getResources().getColor(R.color._999999));

                }

            }


            // A fresh listener is set on every bind so that it captures this row's item; a reused
            // view would otherwise keep the listener, and item, from its previous bind.
            helper.setOnClickListener(R.id.my_create_item_state_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    manageAction(item);
                }
            });

        }else {
            // Hidden views take no clicks, so a listener left from an earlier bind cannot fire for
            // this row.
            helper.setVisible(R.id.my_create_item_state_view, false);
        }
    }

    /**
     * Chooses the options for one item by link type and, for liveplan and roster, also by status;
     * each option leads to goManageActivity, goApproveDetailActivity, a delete confirmation or the
     * thread helpers. A status that no case lists shows nothing, and an edoc not at status 1000
     * also shows nothing.
     */
    private void manageAction(final MyReport item) {

        if (item.getLinktype().equalsIgnoreCase("liveplan")){

            // Nine liveplan statuses share one dialog, while 60 gets a publish button and 5 a
            // delete button, so status 5 is the only liveplan status that reaches willdelete.
            switch (item.getStatus()){
                case -1:
                case 1:
                case 20:
                case 50:
                case 70:
                case 90:
                case 99:
                case 101:
                case 6:{

                    // enrollType 3 leaves only the collapse and manage buttons; every other live
                    // plan also gets a button that opens the approval detail by cp_eid.
                    if (item.getEnrollType() == 3) {
                        new MaterialDialog.Builder(context)
                                .title("提示")
                                .content("请选择")
                                .positiveText("收起")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).neutralText("管理")
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        dialog.dismiss();

                                        goManageActivity(item);
                                    }
                                }).show();
                    }else {
                        new MaterialDialog.Builder(context)
                                .title("提示")
                                .content("请选择")
                                .positiveText("收起")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .negativeText("查看审批")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        dialog.dismiss();

                                        goApproveDetailActivity(item.getCp_eid());
                                    }
                                })
                                .neutralText("管理")
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        dialog.dismiss();

                                        goManageActivity(item);
                                    }
                                }).show();
                    }

                }break;
                case 60:{
                    new MaterialDialog.Builder(context)
                            .title("提示")
                            .content("请选择")
                            .positiveText("收起")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .negativeText("发布")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();

                                    // Status 60 opens LiveRecordsActivity, passing the item's eid,
                                    // name and description as extras under fixed string keys.
                                    Intent intent = new Intent(context,LiveRecordsActivity.class);
                                    intent.putExtra("Intent_LiveRecordsActivity_Eid",item.getEid());
                                    intent.putExtra("Intent_LiveRecordsActivity_Live_Title",item.getName());
                                    intent.putExtra("Intent_LiveRecordsActivity_Live_Desc",item.getDesc());
                                    context.startActivity(intent);

                                }
                            }).show();
                }break;
                case 5:{

                    new MaterialDialog.Builder(context)
                            .title("提示")
                            .content("请选择")
                            .positiveText("收起")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .negativeText("删除")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    dialog.dismiss();

                                    // Picking delete here opens willdelete's own yes/no dialog
                                    // before any request is sent.
                                    willdelete(item);
                                }
                            })
                            .show();

                }break;
            }

        }else if (item.getLinktype().equalsIgnoreCase("roster")){

            // Roster options are built as strings and the click handler below matches those same
            // strings, so a label changed in one place must be changed in the other.
            final List<String> titles = new ArrayList<>();

            switch (item.getStatus()){
                case 1000:
                    // Status 1000 offers only delete, and only while unreleased; a released roster
                    // gets no entries, so no sheet appears.
                    if (!item.isReleased()) {
                        titles.add("删除");
                    }
                    break;
                case 1001:
                case 1002:{
                    // With both dept and eu flags set, the department approval is listed only when
                    // cp_dept_eid is non-empty and the company approval always. With only one
                    // flag, a single generic approval entry appears and the click handler picks
                    // the eid by which flag is set. With neither flag, only delete can appear.
                    if (item.isDept() && item.isEu()){
                        titles.add("预览");
                        if (StrUtils.isNotEmpty(item.getCp_dept_eid())) { //需要部门审批
                            titles.add("查看部门审批");
                        }
                        titles.add("查看公司审批");
                    }else if (item.isDept() || item.isEu()){
                        titles.add("预览");
                        titles.add("查看审批");
                    }
                    // Delete is appended last whenever the item allows it, independently of the
                    // approval entries.
                    if (item.isDeleteable())
                        titles.add("删除");
                }break;
                // This group builds the same entries as the 1001 and 1002 group above.
                case -1:
                case 2:
                case 2000:
                case 2010:
                case 2020:{
                    if (item.isDept() && item.isEu()){
                        titles.add("预览");
                        if (StrUtils.isNotEmpty(item.getCp_dept_eid())) { //需要部门审批
                            titles.add("查看部门审批");
                        }
                        titles.add("查看公司审批");
                    }else if (item.isDept() || item.isEu()){
                        titles.add("预览");
                        titles.add("查看审批");
                    }
                    if (item.isDeleteable())
                        titles.add("删除");
                }
                break;
            }

            // An empty list shows nothing, which covers released status-1000 rosters and any
            // status not listed.
            if (titles.size() > 0){
                new TTActionSheet(context).builder()
                        .setCancelable(true)
                        .setCancelTitle("收起")
                        .setCanceledOnTouchOutside(true)
                        .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                            @Override
                            public void onTitleClick(int index) {

                                // The index is bounded against the list before use, and the entry
                                // is matched by its text rather than its position because the
                                // entries differ per item.
                                if (index < titles.size()){

                                    String title = titles.get(index);

                                    if (title != null){
                                        if (title.equalsIgnoreCase("删除")){
                                            willdelete(item);
                                        }else if (title.equalsIgnoreCase("预览")){
                                            goManageActivity(item);
                                        }else if (title.equalsIgnoreCase("查看部门审批")
                                                || (title.equalsIgnoreCase("查看审批") && item.isDept())){
                                            // For the generic approval entry, isDept is tested
                                            // first, so a row with only the dept flag opens
                                            // cp_dept_eid; a row with both flags never gets the
                                            // generic entry, so this test cannot pick the wrong
                                            // eid.
                                            goApproveDetailActivity(item.getCp_dept_eid());
                                        }else if (title.equalsIgnoreCase("查看公司审批")
                                                || (title.equalsIgnoreCase("查看审批") && item.isEu())){
                                            // The company approval entry, or the generic entry on
                                            // a row with only the eu flag, opens cp_eid.
                                            goApproveDetailActivity(item.getCp_eid());
                                        }
                                    }

                                }
                            }
                        })
                        .show();
            }

        }else if (item.getLinktype().equalsIgnoreCase("thread")){
            // 用户自己发布的帖子 添加编辑删除选项
            List<String> titles = new ArrayList<>();
            // Released threads get a third entry whose text follows isNocomment: the enable text
            // when comments are closed, the close text otherwise; drafts get only edit and delete.
            String closeComment;
            if (item.isHasRelease()) {
                closeComment = item.isNocomment() ? "开启评论" : "关闭评论";
                titles.add("修改帖子");
                titles.add("删除帖子");
                titles.add(closeComment);
            } else {
                titles.add("修改帖子");
                titles.add("删除帖子");
            }

            new TTActionSheet(context).builder()
                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            // Positions are fixed as 0 edit, 1 delete, 2 comment toggle; index 2
                            // is checked against the released flag again because drafts have no
                            // third entry.
                            switch (index) {
                                case 0: changeThread(item.getEid()); break;
                                case 1: showDeleteThreadConfirm(item.getEid()); break;
                                case 2: {if (item.isHasRelease()){ showCloseThreadCommentConfirm(item);} }
                                    break;
                            }
                        }
                    }).show();
        }
        else if ( item.getLinktype().equalsIgnoreCase("enrollproj")) {
            // Enrollproj, homework, training and edoc each get a one-entry sheet whose index 0
            // leads to a type-specific confirmation and delete request.
            List<String> titles = new ArrayList<>();
            titles.add("删除");
            new TTActionSheet(context).builder()
                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            if (index == 0) {
                                showDeleteEnrollProjConfirm(item);
                            }
                        }
                    }).show();
        }
        else if (item.getLinktype().equalsIgnoreCase("homework")) {
            List<String> titles = new ArrayList<>();
            titles.add("删除");
            new TTActionSheet(context).builder()
                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            if (index == 0) {
                                showDeleteAssignmentConfirm(item);
                            }
                        }
                    }).show();
        }
        else if (item.getLinktype().equalsIgnoreCase("training")) {
            List<String> titles = new ArrayList<>();
            titles.add("删除");
            new TTActionSheet(context).builder()
                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            if (index == 0) {
                                showDeleteTrainingConfirm(item);
                            }
                        }
                    }).show();
        }
        else if (item.getLinktype().equalsIgnoreCase("edoc") && item.getStatus() == 1000) {
            // Edoc opens a sheet only at status 1000, the same status that shows its more icon.
            List<String> titles = new ArrayList<>();
            titles.add("删除");
            new TTActionSheet(context).builder()
                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int index) {
                            if (index == 0) {
                                showDeleteEdocConfirm(item);
                            }
                        }
                    }).show();
        }

    }

    /**
     * Only liveplan and roster have a destination; any other type returns without starting
     * anything. A roster opens the course detail with its eid as the roster id, the open flag and
     * type 3.
     */
    private void goManageActivity(final MyReport item) {

        if (item.getLinktype().equalsIgnoreCase("liveplan")){

            Intent intent = new Intent(context,LiveManageActivity.class);
            intent.putExtra("Intent_LiveManageActivity_Eid",item.getEid());
            context.startActivity(intent);
        }else if (item.getLinktype().equalsIgnoreCase("roster")){

            Intent intent = new Intent(context,CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_RosterId",item.getEid());
            intent.putExtra("Intent_CourseDetailActivity_Open",true);
            intent.putExtra("Intent_CourseDetailActivity_Type",3);
            context.startActivity(intent);
        }

    }

    /**
     * Opens the approval detail for the given eid; the callers choose between cp_eid and
     * cp_dept_eid.
     */
    private void goApproveDetailActivity(String cp_eid){


        Intent intent = new Intent(context,ApproveDetailActivity.class);
        intent.putExtra("Intent_ApproveDetailActivity_EID",cp_eid);
        context.startActivity(intent);
    }

    /**
     * Confirmation for liveplan and roster deletes: the positive button cancels and the negative
     * one confirms. A liveplan is deleted by eid through cancelOrDeleteLive with the "delete"
     * action, a roster by cid through deleteCourse, and both replies go to delete().
     */
    private void willdelete(final MyReport item){


        // The cast is done up front so the progress dialog can be started from the button
        // callback; the adapter must have been built with a BaseActivity context.
        final BaseActivity activity = (BaseActivity)context;

        new MaterialDialog.Builder(context)
                .title("提示")
                .content("确定删除吗？")
                .positiveText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        //请求接口
                        activity.startProgressDialog();
                        // Only liveplan and roster reach willdelete, and each sends its own
                        // request here; delete() closes the progress dialog when the reply
                        // arrives.
                        if (item.getLinktype().equalsIgnoreCase("liveplan")){

                            ApiManager.getInstance().cancelOrDeleteLive(item.getEid(), "delete", new IFeedBack() {
                                @Override
                                public void feedBack(NetResult netResult) {
                                    delete(item,netResult);
                                }
                            });
                        }else if (item.getLinktype().equalsIgnoreCase("roster")){
                            // Courses are deleted by cid, not by eid.
                            ApiManager.getInstance().deleteCourse(item.getCid(), new IFeedBack() {
                                @Override
                                public void feedBack(NetResult netResult) {
                                    delete(item,netResult);
                                }
                            });
                        }



                    }
                })
                .show();

    }

    /**
     * Reads the reply's integer status; when the object is not a JSONObject or has no status, the
     * exception is caught and the sentinel stays, so any parse failure ends in the generic failure
     * toast. Status 0 removes the item from the adapter's own list and refreshes in place without
     * reloading the activity; -1 shows the server's error object.
     */
    private void delete(MyReport item, NetResult netResult){

        ((BaseActivity)context).dismissProgressDialog();
        // -100 lies outside the 0 and -1 values checked below, so it always falls to the failure
        // branch.
        int status = -100;

        try {

            status = ((JSONObject)netResult.getObject()).getInt("status");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (status == 0){

            ToastUtil.showShortToast("删除成功");
            // List.remove(Object) finds the item by equals; the bound instance is passed, so it
            // matches while it is still in the list.
            data.remove(item);
            notifyDataSetChanged();

        }else if (status == -1) {
            ToastUtil.showErrorMsg(netResult.getObject());
        }else {
            ToastUtil.showShortToast("删除失败");
        }
    }


    /**
     * 修改帖子
     */
    private void changeThread(String threadEid){
        // Editing goes through the discussion create screen, which is given tag 6 and the thread's
        // eid.
        Intent intent = new Intent(context,DiscussCreateActivity.class);
        intent.putExtra("Intent_DiscussCreateActivity_tag",6);
        intent.putExtra("Intent_DiscussCreateActivity_eid",threadEid);
        context.startActivity(intent);
    }

    /**
     * 显示删除帖子警告
     */
    private void showDeleteThreadConfirm(final String threadEid) {
        ((BaseActivity)context).showAlert(context, "删除后无法再查看该帖且无法恢复，确定要删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                deleteThread(threadEid);
            }
        });
    }

    /**
     * Unlike delete(), success is read from NetResult.isSuccess, and the host activity reloads its
     * data instead of the row being removed locally.
     */
    private void deleteThread(String threadEid) {
        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.startProgressDialog();

        ApiManager.getInstance().discussDeleteInfo(threadEid, "deleteThread", new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                baseActivity.dismissProgressDialog();
                if (result.isSuccess()){
                    ToastUtil.showShortToast(context, "删除成功");
                    baseActivity.refirstLoadData();
                } else {
                    ToastUtil.showErrorShortToast(context, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * The enrollproj, assignment, training and edoc confirmations all use showAlert and call their
     * delete method only from its callback.
     */
    private void showDeleteEnrollProjConfirm(final MyReport item){
        ((BaseActivity)context).showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                deleteEnrollProj(item.getEid());
            }
        });
    }

    /**
     * The reply is judged by BaseActivity.checkNetWork; only when it returns true does this show
     * the success toast and reload through refirstLoadData.
     */
    private void deleteEnrollProj(String eid){

        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.startProgressDialog();

        if (eid != null){

            ApiManager.getInstance().deleteEnrollProj(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {

                    baseActivity.dismissProgressDialog();
                    boolean success = baseActivity.checkNetWork(netResult);
                    if (success){

                        ToastUtil.showShortToast(context,"删除成功");
                        baseActivity.refirstLoadData();
                    }

                }
            });


        }
    }

    private void showDeleteAssignmentConfirm(final MyReport item){
        ((BaseActivity)context).showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                deleteAssignment(item.getEid());
            }
        });
    }

    /**
     * Same flow as deleteEnrollProj, sending the eid to deleteAssignment instead.
     */
    private void deleteAssignment(String eid){

        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.startProgressDialog();

        if (eid != null){

            ApiManager.getInstance().deleteAssignment(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {

                    baseActivity.dismissProgressDialog();
                    boolean success = baseActivity.checkNetWork(netResult);
                    if (success){

                        ToastUtil.showShortToast(context,"删除成功");
                        baseActivity.refirstLoadData();
                    }

                }
            });


        }
    }
    private void showDeleteTrainingConfirm(final MyReport item){
        ((BaseActivity)context).showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                deleteTraining(item.getEid());
            }
        });
    }

    /**
     * Same flow as deleteEnrollProj, sending the eid to deleteTraining instead.
     */
    private void deleteTraining(String eid){

        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.startProgressDialog();

        if (eid != null){

            ApiManager.getInstance().deleteTraining(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {

                    baseActivity.dismissProgressDialog();
                    boolean success = baseActivity.checkNetWork(netResult);
                    if (success){

                        ToastUtil.showShortToast(context,"删除成功");
                        baseActivity.refirstLoadData();
                    }

                }
            });


        }
    }

    private void showDeleteEdocConfirm(final MyReport item){
        ((BaseActivity)context).showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Edoc deletes use base_eid, not eid.
                deleteEdoc(item.getBase_eid());
            }
        });
    }

    /**
     * Same flow as the other single-entry deletes, sending the base eid to deleteEData.
     */
    private void deleteEdoc(String eid){

        final BaseActivity baseActivity = (BaseActivity)context;
        baseActivity.startProgressDialog();

        if (eid != null){

            ApiManager.getInstance().deleteEData(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {

                    baseActivity.dismissProgressDialog();
                    boolean success = baseActivity.checkNetWork(netResult);
                    if (success){

                        ToastUtil.showShortToast(context,"删除成功");
                        baseActivity.refirstLoadData();
                    }

                }
            });


        }
    }


    /**
     * Chooses the confirmation text from the current comment state, and both branches end in
     * closeThreadComment. The local variable named context hides the field, so this.context is
     * used where the plain Context is meant.
     */
    private void showCloseThreadCommentConfirm(final MyReport create) {
        BaseActivity context = (BaseActivity)this.context;
        String msg;
        if (create.isNocomment()){
            msg = "是否开启评论？";
            context.showAlert(this.context, msg, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    closeThreadComment(create);
                }
            });
        } else {
            msg = "关闭评论后，浏览者无法对此贴进行评论，也无法查看此贴之前相关评论。确定关闭吗？";
            context.showAlert(this.context, msg, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    closeThreadComment(create);
                }
            });
        }
    }

    /**
     * Sends the opposite of isNocomment with an empty second argument and flips the local flag
     * only after success. The toast is chosen before the flip, so closed comments that were
     * reopened report the enable text. manageAction reads the flag on each tap, so the next sheet
     * shows the new toggle text without a rebind.
     */
    private void closeThreadComment(final MyReport create) {
        //创建人 关闭评论
        ApiManager.getInstance().setThreadNoComment(create.getEid(), "", !create.isNocomment(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()){
                    if (create.isNocomment()){
                        ToastUtil.showShortToast(context, "开启评论成功");
                    } else {
                        ToastUtil.showShortToast(context, "关闭评论成功");
                    }

                    create.setNocomment(!create.isNocomment());
                } else {
                    ToastUtil.showErrorShortToast(context, result.getErrorMessage());
                }
            }
        });


    }

    /**
     * The setter does not refresh any rows, so callers must trigger a rebind, such as
     * notifyDataSetChanged, for the footer to change.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
