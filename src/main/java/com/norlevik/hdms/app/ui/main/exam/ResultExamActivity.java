/*
 * Shows a finished exam read-only as a pager with one page per question, plus a bottom bar for
 * moving between pages. refreshData reads the ExamResult from the Intent, builds each page with
 * QuestionView.getQuestionView, refills mViews, and notifies the adapter that was built from it.
 * curPage and size are shared between the pager listener, the bottom bar callbacks and the menu
 * round trip. The menu opens ExamMenuActivity with request code 101, and the position it returns
 * jumps the pager to that question.
 */
package com.norlevik.hdms.app.ui.main.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.adapter.ViewPagerAdapter;
import com.norlevik.hdms.app.ui.main.QuestionView;
import com.norlevik.hdms.app.ui.widget.AnswerExamBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试结果
 */
public class ResultExamActivity extends BaseActivity implements ISimpleDialogListener, AnswerExamBottomView.OnAnswerExamBottomViewClickListenser {

    public final static String Intent_ResultExamActivity_model = "Intent_ResultExamActivity_model";
    public final static String Intent_ResultExamActivity_examName = "Intent_ResultExamActivity_examName";

    private AnswerExamBottomView examContentBottomLayout;
    private ViewPager mViewPager;
    private List<View> mViews = new ArrayList<View>();
    private ViewPagerAdapter mAdapter;
    /**
     * Index of the page currently shown; the page listener, the bottom bar callbacks and
     * onActivityResult all update it.
     */
    private int curPage;
    /**
     * Number of questions; the bottom bar uses it to work out its bounds.
     */
    private int size;

    private ExamResult examResult;
    /**
     * Answer map and score map shared by every question page.
     */
    private HashMap<String, String> result = new HashMap<String, String>();
    private Map<String, SparseArray<String>> tmpExamMap = new HashMap<>();
    private String title;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra(Intent_ResultExamActivity_examName);

        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }

        initView();
    }

    protected void bindView() {

        examContentBottomLayout = (AnswerExamBottomView) findViewById(R.id.exam_content_bottom_layout);
        mViewPager = (ViewPager)findViewById(R.id.exam_content_viewpager);
    }
    protected void initView() {

        this.mAdapter = new ViewPagerAdapter(mViews);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                curPage = i;
                // Passing the new page index keeps the bottom bar's state in step when the user
                // swipes.
                examContentBottomLayout.setListenser(ResultExamActivity.this, curPage, size);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.exam_content_layout;
    }

    protected void refreshData() {
        super.refreshData();

        examResult = (ExamResult) getIntent().getSerializableExtra(Intent_ResultExamActivity_model);
        // An ExamResult with no questions gives size 0 and an empty pager.
        size = examResult.getQuestions().size();
        examContentBottomLayout.setListenser(this, curPage, size);
        // Questions are numbered from 1 for display, whereas pager positions start at 0.
        int index = 1;
        // The list is cleared before it is refilled, so running refreshData again does not
        // duplicate pages.
        mViews.clear();
        for (Question question : examResult.getQuestions()) {
            // The flags from examResult decide whether each page shows the answer, marks it right
            // or wrong, and shows its value; the question's own score is passed last.
            View questionView = QuestionView.getQuestionView(question, index, this.result, examResult.isShowAnswer(), examResult.isShowRightOrWrong(), examResult.isShowValue(), this.tmpExamMap, false, this, question.getScore());
            mViews.add(questionView);
            index++;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeftClick(int pos, int size) {

        curPage = pos;
        // setCurrentItem also triggers onPageSelected, which sends the new page back to the bottom
        // bar.
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onRightClick(int pos, int size) {

        curPage = pos;
        mViewPager.setCurrentItem(pos);
    }

    @Override
    public void onMenuClick() {

        // The questions are copied into an ArrayList so they can go into the Intent as a
        // Serializable extra.
        ArrayList<Question> qs = new ArrayList<>();
        qs.addAll(examResult.getQuestions());
        Intent intent = new Intent(this, ExamMenuActivity.class);
        intent.putExtra(ExamMenuActivity.Intent_ExamMenuActivity_Questions, qs);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the menu is closed without a selection, resultCode is not RESULT_OK, so data is
        // never read in that case.
        if (resultCode == RESULT_OK && requestCode == 101) {

            // If the extra is missing, the current page is used as the default, leaving the pager
            // where it was.
            curPage = data.getIntExtra("Intent_AnswerExamActivity_position", curPage);
            mViewPager.setCurrentItem(curPage);
        }
    }
}
