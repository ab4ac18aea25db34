/*
 * Lists a questionnaire's questions with the answers from the intent through
 * EvaCheckAnswersAdapter, and hands the answers on to SubmitEvaActivity. onCreate sets the title
 * and calls initView, which reads the paper, the answers and the scratch scores from the intent.
 * The submit listener set in bindView relies on cPaper and result having been filled by then.
 */
package com.norlevik.hdms.app.ui.main.eva;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.eva.adapter.EvaCheckAnswersAdapter;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

import java.util.HashMap;

/**
 * 检查答案: every question of the questionnaire read-only with the given answers; tapping one goes
 * back to it, the button submits.
 */
public class EvaCheckAnswersActivity extends BaseActivity {

    private ListView mListView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView submitTextView;
    private String title;
    private CPaper cPaper;
    private HashMap<String, String> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("Intent_EvaCheckAnswersActivity_evaName");
        setTitle(title);
        initView();
    }

    @Override
    protected void bindView() {
        mListView = (ListView) findViewById(R.id.eva_check_answers_listview);
        submitTextView = (RoundTextView) findViewById(R.id.eva_check_answers_submit);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvaCheckAnswersActivity.this, SubmitEvaActivity.class);
                intent.putExtra(SubmitEvaActivity.Intent_SubmitEvaActivity_evaName, title);
                // Only the paper's eid goes on, not the whole paper, together with the answers and
                // the title; startActivity is used, so no reply comes back here.
                intent.putExtra(SubmitEvaActivity.Intent_SubmitEvaActivity_eid, cPaper.getEid());
                intent.putExtra(SubmitEvaActivity.Intent_SubmitEvaActivity_result, result);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // The paper arrives as a JSON string and is parsed here, unlike the answers and scores,
        // which come as Serializable maps.
        cPaper = JSON.parseObject(getIntent().getStringExtra("Intent_EvaCheckAnswersActivity_Question"), CPaper.class);
        result = (HashMap<String, String>) getIntent().getSerializableExtra("Intent_EvaCheckAnswersActivity_Result");
        HashMap<String, SparseArray<String>> tmpScoreMap = (HashMap<String, SparseArray<String>>) getIntent()
                .getSerializableExtra("Intent_EvaCheckAnswersActivity_TmpScoreMap");
        // The intent type extra defaults to 1 when the caller leaves it out.
        mListView.setAdapter(new EvaCheckAnswersAdapter(this, cPaper.getQuestions(), tmpScoreMap, result,
                getIntent().getIntExtra("Intent_EvaCheckAnswersActivity_IntentType", 1)));
        // Runs after the views are bound, since submitTextView carries the ThemeAnotation for the
        // button title theme.
        applyTheme();
        super.initView();
    }

    @Override
    protected String willFinishSelfFilter() {
        // Shares the eva filter with AnswerEvaActivity.
        return Finish_ACTION_Intent_filter_eva;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.eva_check_answers_layout;
    }
}
