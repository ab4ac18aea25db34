/*
 * Lists the questions of an evaluation paper whose answers are still missing or incomplete, and
 * blocks submission while a required one is among them. refreshData reads the answer map and the
 * paper from the launching intent. It keeps each question whose "data(eid)" entry is empty once
 * literal "||*|*||" markers are stripped, or, for type "100", holds fewer characters than the
 * question has items. Tapping a row returns that question's index as the result and closes the
 * screen. The submit button reruns the same test on required questions only and, when all pass,
 * starts SubmitCycleEvaActivity with the title, paper eid and answer map.
 */
package com.norlevik.hdms.app.ui.main.cycleeva;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class UnFinishedCycleEvaItemActivity extends BaseActivity {

    /**
     * Extra key for the answer map, a HashMap keyed by "data(" + question eid + ")"; refreshData
     * casts it without a check.
     */
    public static final String Intent_UnFinishedCycleEvaItemActivity_result="Intent_UnFinishedCycleEvaItemActivity_result";
    public static final String Intent_UnFinishedCycleEvaItemActivity_evaName="Intent_UnFinishedCycleEvaItemActivity_evaName";
    public static final String Intent_UnFinishedCycleEvaItemActivity_question="Intent_UnFinishedCycleEvaItemActivity_question";
    /**
     * Filled in refreshData from the intent; submit reads it and cPaper, so submit depends on
     * refreshData having run first.
     */
    private HashMap<String,String> result;
    private CPaper cPaper;
    private String title;
    /**
     * The same list object is handed to the adapter, so the item listener can look up the tapped
     * row by its position.
     */
    private List<Question> mDataArray=new ArrayList<>();
    private UnFinishedItemAdapter mAdapter;
    private RelativeLayout topView;
    private TextView des;
    private ListView mListView;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView unfinishExamDetailSubmitLayout;

    /**
     * Walks the questions in paper order and stops at the first required one that fails, showing a
     * single prompt; nothing is submitted in that case.
     */
    private void submit(){
        for (Question question : cPaper.getQuestions()) {
            /**
             * 必答题未完成提示
             */
            String value = result.get("data(" + question.getEid() + ")");
            // An answer made only of "||*|*||" markers counts as empty, e.g. "||*|*||||*|*||"
            // strips to "". Non-required questions pass even when empty.
            if ((TextUtils.isEmpty(value) || TextUtils.isEmpty(value.replaceAll("\\|\\|\\*\\|\\*\\|\\|",""))) && question.isRequired()){
                SimpleDialogFragment.createBuilder(
                        UnFinishedCycleEvaItemActivity.this, getSupportFragmentManager()).
                        setTitle("提示").
                        setMessage("有必答题没有完成，请完成").
                        setPositiveButtonText("确定").
                        show();
                return;
            }
            // Reached for a required question only with a non-empty value, because an empty
            // required answer already returned above. For type "100" each item must contribute one
            // character: 3 items with stripped value "ab" gives 3 > 2, so it still counts as
            // incomplete.
            if (question.getType().equalsIgnoreCase("100") && question.isRequired()){
                if (question.getItems().size() > value.replaceAll("\\|\\|\\*\\|\\*\\|\\|", "").length()){
                    SimpleDialogFragment.createBuilder(
                            UnFinishedCycleEvaItemActivity.this, getSupportFragmentManager()).
                            setTitle("提示").
                            setMessage("有必答题没有完成，请完成").
                            setPositiveButtonText("确定").
                            show();
                    return;
                }
            }
        }

        // The answer map is passed on unchanged, and the eid sent is the paper's, not a
        // question's.
        Intent intent = new Intent(UnFinishedCycleEvaItemActivity.this, SubmitCycleEvaActivity.class);
        intent.putExtra("Intent_SubmitCycleEvaActivity_evaName", title);
        intent.putExtra("Intent_SubmitCycleEvaActivity_eid", cPaper.getEid());
        intent.putExtra("Intent_SubmitCycleEvaActivity_result", result);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        unfinishExamDetailSubmitLayout = (RoundTextView) findViewById(R.id.unfinish_detail_submit_layout);
        topView= (RelativeLayout) findViewById(R.id.unfinish_detail_top_view);
        des= (TextView) findViewById(R.id.unfinish_detail_des);
        mListView= (ListView) findViewById(R.id.unfinish_detail_listview);

        unfinishExamDetailSubmitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void initView() {
        title=getIntent().getStringExtra(Intent_UnFinishedCycleEvaItemActivity_evaName);
        setTitle(title==null?"":title);

        mAdapter=new UnFinishedItemAdapter(this,R.layout.unfinish_item_layout,mDataArray);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The result carries the question's position in the full paper rather than the row
                // number, so the caller can jump to that question.
                Intent intent = new Intent();
                intent.putExtra("Intent_AnswerCycleEvaActivity_position",mDataArray.get(i).getIndex());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        applyTheme();
        // The hint text takes the top view's place on this screen.
        topView.setVisibility(View.GONE);
        des.setText("以下列表是您没有完成的题目；必答题必须要完成，非必答题可以选择完成；您可以点击列表跳转到对应的题目继续答题。");
        des.setTextColor(getResources().getColor(R.color._F49E06));
        des.setTextSize(13);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Both extras are re-read on each call, then the list is rebuilt in place so the adapter
        // keeps the same backing object.
        result = (HashMap<String, String>) getIntent().getSerializableExtra(Intent_UnFinishedCycleEvaItemActivity_result);
        cPaper = (CPaper) getIntent().getSerializableExtra(Intent_UnFinishedCycleEvaItemActivity_question);
        mDataArray.clear();
        // Counts every question, kept or not, so a kept question's index is its position in the
        // paper: if only the third question is unanswered it gets index 2.
        int index=0;
        for (Question question : cPaper.getQuestions()) {
            // Sets the flag on every question so the row adapter shows the required or optional
            // label.
            question.setEvaOrCycleEva(true);
            String value = result.get("data("+question.getEid()+")");
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.replaceAll("\\|\\|\\*\\|\\*\\|\\|",""))){
                question.setIndex(index);
                mDataArray.add(question);
            }
            else{
                // A non-empty answer is kept only for type "100" when it is short of one character
                // per item; other types with any content are treated as done.
                if (question.getType().equalsIgnoreCase("100")){
                    if (question.getItems().size()>value.replaceAll("\\|\\|\\*\\|\\*\\|\\|", "").length()){
                        question.setIndex(index);
                        mDataArray.add(question);
                    }
                }
            }
            index++;
        }
        mAdapter.replaceAll(mDataArray);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.unfinished_detail_layout;
    }
}
