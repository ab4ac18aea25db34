/*
 * Renders a multiple-choice question as tappable rows and keeps the user's picks in a shared
 * result map under the key data(<id or eid>), stored as a sorted string of choice labels.
 * setQuestion is the entry point. It labels the choices, then shows either a read-only answer view
 * colored by the correct and given answers, or the editable list built by setChoiceView with an
 * optional free-text "other" field. Each tap updates the map and rebuilds every row from the
 * Choice objects' selected flags, so the Choice list and the map must stay in step. The answer
 * panel is configured through QuestionAnswerResultLayout, either as a WebView chart or as text.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Choice;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.question.QuestionCustomHeadLayout;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MutipleChoiceView extends QuestionRelativeLayout {

    private QuestionCustomHeadLayout questionCustomerHead;
    private LinearLayout questionMultipleLayout;
    private QuestionAnswerResultLayout questionMultiplechoiceAnswerLayout;

    private TextView questionSinglechoiceOtherLabel;
    private EditText questionSinglechoiceOtherEdit;

    /**
     * Question last passed to setQuestion. setChoiceView and the click handlers read the choices
     * from it, so setQuestion must run before any rebuild.
     */
    private Question question;

    public MutipleChoiceView(Context context) {
        this(context, null);
    }

    public MutipleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutipleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.question_multiplechoice_layout, this);
        bindView();
    }

    private void bindView() {
        questionCustomerHead = findViewById(R.id.question_customer_head);
        questionMultipleLayout = findViewById(R.id.question_multiple_layout);
        questionMultiplechoiceAnswerLayout = findViewById(R.id.question_multiplechoice_answer_layout);

        questionSinglechoiceOtherLabel = findViewById(R.id.question_singlechoice_other_label);
        questionSinglechoiceOtherEdit = findViewById(R.id.question_singlechoice_other_edit);
    }

    /**
     * result is the caller's answer map and is changed in place. useEid picks getEid() over
     * getId() for every key built here. The answer panel appears when showAnswer, showRightOrWrong
     * or the question's kpoint flag is set. In that branch the list is read-only if showAnswer is
     * true and editable otherwise, and the other field is not set up.
     */
    public void setQuestion(final Question question, final boolean showValue, int parentPosition, final Map<String, String> result, boolean showAnswer, boolean showRightOrWrong, final boolean useEid, boolean showEvaResult, float score) {
        this.question = question;
        questionCustomerHead.setQuestion(question, showValue, parentPosition);

        questionMultipleLayout.removeAllViews();

        int position = 0;
        // Gives each choice a display label from its zero-based position through
        // StrUtils.string123ToABC. label2 is only shown on screen, while getLabel() is what gets
        // stored in result.
        for(Choice choice: question.getChoices()) {
            choice.setLabel2(StrUtils.string123ToABC(position));
            position++;
        }

        if (showAnswer || showRightOrWrong || question.isShowKpoint()) {
            // 解析答案入口
            questionMultiplechoiceAnswerLayout.setVisibility(VISIBLE);

            if (showAnswer) {
                setChoiceAnswerView(question);
            } else {
                setChoiceView(result, useEid);
            }

            if (showEvaResult) {
                // Builds a JavaScript call for the chart page with one object per choice. For
                // example, labels A and B with rates 0.4 and 0.6 give
                // javascript:update([{key:'A',value:'0.4'},{key:'B',value:'0.6'},]);
                StringBuilder actionCode = new StringBuilder();
                actionCode.append("javascript:update([");
                for(Choice choice: question.getChoices()) {
                    actionCode.append("{");
                    actionCode.append("key:'" + choice.getLabel() + "'");
                    actionCode.append(",");
                    actionCode.append("value:'" + choice.getRate() + "'");
                    actionCode.append("},");
                }
                actionCode.append("]);");

                questionMultiplechoiceAnswerLayout.setQuestion(question, actionCode.toString(), "file:///android_asset/html/mutilchoice.html");
            } else {
                // Empty actionCode and html leave the chart out, and the panel shows the text
                // results instead.
                questionMultiplechoiceAnswerLayout.setQuestion(question, showAnswer, showRightOrWrong, showEvaResult, "", "", score);
            }
        } else {
            questionMultiplechoiceAnswerLayout.setVisibility(GONE);
            setChoiceView(result, useEid);

            if (question.isEnableOther()) {
                questionSinglechoiceOtherLabel.setText(question.getOtherDes());
                questionSinglechoiceOtherLabel.setVisibility(View.VISIBLE);
                questionSinglechoiceOtherEdit.setVisibility(View.VISIBLE);
                // Text in the other field is stored under data(<id>_other). The key is removed
                // when the field is emptied, so this listener never leaves an empty entry in the
                // map.
                questionSinglechoiceOtherEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty(s))
                            result.put("data(" + (useEid ? question.getEid() : question.getId()) + "_other" + ")", s.toString());
                        else
                            result.remove("data(" + (useEid ? question.getEid() : question.getId()) + "_other" + ")");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any edit to the other field marks the question as not yet submitted.
                        question.setHasSubmit(false);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the editable rows from scratch. It returns the inflated row views in choice order,
     * though setQuestion does not use the return value.
     */
    private List<View> setChoiceView(final Map<String, String> result, final boolean useEid) {
        List<View> viewList = new ArrayList<>();

        questionMultipleLayout.removeAllViews();

        // Marks a choice selected when the stored answer string contains its label, so stored "AC"
        // selects A and C. This loop only sets flags and never clears them, so a deselection must
        // already be reflected in the choice's flag.
        for(String key: result.keySet()) {
            for(Choice choice: question.getChoices()) {
                String value = "data(" + (useEid ? question.getEid() : question.getId()) + ")";
                if (value.equalsIgnoreCase(key)) {
                    String data = result.get(value);
                    if (data.contains(choice.getLabel())) {
                        choice.setSelected(true);
                    }
                }
            }
        }

        int position = 0;
        for(final Choice choice: question.getChoices()) {
            View itemView = View.inflate(StateApplication.getContext(), R.layout.question_choice_item_layout, null);
            viewList.add(itemView);

            RoundTextView choiceIndexTv = itemView.findViewById(R.id.question_choice_item_index);
            // Type "3" keeps the default index shape; every other type draws the index as a
            // circle.
            if (!question.getType().equalsIgnoreCase("3")) {
                choiceIndexTv.setCircle();
            }
            // Selected rows take the button color from ThemeUtil; the others get the _C8C7CC
            // background with white text.
            if (choice.isSelected()) {
                ThemeUtil.applyButtonColorWithStatus(choiceIndexTv);
            } else {
                choiceIndexTv.setBackgroundColor(getResources().getColor(R.color._C8C7CC));
                choiceIndexTv.setTextColor(getResources().getColor(R.color.white));
            }
            choiceIndexTv.setText(choice.getLabel2() + "");

            TextView choiceContentTv = itemView.findViewById(R.id.question_choice_item_content);
            choiceContentTv.setText(choice.getDes());

            questionMultipleLayout.addView(itemView);
            // The tag holds the row's index, so the click handler can find its Choice in
            // question.getChoices().
            itemView.setTag(position);

            // The inherited disable flag turns off tapping on every row.
            itemView.setEnabled(!disable);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    questionMultipleLayout.clearFocus();
                    // Toggles the tapped choice first, then copies that change into the result
                    // string.
                    Choice choice = question.getChoices().get(Integer.parseInt(view.getTag().toString()));
                    choice.setSelected(!choice.isSelected());
                    if (choice.isSelected()) {
                        String data1 = result.get("data(" + (useEid ? question.getEid() : question.getId()) + ")");

                        // The cap compares the stored string's length with getMaxAnswerCount().
                        // With one-character labels and a cap of 2, a stored "AB" blocks a third
                        // pick: the toggle is undone and a toast is shown. A cap of 0 or less
                        // means no limit.
                        if (question.getMaxAnswerCount() > 0) {
                            if (!TextUtils.isEmpty(data1) && data1.length() == question.getMaxAnswerCount()) {
                                ToastUtil.showShortToast("该题目最多可选" + question.getMaxAnswerCount() + "个选项，更换选项前请先取消其他选项。");
                                choice.setSelected(false);
                                return;
                            }
                        }

                        // New labels are added at the front and sorted below. With "AC" stored,
                        // tapping B gives "BAC", which becomes "ABC".
                        if (!TextUtils.isEmpty(result.get("data(" + (useEid ? question.getEid() : question.getId()) + ")"))) {
                            data1 = choice.getLabel() + data1;
                            result.put("data(" + (useEid ? question.getEid() : question.getId()) + ")", data1);
                        } else {
                            result.put("data(" + (useEid ? question.getEid() : question.getId()) + ")", choice.getLabel());
                        }
                    } else {
                        // Deselecting removes the label text, so "ABC" minus B gives "AC". An
                        // emptied answer stays in the map as an empty string and is not sorted.
                        String data1 = result.get("data(" + (useEid ? question.getEid() : question.getId()) + ")");
                        data1 = data1.replace(choice.getLabel(), "");
                        result.put("data(" + (useEid ? question.getEid() : question.getId()) + ")", data1);
                    }
                    String data = result.get("data(" + (useEid ? question.getEid() : question.getId()) + ")");
                    if (!TextUtils.isEmpty(data)) {
                        char[] old = data.toCharArray();
                        Arrays.sort(old);
                        String newData = new String(old);
                        result.put("data(" + (useEid ? question.getEid() : question.getId()) + ")", newData);
                    }
                    Logger.d("result", result.toString());
                    // Redraws all rows so their colors follow the new selected flags, then marks
                    // the question as unsubmitted.
                    setChoiceView(result, useEid);

                    question.setHasSubmit(false);
                }
            });
            position++;
        }

        return viewList;
    }

    /**
     * Builds read-only rows with no click handlers, coloring each index from getCorrectAnswer()
     * and getYourAnswer(). With correct "AC" and yours "AB", A and C get _009B3F, B gets _D8001F
     * and D gets _C8C7CC. If yours equals correct (ignoring case), no row gets _D8001F.
     */
    private void setChoiceAnswerView(Question question) {
        questionMultipleLayout.removeAllViews();

        int position = 0;
        for(Choice choice: question.getChoices()) {
            View itemView = View.inflate(StateApplication.getContext(), R.layout.question_choice_item_layout, null);

            RoundTextView choiceIndexTv = itemView.findViewById(R.id.question_choice_item_index);
            if (!question.getType().equalsIgnoreCase("3")) {
                choiceIndexTv.setCircle();
            }
            if (question.getCorrectAnswer().contains(choice.getLabel())) {
                choiceIndexTv.setBackgroundColor(getResources().getColor(R.color._009B3F));

            } else if (question.getYourAnswer().contains(choice.getLabel()) && !question.getYourAnswer().equalsIgnoreCase(question.getCorrectAnswer())) {
                choiceIndexTv.setBackgroundColor(getResources().getColor(R.color._D8001F));
            } else {
                choiceIndexTv.setBackgroundColor(getResources().getColor(R.color._C8C7CC));
            }
            choiceIndexTv.setText(choice.getLabel2() + "");

            TextView choiceContentTv = itemView.findViewById(R.id.question_choice_item_content);
            choiceContentTv.setText(choice.getDes());

            questionMultipleLayout.addView(itemView);
            itemView.setTag(position);

            position++;
        }
    }
}
