/*
 * Collects where a document is to be published and submits it for approval. Publication can go to
 * the company library, the department library or both, with a directory in each, plus a revision
 * note when the document was released before. initView reads the intent extras and seeds the
 * target flags from the Edoc. The row click handlers from bindView open child screens for a
 * result, and onActivityResult writes each answer into the fields that applyRequest later sends.
 * updateBottomBtnState runs after every change to gate the submit button. Submitting asks for
 * confirmation, settles an approval rule id, sends the request, and on success posts a refresh
 * event and closes.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Rule;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataManagerVersionRefreshEvent;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataRule;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataRules;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.widget.ApplyRuleChooseDialog.TTApplyRuleChooseDialog;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:文档发布信息页面
 */

public class EDataReleaseActivity extends BaseActivity {

    private DefaultItemLayout targetLayout;
    private DefaultItemLayout centerLayout;
    private DefaultItemLayout deptLayout;
    private DefaultItemLayout reviseLayout;
    private TextView bottomTextView;

    /**
     * Read once from the intent in initView; it decides whether the revision row is shown and
     * whether a non-empty note is needed to enable submitting.
     */
    private boolean hasRelease;     //如果之前就已经发布过就是true，否则就是新发布
    private Edoc edoc;
    /**
     * When this comes in non-empty from the intent, ruleRequest uses it directly and skips
     * fetching the rule list.
     */
    private String rarule_eid;      //审批规则ID
    private boolean centerCheck;    //企业文档目录
    private boolean deptCheck;      //部门文档目录
    /**
     * Set from the directory screen's selected eid when that screen reports it is not a department
     * selection; sent as-is by applyRequest, possibly null.
     */
    private String keywords;        //企业文档的新增参数(所选的tags)
    private String deptTags;        //部门文档的新增参数(所选的tags)
    /**
     * Overwritten by every directory result, company or department, with whatever party eid that
     * result carries.
     */
    private String dep_eid;         //部门文档的新增参数(所选文档所有部门的Id)
    private String eid;             //文档ID
    /**
     * Only assigned from a non-empty edit result, so it stays null until the user enters a note.
     */
    private String sub_comment;        //文档修改说明
    /**
     * These names are what refreshTag shows in the directory rows; when they are null or empty the
     * rows fall back to the selection hint.
     */
    private String centerName;         //企业文档目录(用于部门进入企业文档目录再返回时，进行文本描述的显示)
    private String deptName;           //部门文档目录(用于部门进入企业文档目录再返回时，进行文本描述的显示)

    /**
     * Extra keys a caller uses to start this screen; the Edoc extra must hold a Serializable Edoc.
     */
    public static final String Intent_EDataReleaseActivity_Rarule_Eid = "Intent_EDataReleaseActivity_Rarule_Eid";
    public static final String Intent_EDataReleaseActivity_Edoc = "Intent_EDataReleaseActivity_Edoc";
    public static final String Intent_EDataReleaseActivity_Eid = "Intent_EDataReleaseActivity_Eid";
    public static final String Intent_EDataReleaseActivity_HasReleased = "Intent_EDataReleaseActivity_HasReleased";

    /**
     * Request codes that onActivityResult uses to tell results apart; both directory rows share
     * the SelectedName code.
     */
    public static final int RequestCode_EDataReleaseActivity_Target = 3000;
    public static final int RequestCode_EDataReleaseActivity_SelectedName = 3001;
    public static final int RequestCode_EDataReleaseActivity_Comment = 3002;

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_release_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布文档");
        initView();
    }

    @Override
    protected void bindView() {
        targetLayout = (DefaultItemLayout) findViewById(R.id.edata_release_target_layout);
        centerLayout = (DefaultItemLayout) findViewById(R.id.edata_release_center_taggroup_layout);
        deptLayout = (DefaultItemLayout) findViewById(R.id.edata_release_dept_taggroup_layout);
        reviseLayout = (DefaultItemLayout) findViewById(R.id.edata_release_revise_layout);
        bottomTextView = (TextView) findViewById(R.id.edata_release_bottom_textview);

        targetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A refused document keeps its original target; initView hides this row's arrow in
                // the same case.
                if (edoc != null && edoc.isRefused()) {
                    return;
                }
                Intent intent = new Intent(EDataReleaseActivity.this, EDataTargetActivity.class);
                // Current choices are passed along so the target screen can start from them, and
                // it returns both flags under the same keys.
                intent.putExtra("Intent_EDataTargetActivity_Center", centerCheck);
                intent.putExtra("Intent_EDataTargetActivity_Dept", deptCheck);
                startActivityForResult(intent, RequestCode_EDataReleaseActivity_Target);
            }
        });

        //公司
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EDataReleaseActivity.this, EDataDirectoryActivity.class);
                // The company row sends no document details, only the flag that tells the
                // directory screen this is not a department selection.
                intent.putExtra("Intent_EDataDirectoryActivity_IsDept", false);
                startActivityForResult(intent, RequestCode_EDataReleaseActivity_SelectedName);
            }
        });

        //部门
        deptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EDataReleaseActivity.this, EDataDirectoryActivity.class);
                intent.putExtra("Intent_EDataDirectoryActivity_IsDept", true);
                // Without an Edoc only the IsDept flag is sent, so the directory screen gets no
                // preset department.
                if (edoc != null) {
                    intent.putExtra("Intent_EDataDirectoryActivity_Refused", edoc.isRefused());
                    intent.putExtra("Intent_EDataDirectoryActivity_PartyEid", edoc.getDept_eid());
                    intent.putExtra("Intent_EDataDirectoryActivity_PartyName", edoc.getDepName());
                }
                startActivityForResult(intent, RequestCode_EDataReleaseActivity_SelectedName);
            }
        });

        //修订说明
        reviseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EDataReleaseActivity.this, EditInfoActivity.class);
                // Reopening the editor shows the note entered earlier rather than an empty field.
                if(sub_comment!=null && sub_comment.length()>0){
                    intent.putExtra("Intent_EditInfoActivity_item",sub_comment);
                }
                intent.putExtra("Intent_EditInfoActivity_Title","修订说明");
                intent.putExtra("Intent_EditInfoActivity_Type", 1);
                startActivityForResult(intent, RequestCode_EDataReleaseActivity_Comment);
            }
        });

        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomAction();
            }
        });
    }

    @Override
    protected void initView() {
        // Uses views bound in bindView, so bindView must have run before this or the layout calls
        // below fail.
        rarule_eid = getIntent().getStringExtra(Intent_EDataReleaseActivity_Rarule_Eid);
        edoc = (Edoc) getIntent().getSerializableExtra(Intent_EDataReleaseActivity_Edoc);
        eid = getIntent().getStringExtra(Intent_EDataReleaseActivity_Eid);
        // Missing extra defaults to false, meaning a first-time publication with no revision row.
        hasRelease = getIntent().getBooleanExtra(Intent_EDataReleaseActivity_HasReleased, false);

        if (hasRelease) {
            reviseLayout.setVisibility(View.VISIBLE);
            reviseLayout.setTitleText("修订说明");
            reviseLayout.setSubTitleHint(Revise_Hint);
        } else {
            reviseLayout.setVisibility(View.GONE);
        }

        targetLayout.setTitleText("发布位置");
        targetLayout.setSubTitleHint("选择");

        centerLayout.setTitleText("所在公司文档目录");
        centerLayout.setSubTitleHint("选择");

        deptLayout.setTitleText("所在部门文档目录");
        deptLayout.setSubTitleHint("选择");

        // With no Edoc both flags stay false, so submitting stays disabled until a target is
        // chosen.
        if(edoc != null){
            centerCheck = edoc.isEuCourse();
            deptCheck = edoc.isDeptCourse();
            setTagGroupsView();
            targetLayout.setArrowHidden(edoc.isRefused());
        }

        updateBottomBtnState();
    }

    /**
     * Also used by updateBottomBtnState, where a revision subtitle equal to this hint counts as no
     * note.
     */
    private static final String Revise_Hint = "请对修改的内容做简要说明";

    /**
     * Shows a directory row for each checked target and builds the target summary. For example,
     * both checked gives "公司文档库；部门文档库", only the department gives "部门文档库", and neither puts the
     * row back to the "选择" hint.
     */
    private void setTagGroupsView() {
        String target = "";
        if (centerCheck) {
            centerLayout.setVisibility(View.VISIBLE);
            refreshTag(false);
            target += "公司文档库";
        } else {
            centerLayout.setVisibility(View.GONE);
        }

        if (deptCheck) {
            deptLayout.setVisibility(View.VISIBLE);
            refreshTag(true);
            // The separator is only added when the company part is already in the text.
            if (target.length() > 0) {
                target += "；";
            }
            target += "部门文档库";
        } else {
            deptLayout.setVisibility(View.GONE);
        }

        if(target.length() <= 0){
            targetLayout.setSubTitleHint("选择");
        }else {
            targetLayout.setSubTitleText(target);
        }

    }

    /**
     * Refreshes one directory row from the stored name, choosing the department or company row by
     * the flag.
     */
    private void refreshTag(boolean fIsDept) {
        if (fIsDept) {

            if(deptName != null && deptName.length()>0){
                deptLayout.setSubTitleText(deptName);
            }else {
                deptLayout.setSubTitleHint("选择");
            }
        } else {
            if(centerName != null && centerName.length()>0){
                centerLayout.setSubTitleText(centerName);
            }else {
                centerLayout.setSubTitleHint("选择");
            }
        }
    }

    /**
     * Nothing is sent until the user confirms. A department-only target submits with an empty rule
     * id; any selection that includes the company library goes through ruleRequest first.
     */
    private void bottomAction() {
        showAlert(this, "提交申请后不能修改，不能取消，是否要提交？", "提交", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (deptCheck && !centerCheck) {  //如果是部门目录，则不用获取申请类别
                    applyRequest("");
                } else {
                    ruleRequest();
                }
            }
        });
    }

    /**
     * Settles the approval rule id before submitting. A rule id from the intent wins; otherwise
     * the list is fetched and three cases follow: more than one rule lets the user pick, exactly
     * one is used directly, and none or a null body submits with an empty id.
     */
    private void ruleRequest() {
        if (rarule_eid != null && rarule_eid.length() > 0) {
            applyRequest(rarule_eid);
        } else {
            startProgressDialog();
            ApiManager.getInstance().getEDataRules(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Dismissed before the result check so the spinner also closes when the
                    // request fails, in which case nothing is submitted.
                    dismissProgressDialog();
                    if (checkNetWork(netResult)) {
                        EDataRules rules = (EDataRules) netResult.getObject();
                        if (rules != null) {
                            int count = rules.getRules().size();
                            if (count > 1) {
                                ArrayList<Rule> datas = new ArrayList<Rule>();
                                for (EDataRule rule : rules.getRules()) {
                                    Rule rule1 = new Rule();
                                    rule1.setEid(rule.getEid());
                                    rule1.setName(rule.getName());
                                    datas.add(rule1);
                                }
                                new TTApplyRuleChooseDialog(EDataReleaseActivity.this).builder().setTitle("选择申请类别")
                                        .setRules(datas)
                                        .setMessage("提交申请后，在审批同意后将发布到文档库。\n\n请选择正确的申请类别，使用对应的审批流程来处理您的申请。")
                                        .setOkListener(new TTApplyRuleChooseDialog.OnOkListener() {
                                            @Override
                                            public void onOk(Dialog dialog, Rule selectRule) {
                                                // The dialog stays open when no rule is picked, so
                                                // the user can choose again.
                                                if (selectRule == null) {
                                                    ToastUtil.showShortToast("未选择申请方式");
                                                } else {
                                                    dialog.dismiss();
                                                    applyRequest(selectRule.getEid());
                                                }
                                            }
                                        }).show();
                            } else if (count == 1) {
                                applyRequest(rules.getRules().get(0).getEid());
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
     * Sends every collected field in one call; the document id comes from the intent and the
     * keyword, tag and party values from directory results, any of which may still be null.
     */
    private void applyRequest(String edataRuleId) {
        startProgressDialog();
        ApiManager.getInstance().submitEDataApplyInfo(eid, edataRuleId, keywords, deptTags, dep_eid, sub_comment,new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // On failure the alert helper handles the message and the screen stays open so the
                // user can retry.
                if (checkNetWorkAlert(EDataReleaseActivity.this, netResult)) {
                    showAlert2(EDataReleaseActivity.this, "已提交审核申请，文档将在通过审核后发布！", "好的", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Posted before finish so listening screens can reload the document's
                            // version data once this screen is gone.
                            EventBus.getDefault().post(new EDataManagerVersionRefreshEvent());
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Enables submitting when at least one target is checked. For a re-release the revision
     * subtitle must also be non-empty and differ from the hint, so with only the department
     * checked and no note the button stays disabled. Directory choices are not part of the check.
     */
    private void updateBottomBtnState() {
        boolean enable;
        if (centerCheck || deptCheck) {
            enable = true;
        } else {
            enable = false;
        }
        if (hasRelease) {
            enable = enable && reviseLayout.getSubTitleText().length() > 0 && !reviseLayout.getSubTitleText().equalsIgnoreCase(Revise_Hint);
        }

        ViewUtil.setInputButtonState(bottomTextView, enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored, leaving all fields unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == RequestCode_EDataReleaseActivity_Target) {
                centerCheck = data.getBooleanExtra("Intent_EDataTargetActivity_Center", false);
                deptCheck = data.getBooleanExtra("Intent_EDataTargetActivity_Dept", false);
                setTagGroupsView();
                updateBottomBtnState();
            } else if (requestCode == RequestCode_EDataReleaseActivity_SelectedName) {
                String selectedName = data.getStringExtra("Intent_EDataDirectoryActivity_SelectedName");
                String selectedEid = data.getStringExtra("Intent_EDataDirectoryActivity_SelectedEid");
                dep_eid = data.getStringExtra("Intent_EDataDirectoryActivity_PartyEid");
                boolean fIsDept = data.getBooleanExtra("Intent_EDataDirectoryActivity_IsDept", false);

                if (fIsDept) {
                    deptTags = selectedEid;
                    deptName = selectedName;
                } else {
                    keywords = selectedEid;
                    centerName = selectedName;
                }
                refreshTag(fIsDept);
                updateBottomBtnState();
            }else if(requestCode == RequestCode_EDataReleaseActivity_Comment){
                String result = data.getStringExtra("Intent_EditInfoActivity_item");
                // An empty result is ignored, so an earlier note and the button state remain as
                // they were.
                if (result != null && !result.isEmpty()) {
                    reviseLayout.setSubTitleText(result);
                    sub_comment = result;
                    updateBottomBtnState();
                }
            }
        }
    }
}
