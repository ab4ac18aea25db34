/*
 * Lists the questions of a questionnaire that are still unanswered or only partly answered, and
 * blocks submission until every required one is complete. The answer map and CPaper come from the
 * Intent in refreshData, and submit relies on both being loaded there first. Each answer is looked
 * up under "data(<question eid>)", and its "||*|*||" separators are removed before the emptiness
 * test. Tapping a row returns that question's position in the full paper to the caller. Once the
 * checks pass, submit opens EvaCheckAnswersActivity for a result when the paper is right-or-wrong,
 * and SubmitEvaActivity otherwise.
 */
package com.norlevik.hdms.app.ui.main.eva;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.QuestionItem;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.adapter.UnFinishedItemAdapter;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnFinishedEvaItemActivity extends BaseActivity{

	public static final String Intent_UnFinishedEvaItemActivity_position = "Intent_UnFinishedEvaItemActivity_position";
	public static final String Intent_UnFinishedEvaItemActivity_result = "Intent_UnFinishedEvaItemActivity_result";
	public static final String Intent_UnFinishedEvaItemActivity_question = "Intent_UnFinishedEvaItemActivity_question";
	public static final String Intent_UnFinishedEvaItemActivity_evaName = "Intent_UnFinishedEvaItemActivity_evaName";
	public static final String Intent_UnFinishedEvaItemActivity_TmpScoreMap = "Intent_UnFinishedEvaItemActivity_TmpScoreMap";

	private HashMap<String, String> result;

	@ThemeAnotation(needApplyTheme=ThemeType.ThemeTypeButtonTitle)
	private RoundTextView unfinishExamDetailSubmitLayout;
	private RelativeLayout topView;
	private TextView des;
	private ListView mListView;

	private HashMap<String, SparseArray<String>> tmpScoreMap;

	private List<Question> mDataArray;
	private UnFinishedItemAdapter mAdapter;
	private CPaper cPaper;
	private String title;

	/**
	 * Gives both collections a non-null value before initView, since the adapter is built on
	 * mDataArray and keeps using it.
	 */
	public UnFinishedEvaItemActivity() {
		tmpScoreMap = new HashMap<String, SparseArray<String>>();
		mDataArray = new ArrayList<Question>();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.unfinished_detail_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	@Override
	protected void initView() {
		unfinishExamDetailSubmitLayout = (RoundTextView) findViewById(R.id.unfinish_detail_submit_layout);
		
		topView = (RelativeLayout) findViewById(R.id.unfinish_detail_top_view);
		des = (TextView) findViewById(R.id.unfinish_detail_des);
		mListView = (ListView) findViewById(R.id.unfinish_detail_listview);

		findViewById(R.id.unfinish_detail_submit_layout)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		title = getIntent().getStringExtra(Intent_UnFinishedEvaItemActivity_evaName);
		// Replaces the empty map with the extra, so if the extra is missing the field becomes null
		// and is passed on that way.
		tmpScoreMap = (HashMap<String, SparseArray<String>>) getIntent()
				.getSerializableExtra(Intent_UnFinishedEvaItemActivity_TmpScoreMap);
		setTitle(title == null ? "" : title);

		mAdapter = new UnFinishedItemAdapter(this, R.layout.unfinish_item_layout,
				mDataArray);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returns the question's index in the whole paper, not the row number. With
				// questions 0 to 4 and only 1 and 3 unfinished, tapping the second row returns 3.
				Intent intent = new Intent();
				intent.putExtra("Intent_AnswerEvaActivity_position",
						mDataArray.get(position).getIndex());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
		applyTheme();
		
		topView.setVisibility(View.GONE);
		des.setText("以下列表是您没有完成的题目；必答题必须要完成，"
				+ "非必答题可以选择完成；您可以点击列表跳转到对应的题目继续答题。");
		des.setTextColor(getResources().getColor(R.color._F49E06));
		des.setTextSize(13);
		super.initView();
	}

	@Override
	protected void refreshData() {
		super.refreshData();

		result = (HashMap<String, String>) getIntent()
				.getSerializableExtra(Intent_UnFinishedEvaItemActivity_result);
		cPaper = (CPaper) getIntent().getSerializableExtra(
				Intent_UnFinishedEvaItemActivity_question);
		mDataArray.clear();

		// Counts every question, listed or not, so a listed question's index is its position in
		// cPaper.getQuestions().
		int questionIndex = 0;
		boolean doDone = true;

		for (Question question : cPaper.getQuestions()) {
			// 标记为问卷题目
			question.setEvaOrCycleEva(true);
			String s = result.get("data(" + question.getEid() + ")");
			doDone = true;

			// A missing answer, or one made only of separators such as "||*|*||||*|*||", which
			// strips down to an empty string, counts as unanswered.
			if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.replaceAll("\\|\\|\\*\\|\\*\\|\\|", ""))) {
				question.setIndex(questionIndex);
				mDataArray.add(question);
			} else {
				// For type "3" or "6" with a minimum between 1 and the number of choices, the raw
				// answer's length is compared with that minimum. With a minimum of 2 and the
				// answer "A", the question is listed. Answered questions of other types are never
				// listed.
				if (question.getMinAnswerCount() > 0
						&& question.getMinAnswerCount() <= question
								.getChoices().size()
						&& (question.getType().equalsIgnoreCase("3") || question
								.getType().equalsIgnoreCase("6"))) {
					if (s.length() < question.getMinAnswerCount()) {
						question.setIndex(questionIndex);
						mDataArray.add(question);
					}
				} else if (question.getType()
						.equalsIgnoreCase("100")) {
					// 比较题目项目数与已答项数
					if (question.getItems().size() > s.replaceAll("\\|\\|\\*\\|\\*\\|\\|",
							"").length()) {
						question.setIndex(questionIndex);
						mDataArray.add(question);
					} else if (question.getHandwrite() == 1) {
						for (QuestionItem item : question.getItems()) {
							if (!item.isAnswered()) {
								doDone = false;
								break;
							}
						}
						if (!doDone) {
							question.setIndex(questionIndex);
							mDataArray.add(question);
						}
					}
				}
			}
			questionIndex++;
		}

		// Pushes the rebuilt list to the adapter; mDataArray was cleared above, so repeated
		// refreshes do not pile up rows.
		mAdapter.replaceAll(mDataArray);
		
		// The label only names the next step: checking answers when the paper is right-or-wrong,
		// or submitting otherwise.
		if (cPaper.isRightOrWrong()) {
			unfinishExamDetailSubmitLayout.setText("确认检查");
		}else {
			unfinishExamDetailSubmitLayout.setText("确认提交");
		}
	}

	/**
	 * 校验必答题后提交问卷。
	 */
	private void submit() {
		boolean doDone = true;

		// Optional questions never block submission. The first required question that fails a
		// check shows the dialog and returns, so nothing is opened.
		for (Question question : cPaper.getQuestions()) {
			String data = result.get("data(" + question.getEid() + ")");
			if (TextUtils.isEmpty(data) || TextUtils.isEmpty(data.replaceAll("\\|\\|\\*\\|\\*\\|\\|", ""))) {
				if (question.isRequired()) {
					SimpleDialogFragment.createBuilder(UnFinishedEvaItemActivity.this,
							getSupportFragmentManager())
							.setTitle("提示")
							.setMessage("有必答题没有完成，请完成")
							.setPositiveButtonText("确定").show();
					return;
				}
			} else {
				// These are the same type "3"/"6" and type "100" rules that refreshData uses, but
				// here they apply only to required questions.
				if (question.isRequired()) {
					// 如果是必答题需要对比之前设置的有效性
					if (question.getMinAnswerCount() > 0
							&& question.getMinAnswerCount() <= question
									.getChoices().size()
							&& (question.getType().equalsIgnoreCase("3") || question
									.getType().equalsIgnoreCase("6"))) {
						if (data.length() < question.getMinAnswerCount()) {
							SimpleDialogFragment
									.createBuilder(UnFinishedEvaItemActivity.this,
											getSupportFragmentManager())
									.setTitle("提示")
									.setMessage("有必答题没有完成，请完成")
									.setPositiveButtonText("确定").show();
							return;
						}
					} else if (question.getType()
							.equalsIgnoreCase("100")) {
						// 比较题目项目数与已答项数
						if (question.getItems().size() > data.replaceAll("\\|\\|\\*\\|\\*\\|\\|", "").length()) {
							SimpleDialogFragment
									.createBuilder(UnFinishedEvaItemActivity.this,
											getSupportFragmentManager())
									.setTitle("提示")
									.setMessage("有必答题没有完成，请完成")
									.setPositiveButtonText("确定").show();
							return;
						} else if (question.getHandwrite() == 1) {
							for (QuestionItem item : question.getItems()) {
								if (!item.isAnswered()) {
									doDone = false;
									break;
								}
							}
							if (!doDone) {
								SimpleDialogFragment
										.createBuilder(UnFinishedEvaItemActivity.this,
												getSupportFragmentManager())
										.setTitle("提示")
										.setMessage("有必答题没有完成，请完成")
										.setPositiveButtonText("确定").show();
								return;
							}
						}
					}
				}
			}
		}

		//判断问卷提交之前是否需要确认答案
		if (cPaper.isRightOrWrong()) {
			//跳转到检查答案界面
			Intent checkAnswers = new Intent(UnFinishedEvaItemActivity.this,
					EvaCheckAnswersActivity.class);
			checkAnswers.putExtra("Intent_EvaCheckAnswersActivity_evaName", title);
			checkAnswers.putExtra("Intent_EvaCheckAnswersActivity_Question",
					JSON.toJSONString(cPaper));
			checkAnswers.putExtra("Intent_EvaCheckAnswersActivity_TmpScoreMap",
					tmpScoreMap);
			checkAnswers.putExtra("Intent_EvaCheckAnswersActivity_Result", result);
			checkAnswers.putExtra("Intent_EvaCheckAnswersActivity_IntentType", 1);
			// Request code 101 is matched in onActivityResult, which relays the answer screen's
			// chosen position.
			startActivityForResult(checkAnswers, 101);

		}else {

			// 跳转到提交问卷界面
			Intent intent = new Intent(UnFinishedEvaItemActivity.this,
					SubmitEvaActivity.class);
			intent.putExtra(SubmitEvaActivity.Intent_SubmitEvaActivity_evaName,
					title);
			intent.putExtra(SubmitEvaActivity.Intent_SubmitEvaActivity_eid, cPaper.getEid());
			intent.putExtra(SubmitEvaActivity.Intent_SubmitEvaActivity_result, result);
			// Started without expecting a result; this screen stays open until SubmitEvaActivity's
			// finish broadcast, whose filter matches willFinishSelfFilter below.
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK) {
			// Reads the position the check screen put under this activity's own key, defaulting to
			// 0. It then forwards the position under the key the answering screen reads, and
			// closes so that screen can jump to the question.
			int position = data.getIntExtra(Intent_UnFinishedEvaItemActivity_position, 0);
			Intent intent = new Intent();
			intent.putExtra("Intent_AnswerEvaActivity_position",
					position);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected String willFinishSelfFilter() {
		return "Finish_ACTION_Intent_filter_eva";
	}

}
