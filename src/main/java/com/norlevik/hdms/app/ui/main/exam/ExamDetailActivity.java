/*
 * Shows one exam's details and routes the user into taking, resuming, resubmitting or reviewing
 * it. Each resume calls refreshData, which loads the exam through ApiManager.noticeExam and copies
 * answer-visibility flags onto its records. It then checks local data stored under the exam eid
 * for an unsubmitted paper and sets paperType to Default, Writing or UnSubmit. setTip fills the
 * labels and fetches server time to choose the warning banner and the start button's label and
 * enabled state. startExam and the record list both read the shared exam, paperType and
 * unSubmitPaperEid fields, so they depend on a completed load. They open AnswerExamActivity,
 * resend stored answers through makeupSubmitAnswer, or open ResultExamActivity.
 */
package com.norlevik.hdms.app.ui.main.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.event.CoursePackageDetailRefreshEvent;
import com.norlevik.hdms.app.ui.main.exam.adapter.ExamDetailRecordAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailActivity extends BaseTaskActivity {

    /**
     * Extra keys for callers: the eid, Task and FromCoursePackage extras are read in onCreate, and
     * the title extra in initView.
     */
    public static final String Intent_ExamDetailActivity_eid = "Intent_ExamDetailActivity_eid";
    public static final String Intent_ExamDetailActivity_title = "Intent_ExamDetailActivity_title";
    public static final String Intent_ExamDetailActivity_Task = "Intent_ExamDetailActivity_Task";
    public static final String Intent_ExamDetailActivity_FromCoursePackage = "Intent_ExamDetailActivity_FromCoursePackage";
    public static final String Intent_ExamDetailActivity_BigExam = "Intent_ExamDetailActivity_BigExam";

    /**
     * Starts as an empty Task so refreshData can always call getNoticeURL; onCreate replaces it
     * with the Task extra and falls back to a new Task when that extra is absent.
     */
    private Task task = new Task();
    private String eid;
    /**
     * Stays null until a noticeExam response carries an Exam; the start button, the list click
     * handler and setNavigationRightViewData all dereference it.
     */
    private Exam exam;
    /**
     * Replaced by exam.getRecords() on each load and handed to the adapter through replaceAll;
     * item clicks index into this same list by position.
     */
    private List<ExamRecord> mRecordArray = new ArrayList<>();
    private ImageView icon;
    private TextView examTitleTextView;
    private TextView examDetailDesText;

    private RelativeLayout examBBg;
    private TextView beginTimeLable;
    private TextView endTimeLabel;
    private TextView limitTimeLabel;
    private TextView passRuleLabel;
    private LinearLayout warnBBg;
    private TextView warnLabel;

    private NoScrollListView examDetailRecordListview;
    private ExamDetailRecordAdapter adapter;

    private TextView lastSubmitLabel;

    /**
     * Reset to Default at the start of every load response and raised to Writing or UnSubmit only
     * when a record matches the stored unsubmitted paper eid; startExam and setTip both branch on
     * it.
     */
    private int paperType = CpaperType.Default;
    /**
     * Only reassigned when local data exists for the exam, and normalized to an empty string when
     * the stored map has no entry, so equalsIgnoreCase against it never sees null there.
     */
    private String unSubmitPaperEid;
    /**
     * When true, every onResume posts a CoursePackageDetailRefreshEvent so the course package
     * screen reloads.
     */
    private boolean fromCoursePackage;
    /**
     * Start button; onResumeFragments disables it, and setTip and showWarnBBg set its label and
     * enabled state after a load.
     */
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView mExamStartTextView;
    private TextView timesLabel;

    @Override
    protected int getLayoutResource() {
        return R.layout.exam_detail_layout;
    }

    /**
     * initView uses view fields such as examTitleTextView and icon, so those must already be bound
     * when it runs at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("考试");
        eid = getIntent().getStringExtra(Intent_ExamDetailActivity_eid);
        task = (Task) getIntent().getSerializableExtra(Intent_ExamDetailActivity_Task);
        fromCoursePackage = getIntent().getBooleanExtra(Intent_ExamDetailActivity_FromCoursePackage, false);
        // A caller that omits the Task extra gets null here; without this replacement refreshData
        // would throw on task.getNoticeURL().
        if (task == null) {
            task = new Task();
        }
        initView();
    }

    /**
     * Binds the layout's views, including the inherited shareView and unAuthorityView; a tap on
     * the start button always goes through startExam, which checks the deadline first.
     */
    @Override
    protected void bindView() {
        icon = (ImageView) findViewById(R.id.exam_detail_icon);
        examTitleTextView = (TextView) findViewById(R.id.exam_detail_title_textview);
        examDetailDesText = (TextView) findViewById(R.id.exam_detail_des_text);

        examBBg = (RelativeLayout) findViewById(R.id.exam_detail_bbg);
        beginTimeLable = (TextView) findViewById(R.id.exam_detail_begin_time_label);
        endTimeLabel = (TextView) findViewById(R.id.exam_detail_end_time_label);
        limitTimeLabel = (TextView) findViewById(R.id.exam_detail_limit_time_label);
        passRuleLabel = (TextView) findViewById(R.id.exam_detail_pass_rule_label);
        warnBBg = (LinearLayout) findViewById(R.id.exam_detail_warn_bbg);
        warnLabel = (TextView) findViewById(R.id.exam_detail_warn_label);
        timesLabel = (TextView) findViewById(R.id.exam_detail_times_textview);

        examDetailRecordListview = (NoScrollListView) findViewById(R.id.exam_detail_record_listview);

        lastSubmitLabel = (TextView) findViewById(R.id.exam_detail_last_submit);
        shareView = (TaskShareView) findViewById(R.id.exam_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.exam_detail_un_authority_bbg);
        mExamStartTextView = (RoundTextView) findViewById(R.id.exam_detail_study2_layout);
        mExamStartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExam();
            }
        });
    }

    /**
     * Gives BaseTaskActivity the exam id taken from the intent.
     */
    @Override
    protected String getFavTaskEid() {
        return eid;
    }

    /**
     * The icon height is half the screen width, so a 1080-pixel-wide screen gives a 540-pixel-tall
     * image; the cast assumes the icon sits in a RelativeLayout.
     */
    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(Intent_ExamDetailActivity_title);
        if (title == null) {
            title = "";
        }
        examTitleTextView.setText(title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        params.height = Utils.getScreenWidth(ExamDetailActivity.this) / 2;
        icon.setLayoutParams(params);

        // Link type passed to BaseTaskActivity for favoriting this task.
        this.favTaskLinktype = "exam";

        adapter = new ExamDetailRecordAdapter(this, R.layout.exam_detail_record_item_layout, mRecordArray);
        examDetailRecordListview.setAdapter(adapter);
        // Routes a tapped record by paper_status_v4: 4 shows an in-grading toast, 6 resends stored
        // answers, 5 reopens the exam, 1 or 3 fetches and shows the graded paper, and any other
        // code shows a not-viewable toast. Codes 5 and 6 are assigned locally by refreshData, not
        // read from the server. No code runs when the exam does not allow the paper to be shown.
        examDetailRecordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!exam.isShowPaper()) {
                    ToastUtil.showShortToast("该试卷学员无权查看！");
                    return;
                }
                ExamRecord record = mRecordArray.get(position);
                if (record != null) {
                    if (record.getPaper_status_v4() == 4) {
                        ToastUtil.showShortToast("该试卷正在批阅中");
                    } else if (record.getPaper_status_v4() == 6) {
                        makeupSubmitAnswer();
                    } else if (record.getPaper_status_v4() == 5) {
                        beginExam();
                    } else {
                        if (record.getPaper_status_v4() == 3 || record.getPaper_status_v4() == 1) {
                            showExamAnswerActivity(record);
                        } else {
                            ToastUtil.showShortToast("该记录暂无法查看");
                        }
                    }
                }
            }
        });
        // The base initView runs after the adapter and listener are in place.
        super.initView();
    }

    /**
     * Copies favorite state and share title, description and link from the loaded exam; the link
     * is a fixed page address with the exam eid appended, and the share image is left empty.
     */
    @Override
    protected void setNavigationRightViewData() {
        favorited = exam.isFavorited();
        supportInvalidateOptionsMenu();
        shareIsEqualOnTwoPlant = true;
        shareSessionImageString = "";
        shareSessionTitle = exam.getName();
        shareSessionDes = exam.getDes();
        shareSessionLink = "https://learning.example/static/ng/index.html#/exam/details;type=exam;eid=" + exam.getEid();
        super.setNavigationRightViewData();
    }

    /**
     * Disables the start button before loading, so it stays unusable until setTip or showWarnBBg
     * decides its state.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        ButtonUtil.setInputButtonState(mExamStartTextView, false);
        refreshData();
    }

    /**
     * Shows a non-cancelable progress dialog that the response callback closes. Both this method
     * and onResume call refreshData, so one resume can start two loads.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().noticeExam(eid, task.getNoticeURL(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // Each response first restores the default state: paperType, the start label and a
                // hidden warning banner.
                paperType = CpaperType.Default;
                mExamStartTextView.setText("开始考试");
                hideWarBBg();
                if (result.isSuccess()) {
                    exam = (Exam) result.getObject();
                    if (exam != null) {
                        // Every record gets the exam-level correct-answer and right-or-wrong
                        // flags, which showExamAnswerActivity later reads back through the record.
                        mRecordArray = exam.getRecords();
                        for (ExamRecord record : mRecordArray) {
                            record.setCorrectAnswer(exam.getCorrectAnswer());
                            record.setRightOrWrong(exam.getRightOrWrong());
                        }
                        // Only status 0 fills the page; any other status leaves the list and
                        // labels unchanged and the start button disabled.
                        if (exam.getStatus() == 0) {
                            // Shows the total number of attempts and the remaining count, the
                            // latter in red through Html.fromHtml.
                            timesLabel.setText(Html.fromHtml(String.format("您可以参加考试%s次，剩余<font color=\"#d8001f\">%s</font>次", exam.getMax_times(), exam.getRemain_times())));

                            // The passed column shows only when the exam allows it and the pass
                            // score is not the special text meaning pass is not counted.
                            adapter.setmShowPassed(!exam.getPass_score().equalsIgnoreCase("不计是否通过") && exam.isShowPassed());

                            if (exam.getEid() != null) {
                                LocalData data = LocalDataDaoImpl.getInstance().findByEid(exam.getEid());
                                if (data != null) {
                                    boolean isSubmitFail = false;
                                    // The map stored under the exam eid holds submitFail and
                                    // unSubmitPaperEid as strings; Boolean.parseBoolean gives
                                    // false for a missing value or anything other than true in any
                                    // letter case.
                                    HashMap<String, String> map = JSON.parseObject(data.getJsonStr(), HashMap.class);
                                    if (map != null) {
                                        isSubmitFail = Boolean.parseBoolean(map.get("submitFail"));
                                        unSubmitPaperEid = map.get("unSubmitPaperEid");
                                    }
                                    if (unSubmitPaperEid == null) {
                                        unSubmitPaperEid = "";
                                    }

                                    // Only records in status 2 can be promoted to 5 or 6; every
                                    // other status is left as the server sent it.
                                    for (ExamRecord record : mRecordArray) {
                                        if (record.getPaper_status_v4() == 2) {
                                            boolean isNotTimeout = true;
                                            // A time limit of 0 means unlimited, so isNotTimeout
                                            // stays true. With a limit, time remains only when
                                            // both the limit and the record's available time are
                                            // positive. A limit of 60 with available time 0 gives
                                            // false.
                                            if (exam.getTime_limit() != 0) {
                                                if (exam.getTime_limit() > 0 && record.getAvailable_time() > 0) {
                                                    isNotTimeout = true;
                                                } else {
                                                    isNotTimeout = false;
                                                }
                                            }
                                            // A matching record with time left and no failed
                                            // submit becomes 5, so the exam continues. Otherwise
                                            // it becomes 6 when the stored paper differs from the
                                            // exam's current paper or the submit failed. A
                                            // timed-out record on the current paper with no
                                            // failure stays at 2 and paperType stays Default.
                                            if (record.getEid().equalsIgnoreCase(unSubmitPaperEid)) {
                                                if (isNotTimeout && !isSubmitFail) {
                                                    record.setPaper_status_v4(5);
                                                    paperType = CpaperType.Writing;
                                                } else if (!unSubmitPaperEid.equalsIgnoreCase(exam.getPaper_eid()) || isSubmitFail) {
                                                    record.setPaper_status_v4(6);
                                                    paperType = CpaperType.UnSubmit;
                                                }
                                            }
                                        }
                                        record.setRightOrWrong(exam.getRightOrWrong());
                                        record.setCorrectAnswer(exam.getCorrectAnswer());
                                    }
                                }
                            }
                            // setTip and the navigation data run only after the records are final,
                            // because setTip reads paperType.
                            adapter.replaceAll(mRecordArray);
                            setTip();
                            setNavigationRightViewData();
                        }
                    }
                } else {
                    // ERROR_CODE shows the server message in an alert, and status -20 swaps in the
                    // no-permission view using the returned exam's image and title. Any other
                    // failure only closes the dialog.
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        showAlert(ExamDetailActivity.this, result.getErrorMessage());
                    } else if (result.getStatusCode() == -20) {
                        exam = (Exam) result.getObject();
                        if (exam != null) {
                            showUnAuthorityView(exam.getImageUrl(), exam.getTitle());
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the deadline against the device clock before starting; past it, the end value is
     * shown and the page reloads so setTip can show the ended banner. Writing and Default both
     * open the answer screen, while UnSubmit resends the stored answers instead.
     */
    private void startExam() {
        if (checkOverDue()) {
            showAlert(ExamDetailActivity.this, "考试截止日期：" + exam.getEnd());
            refreshData();
        }else {
           if (paperType == CpaperType.Writing) {
               beginExam();
           } else if (paperType == CpaperType.UnSubmit) {
               makeupSubmitAnswer();
           } else {
               beginExam();
           }
       }
    }


    /**
     * Uses the device clock and the end value with the same extra day that setTip adds.
     */
    private boolean checkOverDue() {
        boolean isOverDue = false;
        Date curTime = new Date();
        Date endTime = DateUtil.stringToDate(exam.getEnd());
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(endTime);
        // One calendar day is added, so the exam counts as overdue only once the current time is
        // past end plus that day.
        calendar.add(Calendar.DATE, 1);
        if (calendar.getTime().before(curTime)) {
            isOverDue = true;
        }
        return isOverDue;
    }

    /**
     * Sets the description, with a dash when it is empty, the image and a provisional button state
     * from isAvailable. It then asks for server time. The date, limit, pass-score and
     * forced-submit labels below are set straight away, so they can appear before the callback
     * runs.
     */
    private void setTip() {
        examDetailDesText.setText(exam.getDes().equalsIgnoreCase("") ? "考前须知：-" : exam.getDes());
        ImageLoaderUtil.sx_displayImage(exam.getImageUrl(), icon);
        ButtonUtil.setInputButtonState(mExamStartTextView, exam.isAvailable());
        DateUtil.curBeijingDate(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // A missing response object or a missing now value lands in a catch and leaves the
                // string null, so the device clock is used instead.
                String beijingDateString = null;
                try {
                    JSONObject jsonObject = (JSONObject) result.getObject();
                    beijingDateString =  jsonObject.getString("now");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Date curBeijingDate = new Date();
                if (beijingDateString != null) {
                    curBeijingDate = DateUtil.stringToDate(beijingDateString);
                }
                Date beginDate = DateUtil.stringToDate(exam.getBegin());
                Date endDate = DateUtil.stringToDate(exam.getEnd());
                // 截止日期加一天后再与当前时间比较
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(endDate);
                calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
                Date endDateAddOneDay = calendar.getTime(); //这个时间就是日期往后推一天的结果
                // Before the start, the remaining seconds are split into days, hours and minutes,
                // and leftover seconds are dropped. For example, 90061 seconds is 1 day, 3661
                // seconds left, then 1 hour and 61 seconds, then 1 minute, giving 1天1小时1分钟. Under
                // 60 seconds every part is zero and the text says less than a minute.
                if (beginDate.after(curBeijingDate)) {
                    long diff = (beginDate.getTime() - curBeijingDate.getTime()) / 1000;
                    long days = diff / (60 * 60 * 24);
                    long hours = diff % (60 * 60 * 24) / (60 * 60);
                    long minutes = (diff % (60 * 60 * 24) % (60 * 60)) / 60;
                    String result1 = "";
                    if (days > 0) {
                        result1 = days + "天";
                    }
                    if (hours > 0) {
                        result1 += hours + "小时";
                    }
                    if (minutes > 0) {
                        result1 += minutes + "分钟";
                    } else if (days <= 0 && hours <= 0 && minutes == 0) {
                        result1 = "少于一分钟";
                    }
                    // The countdown banner disables the start button.
                    showWarnBBg("距离考试开始还有" + result1, false);
                } else if (endDateAddOneDay.before(curBeijingDate)) {
                    if (exam.getRecords().size() == 0) {
                        showWarnBBg("本次考试已结束，您没有参加本次考试！", false);
                    } else {
                        showWarnBBg("本次考试已结束！", false);
                    }
                } else {
                    // Within the window, Writing relabels the button to continue and keeps the
                    // isAvailable state set above. UnSubmit relabels it to submit and shows a
                    // banner that still leaves it enabled. Default enables it only when attempts
                    // remain and the exam is available; a negative remaining count counts as
                    // attempts left.
                    if (paperType == CpaperType.Writing) {
                        mExamStartTextView.setText("继续考试");
                    } else if (paperType == CpaperType.UnSubmit) {
                        mExamStartTextView.setText("提交试卷");
                        showWarnBBg("上一次考试有失败的交卷记录，请先提交", true);
                    } else {
                        mExamStartTextView.setText("开始考试");
                        if (exam.getRemain_times() == 0) {
                            ButtonUtil.setInputButtonState(mExamStartTextView, false);
                        } else if (!exam.isAvailable()) {
                            ButtonUtil.setInputButtonState(mExamStartTextView, false);
                        } else {
                            ButtonUtil.setInputButtonState(mExamStartTextView, true);
                        }
                    }
                }
            }
        });

        // replace swaps every hyphen in the date strings for a slash.
        beginTimeLable.setText("开始日期:" + exam.getBegin().replace("-", "/"));
        endTimeLabel.setText("截止日期:" + exam.getEnd().replace("-", "/"));
        // Any limit of zero or below is shown as unlimited.
        if (exam.getTime_limit() <= 0) {
            limitTimeLabel.setText("考试时间：无限制");
        } else {
            limitTimeLabel.setText("考试时间：" + exam.getTime_limit() + "分钟");
        }
        passRuleLabel.setText("通过百分制：" + exam.getPass_score() + "分");
        // The forced-submit line shows only for a non-empty last_submit value and is otherwise
        // removed from the layout.
        if (exam.getLast_submit() != null && exam.getLast_submit().length() > 0) {
            lastSubmitLabel.setVisibility(View.VISIBLE);
            lastSubmitLabel.setText("强制交卷时间：" + exam.getLast_submit().replace("-", "/"));
        } else {
            lastSubmitLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Always sets the button state along with the banner, so each call decides whether the user
     * can still tap start; a null message shows as empty text.
     */
    private void showWarnBBg(String message,boolean isEnableClick) {
        if (message == null) {
            message = "";
        }
        warnBBg.setVisibility(View.VISIBLE);
        warnLabel.setText(message);
        ButtonUtil.setInputButtonState(mExamStartTextView, isEnableClick);
    }

    private void hideWarBBg() {
        warnBBg.setVisibility(View.GONE);
    }

    /**
     * A confirmed dialog with request code 100 opens the answer screen; other codes only reach the
     * base class.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        if (requestCode == 100) {
            beginExam();
        }
    }

    /**
     * Fetches one record's graded paper and reshapes each question's raw answer string into the
     * display form ResultExamActivity expects. It passes along the record's answer-visibility
     * flags, which came from the exam in refreshData.
     */
    private void showExamAnswerActivity(final ExamRecord record) {
        startProgressDialog("", false);
        ApiManager.getInstance().requestForExamRecordDetail(record.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    ExamResult model = (ExamResult) result.getObject();
                    model.setQuestions(model.getQues());
                    for (Question question : model.getQues()) {
                        question.setCorrectAnswer(question.getCorrectAnswer1());
                        question.setYourAnswer(question.getYourAnswer1());
                        // For type 4 the JSON-like array is stripped and split on commas, then the
                        // parts are joined with a fixed separator. For example ["a","","b"]
                        // becomes the pieces a", "" and "b, which give a, an empty part and b
                        // joined as a||*|*||||*|*||b. An empty quoted entry therefore keeps its
                        // slot.
                        if (question.getType().equalsIgnoreCase("4")) {
                            if (question.getYourAnswer1() != null && !TextUtils.isEmpty(question.getYourAnswer1())) {
                                String str = question.getYourAnswer1().replace("[\"", "").replace("\"]", "");
                                String[] values = str.split(",");
                                String value = "";
                                int index = 0;
                                for (String s : values) {
                                    if (s.equalsIgnoreCase("\"\"")) {
                                        s = "";
                                    }
                                    value += s.replace("\"", "");
                                    index += 1;
                                    if (index < values.length) {
                                        value += "||*|*||";
                                    }
                                }
                                question.setYourAnswer(value);
                            }
                        } else if (question.getType().equalsIgnoreCase("5")) {
                            if (question.getYourAnswer1() != null && !TextUtils.isEmpty(question.getYourAnswer1())) {
                                String str = question.getYourAnswer1().replace("[\"", "").replace("\"]", "").replace(" ", "");
                                String[] values = str.split(",");
                                String value = "";
                                for (String s : values) {
                                    value += s.replace("\"", "");
                                }
                                question.setYourAnswer(value);
                            }
                        } else {
                            // Other types strip every bracket and space and pass each
                            // comma-separated part through StrUtils.string123ToABC before
                            // concatenating them, so [1,3] is split into 1 and 3.
                            if (question.getYourAnswer1() != null && !TextUtils.isEmpty(question.getYourAnswer1())) {
                                String str = question.getYourAnswer1();
                                str = str.replace("[\"", "").replace("\"]", "").replace("\"[", "").replace("]\"", "").replace("[", "").replace("]", "");
                                str = str.replace(" ", "");
                                String[] values = str.split(",");
                                String value = "";
                                for (String s : values) {
                                    value += StrUtils.string123ToABC(s);
                                }
                                question.setYourAnswer(value);
                            }
                        }
                    }
                    model.setShowAnswer(record.isShowAnswer());
                    model.setShowRightOrWrong(record.isShowRightOrWrong());
                    Intent intent = new Intent(ExamDetailActivity.this, ResultExamActivity.class);
                    intent.putExtra("Intent_ResultExamActivity_examName",exam.getName());
                    intent.putExtra("Intent_ResultExamActivity_model",model);
                    startActivity(intent);
                } else {
                    // Only ERROR_CODE failures show a message; other failures just close the
                    // dialog.
                    if (result.getStatusCode() == NetResult.ERROR_CODE) {
                        ToastUtil.showShortToast(result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Used for both new and resumed attempts. The answer screen gets the exam type quiz plus the
     * exam's name, eid, token, api server, paper eid and auto-page flag.
     */
    private void beginExam() {
        Intent intent = new Intent(ExamDetailActivity.this, AnswerExamActivity.class);
        intent.putExtra("Intent_AnswerExamActivity_examType", "quiz");
        intent.putExtra("Intent_AnswerExamActivity_examName", exam.getName());
        intent.putExtra("Intent_AnswerExamActivity_examId", exam.getEid());
        intent.putExtra("Intent_AnswerExamActivity_Token", exam.getToken());
        intent.putExtra("Intent_AnswerExamActivity_Api_server", exam.getApi_server());
        intent.putExtra("Intent_AnswerExamActivity_Paper_eid", exam.getPaper_eid());
        intent.putExtra("Intent_AnswerExamActivity_AutoPage", exam.isAutoPage());
        startActivity(intent);
    }

    /**
     * Resends the answers saved under SUBMIT_ plus unSubmitPaperEid, for the paper named by
     * unSubmitPaperEid. If nothing is stored or the stored text does not parse to a map, it
     * reports success and clears local state so the attempt is not offered again. Whenever the
     * server answers with a readable status, local data is cleared and the page reloads, whatever
     * the status is.
     */
    private void makeupSubmitAnswer() {
        // Only the exam eid is checked; the stored answers are looked up by unSubmitPaperEid,
        // which refreshData filled.
        if (exam.getEid() != null) {
            LocalData data = LocalDataDaoImpl.getInstance().findByEid("SUBMIT_" + unSubmitPaperEid);
            if (data != null) {
                final HashMap<String, String> hashMap = JSON.parseObject(data.getJsonStr(), HashMap.class);
                if (hashMap != null) {
                    // The dialog opens before the network check, so the offline branch and the
                    // exception path close it themselves. The normal response path leaves closing
                    // to the callback of the refreshData it starts.
                    startProgressDialog("",false);
                    if (NetworkUtils.isNetWorkAvailable(ExamDetailActivity.this)) {
                        ApiManager.getInstance().makeupSubmitExam(unSubmitPaperEid, hashMap, new IFeedBack() {
                            @Override
                            public void feedBack(NetResult result) {
                                // A missing or non-JSON response throws here. The dialog is closed
                                // and a message shown, local data stays in place and nothing reloads.
                                try {
                                    JSONObject jsonObject = (JSONObject) result.getObject();
                                    int status = jsonObject.getInt("status");
                                    if (status == 0) {
                                        Log.e(TAG,"交卷成功");
                                        ToastUtil.showShortToast("交卷成功");
                                    } else {
                                        Log.e(TAG,"交卷失败");
                                        // getString throws when msg is absent, so a failed status
                                        // without msg goes to the catch: local data stays and
                                        // nothing reloads.
                                        String msg = jsonObject.getString("msg");
                                        if (msg != null && !msg.equalsIgnoreCase("")) {
                                            ToastUtil.showShortToast(msg);
                                        }
                                    }
                                    clearExamData();
                                    refreshData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dismissProgressDialog();
                                    ToastUtil.showLongToast("请检查网络，再重试");
                                }
                            }
                        });
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("请检查网络，再重试");
                    }
                } else {
                    ToastUtil.showShortToast("交卷成功");
                    clearExamData();
                    refreshData();
                }
            } else {
                ToastUtil.showShortToast("交卷成功");
                clearExamData();
                refreshData();
            }
        }
    }

    /**
     * Removes the exam's local state: the map under the exam eid that refreshData reads, the
     * result_ entry, and the ANSWERS_, ANSWERS_FILL_ and SUBMIT_ entries. The last three are built
     * from the exam's current paper_eid, not from unSubmitPaperEid.
     */
    private void clearExamData() {
        LocalDataDaoImpl.getInstance().deleteByEid(eid);
        LocalDataDaoImpl.getInstance().deleteByEid("result_" + eid);
        LocalDataDaoImpl.getInstance().deleteByEid("ANSWERS_" + exam.getPaper_eid());
        LocalDataDaoImpl.getInstance().deleteByEid("ANSWERS_FILL_" + exam.getPaper_eid());
        LocalDataDaoImpl.getInstance().deleteByEid("SUBMIT_" + exam.getPaper_eid());
    }

    /**
     * Reloads on every resume, for example after returning from the answer or result screen, and
     * tells a course package screen to refresh when opened from one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        if (fromCoursePackage) {
            EventBus.getDefault().post(new CoursePackageDetailRefreshEvent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
