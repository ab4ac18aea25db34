/*
 * Fill-in question view made of a header, an editor with a character counter, and a result panel
 * for review. setQuestion drives everything. In answer mode it restores the stored answer from the
 * shared questionMap, and a text watcher writes every edit back under a "data(...)" key. In review
 * mode the editor is locked and the result panel is shown. When type is 1 and the theme does not
 * allow copying, long press, selection handles and the copy menu are turned off, so setType must
 * be called before setQuestion.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.question.QuestionCustomHeadLayout;

import java.lang.reflect.Field;
import java.util.Map;

public class GapFillView extends QuestionRelativeLayout {

    private QuestionCustomHeadLayout questionCustomerHead;
    private EditText questionEdit;
    private QuestionAnswerResultLayout questionEditAnswerLayout;
    private Question question;
    private TextView questionTip;
    private TextView questionLimit;
    /**
     * Read only inside setQuestion; the value 1 turns on the copy restrictions.
     */
    private int type;

    public GapFillView(Context context) {
        this(context, null);
    }

    public GapFillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GapFillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into this view before bindView looks up its children, so those
        // ids must exist in question_answer_layout.
        View.inflate(context, R.layout.question_answer_layout, this);
        bindView();
    }

    private void bindView() {
        questionCustomerHead = (QuestionCustomHeadLayout) findViewById(R.id.question_customer_head);
        questionEdit = (EditText) findViewById(R.id.question_edit);
        questionEditAnswerLayout = (QuestionAnswerResultLayout) findViewById(R.id.question_edit_answer_layout);
        questionTip = (TextView) findViewById(R.id.question_tip);
        questionLimit = (TextView) findViewById(R.id.question_limit);
    }

    /**
     * Answers live in questionMap, which is shared with the caller; this view reads and writes it
     * but does not own it. isPage and index go only to the header.
     */
    public void setQuestion(final Question question, final boolean isPage, final int index,
                                    final Map<String, String> questionMap, boolean showAnswer, boolean showRightOrWrong, final boolean useEid,
                                    boolean postResult, float score) {
        this.question = question;
        questionCustomerHead.setQuestion(question, isPage,  index);

        if (type == 1){
            ThemeConfigs configs = ThemeConfigs.getThemeConfigs();
            // A missing theme config counts as copying not allowed.
            if (configs == null || !configs.isSupportCopy()){
                questionEdit.setLongClickable(false);
                // On every press the editor's insertion and selection handles are switched off
                // again. Returning false lets normal touch handling, such as cursor placement,
                // continue.
                questionEdit.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction()== MotionEvent.ACTION_DOWN){
                            setInsertionDisabled(questionEdit);
                        }
                        return false;
                    }
                });
                // Returning false from onCreateActionMode cancels the selection action mode, so no
                // cut, copy or paste menu appears.
                questionEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }
                });
            }
        }

        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText fires this watcher again with the 1300-character text, which then passes
                // the check and stores it; the first pass then stores the editor's current, trimmed
                // text as well.
                if (s.toString().length() > 1300){
                    // The text is cut to its first 1300 characters, so pasting 1500 characters
                    // leaves 1300.
                    String subStr = questionEdit.getText().toString().substring(0, 1300);
                    questionEdit.setText(subStr);

                    if (!disable){
                        // The dialog needs the view's context to be a BaseActivity, or the cast
                        // throws. When disable is true, the dialog is skipped.
                        SimpleDialogFragment.createBuilder(getContext(), ((BaseActivity) getContext()).getSupportFragmentManager())
                                .setTitle("提示")
                                .setMessage("最多输入1300字")
                                .setPositiveButtonText("确定")
                                .show();
                    }
                }
                // The counter shows the current length against the limit, such as "42/1300".
                questionLimit.setText(questionEdit.getText().toString().length() + "/1300");
                // The key uses eid or id depending on useEid; the answer lookup further down must
                // build the same key, or stored answers won't restore.
                if (questionEdit.isEnabled()) {
                    questionMap.put("data("+(useEid ? question.getEid() : question.getId()) + ")", questionEdit.getText().toString());
                    // Any stored edit sets hasSubmit back to false.
                    question.setHasSubmit(false);
                }
            }
        });
        // Review mode is read-only; the editor is disabled before setText, so the watcher does not
        // write the shown answer into the map.
        if (showAnswer || showRightOrWrong || question.isShowKpoint()) {
            questionTip.setVisibility(GONE);
            questionEditAnswerLayout.setVisibility(VISIBLE);
            questionLimit.setVisibility(GONE);
            questionEdit.setEnabled(false);
            questionEdit.setText(question.getYourAnswer());
            questionEdit.setClickable(false);
            // With postResult the editor is hidden, and the result panel alone shows the answer
            // through its short setQuestion form. Otherwise the answer stays visible in the
            // disabled editor, above the full result with the score.
            if (postResult){
                questionEdit.setVisibility(GONE);
                questionEditAnswerLayout.setQuestion(question, "", "");
            } else {
                questionEdit.setVisibility(VISIBLE);
                questionEditAnswerLayout.setQuestion(question, showAnswer, showRightOrWrong, postResult, "", "", score);
            }
        } else {
            // This uses the same key format as the watcher, so an answer typed earlier is
            // restored. With no entry, the editor keeps its current text.
            String answer = questionMap.get("data("+(useEid ? question.getEid() : question.getId()) + ")");
            if (answer != null) {
                questionEdit.setText(answer);
            }
            questionLimit.setVisibility(VISIBLE);
            questionEditAnswerLayout.setVisibility(GONE);
            // Answer mode re-enables the editor, which an earlier review binding may have
            // disabled.
            questionEdit.setEnabled(true);
            questionTip.setVisibility(VISIBLE);
        }
    }

    /**
     * Reaches the editor's private state by reflection: TextView's mEditor field, then the
     * Editor's insertion and selection controller flags, both set to false so no cursor or
     * selection handles appear. If any field or class is absent, the exception is printed and
     * nothing further is changed.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored only; it has no effect on a question that is already bound.
     */
    public void setType(int type){
        this.type = type;
    }
}
