/*
 * Lists a training's enrolments on a pager of one or two pages, with a segmented title bar above
 * it. The TrainDetail from the intent seeds the title and the two tab labels with the enrolled and
 * pending counts, and refreshData then requests the plan again by its eid. The response replaces
 * trainDetail and sets isTeacherOrMonitor, which decides whether the second, pending page and the
 * segment bar are shown, before the adapter is told to rebuild. The segment bar and the pager each
 * move the other on selection.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainStudentAppliedFragment;
import com.norlevik.hdms.app.ui.main.train.fragment.TrainStudentApplingFragment;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainStudentActivity extends BaseActivity {

    public static final String Intent_TrainStudentActivity_train = "Intent_TrainStudentActivity_train";

    private ViewPager mViewPager;
    private FragmentStatePagerAdapter mFragmentAdapter;
    private SegmentedChoiceLayout segmentedLayout;

    private TrainDetail trainDetail;

    /**
     * Starts false, so only the enrolled page exists until the server reports that the user is a
     * teacher or monitor of the plan.
     */
    private boolean isTeacherOrMonitor = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.train_student_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        segmentedLayout = (SegmentedChoiceLayout) findViewById(R.id.train_student_segment_layout);
        mViewPager = (ViewPager)findViewById(R.id.train_student_view_pager);
    }

    @Override
    protected void initView() {
        trainDetail = (TrainDetail)getIntent().getSerializableExtra(Intent_TrainStudentActivity_train);
        // A new empty TrainDetail is used when the intent carries none, so getName and the size
        // getters below still have an object to call.
        if (trainDetail == null){
            trainDetail = new TrainDetail();
        }
        setTitle(trainDetail.getName());

        List<String> titles = new ArrayList<>();
        // Labels are built once from the intent's counts. For example, 8 enrolled and 3 pending
        // give tabs ending in (8) and (3).
        titles.add("已报名("+trainDetail.getSuccessEnrollSize()+")");
        titles.add("审核中("+trainDetail.getUnEnrollSize()+")");
        segmentedLayout.setTitles(titles);
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                mViewPager.setCurrentItem(index);
            }
        });
        ViewUtil.addBottomShadow(this, segmentedLayout);

        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()){
            @Override
            public int getCount() {
                // One page for ordinary users and two for a teacher or monitor. The pager reads
                // this again after each notifyDataSetChanged.
                return isTeacherOrMonitor ? 2 : 1;
            }

            @Override
            public Fragment getItem(int i) {
                // A new instance each time the pager asks for a page, since POSITION_NONE below
                // makes it drop and rebuild every page.
                if (i == 1){
                    // Both pages are keyed by the plan's eid, so trainDetail must hold a non-null
                    // plan whenever a page is built.
                    return TrainStudentApplingFragment.newInstance(trainDetail.getPlan().getEid());
                }
                return TrainStudentAppliedFragment.newInstance(trainDetail.getPlan().getEid());
            }

            @Override
            public int getItemPosition(Object object) {
                return FragmentStatePagerAdapter.POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentedLayout.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        ViewAppliedTrainRequest request = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The progress dialog is dismissed before the result is checked, so it closes
                // whether or not the response parses.
                dismissProgressDialog();
                // View and adapter changes are posted to the UI thread.
                TrainStudentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, or a payload that is not a JSONObject, leaves the current
                        // detail and pages as they were.
                        if (netResult != null && netResult.getObject() instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject)netResult.getObject();
                            // fastjson maps the response onto a fresh TrainDetail, which replaces
                            // the intent's copy for later page builds and refreshes.
                            trainDetail = JSON.parseObject(jsonObject.toString(), TrainDetail.class);

                            if (trainDetail.getPlan().isMonitor() || trainDetail.getPlan().isTeacher()){
                                segmentedLayout.setVisibility(View.VISIBLE);
                                isTeacherOrMonitor = true;
                            }
                            else {
                                segmentedLayout.setVisibility(View.GONE);
                                isTeacherOrMonitor = false;
                            }

                            // Because getItemPosition returns POSITION_NONE, every page is
                            // destroyed and getItem is called again, now with the updated count of
                            // 1 or 2.
                            mFragmentAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        }));
    }
}
