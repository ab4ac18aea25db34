/*
 * Shows and manages the content nodes of one course inside CourseManagerActivity, loading them
 * page by page from ApiManager into a list that the adapter renders. Every loadData response
 * rebuilds the shared nodes list and model, then re-decides which of the header, empty, list and
 * bottom-bar views are visible. The course status, video-request status and base eid pushed in
 * from outside are stored in fields, so each reload can apply them again after it has reset the
 * layout. The bottom buttons lead to the editor that matches createType, to a course preview, or
 * to a re-edit request that cancels the current application and reloads the hosting activity.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseContentAudioEditerActivity;
import com.norlevik.hdms.app.ui.main.course.CourseContentImageEditerActivity;
import com.norlevik.hdms.app.ui.main.course.CourseContentVideoEditerActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseManagerActivity;
import com.norlevik.hdms.app.ui.main.course.CourseMasterMinsSettingActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseManagerContentAdapter;
import com.norlevik.hdms.app.ui.main.course.constant.CreateType;
import com.norlevik.hdms.app.ui.main.course.model.CourseNodesModel;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseManagerContentFragment extends BaseFragment implements CourseManagerContentAdapter.OnCourseManagerContentAdapterLisinter {

    private SmartRefreshLayout refreshLayout;
    private TextView totalTextView;
    private ListView listView;
    private RelativeLayout headerLayout;
    private RelativeLayout emptyLayout;
    private LinearLayout bottomLayout;
    private RoundTextView leftTextView;
    private RoundTextView rightTextView;
    private TextView handlerPPTTextView;
    private ImageView handlerPPTIcon;

    /**
     * Course id used for every API call and editor intent; it is restored from the arguments when
     * the fragment is recreated.
     */
    private String courseEid;
    /**
     * Content kind compared against the CreateType constants. A value of 0 means it is still
     * unknown, and the first successful load then derives it from the server's course type.
     */
    private int createType;
    /**
     * Last status passed to setCourseStatus, kept so loadData can apply it again once views and
     * nodes exist.
     */
    private int courseStatus;
    /**
     * Last value passed to setVodRequestStatus; loadData applies it again after each response
     * whenever it is above 0.
     */
    private int vodRequestStatus;
    /**
     * Id sent to cancelCourseApply; reEditRequest does nothing until setBase_eid has supplied it.
     */
    private String base_eid;
    /**
     * Latest server response; the header text, goTotalSetting and add all read masterMins and
     * masterSet from it.
     */
    private CourseNodesModel model;

    /**
     * Zero-based page index for getNodeList. refreshData sets it to 0, and each successful
     * response adds one to it.
     */
    private int page;

    private List<CourseNode> nodes = new ArrayList<>();
    private CourseManagerContentAdapter adapter;

    /**
     * The arguments go into fields and also into a Bundle, so a fragment that the system recreates
     * can read courseEid and createType back from its arguments.
     */
    public static CourseManagerContentFragment newInstance(String courseEid,int createType){
        CourseManagerContentFragment fragment = new CourseManagerContentFragment();
        fragment.courseEid = courseEid;
        fragment.createType = createType;
        Bundle args = new Bundle();
        args.putString("courseEid", courseEid);
        args.putInt("createType", createType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a fragment built by the system has null fields while its arguments still hold the
        // values that newInstance saved.
        if (courseEid == null && getArguments() != null) {
            courseEid = getArguments().getString("courseEid");
            createType = getArguments().getInt("createType");
        }
        View rootView = inflater.inflate(R.layout.course_manager_content_layout,null);
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView(View rootView) {
        totalTextView = (TextView)rootView.findViewById(R.id.course_manager_content_total_textview);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.course_manager_content_header_layout);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.course_manager_content_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.course_manager_content_listview);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.course_manager_content_empty_layout);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.course_manager_content_bottom_layout);
        leftTextView = (RoundTextView) rootView.findViewById(R.id.course_manager_content_bottom_left_textview);
        rightTextView = (RoundTextView)rootView.findViewById(R.id.course_manager_content_bottom_right_textview);
        handlerPPTTextView = (TextView) rootView.findViewById(R.id.course_manager_content_handler_ppt_textview);
        handlerPPTIcon = (ImageView) rootView.findViewById(R.id.course_manager_content_handler_ppt_icon);

        rootView.findViewById(R.id.course_manager_content_empty_add_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

        rootView.findViewById(R.id.course_manager_content_bottom_left_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        rootView.findViewById(R.id.course_manager_content_bottom_right_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightAction(v);
            }
        });
    }

    @Override
    protected void initView() {
        // The adapter gets this.nodes, the same list that loadData later clears and fills before
        // it calls replaceAll.
        adapter = new CourseManagerContentAdapter(getmActivity(),R.layout.course_manager_content_item_layout,this.nodes,courseEid);
        adapter.setCreateType(createType);
        adapter.setOnCourseManagerContentAdapterLisinter(this);
        listView.setAdapter(adapter);
        // Tag 100 is the default preview action for the right button, because rightAction only
        // treats 200 as a re-edit.
        rightTextView.setTag(100);
        addRefreshHeaderAndFooter(refreshLayout);
        ViewUtil.setInputButtonState(leftTextView, true);
        ViewUtil.setInputButtonState(rightTextView, true);

        // The activity's status is applied here, once the views are bound. This covers a status
        // that arrived while bottomLayout was still null.
        int courseStatus = ((CourseManagerActivity)mActivity).getCourseStatus();
        setCourseStatus(courseStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from any editor, preview or
        // settings screen.
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // The dialog is dismissed at the start of the getNodeList callback, whether the result
        // passes checkNetWork or not.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Page 0 makes the next loadData callback clear nodes before adding, so a refresh replaces
        // the list and does not append to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        ApiManager.getInstance().getNodeList(courseEid, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {

                dismissProgressDialog();
                // Refresh and load-more animations stop before the network check, so a failed call
                // does not leave them spinning.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                if (!checkNetWork(result)) {
                    return;
                }

                model = (CourseNodesModel) result.getObject();
                // Page 0 clears the list; any later page appends. For example, 100 nodes on page 0
                // and then 30 on page 1 gives 130 entries.
                if(page == 0){
                    nodes.clear();
                }
                if (createType == 0) {
                    // The server course type is shifted by 500 into the range used by CreateType;
                    // add uses the same offset.
                    createType = model.getCourseType() + 500;
                    adapter.setCreateType(createType);
                }
                adapter.setMasterSet(model.getMasterSet());

                int convertStatus = model.getConvertStatus();
                // A convertStatus of 1 shows the text that the PPT is being handled. With no
                // nodes, the handling icon replaces the empty layout and the add button is
                // disabled.
                if(convertStatus == 1){
                    handlerPPTTextView.setVisibility(View.VISIBLE);
                }else{
                    handlerPPTTextView.setVisibility(View.GONE);
                }


                List<CourseNode> nodeList = model.getNodes();
                nodes.addAll(nodeList);
                if (nodes.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.GONE);

                    if(convertStatus == 1){

                        emptyLayout.setVisibility(View.GONE);
                        handlerPPTIcon.setVisibility(View.VISIBLE);

                        bottomLayout.setVisibility(View.VISIBLE);
                        ViewUtil.setInputButtonState(leftTextView,false);

                    }else{

                        emptyLayout.setVisibility(View.VISIBLE);
                        handlerPPTIcon.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);

                        ViewUtil.setInputButtonState(leftTextView,true);
                    }
                } else {
                    handlerPPTIcon.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);

                    setHeaderViewData();
                }

                // The visibility changes above can undo what the status setters showed, so the
                // stored states are applied again here.
                if(courseStatus > 0){
                    setCourseStatus(courseStatus);
                }
                if(vodRequestStatus > 0){
                    setVodRequestStatus(vodRequestStatus);
                }
                adapter.replaceAll(nodes);
                // A page shorter than 100 nodes is the last one. For example, 40 nodes ends
                // load-more, while exactly 100 leaves it open and the next call asks for page+1.
                if (nodeList.size() < 100) {//未达到规定条数数量，说明已经加载全部了
                    RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                }
                page++;
            }
        });
    }

    /**
     * Fills the total-time header and makes it open the settings screen. Nothing happens before
     * the first response sets model.
     */
    private void setHeaderViewData(){
        if(model == null) return;
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTotalSetting();
            }
        });
        String timeStr;
        // A negative masterMins is shown as not set. Otherwise Image and Media use seconds as the
        // unit and other types use minutes, so Video with 30 shows 30 followed by the minutes
        // unit.
        if(model.getMasterMins() < 0){
            timeStr = "未设置";
        }else {
            if(createType == CreateType.Image || createType == CreateType.Media){
                timeStr = String.format(Locale.CANADA,"%d秒",model.getMasterMins());
            }else{
                timeStr = String.format(Locale.CANADA,"%d分钟",model.getMasterMins());
            }
        }

        String setStr = "";
        // masterSet 0 adds the custom-total suffix and 1 adds the sum-of-content-hours suffix. Any
        // other value adds no suffix.
        if(model.getMasterSet() == 0){
            setStr = "（自定义总时长）";
        }else if(model.getMasterSet() == 1){
            setStr = "（内容要求学时之和）";
        }

        totalTextView.setText(String.format(Locale.CANADA,"%s%s",timeStr,setStr));
    }

    private void goTotalSetting(){
        Intent intent = new Intent(getmActivity() , CourseMasterMinsSettingActivity.class);
        intent.putExtra("Intent_CourseMasterMinsSettingActivity_Eid",courseEid);
        // The seconds flag uses the same Image/Media test as the header, so the settings screen
        // reads masterMins in the same unit.
        boolean isSecond = createType == CreateType.Image || createType == CreateType.Media;
        intent.putExtra("Intent_CourseMasterMinsSettingActivity_MasterMinsSecond",isSecond);
        intent.putExtra("Intent_CourseMasterMinsSettingActivity_MasterMins",model.getMasterMins());
        intent.putExtra("Intent_CourseMasterMinsSettingActivity_MasterSet",model.getMasterSet());
        startActivity(intent);
    }

    private void add(){
        // Values below 501, such as a type that was never shifted, are raised by 500 before the
        // switch. For example, 3 becomes 503.
        if(createType < 501){
            createType += 500;
        }

        switch (createType){
            case CreateType.Video://视频

                Intent intent1 = new Intent(mActivity, CourseContentVideoEditerActivity.class);
                intent1.putExtra("Intent_CourseContentVideoEditerActivity_CourseEid", courseEid);
                intent1.putExtra("Intent_CourseContentVideoEditerActivity_MasterSet",model.getMasterSet());
                mActivity.startActivity(intent1);
            break;
            case CreateType.Audio:
                Intent intent2 = new Intent(mActivity, CourseContentAudioEditerActivity.class);
                intent2.putExtra("Intent_CourseContentAudioEditerActivity_CourseEid", courseEid);
                intent2.putExtra("Intent_CourseContentAudioEditerActivity_MasterSet",model.getMasterSet());
                mActivity.startActivity(intent2);
            break;
            case CreateType.Image:
                Intent intent3 = new Intent(mActivity,CourseContentImageEditerActivity.class);
                intent3.putExtra("Intent_CourseContentImageEditerActivity_CourseEid", courseEid);
                intent3.putExtra("Intent_CourseContentImageEditerActivity_MasterSet",model.getMasterSet());
                mActivity.startActivity(intent3);
            break;
            case CreateType.Media:
                Intent intent4 = new Intent(mActivity, H5EditerActivity.class);
                intent4.putExtra("Intent_H5EditerActivity_CourseEid", courseEid);
                intent4.putExtra("Intent_H5EditerActivity_Type", 101);
                intent4.putExtra("Intent_H5EditerActivity_MasterSet",model.getMasterSet());
                mActivity.startActivity(intent4);
            break;
            // Test content cannot be created here; only a long toast is shown.
            case CreateType.Test:
                ToastUtil.showLongToast("移动端不支持测验内容的制作，请前往PC端制作！");
            break;
            // Any createType that matches no case, including one that was shifted from an
            // unexpected server type, ends up here.
            default:
                ToastUtil.showLongToast("数据有误，无法识别课程类别！");
            break;
        }

    }

    private void rightAction(View view){
        // The tag is always an int set by initView or setCourseStatus: 200 asks for confirmation
        // before re-editing, and every other value opens the course detail preview.
        int tag = (int) view.getTag();
        if(tag == 200){

            getmActivity().showAlert(getContext(),
                    "注意：重新编辑资料时，不会影响之前提交的版本。编辑后需要重新提交申请，在管理员审批同意并发布后，课程会更新为提交的新版本。",
                    "编辑", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            reEditRequest();
                        }
                    });
        }else {
            Intent intent = new Intent(mActivity, CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_RosterId", courseEid);
            intent.putExtra("Intent_CourseDetailActivity_Open", true);
            intent.putExtra("Intent_CourseDetailActivity_Type", 3);
            startActivity(intent);
        }
    }

    private void reEditRequest(){
        // Without a base eid from setBase_eid, the confirmed dialog has no effect.
        if(base_eid != null){
            startProgressDialog();
            ApiManager.getInstance().cancelCourseApply(base_eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {

                    dismissProgressDialog();
                    if(checkNetWork(result)){
                        // The returned id becomes the activity's eid before refirstLoadData, so
                        // the reload reads the new editable version.
                        String eid = (String) result.getObject();
                        ((CourseManagerActivity)getmActivity()).setEid(eid);
                        getmActivity().refirstLoadData();
                    }
                }
            });
        }
    }

    public void setCourseStatus(int status){
        // The status is saved before the null check, so a call that comes before bindView is not
        // lost and initView or loadData applies it later.
        this.courseStatus = status;
        if(bottomLayout == null) return;
        // Status 1 hides the add button, gives the right button a weight of 2 so it fills the bar,
        // and switches it to re-edit via tag 200.
        if(status == 1){//不能编辑，只能重新编辑
            bottomLayout.setVisibility(View.VISIBLE);
            leftTextView.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)rightTextView.getLayoutParams()).weight = 2;
            rightTextView.setTag(200);
            rightTextView.setText("重新编辑");
        }else if(status == 2){//不能编辑，不能进行任何操作
            bottomLayout.setVisibility(View.GONE);
        }else if(status == 3 && nodes.size() > 0){//能编辑
            bottomLayout.setVisibility(View.VISIBLE);
            leftTextView.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams)rightTextView.getLayoutParams()).weight = 1;
            rightTextView.setTag(100);
            rightTextView.setText("预览课程");
        }
        if(adapter != null){
            // Nodes are editable in the adapter for every status except 1 and 2, including
            // statuses that change none of the views above.
            adapter.setEditable(!(status == 1||status == 2));
        }
    }

    public void setVodRequestStatus(int status){

        vodRequestStatus = status;

        if(status > 0){

            // Any positive status other than 2 or 9 shows the processing state: it hides the empty
            // layout, shows the icon and message, and disables the add button.
            if(status != 2 && status != 9){

                emptyLayout.setVisibility(View.GONE);
                handlerPPTIcon.setVisibility(View.VISIBLE);

                bottomLayout.setVisibility(View.VISIBLE);
                ViewUtil.setInputButtonState(leftTextView,false);

                handlerPPTTextView.setVisibility(View.VISIBLE);

                handlerPPTTextView.setText("课程内容处理需要点时间，请稍后查看");
            }


        }
    }

    /**
     * The activity supplies this id; reEditRequest needs it before it can cancel the current
     * application.
     */
    public void setBase_eid(String baseEid){
        this.base_eid = baseEid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDelelteNodeSuccess() {
        firstLoadData();
    }
}
