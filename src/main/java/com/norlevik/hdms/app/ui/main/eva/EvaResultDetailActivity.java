/*
 * Pages through every question of an EvaResult received in the intent, one view per question,
 * starting at the tapped position. initView attaches the adapter over the shared mViews list and a
 * page listener. refreshData clears and rebuilds that list with QuestionView, then selects
 * curPage. After each page change the bottom bar gets the current page and total, and its left and
 * right callbacks move the pager to the index it supplies.
 */
package com.norlevik.hdms.app.ui.main.eva;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.eva.EvaResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.adapter.ViewPagerAdapter;
import com.norlevik.hdms.app.ui.main.QuestionView;
import com.norlevik.hdms.app.ui.widget.question.QuestionBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaResultDetailActivity extends BaseActivity implements QuestionBottomView.OnQuestionBottomViewClickListenser, ISimpleDialogListener {
    private String title;

    private QuestionBottomView examContentBottomLayout;
    private ViewPager mViewPager;

    private ViewPagerAdapter mAdapter;
    /**
     * Shared with mAdapter by reference; refreshData clears and refills it and then notifies the
     * adapter.
     */
    private List<View> mViews = new ArrayList<View>();
    private int curPage;
    private int size;


    /**
     * The same two maps go to every question view built in refreshData.
     */
    private HashMap<String, String> result = new HashMap<String, String>();
    private Map<String, SparseArray<String>> tmpeva_resultMap = new HashMap<String, SparseArray<String>>();

    private EvaResult evaResult;

    public static final String Intent_EvaResultDetailActivity_eva_resultName = "Intent_Resulteva_resultActivity_eva_resultName";
    public static final String Intent_EvaResultDetailActivity_model = "Intent_Resulteva_resultActivity_model";
    public static final String Intent_EvaResultDetailActivity_position = "Intent_EvaResultDetailActivity_position";


    @Override
    protected int getLayoutResource() {
        return R.layout.eva_result_content_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(Intent_EvaResultDetailActivity_eva_resultName);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        initView();
    }

    @Override
    protected void bindView() {
        examContentBottomLayout = (QuestionBottomView) findViewById(R.id.eva_result_content_bottom_layout);
        mViewPager = (ViewPager) findViewById(R.id.eva_result_content_viewpager);
    }

    @Override
    protected void initView() {
        mAdapter = new ViewPagerAdapter(mViews);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPage = position;
                examContentBottomLayout.setListenser(EvaResultDetailActivity.this, curPage, size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // Defaults to page 0 when no position was passed.
        curPage = getIntent().getIntExtra(Intent_EvaResultDetailActivity_position, 0);
        evaResult = (EvaResult) getIntent().getSerializableExtra(Intent_EvaResultDetailActivity_model);
        // Displayed numbers start at 1 while pager positions start at 0, so position 0 is question
        // 1.
        int questionNumber = 1;
        size =  evaResult.getQuestions().size();
        examContentBottomLayout.setListenser(EvaResultDetailActivity.this, curPage, size);
        // Clearing first keeps a repeated refresh from appending duplicate pages.
        mViews.clear();
        for (Question question : evaResult.getQuestions()) {

            question.setEvaOrCycleEva(true);
            View questionView = QuestionView.getQuestionView(question, questionNumber, result, true, false,
                                                             false, tmpeva_resultMap, true, true, this, question.getScore());
            mViews.add(questionView);
            questionNumber += 1;

        }
        mAdapter.notifyDataSetChanged();
        // Comes after notifyDataSetChanged so the pager already knows the rebuilt pages when it
        // moves to curPage.
        mViewPager.setCurrentItem(curPage);

    }


    @Override
    public void onLeftClick(int cur, int total) {
        curPage = cur;
        mViewPager.setCurrentItem(cur);
    }

    @Override
    public void onRightClick(int cur, int total) {
        curPage = cur;
        mViewPager.setCurrentItem(cur);
    }
}
