/*
 * Lets the user answer one 360 evaluation paper in a ViewPager. refreshData downloads the paper by
 * evaId, and showPaper builds one QuestionView per question into mViews, which the shared
 * ViewPagerAdapter displays. Answers collect in result and tmpScoreMap while the user pages
 * through. The bottom bar and the menu screen move the pager. The submit button merges the scores
 * into result and passes result, paper and title to UnFinishedCycleEvaItemActivity, and positions
 * returned by either screen arrive in onActivityResult.
 */
package com.norlevik.hdms.app.ui.main.cycleeva;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.adapter.ViewPagerAdapter;
import com.norlevik.hdms.app.ui.main.QuestionView;
import com.norlevik.hdms.app.ui.main.exam.ExamMenuActivity;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionScoreView;
import com.norlevik.hdms.app.ui.widget.AnswerExamBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 360评估作答: one page per question of the paper loaded by its eid; answers are keyed
 * "data(<question eid>)" and checked on the unfinished list before submitting.
 */
public class AnswerCycleEvaActivity extends BaseActivity implements AnswerExamBottomView.OnAnswerExamBottomViewClickListenser {

    private AnswerExamBottomView bottomView;
    private ViewPager mViewPager;
    private List<View> mViews = new ArrayList<View>();
    private ViewPagerAdapter mAdapter;
    /**
     * Index of the page shown, kept in step by the page listener, the bottom bar callbacks and
     * positions returned from other screens.
     */
    private int curPage;
    /**
     * Question count of the loaded paper; it is 0 until showPaper runs, and the bottom bar is
     * given it as its total.
     */
    private int size;

    private String evaId;
    private String title;
    private CPaper cPaper;
    /**
     * Answers by key, handed to every question view, so this one map instance must be kept for the
     * whole session.
     */
    private HashMap<String, String> result = new HashMap<String, String>();
    /**
     * Per-question scores held as sparse arrays until submit folds them into result through
     * QuestionScoreView.putRatings.
     */
    private HashMap<String, SparseArray<String>> tmpScoreMap = new HashMap<String, SparseArray<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evaId = getIntent().getStringExtra("Intent_AnswerCycleEvaActivity_evaId");
        title = getIntent().getStringExtra("Intent_AnswerCycleEvaActivity_evaName");
        setTitle(title);
        initView();
    }

    @Override
    protected void bindView() {
        bottomView = (AnswerExamBottomView) findViewById(R.id.answer_question_bottom_layout);
        mViewPager = (ViewPager) findViewById(R.id.answer_question_viewpager);
        findViewById(R.id.answer_question_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be submitted before the paper has loaded.
                if (cPaper == null) return;
                // Scores are merged right before leaving, so result carries the latest ratings.
                QuestionScoreView.putRatings(cPaper.getQuestions(), tmpScoreMap, result);
                Intent intent = new Intent(AnswerCycleEvaActivity.this, UnFinishedCycleEvaItemActivity.class);
                intent.putExtra(UnFinishedCycleEvaItemActivity.Intent_UnFinishedCycleEvaItemActivity_result, result);
                intent.putExtra(UnFinishedCycleEvaItemActivity.Intent_UnFinishedCycleEvaItemActivity_question, cPaper);
                intent.putExtra(UnFinishedCycleEvaItemActivity.Intent_UnFinishedCycleEvaItemActivity_evaName, title);
                // Request 101 marks the unfinished-list screen; the position it returns uses a
                // different extra key from the menu's request 102.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    protected void initView() {
        // The adapter wraps mViews itself, so showPaper refills that same list and then only needs
        // notifyDataSetChanged.
        mAdapter = new ViewPagerAdapter(mViews);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                curPage = i;
                bottomView.setListenser(AnswerCycleEvaActivity.this, curPage, size);
            }
        });
        mViewPager.setAdapter(mAdapter);
        // Called last, after the pager already has its adapter and page listener.
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("下载问卷中", false);
        ApiManager.getInstance().getCycleEvaPaperDetail(evaId, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // The paper is set and shown only when checkNetWork passes; otherwise cPaper keeps
                // its old value.
                if (checkNetWork(netResult)) {
                    cPaper = (CPaper) netResult.getObject();
                    showPaper();
                }
            }
        });
    }

    private void showPaper() {
        // Reads getQuestions without a null check, so the paper must arrive with a question list.
        size = cPaper.getQuestions().size();
        bottomView.setListenser(this, curPage, size);
        mViews.clear();
        // The number shown to the user starts at 1, while pager positions start at 0.
        int index = 1;
        for (Question question : cPaper.getQuestions()) {
            // Marks each question as part of an evaluation before its view is built.
            question.setEvaOrCycleEva(true);
            mViews.add(QuestionView.getQuestionView(question, index, result, false, false, false, tmpScoreMap,
                    true, false, this, question.getScore()));
            index++;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick(int pos, int total) {
        curPage = pos;
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onRightClick(int pos, int total) {
        curPage = pos;
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onMenuClick() {
        if (cPaper == null) return;
        Intent intent = new Intent(this, ExamMenuActivity.class);
        // Copied into an ArrayList, which is Serializable, so it can travel as an intent extra.
        intent.putExtra(ExamMenuActivity.Intent_ExamMenuActivity_Questions, new ArrayList<>(cPaper.getQuestions()));
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The key depends on the request code: 101 reads the unfinished screen's key, and any
            // other code, such as the menu's 102, reads the exam key. If the extra is missing,
            // curPage is kept.
            curPage = data.getIntExtra(requestCode == 101 ? "Intent_AnswerCycleEvaActivity_position"
                    : "Intent_AnswerExamActivity_position", curPage);
            mViewPager.setCurrentItem(curPage);
        }
    }

    @Override
    protected String willFinishSelfFilter() {
        // Matches the filter that SubmitCycleEvaActivity broadcasts in backToDetail.
        return Finish_ACTION_Intent_filter_eva;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.answer_cycle_eva_layout;
    }
}
