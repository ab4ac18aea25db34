/*
 * Runs one exam sitting against a per-exam token and API server. refreshData checks the start
 * limit and then loads the paper, and showPaper builds a page per question, first restoring any
 * answers kept locally for this paper. Answers live in result and blank-filling scratch lives in
 * tmpExamMap, both shared with the question views; QuestionCompletionView.putBlanks moves the
 * scratch into result before the answers leave the screen or are kept. The unfinished list replies
 * with either a page or a confirmation, and a confirmation starts submit, which sends the answers,
 * hands the paper in and clears local copies on success.
 */
package com.norlevik.hdms.app.ui.main.exam;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.CPaperV_4;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.adapter.ViewPagerAdapter;
import com.norlevik.hdms.app.ui.main.QuestionView;
import com.norlevik.hdms.app.ui.main.exam.listener.OnQuestionAnsweredListener;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionCompletionView;
import com.norlevik.hdms.app.ui.widget.AnswerExamBottomView;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试作答: checks the start limit, loads the paper by token, one page per question; answers are
 * keyed "data(<question id>)" and sent, then the paper is handed in, from the unfinished list.
 * Closed unfinished, it keeps the answers and the paper under the exam's id for the detail screen.
 */
public class AnswerExamActivity extends BaseActivity implements AnswerExamBottomView.OnAnswerExamBottomViewClickListenser, OnQuestionAnsweredListener {

    private AnswerExamBottomView bottomView;
    private ViewPager mViewPager;
    private List<View> mViews = new ArrayList<View>();
    private ViewPagerAdapter mAdapter;
    private int curPage;
    private int size;

    private String title;
    /**
     * Token and apiServer go with every request here, from the start limit check to the hand-in.
     */
    private String token;
    private String apiServer;
    /**
     * Local copies are keyed by this eid with the ANSWERS_ and SUBMIT_ prefixes, while the
     * unfinished-exam entry is keyed by examId.
     */
    private String paperEid;
    private String examId;
    /**
     * Set only after a successful hand-in, so that onPause no longer keeps the answers.
     */
    private boolean handedIn;
    /**
     * Once set, it stays true, so a later keepUnfinished from onPause still records the failure.
     */
    private boolean submitFail;
    private boolean autoPage;
    private CPaper cPaper;
    private HashMap<String, String> result = new HashMap<String, String>();
    private Map<String, SparseArray<String>> tmpExamMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("Intent_AnswerExamActivity_examName");
        token = getIntent().getStringExtra("Intent_AnswerExamActivity_Token");
        apiServer = getIntent().getStringExtra("Intent_AnswerExamActivity_Api_server");
        paperEid = getIntent().getStringExtra("Intent_AnswerExamActivity_Paper_eid");
        examId = getIntent().getStringExtra("Intent_AnswerExamActivity_examId");
        autoPage = getIntent().getBooleanExtra("Intent_AnswerExamActivity_AutoPage", false);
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
                if (cPaper == null) return;
                // Blanks are folded into result first so the unfinished list sees them.
                QuestionCompletionView.putBlanks(cPaper.getQues(), tmpExamMap, result);
                Intent intent = new Intent(AnswerExamActivity.this, UnFinishedExamItemActivity.class);
                intent.putExtra(UnFinishedExamItemActivity.Intent_UnFinishedExamItemActivity_question, cPaper);
                intent.putExtra(UnFinishedExamItemActivity.Intent_UnFinishedExamItemActivity_evaName, title);
                intent.putExtra(UnFinishedExamItemActivity.Intent_UnFinishedExamItemActivity_result, result);
                // Request 102 lets onActivityResult treat back type 2 as a hand-in.
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    protected void initView() {
        mAdapter = new ViewPagerAdapter(mViews);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                curPage = i;
                bottomView.setListenser(AnswerExamActivity.this, curPage, size);
            }
        });
        mViewPager.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().getStartExamLimit(token, apiServer, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // A refused start ends the screen before any paper exists, so onPause keeps
                // nothing; when there is no error text, a default message is shown.
                if (!netResult.isSuccess()) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(netResult.getErrorMessage() == null ? "无法开始考试" : netResult.getErrorMessage());
                    finish();
                    return;
                }
                ApiManager.getInstance().getExamPaper(token, apiServer, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult paperResult) {
                        dismissProgressDialog();
                        if (checkNetWork(paperResult)) {
                            // The paper is taken from the CPaperV_4 result through getRet.
                            cPaper = ((CPaperV_4) paperResult.getObject()).getRet();
                            showPaper();
                        }
                    }
                });
            }
        });
    }

    private void showPaper() {
        size = cPaper.getQues().size();
        bottomView.setListenser(this, curPage, size);
        mViews.clear();
        LocalData kept = LocalDataDaoImpl.getInstance().findByEid("ANSWERS_" + paperEid);
        // Answers are restored only into an empty map, so a second showPaper does not overwrite
        // answers already given; takeBlanks then rebuilds the blank scratch from the restored
        // answers. For example, three answers kept when the screen closed come back here the next
        // time the same paper opens.
        if (kept != null && result.isEmpty()) {
            result.putAll(JSON.parseObject(kept.getJsonStr(), new TypeReference<HashMap<String, String>>() {}));
            QuestionCompletionView.takeBlanks(cPaper.getQues(), result, tmpExamMap);
        }
        int index = 1;
        for (Question question : cPaper.getQues()) {
            // Unlike the eva screen, this passes itself as the answered listener, which drives
            // auto paging.
            mViews.add(QuestionView.getQuestionView(question, index, result, false, false, false, tmpExamMap,
                    false, false, this, question.getScore(), this));
            index++;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With auto paging on, an answered question moves on to the next one.
     */
    @Override
    public void onQuestionAnswered() {
        // With five questions, an answer at index 3 moves to index 4, while an answer at index 4,
        // the last, stays where it is.
        if (autoPage && curPage < size - 1) {
            mViewPager.setCurrentItem(curPage + 1);
        }
    }

    private void submit() {
        startProgressDialog("提交中", false);
        // Answers are sent first, and the paper is handed in only if that succeeds; a failure at
        // either step goes to submitFailed.
        ApiManager.getInstance().answerExam(token, apiServer, result, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (!netResult.isSuccess()) {
                    submitFailed(netResult);
                    return;
                }
                ApiManager.getInstance().submitExam(token, apiServer, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult submitResult) {
                        if (!submitResult.isSuccess()) {
                            submitFailed(submitResult);
                            return;
                        }
                        dismissProgressDialog();
                        // handedIn is set before backToDetail finishes the screen, so onPause
                        // skips keeping the answers.
                        handedIn = true;
                        // All three local records of this sitting are removed: the unfinished
                        // entry and both answer copies.
                        LocalDataDaoImpl.getInstance().deleteByEid(examId);
                        LocalDataDaoImpl.getInstance().deleteByEid("ANSWERS_" + paperEid);
                        LocalDataDaoImpl.getInstance().deleteByEid("SUBMIT_" + paperEid);
                        ToastUtil.showShortToast("交卷成功");
                        backToDetail();
                    }
                });
            }
        });
    }

    /**
     * The answers are kept under "SUBMIT_" plus the paper eid, which the detail screen sends again.
     */
    private void submitFailed(NetResult netResult) {
        dismissProgressDialog();
        // Set before keepUnfinished so that the entry it writes records the failure as true.
        submitFail = true;
        keep("SUBMIT_" + paperEid, result);
        keepUnfinished();
        ToastUtil.showShortToast(netResult.getErrorMessage() == null ? "交卷失败" : netResult.getErrorMessage());
    }

    /**
     * Keeps the answers under "ANSWERS_" plus the paper eid, which showPaper restores, and under
     * the exam's id the paper not handed in and whether its hand-in failed, which the detail screen
     * reads to offer 继续考试 or to send the answers again.
     */
    private void keepUnfinished() {
        // Blanks are folded into result so the kept answers include them.
        QuestionCompletionView.putBlanks(cPaper.getQues(), tmpExamMap, result);
        keep("ANSWERS_" + paperEid, result);
        HashMap<String, String> entry = new HashMap<>();
        entry.put("unSubmitPaperEid", paperEid);
        // The flag is stored as the text true or false inside the entry map.
        entry.put("submitFail", String.valueOf(submitFail));
        keep(examId, entry);
    }

    private static void keep(String eid, Object value) {
        LocalData data = new LocalData();
        data.setEid(eid);
        data.setJsonStr(JSON.toJSONString(value));
        // The record keyed by eid is passed to sync; findByEid reads it back and deleteByEid
        // removes it.
        LocalDataDaoImpl.getInstance().sync(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells a closing screen from one that only goes to the background, as when
        // the unfinished list opens on top; a paper not yet loaded, or already handed in, is not
        // kept.
        if (isFinishing() && cPaper != null && !handedIn) {
            keepUnfinished();
        }
    }

    private void backToDetail() {
        Intent intent = new Intent(Finish_ACTION);
        // Broadcasts with the exam filter, the value this screen's own willFinishSelfFilter
        // returns, then finishes.
        intent.putExtra(Finish_ACTION_Intent_filter, Finish_ACTION_Intent_filter_exam);
        sendBroadcast(intent);
        finish();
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
        intent.putExtra(ExamMenuActivity.Intent_ExamMenuActivity_Questions, new ArrayList<>(cPaper.getQues()));
        // Request 101 means the reply is read as a page position; the copy to ArrayList is needed
        // because putExtra takes a Serializable.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // Back type 2 from the unfinished list confirms the hand-in; otherwise go to the position.
        if (requestCode == 102 && data.getIntExtra("Intent_AnswerExamActivity_BackType", 1) == 2) {
            submit();
        } else {
            // When the reply has no position, the current page stays.
            curPage = data.getIntExtra("Intent_AnswerExamActivity_position", curPage);
            mViewPager.setCurrentItem(curPage);
        }
    }

    @Override
    protected String willFinishSelfFilter() {
        return Finish_ACTION_Intent_filter_exam;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.answer_exam_layout;
    }
}
