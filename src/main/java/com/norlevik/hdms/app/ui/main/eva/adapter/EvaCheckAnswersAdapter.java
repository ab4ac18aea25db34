/*
 * Renders a list of exam questions in read-only form and lets a tap on any question send its
 * position back to the calling activity. getItemViewType maps each question's type string to one
 * of six view types, and getView builds or reuses a row whose container holds exactly one question
 * view of that kind. Each question view is filled from the shared answer map and score map,
 * disabled, and given this adapter as its click listener. onClick then puts the tapped position
 * into the result Intent and finishes the hosting activity, which must be a BaseActivity.
 */
package com.norlevik.hdms.app.ui.main.eva.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.exam.view.GapFillView;
import com.norlevik.hdms.app.ui.main.exam.view.MutipleChoiceView;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionCompletionView;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionRelativeLayout;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionScoreView;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionSortView;
import com.norlevik.hdms.app.ui.main.exam.view.SingleChoiceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the list adapter and the click listener that each question view calls back with its
 * row position.
 */
public class EvaCheckAnswersAdapter extends BaseAdapter implements QuestionRelativeLayout.OnQuestionRelativeLayoutClickListener {

    /**
     * The six view-type constants must stay in the range 0 to 5, because getViewTypeCount reports
     * 6 and ListView rejects types outside that range.
     */
    public final static int Eva_Check_Answers_ItemTYPE_Forum_Single = 0;
    public final static int Eva_Check_Answers_ItemTYPE_Forum_Multi = 1;
    public final static int Eva_Check_Answers_ItemTYPE_Forum_GapFill = 2;
    public final static int Eva_Check_Answers_ItemTYPE_Forum_Completion = 3;
    public final static int Eva_Check_Answers_ItemTYPE_Forum_Score = 4;
    public final static int Eva_Check_Answers_ItemTYPE_Forum_Sort = 5;
    private List<Question> ls;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Score map passed to the completion and score views; it is shared with the caller and is not
     * copied here.
     */
    private Map<String, SparseArray<String>> tmpScoreMap;
    /**
     * Selects which Intent extra key onClick uses: 1 means the unfinished-evaluation key, and any
     * other value means the answer-evaluation key.
     */
    private int intentType;
    /**
     * Answer map passed unchanged to every question view's setQuestion.
     */
    private HashMap<String, String> result;

    /**
     * Row holder stored as the row's tag, so a recycled row can find its container without calling
     * findViewById again.
     */
    public class AdapterView {
        LinearLayout bbg;
    }

    public EvaCheckAnswersAdapter(Context context,
                                  List<Question> list,
                                  Map<String, SparseArray<String>> tmpScoreMap,
                                  HashMap<String, String> result,
                                  int intentType){
        mContext = context;
        ls = list;
        this.tmpScoreMap = tmpScoreMap;
        this.result = result;
        this.intentType = intentType;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public int getItemViewType(int position) {

        Question question = ls.get(position);

        if (question.getType().equalsIgnoreCase("100")) {
            return Eva_Check_Answers_ItemTYPE_Forum_Score;
        } else if (question.getType().equalsIgnoreCase("2") || question.getType().equalsIgnoreCase("1")) {
            return Eva_Check_Answers_ItemTYPE_Forum_Single;
        } else if (question.getType().equalsIgnoreCase("3") || question.getType().equalsIgnoreCase("6")) {
            return Eva_Check_Answers_ItemTYPE_Forum_Multi;
        } else if (question.getType().equalsIgnoreCase("10")) {
            return Eva_Check_Answers_ItemTYPE_Forum_Sort;
        } else if (question.getType().equalsIgnoreCase("4")) {
            return Eva_Check_Answers_ItemTYPE_Forum_Completion;
        } else if (question.getType().equalsIgnoreCase("5")) {
            return Eva_Check_Answers_ItemTYPE_Forum_GapFill;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {

        // Must equal the number of distinct values getItemViewType can return, which here is the
        // six constants.
        return 6;
    }

    @Override
    public Object getItem(int position) {

        return ls.get(position);
    }

    @Override
    public long getItemId(int id) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched again on every call, and its only use is when a new row is
        // inflated below.
        inflater = LayoutInflater.from(mContext);

        Question item = (Question) this.getItem(position);

        int itemType = this.getItemViewType(position);
        View resultView = convertView;

        // At most one of these six references is set on each call, namely the one that matches
        // itemType; the others stay null.
        SingleChoiceView singleView = null;
        MutipleChoiceView multipleView = null;
        GapFillView gapFillView = null;
        QuestionCompletionView completionView = null;
        QuestionScoreView scoreView = null;
        QuestionSortView sortView = null;
        // For a new row, the layout is inflated and one question view of the matching kind is
        // created and added to its container.
        if (convertView == null) {
            resultView = inflater.inflate(R.layout.eva_check_answers_item_layout, parent, false);
            AdapterView adapterView = new AdapterView();
            adapterView.bbg = (LinearLayout) resultView.findViewById(R.id.eva_check_answers_item_bbg);

            switch (itemType) {
                case Eva_Check_Answers_ItemTYPE_Forum_Single:
                    singleView = new SingleChoiceView(mContext);
                    adapterView.bbg.addView(singleView);
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Multi:
                    multipleView = new MutipleChoiceView(mContext);
                    adapterView.bbg.addView(multipleView);
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Completion:
                    completionView = new QuestionCompletionView(mContext);
                    adapterView.bbg.addView(completionView);
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_GapFill:
                    gapFillView = new GapFillView(mContext);
                    adapterView.bbg.addView(gapFillView);
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Score:
                    scoreView = new QuestionScoreView(mContext);
                    adapterView.bbg.addView(scoreView);
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Sort:
                    sortView = new QuestionSortView(mContext);
                    adapterView.bbg.addView(sortView);
                    break;
                default:
                    break;
            }

            resultView.setTag(adapterView);
        } else {
            // ListView only recycles a row into a slot of the same view type, so the container
            // already holds a view of the kind itemType names. The loops below find that view by
            // its class; if more than one matched, the last one would win.
            AdapterView adapterView = (AdapterView) convertView.getTag();

            switch (itemType) {
                case Eva_Check_Answers_ItemTYPE_Forum_Single:
                    for (int i=0; i<adapterView.bbg.getChildCount(); i++) {
                        View view = adapterView.bbg.getChildAt(i);
                        if (view instanceof SingleChoiceView) {
                            singleView = (SingleChoiceView)view;
                        }
                    }
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Multi:
                    for (int i=0; i<adapterView.bbg.getChildCount(); i++) {
                        View view = adapterView.bbg.getChildAt(i);
                        if (view instanceof MutipleChoiceView) {
                            multipleView = (MutipleChoiceView)view;
                        }
                    }
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Completion:
                    for (int i=0; i<adapterView.bbg.getChildCount(); i++) {
                        View view = adapterView.bbg.getChildAt(i);
                        if (view instanceof QuestionCompletionView) {
                            completionView = (QuestionCompletionView)view;
                        }
                    }
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_GapFill:
                    for (int i=0; i<adapterView.bbg.getChildCount(); i++) {
                        View view = adapterView.bbg.getChildAt(i);
                        if (view instanceof GapFillView) {
                            gapFillView = (GapFillView)view;
                        }
                    }
                    break;
                case Eva_Check_Answers_ItemTYPE_Forum_Score:{
                    for (int i=0; i<adapterView.bbg.getChildCount(); i++) {
                        View view = adapterView.bbg.getChildAt(i);
                        if (view instanceof QuestionScoreView) {
                            scoreView = (QuestionScoreView)view;
                        }
                    }
                }break;
                case Eva_Check_Answers_ItemTYPE_Forum_Sort:{
                    for (int i=0; i<adapterView.bbg.getChildCount(); i++) {
                        View view = adapterView.bbg.getChildAt(i);
                        if (view instanceof QuestionSortView) {
                            sortView = (QuestionSortView)view;
                        }
                    }
                }break;
                default:
                    break;
            }
        }

        if (item != null) {
            switch (itemType) {
                // position+1 gives the 1-based question number shown to the user. setDisable
                // passes the row position and this adapter, so a tap on the view reaches onClick
                // with that position.
                case Eva_Check_Answers_ItemTYPE_Forum_Single:{
                    singleView.setQuestion(item, false, position+1, result, false, false, true, false, 0);
                    singleView.setDisable(true, position, this);
                }
                break;
                case Eva_Check_Answers_ItemTYPE_Forum_Multi:{
                    multipleView.setQuestion(item, false, position+1, result, false, false, true, false, 0);
                    multipleView.setDisable(true, position, this);
                    break;
                }

                case Eva_Check_Answers_ItemTYPE_Forum_GapFill:{
                    // For gap-fill, score and sort, the view is disabled before setQuestion and
                    // the click hook is attached afterwards through addClickView. Single, multi
                    // and completion do the reverse, with setDisable after setQuestion.
                    gapFillView.setDisable(true);
                    gapFillView.setQuestion(item, false, position+1, result, false, false, true, false, 0);
                    gapFillView.addClickView(position,this);
                }
                break;

                case Eva_Check_Answers_ItemTYPE_Forum_Completion:{
                    // Only the completion and score views receive tmpScoreMap.
                    completionView.setQuestion(item, false, position+1, result, false, false, true, false, tmpScoreMap, 0 );
                    completionView.setDisable(true, position, this);
                }
                break;

                case Eva_Check_Answers_ItemTYPE_Forum_Score:{
                    scoreView.setDisable(true);
                    scoreView.setQuestion(item, false, position+1, result, false, false, true, false,  tmpScoreMap);
                    scoreView.addClickView(position, this);
                }
                break;

                case Eva_Check_Answers_ItemTYPE_Forum_Sort:{
                    // This changes the Question model object itself before the view is bound, so
                    // the change stays on the shared list item after this call.
                    item.setSortQuestionByRecord(true);
                    sortView.setDisable(true);
                    sortView.setQuestion(item, false, position + 1, result, false, false, true, false, 0);
                    sortView.addClickView(position, this);
                }
                break;
                default:
                    break;
            }
        }

        return resultView;
    }

    @Override
    public void onClick(int position) {

        if (intentType == 1) {
            Intent intent = new Intent();
            intent.putExtra("Intent_UnFinishedEvaItemActivity_position", position);
            ((BaseActivity)mContext).setResult(Activity.RESULT_OK, intent);
            ((BaseActivity)mContext).finish();
        } else {

            Intent intent = new Intent();
            intent.putExtra("Intent_AnswerEvaActivity_position", position);
            ((BaseActivity)mContext).setResult(Activity.RESULT_OK, intent);
            ((BaseActivity)mContext).finish();
        }
    }
}
