/*
 * Shows one ordering question: a header with the question head and a tip, then the choices in a
 * drag-to-reorder list, with an answer/result panel below. setQuestion is the single entry point.
 * It orders the choices from the saved answer in result when the question asks for that, and fills
 * the list. It then picks one of three modes: a review mode with dragging off and the result panel
 * shown, a static non-draggable copy of the rows when the inherited disable flag is set, or a live
 * mode where each drop writes the new order back into result.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排序题
 */
public class QuestionSortView extends QuestionRelativeLayout{
	
	/**
	 * Draggable list whose adapter holds the current order; the inflated question header sits
	 * above the choice rows.
	 */
	private DragSortListView questionSortListview;
	/**
	 * Answer/result panel, visible only in review mode.
	 */
	private QuestionAnswerResultLayout questionSortchoiceAnswerLayout;
	/**
	 * Plain container that holds a non-draggable copy of the rows when the inherited disable flag
	 * is set.
	 */
	private LinearLayout choiceLayout;

	public QuestionSortView(Context context) {
		this(context, null);
	}
	
	public QuestionSortView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuestionSortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.question_sort_layout, this);
		initView();
	}
	
	
	private void initView() {
		questionSortListview = (DragSortListView) findViewById(R.id.question_sort_listview);
        questionSortchoiceAnswerLayout = (QuestionAnswerResultLayout) findViewById(R.id.question_sortchoice_answer_layout);
        
        choiceLayout = (LinearLayout) findViewById(R.id.question_sort_choice_layout);
	}
	

	/**
	 * Answers are stored in result under "data(<eid or id>)" as the choice labels joined in order,
	 * e.g. "CAB". The useEidAsKey flag picks which identifier builds that key.
	 */
	public void setQuestion(final Question question, final boolean showContent, final int position, final Map<String, String> result, boolean showAnswer, boolean showResult, final boolean useEidAsKey, boolean isEvaluating, float score) {
		
		// A new header is inflated and added on every call, and the list shows it above the choice
		// rows.
		View header = View.inflate(StateApplication.getContext(), R.layout.question_sort_head_layout, null);
		TextView questionSortTipTextview = (TextView) header.findViewById(R.id.question_sort_tip_textview);
		QuestionCustomHeadLayout head = (QuestionCustomHeadLayout) header.findViewById(R.id.question_customer_head);
		head.setQuestion(question, showContent, position);
		
		questionSortListview.addHeaderView(header);
		
		// label2 comes from each choice's position in getChoices() through
		// StrUtils.string123ToABC, so it follows list position while label stays the choice's own
		// identifier.
		int i = 0;
		for (Choice choice : question.getChoices()) {
			choice.setLabel2(StrUtils.string123ToABC(i));
			i++;
		}
		
		// Works on a copy, so reordering never changes the order of question.getChoices().
		final List<Choice> choiceList = new ArrayList<Choice>();
		choiceList.addAll(question.getChoices());

		// Rebuilds the order from the saved answer one character at a time, matching labels
		// without regard to case. With a stored "CAB", the list becomes C, A, B. If result has no
		// matching key, the list stays empty.
		if (question.isSortQuestionByRecord()) {
			choiceList.clear();
			for (String key : result.keySet()) {
				String questionKey = "data(" + (useEidAsKey ? question.getEid() : question.getId()) + ")";
				if (key.equalsIgnoreCase(questionKey)) {
					String value = result.get(questionKey);
					for (char v : value.toCharArray()) {
						for (Choice choice : question.getChoices()) {
							if (choice.getLabel().equalsIgnoreCase(String.valueOf(v))) {
								choiceList.add(choice);
							}
						}
					}
				}
			}
		}
		
		// Rows show the description and the positional label2, so the numbering badge reflects
		// position, not the choice's label.
		final QuickAdapter<Choice> adapter = new QuickAdapter<Choice>(StateApplication.getContext(), R.layout.question_sort_item_layout, choiceList) {

			@Override
			protected void convert(BaseAdapterHelper helper, Choice choice) {
				RoundTextView indexTextView = helper.getView(R.id.question_sort_item_index);
                indexTextView.setCircle();
                ThemeUtil.applyButtonColorWithStatus(indexTextView);
                
                helper.setText(R.id.question_sort_item_title, choice.getDes());
                helper.setText(R.id.question_sort_item_index, choice.getLabel2());
			}
		};
		questionSortListview.setAdapter(adapter);
		
		// Review mode hides the drag tip and turns dragging off.
		if (showAnswer || showResult || question.isShowKpoint()) {
			questionSortTipTextview.setVisibility(View.GONE);
			questionSortListview.setDragEnabled(false);
			questionSortchoiceAnswerLayout.setVisibility(View.VISIBLE);
			
			// Builds a script call for sort.html from each choice's rank values, e.g.
			// javascript:update([{key:'A',value:[0.5,1.0,]},]); with every value followed by a
			// comma.
			if(isEvaluating){
				StringBuilder spiderJs = new StringBuilder();
				spiderJs.append("javascript:update([");
				for(Choice choice : question.getChoices()){
					spiderJs.append("{");
					spiderJs.append("key:'" + choice.getLabel() + "'");
					spiderJs.append(",");
					spiderJs.append("value:[");
					for(Float v : choice.getRank()){
						spiderJs.append(v);
						spiderJs.append(",");
					}
					spiderJs.append("]},");
				}
				spiderJs.append("]);");
				
				questionSortchoiceAnswerLayout.setQuestion(question, showAnswer, showResult, isEvaluating,  spiderJs.toString(), "file:///android_asset/html/sort.html", score);
			} else {
				// Each character of yourAnswer is mapped to the first choice whose label matches.
				// The list then shows that order: "BA" gives B then A.
				List<Choice> answerChoiceList = new ArrayList<Choice>();
				char[] yourAnswers = question.getYourAnswer().toCharArray();
				if (yourAnswers.length > 0) {
					for (int j = 0; j < yourAnswers.length; j++) {
						for (Choice choice : question.getChoices()) {
							if (String.valueOf(yourAnswers[j]).equalsIgnoreCase(choice.getLabel())) {
								answerChoiceList.add(choice);
								break;
							}
						}
					}
				} else {
					// With no recorded answer, the original choice order is shown.
					answerChoiceList.addAll(question.getChoices());
				}
				adapter.replaceAll(answerChoiceList);
				questionSortchoiceAnswerLayout.setQuestion(question, showAnswer, showResult, isEvaluating,  "", "", score);
			}
			
		} else {
			questionSortchoiceAnswerLayout.setVisibility(View.GONE);
			// Disabled mode copies choiceList into plain inflated rows and attaches no drop
			// listener, so the order cannot change.
			if(disable){
				questionSortTipTextview.setVisibility(View.GONE);
				choiceLayout.setVisibility(View.VISIBLE);
				choiceLayout.removeAllViews();
				// These rows show label rather than label2 as the badge text.
				for(Choice choice : choiceList){
					View view = View.inflate(StateApplication.getContext(), R.layout.question_sort_item_layout, null);
					RoundTextView indexTextView = (RoundTextView) view.findViewById(R.id.question_sort_item_index);
	                indexTextView.setCircle();
	                ThemeUtil.applyButtonColorWithStatus(indexTextView);
	                
	                ((TextView)view.findViewById(R.id.question_sort_item_title)).setText(choice.getDes());
	                ((TextView)view.findViewById(R.id.question_sort_item_index)).setText(choice.getLabel());
	                
	                choiceLayout.addView(view);
				}
			} else {
				questionSortTipTextview.setVisibility(View.VISIBLE);
				choiceLayout.setVisibility(View.GONE);
				// Live mode: only here does user input change result.
				questionSortListview.setDropListener(new DragSortListView.DropListener() {
					
					@Override
					public void drop(int from, int to) {
						// This reorders choiceList, the list that is shown, and the adapter then
						// shows a copy of that list. A placeholder is inserted at from so later
						// items keep their original indices while item is removed. The +1 covers
						// the placeholder that still sits before the target. Example: [A,B,C,D]
						// with from 0, to 2 becomes [X,B,C,D], then [X,B,C,A,D], then [B,C,A,D].
						if (from != to) {
							List<Choice> choices = choiceList;
							Choice item = choices.get(from);
							Choice newItem = new Choice();
							choices.add(from, newItem);
							choices.remove(item);
							int index = from < to ? to + 1 : to;
							choices.add(index, item);
							choices.remove(newItem);
							
							//将最新的排序结果写入result
							String newAnswer = "";
							for(Choice choice : choices){
								newAnswer += choice.getLabel();
							}
							// After moving A from index 0 to 2 in [A,B,C,D], this stores "BCAD".
							result.put("data(" + (useEidAsKey ? question.getEid() : question.getId()) + ")", newAnswer);
							
							adapter.replaceAll(choices);
							// Any reorder marks the question as not yet submitted.
							question.setHasSubmit(false);
						}
					}
				});
			}
		}
	}
	
	
	
	
}
