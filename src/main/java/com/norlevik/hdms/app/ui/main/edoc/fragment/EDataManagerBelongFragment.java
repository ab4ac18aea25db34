/*
 * Shows and edits where one document sits in the company and department document directories.
 * loadData fetches the location for eid through viewEDataLocation, keeps the returned Edoc and
 * shows it read-only through setEditable(false). The bottom button switches between the s_Edit and
 * s_Save labels. In edit mode a tap on either row opens EDataDirectoryActivity, and
 * onActivityResult writes the pick into edoc. Saving sends edoc's ids through saveEdocTags and
 * returns to read-only on success. setEid has to be called before loadData runs, and the bottom
 * button is shown only to admins.
 */
package com.norlevik.hdms.app.ui.main.edoc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataDirectoryActivity;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * 文档隶属关系
 */

public class EDataManagerBelongFragment extends BaseFragment {

    /**
     * One request code serves both directory pickers; onActivityResult tells them apart by the
     * IsDept flag in the result.
     */
    public static final int RequestCode_EDataManagerBelongFragment_SelectedName = 301;

    /**
     * The button's current text doubles as the mode flag: the click handler compares it with these
     * labels to decide between entering edit mode and saving.
     */
    private static final String s_Edit = "编辑";
    private static final String s_Save = "保存";

    /**
     * Null until the location request returns; setEditable draws the rows from it, and the save
     * and pick paths read and write its ids.
     */
    private Edoc edoc;

    private View rootView;

    private Context context;

    /**
     * Company directory row; its subtitle shows edoc's keywords.
     */
    private DefaultItemLayout centerLayout;
    //部门目录
    private DefaultItemLayout deptLayout;

    /**
     * Holds the edit/save button, which initView hides for non-admins.
     */
    private RelativeLayout bottomLayout;
    private TextView bottomTextView;

    //是否可以编辑
    private boolean editable = false;

    /**
     * Document id to load; a null or empty value makes loadData do nothing.
     */
    private String eid;

    /**
     * The context is set here rather than through arguments, so a fragment recreated by the system
     * will have a null context; the pickers therefore start from the host activity.
     */
    public static EDataManagerBelongFragment create(Context context){
        EDataManagerBelongFragment fragment = new EDataManagerBelongFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        rootView = inflater.inflate(R.layout.edata_manager_belong_layout, null);

        // bindView has to run first because initView sets titles on the rows it looks up.
        bindView(rootView);

        initView();

        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        centerLayout = (DefaultItemLayout) rootView.findViewById(R.id.edata_manager_belong_center_layout);
        deptLayout = rootView.findViewById(R.id.edata_manager_belong_dept_layout);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.edata_manager_belong_bottom_layout);
        bottomTextView = bottomLayout.findViewById(R.id.default_bottom_textview);

        centerLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Taps are ignored in read mode; IsDept false asks the picker for company
                // directories.
                if (editable){
                    Intent intent = new Intent(getActivity(), EDataDirectoryActivity.class);
                    intent.putExtra("Intent_EDataDirectoryActivity_IsDept", false);

                    // The current parent id is passed only when it is non-empty, so the picker can
                    // start from the existing choice; with no edoc or an empty id the picker opens
                    // with no selection.
                    if (edoc != null && edoc.getEparent_id().length() > 0){
                        intent.putExtra("Intent_EDataDirectoryActivity_SelectedEid", edoc.getEparent_id());
                    }
                    startActivityForResult(intent, RequestCode_EDataManagerBelongFragment_SelectedName);
                }
            }
        });

        deptLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (editable){
                    Intent intent = new Intent(getActivity(), EDataDirectoryActivity.class);
                    // Same flow as the company row, but with IsDept true and the current group id
                    // as the selection.
                    intent.putExtra("Intent_EDataDirectoryActivity_IsDept", true);

                    if (edoc != null && edoc.getEdocgroup_eid().length() > 0){
                        intent.putExtra("Intent_EDataDirectoryActivity_SelectedEid", edoc.getEdocgroup_eid());
                    }
                    startActivityForResult(intent, RequestCode_EDataManagerBelongFragment_SelectedName);
                }

            }
        });

        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = bottomTextView.getText().toString();
                if (text.equalsIgnoreCase(s_Edit)){
                    setEditable(true);
                } else if (text.equalsIgnoreCase(s_Save)){
                    //保存
                    if (edoc.getEparent_id().length() <= 0 && edoc.getEdocgroup_eid().length() <= 0){
                        // Saving needs at least one of the two directories: with both eparent_id
                        // and edocgroup_eid empty, this toast shows and no request is sent.
                        ToastUtil.showShortToast("公司和部门目录，至少选择一个");
                        return;
                    }

                    // The dialog is closed at the start of the callback, whatever the outcome.
                    startProgressDialog();
                    // Sends the base, parent, group and dept ids as they now stand in edoc. Only
                    // when checkNetWork accepts the result does the fragment drop back to
                    // read-only; otherwise it stays in edit mode and the picks are kept.
                    ApiManager.getInstance().saveEdocTags(edoc.getBase_eid(),
                            edoc.getEparent_id(),
                            edoc.getEdocgroup_eid(),
                            edoc.getDept_eid(),
                            new IFeedBack() {
                                @Override
                                public void feedBack(NetResult netResult) {
                                    dismissProgressDialog();
                                    if (checkNetWork(netResult)){
                                        ToastUtil.showShortToast("保存成功");
                                        setEditable(false);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initView() {
        centerLayout.setTitleText("所在公司文档目录");
        deptLayout.setTitleText("所在部门文档目录");

        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        // Non-admins never see the button, so editable stays false and neither row reacts to taps.
        if (themeConfigs != null && themeConfigs.isAdmin()){
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {

        // Skipped entirely when setEid was not called or was given an empty id.
        if (StrUtils.isNotEmpty(eid)){

            startProgressDialog();

            ApiManager.getInstance().viewEDataLocation(eid, new IFeedBack() {
                @Override
                public void feedBack(final NetResult netResult) {
                    dismissProgressDialog();
                    if (checkNetWork(netResult)){
                        // The result object is taken as the Edoc; a null result leaves the rows as
                        // they were and the mode unchanged.
                        edoc = (Edoc) netResult.getObject();
                        if (edoc != null){
                            setEditable(false);
                        }
                    }
                }
            });
        }
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Sets the mode and redraws both rows from edoc. Edit mode shows the s_Save label, arrows and
     * a 选择 hint for an empty value. Read mode shows the s_Edit label, no arrows and "-" for an
     * empty value. For example, empty deptTags show the hint in edit mode and "-" in read mode.
     */
    private void setEditable(boolean edit){
        editable = edit;
        if (edit){
            bottomTextView.setText(s_Save);
            centerLayout.setArrowHidden(false);
            deptLayout.setArrowHidden(false);

            if (edoc != null){
                if (edoc.getKeywords().length() > 0){
                    centerLayout.setSubTitleText(edoc.getKeywords());
                } else {
                    centerLayout.setSubTitleHint("选择");
                }

                if (edoc.getDeptTags().length() > 0){
                    deptLayout.setSubTitleText(edoc.getDeptTags());
                } else {
                    deptLayout.setSubTitleHint("选择");
                }
            }
        } else {
            bottomTextView.setText(s_Edit);
            centerLayout.setArrowHidden(true);
            deptLayout.setArrowHidden(true);

            if (edoc != null){
                centerLayout.setSubTitleText(edoc.getKeywords().length() > 0 ? edoc.getKeywords() : "-");
                deptLayout.setSubTitleText(edoc.getDeptTags().length() > 0 ? edoc.getDeptTags() : "-");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == RequestCode_EDataManagerBelongFragment_SelectedName){
                String name = data.getStringExtra("Intent_EDataDirectoryActivity_SelectedName");
                String eid = data.getStringExtra("Intent_EDataDirectoryActivity_SelectedEid");
                boolean isDept = data.getBooleanExtra("Intent_EDataDirectoryActivity_IsDept", false);

                // PartyEid is read for both pickers, but only the department branch uses it.
                String deptEid = data.getStringExtra("Intent_EDataDirectoryActivity_PartyEid");

                // The department pick also records the owning party id so the save call can send
                // dept_eid; the company pick sets only the name and parent id. The rows are
                // redrawn here, so the new name shows at once. edoc is
                // assumed to be non-null.
                if (isDept){
                    edoc.setDeptTags(name);
                    edoc.setEdocgroup_eid(eid);
                    edoc.setDept_eid(deptEid);
                } else {
                    edoc.setKeywords(name);
                    edoc.setEparent_id(eid);
                }
                // Passing the current flag redraws the rows without changing the mode.
                setEditable(editable);
            }
        }
    }
}
