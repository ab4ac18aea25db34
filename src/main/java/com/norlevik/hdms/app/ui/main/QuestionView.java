/*
 * Picks and fills a question view from the question's type string, compared case-insensitively.
 * The shorter overloads each forward with a default for the last missing argument: showEvaResult
 * false, then a null listener, then type 0. Each recognised type gets its own view class with a
 * matching setQuestion signature. Any other type gets a plain inflated score layout.
 */
package com.norlevik.hdms.app.ui.main;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.exam.listener.OnQuestionAnsweredListener;
import com.norlevik.hdms.app.ui.main.exam.view.GapFillView;
import com.norlevik.hdms.app.ui.main.exam.view.MutipleChoiceView;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionCompletionView;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionScoreView;
import com.norlevik.hdms.app.ui.main.exam.view.QuestionSortView;
import com.norlevik.hdms.app.ui.main.exam.view.SingleChoiceView;

import java.util.Map;

public class QuestionView {

  /**
   * Forwards with showEvaResult set to false.
   */
  public static View getQuestionView(Question question,int index, Map<String,String> result, boolean showAnswer, boolean showRightWrong, boolean showValue, Map<String,SparseArray<String>> indexedAnswers,boolean useEid,Context context,float eachQuestionScore){
    return getQuestionView(question,index,result,showAnswer,showRightWrong,showValue,indexedAnswers,useEid,false,context,eachQuestionScore);
  }

  public static View getQuestionView(Question question,int index, Map<String,String> result, boolean showAnswer, boolean showRightWrong, boolean showValue, Map<String,SparseArray<String>> indexedAnswers,boolean useEid,boolean showEvaResult,Context context,float eachQuestionScore){
    // Forwards with no answer listener.
    return getQuestionView(question,index,result,showAnswer,showRightWrong,showValue,indexedAnswers,useEid,showEvaResult,context,eachQuestionScore, null);
  }

  public static View getQuestionView(Question question,int index, Map<String,String> result, boolean showAnswer, boolean showRightWrong, boolean showValue, Map<String,SparseArray<String>> indexedAnswers,final boolean useEid,boolean showEvaResult,Context context,float eachQuestionScore,OnQuestionAnsweredListener onQuestionAnsweredListener){
    // Forwards with type 0, which only the gap-fill view reads.
    return getQuestionView(question,index,result,showAnswer,showRightWrong,showValue,indexedAnswers,useEid,showEvaResult,context,eachQuestionScore,onQuestionAnsweredListener,0);
  }

  public static View getQuestionView(Question question,int index, Map<String,String> result, boolean showAnswer, boolean showRightWrong, boolean showValue, Map<String,SparseArray<String>> indexedAnswers,final boolean useEid,boolean showEvaResult,Context context,float eachQuestionScore,OnQuestionAnsweredListener onQuestionAnsweredListener,int type){
    // Inflated before the type check with the application context, but returned only when no type
    // matches.
    View view= View.inflate(StateApplication.getContext(),R.layout.question_score_layout,null);

    // The question's type must be non-null, since equalsIgnoreCase is called on it.
    if(question.getType().equalsIgnoreCase("100")){        //计分题目
      QuestionScoreView qcv = new QuestionScoreView(context,onQuestionAnsweredListener);
      // The scored view gets indexedAnswers but no eachQuestionScore.
      qcv.setQuestion(question,showValue,index,result,showAnswer,showRightWrong,useEid,showEvaResult,indexedAnswers);
      return qcv;
    }else if(question.getType().equalsIgnoreCase("2") ||
      question.getType().equalsIgnoreCase("1")){         //单选题目
      SingleChoiceView scv=new SingleChoiceView(context,onQuestionAnsweredListener);
      scv.setQuestion(question,showValue,index,result,showAnswer,showRightWrong,useEid,showEvaResult,eachQuestionScore);
      return scv;
    }else if(question.getType().equalsIgnoreCase("3") ||
      question.getType().equalsIgnoreCase("6")){         //多选题目
      // Multiple choice covers types "3" and "6" and is built without a listener.
      MutipleChoiceView mcv=new MutipleChoiceView(context);
      mcv.setQuestion(question,showValue,index,result,showAnswer,showRightWrong,useEid,showEvaResult,eachQuestionScore);
      return mcv;
    }else if(question.getType().equalsIgnoreCase("10")){        //排序类型的题目
      QuestionSortView sortView = new QuestionSortView(context);
      sortView.setQuestion(question,showValue,index,result,showAnswer,showRightWrong,useEid,showEvaResult,eachQuestionScore);
      return sortView;
    }else if(question.getType().equalsIgnoreCase("4")) {
      QuestionCompletionView questionView = new QuestionCompletionView(context);
      // The completion view is the only one given both indexedAnswers and eachQuestionScore.
      questionView.setQuestion(question,showValue,index,result,showAnswer,showRightWrong,useEid,showEvaResult,indexedAnswers,eachQuestionScore);
      return questionView;
    }else if(question.getType().equalsIgnoreCase("5")){ //选词填空题
      GapFillView gapFillView = new GapFillView(context);
      // The gap-fill view is the only one that receives type, and it is set before setQuestion.
      gapFillView.setType(type);
      gapFillView.setQuestion(question,showValue,index,result,showAnswer,showRightWrong,useEid,showEvaResult,eachQuestionScore);
      return gapFillView;
    }
    return view;
  }

}
