/*
 * Builds the passed and failed report for one exam of a training plan and shows it on two
 * swipeable pages. The plan's student count and roster are read from TrainSaveUtils storage when
 * present. Otherwise they come from paged GetTrainStudent requests, which also sync each student
 * into the local StudentsDaolmpl store. Exam papers are then fetched page by page, passed ones
 * (flag "1") first and failed ones (flag "0") after, and each is given org, image and mobile from
 * that store. Roster students found in neither list form the not-joined list, which is cached per
 * exam eid before setFragmentsData wires tabs, pager and fragments; the fragments later report
 * counts through feedBack to relabel the tabs.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.StudentsDaolmpl;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainExam;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.model.train.TrainStudents;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainExamReportRequest;
import com.norlevik.hdms.app.network.request.train.GetTrainStudent;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainExamFailedFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainExamPassedFragment;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.TrainSaveUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Passes itself to both fragments as their TrainFeedBackCountInterface, so the counts they report
 * land on this screen's tab labels.
 */
public class TrainExamReportActivity extends BaseActivity implements TrainFeedBackCountInterface{

    /**
     * Launch extras: eid, title and evaName are read as strings, and train must hold a
     * Serializable TrainDetail, because initView dereferences its plan eid right away to build
     * cache keys.
     */
    public static final String Intent_TrainExamReportActivity_eid = "Intent_TrainExamReportActivity_eid";
    public static final String Intent_TrainExamReportActivity_title = "Intent_TrainExamReportActivity_title";
    public static final String Intent_TrainExamReportActivity_evaName = "Intent_TrainExamReportActivity_evaName";
    public static final String Intent_TrainExamReportActivity_train = "Intent_TrainExamReportActivity_train";

    /**
     * Prefixes for TrainSaveUtils keys. Size and total are suffixed with the plan eid, so a plan
     * eid "p1" gives "SXStudentsSize_p1", while the unjoin prefix is suffixed with the exam eid.
     * SXStudentsUnJoinEids is one shared key holding the exam eids that have a cached not-joined
     * list.
     */
    static final String SXStudentsSize_ = "SXStudentsSize_";
    static final String SXStudentsTotal_ = "SXStudentsTotal_";
    static final String SXStudentsUnJoinEids = "SXStudentsUnJoinEids";
    static final String SXStudentsUnJoin_ = "SXStudentsUnJoin_";

    /**
     * Full roster of the plan. It is either replaced by the cached list or grown by appending each
     * fetched page, and at the end it is compared against the passed and failed eids.
     */
    private List<TrainStudent> mTotalStudents = new ArrayList<>();

    //考试任务的eid
    private String eid;
    private String name;
    private String evaName;
    /**
     * Expected roster size. Roster paging stops once this many students are held, and a value of
     * 500 or more switches the loading message.
     */
    private int studentsSize;
    //ui相关
    private ViewPager mViewPager;
    private SegmentedGroup trainReportSegmented;
    private RadioButton trainReportPassRadiobutton;
    private RadioButton trainReportUnpassRadiobutton;

    //fragment的data
    List<TrainPaperReport> passExamData = new ArrayList<>();
    /**
     * Appended across every page of the flag "0" request, as the passed list above is for flag
     * "1". Neither list is filled on the cached path.
     */
    List<TrainPaperReport> failExamData = new ArrayList<>();
    /**
     * Either replaced by the cached list for this exam eid, or built from the roster students
     * whose eid is in neither eid list.
     */
    List<TrainPaperReport> unJoinExamData = new ArrayList<>();

    //adapter相关
    private FragmentPagerAdapter mFragmentAdapter;
    private TrainExamPassedFragment mPassedFragment;
    private TrainExamFailedFragment mFailedFragment;

    //有无缓存
    private boolean hasCache = false;

    /**
     * Only its plan eid is used here, for cache keys and roster requests. The whole object is
     * handed on to both fragments.
     */
    private TrainDetail trainDetail;
    /**
     * Distinct party eids seen in passed and failed papers. The contains checks keep each eid
     * once, while the report lists are added to without that check.
     */
    private List<String> mPassEidArray = new ArrayList<>();
    private List<String> mFailEidArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.applySegmentColor(trainReportSegmented);
        // These extras are read before initView runs, since initView needs trainDetail to build
        // the cache keys.
        eid = getIntent().getStringExtra(Intent_TrainExamReportActivity_eid);
        name = getIntent().getStringExtra(Intent_TrainExamReportActivity_title);
        this.setTitle(name);
        evaName = getIntent().getStringExtra(Intent_TrainExamReportActivity_evaName);
        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainExamReportActivity_train);
        initView();
    }

    @Override
    protected void bindView() {
        // Looks up the pager, both tab buttons and the segmented group in the layout named by
        // getLayoutResource.
        mViewPager = (ViewPager) findViewById(R.id.train_report_view_pager);
        trainReportPassRadiobutton = (RadioButton) findViewById(R.id.train_report_pass_radiobutton);
        trainReportUnpassRadiobutton = (RadioButton) findViewById(R.id.train_report_unpass_radiobutton);
        trainReportSegmented = (SegmentedGroup) findViewById(R.id.train_report_segmented);
    }

    @Override
    protected void initView() {
        int size = TrainSaveUtils.getIntData(this, SXStudentsSize_ + trainDetail.getPlan().getEid());
        // A stored size above zero goes straight to the roster. Otherwise the size is fetched
        // first, since roster paging stops by comparing against it.
        if (size > 0) {
            studentsSize = size;
            getTotalStudents();
        } else {
            getStudentsSize();
        }
        super.initView();
    }

    /**
     * Requests roster page 0 only to read its reported size. The size is stored under
     * SXStudentsSize_ plus the plan eid before getTotalStudents continues, so a reported "250"
     * leaves studentsSize 250. A failed result ends the chain here.
     */
    private void getStudentsSize() {
        GetTrainStudent getTrainStudent = new GetTrainStudent(trainDetail.getPlan().getEid(), 0);
        getTrainStudent.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    TrainStudents trainStudents = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TrainStudents.class);
                    int sizeInt = StrUtils.isEmpty(trainStudents.getSize()) ? 0 : Integer.parseInt(trainStudents.getSize());
                    // An empty size, as for a plan with no students, counts as 0 and a negative count
                    // is clamped to 0. A non-numeric size makes parseInt throw.
                    studentsSize = sizeInt >= 0 ? sizeInt : 0;
                    TrainSaveUtils.setIntData(getBaseContext(), SXStudentsSize_ + trainDetail.getPlan().getEid(), studentsSize);
                    getTotalStudents();
                }
            }
        }));
    }

    /**
     * Takes one of three paths. A cached roster plus a cached not-joined list shows the data at
     * once with hasCache set. A cached roster without that list reloads the exam papers. No cached
     * roster fetches the roster from page 0.
     */
    private void getTotalStudents() {
        List<TrainStudent> totalStudents = TrainSaveUtils.getData(getBaseContext(), SXStudentsTotal_ + trainDetail.getPlan().getEid(), new ArrayList<TrainStudent>());
        String loadDataStr = "加载数据中，请耐心等待。";
        if (totalStudents != null && totalStudents.size() > 0) {
            Log.e("totalStudents", "success");
            mTotalStudents = totalStudents;
            // This cache is keyed by the exam eid, not the plan eid, so another exam of the same
            // plan reuses the roster but builds its own not-joined list.
            List<TrainPaperReport> unJoinData = TrainSaveUtils.getData(getBaseContext(), SXStudentsUnJoin_ + eid, new ArrayList<TrainPaperReport>());
            if (unJoinData == null || unJoinData.size() <= 0) {
                hasCache = false;
                startProgressDialog(loadDataStr, true);
                loadAllExamData("1",0);
            }else {
                Log.e("unSignData", "success");
                hasCache = true;
                dismissProgressDialog();
                unJoinExamData = unJoinData;
                setFragmentsData();
            }
        } else {
            Log.e("totalStudents", "false");
            // The standard loading message is swapped for a longer-wait message only when the
            // roster is expected to hold 500 or more students.
            loadDataStr = studentsSize >= 500 ? "数据过大，请耐心等待。" : loadDataStr;
            startProgressDialog(loadDataStr, false);
            hasCache = false;
            getTotalStudents(0);
        }
    }

    /**
     * Fetches one roster page and appends it to mTotalStudents. Each student is synced into
     * StudentsDaolmpl so loadAllExamData can look them up by party eid. Once paging stops, the
     * roster is cached and exam loading starts at passed page 0. An empty or "0" size, or a failed
     * request, only closes the dialog.
     */
    private void getTotalStudents(final int fPage) {
        GetTrainStudent getTrainStudent = new GetTrainStudent(trainDetail.getPlan().getEid(), fPage);
        getTrainStudent.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    TrainStudents trainStudents = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TrainStudents.class);
                    if (!StrUtils.isEmpty(trainStudents.getSize()) && !trainStudents.getSize().equalsIgnoreCase("0")) {
                        mTotalStudents.addAll(trainStudents.getEnrollments());
                        for (TrainStudent student : trainStudents.getEnrollments()) {
                            StudentsDaolmpl.getInstance().sync(student);
                        }
                        // Keeps requesting the next page until at least studentsSize students are
                        // held or a page comes back with no enrollments.
                        if (mTotalStudents.size() < studentsSize && !trainStudents.getEnrollments().isEmpty()) {
                            getTotalStudents(fPage + 1);
                        } else {
                            TrainSaveUtils.setData(getBaseContext(), SXStudentsTotal_ + trainDetail.getPlan().getEid(), mTotalStudents);
                            loadAllExamData("1",0);
                        }
                    } else {
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                }
            }
        }));
    }

    /**
     * Fetches one page of papers for the given flag and handles it in a Runnable posted to the
     * main looper, so the shared lists and views are changed on the main thread. A null response
     * object stops the chain at this point.
     */
    private void loadAllExamData(final String flag, final int fPage){
        GetTrainExamReportRequest getTrainExamReportRequest = new GetTrainExamReportRequest(eid, flag, fPage);
        getTrainExamReportRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                JSONObject object = (JSONObject) netResult.getObject();
                if (object != null) {
                    final TrainExam trainExam = JSON.parseObject(object.toString(), TrainExam.class);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (TrainPaperReport trainPaperReport : trainExam.getPapers()) {
                                // Fills the contact fields from the first locally stored student
                                // with the paper's party eid. Papers with no local match keep what
                                // the server sent.
                                List<TrainStudent> trainStudents = StudentsDaolmpl.getInstance().queryForAll(trainPaperReport.getParty_eid());
                                if (trainStudents.size() > 0) {
                                    TrainStudent student = trainStudents.get(0);
                                    trainPaperReport.setOrg(student.getOrg());
                                    trainPaperReport.setImage(student.getImage());
                                    trainPaperReport.setMobile(student.getMobile());
                                }
                                if(flag.equalsIgnoreCase("1")){
                                    passExamData.add(trainPaperReport);
                                    if(!mPassEidArray.contains(trainPaperReport.getParty_eid())){
                                        mPassEidArray.add(trainPaperReport.getParty_eid());
                                    }
                                }else{
                                    failExamData.add(trainPaperReport);
                                    if(!mFailEidArray.contains(trainPaperReport.getParty_eid())){
                                        mFailEidArray.add(trainPaperReport.getParty_eid());
                                        }
                                    }
                            }
                            // A page with fewer than 100 papers is taken as the last. For example,
                            // 230 passed papers come as pages 0, 1 and 2 with 100, 100 and 30, and
                            // the third page starts the flag "0" pass at page 0. A full last page
                            // costs one more request that returns fewer.
                            if(trainExam.getPapers().size() < 100){
                                if(flag.equalsIgnoreCase("1")){
                                    loadAllExamData("0",0);
                                }else{
                                    //处理unJoinExamData
                                    for (TrainStudent student : mTotalStudents){
                                        // With an empty roster, or when every student has a paper,
                                        // the list stays empty. getTotalStudents treats an empty
                                        // saved list as no cache, so this exam is loaded again
                                        // next time.
                                        if(!mFailEidArray.contains(student.getEid())&&!mPassEidArray.contains(student.getEid())){
                                            TrainPaperReport trainPaperReport = new TrainPaperReport();
                                            trainPaperReport.setParty_eid(student.getEid());
                                            trainPaperReport.setOrg(student.getOrg());
                                            trainPaperReport.setImage(student.getImage());
                                            trainPaperReport.setMobile(student.getMobile());
                                            trainPaperReport.setName(student.getName());
                                            unJoinExamData.add(trainPaperReport);
                                        }
                                    }
                                    // Every roster student has been checked, so the list is saved and shown.
                                    saveUnJoinData();
                                    dismissProgressDialog();
                                    setFragmentsData();
                                }
                            }else{
                                loadAllExamData(flag,fPage + 1);
                            }
                        }
                    });

                }
            }
        }));
    }

    /**
     * Saves the not-joined list under the exam eid. The exam eid is added to the shared index list
     * only if it is not already there, and the whole index is then written back.
     */
    private void saveUnJoinData(){
        TrainSaveUtils.setData(getBaseContext(), SXStudentsUnJoin_+eid, unJoinExamData);
        List<String> mUnjoinEids = TrainSaveUtils.getData(getBaseContext(), SXStudentsUnJoinEids, new ArrayList<String>());
        if (mUnjoinEids != null && !mUnjoinEids.contains(eid)) {
            mUnjoinEids.add(eid);
        }
        TrainSaveUtils.setData(getBaseContext(), SXStudentsUnJoinEids, mUnjoinEids);
    }

    /**
     * Links the segmented tabs and the pager both ways: a checked tab selects its page, and a
     * selected page checks its tab. Page 0 is the passed report, and page 1 holds the failed
     * report together with the not-joined list.
     */
    private void setFragmentsData(){
        //底部tab
        trainReportSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                switch (checkedId) {
                    case R.id.train_report_pass_radiobutton:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_report_unpass_radiobutton:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        //fragment的adapter
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if(hasCache){
                        return TrainExamPassedFragment.newInstance(eid, trainDetail, TrainExamReportActivity.this,new ArrayList<TrainPaperReport>());
                    }
                    return TrainExamPassedFragment.newInstance(eid, trainDetail, TrainExamReportActivity.this,passExamData);
                } else {
                    if(hasCache){
                        return TrainExamFailedFragment.newInstance(eid, trainDetail, TrainExamReportActivity.this,new ArrayList<TrainPaperReport>(),unJoinExamData);
                    }
                    return TrainExamFailedFragment.newInstance(eid, trainDetail, TrainExamReportActivity.this,failExamData,unJoinExamData);
                }
            }

            @Override
            public int getCount() {
                // Two pages, matching the two radio buttons and the two cases handled in both
                // listeners.
                return 2;
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                switch (position) {
                    case 0:
                        trainReportSegmented.check(R.id.train_report_pass_radiobutton);
                        break;
                    case 1:
                        trainReportSegmented.check(R.id.train_report_unpass_radiobutton);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        mViewPager.setAdapter(mFragmentAdapter);
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.train_report_list_layout;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    /**
     * The fragments call this with their own counts, and the fragment's type picks which tab label
     * shows the number. For example, a passed fragment reporting 12 puts 12 in parentheses after
     * the pass label. Any other fragment type is ignored.
     */
    @Override
    public void feedBack(BaseFragment fragment, int count) {
        if (fragment instanceof TrainExamPassedFragment) {
            trainReportPassRadiobutton.setText("已通过（" + count + "）");
        }else if(fragment instanceof TrainExamFailedFragment){
            trainReportUnpassRadiobutton.setText("未通过（" + count + "）");
        }
    }
}
