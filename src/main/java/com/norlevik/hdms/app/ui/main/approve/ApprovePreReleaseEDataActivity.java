/*
 * Lets the user file a published e-document under a company directory, a department directory, or
 * both, and then saves that choice. The document id comes from the launching intent, and loadData
 * fetches the document into the shared edoc field. Each row opens EDataDirectoryActivity, and the
 * picked directory is written back into edoc and shown on screen. The bottom button sends the
 * chosen directory ids to the server and closes the screen on success.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataDirectoryActivity;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ToastUtil;

public class ApprovePreReleaseEDataActivity extends BaseActivity {
    /**
     * Intent extra key for the document id, read in onCreate and passed to viewEData.
     */
    public static final String Intent_ApprovePreReleaseEDataActivity_Eid = "Intent_ApprovePreReleaseEDataActivity_Eid";
    /**
     * Both directory rows use this one request code, so the IsDept extra in the returned intent is
     * what tells the two results apart.
     */
    public static final int RequestCode_ApprovePreReleaseEDataActivity_SelectedName = 135;

    private String eid;
    /**
     * Null until the viewEData response arrives. Picks change it in place, so the save sends
     * whatever was chosen last.
     */
    private Edoc edoc;
    private DefaultItemLayout centerLayout;
    private DefaultItemLayout deptLayout;
    private TextView bottomTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布成功");

        eid = getIntent().getStringExtra(Intent_ApprovePreReleaseEDataActivity_Eid);
        // edoc is still null here, so this puts the bottom button in its not-ready state until
        // data loads.
        updateBottomTextViewState();
        initView();
    }

    @Override
    protected void bindView() {
        centerLayout = (DefaultItemLayout) findViewById(R.id.approve_pre_release_center_layout);
        deptLayout = (DefaultItemLayout) findViewById(R.id.approve_pre_release_dept_layout);
        bottomTextView = (TextView) findViewById(R.id.approve_pre_release_edata_bottom_textview);

        // Sends the current keywords and parent id so the picker can show the existing company
        // selection. IsDept false routes the result into keywords and eparent_id.
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edoc != null) {
                    Intent intent = new Intent(ApprovePreReleaseEDataActivity.this, EDataDirectoryActivity.class);
                    intent.putExtra("Intent_EDataDirectoryActivity_SelectedName", edoc.getKeywords());
                    intent.putExtra("Intent_EDataDirectoryActivity_IsDept", false);
                    intent.putExtra("Intent_EDataDirectoryActivity_SelectedEid", edoc.getEparent_id());
                    startActivityForResult(intent, RequestCode_ApprovePreReleaseEDataActivity_SelectedName);
                }
            }
        });

        // Also sends the department name and eid, because a department result must bring back a
        // department eid for dept_eid.
        deptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edoc != null) {
                    Intent intent = new Intent(ApprovePreReleaseEDataActivity.this, EDataDirectoryActivity.class);
                    intent.putExtra("Intent_EDataDirectoryActivity_SelectedName", edoc.getDeptTags());
                    intent.putExtra("Intent_EDataDirectoryActivity_IsDept", true);
                    intent.putExtra("Intent_EDataDirectoryActivity_PartyName", edoc.getDepName());
                    intent.putExtra("Intent_EDataDirectoryActivity_SelectedEid", edoc.getEdocgroup_eid());
                    intent.putExtra("Intent_EDataDirectoryActivity_PartyEid", edoc.getDept_eid());
                    startActivityForResult(intent, RequestCode_ApprovePreReleaseEDataActivity_SelectedName);
                }
            }
        });

        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one directory id. This checks eparent_id and
                // edocgroup_eid, not the tag names that set the button state. For example,
                // eparent_id "" with edocgroup_eid "g1" passes and saves.
                if (edoc.getEparent_id().length() <= 0 && edoc.getEdocgroup_eid().length() <= 0) {
                    ToastUtil.showShortToast("公司和部门目录，至少选择一个");
                } else {
                    startProgressDialog();
                    // base_eid identifies the document. The three directory ids are sent as they
                    // stand, so an unpicked side goes as an empty string.
                    ApiManager.getInstance().saveEdocTags(edoc.getBase_eid(), edoc.getEparent_id(), edoc.getEdocgroup_eid(), edoc.getDept_eid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            // The dialog is dismissed before the result is checked, so it also
                            // closes on a failed request.
                            dismissProgressDialog();
                            if (checkNetWork(netResult)) {
                                ToastUtil.showShortToast("保存成功");
                                // Only when the caller set this extra does it receive RESULT_OK;
                                // otherwise the screen finishes with the default result.
                                if (getIntent().getBooleanExtra("Finish_C_To_A", false)) {
                                    setResult(RESULT_OK, new Intent());
                                }
                                ApprovePreReleaseEDataActivity.this.finish();
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void initView() {
        // Both rows start with a prompt hint, which stays until refreshTag fills in a tag name.
        centerLayout.setTitleText("所在公司文档目录");
        centerLayout.setSubTitleHint("选择");
        deptLayout.setTitleText("所在部门文档目录");
        deptLayout.setSubTitleHint("选择");
        super.initView();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        ApiManager.getInstance().viewEData(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    // The result object is cast straight to Edoc, and a null object leaves the
                    // screen as it is.
                    edoc = (Edoc) netResult.getObject();
                    if (edoc != null) {

                        // Row visibility follows the document's flags. A hidden row is not
                        // refreshed, so its subtitle keeps the initial hint.
                        if (edoc.isEuCourse()) {
                            centerLayout.setVisibility(View.VISIBLE);
                            refreshTag(false);
                        } else {
                            centerLayout.setVisibility(View.GONE);
                        }

                        if (edoc.isDeptCourse()) {
                            deptLayout.setVisibility(View.VISIBLE);
                            refreshTag(true);
                        } else {
                            deptLayout.setVisibility(View.GONE);
                        }

                        updateBottomTextViewState();
                    }
                }
            }
        });
    }

    /**
     * Shows the tag name as the row subtitle, or puts back the hint when the name is null or
     * empty. fIsDept picks the department row or the company row.
     */
    private void refreshTag(boolean fIsDept) {
        if (fIsDept) {
            if (edoc != null && edoc.getDeptTags() != null && edoc.getDeptTags().length() > 0) {
                deptLayout.setSubTitleText(edoc.getDeptTags());
            } else {
                deptLayout.setSubTitleHint("选择");
            }
        } else {
            if (edoc != null && edoc.getKeywords() != null && edoc.getKeywords().length() > 0) {
                centerLayout.setSubTitleText(edoc.getKeywords());
            } else {
                centerLayout.setSubTitleHint("选择");
            }
        }
    }

    /**
     * The button is ready when either keywords or deptTags is non-empty. For example, keywords
     * null with deptTags "A" gives true; with both null or empty, or edoc not yet loaded, it gives
     * false.
     */
    private void updateBottomTextViewState() {
        boolean fIsTagsOk = false;
        if (edoc != null) {
            fIsTagsOk =
                    (edoc.getKeywords() != null && edoc.getKeywords().length() > 0)
                            || (edoc.getDeptTags() != null && edoc.getDeptTags().length() > 0);

        }
        ButtonUtil.setInputButtonState(bottomTextView, fIsTagsOk);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result without data leaves edoc unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // Only the shared picker request code is handled, and any other code is ignored.
            switch (requestCode) {
                case RequestCode_ApprovePreReleaseEDataActivity_SelectedName:

                    String selectedName = data.getStringExtra("Intent_EDataDirectoryActivity_SelectedName");
                    String selectedEid = data.getStringExtra("Intent_EDataDirectoryActivity_SelectedEid");
                    boolean fIsDept = data.getBooleanExtra("Intent_EDataDirectoryActivity_IsDept", false);
                    String partyEid = data.getStringExtra("Intent_EDataDirectoryActivity_PartyEid");
                    // If a result arrives while edoc is still null, the selection is dropped.
                    if (edoc != null) {
                        // A department pick replaces the tag name, group eid and department eid. A
                        // company pick changes only keywords and parent id, so the other side's
                        // choice stays as it was.
                        if (fIsDept) {
                            edoc.setDeptTags(selectedName);
                            edoc.setEdocgroup_eid(selectedEid);
                            edoc.setDept_eid(partyEid);
                        } else {
                            edoc.setKeywords(selectedName);
                            edoc.setEparent_id(selectedEid);
                        }

                        //translate data to UI
                        refreshTag(fIsDept);
                        // Recomputed after every pick, because a pick can turn a name from empty
                        // to set.
                        updateBottomTextViewState();
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout holding the two directory rows and the bottom button.
        return R.layout.approve_pre_release_edata_layout;
    }

}
