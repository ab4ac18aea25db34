/*
 * Shows the students of a training plan who have not signed in for the given eid, and reports how
 * many there are to a listener. initView reads a cached student count: if there is one, it goes
 * straight on; if not, getStudentsSize fetches it first. getTotalStudents then loads every
 * enrolled student, from the cache or page by page over the network. loadAllSignData pages through
 * the sign-ins until it has enough distinct signers, then takes them away from all students and
 * caches and shows what is left. refreshData runs alongside to set hasSignSize and send the
 * unsigned count to countInterface.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.StudentsDaolmpl;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.model.train.TrainQianDaoModel;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.model.train.TrainStudents;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainQianDaoRequest;
import com.norlevik.hdms.app.network.request.train.GetTrainStudent;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainNoQianDaoAdapter;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.TrainSaveUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link TrainUnSignedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TrainUnSignedFragment extends BaseFragment {

    /**
     * Prefixes for TrainSaveUtils keys. The size and total keys end with the plan eid, and the
     * unsigned-list key ends with this fragment's eid. SXStudentsNoSignEids is used alone and
     * holds the list of eids that have a cached unsigned list.
     */
    static final String SXStudentsSize_ = "SXStudentsSize_";
    static final String SXStudentsNoSignEids = "SXStudentsNoSignEids";
    static final String SXStudentsNoSign_ = "SXStudentsNoSign_";
    static final String SXStudentsTotal_ = "SXStudentsTotal_";

    private TrainDetail trainDetail;
    private PullToRefreshListView trainUnsignedListview;
    private TrainNoQianDaoAdapter mAdapter;

    /**
     * Students shown as unsigned; page 0 of loadAllSignData clears it and it is then rebuilt, or
     * it is replaced from the cache.
     */
    private List<TrainStudent> dataArray = new ArrayList<>();
    /**
     * Expected number of enrolled students, from the cache or from the size field of the first
     * student page; getTotalStudents stops paging at it and refreshData subtracts the signers from
     * it.
     */
    private int studentsSize;
    private String eid;
    private TrainFeedBackCountInterface countInterface;
    /**
     * Sign-in total from the last refreshData answer; it stays 0 until then, so loadAllSignData
     * stops after its first page if it answers before refreshData.
     */
    private int hasSignSize;

    /**
     * All enrolled students of the plan, appended page by page or replaced from the cache.
     */
    private List<TrainStudent> mTotalStudents = new ArrayList<>();
    /**
     * Distinct party eids of the sign-ins seen so far in the current loadAllSignData run.
     */
    private List<String> dataEidArray = new ArrayList<>();

    public TrainUnSignedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TrainUnSignedFragment.
     */
    public static TrainUnSignedFragment newInstance(String eid, TrainDetail detail, TrainFeedBackCountInterface trainFeedBackCountInterface) {
        TrainUnSignedFragment fragment = new TrainUnSignedFragment();
        // The detail and eid are kept in the arguments too, and the listener is the activity, so a
        // fragment re-created by the system reads them back.
        fragment.trainDetail = detail;
        fragment.countInterface = trainFeedBackCountInterface;
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        args.putSerializable("trainDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.train_unsigned_list_layout,null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        trainUnsignedListview = (PullToRefreshListView) view.findViewById(R.id.train_unsigned_listview);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
            trainDetail = (TrainDetail) getArguments().getSerializable("trainDetail");
        }
        // Only set when still empty, so a listener passed to newInstance comes before the
        // activity.
        if (countInterface == null && getActivity() instanceof TrainFeedBackCountInterface) {
            countInterface = (TrainFeedBackCountInterface) getActivity();
        }
        // initView needs both trainDetail and the bound list view, so it runs only after the
        // arguments are read and onCreateView has run.
        initView();
    }

    @Override
    protected void initView() {

        // The adapter starts without data and is filled later through replaceAll.
        mAdapter = new TrainNoQianDaoAdapter(getActivity(), R.layout.train_noqiandao_item_layout,null);
        trainUnsignedListview.setAdapter(mAdapter);
        trainUnsignedListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
                // The unsigned list is rebuilt from the sign-ins as well, so students who signed
                // in since leave it.
                loadAllSignData(0);
            }
        });

        // Only a positive cached count skips the request for the size; any other value makes
        // getStudentsSize fetch it and then carry on with the same two steps.
        int tempSize = TrainSaveUtils.getIntData(getActivity(),SXStudentsSize_ + trainDetail.getPlan().getEid());
        if (tempSize > 0){
            studentsSize = tempSize;

            // This only updates the signed and unsigned counts; the list itself comes from
            // getTotalStudents.
            refreshData();//已签到数据加载

            getTotalStudents();
        } else {
            getStudentsSize();
        }


        super.initView();
    }

    /**
     * Picks between three paths: cached students and a cached unsigned list (shown at once),
     * cached students only (sign-ins fetched), or nothing cached (students paged from page 0
     * before the sign-ins).
     */
    private void getTotalStudents() {

        List<TrainStudent> enrollments = TrainSaveUtils.getData(getActivity(),SXStudentsTotal_ + trainDetail.getPlan().getEid(),new ArrayList<>());
        if (enrollments != null && enrollments.size() > 0){
            Log.e("totalStudents","success");
            mTotalStudents = enrollments;

            // A cached unsigned list is shown as is without any network request; a pull to refresh
            // updates the count and rebuilds this list.
            List<TrainStudent> tempArray = TrainSaveUtils.getData(getActivity(),SXStudentsNoSign_ + eid,new ArrayList<>());

            if (tempArray != null && tempArray.size() > 0){
                Log.e("unSignData","success");
                dismissProgressDialog();
                dataArray = tempArray;

                trainUnsignedListview.onRefreshComplete();
                mAdapter.replaceAll(dataArray);

                if (dataArray.isEmpty()) {
                    showEmpty(trainUnsignedListview);
                }else {
                    showContent();
                }

            }else{
                Log.e("unSignData","false");
                startProgressDialog("加载数据中，请耐心等待。",true);

                loadAllSignData(0);

            }

        }else{
            Log.e("totalStudents","false");

            String content = "加载数据中，请耐心等待。";

            // 500 or more expected students picks the other progress message.
            if (studentsSize >= 500 ){
                content = "数据过大，请耐心等待。";
            }

            startProgressDialog(content,false);

            getTotalStudents(0);
        }


    }

    /**
     * Each callback asks for the next page, so the pages load one after another and are appended
     * to mTotalStudents in order.
     */
    private void getTotalStudents(final int fPage) {

        GetTrainStudent request = new GetTrainStudent(trainDetail.getPlan().getEid(),fPage);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {
                    String strData = ((JSONObject)netResult.getObject()).toString();
                    TrainStudents trainStudents = JSON.parseObject(strData, TrainStudents.class);

                    // An empty or "0" size closes the dialog and ends loading; nothing is cached
                    // and the list is not updated.
                    if ( StrUtils.isEmpty(trainStudents.getSize()) || trainStudents.getSize().equalsIgnoreCase("0")) {
                        dismissProgressDialog();
                        return;
                    }

                    mTotalStudents.addAll(trainStudents.getEnrollments());
                    for (TrainStudent student : trainStudents.getEnrollments()) {
                        StudentsDaolmpl.getInstance().sync(student);
                    }
                    StudentsDaolmpl.getInstance().sync(trainStudents.getEnrollments());

                    // Paging goes on until the collected enrollments reach the cached total or a
                    // page comes back with none; with 1200 students, pages 0, 1, 2 and so on are
                    // fetched until at least 1200 are held.
                    if (mTotalStudents.size() < studentsSize && !trainStudents.getEnrollments().isEmpty()){
                        getTotalStudents(fPage + 1);
                        return;
                    }

                    // Once cached, later openings of this plan take the cached branch of
                    // getTotalStudents and skip this paging.
                    TrainSaveUtils.setData(getActivity(),SXStudentsTotal_ + trainDetail.getPlan().getEid(),mTotalStudents);

                    loadAllSignData(0);
                } else {
                    dismissProgressDialog();
                }
            }
        }));

    }

    /**
     * Fetches sign-in pages for eid. The fPage + 1 recursion goes on until the distinct signers
     * reach hasSignSize, and then the unsigned list is built from mTotalStudents.
     */
    private void loadAllSignData(final int fPage) {
        GetTrainQianDaoRequest request = new GetTrainQianDaoRequest(eid,"listByPhase", fPage);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {
                    TrainQianDaoModel trainQianDaoModel = JSON.parseObject(netResult.getObject().toString(), TrainQianDaoModel.class);

                    // Page 0 starts a new build, so a pull to refresh replaces the old list and
                    // does not add to it.
                    if ( fPage == 0 ){
                        dataArray.clear();
                        dataEidArray.clear();
                    }

                    for (TrainQianDao qiandao : trainQianDaoModel.getQiandaos()) {
                        // Several sign-ins by one student count once; sign-ins for A, A and B give
                        // the two eids A and B.
                        if (!dataEidArray.contains(qiandao.getParty_eid())){
                            dataEidArray.add(qiandao.getParty_eid());
                        }
                    }

                    // With hasSignSize 45 and 20 distinct signers after page 0, page 1 is fetched;
                    // once 45 or more are held, every student whose eid is not among them goes
                    // into dataArray.
                    if (hasSignSize <= dataEidArray.size()){
                        for (TrainStudent studnet : mTotalStudents) {
                            if (!dataEidArray.contains(studnet.getEid())){
                                dataArray.add(studnet);
                            }
                            Log.e("xsx_Size",Integer.toString(studentsSize) + "-" + Integer.toString(hasSignSize) + "==" + Integer.toString(dataArray.size()));
                        }
                        // The list is shown once every student has been checked
                        saveUnSignData();

                        dismissProgressDialog();

                        trainUnsignedListview.onRefreshComplete();
                        mAdapter.replaceAll(dataArray);

                        if (dataArray.isEmpty()) {
                            showEmpty(trainUnsignedListview);
                        }else {
                            showContent();
                        }

                    }else{
                        loadAllSignData(fPage + 1);
                    }
                }

            } // feedback
        }));
    }

    /**
     * Writes the unsigned list under this eid. The eid is added to the shared index list only if
     * it is not already there, so saving again adds no duplicate entry.
     */
    private void saveUnSignData() {

        TrainSaveUtils.setData(getActivity(),SXStudentsNoSign_ + eid,dataArray);

        List<String> tempEids = TrainSaveUtils.getData(getActivity(),SXStudentsNoSignEids,new ArrayList<String>());

        if (tempEids != null && !tempEids.contains(eid)){
            tempEids.add(eid);
        }

        TrainSaveUtils.setData(getActivity(),SXStudentsNoSignEids,tempEids);

    }

    /**
     * Asks for page 0 only to read its size field. Its enrollments are not kept, and if none are
     * cached getTotalStudents fetches page 0 again.
     */
    private void getStudentsSize() {
        GetTrainStudent request = new GetTrainStudent(trainDetail.getPlan().getEid(),0);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {
                    String strData = ((JSONObject)netResult.getObject()).toString();
                    TrainStudents trainStudents = JSON.parseObject(strData, TrainStudents.class);

                    // An empty size, as for a plan with no students, and negative sizes count as
                    // 0; a size that is not a number throws NumberFormatException from parseInt.
                    studentsSize = !StrUtils.isEmpty(trainStudents.getSize()) && Integer.parseInt(trainStudents.getSize()) >= 0 ? Integer.parseInt(trainStudents.getSize()) : 0;
                    // Caching the size lets initView skip this request next time for the same
                    // plan.
                    TrainSaveUtils.setIntData(getActivity(),SXStudentsSize_ + trainDetail.getPlan().getEid(),studentsSize);
                    // Both steps run only after studentsSize is known, since the unsigned count
                    // and the paging limit depend on it.
                    refreshData();

                    getTotalStudents();
                }
            }
        }));
    }

    @Override
    protected void refreshData() {
        super.refreshData();


        // A single request without a page number; only the size field of its answer is used, as
        // the number of sign-ins.
        GetTrainQianDaoRequest request = new GetTrainQianDaoRequest(eid,"listByPhase");
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Called before the success check, so the pull indicator stops on failure too.
                trainUnsignedListview.onRefreshComplete();

                if (netResult.isSuccess()) {
                    TrainQianDaoModel trainQianDaoModel = JSON.parseObject(netResult.getObject().toString(), TrainQianDaoModel.class);
                    if (countInterface != null) {
                        hasSignSize = Integer.parseInt(trainQianDaoModel.getSize()) ;
                        // With 120 students and 45 sign-ins the listener gets 75; with 130
                        // sign-ins against 120 students it gets 0, not a negative number.
                        int unsignedSize = studentsSize - Integer.parseInt(trainQianDaoModel.getSize()) >= 0 ? studentsSize - hasSignSize : 0;
                        countInterface.feedBack(TrainUnSignedFragment.this,unsignedSize);
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
