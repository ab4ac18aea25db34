/*
 * Shows the detail screen for one offline training, picked by the eid in the launching intent, as
 * a grid of function tiles plus a bottom bar. initView builds one tile model per entry of a string
 * array, finds each tile's icons by its 1-based index, and routes taps by grid position to other
 * screens, most of which get the parsed TrainDetail. Every onResume calls refreshData, which
 * fetches the training, parses it with fastjson and, when enrollment is pending, fetches a second
 * record before dealData updates the title, bottom bar, tile states and share and favorite data.
 * Student data cached by TrainSaveUtils and the StudentsDaolmpl singleton is cleared on create and
 * on destroy.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.StudentsDaolmpl;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainItemModel;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainDetailRequest;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainDetailAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.TrainSaveUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the bottom view's callback so a cancel in that view reloads the training through
 * refreshData.
 */
public class TrainDetailActivity extends BaseTaskActivity implements TrainBottomView.TrainBottomViewInterface{

    /**
     * Key of the training id read in initView; a missing extra leaves eid null, and string
     * concatenation then puts "null" into the cache keys built in removeData.
     */
    public static final String Intent_TrainDetailActivity_eid = "Intent_TrainDetailActivity_eid";
    public static final String Intent_TrainDetailActivity_showSign = "Intent_TrainDetailActivity_showSign";
    public static final String Intent_TrainDetailActivity_toEnroll = "Intent_TrainDetailActivity_toEnroll";
    public static final String Intent_TrainDetailActivity_name = "Intent_TrainDetailActivity_name";
    public static final String Intent_TrainDetailActivity_open = "Intent_TrainDetailActivity_open";

    private TextView mTrainDetailTitleTextview;
    private NoScrollGridView mTrainDetailGridview;
    private TrainBottomView mTrainBottomView;
    private ScrollView trainDetailScrollview;

    /**
     * One model per name in R.array.train_detail_name, in array order, so a grid position is also
     * the case number in the click listener; the disabled flags are changed in place and then
     * pushed to the adapter.
     */
    private List<TrainItemModel> dataArray = new ArrayList<TrainItemModel>();
    private TrainDetailAdapter mAdapter;
    private String eid;
    /**
     * Null until the first response is parsed, and replaced by a new object on every refresh.
     */
    private TrainDetail trainDetail;
    /**
     * Boxed, but always set from the intent with a default of false, so unboxing it in dealData
     * does not meet null.
     */
    private Boolean showSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first because it reads eid, which removeData uses to build the cache
        // keys it deletes.
        initView();
        removeData();
        // The 100 ms delay lets the scroll reset run after the views are laid out, so the screen
        // opens at the top.
        trainDetailScrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
                trainDetailScrollview.scrollTo(0, 0);
            }
        }, 100);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_detail_layout;
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_TrainDetailActivity_eid);
        showSign = getIntent().getBooleanExtra(Intent_TrainDetailActivity_showSign, false);

        setTitle("线下培训");

        mTrainDetailTitleTextview = (TextView) findViewById(R.id.train_detail_title_textview);
        mTrainDetailGridview = (NoScrollGridView) findViewById(R.id.train_detail_gridview);
        trainDetailScrollview = (ScrollView) findViewById(R.id.train_detail_scrollview);

        mTrainBottomView = (TrainBottomView)findViewById(R.id.train_bottom_view);

        dataArray.clear();
        String[] names = getResources().getStringArray(R.array.train_detail_name);
        int count = 1;
        for (String name : names){
            TrainItemModel model = new TrainItemModel();
            // Icons are found by name from the 1-based count, so the first name uses
            // icon_v3_train_1 and icon_v3_train_1_disable; getIdentifier returns 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier("icon_v3_train_" + count, "drawable", getPackageName());
            int disableresId = getResources().getIdentifier("icon_v3_train_" + count + "_disable", "drawable", getPackageName());
            model.setImage(resId);
            model.setDisableImage(disableresId);
            model.setName(name);
            // only the first three entries are available before the functions are unlocked
            if (count > 3){
                model.setDisabel(true);
            }
            dataArray.add(model);
            count++;
        }

        // The adapter is given dataArray itself, and enableFunction and disableFunction later hand
        // it the same list again through replaceAll.
        mAdapter = new TrainDetailAdapter(this, R.layout.train_detail_item_layout, dataArray);
        mTrainDetailGridview.setAdapter(mAdapter);

        mTrainDetailGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabled cells ignore taps, and so does every cell before the first load, so the
                // position cases below are only reached once the data is there.
                if (trainDetail == null || dataArray.get(position).isDisabel()){ return; }
                // Each position is the initView count minus one, so the string array order must
                // match these cases; a position above 11 falls to default and does nothing.
                switch (position){
                    case 0:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainGuideActivity.class);
                        // trainDetail is filled only by refreshData; taps before the first
                        // response arrives are ignored above.
                        intent.putExtra("Intent_TrainGuideActivity_open", trainDetail.getPlan().isOpen());
                        intent.putExtra("Intent_TrainGuideActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 1:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainPhaseListActivity.class);
                        intent.putExtra("Intent_TrainPhaseListActivity_open", trainDetail.getPlan().isOpen());
                        intent.putExtra("Intent_TrainPhaseListActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 2:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainTeacherActivity.class);
                        intent.putExtra("Intent_TrainTeacherActivity_open", trainDetail.getPlan().isOpen());
                        intent.putExtra("Intent_TrainTeacherActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 3:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainStudentActivity.class);
                        intent.putExtra("Intent_TrainStudentActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 4:{
                        signAction();
                        break;
                    }
                    case 5:{
                        // The forum object comes from the plan, and its name is overwritten with
                        // the training name, which dealData copied from the plan, before it is
                        // passed on.
                        Discuss discuss = trainDetail.getPlan().getForum();
                        discuss.setName(trainDetail.getName());
                        Intent intent = new Intent(TrainDetailActivity.this, DiscussForumActivity.class);
                        intent.putExtra("Intent_DiscussFolderDetailActivity_model", discuss);
                        intent.putExtra("Intent_DiscussFolderDetailActivity_train_eid", eid);
                        intent.putExtra("Intent_DiscussFolderDetailActivity_title", true);
                        startActivity(intent);
                        break;
                    }
                    case 6:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainExamActivity.class);
                        intent.putExtra("Intent_TrainExamActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 7:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainEvaActivity.class);
                        intent.putExtra("Intent_TrainEvaActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 8:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainFileListActivity.class);
                        intent.putExtra("Intent_TrainFileListActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 9:{
                        // Monitors get the teacher shake screen and everyone else the student one;
                        // both receive the same two extras.
                        if (trainDetail.getPlan().isMonitor()){
                            Intent intent = new Intent(TrainDetailActivity.this, TrainTeacherShakeActivity.class);
                            intent.putExtra("Intent_TrainSignedActivity_train", trainDetail);
                            intent.putExtra("Intent_TrainSignedActivity_eid", trainDetail.getPlan().getEid());
                            startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(TrainDetailActivity.this, TrainStudentShakeActivity.class);
                            intent.putExtra("Intent_TrainSignedActivity_train", trainDetail);
                            intent.putExtra("Intent_TrainSignedActivity_eid", trainDetail.getPlan().getEid());
                            startActivity(intent);
                        }
                        break;
                    }
                    case 10:{
                        Intent intent = new Intent(TrainDetailActivity.this, TrainAssignmentActivity.class);
                        intent.putExtra("Intent_TrainAssignmentActivity_train", trainDetail);
                        startActivity(intent);
                        break;
                    }
                    case 11:{
                        Intent intent = new Intent(TrainDetailActivity.this, H5EditerActivity.class);
                        // The editor gets a fixed type code and the training eid instead of the
                        // TrainDetail object.
                        intent.putExtra("Intent_H5EditerActivity_Type", 122);
                        intent.putExtra("Intent_H5EditerActivity_Eid", eid);
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // These base-class fields are assigned before super.initView() is called, so they are
        // already set when the base class's initView runs.
        super.favTaskLinktype = "training";
        super.shareView = (TaskShareView) findViewById(R.id.train_detail_share_bbg);
        super.unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.train_detail_un_authority_bbg);
        super.initView();
    }

    @Override
    protected String getFavTaskEid() {
        return eid;
    }

    @Override
    protected void setNavigationRightViewData() {
        // Reads trainDetail without a null check; it is only called from dealData, after a
        // response with a plan has been parsed.
        favorited = trainDetail.isFavorited();
        // Rebuilding the options menu makes the favorite icon match the flag just read.
        supportInvalidateOptionsMenu();

        // The share data uses the training name as title, an empty image and description, and a
        // link built from eid.
        shareIsEqualOnTwoPlant = true;
        shareSessionImageString  = "";
        shareSessionTitle = trainDetail.getName();
        shareSessionDes = "";
        shareSessionLink = "https://app.example/static/ng/index.html#/offlineTraing/plan/details;type=offlineTraing;eid=" + eid;


        super.setNavigationRightViewData();
    }

    private void signAction(){
        // Clearing the flag means the automatic sign screen from dealData opens at most once per
        // activity, even though every onResume reloads the data.
        showSign = false;
        // Teachers and monitors get the first sign screen; everyone else gets the second.
        if (trainDetail.getPlan().isTeacher() || trainDetail.getPlan().isMonitor()){
            Intent intent = new Intent(TrainDetailActivity.this, TrainSignActivity.class);
            intent.putExtra("Intent_TrainSignActivity_train", trainDetail);
            startActivity(intent);
        }
        else{
            Intent intent = new Intent(TrainDetailActivity.this, TrainSign2Activity.class);
            intent.putExtra("Intent_TrainSign2Activity_train", trainDetail);
            startActivity(intent);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // The dialog is dismissed on the main-thread paths below, each time just before dealData
        // runs.
        startProgressDialog("加载数据中", true);
        ViewAppliedTrainRequest request = new ViewAppliedTrainRequest(eid);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // The scroll view is reset to the top again after each response, with the same 100
                // ms delay as in onCreate.
                trainDetailScrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trainDetailScrollview.scrollTo(0, 0);
                    }
                }, 100);
                // A null object counts as a failed load and shows the retry view over the scroll
                // view; a non-null one is parsed and processed.
                JSONObject jsonObject = (JSONObject) result.getObject();
                if (jsonObject != null){
                    showContent();
                    // The org.json object is turned back into text and parsed by fastjson into a
                    // TrainDetail, replacing any earlier one.
                    trainDetail = JSON.parseObject(jsonObject.toString(), TrainDetail.class);
                    Looper looper = Looper.getMainLooper();
                    Handler handler = new Handler(looper);
                    // Posting through a Handler on the main Looper runs the rest of the work,
                    // which touches views, on the UI thread whatever thread delivered the
                    // response.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When toEnroll is set, a second request is made and only its
                            // enrollment part is copied onto trainDetail; everything else still
                            // comes from the first response.
                            if (trainDetail.isToEnroll()){
                                GetTrainDetailRequest trainDetailRequest = new GetTrainDetailRequest(eid);
                                trainDetailRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                                    @Override
                                    public void feedBack(NetResult result) {
                                        dismissProgressDialog();
                                        JSONObject detailObject = (JSONObject) result.getObject();
                                        // If the second request yields nothing, trainDetail keeps
                                        // the enrollment from the first response and dealData
                                        // still runs.
                                        if (detailObject != null){
                                            TrainDetail detail = JSON.parseObject(detailObject.toString(), TrainDetail.class);
                                            trainDetail.setEn(detail.getEn());
                                        }
                                        dealData();
                                    }
                                }));
                            }
                            else{
                                dismissProgressDialog();
                                dealData();
                            }
                        }
                    });
                }
                else{
                    showRetryView(trainDetailScrollview);
                }
            }
        }));
    }

    private void dealData() {
        // A response without a plan is handled by showing its message as a toast, and the grid and
        // bar are left unchanged.
        if (trainDetail.getPlan() != null){
            // Status -20 shows the unauthorized view with the training image and title, and skips
            // the tile and bar updates.
            if (trainDetail.getStatus() == -20){
                showUnAuthorityView(trainDetail.getImageUrl(), trainDetail.getTitle());
            }
            else{
                // The plan name is copied onto the training so the title, the forum name and the
                // share title all use it.
                trainDetail.setName(trainDetail.getPlan().getName());

                mTrainDetailTitleTextview.setText(trainDetail.getName());

                mTrainBottomView.setUp(trainDetail);
                mTrainBottomView.setBottomViewInterface(this);
                // Tiles from index 3 are disabled again on each load, so tiles enabled by an
                // earlier load do not stay enabled when a new response no longer qualifies.
                disableFunction();

                // Example: a teacher or monitor gets every tile; a student whose enrollment is
                // null or has another status keeps only tiles 0 to 2.
                if (trainDetail.getPlan().isTeacher() || trainDetail.getPlan().isMonitor()){
                    enableFunction();
                }
                else{
                    // students get the functions only with enrollment status 42 or 99
                    if (trainDetail.getPlan().isOpen()){
                        if (trainDetail.getEn() != null && (trainDetail.getEn().getStatus() == 42
                                || trainDetail.getEn().getStatus() == 99)){
                            enableFunction();
                        }
                    }
                    else{
                        if (trainDetail.getEn() != null && (trainDetail.getEn().getStatus() == 42
                                || trainDetail.getEn().getStatus() == 99)){
                            enableFunction();
                        }
                    }
                }
                // Set from the intent extra and cleared by signAction, so this opens the sign
                // screen only on the first load after launch.
                if (showSign){
                    signAction();
                }


                // Runs last because it reads the favorite flag and the name that this method has
                // just set.
                setNavigationRightViewData();

            }
        }
        else{
            ToastUtil.showShortToast(trainDetail.getMsg());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void enableFunction(){
        // Clears the flag on every tile, including the first three, before handing the list to the
        // adapter.
        for (int i=0; i<dataArray.size(); i++){
            TrainItemModel model = dataArray.get(i);
            model.setDisabel(false);
        }
        mAdapter.replaceAll(dataArray);
    }

    private void disableFunction(){
        // Starts at index 3, so tiles 0 to 2 keep the enabled state they were given in initView.
        for (int i=3; i<dataArray.size(); i++){
            dataArray.get(i).setDisabel(true);
        }
        mAdapter.replaceAll(dataArray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same cleanup as onCreate, so the cached student data does not outlive this screen.
        removeData();
    }

    private void removeData(){
        // Removes the two cached values keyed by this training's eid.
        TrainSaveUtils.removeData(this, "SXStudentsTotal_" + eid);
        TrainSaveUtils.removeData(this, "SXStudentsSize_" + eid);
        // Each index key holds a list of ids; the per-id entries are removed first, then the index
        // keys, because once an index is gone its ids can no longer be found.
        List<String> eids = TrainSaveUtils.getData(this, "SXStudentsNoSignEids", new ArrayList<String>());
        // Inside these loops eid is the loop variable holding an id from the stored list, not the
        // training's eid field.
        for (String eid : eids){
            TrainSaveUtils.removeData(this, "SXStudentsNoSign_" + eid);
        }
        eids = TrainSaveUtils.getData(this, "SXStudentsNoEvaEids", new ArrayList<String>());
        for (String eid : eids){
            TrainSaveUtils.removeData(this, "SXStudentsNoEva_" + eid);
        }
        eids = TrainSaveUtils.getData(this, "SXStudentsUnJoinEids", new ArrayList<String>());
        for (String eid : eids){
            TrainSaveUtils.removeData(this, "SXStudentsUnJoin_" + eid);
        }

        TrainSaveUtils.removeData(this, "SXStudentsNoSignEids");
        TrainSaveUtils.removeData(this, "SXStudentsNoEvaEids");
        TrainSaveUtils.removeData(this, "SXStudentsUnJoinEids");

        // Empties the shared students DAO as well as the stored keys.
        StudentsDaolmpl.getInstance().clear();
    }

    @Override
    public void trainBottomViewCnceled(TrainBottomView bottomView) {
        // Reloads after a cancel so the tiles and the bottom bar show the training's new state.
        refreshData();
    }
}
