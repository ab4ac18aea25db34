/*
 * Lists a course's materials page by page and lets the user add a document to the course. The
 * document is picked with the system file picker, checked by file extension, uploaded, and the
 * returned file id is saved against the course, after which the list reloads. The host
 * CourseManagerActivity supplies the course status. That status decides what the bottom button
 * does (re-edit by cancelling the apply, or add material) and whether the adapter and the empty
 * view offer editing. The shared `materials` list holds every loaded page and is handed to the
 * adapter after each load.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ImageData;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseManagerActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseManagerMaterialAdapter;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter listener so that a deletion made inside a list row reloads this
 * fragment's data.
 */
public class CourseManagerMaterialFragment extends BaseFragment implements CourseManagerMaterialAdapter.OnCourseManagerMaterialAdapterListener{

    private RelativeLayout materialLayout;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private LinearLayout bottomLayout;
    private RoundTextView bottomTextView;

    private LinearLayout emptyLayout;
    private TextView desTextView;
    private RoundTextView uploadTextView;

    /**
     * Zero-based page index sent to getCourseMaterials. refreshData resets it, and each successful
     * load advances it.
     */
    private int page;
    private String courseEid;
    /**
     * Status values 1, 2 and 3 are handled by setCourseStatus. Any other value leaves the bottom
     * bar as it was but still counts as editable.
     */
    private int courseStatus;
    /**
     * Holds all loaded pages. The adapter receives this same list at construction and again
     * through replaceAll after each load.
     */
    private List<CourseMaterial> materials = new ArrayList<>();
    private CourseManagerMaterialAdapter adapter;

    /**
     * True only for status 1; it makes the bottom button cancel the apply instead of adding
     * material.
     */
    private boolean hasRelease = false;
    /**
     * Supplied by the host through setBase_eid and sent to cancelCourseApply; it must be set
     * before the re-edit dialog is confirmed.
     */
    private String base_eid;
    private boolean editable = false;

    /**
     * Request code for the file picker, matched again in onActivityResult.
     */
    private static final int CATEGORY_OFFICE_REQUEST_CODE = 0x600;

    /**
     * The eid is stored in a plain field and also in the arguments bundle, so a fragment recreated
     * by the system reads courseEid back from its arguments.
     */
    public static CourseManagerMaterialFragment newInstance(String eid){
        CourseManagerMaterialFragment fragment = new CourseManagerMaterialFragment();
        fragment.courseEid = eid;
        Bundle args = new Bundle();
        args.putString("courseEid", eid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            courseEid = getArguments().getString("courseEid");
        }
        View rootView = inflater.inflate(R.layout.course_manager_material_layout, null);

        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View view) {
        materialLayout = view.findViewById(R.id.course_manager_material_layout);
        refreshLayout = view.findViewById(R.id.course_manager_material_refresh_layout);
        listView = view.findViewById(R.id.course_manager_material_listview);
        bottomLayout = view.findViewById(R.id.course_manager_material_bottom_layout);
        bottomTextView = view.findViewById(R.id.course_manager_material_bottom_textview);

        emptyLayout = view.findViewById(R.id.course_manager_material_empty_layout);
        desTextView = view.findViewById(R.id.course_manager_material_empty_des_textview);
        uploadTextView = view.findViewById(R.id.course_manager_material_empty_upload_textview);

        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomAction();
            }
        });
        uploadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMaterial();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    @Override
    protected void initView() {
        uploadTextView.setCircle();
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new CourseManagerMaterialAdapter(mActivity, R.layout.course_manager_material_item_layout, materials);
        adapter.setOnCourseManagerMaterialAdapterListener(this);
        listView.setAdapter(adapter);
        // Casts the host to CourseManagerActivity, so this fragment can only be shown in that
        // activity. The status is applied after the adapter exists so that setEditable reaches the
        // adapter.
        setCourseStatus(((CourseManagerActivity)mActivity).getCourseStatus());
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // Shows the progress dialog for the first load; the loadData callback dismisses it.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting to page 0 makes the next load clear the list instead of appending to it.
        page = 0;
        super.refreshData();
    }

    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().getCourseMaterials(courseEid, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // Runs on success and failure alike, so the dialog and the refresh and load-more
                // indicators always stop.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (checkNetWork(result)){
                    List<CourseMaterial> materialList = (List<CourseMaterial>) result.getObject();
                    // Page 0 replaces the list; later pages append to it.
                    if (page == 0) materials.clear();
                    materials.addAll(materialList);
                    if (materials.isEmpty()){
                        materialLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        materialLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Re-applies the status because, for status 3, the bottom bar depends on
                    // whether the list is empty. For example, initView runs with no materials and
                    // hides the bar; once 2 items load, this call shows it with the add text.
                    if (courseStatus > 0) {
                        setCourseStatus(courseStatus);
                    }
                    adapter.replaceAll(materials);
                    // A short page marks the end of the data. With 100 items, load-more stays
                    // enabled and page becomes 1; with 37 items, load-more is closed.
                    if (materialList.size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                    }
                    // Advanced only on success, so a failed request retries the same page.
                    page++;
                }
            }
        });
    }

    private void bottomAction(){
        // 确认后取消课程申请，并按返回的eid重新加载
        if (hasRelease){
            mActivity.showAlert(mActivity,
                    "注意：重新编辑资料时，不会影响之前提交的版本。编辑后需要重新提交申请，在管理员审批同意并发布后，课程会更新为提交的版本。",
                    "编辑",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The returned String becomes the host activity's eid, and the whole
                            // activity reloads rather than only this fragment.
                            ApiManager.getInstance().cancelCourseApply(base_eid, new IFeedBack() {
                                @Override
                                public void feedBack(NetResult result) {
                                    if (checkNetWork(result)){
                                        String eid = (String) result.getObject();
                                        ((CourseManagerActivity)getmActivity()).setEid(eid);
                                        getmActivity().refirstLoadData();
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Without a released version, the bottom button does the same thing as the empty-state
            // upload button.
            addMaterial();
        }
    }

    private void addMaterial(){
        // The picker opens only if the storage permission check passes; otherwise nothing happens
        // here.
        if(PermissionUtil.checkPermissionStorage(getContext())) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The picker accepts any MIME type. File types are filtered later by extension in
            // upload.
            intent.setType("*/*");
            startActivityForResult(intent, CATEGORY_OFFICE_REQUEST_CODE);
        }
    }

    private void upload(String filePath){
        Log.e("CourseMaterialFragment", String.valueOf(filePath));
        // A null path comes from onActivityResult when the picked URI could not be resolved to a
        // file path.
        if(filePath == null){
            ToastUtil.showShortToast("选择文件失败");
            return;
        }
        // The suffix check is case-sensitive: "plan.docx" passes, while "plan.PDF" or "plan.txt"
        // is rejected before any request is made.
        if(!filePath.endsWith(".doc") && !filePath.endsWith(".docx") && !filePath.endsWith(".xls") &&
                !filePath.endsWith(".xlsx") && !filePath.endsWith(".ppt") && !filePath.endsWith(".pptx") &&!filePath.endsWith(".pdf")) {
            ToastUtil.showShortToast("上传文件不符合类型");
            return;
        }
        startProgressDialog();
        ApiManager.getInstance().uploadImageFile(filePath, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // Only a successful result that carries ImageData goes on to the save step, which
                // uses its id.
                if (result.isSuccess() && result.getObject() instanceof ImageData){
                    ImageData data = (ImageData) result.getObject();
                    if (data != null) {
                        saveCourseMaterial(data.getId());
                    }
                } else {
                    ToastUtil.showErrorShortToast2(mActivity, result.getErrorMessage());
                }
            }
        });
    }

    private void saveCourseMaterial(String iid){
        // A missing id is ignored without any message.
        if (iid == null){
            return;
        }
        startProgressDialog();
        ApiManager.getInstance().saveCourseMaterial(courseEid, iid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (checkNetWork(result)){
                    // Reloads the list after saving so the new material appears.
                    firstLoadData();
                }
            }
        });
    }

    /**
     * Touches uploadTextView and desTextView without a null check. setCourseStatus returns early
     * before views are bound, so calls that come through it only reach this point after bindView
     * has run.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (adapter != null) {
            adapter.setEditable(editable);
        }
        if (!editable) {
            uploadTextView.setVisibility(View.GONE);
            desTextView.setText("该课程未上传资料！");
        } else {
            uploadTextView.setVisibility(View.VISIBLE);

            // A description from the theme config replaces the default format hint whenever it is
            // set.
            ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
            if (themeConfigs != null && themeConfigs.getEasyCourseMaterialDescription() != null) {
                desTextView.setText(themeConfigs.getEasyCourseMaterialDescription());
            } else {
                desTextView.setText("支持pdf、doc、ppt、xls、docx、pptx、xlsx，大小不超过10M；");
            }

        }
    }

    @Override
    public void onSuccessDeleteMaterial() {
        // Called by the adapter after a row is deleted; reloads from the server.
        firstLoadData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this fragment's picker request, and only when it returned OK with data.
        if (resultCode == Activity.RESULT_OK && requestCode == CATEGORY_OFFICE_REQUEST_CODE && data != null) {
            Uri uri = data.getData();
            String path = null;
            if ("file".equalsIgnoreCase(uri.getScheme())){
                path = uri.getPath();
            }else {
                path = FileUtil.getPath2(getContext(), uri);
            }
            Log.e("MaterialFragment", String.valueOf(path));
            upload(path);
        }
    }

    public void setCourseStatus(int status) {
        this.courseStatus = status;
        // If called before the views are bound, only the status is stored; initView applies it
        // again later.
        if (bottomLayout == null) return;
        if (status == 1){
            bottomLayout.setVisibility(View.VISIBLE);
            bottomTextView.setText("重新编辑");
        } else if (status == 2){
            bottomLayout.setVisibility(View.GONE);
        } else if(status == 3){
            if (this.materials.size() > 0) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomTextView.setText("添加资料");
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }

        // Status 1 means a released version exists; statuses 1 and 2 both lock editing, and every
        // other value, such as 0 or 3, allows it.
        hasRelease = status == 1 ? true : false;
        setEditable(status != 1 && status != 2);
    }

    public void setBase_eid(String base_eid) {
        this.base_eid = base_eid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
