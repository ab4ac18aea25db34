/*
 * Builds a two-page report for one evaluation, splitting a training plan's students into those who
 * submitted a paper and those who did not. initView finds the expected roster size, either from a
 * per-plan cache or from a page-0 roster request. getTotalStudents then takes the roster from
 * cache or pages it from the server, and loadAllEvaData pages through the submitted papers to
 * collect submitter eids. Roster students missing from those eids form the unsubmitted list, which
 * is cached per evaluation and handed to the second page by setUIData. Both fragments report their
 * counts back through feedBack, which labels the two segment buttons.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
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
import com.norlevik.hdms.app.model.train.TrainEva;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.model.train.TrainStudents;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainEvaReportRequest;
import com.norlevik.hdms.app.network.request.train.GetTrainStudent;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainEvaFailedFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainEvaPassedFragment;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.TrainSaveUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainEvaReportActivity extends BaseActivity implements TrainFeedBackCountInterface {

    /**
     * Intent extra keys. The train extra is required, since initView reads the plan eid from
     * trainDetail without a null check.
     */
    public static final String Intent_TrainEvaReportActivity_eid = "Intent_TrainEvaReportActivity_eid";
    public static final String Intent_TrainEvaReportActivity_title = "Intent_TrainEvaReportActivity_title";
    public static final String Intent_TrainEvaReportActivity_evaName = "Intent_TrainEvaReportActivity_evaName";
    public static final String Intent_TrainEvaReportActivity_train = "Intent_TrainEvaReportActivity_train";

    /**
     * Evaluation eid. It keys the paper requests and the unsubmitted cache, while the roster and
     * its size are keyed by the plan eid.
     */
    private String eid;
    private String name;
    private String evaName;
    private FragmentPagerAdapter mFragmentAdapter;

    private ViewPager mViewPager;
    private RadioButton trainReportPassRadiobutton;
    private RadioButton trainReportUnpassRadiobutton;
    private SegmentedGroup trainReportSegmented;

    private TrainDetail trainDetail;

    /**
     * Cache key prefixes for TrainSaveUtils. The roster size and the roster are suffixed with the
     * plan eid, and the unsubmitted list with the evaluation eid.
     */
    static final String SXStudentsSize_ = "SXStudentsSize_";
    static final String SXStudentsTotal_ = "SXStudentsTotal_";
    static final String SXStudentsNoEva_ = "SXStudentsNoEva_";

    /**
     * Key of one shared list that records each evaluation eid whose unsubmitted list has been
     * cached.
     */
    static final String SXStudentsNoEvaEids = "SXStudentsNoEvaEids";


    /**
     * Expected roster count. Roster paging stops once mTotalStudents reaches it.
     */
    private int studentsSize;
    private List<TrainStudent> mTotalStudents = new ArrayList<>();

    private int hasEvaSize;
    /**
     * Roster students with no submitted paper, filled after the last page of papers arrives.
     */
    private List<TrainStudent> unEvaArray = new ArrayList<>();
    /**
     * Distinct party eids taken from submitted papers across all pages.
     */
    private List<String> dataEidArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtil.applySegmentColor(trainReportSegmented);

        eid = this.getIntent().getStringExtra(Intent_TrainEvaReportActivity_eid);
        name = this.getIntent().getStringExtra(Intent_TrainEvaReportActivity_title);
        evaName = this.getIntent().getStringExtra(Intent_TrainEvaReportActivity_evaName);
        // Read before initView, which needs the plan eid from it.
        trainDetail = (TrainDetail) this.getIntent().getSerializableExtra(Intent_TrainEvaReportActivity_train);
        setTitle(name);
        initView();
    }

    @Override
    protected void bindView() {

        mViewPager = findViewById(R.id.train_report_view_pager);

        trainReportPassRadiobutton = findViewById(R.id.train_report_pass_radiobutton);
        trainReportUnpassRadiobutton = findViewById(R.id.train_report_unpass_radiobutton);
        trainReportSegmented = findViewById(R.id.train_report_segmented);
    }

    @Override
    protected void initView() {

        // A positive cached size skips the size request. A result of 0 means either no cached
        // value or an empty plan, so the server is asked.
        int studentSize = TrainSaveUtils.getIntData(this, SXStudentsSize_ + trainDetail.getPlan().getEid());

        if (studentSize > 0) {

            studentsSize = studentSize;

            getTotalStudents();

        } else {

            getStudentsSize();
        }
        super.initView();
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.train_report_list_layout;
    }

    private void getStudentsSize() {

        // Page 0 is requested here only for its size field. If the roster is not cached,
        // getTotalStudents(int) fetches the same page again for its enrollments.
        GetTrainStudent getTrainStudent = new GetTrainStudent(trainDetail.getPlan().getEid(), 0);
        getTrainStudent.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {

                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    TrainStudents trainStudents = JSON.parseObject(jsonObject.toString(), TrainStudents.class);
                    // An empty size, as for a plan with no students, and a negative size count as
                    // 0. A non-numeric size throws NumberFormatException.
                    studentsSize = !StrUtils.isEmpty(trainStudents.getSize()) && Integer.parseInt(trainStudents.getSize()) >= 0 ? Integer.parseInt(trainStudents.getSize()) : 0;

                    // Caching the size lets later openings of any evaluation in the same plan skip
                    // this request.
                    TrainSaveUtils.setIntData(TrainEvaReportActivity.this.getBaseContext(), SXStudentsSize_ + trainDetail.getPlan().getEid(), studentsSize);

                    refreshData();

                    // Runs only on success. On failure no dialog is shown and the pages are never
                    // set up.
                    getTotalStudents();
                }

            }
        }));
    }

    /**
     * unEvaData is handed only to the second page. The first page loads its own data from eid.
     */
    private void setUIData(final List unEvaData) {

        // Moves the pager to match the tapped segment button. The page listener below does the
        // reverse, so a tap and a swipe both leave the button and the page in step.
        trainReportSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.train_report_pass_radiobutton:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.train_report_unpass_radiobutton:
                        mViewPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });

        // Page 0 is the submitted list and page 1 the unsubmitted list. Both get this activity so
        // they can report their counts to feedBack.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {

                return 2;
            }

            @Override
            public Fragment getItem(int position) {

                if (position == 0) {
                    return TrainEvaPassedFragment.newInstance(eid, trainDetail, TrainEvaReportActivity.this);
                } else {
                    return TrainEvaFailedFragment.newInstance(eid, trainDetail, TrainEvaReportActivity.this, unEvaData);
                }
            }

        };

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                switch (arg0) {
                    case 0:
                        trainReportSegmented.check(R.id.train_report_pass_radiobutton);
                        break;
                    case 1:
                        trainReportSegmented.check(R.id.train_report_unpass_radiobutton);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });

        // The adapter is attached only after both listeners are wired.
        mViewPager.setAdapter(mFragmentAdapter);

    }

    private void getTotalStudents() {

        // An empty cached roster is treated the same as no cache.
        List cachedStudents = TrainSaveUtils.getData(this.getBaseContext(), SXStudentsTotal_ + trainDetail.getPlan().getEid(), new ArrayList<TrainStudent>());

        String message = "加载数据中，请耐心等待。";

        if (cachedStudents != null && cachedStudents.size() > 0) {
            Log.e("totalStudents", "success");
            mTotalStudents = cachedStudents;

            // When both caches are filled, the report opens with no network call at all.
            List cachedUnEva = TrainSaveUtils.getData(this.getBaseContext(), SXStudentsNoEva_ + eid, new ArrayList<TrainStudent>());

            if (cachedUnEva != null && cachedUnEva.size() > 0) {

                Log.e("unSignData", "success");
                dismissProgressDialog();
                setUIData(cachedUnEva);
            } else {
                Log.e("unSignData", "false");
                //查询所有人评估状态
                startProgressDialog(message, true);
                loadAllEvaData(0);

            }

        } else {
            Log.e("totalStudents", "false");

            // Rosters of 500 or more students change only the progress message, not the loading
            // path.
            if (studentsSize >= 500) {
                message = "数据过大，请耐心等待。";
            }
            startProgressDialog(message, false);
            getTotalStudents(0);
        }

    }

    /**
     * Fetches roster page fPage and requests the next page from its own callback. Each student is
     * also synced into the local students store.
     */
    private void getTotalStudents(final int fPage) {

        final GetTrainStudent getTrainStudent = new GetTrainStudent(trainDetail.getPlan().getEid(), fPage);
        getTrainStudent.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {

                    JSONObject jsonObject = (JSONObject) netResult.getObject();
                    TrainStudents trainStudents = JSON.parseObject(jsonObject.toString(), TrainStudents.class);

                    // An empty or "0" size ends loading with only the dialog dismissed, so the
                    // pages are never set up.
                    if (!StrUtils.isEmpty(trainStudents.getSize()) && !trainStudents.getSize().equalsIgnoreCase("0")) {

                        mTotalStudents.addAll(trainStudents.getEnrollments());

                        for (TrainStudent student : trainStudents.getEnrollments()) {
                            StudentsDaolmpl.getInstance().sync(student);
                        }


                        // Example: with studentsSize 120 and pages of 50, 50 and 20, the total
                        // grows to 50, 100 and then 120. After the third page, 120 is not below
                        // 120, so the roster is cached and paper loading starts. An empty page
                        // also stops the paging.
                        if (mTotalStudents.size() < studentsSize && !trainStudents.getEnrollments().isEmpty()) {
                            getTotalStudents(fPage + 1);
                        } else {

                            TrainSaveUtils.setData(TrainEvaReportActivity.this.getBaseContext(), SXStudentsTotal_ + trainDetail.getPlan().getEid(), mTotalStudents);
                            loadAllEvaData(0);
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
     * Pages through the evaluation's submitted papers, where a full page holds 100.
     */
    private void loadAllEvaData(final int fPage) {

        GetTrainEvaReportRequest getTrainEvaReportRequest = new GetTrainEvaReportRequest(eid, fPage);
        getTrainEvaReportRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                if (netResult.isSuccess()) {

                    TrainEva trainEva = JSON.parseObject(netResult.getObject().toString(), TrainEva.class);

                    // Page 0 resets the eid set so a new pass does not keep eids from an earlier
                    // one.
                    if (fPage == 0) {
                        dataEidArray.clear();
                    }

                    for (TrainPaperReport trainPaperReport : trainEva.getPapers()) {

                        // A student with several papers is counted once.
                        if (!dataEidArray.contains(trainPaperReport.getParty_eid())) {

                            dataEidArray.add(trainPaperReport.getParty_eid());
                        }

                    }

                    // A page with fewer than 100 papers is taken as the last. Example: 250 papers
                    // arrive as 100, 100 and 50, so pages 0 to 2 are requested. With exactly 200
                    // papers, page 2 comes back empty and ends the loop.
                    if (trainEva.getPapers().size() < 100) {


                        // Students missing from dataEidArray are non-submitters. Every roster
                        // student is checked before the list is saved and shown.
                        for (TrainStudent student : mTotalStudents) {

                            if (!dataEidArray.contains(student.getEid())) {
                                unEvaArray.add(student);
                            }

                            Log.e("xsx_Size", Integer.toString(studentsSize) + "-" +
                                    dataEidArray.size() + "==" + Integer.toString(unEvaArray.size()));
                            System.out.println("xsx_Size   " + Integer.toString(studentsSize)
                                    + "-" + dataEidArray.size() + "==" + Integer.toString(unEvaArray.size()));

                        }

                        // Saved before the UI is built, so the next opening of this evaluation
                        // takes the cached branch in getTotalStudents.
                        saveUnEvaData();

                        dismissProgressDialog();
                        setUIData(unEvaArray);

                    } else {

                        loadAllEvaData(fPage + 1);
                    }
                } else {
                    // On failure only the dialog closes, and no pages are set up.
                    dismissProgressDialog();
                }

            }
        }));


    }


    /**
     * Caches the unsubmitted list under the evaluation key. It adds the evaluation eid to the
     * shared index only if absent, so the index holds no duplicates.
     */
    private void saveUnEvaData() {

        TrainSaveUtils.setData(getBaseContext(), SXStudentsNoEva_ + eid, unEvaArray);

        List<String> cachedEvaEids = TrainSaveUtils.getData(TrainEvaReportActivity.this.getBaseContext(), SXStudentsNoEvaEids, new ArrayList<String>());

        if (cachedEvaEids != null) {
            if (!cachedEvaEids.contains(eid)) {
                cachedEvaEids.add(eid);
            }
        }

        TrainSaveUtils.setData(getBaseContext(), SXStudentsNoEvaEids, cachedEvaEids);
    }




    @Override
    protected void refreshData() {

        super.refreshData();
    }

    @Override
    public void feedBack(BaseFragment baseFragment, int count) {

        // Each label shows the count its fragment reports. For example, a count of 12 from the
        // submitted fragment gives "已提交（12）".
        if (baseFragment instanceof TrainEvaPassedFragment) {
            trainReportPassRadiobutton.setText("已提交（" + count + "）");
        } else if (baseFragment instanceof TrainEvaFailedFragment) {
            trainReportUnpassRadiobutton.setText("未提交（" + count + "）");
        }
    }
}
