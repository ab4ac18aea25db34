/*
 * Builds and drives the scoring UI for one exam question. setQuestion either fills a list with
 * editable rows or, when answers or right/wrong marks are to be shown, fills a WebView with each
 * item's choice rates through a JavaScript call. With handwrite set to 1 each row has a slider, a
 * number field and a reason field; otherwise each row has a star rating. Editable rows write into
 * one SparseArray keyed by item index, which is stored in the caller's map under "data(<eid>)" and
 * later joined into the answers by putRatings. Each change also updates the item's answered flag
 * and notifies the listener whenever every item counts as answered.
 */
package com.norlevik.hdms.app.ui.main.exam.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Choice;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.QuestionItem;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.exam.listener.OnQuestionAnsweredListener;
import com.norlevik.hdms.app.ui.widget.CancelEditText;
import com.norlevik.hdms.app.ui.widget.CustomRatingBar;
import com.norlevik.hdms.app.ui.widget.question.QuestionCustomHeadLayout;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QuestionScoreView extends QuestionRelativeLayout {

    /**
     * Joins a slider item's score and its reason in one stored value, for example "25|@|@|reason";
     * restoring splits on the same token, so both sides must keep it identical.
     */
    private static final String Large_Sep = "|@|@|";
    private QuestionCustomHeadLayout questionCustomerHead;
    private LinearLayout questionScoreListview;
    private WebView questionScoreEvaLayout;
    private String prePointEditText = ""; // 记忆上一次输入的分数
    private OnQuestionAnsweredListener onQuestionAnsweredListener;
    private View rootView;

    public QuestionScoreView(Context context) {
        this (context, (AttributeSet) null);
    }

    /**
     * The listener is assigned only after the chained constructors have inflated the layout, so no
     * answered callback can fire during construction; the other constructors leave it null and
     * checkAllRatingAnswered then notifies nobody.
     */
    public QuestionScoreView(Context context, OnQuestionAnsweredListener listener) {
        this (context);
        this.onQuestionAnsweredListener = listener;
    }

    public QuestionScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates with this view as parent, so the layout's children are attached here and
        // initView can find them with findViewById.
        rootView = inflate(context, R.layout.question_score_layout, this);
        initView();
    }

    private void initView() {
        questionCustomerHead = findViewById(R.id.question_customer_head);
        questionScoreListview = findViewById(R.id.question_score_listview);
        questionScoreEvaLayout = findViewById(R.id.question_score_eva_layout);
    }

    /**
     * Rebuilds the rows on every call; sigleScoreMap and useEid are not read in this body, while
     * tmpScoreMap both supplies saved scores to restore and receives the new per-item answers.
     */
    public void setQuestion(final Question question, boolean showValue, final int questionIndex,
                            final Map<String, String> sigleScoreMap, boolean showAnswer,
                            boolean showRightOrWrong, boolean useEid, boolean showEvaResult, Map<String, SparseArray<String>> tmpScoreMap) {
        questionCustomerHead.setQuestion(question, showValue, questionIndex);
        final List<Choice> choices = question.getChoices();
        // 必须排序！
        Collections.sort(choices);

        // Only when neither answers nor right/wrong marks are shown is an editable form built; any
        // other combination goes to the read-only WebView branch.
        if(!showAnswer && !showRightOrWrong) {
            final SparseArray<String> answers = new SparseArray<>();
            // Clears rows from an earlier call so a repeated setQuestion does not stack a second
            // set of items.
            questionScoreListview.removeAllViews();

            if (question.getHandwrite() == 1) {  // 涉及多个item分开计分判定
                int itemIndex = 0;
                for (final QuestionItem item : question.getItems()) {
                    final int finalItemIndex = itemIndex;

                    // Inflated without a parent so the row can be configured fully before it is
                    // added to the list at the end of the loop.
                    final View largeListItemView = inflate(StateApplication.getContext(), R.layout.question_score_large_item_layout, null);
                    TextView title = (TextView) largeListItemView.findViewById(R.id.question_score_large_item_title);
                    title.setText(item.getSubdes());
                    final EditText pointEditText = (EditText) largeListItemView.findViewById(R.id.question_score_large_item_point_edittext);
                    final CancelEditText explainEditText = (CancelEditText) largeListItemView.findViewById(R.id.question_score_large_item_explain_edittext);
                    final SeekBar seekBar = (SeekBar) largeListItemView.findViewById(R.id.question_score_large_item_seekbar);

                    explainEditText.setHint("若低于" + question.getMastery() + "分请说明原因（必填）");
                    explainEditText.setGravity(Gravity.TOP);
                    explainEditText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
                    explainEditText.hideOkCancelDrawable();
                    explainEditText.setOkCancelEnable(false);
                    // Every slider item starts at the mastery score, so with mastery 60 the field
                    // shows "60" and the slider sits at 60.
                    pointEditText.setText(question.getMastery() + "");
                    seekBar.setProgress(question.getMastery());
                    prePointEditText = pointEditText.getText().toString();

                    // Records the starting entry at once; because the value equals mastery, the
                    // item already counts as answered and its reason field is hidden.
                    setData(answers, itemIndex, pointEditText, question.getMastery(), explainEditText, question, item);
                    final ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                    // A listener is registered per item on the root view's tree observer, and each
                    // one checks its own score field whenever the visible frame changes.
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        private int mPreviousKeyboardHeight = -1;

                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            rootView.getWindowVisibleDisplayFrame(r);
                            int h = rootView.getRootView().getHeight();
                            // The part of the root height hidden below the visible frame is taken
                            // as the keyboard height; with a root height of 2000 and r.bottom of
                            // 1200 it is 800.
                            int newKeyboardHeight = h - r.bottom;
                            if (newKeyboardHeight != mPreviousKeyboardHeight) {
                                // A hidden part above 15% of the root height counts as an open
                                // keyboard: 800 is above 300, so only the height is recorded. When
                                // r.bottom returns to 2000 the height becomes 0, which differs
                                // from 800 and is not above 300, so the typed score is checked.
                                // The starting value of -1 makes the first layout with no keyboard
                                // run this check as well.
                                if (newKeyboardHeight > h * 0.15) {
                                    mPreviousKeyboardHeight = newKeyboardHeight;
                                    return;
                                }

                                if (StrUtils.isNumeric(pointEditText.getText().toString())) {                       // 输入分数为数字
                                    pointEditText.clearFocus();
                                    int value = Integer.parseInt(pointEditText.getText().toString());
                                    // Clamps the typed score to the question's range and writes
                                    // the clamped text back, so the slider and the stored entry
                                    // both get the in-range value.
                                    value = checkAndSetValue(value, question.getMinItems(), question.getMaxItems(), pointEditText);
                                    seekBar.setProgress(value);
                                    setData(answers, finalItemIndex, pointEditText, value, explainEditText, question, item);
                                } else {                                                                            // 输入分数不为数字， 给提示语 并设置为之前的score
                                    ToastUtil.showShortToast("输入错误，请填写正确的数字!");
                                    // The value restored here is this item's own slider position,
                                    // so another item's score is never taken.
                                    pointEditText.setText(seekBar.getProgress() + "");
                                    // Returns without recording the new height, so the next layout
                                    // pass checks again, and by then the field holds the slider
                                    // value put back here.
                                    return;
                                }
                                prePointEditText = pointEditText.getText().toString();
                                mPreviousKeyboardHeight = newKeyboardHeight;
                            }
                        }
                    });

                    // 每次都要记录下当前的item位置
                    seekBar.setTag(itemIndex++);
                    // setMin exists only on API 26 and later. On older devices the slider starts
                    // at 0, so a value below getMinItems is clamped after it is typed, dragged or
                    // changed with the buttons.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Setting the minimum before the maximum gives the slider its full range
                        // before any stored progress is applied.
                        seekBar.setMin(question.getMinItems());  // 设置最小值
                    }
                    seekBar.setMax(question.getMaxItems());         // 设置最大值
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // 请求所有父布局不拦截触摸事件
                            ViewParent p = getParent();
                            // Walks up from this view's parent, not the slider's, asking every
                            // ancestor not to intercept touches so that a scrolling container does
                            // not take over a horizontal drag.
                            while (p != null) {
                                p.requestDisallowInterceptTouchEvent(true);
                                p = p.getParent();
                            }
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // 在这里处理滑动结束后的逻辑
                            // 恢复父布局的触摸事件拦截
                            ViewParent p = getParent();
                            while (p != null) {
                                p.requestDisallowInterceptTouchEvent(false);
                                p = p.getParent();
                            }
                            // The tag holds the boxed item index set above, so the cast gives back
                            // the position of this row in the answers array.
                            int index = (int) seekBar.getTag();
                            // Dragging below getMinItems is possible where setMin is unavailable;
                            // the clamp moves the progress back up and rewrites the score text
                            // before the entry is stored.
                            int value = checkAndSetValue(seekBar.getProgress(), question.getMinItems(), question.getMaxItems(), pointEditText);
                            seekBar.setProgress(value);
                            prePointEditText = pointEditText.getText().toString();
                            setData(answers, index, pointEditText, value, explainEditText, question, item);
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        }
                    });

                    explainEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // If the score field holds non-numeric or empty text while the reason
                            // is edited, nothing is recorded until the score is valid again.
                            int value = (int) seekBar.getTag();
                            int score;
                            try {
                                // Parsing can fail on empty or non-numeric text; catching the
                                // exception makes a reason edit in that state store nothing.
                                score = Integer.parseInt(pointEditText.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            setData(answers, value, pointEditText, score, explainEditText, question, item);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    View question_score_large_item_minus_icon = largeListItemView.findViewById(R.id.question_score_large_item_minus_icon);
                    question_score_large_item_minus_icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both step buttons refuse to act until the field holds a number, so
                            // the parse on the next lines only runs on text the helper accepted.
                            if (!StrUtils.isNumeric(pointEditText.getText().toString())) {
                                ToastUtil.showShortToast("请先填写正确的数字再操作!");
                                return;
                            }
                            int value = (int) seekBar.getTag();
                            int score = Integer.parseInt(pointEditText.getText().toString());
                            score--;
                            pointEditText.setText(score + "");
                            prePointEditText = pointEditText.getText().toString();
                            seekBar.setProgress(score);
                            // The clamp runs after the text and slider are set, and it rewrites
                            // the text, so the entry stored next holds the clamped score: with max
                            // 100, pressing + at 100 stores "100".
                            score = checkAndSetValue(score, question.getMinItems(), question.getMaxItems(), pointEditText);
                            setData(answers, value, pointEditText, score, explainEditText, question, item);
                        }
                    });

                    View question_score_large_item_add_icon = largeListItemView.findViewById(R.id.question_score_large_item_add_icon);
                    question_score_large_item_add_icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StrUtils.isNumeric(pointEditText.getText().toString())) {
                                ToastUtil.showShortToast("请先填写正确的数字再操作!");
                                return;
                            }
                            int value = (int) seekBar.getTag();
                            int score = Integer.parseInt(pointEditText.getText().toString());
                            score++;
                            pointEditText.setText(score + "");
                            prePointEditText = pointEditText.getText().toString();
                            seekBar.setProgress(score);
                            // Same order as the minus button: with a range of 0 to 100, a typed
                            // 100 becomes 101 in the field and is then clamped back to 100 before
                            // setData reads the text.
                            score = checkAndSetValue(score, question.getMinItems(), question.getMaxItems(), pointEditText);
                            setData(answers, value, pointEditText, score, explainEditText, question, item);

                        }
                    });

                    // Restoring reads the caller's map before the end of the method puts this
                    // call's fresh answers array under the same key, which would otherwise replace
                    // the saved entries.
                    if (disable && tmpScoreMap != null) {
                        for (String tmpKey : tmpScoreMap.keySet()) {                // tmpKey: data(Eid)
                            if (tmpKey.equalsIgnoreCase("data(" + question.getEid() + ")")) {   // 当前答案item是属于这道题目(SparseArray可能有没回答的item数据)
                                String tmpValue = tmpScoreMap.get(tmpKey).get(finalItemIndex);  // 对应序号的分数 例："25|@|@|这是子选项原因"
                                if (tmpValue.contains(Large_Sep)) {
                                    // Replacing the separator with a plain token first lets split,
                                    // which takes a regular expression, work without treating the
                                    // '|' characters as alternation; "25|@|@|late" gives ["25",
                                    // "late"].
                                    String[] arr = tmpValue.replace(Large_Sep, "cobo_sep").split("cobo_sep");
                                    String tmpPoint = arr[0];
                                    if (StrUtils.isNumeric(tmpPoint)) {
                                        int progressValue = Integer.parseInt(tmpPoint);
                                        seekBar.setProgress(progressValue);
                                        pointEditText.setText(tmpPoint);
                                    }
                                    // A value with an empty reason, such as "25|@|@|", splits to
                                    // one element, so the reason field is only filled when a
                                    // second part exists.
                                    if (arr.length > 1) {
                                        explainEditText.setText(arr[1]);
                                    }
                                }
                            }
                        }
                    }
                    questionScoreListview.addView(largeListItemView);
                }
            } else {
                // 单题计分判定
                int itemIndex =0;
                for (final QuestionItem item : question.getItems()) {
                    final int finalItemIndex = itemIndex;
                    final View itemView = inflate(StateApplication.getContext(), R.layout.question_score_item_layout, null);

                    TextView question_score_item_title = (TextView) itemView.findViewById(R.id.question_score_item_title);
                    question_score_item_title.setText(item.getSubdes());
                    final CustomRatingBar ratingBar = (CustomRatingBar) itemView.findViewById(R.id.question_score_item_score);
                    // The tag stores the item index and then the counter moves on, so the rating
                    // callback can find this row's slot in the answers array.
                    ratingBar.setTag(itemIndex++);
                    // At most ten stars are shown even when there are more choices, and star n
                    // picks choices.get(n - 1).
                    ratingBar.setNumStar(Math.min(question.getChoices().size(), 10));
                    ratingBar.setOnDataChangedListener(new CustomRatingBar.OnDataChangedListener() {
                        @Override
                        public Drawable onDataChanged(int rating) {
                            if (ratingBar.getTag() != null) {
                                try {
                                    int index = (int) ratingBar.getTag();
                                    // Stores the chosen choice's label, not the star count: a
                                    // rating of 3 stores the label of the third choice in sorted
                                    // order.
                                    answers.put(index, choices.get(rating - 1).getLabel());

                                    TextView question_score_item_des = (TextView) itemView.findViewById(R.id.question_score_item_des);
                                    question_score_item_des.setText("选项备注：" + choices.get(ratingBar.getRating() - 1).getDes());
                                    item.setAnswered(true);
                                    checkAllRatingAnswered(question.getItems());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    });

                    // 恢复已暂存的评分
                    if (disable && tmpScoreMap != null) {
                        for (String tmpkey : tmpScoreMap.keySet()) {
                            if (tmpkey.equalsIgnoreCase("data(" + question.getEid() + ")")) {
                                String answer = tmpScoreMap.get(tmpkey).get(finalItemIndex);
                                for (Choice choice : choices) {
                                    // Matches the saved label case-insensitively against the
                                    // sorted choices and turns its position back into a star
                                    // count, so a label at index 2 restores a rating of 3.
                                    if (choice.getLabel().equalsIgnoreCase(answer)) {
                                        ratingBar.setRating(choices.indexOf(choice) + 1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    questionScoreListview.addView(itemView);
                }
            }
            if (tmpScoreMap != null) {
                // The array built in this call replaces any earlier one under "data(<eid>)", and
                // the rows' listeners keep writing into this same array afterwards.
                tmpScoreMap.put("data(" + question.getEid() + ")", answers);
            }
        } else {
            if (showEvaResult) {
                questionScoreEvaLayout.setVisibility(VISIBLE);
                questionScoreEvaLayout.getSettings().setJavaScriptEnabled(true);

                // Builds one JavaScript call whose argument is an array with one entry per item;
                // each entry is a list of key/value objects holding the title and one rate per
                // choice, and the non-handwrite branch adds a score. JavaScript accepts the
                // trailing commas the loops leave behind.
                StringBuilder actionCode = new StringBuilder();
                actionCode.append("javascript:update([");
                int itemCount = 0;
                if (question.getHandwrite() == 1) {
                    questionScoreEvaLayout.loadUrl("file:///android_asset/html/questionlargeitem.html");

                    for (QuestionItem item : question.getItems()) {
                        actionCode.append("[");

                        actionCode.append("{");
                        actionCode.append("key:'title',");
                        // Line breaks in the title become HTML breaks and the text is escaped so
                        // it cannot end the single-quoted JavaScript string early.
                        actionCode.append("value:'" + escapeJs(item.getSubdes().replace("\n", "</br>")) + "'");
                        actionCode.append("},");

                        for (Choice choice : choices) {
                            actionCode.append("{");
                            actionCode.append("key:'" + escapeJs(choice.getDes()) + "'");
                            actionCode.append(",");
                            // itemCount selects this item's column in every choice's rates list,
                            // so each choice needs at least as many rates as the question has
                            // items.
                            actionCode.append("value:'" + choice.getRates().get(itemCount) + "'");
                            actionCode.append("},");
                        }
                        actionCode.append("],");
                        itemCount++;
                    }
                } else {
                    questionScoreEvaLayout.loadUrl("file:///android_asset/html/questionitem.html");
                    for (QuestionItem item : question.getItems()) {
                        actionCode.append("[");

                        actionCode.append("{");
                        actionCode.append("key:'title',");
                        actionCode.append("value:'" + escapeJs(item.getSubdes().replace("\n", "</br>")) + "'");
                        actionCode.append("},");

                        for (Choice choice : choices) {
                            actionCode.append("{");
                            actionCode.append("key:'" + escapeJs(choice.getDes()) + "'");
                            actionCode.append(",");
                            actionCode.append("value:'" + choice.getRates().get(itemCount) + "'");
                            actionCode.append("},");
                        }
                        actionCode.append("{");
                        actionCode.append("key:'score',");
                        actionCode.append("value:'" + item.getScore() + "'");
                        actionCode.append("},");

                        actionCode.append("],");
                        itemCount++;
                    }
                }
                actionCode.append("]);");
                // Loading the page and then the JavaScript URL both happen asynchronously, so this
                // first call may run before the page defines update; the client set below repeats
                // the same call once the page has finished loading.
                questionScoreEvaLayout.loadUrl(actionCode.toString());

                questionScoreEvaLayout.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.loadUrl(actionCode.toString());
                    }
                });
            } else {
                questionScoreEvaLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Puts the ratings given in the score questions' views (kept per item in the map given to
     * setQuestion) into the answers as "data(<eid>)", one an item joined with the separator
     * "||*|*||" that the unfinished list and the hand-in read.
     */
    public static void putRatings(List<Question> questions, Map<String, SparseArray<String>> tmpScoreMap, Map<String, String> answers) {
        for (Question question : questions) {
            SparseArray<String> ratings = tmpScoreMap.get("data(" + question.getEid() + ")");
            // Only questions whose type is "100" and that have a ratings array are written; any
            // other question keeps whatever answer the map already holds.
            if (ratings != null && question.getType().equalsIgnoreCase("100")) {
                List<String> values = new ArrayList<>();
                for (int j = 0; j < question.getItems().size(); j++) {
                    // A missing index gives an empty string, so with three items and ratings
                    // {0:"A", 2:"C"} the joined answer is "A||*|*||||*|*||C" and the item count is
                    // kept.
                    values.add(ratings.get(j, ""));
                }
                answers.put("data(" + question.getEid() + ")", TextUtils.join("||*|*||", values));
            }
        }
    }

    // 转义后才能放入 JS 单引号字符串
    private static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped; in the other order the backslash
        // added for each quote would be doubled too. "it's" becomes "it\'s". A null des or title
        // returns null, which string concatenation writes as the text null.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void setData(SparseArray<String> answers, int itemIndex, EditText pointEditText, int value, final CancelEditText explainEditText, final Question question, final QuestionItem item) {
        // Stores the field's text rather than the value argument, so callers write the clamped
        // score into the field first or pass a value parsed from it.
        answers.put(itemIndex, pointEditText.getText().toString() + Large_Sep + explainEditText.getText().toString());
        // An item counts as answered when its score reaches mastery or its reason has any
        // character other than a space: with mastery 60, a score of 55 and an empty reason it is
        // not answered, and the reason field is shown.
        boolean answerState = value >= question.getMastery() || explainEditText.getText().toString().replace(" ", "").length() > 0;
        item.setAnswered(answerState);
        checkAllRatingAnswered(question.getItems());
        checkExplainEditTextShow(question.getMastery(), value, explainEditText);
    }

    /**
     * Bounds are inclusive, and the text is rewritten even when nothing changes: with min 0 and
     * max 100, 120 becomes "100", -3 becomes "0" and 50 stays "50".
     */
    private int checkAndSetValue(int value, int min, int max, EditText edt_point) {
        if (value > max) {
            value = max;
        } else if (value < min) {
            value =  min;
        }
        edt_point.setText(value + "");
        return value;
    }

    private void checkExplainEditTextShow(int mastery, int score, CancelEditText edt_explain) {
        // The reason field is only visible while the score is below mastery; a score equal to
        // mastery hides it.
        if (score < mastery) {
            edt_explain.setVisibility(VISIBLE);
        } else {
            edt_explain.setVisibility(GONE);
        }
    }

    /**
     * The listener fires on every call that finds all items answered, so it can fire again after
     * each later change, and an empty item list counts as fully answered.
     */
    private void checkAllRatingAnswered(List<QuestionItem> questionItems) {
        boolean allAnswered = true;
        for (QuestionItem item : questionItems) {
            if (!item.isAnswered()) {
                allAnswered = false;
                break;
            }
        }
        if (allAnswered == true) {
            if (null != onQuestionAnsweredListener) {
                onQuestionAnsweredListener.onQuestionAnswered();
            }
        }
    }
}
