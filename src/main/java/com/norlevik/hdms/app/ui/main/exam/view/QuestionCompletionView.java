/*
 * Shows a fill-in-the-blank question either as editable numbered blanks or as a read-only result,
 * and moves typed blanks between a per-question SparseArray store and a string answers map.
 * setQuestion builds the question text from its subs and hands it to the head layout. It then
 * picks result mode, where the answer layout is shown and the blanks are filled from your answer,
 * or edit mode, where the blanks are restored from and written back to the store. The store is a
 * map owned by the caller and keyed "data(<id>)", and putBlanks and takeBlanks convert it to and
 * from the answers map.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.QuestionSub;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.UnderLineEditText;
import com.norlevik.hdms.app.ui.widget.question.QuestionCustomHeadLayout;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends QuestionRelativeLayout so the inherited disable flag decides whether the length warning
 * dialog is shown.
 */
public class QuestionCompletionView extends QuestionRelativeLayout {

    private Question question;

    private QuestionCustomHeadLayout questionCustomerHead;

    private LinearLayout questionGapFillLayout;

    private QuestionAnswerResultLayout questionGapAnswerLayout;

    public QuestionCompletionView(Context context) {
        this(context, null);
    }

    public QuestionCompletionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initView, because its findViewById lookups need the inflated
        // children.
        View.inflate(context, R.layout.question_gap_fill_layout, this);

        initView();
    }

    private void initView() {
        this.questionCustomerHead = (QuestionCustomHeadLayout) findViewById(R.id.question_customer_head);
        this.questionGapFillLayout = (LinearLayout) findViewById(R.id.question_gap_fill_layout);
        this.questionGapAnswerLayout = (QuestionAnswerResultLayout) findViewById(R.id.question_gap_answer_layout);
    }

    public void setQuestion(final Question question, final boolean needChangeTitle, final int index, final Map<String, String> callBackAnswers, boolean appendRightText, boolean changeBgColor, final boolean useEid,
                            boolean showEvaResult, Map<String, SparseArray<String>> manager,float score) {
        this.question = question;
        String des = "";
        // Gets or creates this question's blank store and puts it back in the map, so edits made
        // through setItem land in the same SparseArray that putBlanks later reads.
        SparseArray<String> strings = manager.get("data(" + question.getId() + ")");
        if(strings == null) {
            strings = new SparseArray<String>();
        }
        manager.put("data(" + question.getId() + ")", strings);
        // Text subs add their text and blank subs add their getInxStr marker, in sub order, so the
        // header reads as the sentence with its gaps marked.
        for (QuestionSub questionSub : question.getSubs()) {
            if (questionSub.getType().equalsIgnoreCase("text")) {
                des += questionSub.getText();
            } else if (questionSub.getType().equalsIgnoreCase("blank")) {
                des += questionSub.getInxStr();
            }
        }
        question.setDes1(StrUtils.htmlsmtl(des));
        questionCustomerHead.setQuestion(question, needChangeTitle, index);
        // Result mode is chosen when any one of the three flags is set; otherwise the blanks stay
        // editable and are backed by the store.
        if (appendRightText || changeBgColor || question.isShowKpoint()) {
            questionGapAnswerLayout.setVisibility(VISIBLE);
            questionGapAnswerLayout.setQuestion(question, appendRightText, changeBgColor, showEvaResult, "", "", true,score);
            setItemAnswer();
        } else {
            questionGapAnswerLayout.setVisibility(GONE);
            setItem(strings);
        }
    }

    /**
     * Builds one row per blank, for indexes 0 to getCsize()-1, with the index circle in _C8C7CC.
     * Each edit text's tag holds its blank index, so the watcher writes to the matching
     * SparseArray slot.
     */
    private void setItem(final SparseArray<String> manager) {
        this.questionGapFillLayout.removeAllViews();
        for (int j = 0; j < question.getCsize(); j++) {
            RelativeLayout item = (RelativeLayout) View.inflate(StateApplication.getContext(),
                    R.layout.question_gap_fill_item_layout, null);
            RoundTextView indexView = (RoundTextView) item.findViewById(R.id.question_gap_fill_item_index);
            indexView.setCircle();
            indexView.setBackgroundColor(getResources().getColor(R.color._C8C7CC));
            indexView.setTextColor(getResources().getColor(R.color.white));
            // Numbers are 1-based for display, while tags and store keys stay 0-based.
            indexView.setText(j + 1 + "");

            final UnderLineEditText editText = (UnderLineEditText) item.findViewById(R.id.question_gap_fill_item_content);
            editText.setTag(j);
            // The stored value is restored before the watcher is attached, so restoring an answer
            // does not pass through the watcher or mark the question as not submitted.
            String string = manager.get(j);
            if (string != null) {
                editText.setText(string);
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each blank accepts at most 1300 characters
                    if (s.toString().length()>1300){
                        // Setting the cut text fires afterTextChanged again with exactly 1300
                        // characters, and that nested call is what stores the value and clears the
                        // submitted flag; this call just returns.
                        String newstr=editText.getText().toString().substring(0,1300);
                        editText.setText(newstr);
                        if (!disable){
                            // The dialog needs the context to be a BaseActivity for its fragment
                            // manager, and it is shown only while the view is not disabled.
                            SimpleDialogFragment.createBuilder(getContext(),((BaseActivity)getContext()).getSupportFragmentManager()).setTitle("提示").setMessage("最多输入1300字").setPositiveButtonText("确定").show();
                        }
                        return;
                    }
                    int position = (int) editText.getTag();
                    // Any edit, including clearing a blank to an empty string, marks the question
                    // as not yet submitted.
                    manager.put(position, s == null ? "" : s.toString());
                    question.setHasSubmit(false);
                }
            });
            this.questionGapFillLayout.addView(item);
        }
    }

    /**
     * Shows the blanks read-only: each row holds your answer for that index, and its number uses
     * _009B3F when it equals the correct answer ignoring case, else _D8001F. For correct
     * "A||*|*||b" and yours "a||*|*||c", blank 1 matches and blank 2 does not, while a third blank
     * with no entry in either list counts as not matching and shows empty text.
     */
    private void setItemAnswer() {
        this.questionGapFillLayout.removeAllViews();
        List<String> currentAnswserList = splitGapAnswer(question.getCorrectAnswer());
        List<String> yourAnswerList = splitGapAnswer(question.getYourAnswer());
        for (int j = 0; j < question.getCsize(); j++) {
            RelativeLayout item = (RelativeLayout) View.inflate(StateApplication.getContext(),
                    R.layout.question_gap_fill_item_layout, null);
            RoundTextView indexView = (RoundTextView) item.findViewById(R.id.question_gap_fill_item_index);
            indexView.setCircle();
            if (currentAnswserList.size() > j && yourAnswerList.size() > j && currentAnswserList.get(j).equalsIgnoreCase(yourAnswerList.get(j))) {
                indexView.setBackgroundColor(getResources().getColor(R.color._009B3F));
            } else {
                indexView.setBackgroundColor(getResources().getColor(R.color._D8001F));
            }
            indexView.setTextColor(getResources().getColor(R.color.white));
            indexView.setText(j + 1 + "");
            UnderLineEditText editText = (UnderLineEditText) item.findViewById(R.id.question_gap_fill_item_content);
            editText.setTag(j);
            editText.setClickable(false);
            editText.setEnabled(false);
            editText.setText(yourAnswerList.size() > j ? yourAnswerList.get(j) : "");
            this.questionGapFillLayout.addView(item);
        }
    }

    /**
     * Puts the blanks typed in the fill-in questions' views (kept per blank in the map given to
     * setQuestion) into the answers as "data(<id>)", joined with the separator "||*|*||" that the
     * unfinished list, the hand-in and the result screen read.
     */
    public static void putBlanks(List<Question> questions, Map<String, SparseArray<String>> manager, Map<String, String> answers) {
        // Questions with no store entry, or of a type other than "4", are left out of the answers.
        // Missing slots become empty strings, so with getCsize() 3 and only blank index 1 typed as
        // "x" the answer is "||*|*||x||*|*||".
        for (Question question : questions) {
            SparseArray<String> blanks = manager.get("data(" + question.getId() + ")");
            if (blanks != null && question.getType().equalsIgnoreCase("4")) {
                List<String> values = new ArrayList<>();
                for (int j = 0; j < question.getCsize(); j++) {
                    values.add(blanks.get(j, ""));
                }
                answers.put("data(" + question.getId() + ")", TextUtils.join("||*|*||", values));
            }
        }
    }

    /**
     * The other way: fill-in answers kept in the answers give back the blanks that their views
     * show again.
     */
    public static void takeBlanks(List<Question> questions, Map<String, String> answers, Map<String, SparseArray<String>> manager) {
        for (Question question : questions) {
            String value = answers.get("data(" + question.getId() + ")");
            if (value != null && question.getType().equalsIgnoreCase("4")) {
                SparseArray<String> blanks = new SparseArray<>();
                // The limit -1 keeps trailing empty blanks, so "x||*|*||" gives two slots, "x" and
                // "". The new SparseArray replaces any store already held for that question.
                String[] values = value.split("\\|\\|\\*\\|\\*\\|\\|", -1);
                for (int j = 0; j < values.length; j++) {
                    blanks.put(j, values[j]);
                }
                manager.put("data(" + question.getId() + ")", blanks);
            }
        }
    }

    // Gap answers are joined with the separator "||*|*||"
    private static List<String> splitGapAnswer(String value) {
        // A null or empty value gives an empty list. Unlike takeBlanks, this split drops trailing
        // empty parts, so "a||*|*||" yields one entry, and the missing index then shows empty in
        // setItemAnswer.
        List<String> resultList = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return resultList;
        }
        String[] sp = value.split("\\|\\|\\*\\|\\*\\|\\|");
        for (String aSp : sp) {
            resultList.add(aSp);
        }
        return resultList;
    }
}
