/*
 * Shows the result panel under a question in one of two forms. The first is a WebView chart fed by
 * a JavaScript call. The second is text giving your answer and the correct answer, a
 * right-or-wrong verdict from the score, and a knowledge-point line. The three-argument
 * setQuestion drives the chart and also fills a non-scrolling list through
 * QuestionOtherAnswerAdapter. The longer overloads choose between chart and text from
 * showEvaResult. Each call sets visibility only on the sections it handles, so a view reused for
 * another question keeps the rest as they were.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.ui.main.exam.adapter.QuestionOtherAnswerAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

public class QuestionAnswerResultLayout extends RelativeLayout {

    private TextView questionAnswerResultTv;
    private TextView questionAnswerResultCorrectTv;
    private TextView questionAnswerResultYoursTv;
    private WebView questionAnswerResultWebview;

    private boolean showEvaResult;
    private RelativeLayout questionAnswerResultLayout;
    private NoScrollListView questionAnswerResultListview;

    private LinearLayout pointLayout;
    private TextView pointTv;
    private Question question;

    public QuestionAnswerResultLayout(Context context) {
        this(context, null);
    }

    public QuestionAnswerResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionAnswerResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.question_answer_result_layout, this);
        bindView();
    }

    private void bindView() {
        questionAnswerResultTv = findViewById(R.id.question_answer_result_tv);
        questionAnswerResultCorrectTv = findViewById(R.id.question_answer_result_correct_tv);
        questionAnswerResultYoursTv = findViewById(R.id.question_answer_result_yours_tv);
        questionAnswerResultWebview = findViewById(R.id.question_answer_result_webview);
        questionAnswerResultLayout = findViewById(R.id.question_answer_result_layout);
        questionAnswerResultListview = findViewById(R.id.question_answer_result_listview);

        pointLayout = findViewById(R.id.question_answer_result_point_layout);
        pointTv = findViewById(R.id.question_answer_result_point_textview);
    }

    /**
     * Chart mode: hides the text block, loads the page at html and runs actionCode against it; an
     * empty or null actionCode hides the WebView instead. The list below uses
     * getOtherAnswer_detail() first, falls back to getAnswer_detail(), and is hidden when both are
     * empty. The kpoint row is not touched here.
     */
    public void setQuestion(Question question, final String actionCode, final String html) {
        questionAnswerResultLayout.setVisibility(GONE);

        if (!TextUtils.isEmpty(actionCode)) {
            questionAnswerResultWebview.setVisibility(View.VISIBLE);
            questionAnswerResultWebview.getSettings().setJavaScriptEnabled(true);

            // The second loadUrl runs right away and may reach the page before it has loaded. The
            // client registered next repeats the same call from onPageFinished.
            questionAnswerResultWebview.loadUrl(html);
            questionAnswerResultWebview.loadUrl(actionCode.toString());
            questionAnswerResultWebview.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //加载页面资源完成之后再加载图表数据
                    view.loadUrl(actionCode.toString());
                }
            });
        } else {
            questionAnswerResultWebview.setVisibility(GONE);
        }

        if (!question.getOtherAnswer_detail().isEmpty()) {
            questionAnswerResultListview.setVisibility(View.VISIBLE);

            QuestionOtherAnswerAdapter questionOtherAnswerAdapter = new QuestionOtherAnswerAdapter(getContext(), R.layout.question_other_answer_item_layout, question.getOtherAnswer_detail());
            questionAnswerResultListview.setAdapter(questionOtherAnswerAdapter);
        } else {
            if (!question.getAnswer_detail().isEmpty()) {
                questionAnswerResultListview.setVisibility(View.VISIBLE);

                QuestionOtherAnswerAdapter questionOtherAnswerAdapter = new QuestionOtherAnswerAdapter(getContext(), R.layout.question_other_answer_item_layout, question.getAnswer_detail());
                questionAnswerResultListview.setAdapter(questionOtherAnswerAdapter);
            } else {
                questionAnswerResultListview.setVisibility(GONE);
            }
        }
    }

    /**
     * Same as the full overload with needSplit false, so answers are shown as stored.
     */
    public void setQuestion(Question question, boolean showAnswer, boolean showRightOrWrong, boolean showEvaResult, String actionCode, final String html, float score) {
        setQuestion(question, showAnswer, showRightOrWrong, showEvaResult, actionCode, html,false, score);
    }

    // 设置解析数据
    public void setQuestion(Question question, boolean showAnswer, boolean showRightOrWrong, boolean showEvaResult, final String actionCode, String html, boolean needSplit, float score) {
        this.question = question;
        this.showEvaResult = showEvaResult;

        // showEvaResult takes priority: the text block is hidden, and the kpoint row and answer
        // texts are left as they were.
        if (showEvaResult) {
            questionAnswerResultLayout.setVisibility(GONE);
            questionAnswerResultWebview.setVisibility(View.VISIBLE);
            questionAnswerResultWebview.getSettings().setJavaScriptEnabled(true);

            questionAnswerResultWebview.loadUrl(html);
            questionAnswerResultWebview.loadUrl(actionCode.toString());
            questionAnswerResultWebview.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //加载页面资源完成之后再加载图表数据
                    view.loadUrl(actionCode.toString());
                }
            });
        } else {
            questionAnswerResultWebview.setVisibility(GONE);

            if (showAnswer || showRightOrWrong) {
                questionAnswerResultLayout.setVisibility(View.VISIBLE);

                // Inside this branch the correct answer is hidden only when showRightOrWrong is
                // set and showAnswer is not.
                if (showAnswer || !showRightOrWrong) {
                    questionAnswerResultCorrectTv.setVisibility(View.VISIBLE);
                } else {
                    questionAnswerResultCorrectTv.setVisibility(GONE);
                }

                // With needSplit, a stored answer such as x||*|*||y is shown numbered on separate
                // lines through splitGapAnswer.
                questionAnswerResultYoursTv.setText("您的答案：" + (needSplit ? splitGapAnswer(question.getYourAnswer()) : question.getYourAnswer()));
                questionAnswerResultCorrectTv.setText("正确答案：" + (needSplit ? splitGapAnswer(question.getCorrectAnswer()) : question.getCorrectAnswer()));

                if (showRightOrWrong) {
                    questionAnswerResultTv.setVisibility(View.VISIBLE);
                    // Any positive score counts as right; a score of 0 or below shows the wrong
                    // verdict.
                    if (score > 0) {
                        questionAnswerResultTv.setText("回答正确");
                        questionAnswerResultTv.setTextColor(getResources().getColor(R.color._009B3F));
                    } else {
                        questionAnswerResultTv.setText("回答错误");
                        questionAnswerResultTv.setTextColor(getResources().getColor(R.color._D8001F));
                    }
                } else {
                    questionAnswerResultTv.setVisibility(GONE);
                }
            } else {
                questionAnswerResultLayout.setVisibility(GONE);
            }

            // The kpoint row follows the question's own flag, separately from showAnswer and
            // showRightOrWrong.
            if (question.isShowKpoint()) {
                pointLayout.setVisibility(View.VISIBLE);
                pointTv.setText(question.getKpointName());
            } else {
                pointLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Splits on the literal ||*|*|| and numbers each part from 1, joining the parts with newlines,
     * so "red||*|*||blue" becomes "1.red\n2.blue". Null or empty input gives "". String.split
     * drops trailing empty parts, so a trailing delimiter adds no extra numbered line.
     */
    private static String splitGapAnswer(String gapAnswer) {
        String returnGapAnswer = "";
        if (TextUtils.isEmpty(gapAnswer)) {
            return returnGapAnswer;
        }

        String[] gapAnswerList = gapAnswer.split("\\|\\|\\*\\|\\*\\|\\|");
        int index = 0;
        for(String tmpGapAnswer: gapAnswerList) {
            index++;
            returnGapAnswer += (index + "." + tmpGapAnswer);

            if (index < gapAnswerList.length) {
                returnGapAnswer += "\n";
            }
        }

        return returnGapAnswer;
    }
}
