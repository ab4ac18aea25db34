/*
 * Loads an exercise paper for the exam id from the intent and shows each question as one page of a
 * ViewPager. The submit button returns the answers and the paper to the caller. The `result` and
 * `tmpExamMap` maps are handed to every question view and filled as the user answers. At submit,
 * `tmpExamMap` is folded into `result` before both go into the returned intent. The bottom bar,
 * swipes and the question menu all move `curPage`, and the bar is re-armed with the page and
 * question count whenever either changes.
 */
package com.norlevik.hdms.app.ui.main.task.onlinetask;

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
import com.norlevik.hdms.app.ui.main.exam.view.QuestionCompletionView;
import com.norlevik.hdms.app.ui.main.task.fragment.OnLineStudyFragment;
import com.norlevik.hdms.app.ui.widget.AnswerExamBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随堂练习: starts the exercise paper of a study node, one page per question; handing in returns
 * the answers ("data(<question id>)") and the paper to the study page, which marks them.
 */
public class OnLineExamActivity extends BaseActivity implements AnswerExamBottomView.OnAnswerExamBottomViewClickListenser {

    /**
     * Bottom bar that reports previous, next and menu taps back through this activity's listener
     * methods.
     */
    private AnswerExamBottomView bottomView;
    private ViewPager mViewPager;
    private List<View> mViews = new ArrayList<View>();
    private ViewPagerAdapter mAdapter;
    /**
     * Zero-based index of the page shown; it indexes both `mViews` and the paper's questions.
     */
    private int curPage;
    /**
     * Number of questions; stays 0 until the paper has loaded.
     */
    private int size;

    private String examId;
    private CPaper cPaper;
    /**
     * Answers keyed by question id, written by the question views that share this map.
     */
    private HashMap<String, String> result = new HashMap<String, String>();
    /**
     * Per-question sparse arrays shared with the question views;
     * `QuestionCompletionView.putBlanks` merges them into `result` at submit.
     */
    private Map<String, SparseArray<String>> tmpExamMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("练习");
        examId = getIntent().getStringExtra("Intent_OnLineExamActivity_examId");
        initView();
    }

    @Override
    protected void bindView() {
        bottomView = (AnswerExamBottomView) findViewById(R.id.answer_question_bottom_layout);
        mViewPager = (ViewPager) findViewById(R.id.answer_question_viewpager);
        findViewById(R.id.answer_question_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the paper has loaded there is nothing to return, so the tap does nothing.
                if (cPaper == null) return;
                // The merge has to happen before `result` is put into the intent, or the answers
                // held in `tmpExamMap` would not reach the caller.
                QuestionCompletionView.putBlanks(cPaper.getQuestions(), tmpExamMap, result);
                Intent intent = new Intent();
                intent.putExtra(OnLineStudyFragment.Intent_OnLineStudyFragment_easy_exerice_result, result);
                intent.putExtra(OnLineStudyFragment.Intent_OnLineStudyFragment_easy_exerice_paper, cPaper);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mAdapter = new ViewPagerAdapter(mViews);
        // Swipes also go through this listener, so `curPage` and the bottom bar follow the page
        // however it was changed.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                curPage = i;
                bottomView.setListenser(OnLineExamActivity.this, curPage, size);
            }
        });
        mViewPager.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().startExam(examId, "exer", null, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // On failure `cPaper` stays null, which keeps the submit button and the menu
                // inert.
                if (!checkNetWork(netResult)) return;
                cPaper = (CPaper) netResult.getObject();
                // The study page reads the questions list; a paper sent as "ques" is moved there.
                if (cPaper.getQuestions() == null) cPaper.setQuestions(cPaper.getQues());
                size = cPaper.getQuestions().size();
                // Re-armed here because `size` was 0 when the bar was last set.
                bottomView.setListenser(OnLineExamActivity.this, curPage, size);
                // Clearing first keeps a repeated load from appending a second copy of every page.
                mViews.clear();
                // Question numbers start at 1, so the third question, at page index 2, is shown as
                // number 3.
                int index = 1;
                for (Question question : cPaper.getQuestions()) {
                    mViews.add(QuestionView.getQuestionView(question, index, result, false, false, false, tmpExamMap,
                            false, OnLineExamActivity.this, question.getScore()));
                    index++;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLeftClick(int pos, int total) {
        // `pos` is the target page chosen by the bottom bar; `setCurrentItem` then fires
        // `onPageSelected`, which re-arms the bar.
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
        // The questions are copied into an `ArrayList`, a list type the intent extra accepts.
        intent.putExtra(ExamMenuActivity.Intent_ExamMenuActivity_Questions, new ArrayList<>(cPaper.getQuestions()));
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used in `onMenuClick`. A missing position extra falls back
        // to the current page.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            curPage = data.getIntExtra("Intent_AnswerExamActivity_position", curPage);
            mViewPager.setCurrentItem(curPage);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.online_exam_layout;
    }
}
