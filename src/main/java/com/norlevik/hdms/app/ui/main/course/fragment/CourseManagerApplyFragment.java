/*
 * Shows and submits the publishing application for one course. loadData fetches the apply info for
 * courseEid and splits each CourseApply's semicolon-joined tag names and eids into the center and
 * dept lists. refreshView then lays out the rows by cp_status, where 0 means editable and any
 * other value is read-only. Row clicks open picker activities for a result under three request
 * codes, and onActivityResult writes what they return back into the model and lists before
 * redrawing rows and recomputing the bottom button. The bottom button runs release, which checks
 * the rules, confirms, resolves a rule eid and passes it to applyRequest for submission.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Rule;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveReleaseCourseActivity;
import com.norlevik.hdms.app.ui.main.course.event.CoursePPTUploadSuccessEvent;
import com.norlevik.hdms.app.ui.main.course.model.CourseApply;
import com.norlevik.hdms.app.ui.main.course.model.CourseApplyModel;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRule;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRules;
import com.norlevik.hdms.app.ui.main.edoc.EDataTargetActivity;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.widget.ApplyRuleChooseDialog.TTApplyRuleChooseDialog;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.PickerViewUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CourseManagerApplyFragment extends BaseFragment {

    /**
     * These three codes tell onActivityResult which picker returned: the target picker, either tag
     * picker (center and dept share 4001), or the comment editor.
     */
    public static final int RequestCode_CourseManagerApplyFragment_Target = 4000;
    public static final int RequestCode_CourseManagerApplyFragment_Tag = 4001;
    public static final int RequestCode_CourseManagerApplyFragment_Comment = 4002;

    /**
     * Set only through newInstance, and used both for fetching the apply info and for submitting
     * it.
     */
    private String courseEid;
    private String cp_eid;
    /**
     * Copied from the model on load; 0 makes the screen editable, 1 shows in-approval, 2 and 4
     * show agreed, 3 shows refused, and any other value hides the status row.
     */
    private int cp_status;
    private boolean contentRequireExam = false;
    /**
     * Checked inside each click handler at click time rather than when listeners are bound, so
     * handlers follow the value loadData sets later.
     */
    private boolean editable = true;
    /**
     * The name and eid lists come in pairs per library; loadData fills both from the same
     * CourseApply, and removeTag relies on a name and its eid sitting at the same index.
     */
    private ArrayList<String> centerSelectedNames = new ArrayList<>();
    private ArrayList<String> deptSelectedNames = new ArrayList<>();
    private ArrayList<String> centerSelectedEids = new ArrayList<>();
    private ArrayList<String> deptSelectedEids = new ArrayList<>();
    /**
     * Together with contentRequireExam this blocks release through checkExamRequire.
     */
    private boolean hasNonExam;
    /**
     * When non-empty, ruleRequest submits with this id directly and skips fetching the rule list.
     */
    private String rarule_id;

    private List<CourseApply> mDatas = new ArrayList<>();

    private CourseApply deptApply;
    private CourseApply centerApply;

    private CourseApplyModel model;

    /**
     * Decides whether the tag rows are shown and whether applyRequest sends joined tag eids or
     * plain "1" flags.
     */
    private boolean employeeCanSetEasyTag;  // 员工能设置选课标签
    /**
     * Sent with every submission, handed to the dept tag picker, and replaced by whatever that
     * picker returns.
     */
    private String partyEid;
    private String partyName;

    private DefaultItemLayout dateLayout, targetLayout, statusLayout, centerLayout, deptLayout, commentLayout, expireLayout;
    private RelativeLayout centerTagGroupLayout, deptTagGroupLayout, bottomLayout;
    private TagGroup centerTagGroup, deptTagGroup;
    private TextView bottomTextView;

    /**
     * Used as the editor hint by commentLayoutAction when the model has no comment yet.
     */
    private static final String s_Str_Comment = "请对修改的内容做简要说明";

    /**
     * courseEid is assigned straight to the field; it is the only state passed in.
     */
    public static CourseManagerApplyFragment newInstance(String courseEid) {
        CourseManagerApplyFragment fragment = new CourseManagerApplyFragment();
        fragment.courseEid = courseEid;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from the fragment
        // container rather than the XML.
        View v = inflater.inflate(R.layout.course_manager_apply_layout, null);
        bindView(v);
        return v;
    }

    @Override
    protected void bindView(View view) {
        dateLayout = view.findViewById(R.id.course_manager_apply_date_layout);
        targetLayout = view.findViewById(R.id.course_manager_apply_target_layout);
        statusLayout = view.findViewById(R.id.course_manager_apply_status_layout);
        centerLayout = view.findViewById(R.id.course_manager_apply_center_layout);
        centerTagGroupLayout = view.findViewById(R.id.course_manager_apply_center_taggroup_layout);
        centerTagGroup = view.findViewById(R.id.course_manager_apply_center_taggroup);
        deptLayout = view.findViewById(R.id.course_manager_apply_dept_layout);
        deptTagGroupLayout = view.findViewById(R.id.course_manager_apply_dept_taggroup_layout);
        deptTagGroup = view.findViewById(R.id.course_manager_apply_dept_taggroup);
        commentLayout = view.findViewById(R.id.course_manager_apply_comment_layout);
        expireLayout = view.findViewById(R.id.course_manager_apply_expire_layout);

        bottomLayout = view.findViewById(R.id.course_manager_apply_bottom_layout);
        // The button is looked up inside bottomLayout, so hiding bottomLayout in read-only mode
        // also hides the button.
        bottomTextView = bottomLayout.findViewById(R.id.default_bottom_textview);

        // Target, center, dept, comment and expire rows act only while editable; the status row
        // below uses the opposite check.
        targetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    targetLayoutAction();
                }
            }
        });
        // The status row opens approval details only once the application has left status 0, since
        // that is when cp_eid refers to a submitted request.
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    statusLayoutAction();
                }
            }
        });
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    centerLayoutAction();
                }
            }
        });
        // Tapping a tag asks for confirmation first; false selects the center lists in removeTag.
        centerTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(final String tag) {
                if (editable) {
                    showAlert(getContext(), "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            removeTag(tag, false);
                        }
                    });
                }
            }
        });
        deptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    deptLayoutAction();
                }
            }
        });
        // Same as the center tag group, but true selects the dept lists.
        deptTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(final String tag) {
                if (editable) {
                    showAlert(getContext(), "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            removeTag(tag, true);
                        }
                    });
                }
            }
        });
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    commentLayoutAction();
                }
            }
        });
        expireLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    expireLayoutAction();
                }
            }
        });
        // No editable check here, because the button is only reachable while bottomLayout is
        // visible, which refreshView limits to editable mode.
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rows must be bound by onCreateView before initView writes titles into them.
        initView();
    }

    @Override
    protected void initView() {
        dateLayout.setTitleText("提交申请时间");
        dateLayout.setArrowHidden(true);
        targetLayout.setTitleText("发布位置");
        targetLayout.setSubTitleHint("选择");
        statusLayout.setTitleText("状态");
        centerLayout.setTitleText("所在公司课程标签");
        centerLayout.setSubTitleHint("选择");
        deptLayout.setTitleText("所在部门课程标签");
        deptLayout.setSubTitleHint("选择");
        commentLayout.setTitleText("修改说明");
        commentLayout.setSubTitleHint("请对修改的内容做简要说明");
        expireLayout.setTitleText("课程停用日期");
        expireLayout.setSubTitleHint("设置停用日期");

        bottomTextView.setText("申请发布");

        // Starts disabled; it is enabled only by updateBottomBtnState after data loads or a picker
        // returns.
        ViewUtil.setInputButtonState(bottomTextView, false);

        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // A missing theme config turns off tag editing and the exam rule, and hides the expire
        // row.
        employeeCanSetEasyTag = themeConfigs != null && themeConfigs.isEmployeeCanSetEasyTag();

        contentRequireExam = themeConfigs != null && themeConfigs.isContentRequireExam();

        if (themeConfigs != null && themeConfigs.isRequireExpireDate()) {
            expireLayout.setVisibility(View.VISIBLE);
        } else {
            expireLayout.setVisibility(View.GONE);
        }

        super.initView();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Asynchronous; every field below is filled only when the result arrives, so handlers that
        // read model depend on this call having completed.
        ApiManager.getInstance().getCourseApplyInfo(courseEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (checkNetWork(result)) {
                    model = (CourseApplyModel) result.getObject();
                    if (model != null) {
                        partyEid = model.getDept_eid();
                        partyName = model.getDepName();
                        // Cleared first so that a reload through refreshData does not append a
                        // second copy of the rows.
                        mDatas.clear();
                        mDatas.addAll(model.getData());
                        rarule_id = model.getRarule_id();
                        hasNonExam = model.isHasNonExam();
                        // cp_eid, cp_status and editable come from the model, not from the item,
                        // so each pass writes the same values; with an empty data list they keep
                        // their previous values (editable stays true initially).
                        for (CourseApply apply : mDatas) {
                            cp_eid = model.getCp_eid();
                            cp_status = model.getCp_status();
                            editable = cp_status == 0;
                            // A dept item fills the dept lists, any other item fills the center
                            // lists; each list is cleared only when its source string is
                            // non-empty, so an empty string leaves the current entries in place.
                            if (apply.isDept()) {
                                deptApply = apply;
                                if (deptApply.getTagName().length() > 0) {
                                    deptSelectedNames.clear();
                                    // Splitting on ";" turns for example "A;B" into two entries, A
                                    // and B, kept in server order.
                                    String[] centerSlike = deptApply.getTagName().split(";");
                                    Collections.addAll(deptSelectedNames, centerSlike);
                                }
                                if (deptApply.getTagEids() != null && deptApply.getTagEids().length() > 0) {
                                    deptSelectedEids.clear();
                                    String[] centerSlike = deptApply.getTagEids().split(";");
                                    Collections.addAll(deptSelectedEids, centerSlike);
                                }
                            } else {
                                centerApply = apply;
                                if (centerApply.getTagName().length() > 0) {
                                    centerSelectedNames.clear();
                                    String[] centerSlike = centerApply.getTagName().split(";");
                                    Collections.addAll(centerSelectedNames, centerSlike);
                                }
                                if (centerApply.getTagEids() != null && centerApply.getTagEids().length() > 0) {
                                    centerSelectedEids.clear();
                                    String[] centerSlike = centerApply.getTagEids().split(";");
                                    Collections.addAll(centerSelectedEids, centerSlike);
                                }
                            }
                        }

                        // Rows are laid out first, then the button is enabled or disabled from the
                        // freshly loaded lists and comment.
                        refreshView();
                        updateBottomBtnState();
                    }
                }
            }
        });
    }

    /**
     * Switches every row between edit mode (arrows shown, bottom button visible) and read-only
     * mode (arrows hidden, status shown), then refreshes the tag, comment and expire rows in
     * either mode.
     */
    private void refreshView() {
        if (editable) {
            bottomLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);

            dateLayout.setVisibility(View.GONE);
            // A refused application keeps its target fixed; the hidden arrow matches
            // targetLayoutAction returning early.
            if (model.isRefused()) {
                targetLayout.setArrowHidden(true);
            } else {
                targetLayout.setArrowHidden(false);
            }
            centerLayout.setArrowHidden(false);
            deptLayout.setArrowHidden(false);
            commentLayout.setArrowHidden(false);
            expireLayout.setArrowHidden(false);
        } else {
            bottomLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);

            targetLayout.setArrowHidden(true);
            statusLayout.setArrowHidden(false);
            centerLayout.setArrowHidden(true);
            // Empty hints stop a read-only row from inviting a choice when no tags were picked.
            centerLayout.setSubTitleHint("");
            deptLayout.setArrowHidden(true);
            deptLayout.setSubTitleHint("");
            commentLayout.setArrowHidden(true);
            expireLayout.setArrowHidden(true);

            // The submit time is read from the center item; the date row stays hidden when that
            // time is empty.
            if (centerApply.getTime().length() > 0) {
                dateLayout.setVisibility(View.VISIBLE);
                dateLayout.setSubTitleText(centerApply.getTime());
            }
            switch (cp_status) {
                case 1:
                    statusLayout.setSubTitleText("审批中");
                    statusLayout.setSubTitleTextColor(getResources().getColor(R.color._666666));
                    break;
                case 2:
                case 4:
                    statusLayout.setSubTitleText("同意");
                    statusLayout.setSubTitleTextColor(getResources().getColor(R.color.green));
                    break;
                case 3:
                    statusLayout.setSubTitleText("拒绝");
                    statusLayout.setSubTitleTextColor(getResources().getColor(R.color.player_red));
                    break;
                default:
                    statusLayout.setVisibility(View.GONE);
                    break;
            }
        }
        setTagGroupsLayout();
        setCommentLayout();
        setExpireLayout();
    }

    /**
     * The comment row shows only when re-editing a course that has already been released and is
     * still at status 0; the same condition makes a comment mandatory in updateBottomBtnState.
     */
    private void setCommentLayout() {
        if (model.isHasRelease() && cp_status == 0) {
            commentLayout.setVisibility(View.VISIBLE);
            if (model.getComment() != null && model.getComment().length() > 0) {
                commentLayout.setSubTitleText(model.getComment());
            } else {
                commentLayout.setSubTitleHint("请对修改的内容做简要说明");
            }
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stored expiry date, or the hint when none is set; expireLayoutAction calls this
     * again after a date is picked.
     */
    private void setExpireLayout() {
        if (model.getExpiredDate() != null && model.getExpiredDate().length() > 0) {
            expireLayout.setSubTitleText(model.getExpiredDate());
        } else {
            expireLayout.setSubTitleHint("设置停用日期");
        }
    }

    /**
     * Builds the target label from the two library flags and shows each tag row only when its
     * library is chosen and employees may set tags. With both flags true the label is the two
     * library names joined by a full-width semicolon; with neither it falls back to the hint.
     */
    private void setTagGroupsLayout() {
        String target = "";
        if (model.isEuCourse()) {
            target += "公司课程库";
            if (employeeCanSetEasyTag) {
                centerLayout.setVisibility(View.VISIBLE);
                refreshTag(false);
            } else {
                centerLayout.setVisibility(View.GONE);
                centerTagGroupLayout.setVisibility(View.GONE);
            }
        } else {
            centerLayout.setVisibility(View.GONE);
            centerTagGroupLayout.setVisibility(View.GONE);
        }
        if (model.isDeptCourse()) {
            if (target.length() > 0) {
                target += "；";
            }
            target += "部门课程库";

            if (employeeCanSetEasyTag) {
                deptLayout.setVisibility(View.VISIBLE);
                refreshTag(true);
            } else {
                deptLayout.setVisibility(View.GONE);
                deptTagGroupLayout.setVisibility(View.GONE);
            }
        } else {
            deptLayout.setVisibility(View.GONE);
            deptTagGroupLayout.setVisibility(View.GONE);
        }

        if (target.length() <= 0) {
            targetLayout.setSubTitleHint("选择");
        } else {
            targetLayout.setSubTitleText(target);
        }
    }

    /**
     * Feeds the selected names to the chosen tag group, with delete mode on only while editable;
     * an empty list hides the group's container instead.
     */
    private void refreshTag(boolean fIsDept) {
        if (fIsDept) {
            if (deptSelectedNames.size() > 0) {
                deptTagGroupLayout.setVisibility(View.VISIBLE);
                deptTagGroup.setDeleteMode(editable);
                deptTagGroup.setTags(deptSelectedNames);
                deptTagGroup.submitTag();
            } else {
                deptTagGroupLayout.setVisibility(View.GONE);
            }
        } else {
            if (centerSelectedNames.size() > 0) {
                centerTagGroupLayout.setVisibility(View.VISIBLE);
                centerTagGroup.setDeleteMode(editable);
                centerTagGroup.setTags(centerSelectedNames);
                centerTagGroup.submitTag();
            } else {
                centerTagGroupLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The index is taken before removal so the eid at the same position goes too; both indexOf and
     * remove(Object) act on the first match. The visible group is rebuilt from its own tags,
     * dropping every tag equal to the removed one ignoring case.
     */
    private void removeTag(String tag, boolean fIsDept) {
        List<String > list = new ArrayList<>();
        if (fIsDept) {
            if (deptSelectedNames.contains(tag)) {
                int index = deptSelectedNames.indexOf(tag);
                deptSelectedNames.remove(tag);
                deptSelectedEids.remove(index);
            }
            for (String enter : deptTagGroup.getTags()) {
                if (!enter.equalsIgnoreCase(tag)) {
                    list.add(enter);
                }
            }
            deptTagGroup.setTags(list);
        } else {
            if (centerSelectedNames.contains(tag)) {
                int index = centerSelectedNames.indexOf(tag);
                centerSelectedNames.remove(tag);
                centerSelectedEids.remove(index);
            }
            for (String enter : centerTagGroup.getTags()) {
                if (!enter.equalsIgnoreCase(tag)) {
                    list.add(enter);
                }
            }
            centerTagGroup.setTags(list);
        }
    }

    /**
     * Passes the current library flags so the picker opens with them preselected; its answer is
     * handled under the Target code.
     */
    private void targetLayoutAction() {
        if (model.isRefused()) {
            return;
        }
        Intent intent = new Intent(getContext(), EDataTargetActivity.class);
        intent.putExtra("Intent_EDataTargetActivity_Center", model.isEuCourse());
        intent.putExtra("Intent_EDataTargetActivity_Dept", model.isDeptCourse());
        intent.putExtra("Intent_EDataTargetActivity_FromCourse", true);
        startActivityForResult(intent, RequestCode_CourseManagerApplyFragment_Target);
    }

    /**
     * Uses plain startActivity because this screen needs nothing back from the approval detail.
     */
    private void statusLayoutAction() {
        Intent intent = new Intent(getContext(), ApproveDetailActivity.class);
        intent.putExtra("Intent_ApproveDetailActivity_name", "审核详情");
        intent.putExtra("Intent_ApproveDetailActivity_EID", cp_eid);
        startActivity(intent);
    }

    /**
     * The selection lists are sent only when non-empty; the isDept flag is echoed back and picks
     * the branch in onActivityResult.
     */
    private void centerLayoutAction() {
        Intent intent = new Intent(getContext(), ApproveReleaseCourseActivity.class);
        intent.putExtra("Intent_ApproveReleaseCourseActivity_name", "选择公司课程类别");
        intent.putExtra("Intent_ApproveReleaseCourseActivity_isDept", false);
        if (centerSelectedEids.size() > 0) {
            intent.putExtra("Intent_ApproveReleaseCourseActivity_SelectedEids", centerSelectedEids);
        }
        if (centerSelectedNames.size() > 0) {
            intent.putExtra("Intent_ApproveReleaseCourseActivity_SelectedNames", centerSelectedNames);
        }
        startActivityForResult(intent, RequestCode_CourseManagerApplyFragment_Tag);
    }

    /**
     * Like centerLayoutAction, but also passes the refused flag and, when present, the current
     * party so the picker can start from it.
     */
    private void deptLayoutAction() {
        Intent intent = new Intent(getContext(), ApproveReleaseCourseActivity.class);
        intent.putExtra("Intent_ApproveReleaseCourseActivity_name", "选择部门课程类别");
        intent.putExtra("Intent_ApproveReleaseCourseActivity_isDept", true);
        intent.putExtra("Intent_ApproveReleaseCourseActivity_Refused", model.isRefused());
        if (deptSelectedEids.size() > 0) {
            intent.putExtra("Intent_ApproveReleaseCourseActivity_SelectedEids", deptSelectedEids);
        }
        if (deptSelectedNames.size() > 0) {
            intent.putExtra("Intent_ApproveReleaseCourseActivity_SelectedNames", deptSelectedNames);
        }
        if (!StrUtils.isEmpty(partyEid)) {
            intent.putExtra("Intent_ApproveReleaseCourseActivity_PartyEid", partyEid);
        }
        if (!StrUtils.isEmpty(partyName)) {
            intent.putExtra("Intent_ApproveReleaseCourseActivity_PartyName", partyName);
        }
        startActivityForResult(intent, RequestCode_CourseManagerApplyFragment_Tag);
    }

    /**
     * Opens the editor with the current comment when there is one, otherwise with the hint; the
     * edited text returns under the Comment code.
     */
    private void commentLayoutAction() {
        Intent intent = new Intent(getContext(), EditInfoActivity.class);
        String comment = model.getComment();
        if (comment != null && comment.length() > 0) {
            intent.putExtra("Intent_EditInfoActivity_item", comment);
        } else {
            intent.putExtra("Intent_EditInfoActivity_Hint", s_Str_Comment);
        }
        intent.putExtra("Intent_EditInfoActivity_Title", "说明");
        intent.putExtra("Intent_EditInfoActivity_Type", 1);
        startActivityForResult(intent, RequestCode_CourseManagerApplyFragment_Comment);
    }

    /**
     * The picker offers days from today onward; an empty formatted string is ignored, and a picked
     * date is stored in the model so applyRequest sends it.
     */
    private void expireLayoutAction() {
        PickerViewUtil.showTimeOnlyToDayFromToday(getmActivity(), "课程停用日期", new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = DateUtil.dateToString2(date);
                if (!str.isEmpty()) {
                    model.setExpiredDate(str);
                    setExpireLayout();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: a server message, the exam rule, the tag count, and only then
     * the confirmation dialog. A dept-only course submits with an empty rule eid; any course
     * targeting the center library goes through ruleRequest first.
     */
    private void release() {
        if (model != null && model.isNeedShowMsg()) {
            showAlert(model.getMsg());
            return;
        }
        if (!checkExamRequire()) {
            return;
        }
        if (!checkTagSize()) {
            return;
        }
        getmActivity().showAlert(getContext(), "提交申请后不能修改，不能取消，是否要提交？", "提交", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (model.isDeptCourse() && !model.isEuCourse()) {
                    applyRequest("");
                } else {
                    // 子弹窗，选择申请类别
                    ruleRequest();
                }
            }
        });
    }
    
    /**
     * Blocks release when the theme requires exercises and the course has content without one; the
     * alert only dismisses itself.
     */
    private boolean checkExamRequire() {
        if (contentRequireExam && hasNonExam) {
            getmActivity().showAlert2(getContext(), "公司要求发布到选课中心的课程，必须包含课后练习，请在pc端添加课后练习后在提交申请。", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Counts selected eids, not names. Example: with 2 required and one center eid selected on a
     * center course, the center alert shows and false is returned; a missing config lets
     * everything through.
     */
    private boolean checkTagSize() {
        ThemeConfigs themeConfigs = ThemeConfigs.getThemeConfigs();
        if (themeConfigs != null) {
            if (model.isEuCourse() && centerSelectedEids.size() < themeConfigs.getTagSizeRequired()) {
                getmActivity().showAlert2(getContext(), String.format(Locale.CHINA, "公司标签必须选择%d个或以上", themeConfigs.getTagSizeRequired()), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                return false;
            }
            if (model.isDeptCourse() && deptSelectedEids.size() < themeConfigs.getTagSizeRequired()) {
                getmActivity().showAlert2(getContext(), String.format(Locale.CHINA, "部门标签必须选择%d个或以上", themeConfigs.getTagSizeRequired()), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves the rule eid. A stored rarule_id is used as is; otherwise the rule list is fetched.
     * More than one rule opens a chooser, exactly one is used directly, and none or a null result
     * submits with an empty eid.
     */
    private void ruleRequest() {
        if (rarule_id != null && rarule_id.length() > 0) {
            applyRequest(rarule_id);
        } else {
            startProgressDialog();
            ApiManager.getInstance().getEasyCourseRules(new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if (checkNetWork(result)) {
                        EasyCourseRules rules = (EasyCourseRules) result.getObject();
                        if (rules != null) {
                            int ruleSize = rules.getRules().size();
                            if (ruleSize > 1) {
                                // Copies each server rule into the Rule type the chooser dialog
                                // takes, keeping only eid and name.
                                ArrayList<Rule> testrules = new ArrayList<>();
                                for (EasyCourseRule easyCourseRule : rules.getRules()) {
                                    Rule rule = new Rule();
                                    rule.setEid(easyCourseRule.getEid());
                                    rule.setName(easyCourseRule.getName());
                                    testrules.add(rule);
                                }
                                new TTApplyRuleChooseDialog(getContext()).builder().setRules(testrules)
                                        .setMessage("发布微课程，需要经过公司内部的内推审核，审核完成之后就可以发布到公司课程选课中心了。\n\n请选择正确的申请类别，使用对应的审批流程来处理您的申请。")
                                        .setOkListener(new TTApplyRuleChooseDialog.OnOkListener() {
                                            @Override
                                            public void onOk(Dialog dialog, Rule rule) {
                                                // With nothing chosen the dialog stays open and a
                                                // toast asks for a choice; dismissing happens only
                                                // on a valid pick.
                                                if (rule == null) {
                                                    ToastUtil.showShortToast("未选择申请方式");
                                                } else {
                                                    dialog.dismiss();
                                                    applyRequest(rule.getEid());
                                                }
                                            }
                                        }).show();
                            } else if (ruleSize == 1) {
                                EasyCourseRule rule = rules.getRules().get(0);
                                applyRequest(rule.getEid());
                            } else {
                                applyRequest("");
                            }
                        } else {
                            applyRequest("");
                        }
                    }
                }
            });
        }
    }

    /**
     * With tag editing on, each eid list is joined with ";" (["a","b","c"] gives "a;b;c", an empty
     * list gives ""). With it off, each library is sent as "1" when targeted and "" otherwise.
     * Both branches send the model's current comment, partyEid and expiry date.
     */
    private void applyRequest(String ruleEid) {
        if (employeeCanSetEasyTag) {
            startProgressDialog();
            String courseFlag_C = "";
            int i = 0;
            for (String eid : centerSelectedEids) {
                if (i == 0) {
                    courseFlag_C = eid;
                } else {
                    courseFlag_C = courseFlag_C + ";" + eid;
                }
                i++;
            }
            String courseFlag = "";
            i = 0;
            for (String eid : deptSelectedEids) {
                if (i == 0) {
                    courseFlag = eid;
                } else {
                    courseFlag = courseFlag + ";" + eid;
                }
                i++;
            }
            ApiManager.getInstance().submitApplyInfo(courseEid, ruleEid, courseFlag_C, courseFlag, model.getComment(), partyEid, model.getExpiredDate(), new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if (checkNetWork(result)) {
                        getmActivity().showAlert(getContext(), "已提交审核申请，课程将在通过审核后发布！", "好的", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // The event lets other subscribers refresh after a submission;
                                // refreshData then reloads this screen, which turns read-only
                                // because the status is no longer 0.
                                EventBus.getDefault().post(new CoursePPTUploadSuccessEvent());
                                refreshData();
                            }
                        });
                    }
                }
            });
        } else {
            String courseFlag_C = "";
            if (model.isEuCourse()) {
                courseFlag_C = "1";
            }
            String courseFlag = "";
            if (model.isDeptCourse()) {
                courseFlag = "1";
            }
            ApiManager.getInstance().submitApplyInfo(courseEid, ruleEid, courseFlag_C, courseFlag, model.getComment(), partyEid, model.getExpiredDate(), new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    dismissProgressDialog();
                    if (checkNetWork(result)) {
                        getmActivity().showAlert(getContext(), "已提交审核申请，课程将在通过审核后发布！", "好的");
                        // In this branch the reload starts right away instead of waiting for the
                        // alert to be dismissed.
                        refreshData();
                    }
                }
            });
        }
    }

    /**
     * Without tag editing the button only needs a target library. With it, at least one tag eid is
     * needed, plus a comment when re-editing a released course at status 0. Example: one center
     * eid, no comment, released course at status 0 gives a disabled button.
     */
    private void updateBottomBtnState() {
        if (!employeeCanSetEasyTag) {
            ViewUtil.setInputButtonState(bottomTextView, model.isEuCourse() || model.isDeptCourse());
            return;
        }
        boolean enter = centerSelectedEids.size() > 0 || deptSelectedEids.size() > 0;
        if (model.isHasRelease() && cp_status == 0) {
            if (enter && StrUtils.isNotEmpty(model.getComment())) {
                ViewUtil.setInputButtonState(bottomTextView, true);
            } else {
                ViewUtil.setInputButtonState(bottomTextView, false);
            }
        } else {
            ViewUtil.setInputButtonState(bottomTextView, enter);
        }

    }

    /**
     * Cancelled pickers and results without data change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == RequestCode_CourseManagerApplyFragment_Target) {
                boolean center = data.getBooleanExtra("Intent_EDataTargetActivity_Center", false);
                boolean dept = data.getBooleanExtra("Intent_EDataTargetActivity_Dept", false);
                model.setEuCourse(center);
                model.setDeptCourse(dept);
                // Unticking a library drops its tags so they are neither shown nor counted by
                // checkTagSize nor submitted.
                if (!center) {
                    centerSelectedEids.clear();
                    centerSelectedNames.clear();
                }
                if (!dept) {
                    deptSelectedEids.clear();
                    deptSelectedNames.clear();
                }
                setTagGroupsLayout();

                updateBottomBtnState();
            } else  if (requestCode == RequestCode_CourseManagerApplyFragment_Tag) {
                ArrayList<String> selectEids = data.getStringArrayListExtra("Intent_ApproveReleaseCourseActivity_SelectedEids");
                ArrayList<String> selectsNames = data.getStringArrayListExtra("Intent_ApproveReleaseCourseActivity_SelectedNames");
                boolean courseDept = data.getBooleanExtra("Intent_ApproveReleaseCourseActivity_isDept", false);
                // The lists are replaced by the returned ones rather than merged, so the picker's
                // answer is the complete selection; the party is updated only from the dept
                // picker.
                if (courseDept) {
                    deptSelectedEids = selectEids;
                    deptSelectedNames = selectsNames;
                    
                    partyEid = data.getStringExtra("Intent_ApproveReleaseCourseActivity_PartyEid");
                    partyName = data.getStringExtra("Intent_ApproveReleaseCourseActivity_PartyName");

                    refreshTag(true);
                } else {
                    centerSelectedEids = selectEids;
                    centerSelectedNames = selectsNames;

                    refreshTag(false);
                }

                updateBottomBtnState();
            } else if (requestCode == RequestCode_CourseManagerApplyFragment_Comment) {
                String comment = data.getStringExtra("Intent_EditInfoActivity_item");
                // An empty comment keeps the existing one; the row is redrawn either way.
                if (!comment.isEmpty()) {
                    model.setComment(comment);
                }
                setCommentLayout();
            }
        }
    }
}
