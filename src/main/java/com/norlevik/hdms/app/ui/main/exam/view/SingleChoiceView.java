/*
 * Shows one single-choice question as a column of tappable rows, with an optional free-text
 * "other" field and an answer/result panel. setQuestion picks the mode. Review with showAnswer
 * colours rows by correct and given answers. Other review modes, and normal answering, render rows
 * from result through setChoiceView. The two modes share the question's Choice objects, whose
 * selected flags setChoiceView and the row clicks update. The selected label is kept in result
 * under "data(<eid or id>)", the other text under "data(<eid or id>_other)", and each tap also
 * notifies the optional OnQuestionAnsweredListener.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Choice;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.exam.listener.OnQuestionAnsweredListener;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.question.QuestionCustomHeadLayout;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单选 异同题控件
 */
public class SingleChoiceView extends QuestionRelativeLayout{

    /**
     * Holds the question head view, which setQuestion fills on every call.
     */
    private QuestionCustomHeadLayout questionCustomerHead;
    private TextView questionSinglechoiceOtherLabel;
    private EditText questionSinglechoiceOtherEdit;
    private RadioGroup questionSinglechoiceRadiogroup;
    /**
     * Answer/result panel, visible only in review modes.
     */
    private QuestionAnswerResultLayout questionSinglechoiceAnswerLayout;
    private ScrollView questionSinglechoiceScrollview;

    /**
     * Set by setQuestion; setChoiceView and the row click handlers read it, so setQuestion must
     * run before any row exists.
     */
    private Question question;
    /**
     * Only set through the two-argument constructor; otherwise null and skipped on click.
     */
    private OnQuestionAnsweredListener onQuestionAnsweredListener;

    public SingleChoiceView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SingleChoiceView(Context context, OnQuestionAnsweredListener listener) {
        this(context);
        this.onQuestionAnsweredListener = listener;
    }
    
    public SingleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.question_singlechoice_layout, this);
        bindView();
    }
    

    private void bindView() {
    	questionCustomerHead = (QuestionCustomHeadLayout) findViewById(R.id.question_customer_head);
    	questionSinglechoiceOtherLabel = (TextView) findViewById(R.id.question_singlechoice_other_label);
        questionSinglechoiceOtherEdit = (EditText) findViewById(R.id.question_singlechoice_other_edit);
        questionSinglechoiceRadiogroup = (RadioGroup) findViewById(R.id.question_singlechoice_radiogroup);
        questionSinglechoiceAnswerLayout = (QuestionAnswerResultLayout) findViewById(R.id.question_singlechoice_answer_layout);
        questionSinglechoiceScrollview = (ScrollView) findViewById(R.id.question_singlechoice_scrollview);
    }

    /**
     * showAnswer, showResult or the question's showKpoint flag all lead to review mode. showAnswer
     * alone switches the rows to correct/wrong colouring, while showResult still renders rows from
     * result, which stay tappable.
     */
    public void setQuestion(final Question question, final boolean showContent, final int position, final Map<String, String> result, boolean showAnswer, boolean showResult, final boolean useEidAsKey, boolean isEvaluating, float score) {
    	this.question = question;

        questionCustomerHead.setQuestion(question, showContent, position);
        
		// label2 follows the choice's index in getChoices() and is what the row badge shows; label
		// is what gets stored in result.
		int i = 0;
		for (Choice choice : question.getChoices()) {
			choice.setLabel2(StrUtils.string123ToABC(i));
			i++;
		}

        if (showAnswer || showResult || question.isShowKpoint()) {

        	if (showAnswer) {
        		setChoiceAnswerView(question);
        	} else {
        		setChoiceView(result, useEidAsKey);
        	}
        	questionSinglechoiceAnswerLayout.setVisibility(View.VISIBLE);
        	
        	// Builds a script for truefalse.html with each choice's rate quoted as a string, e.g.
        	// javascript:update([{key:'A',value:'0.4'},]); with a trailing comma after each entry.
        	// This overload is not given score.
        	if(isEvaluating){
        		StringBuilder truefalseSpiderJs = new StringBuilder();
        		truefalseSpiderJs.append("javascript:update([");
        		for(Choice choice : question.getChoices()){
        			truefalseSpiderJs.append("{");
        			truefalseSpiderJs.append("key:'" + choice.getLabel() + "'");
        			truefalseSpiderJs.append(",");
        			truefalseSpiderJs.append("value:'" + choice.getRate() + "'");
        			truefalseSpiderJs.append("},");
        		}
        		truefalseSpiderJs.append("]);");
        		
        		
        		questionSinglechoiceAnswerLayout.setQuestion(question,  truefalseSpiderJs.toString(), "file:///android_asset/html/truefalse.html");
        	} else {
        		questionSinglechoiceAnswerLayout.setQuestion(question, showAnswer, showResult, isEvaluating, "", "", score);
        	}
        	
	        // 500 ms later the scroll view is moved back to the top, after the rows and result
	        // panel have been added.
	        questionSinglechoiceScrollview.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					questionSinglechoiceScrollview.scrollTo(0, 0);
				}
			}, 500);
        } else {
        	setChoiceView(result, useEidAsKey);
            questionSinglechoiceAnswerLayout.setVisibility(View.GONE);

            // The other field is only shown and wired outside review mode. A new watcher is added
            // on each call.
            if (question.isEnableOther()) {
            	questionSinglechoiceOtherLabel.setText(question.getOtherDes());
            	questionSinglechoiceOtherLabel.setVisibility(View.VISIBLE);
            	questionSinglechoiceOtherEdit.setVisibility(View.VISIBLE);
            	questionSinglechoiceOtherEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text is never written, so clearing the field removes the stored
                        // value from result.
                        if (!TextUtils.isEmpty(s)) {
                            // 改变有其它选项时填写的内容
                            result.put("data(" + (useEidAsKey ? question.getEid() : question.getId()) + "_other)", s.toString());
                        } else {
                            result.remove("data(" + (useEidAsKey ? question.getEid() : question.getId()) + "_other)");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                
                // In disabled mode a saved other text is put back. Because the watcher is already
                // attached, setText writes the same value into result again.
                if (disable) {
                	String otherAnswer = result.get("data(" + (useEidAsKey ? question.getEid() : question.getId()) + "_other)");
                	if (otherAnswer != null) {
                		questionSinglechoiceOtherEdit.setText(otherAnswer);
                	}
                }
                
            } else {
            	questionSinglechoiceOtherLabel.setVisibility(View.GONE);
            	questionSinglechoiceOtherEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds every row from scratch and returns the inflated rows in choice order. It only sets
     * selected flags to true, so clearing earlier selections is left to the click handler.
     */
    private List<View> setChoiceView(final Map<String, String> result, final boolean useEidAsKey) {
        final List<View> resultView = new ArrayList<View>();
        questionSinglechoiceRadiogroup.removeAllViews();
        
        // Marks the choice whose label equals the stored value, ignoring case. With result holding
        // "b" for this question, the choice labelled "B" becomes selected.
        for(String key : result.keySet()){
        	for(Choice choice : question.getChoices()){
        		String qkey = "data(" + (useEidAsKey ? question.getEid() : question.getId()) + ")";
        		if(qkey.equalsIgnoreCase(key)){
        			if(result.get(qkey).equalsIgnoreCase(choice.getLabel())){
        				choice.setSelected(true);
        			}
        		}
        	}
        }
        
        int i = 0;
        for (Choice choice : question.getChoices()) {
            View view = View.inflate(StateApplication.getContext(), R.layout.question_choice_item_layout, null);

            resultView.add(view);
            
            RoundTextView indexTextview = (RoundTextView) view.findViewById(R.id.question_choice_item_index);
            indexTextview.setCircle();

            // Selected rows get the theme button colour; others get the _C8C7CC background with
            // white text.
            if(choice.isSelected()){
            	ThemeUtil.applyButtonColorWithStatus(indexTextview);
            } else {
            	indexTextview.setBackgroundColor(getResources().getColor(R.color._C8C7CC));
            	indexTextview.setTextColor(getResources().getColor(R.color.white));
            }
            
            
            indexTextview.setText("" + choice.getLabel2());
            TextView contentTextview = (TextView) view.findViewById(R.id.question_choice_item_content);
            contentTextview.setText(choice.getDes());
            questionSinglechoiceRadiogroup.addView(view);

            // The tag is the row's index into getChoices(); the click handler reads it back to
            // find the choice, so that list must not be reordered while rows exist.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Takes focus off the other-text field before the rows are rebuilt.
                	questionSinglechoiceOtherEdit.clearFocus();
                	
                    // Clearing every flag before setting one keeps at most one choice selected.
                    for(Choice c : question.getChoices()){
                    	c.setSelected(false);
                    }
                    
                    Choice currentChoice = question.getChoices().get(Integer.parseInt(v.getTag().toString()));
                    currentChoice.setSelected(true);
                    // Stores the label, not the positional label2, so the saved answer still
                    // identifies the choice.
                    result.put("data(" + (useEidAsKey ? question.getEid() : question.getId()) + ")", currentChoice.getLabel());
                    
                    Logger.d("result", result.toString());
                    
                    // Redraws all rows so the badge colours match the new selection. The rows are
                    // rebuilt from inside a row's own click handler, and the new rows get fresh
                    // listeners.
                    setChoiceView(result, useEidAsKey);
                    question.setHasSubmit(false);
                    
                    if (onQuestionAnsweredListener != null) {
                        onQuestionAnsweredListener.onQuestionAnswered();
                    }
                }
            });
            i++;
        }
        return resultView;
    }


    /**
     * Read-only answer view: the rows get no click listeners, and the colours come from
     * correctAnswer and yourAnswer rather than from result.
     */
    private void setChoiceAnswerView(Question question) {
        questionSinglechoiceRadiogroup.removeAllViews();
        int i = 0;
        for (Choice choice : question.getChoices()) {
            View view = View.inflate(StateApplication.getContext(), R.layout.question_choice_item_layout, null);
            RoundTextView indexTextview = (RoundTextView) view.findViewById(R.id.question_choice_item_index);
            indexTextview.setCircle();

            // Tests use substring containment, and a correct choice takes priority. With correct
            // "B" and your answer "C", B gets _009B3F, C gets _D8001F and the rest _C8C7CC.
            if (question.getCorrectAnswer().contains(choice.getLabel())) {
                indexTextview.setBackgroundColor(getResources().getColor((R.color._009B3F)));
            } else if (question.getYourAnswer().contains(choice.getLabel()) && !question.getYourAnswer().equalsIgnoreCase(question.getCorrectAnswer())) {
                indexTextview.setBackgroundColor(getResources().getColor(R.color._D8001F));
            } else {
            	indexTextview.setBackgroundColor(getResources().getColor(R.color._C8C7CC));
            }
            
            indexTextview.setText("" + choice.getLabel2());
            TextView textView = (TextView) view.findViewById(R.id.question_choice_item_content);
            textView.setText(choice.getDes());
            questionSinglechoiceRadiogroup.addView(view);

            // The index tag is set the same way as in setChoiceView, though no listener here reads
            // it.
            view.setTag(i);
            i++;
        }
    }
}
