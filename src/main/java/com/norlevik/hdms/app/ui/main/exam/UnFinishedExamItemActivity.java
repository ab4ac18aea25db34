/*
 * Lists the questions of a paper that have no real answer in the answer map, and reports the
 * user's choice back to the calling activity. bindView finds the views and the submit listener,
 * initView attaches an adapter over the shared mDataArray, and refreshData rebuilds that array
 * from the Intent's paper and answers. Tapping a row returns back type 1 with the question's
 * position in the whole paper. Confirming the dialog returns back type 2, and the caller then
 * performs the submission.
 */
package com.norlevik.hdms.app.ui.main.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.adapter.UnFinishedItemAdapter;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 未完成题目列表页面
 */

public class UnFinishedExamItemActivity extends BaseActivity {
    public static final String Intent_UnFinishedExamItemActivity_question = "Intent_UnFinishedExamItemActivity_question";
    public static final String Intent_UnFinishedExamItemActivity_evaName = "Intent_UnFinishedExamItemActivity_evaName";
    public static final String Intent_UnFinishedExamItemActivity_result = "Intent_UnFinishedExamItemActivity_result";
    public static final String Intent_UnFinishedExamItemActivity_submitUrl = "Intent_UnFinishedExamItemActivity_submitUrl";

    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView unfinishExamDetailSubmitLayout;
    private ListView mListView;

    private String title;
    /**
     * Shared by the adapter and the click listener, so a row position indexes this list directly.
     */
    private List<Question> mDataArray = new ArrayList<>();
    private CPaper cPaper;
    private UnFinishedItemAdapter mAdapter;
    //测评信息
    private HashMap<String, String> result;
    //提交接口
    private String submitUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra(Intent_UnFinishedExamItemActivity_evaName);
        setTitle(title == null ? "" : title);
        // initView uses mListView, so bindView must already have assigned it.
        mAdapter = new UnFinishedItemAdapter(this, R.layout.unfinish_item_layout, mDataArray);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Sends the question's position among all questions, which refreshData stored, not
                // the row position. For example, if questions 0 and 2 are unanswered, tapping the
                // second row returns 2.
                intent.putExtra("Intent_AnswerExamActivity_position", mDataArray.get(position).getIndex());
                intent.putExtra("Intent_AnswerExamActivity_BackType",1);
                UnFinishedExamItemActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });
        applyTheme();
        super.initView();
    }

    @Override
    protected void bindView() {
        // Binds the submit button and list; the button only opens a confirmation dialog.
        unfinishExamDetailSubmitLayout = (RoundTextView) findViewById(R.id.unfinish_detail_submit_layout);
        mListView = (ListView) findViewById(R.id.unfinish_detail_listview);
        unfinishExamDetailSubmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Both extras are re-read on each refresh and must be present, because the loop
        // dereferences them.
        result = (HashMap<String, String>) getIntent().getSerializableExtra(Intent_UnFinishedExamItemActivity_result);
        cPaper = (CPaper) getIntent().getSerializableExtra(Intent_UnFinishedExamItemActivity_question);
        mDataArray.clear();
        // Counts every question in paper order, answered or not, so setIndex records the
        // full-paper position.
        int index = 0;

        for (Question question : cPaper.getQues()) {
            String questionId = String.valueOf(question.getId());
            // Answers are keyed as "data(" plus the question id plus ")".
            String value = result.get("data(" + questionId + ")");

            // A question counts as unanswered if its value is missing or empty, or holds nothing
            // but "||*|*||" separators. For example, "||*|*||||*|*||" reduces to empty and counts
            // as unanswered, while "A||*|*||" keeps "A" and counts as answered.
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.replaceAll("\\|\\|\\*\\|\\*\\|\\|", ""))) {
                question.setIndex(index);
                mDataArray.add(question);
            }
            index++;
        }
        mAdapter.replaceAll(mDataArray);
    }

    private void submit() {
        // Request code 200 ties this dialog to the check in onPositiveButtonClicked.
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("提示").setMessage("确定交卷？").setPositiveButtonText("确定").setNegativeButtonText("取消").setRequestCode(200).show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        // Other request codes are left to the base class call above.
        if (requestCode == 200) {
        	//将交卷的动作传递给作答页面处理
            Intent intent = new Intent();
            // Back type 2 carries no position extra; that is how the caller tells it apart from a
            // question pick.
            intent.putExtra("Intent_AnswerExamActivity_BackType", 2);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected String willFinishSelfFilter() {
        return "Finish_ACTION_Intent_filter_exam";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.unfinished_detail_layout;
    }
}
