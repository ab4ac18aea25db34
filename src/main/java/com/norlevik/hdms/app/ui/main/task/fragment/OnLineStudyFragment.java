/*
 * Shows a course's nodes as swipeable pages and tracks how long the learner stays on each one.
 * notifactionDataChange builds one view per node to suit the course type: web pages, mixed video
 * HTML, audio players, and exam, evaluation or exercise cards. It can only run after initView has
 * set up the pager and bottom bar. A one-second stay timer counts staySeconds for the current page
 * and passes them to the host activity's listener, whose returned map becomes recordMap and drives
 * node statuses, progress and the learn-in-order gate. A three-second timer copies video positions
 * into nodes, and linked files are downloaded through a bound service whose results arrive as
 * EventBus events.
 */
package com.norlevik.hdms.app.ui.main.task.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.CPaper;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.model.store.CourseType;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.task.EasyRecordRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.adapter.ViewPagerAdapter;
import com.norlevik.hdms.app.ui.common.SerializableMap;
import com.norlevik.hdms.app.ui.common.TTViewPager;
import com.norlevik.hdms.app.ui.main.eva.AnswerEvaActivity;
import com.norlevik.hdms.app.ui.main.exam.AnswerExamActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.task.MixWebView;
import com.norlevik.hdms.app.ui.main.task.fragment.subviews.OnlineStudyAudioView;
import com.norlevik.hdms.app.ui.main.task.onlinetask.OnLineExamActivity;
import com.norlevik.hdms.app.ui.main.task.onlinetask.OnlineStudyCommentActivity;
import com.norlevik.hdms.app.ui.main.task.onlinetask.OnlineStudyMenuActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.ExamResultListView;
import com.norlevik.hdms.app.ui.widget.MixWebClient;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.VideoEnabledWebChromeClient;
import com.norlevik.hdms.app.ui.widget.VideoEnabledWebView;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;
import com.norlevik.hdms.app.util.downloadmanager.DownloadIntentService;
import com.norlevik.hdms.app.util.downloadmanager.FailEvent;
import com.norlevik.hdms.app.util.downloadmanager.OnResultInterface;
import com.norlevik.hdms.app.util.downloadmanager.PauseEvent;
import com.norlevik.hdms.app.util.downloadmanager.ProgressEvent;
import com.norlevik.hdms.app.util.downloadmanager.StartEvent;
import com.norlevik.hdms.app.util.downloadmanager.SuccessEvent;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Pager fragment that also receives fullscreen toggles from its video chrome clients and download
 * results from the download service's event interface.
 */
public class OnLineStudyFragment extends BaseFragment
        implements View.OnClickListener, VideoEnabledWebChromeClient.ToggledFullscreenCallback, OnResultInterface {

    /**
     * Default text encoding given to the plain web views built for easy-content nodes.
     */
    static final String encoding = "utf-8";
    static final String mimeType = "text/html";
    /**
     * Request code for the exercise screen, which is started through the host activity;
     * onActivityResult handles it by rendering the exercise result page.
     */
    public static int Intent_Action_OnLineStudyFragment_exam = 1;
    /**
     * Request code for the node menu, which this fragment starts itself; the result carries the
     * chosen node index.
     */
    public static int Intent_Action_OnLineStudyFragment_Nodes = 2;
    /**
     * Extra keys read in onActivityResult: the first holds a HashMap of answers keyed
     * "data(<question id>)", the second the CPaper that was answered.
     */
    public static String Intent_OnLineStudyFragment_easy_exerice_result = "Intent_OnLineStudyFragment_easy_exerice_result";
    public static String Intent_OnLineStudyFragment_easy_exerice_paper = "Intent_OnLineStudyFragment_easy_exerice_paper";
    /**
     * Pages shown by the pager. Easy courses add one view per node, so the indexes match list. The
     * other course types can add fewer, so code that reads both lists checks each size separately.
     */
    private List<View> mListViews = new ArrayList<View>();
    /**
     * Set up in initView; notifactionDataChange relies on it, so it must run after
     * onActivityCreated.
     */
    private TTViewPager mViewPager;
    private RelativeLayout mBottomLayout;
    private TextView mNoteTextView, mCommentTextView, mLeftTextView, mRightTextView, mCatataryTextView;
    private ViewPagerAdapter mPagerAdapter;
    private TaskDetail mTaskDetail;
    /**
     * Course nodes in page order; page index N shows node N wherever the two lists line up.
     */
    private List<CourseNode> list = new ArrayList<CourseNode>();
    /**
     * The host activity, captured in onAttach. It is called without a null check, so the host is
     * expected to implement the interface.
     */
    private OnReadContentAtIndexLinstener onReadContentAtIndexLinstener;
    /**
     * curPage is the page whose stay time is counting, prePage the page selected before it, and
     * totalPage the node count used by the next button.
     */
    private int curPage = 0, prePage = 0, totalPage = 0;
    private Exam exam;
    private Eva eva;
    private CourseType type;
    private RelativeLayout videoLayout;
    private RelativeLayout rootView;
    /**
     * Searched for an "EnoughLearningTimeInRoster" check when the node menu opens.
     */
    private List<PassCheck> passChecks;

    private Course course;
    /**
     * Saved progress per page, keyed by the index as a string. Values are either "a;b;c" triples
     * or plain numbers, and the map is replaced by whatever the listener returns on each save.
     */
    private Map<String, String> recordMap;
    private String taskId;
    /**
     * speedup is handed to the audio and mixed video views built for easy-content nodes.
     */
    private boolean isOfflineCourse, speedup;

    /**
     * Binder and intent of the download service bound in viewFiles; connection is the one
     * currently bound.
     */
    private DownloadIntentService.IMyBinder iMyBinder;
    private Intent serviceCall;
    private ServiceConnection connection;
    /**
     * Folder of the most recent download, reused by onSuccess to open the file.
     */
    private String path;
    private Edoc edoc;
    /**
     * The web view most recently built or loaded; setWebViewUrl points it at the page being shown.
     */
    private VideoEnabledWebView mWebView = null;
    /**
     * The last evaluation card built; updateEvaView fills only this view.
     */
    private View evaView;
    private Timer videoRecordTimer;
    /**
     * Placeholder task; notifactionDataChange cancels it and schedules a fresh one on
     * videoRecordTimer.
     */
    private TimerTask videoRecordTask = new TimerTask() {
        @Override
        public void run() {
            synVideoRecord();
        }
    };

    /**
     * Answered exercise paper, kept so JSInterface.showAnswer can show the correct answer and the
     * learner's answer.
     */
    private CPaper paper;

    private Timer stayTimer;
    /**
     * Seconds counted on the current page. It is loaded from recordMap when a page appears and
     * raised once per stay-timer tick.
     */
    private int staySeconds = 0;
    /**
     * Initial task; validateStayTimer replaces it with one that runs stayTimerAction on the main
     * thread.
     */
    private TimerTask stayTask = new TimerTask() {
        @Override
        public void run() {
            stayTimerAction();
        }
    };

    /**
     * Set by the comment, menu and note buttons so that onPause stops the stay timer and onResume
     * restarts it and clears the flag. Other pauses leave the timer running.
     */
    private boolean stopStayTimerEnable = false;

    /**
     * Captures the host as the read-progress listener only when it implements the interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnReadContentAtIndexLinstener) {
            this.onReadContentAtIndexLinstener = (OnReadContentAtIndexLinstener) activity;
        }
    }

    /**
     * Inflates the page layout and keeps the container that fullscreen video is moved into.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's own layout parameters decide the root's
        // size.
        rootView = (RelativeLayout) inflater.inflate(R.layout.onlinestudy_content_layout, null);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.videoLayout);

        return rootView;
    }

    /**
     * Clears WebView session cookies before any page is built; synCookies later copies the app's
     * stored cookies back in for each loaded URL.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        clearCookieCache(getActivity());
        initView();
    }

    /**
     * Wires the pager to its adapter over mListViews and hooks up the five bottom-bar buttons.
     */
    @Override
    protected void initView() {
        mViewPager = (TTViewPager) findViewById(R.id.online_content_viewpager);
        mPagerAdapter = new ViewPagerAdapter(mListViews);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Fires repeatedly during a drag, so any playing video or audio on any page is stopped
            // as soon as the user starts to swipe.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                releasePlayingMedias();
            }

            @Override
            public void onPageSelected(final int arg0) {
                // The order matters: the old page's seconds are saved under the old index before
                // curPage moves, and only then are the new page's seconds loaded and the timer
                // restarted.
                prePage = curPage;
                saveRecordAtIndex(curPage);
                // Stops counting so the seconds of the old page are not added to the new one.
                invalidateStayTimer();
                curPage = arg0;
                startNewAppearNodeAtIndex(curPage);
                // Web pages for easy and open courses load their URL only when selected; exam and
                // evaluation pages refresh their status here instead.
                setWebViewUrl(arg0);
                // Guards against pages that have no matching node.
                if (list.size() > curPage) {
                    onReadContentAtIndexLinstener.contentViewDidScroll(list.get(curPage));
                }
                updateLeftRightBtnsStatus();

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Bottom bar, hidden by notifactionDataChange until node pages are built and hidden for
        // good when the course is off-standard.
        mBottomLayout = (RelativeLayout) findViewById(R.id.online_content_bottom_layout);
        mNoteTextView = (TextView) findViewById(R.id.online_content_note_textview);
        mCommentTextView = (TextView) findViewById(R.id.online_content_comment_textview);
        mLeftTextView = (TextView) findViewById(R.id.online_content_left_textview);
        mRightTextView = (TextView) findViewById(R.id.online_content_right_textview);
        mCatataryTextView = (TextView) findViewById(R.id.online_content_menu_textview);
        mNoteTextView.setOnClickListener(this);
        mCommentTextView.setOnClickListener(this);
        mLeftTextView.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mCatataryTextView.setOnClickListener(this);
        super.initView();
    }

    /**
     * Passes the page index, its staySeconds and its node to the host; the returned map replaces
     * recordMap. An index outside list, or a null node, saves nothing.
     */
    private void saveRecordAtIndex(final int index) {

        if (list.size() > index && index >= 0) {

            final CourseNode node = list.get(index);
            if (node != null) {

                Log.e("OnlineStudyFragment", "saveRecordAtIndex   index:" + index + "   staySeconds:" + staySeconds);
                recordMap = onReadContentAtIndexLinstener.onStaySecondChangeAtIndex(index, staySeconds, node);
            }
        }


    }

    /**
     * Stops the stay timer thread and the task. A cancelled or already scheduled TimerTask can
     * never be scheduled again, which is why validateStayTimer always builds a new one.
     */
    private void invalidateStayTimer() {

        if (stayTimer != null) {
            stayTimer.cancel();
            stayTimer.purge();
            stayTimer = null;
        }
        if (stayTask != null) {
            stayTask.cancel();

        }
    }

    /**
     * Restarts counting from the current staySeconds on a new Timer and a new TimerTask.
     */
    private void validateStayTimer() {

        invalidateStayTimer();

        stayTimer = new Timer();

        if (stayTask != null) {
            stayTask.cancel();
        }
        // Timer tasks run on the timer's own thread, so each tick is posted to the main looper
        // before it touches views and the listener.
        stayTask = new TimerTask() {
            @Override
            public void run() {

                // Count the seconds on the main thread
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        stayTimerAction();
                    }
                });


            }
        };

        // No initial delay: the first tick fires at once, so a page restored at 30 seconds shows
        // 31 straight away, then one more each second.
        stayTimer.schedule(stayTask, 0, 1000);
    }

    /**
     * Loads the page's saved seconds from recordMap, restarts the stay timer and refreshes
     * progress. recordMap must be non-null here, and an index outside list does nothing.
     */
    private void startNewAppearNodeAtIndex(final int index) {

        if (list.size() > index && index >= 0) {
            final CourseNode node = list.get(index);
            // No entry for the page resets the count to 0.
            if (recordMap.containsKey(String.valueOf(index)) &&
                    recordMap.get(String.valueOf(index)) != null) {
                String record = recordMap.get(String.valueOf(index));
                if (record != null) {
                    if (record.contains(";")) {
                        // Record format: status;mediaRecord;staySeconds
                        String[] arr = record.split(";");
                        // A record with fewer than three parts leaves staySeconds at the previous
                        // page's value. "2;15;42" gives 42.
                        if (arr.length >= 3) {
                            staySeconds = (int) Double.parseDouble(arr[2]);
                        }
                    } else {
                        // A plain record such as "17.0" is read as a double and truncated, giving
                        // 17.
                        staySeconds = (int) Double.parseDouble(record);
                    }
                }
            } else {
                staySeconds = 0;
            }

            // The timer restarts even when the record could not be read.
            validateStayTimer();
            setProgressViewProgress(node);
        }

    }

    /**
     * Runs once per second on the main thread: adds one second and refreshes the current page's
     * progress, which also saves the record.
     */
    private void stayTimerAction() {
        staySeconds++;

        // No node for curPage means the count still rises but nothing is saved or shown.
        if (list.size() > curPage) {
            setProgressViewProgress(list.get(curPage));

        }
    }

    /**
     * Reads mTaskDetail, which only the TaskDetail overload of notifactionDataChange sets.
     */
    private boolean progressViewEnable() {
        return mTaskDetail.getCourse().isShowMaster();
    }

    /**
     * Saves the current page, re-derives node statuses, and, when mastery display is on, reports
     * progress to the host.
     */
    private void setProgressViewProgress(final CourseNode node) {
        // Saved under curPage, not under node's own index; callers pass list.get(curPage).
        saveRecordAtIndex(curPage);
        updateNodes();
        if (progressViewEnable()) {

            float propress;

            // A node with no threshold counts as complete at once.
            if (node.getMasterMins() <= 0) {
                propress = 1;
            } else {
                // Compares staySeconds directly with getMasterMins(): 30 against 120 gives 0.25,
                // and 120 against 120 gives 1.
                propress = staySeconds / (float) node.getMasterMins();
            }
            onReadContentAtIndexLinstener.onProgressUpdate(propress, node);
            // At full progress the timer stops, so staySeconds stops growing for this page until
            // it is shown again.
            if (propress >= 1) {
                invalidateStayTimer();
            }
        }

    }

    /**
     * Rebuilds status and media record of each easy-content node from recordMap; other node types
     * are left untouched. Does nothing when recordMap is null.
     */
    private void updateNodes() {
        if (recordMap != null) {

            int index = 0;
            // index counts every node, not just easy-content ones, so it stays equal to the node's
            // position in list and its recordMap key.
            for (CourseNode node : list) {
                if (node.getType().equalsIgnoreCase("easy-content")) {
                    // Copies the course's type onto the node.
                    node.setCourseType(course.getCourseType());
                    if (recordMap.containsKey(String.valueOf(index))
                            && recordMap.get(String.valueOf(index)) != null) {
                        String record = recordMap.get(String.valueOf(index));


                        // With mastery display on, a node has three states compared against its
                        // threshold; with it off, any recorded time counts as done.
                        if (progressViewEnable()) {
                            if (record != null) {
                                if (record.contains(";")) {
                                    String[] arr = record.split(";");
                                    if (arr.length >= 3) {

                                        // Third part 0 gives status 2 when there is no threshold,
                                        // else 0. Below the threshold gives 1, and reaching it
                                        // gives 2: with "0;35;90" and 120 the status is 1 and the
                                        // media record 35.
                                        int status = Integer.valueOf(arr[2]);
                                        if (status == 0) {
                                            if (node.getMasterMins() <= 0) {
                                                node.setStatus(2);
                                            } else {
                                                node.setStatus(0);
                                            }

                                        } else if (status < node.getMasterMins()) {
                                            node.setStatus(1);
                                        } else {
                                            node.setStatus(2);
                                        }
                                    }
                                    // The second part becomes the media record; a part that cannot
                                    // be parsed is printed and the old record kept.
                                    try {
                                        node.setMediaRecord(Integer.valueOf(StrUtils.getInteger(arr[1])));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A plain record is used as both status source and media
                                    // record: "45" gives status 1 and media record 45, "0" gives
                                    // status 0.
                                    int status = Integer.valueOf(StrUtils.getInteger(record));
                                    if (status > 0) {
                                        node.setStatus(1);
                                    } else {
                                        node.setStatus(0);
                                    }
                                    node.setMediaRecord(status);
                                }
                            } else {
                                node.setStatus(0);
                            }
                        } else {
                            // Without mastery display, any time above zero marks the node done
                            // (status 2).
                            if (record != null) {
                                if (record.contains(";")) {
                                    String[] arr = record.split(";");
                                    if (arr.length >= 3) {

                                        int status = Integer.valueOf(arr[2]);
                                        if (status > 0) {
                                            node.setStatus(2);
                                        } else {
                                            node.setStatus(0);
                                        }
                                    }
                                    try {
                                        node.setMediaRecord(Integer.valueOf(StrUtils.getInteger(arr[1])));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Same plain-record rule as above, but any positive value
                                    // gives status 2.
                                    int status = Integer.valueOf(StrUtils.getInteger(record));
                                    if (status > 0) {
                                        node.setStatus(2);
                                    } else {
                                        node.setStatus(0);
                                    }
                                    node.setMediaRecord(status);
                                }
                            } else {
                                node.setStatus(0);
                            }
                        }
                    } else {
                        // A node with no saved record shows status 0.
                        node.setStatus(0);
                    }
                }
                // Advanced for every node so keys stay aligned with list positions.
                index++;
            }
        }

    }

    /**
     * Greys the next button on the last page and the previous button on the first. With an empty
     * list curPage 0 never equals -1, so next stays active.
     */
    private void updateLeftRightBtnsStatus() {

        if (curPage == list.size() - 1) {
            mRightTextView.setTextColor(getResources().getColor(R.color._999999));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v4_next_disable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRightTextView.setCompoundDrawables(null, drawable, null, null);

        } else {
            mRightTextView.setTextColor(getResources().getColor(R.color._666666));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v4_next);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRightTextView.setCompoundDrawables(null, drawable, null, null);
        }
        // Both checks are independent, so a single-page list greys both buttons.
        if (curPage == 0) {
            mLeftTextView.setTextColor(getResources().getColor(R.color._999999));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v4_previous_disable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mLeftTextView.setCompoundDrawables(null, drawable, null, null);
        } else {
            mLeftTextView.setTextColor(getResources().getColor(R.color._666666));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v4_previous);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mLeftTextView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * For easy and open courses, loads the URL stored in the page's content description into its
     * web view and makes that view mWebView. For other courses, or non-web pages, it refreshes
     * exam and evaluation state instead.
     */
    private void setWebViewUrl(final int page) {

        // The page at index must itself be a WebView; otherwise control falls to the else branch
        // even for easy courses.
        if (type != null
                && (type == CourseType.EasyCourse
                || type == CourseType.EasyCourseBranch || type == CourseType.OpenCourse)&&
                mListViews.size()>page&&mListViews.get(page) instanceof WebView) {
            try {
                // Scans every page but loads only the one at the requested index.
                for (int i = 0; i < mListViews.size(); i++) {
                    View view = mListViews.get(i);
                    if (view instanceof VideoEnabledWebView) {
                        if (i == page) {
                            mWebView = (VideoEnabledWebView) view;
                            // The URL was stored as the content description when the view was
                            // built, so loading waits until the page is shown.
                            String url = view.getContentDescription().toString();

                            // Cookies are copied in first so the page loads with the learner's
                            // session.
                            synCookies(getActivity(), url);
                            ((VideoEnabledWebView) view).loadUrl(url);
                        }
                    }

                }
            } catch (Exception e) {
                // Any failure, such as a view with no description, is printed and the page stays
                // as built.
                e.printStackTrace();
            }
        } else {
            // Exam and evaluation nodes fetch fresh results when their page is shown.
            if (list.size() > page) {
                CourseNode node = list.get(page);
                if (node.getType().equalsIgnoreCase("easy-exam") || node.getType().equalsIgnoreCase("exam")
                        || node.getType().equalsIgnoreCase("easy-eva") || node.getType().equalsIgnoreCase("eva")) {
                    easyRecord();
                }
            }
        }
    }

    /**
     * Runs on the video timer thread every three seconds. Stores the playback position of the
     * current mixed video page in its node, so the menu and later rebuilds resume from there.
     */
    private void synVideoRecord() {
        // curPage is read once, so one poll uses a single index even if the page changes
        // meanwhile.
        int page = curPage;
        if (mListViews == null || mListViews.size() == 0) {
            return;
        }

        // The pages may be rebuilding or fewer than the nodes, so an index outside either list skips this poll.
        View view;
        CourseNode node;
        try {
            view = mListViews.get(page);
            node = list.get(page);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        // Only mixed video pages carry a player position to save.
        if (view != null && node != null && view instanceof MixWebView) {
            MixWebView mixWebView = (MixWebView) view;
            // Pages whose HTML holds no video are skipped.
            if (mixWebView.contailVideo(node.getContent())) {

                long position = mixWebView.getPosition();

                // Zero or negative positions, as before playback starts, never overwrite a saved
                // record.
                if (position > 0) {
                    node.setMediaRecord(position);
                }
            }
        }
    }

    /**
     * Stops playback on every page: players of mixed video pages that are playing, and audio views
     * that are playing. Any error, such as a page without a current player, is printed and
     * ignored.
     */
    private void releasePlayingMedias() {

        try {
            for (int i = 0; i < mListViews.size(); i++) {
                View view = mListViews.get(i);
                if (view instanceof MixWebView) {
                    MixWebView mixWebView = (MixWebView) view;
                    // Only a player in Jzvd.STATE_PLAYING is released.
                    if (mixWebView.getCurPlayer().state == Jzvd.STATE_PLAYING) {
                        mixWebView.getCurPlayer().mediaInterface.release();
                    }
                } else if (view instanceof OnlineStudyAudioView) {
                    OnlineStudyAudioView audioView = (OnlineStudyAudioView) view;

                    if (audioView.isPlaying()) {

                        audioView.release();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server for the learner's exam and evaluation state for this roster and the current
     * node's test, then refreshes both cards on the main thread.
     */
    private void easyRecord() {

        // Offline, nothing is requested and the cards keep their current state.
        if (!NetworkUtils.isNetWorkAvailable(getActivity())) {
            return;
        }
        EasyRecordRequest request = new EasyRecordRequest();
        request.setRosterEid(taskId);
        // Without a node for curPage the request goes out with no test id.
        if (list.size() > curPage) {
            CourseNode node = list.get(curPage);
            if (node != null) {
                request.setTest_id(node.getTest_id());
            }
        }
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // Starts from the current exam and evaluation, so an empty response keeps them; a
                // response body replaces the whole TaskDetail.
                TaskDetail temp = new TaskDetail();
                temp.setExam(exam);
                temp.setEva(eva);
                if (netResult.getObject() != null) {
                    JSONObject object = (JSONObject) netResult.getObject();
                    temp = JSON.parseObject(object.toString(),
                            TaskDetail.class);
                }

                // The parsed detail is put back into the result object.
                netResult.setObject(temp);
                final TaskDetail finalTaskDetail = temp;

                // The HTTP callback may arrive off the main thread, so view updates are posted to
                // the main looper.
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 takes exam and evaluation from this response; -1 fetches the
                        // full task detail and uses its values; any other status changes nothing.
                        if (finalTaskDetail.getStatus() == 0) {
                            exam = finalTaskDetail.getExam();
                            eva = finalTaskDetail.getEva();
                            updateExamView();
                            updateEvaView();

                        } else if (finalTaskDetail.getStatus() == -1) {


                            // Only a successful response updates the cards.
                            ApiManager.getInstance().getTaskDetail(taskId, false, new IFeedBack() {
                                @Override
                                public void feedBack(NetResult netResult) {
                                    if (netResult.isSuccess()) {
                                        final TaskDetail detail = (TaskDetail) netResult.getObject();
                                        exam = detail.getExam();
                                        eva = detail.getEva();

                                        updateExamView();
                                        updateEvaView();

                                    }
                                }
                            });


                        }
                    }
                });


            }
        }));
    }

    /**
     * Delegates to the base fragment.
     */
    @Override
    protected void refreshData() {

        super.refreshData();
    }

    /**
     * Entry point taking a whole TaskDetail: keeps it for the mastery check, then forwards its
     * course, nodes, pass checks and speedup flag to the full overload.
     */
    public void notifactionDataChange(
            TaskDetail taskDetail,
            CourseType type,
            int page,
            Exam exam,
            Eva eva,
            String taskId,
            boolean isOfflineCourse,
            boolean isOffStandard,
            Map<String, String> recordMap) {

        // Must be stored before the forward, because the rebuild ends in progress updates that
        // read mTaskDetail.
        mTaskDetail = taskDetail;
        this.notifactionDataChange(taskDetail.getCourse().getNodes(),
                type,
                taskDetail.getCourse(),
                page,
                exam,
                eva,
                taskId,
                isOfflineCourse,
                isOffStandard, recordMap, taskDetail.getPasschecks(), taskDetail.isSpeedup());


    }


    /**
     * Rebuilds every page for the given nodes and course type, then restores stay time, selects
     * the page, loads it, and restarts both timers. It uses views from initView, so it can only
     * run after onActivityCreated.
     */
    public void notifactionDataChange(List<CourseNode> nodes, CourseType type,
                                      Course course, int page, Exam exam, Eva eva, String taskId,
                                      boolean isOfflineCourse, boolean isOffStandard,
                                      Map<String, String> recordMap,
                                      List<PassCheck> passChecks, final boolean speedup) {
        // Stored before any page is built, because the builders and easyRecord read these fields.
        this.taskId = taskId;

        this.list = nodes;
        this.course = course;

        this.passChecks = passChecks;
        this.type = type;
        this.eva = eva;
        this.recordMap = recordMap;
        this.isOfflineCourse = isOfflineCourse;
        this.speedup = speedup;
        curPage = page;
        // A page past the end is clamped to the last node: page 7 with 5 nodes shows page 4. An
        // empty node list keeps the page as given.
        if (curPage >= nodes.size() && nodes.size() > 0) {
            curPage = nodes.size() - 1;
        }
        // prePage and the later updateStaySecondsAtIndex call use the page as given, before
        // clamping; an out-of-range value there leaves staySeconds unchanged.
        prePage = page;
        // Hidden until a branch that builds node pages shows it; the open-course branch never
        // does.
        mBottomLayout.setVisibility(View.GONE);
        // Swiping is allowed only for courses that do not enforce learning order; those courses
        // move through the bottom buttons, which check nextNodeEnable.
        mViewPager.setScrollAble(!course.isLearnInOrder());
        // Old pages are dropped before rebuilding; the adapter is told only after the switch.
        mListViews.clear();


        // Each course type builds its pages differently; an unlisted type builds none.
        switch (type) {
            // Web-course nodes get a web view that loads its URL at once; exam and evaluation
            // nodes get cards. Other node types get no page, so later pages shift to lower indexes
            // than their nodes.
            case CoboCourse:
                if (nodes != null) {
                    for (final CourseNode node : nodes) {
                        if (node.getType().equalsIgnoreCase("cobo-course") || node.getType().equalsIgnoreCase("LingdaiCourse")) {
                            // Each web node gets a new view; mWebView ends up as the last one
                            // built.
                            mWebView = new VideoEnabledWebView(getActivity());
                            mWebView.getSettings().setJavaScriptEnabled(true);

                            MixWebClient webClient = new MixWebClient((BaseActivity) getActivity());
                            webClient.setOnOpenFileListen(new MixWebClient.OnWebClientOpenFileListen() {
                                @Override
                                public void viewFile(String type, String url, String endstr) {
                                    viewFiles(type, url, endstr);

                                }
                            });

                            mWebView.setWebViewClient(webClient);
                            mWebView.getSettings().setBuiltInZoomControls(true);
                            mWebView.loadUrl(node.getUrl());
                            // Keeps the URL on the view so setWebViewUrl can reload it.
                            mWebView.setContentDescription(node.getUrl());
                            mWebView.getSettings().getUserAgentString();
                            mListViews.add(mWebView);

                        } else if (node.getType().equalsIgnoreCase("exam") || node.getType().equalsIgnoreCase("easy-exam")) {
                            View view = View.inflate(getActivity(), R.layout.task_exam_item_layout, null);
                            // Runs before this card is added, so it can only fill a view already
                            // sitting at curPage in the list being built.
                            updateExamView();
                            mListViews.add(view);
                        } else if (node.getType().equalsIgnoreCase("eva") || node.getType().equalsIgnoreCase("easy-eva")) {

                            // Replaced on each evaluation node, so only the last evaluation card
                            // is wired up.
                            evaView = View.inflate(getActivity(), R.layout.task_eva_item_layout, null);
                            updateEvaView();
                            mListViews.add(evaView);
                        }
                    }
                    // Counts every node even if some got no page; the next button uses this count.
                    totalPage = nodes.size();
                    mBottomLayout.setVisibility(View.VISIBLE);

                }
                break;
            // Like the branch above, but the web view prefixes a fixed token to its user agent,
            // resolves the URL through StrUtils.getHostImg and copies cookies before loading.
            case LingdaiCourse:
                if (nodes != null) {
                    for (final CourseNode node : nodes) {
                        if (node.getType().equalsIgnoreCase("cobo-course") || node.getType().equalsIgnoreCase("LingdaiCourse")) {
                            mWebView = new VideoEnabledWebView(getActivity());
                            mWebView.getSettings().setJavaScriptEnabled(true);

                            MixWebClient webClient = new MixWebClient((BaseActivity) getActivity());
                            webClient.setOnOpenFileListen(new MixWebClient.OnWebClientOpenFileListen() {
                                @Override
                                public void viewFile(String type, String url, String endstr) {
                                    viewFiles(type, url, endstr);

                                }
                            });

                            mWebView.setWebViewClient(webClient);
                            mWebView.getSettings().setBuiltInZoomControls(true);
                            // The default user agent is read first so the token is prepended to it
                            // rather than replacing it.
                            String ua = mWebView.getSettings().getUserAgentString();
                            mWebView.getSettings().setUserAgentString("coboelafs" + ua);
                            String url = StrUtils.getHostImg(node.getUrl());
                            // Cookies must be set before loadUrl so the first request carries
                            // them.
                            synCookies(getActivity(), url);
                            mWebView.loadUrl(url);
                            mWebView.setContentDescription(url);
                            mListViews.add(mWebView);

                        } else if (node.getType().equalsIgnoreCase("exam") || node.getType().equalsIgnoreCase("easy-exam")) {
                            View view = View.inflate(getActivity(), R.layout.task_exam_item_layout, null);
                            updateExamView();
                            mListViews.add(view);
                        } else if (node.getType().equalsIgnoreCase("eva") || node.getType().equalsIgnoreCase("easy-eva")) {

                            evaView = View.inflate(getActivity(), R.layout.task_eva_item_layout, null);
                            updateEvaView();
                            mListViews.add(evaView);
                        }
                    }
                    totalPage = nodes.size();
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Easy courses give every node exactly one page, so page indexes and node indexes
            // match.
            case EasyCourseBranch:
            case EasyCourse:

                if (nodes != null) {
                    for (final CourseNode node : nodes) {

                        if (node.getType().equalsIgnoreCase("easy-content")) {
                            // Course type 2 is shown as an audio player. Type 5 adds an empty
                            // view, which keeps later views in step with list indexes.
                            if (node.getCourseType() == 2) {
                                // The audio view gets the node and the speedup flag.
                                OnlineStudyAudioView audioView = new OnlineStudyAudioView(getActivity());
                                audioView.setNode(node);
                                audioView.setSpeedup(speedup);
                                mListViews.add(audioView);
                            } else if (node.getCourseType() == 5) {
                                // An empty placeholder view.
                                mListViews.add(new View(getActivity()));
                            } else {

                                // HTML containing either video marker gets a mixed view that
                                // renders the body itself and plays the video from its saved
                                // position.
                                if (node.getContent().contains("cobo_video") || node.getContent().contains("<video class=\"video-js")) {
                                    MixWebView mixWebView = new MixWebView(getActivity());

                                    mixWebView.setOnMixWebViewOpenFileListen(new MixWebView.OnMixWebViewOpenFileListen() {
                                        @Override
                                        public void viewFile(String type, String url, String endStr) {

                                            viewFiles(type, url, endStr);

                                        }
                                    });

                                    mixWebView.setSpeedup(speedup);


                                    // The node's content is loaded as the page body; no URL is
                                    // involved.
                                    mixWebView.setBodyHtml(node.getContent());
                                    // The saved media record is passed as a string.
                                    mixWebView.setPlayRecord(String.valueOf(node.getMediaRecord()));
                                    // Every mixed view gets the curPage value current while
                                    // building, not its own index.
                                    mixWebView.setPage(curPage);
                                    mListViews.add(mixWebView);
                                } else {

                                    // Other easy content gets a plain web view. Its URL is only
                                    // stored here and loaded when the page is selected, except for
                                    // course type 3, which loads an image page at once.
                                    VideoEnabledWebView webView = new VideoEnabledWebView(getActivity());
                                    webView.getSettings().setBuiltInZoomControls(true);
                                    webView.getSettings().setJavaScriptEnabled(true);
                                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    // No cache, so each visit fetches the page again.
                                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                    webView.setHorizontalScrollBarEnabled(false);
                                    webView.setVerticalScrollBarEnabled(false);
                                    webView.getSettings().setSupportZoom(false);
                                    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                                    webView.getSettings().setLoadWithOverviewMode(true);

                                    // Pages call local_obj.playing() to switch to fullscreen.
                                    webView.addJavascriptInterface(new Object() {

                                        @JavascriptInterface
                                        public void playing() {
                                            // JavaScript interface methods run on a WebView
                                            // background thread, so the fullscreen switch is
                                            // posted to the main thread.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toggledFullscreen(true);
                                                }
                                            });


                                        }

                                    }, "local_obj");
                                    webView.getSettings().setDefaultTextEncodingName(encoding);
                                    webView.getSettings().setDomStorageEnabled(true);

                                    MixWebClient webClient = new MixWebClient((BaseActivity) getActivity());
                                    webClient.setOnOpenFileListen(new MixWebClient.OnWebClientOpenFileListen() {
                                        @Override
                                        public void viewFile(String type, String url, String endstr) {
                                            viewFiles(type, url, endstr);

                                        }
                                    });

                                    webView.setWebViewClient(webClient);
                                    // Fullscreen video is shown in videoLayout while the pager is
                                    // hidden; this fragment is told of each toggle through
                                    // toggledFullscreen.
                                    final VideoEnabledWebChromeClient chromeClient = new VideoEnabledWebChromeClient(mViewPager, videoLayout, null, webView);
                                    webView.setWebChromeClient(chromeClient);
                                    chromeClient.setOnToggledFullscreen(this);

                                    // Course type 3 shows the node's image in a page that loads
                                    // the host's style sheet and script.
                                    if (node.getCourseType() == 3) {
                                        String urlTemplate = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                                                "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                                                "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />\n" +
                                                "\t<meta name=\"format-detection\" content=\"telephone=no\"><link rel=\"stylesheet\" type=\"text/css\" href=\"%s/static/ec-lib.min.css\"><script src=\"%s/static/ec-lib.min.js\"></script></head><body><img src=\"%s\" style=\"width:100%%\" alt=\"\"></body></html>";
                                        // The three %s slots take the host twice and the image
                                        // URL; %% in the template becomes a literal % for the
                                        // width.
                                        String url = String.format(urlTemplate, "https://learning.example", "https://learning.example", StrUtils.getHostImg(node.getImage()));
                                        // A null base URL, so only absolute URLs in the page
                                        // resolve.
                                        webView.loadDataWithBaseURL(null,
                                                url,
                                                "text/html", "utf-8", null);
                                    } else if (node.getUrl().startsWith("http://") || node.getUrl().startsWith("https://")) {
                                        // Absolute URLs are kept as they are.
                                        webView.setContentDescription(node.getUrl());

                                    } else {
                                        webView.setContentDescription(String.format("%s%s", "https://learning.example", node.getUrl()));

                                    }
                                    mListViews.add(webView);
                                }
                            }
                        } else if (node.getType().equalsIgnoreCase("exam") || node.getType().equalsIgnoreCase("easy-exam")) {


                            View view = View.inflate(getActivity(), R.layout.task_exam_item_layout, null);
                            updateExamView();
                            mListViews.add(view);
                        } else if (node.getType().equalsIgnoreCase("eva") || node.getType().equalsIgnoreCase("easy-eva")) {
                            evaView = View.inflate(getActivity(), R.layout.task_eva_item_layout, null);
                            updateEvaView();
                            mListViews.add(evaView);
                        } else if (node.getType().equalsIgnoreCase("easy-exercise")) {
                            // Exercise nodes get a start button that opens the exercise screen.
                            View view = View.inflate(getActivity(), R.layout.easy_exam_item_layout, null);
                            TextView examItemTextView = (TextView) view.findViewById(R.id.easy_exam_item_action);
                            ThemeUtil.applyButtonColor(examItemTextView);
                            // The hint carries the test id, so the click handler needs no
                            // reference to the node.
                            examItemTextView.setHint(node.getTest_id());
                            examItemTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    TextView textView = (TextView) arg0;
                                    // The hint holds the exercise id
                                    if (!TextUtils.isEmpty(textView.getHint()) && NetworkUtils.isNetWorkAvailable(getActivity())) {
                                        // Opens only when a test id is present and the device is
                                        // online; otherwise the click does nothing.
                                        Intent intent = new Intent(getActivity(), OnLineExamActivity.class);
                                        intent.putExtra("Intent_OnLineExamActivity_examId", textView.getHint().toString());

                                        // Started from the host activity with this fragment's exam
                                        // request code.
                                        getmActivity().startActivityForResult(intent, Intent_Action_OnLineStudyFragment_exam);
                                    }
                                }
                            });
                            mListViews.add(view);
                        } else {
                            // Unknown node types get a placeholder web view that is added to
                            // mListViews.
                            WebView aWebView = new WebView(getActivity());
                            // Placeholder page whose body is a fixed notice.
                            String html = "<html><head><meta http-equiv=\\\"Content-Type\\\" content=\\\"text/html; charset=utf-8\\\"><meta http-equiv=\\\"X-UA-Compatible\\\" content=\\\"IE=edge\\\"><meta name=\\\"viewport\\\" content=\\\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\\\" /><meta name=\\\"format-detection\\\" content=\\\"telephone=no\\\"><link rel=\\\"stylesheet\\\" type=\\\"text/css\\\" href=\\\"%@/static/ec-lib.min.css\\\"><script src=\\\"%@/static/ec-lib.min.js\\\"></script></head><body>敬请期待</body></html>";
                            // A plain WebView, so setWebViewUrl never loads a URL into it.
                            aWebView.loadData(html, "text/html; charset=UTF-8", null);
                            mListViews.add(aWebView);
                        }
                    }
                    totalPage = nodes.size();
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            // An open course is a single player page for the whole course, whatever the nodes are;
            // totalPage is not changed and the bottom bar stays hidden.
            case OpenCourse:

                // Same settings as the easy-content web views, with a chrome client for fullscreen
                // video.
                mWebView = new VideoEnabledWebView(getActivity());
                mWebView.getSettings().setBuiltInZoomControls(true);

                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                mWebView.getSettings().setSupportZoom(false);
                mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                mWebView.getSettings().setLoadWithOverviewMode(true);

                MixWebClient webClient = new MixWebClient((BaseActivity) getActivity());
                webClient.setOnOpenFileListen(new MixWebClient.OnWebClientOpenFileListen() {
                    @Override
                    public void viewFile(String type, String url, String endstr) {
                        viewFiles(type, url, endstr);

                    }
                });


                mWebView.setWebViewClient(webClient);

                final VideoEnabledWebChromeClient chromeClient = new VideoEnabledWebChromeClient(mViewPager, videoLayout, null, mWebView);
                mWebView.setWebChromeClient(chromeClient);
                chromeClient.setOnToggledFullscreen(this);
                // Player address for the course's eid on the learning host.
                String url = String.format("%s/m/ajax/jwplayer.cobo?eid=%s", "https://learning.example", course.getEid());
                System.out.println(url);
                // Cookies are copied before loading so the player request carries the session.
                synCookies(getActivity(), url);
                mWebView.loadUrl(url);
                mWebView.setContentDescription(url);
                // The URL is also kept as content description so setWebViewUrl can load it again.
                mListViews.add(mWebView);
                break;
            default:

                break;
        }
        // Restores the seconds saved for the page, unless it is out of range.
        updateStaySecondsAtIndex(page);
        // The adapter learns of the new pages only now, after the list is complete.
        mPagerAdapter.notifyDataSetChanged();
        // Selects the clamped page. If it is already the current item, no page-selected callback
        // fires.
        mViewPager.setCurrentItem(curPage);
        // Loads the current page directly, since setCurrentItem does not call onPageSelected for
        // the page already shown.
        setWebViewUrl(curPage);
        // Off-standard mode hides the bottom bar, even for types that showed it.
        if (isOffStandard) {
            mBottomLayout.setVisibility(View.GONE);
        }

        // One timer is kept across rebuilds; only its task is replaced.
        if (videoRecordTimer == null) {
            videoRecordTimer = new Timer();
        }
        // The old task is cancelled so only one poll runs per rebuild.
        if (videoRecordTask != null) {
            videoRecordTask.cancel();
        }
        // A new task is needed because a TimerTask can be scheduled only once.
        videoRecordTask = new TimerTask() {
            @Override
            public void run() {
                synVideoRecord();
            }
        };

        // First poll at once, then every 3000 ms.
        videoRecordTimer.schedule(videoRecordTask, 0, 3000);
        // Starts counting from the staySeconds restored above.
        validateStayTimer();
        updateLeftRightBtnsStatus();

        // The comment button looks active only when the course enables comments; the click handler
        // checks the same flag.
        if (course.isEnable_comment()) {
            mCommentTextView.setTextColor(StateApplication.getContext().getResources().getColor(R.color._333333));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v4_course_comment);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCommentTextView.setCompoundDrawables(null, drawable, null, null);
        } else {
            mCommentTextView.setTextColor(StateApplication.getContext().getResources().getColor(R.color._999999));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v4_course_comment_disable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCommentTextView.setCompoundDrawables(null, drawable, null, null);
        }


    }

    /**
     * A three-part record sets staySeconds from its third part and a plain number from itself, as
     * in startNewAppearNodeAtIndex. Out-of-range indexes leave it unchanged.
     */
    private void updateStaySecondsAtIndex(int index) {
        if (list.size() > index && index >= 0) {
            // A null recordMap, or no entry for the index, resets the count to 0.
            if (recordMap != null && recordMap.containsKey(String.valueOf(index)) &&
                    recordMap.get(String.valueOf(index)) != null) {
                String record = recordMap.get(String.valueOf(index));
                if (record != null) {
                    if (record.contains(";")) {
                        String[] arr = record.split(";");
                        if (arr.length >= 3) {
                            // "2;15;42" gives 42.
                            staySeconds = Integer.valueOf(arr[2]);
                        }
                    } else {
                        // A plain "17.0" gives 17.
                        staySeconds = (int) Double.parseDouble(record);
                    }
                }
            } else {
                staySeconds = 0;
            }
        }

    }

    /**
     * Handles the five bottom-bar buttons. Comment, menu and note first set stopStayTimerEnable so
     * time stops counting while their screens are open.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.online_content_comment_textview:

                // The free configuration blocks comments with a toast.
                if (ThemeConfigUtil.configIsFR()) {
                    ToastUtil.showShortToast("您当前为免费版，如需使用讨论功能请升级为付费版！");
                    return;
                }

                // Courses with comments disabled show a toast and open nothing.
                if (!course.isEnable_comment()) {
                    ToastUtil.showShortToast("该课程未开启讨论！");
                    return;
                }
                // Set only after both checks pass, so a blocked click leaves the timer running on
                // pause.
                stopStayTimerEnable = true;
                Intent intent = new Intent(getmActivity(), OnlineStudyCommentActivity.class);
                intent.putExtra("Intent_OnlineStudyCommentActivity_Eid", course.getEid());
                getmActivity().startActivity(intent);
                break;
            case R.id.online_content_left_textview:
                // Moving the pager triggers onPageSelected, which saves this page's time and
                // starts the previous one.
                if (curPage > 0) {
                    mViewPager.setCurrentItem(curPage - 1);
                } else {
                    ToastUtil.showShortToast("已经是第一页");
                }
                // Refreshed after the move so the buttons match the new page.
                updateLeftRightBtnsStatus();
                break;
            case R.id.online_content_menu_textview:

                stopStayTimerEnable = true;

                // Tells the menu whether any pass check demands enough learning time in the
                // roster.
                boolean flag = false;
                // Null or empty pass checks leave the flag false.
                if (passChecks != null && passChecks.size() > 0) {
                    for (PassCheck passCheck : passChecks) {
                        if (passCheck.getType().equalsIgnoreCase("EnoughLearningTimeInRoster")) {
                            flag = true;
                            break;
                        }
                    }
                }
                Intent intent3 = new Intent(getmActivity(), OnlineStudyMenuActivity.class);

                // Nodes are copied into an ArrayList so they can travel as a serializable extra.
                ArrayList<CourseNode> arrayList = new ArrayList<CourseNode>();
                arrayList.addAll(list);
                // The record map travels wrapped in SerializableMap.
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(recordMap);
                intent3.putExtra("Intent_LeftRosterNodeActivity_Nodes", arrayList);
                intent3.putExtra("Intent_LeftRosterNodeActivity_RecordMap", serializableMap);
                // Read before the null check on course below.
                intent3.putExtra("Intent_LeftRosterNodeActivity_IsShowMaster", course.isShowMaster());
                if (course != null) {
                    intent3.putExtra("Intent_LeftRosterNodeActivity_Course", course);
                    intent3.putExtra("Intent_LeftRosterNodeActivity_LearnInOrder", course.isLearnInOrder());
                    intent3.putExtra("Intent_LeftRosterNodeActivity_Class_name", course.getClass_name());
                }
                // The flag is sent whatever the pass check search found.
                intent3.putExtra("Intent_LeftRosterNodeActivity_EnoughLearningTimeInRoster", flag);

                // Started from the fragment, so onActivityResult receives the chosen node under
                // Intent_Action_OnLineStudyFragment_Nodes.
                try {
                    startActivityForResult(intent3, Intent_Action_OnLineStudyFragment_Nodes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.online_content_note_textview:
                // The note editor is opened for the course eid with type 100.
                stopStayTimerEnable = true;

                Intent intent4 = new Intent(getmActivity(), H5EditerActivity.class);
                intent4.putExtra("Intent_H5EditerActivity_Eid", course.getEid());
                intent4.putExtra("Intent_H5EditerActivity_Type", 100);
                getmActivity().startActivity(intent4);
                break;
            case R.id.online_content_right_textview:

                // Learn-in-order courses block moving on until the current page is passed.
                if (!nextNodeEnable()) {
                    ToastUtil.showShortToast("通过当前小节后才能学习下一节！");
                    return;
                }
                // Compared with totalPage, which counts nodes rather than built pages.
                if (curPage < totalPage - 1) {
                    mViewPager.setCurrentItem(curPage + 1);
                } else {
                    ToastUtil.showShortToast("已经是最后一页");
                }
                updateLeftRightBtnsStatus();
                break;

            default:
                break;
        }

    }

    /**
     * True when the course does not enforce order. Otherwise true only when the current page's
     * record has three or more parts and its first part is 2.
     */
    private boolean nextNodeEnable() {
        boolean isLearnInOrder = course.isLearnInOrder();

        // Courses without enforced order can always move on.
        if (isLearnInOrder == false) {
            return true;
        }
        // A missing record, a plain number or fewer than three parts all block: "2;30;120" allows,
        // "1;30;120" and "45" do not.
        if (list.size() > curPage && recordMap.containsKey(String.valueOf(curPage))
                && recordMap.get(String.valueOf(curPage)) != null) {
            String record = recordMap.get(String.valueOf(curPage));
            if (record != null) {
                if (record.contains(";")) {
                    String[] arr = record.split(";");
                    if (arr.length >= 3) {
                        // Status 2 means the current node is passed
                        int status = Integer.valueOf(arr[0]);
                        if (status == 2) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        // Anything not matched above blocks moving on.
        return false;

    }

    /**
     * Moves the pager. onPageSelected saves the old page's stay time before curPage is set to
     * index.
     */
    public void showContentAtIndex(int index) {

        mViewPager.setCurrentItem(index);

        // Assigned even when the index was already current, where no page-selected callback runs.
        this.curPage = index;
    }

    /**
     * Called by the chrome clients and by the local_obj.playing() bridge when video enters or
     * leaves fullscreen.
     */
    @Override
    public void toggledFullscreen(boolean fullscreen) {
        // Fullscreen video plays in landscape without the action bar
        if (fullscreen) {
            // Requests landscape only if the activity is not already in it, so the request is not
            // repeated.
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The action bar is hidden to give the video the whole screen.
            getmActivity().getSupportActionBar().hide();

        } else {
            // Leaving fullscreen restores portrait, the pager and the action bar; any error is
            // printed.
            try {

                if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mViewPager.setVisibility(View.VISIBLE);
                getmActivity().getSupportActionBar().show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Current page, read by the host.
     */
    public int getCurPage() {
        return curPage;
    }

    /**
     * Seconds counted on the current page, read by the host.
     */
    public int getStaySeconds() {
        return staySeconds;
    }

    /**
     * Pauses every web view and audio page. The stay timer stops only when a comment, menu or note
     * screen was opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses every web page, not only the visible one.
        toggleWebViewState(true);
        pauseAudioView();


        // Other pauses keep the timer running, so time still accrues.
        if (stopStayTimerEnable) {
            Log.e("OnlineStudyFragment", "onPause invalidateStayTimer");

            invalidateStayTimer();
        }

    }

    /**
     * Resumes web views, refreshes exam and evaluation state for easy courses, and restarts the
     * stay timer after a comment, menu or note screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        toggleWebViewState(false);
        // Only CourseType.EasyCourse refreshes here; the branch type does not.
        if (type == CourseType.EasyCourse) {
            easyRecord();
        }
        // Restarts from the current staySeconds and clears the flag so later pauses keep counting.
        if (stopStayTimerEnable) {
            Log.e("OnlineStudyFragment", "onResume validateStayTimer");
            validateStayTimer();
            stopStayTimerEnable = false;
        }
    }

    /**
     * Stops both timers and blanks every web view so its page and media stop.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancels and purges the video poller and drops it, so a new one is created on the next
        // rebuild.
        if (videoRecordTimer != null) {
            videoRecordTimer.cancel();
            videoRecordTimer.purge();
            videoRecordTimer = null;
        }
        invalidateStayTimer();
        System.out.println("OnLineStudyFragment : onDestroy");
        // Loading an empty document replaces whatever each web view was showing or playing.
        try {
            for (int i = 0; i < mListViews.size(); i++) {
                View view = mListViews.get(i);
                if (view instanceof WebView) {
                    System.out.println("OnLineStudyFragment : " + view);
                    ((WebView) view).loadData("", "text/html; charset=UTF-8", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls WebView.onPause or onResume on every web page; a failure is printed and the remaining
     * pages are skipped.
     */
    private void toggleWebViewState(boolean pause) {
        try {
            for (int i = 0; i < mListViews.size(); i++) {
                View view = mListViews.get(i);
                if (view instanceof WebView) {
                    if (pause) {
                        ((WebView) view).onPause();
                    } else {
                        ((WebView) view).onResume();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses each audio page; a failure is printed and the remaining pages are skipped.
     */
    private void pauseAudioView() {
        try {
            for (int i = 0; i < mListViews.size(); i++) {
                View view = mListViews.get(i);
                if (view instanceof OnlineStudyAudioView) {
                    ((OnlineStudyAudioView) view).onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every non-empty cookie from the HTTP client's persistent store into the WebView
     * cookie manager for url, then syncs. The deprecated sync manager is why the warning is
     * suppressed.
     */
    @SuppressWarnings("deprecation")
    private void synCookies(Context context, String url) {
        // Read from the loopj client's persistent store, which keeps the app's login cookies.
        List<Cookie> cookies = new PersistentCookieStore(
                StateApplication.getContext()).getCookies();
        // CookieSyncManager must exist before getInstance().sync() below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each cookie keeps its own domain and path: name "a", value "b", domain ".x", path "/" is
        // set as "a=b;domain=.x;path=/".
        for (Cookie cookie : cookies) {
            System.out.println(cookie.getName() + ";domain=" + cookie.getDomain() + ";path="
                    + cookie.getPath());
            // Cookies with empty values are skipped.
            if (TextUtils.isEmpty(cookie.getValue())) {
                continue;
            }
            cookieManager.setCookie(url, cookie.getName() + "="
                    + cookie.getValue() + ";domain=" + cookie.getDomain()
                    + ";path=" + cookie.getPath());
        }
        // Flushes the cookies so the next load sees them.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Handles two results: a finished exercise, shown in the current page's result web view, and a
     * node picked in the menu.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exercise results are handled only when the screen returned RESULT_OK.
        if (requestCode == Intent_Action_OnLineStudyFragment_exam && resultCode == Activity.RESULT_OK) {
            // The card of the page now shown in the pager.
            View currentItemView = mListViews.get(mViewPager.getCurrentItem());
            if (currentItemView != null) {
                // Only exercise cards contain this web view; other pages are left alone.
                WebView webView = (WebView) currentItemView.findViewById(R.id.easy_exam_item_webview);
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    // Result page bundled in the app's assets.
                    webView.loadUrl("file:///android_asset/html/easy_exam_result.html");
                    // Exposes openImage and showAnswer to the result page as "android".
                    webView.addJavascriptInterface(new JSInterface(), "android");
                    // Answers are keyed "data(<question id>)".
                    HashMap hashMap = (HashMap) data.getSerializableExtra(Intent_OnLineStudyFragment_easy_exerice_result);
                    paper = (CPaper) data.getSerializableExtra(Intent_OnLineStudyFragment_easy_exerice_paper);
                    // Build a script call that marks each answer as right (1) or wrong (0)
                    StringBuilder actionCode = new StringBuilder();
                    // Builds a call such as javascript:update([{eid:"7",key:"...",value:1},]); the
                    // comma after the last entry is kept.
                    actionCode.append("javascript:update([");
                    for (Question question : paper.getQuestions()) {
                        actionCode.append("{");
                        actionCode.append("eid:" + JSONObject.quote(String.valueOf(question.getId())));
                        actionCode.append(",");
                        actionCode.append("key:" + JSONObject.quote(String.valueOf(question.getDes())));
                        actionCode.append(",");
                        // Compared ignoring case: correct "A" and answer "a" give value 1. A
                        // missing answer gives 0.
                        if (hashMap.get("data(" + question.getId() + ")") != null && question.getCorrectAnswer().equalsIgnoreCase((String) hashMap.get("data(" + question.getId() + ")"))) {
                            actionCode.append("value:1");
                        } else {
                            actionCode.append("value:0");
                        }
                        actionCode.append("},");
                        // Stored on the question for the showAnswer dialog.
                        question.setYourAnswer((String) hashMap.get("data(" + question.getId() + ")"));
                    }
                    actionCode.append("]);");
                    // Sent at once and again in onPageFinished, since the first call can run
                    // before the asset page has finished loading.
                    webView.loadUrl(actionCode.toString());
                    // Replaces the web view's client; every later page finish runs the update
                    // again.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            view.loadUrl(actionCode.toString());

                        }

                    });
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Intent_Action_OnLineStudyFragment_Nodes) {
            // The chosen node index, or curPage when the extra is absent.
            curPage = data.getIntExtra("Intent_OnlineStudyActivity_Sel_Node", curPage);
            // Loads the chosen page's saved seconds before the pager moves.
            updateStaySecondsAtIndex(curPage);

            // curPage is already the new index when this runs.
            mViewPager.setCurrentItem(curPage);
        }
    }

    /**
     * Bridge for the exercise result page; its methods are called from JavaScript on a WebView
     * background thread.
     */
    public class JSInterface {
        /**
         * Opens the photo viewer with the single tapped image.
         */
        @JavascriptInterface
        public void openImage(String img) {
            System.out.println(img);
            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);

            ArrayList<String> photoList = new ArrayList<String>();
            photoList.add(img);
            intent.putStringArrayListExtra(
                    "Intent_PhotoViewActivity_photos", photoList);

            getmActivity().startActivity(intent);
        }

        /**
         * Shows, in a dialog, the question whose id matches eid, with its description, correct
         * answer and the learner's answer.
         */
        @JavascriptInterface
        public void showAnswer(final String eid) {
            System.out.println(eid);
            // The dialog is built on the main thread because bridge calls arrive on a background
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (paper != null) {
                        // 1-based position for the dialog: the third question is shown as "3."
                        // before its description.
                        int index = 1;
                        for (Question question : paper.getQuestions()) {
                            // Ids are compared as strings ignoring case; only the first match is
                            // shown.
                            if (String.valueOf(question.getId()).equalsIgnoreCase(eid)) {
                                final MaterialDialog dialog = new MaterialDialog(getActivity());
                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                    }
                                });
                                String warnString = "";
                                // The learner's answer comes from setYourAnswer in
                                // onActivityResult.
                                warnString = index + "." + question.getDes() + "\n" + "\n" + "\n" + "正确答案：" + question.getCorrectAnswer() + "\n" + "您的答案：" + question.getYourAnswer() + "\n";
                                dialog.setMessage(warnString);
                                dialog.show();
                                break;
                            }
                            index++;
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the exam card at curPage from exam: message text, start buttons, pass or fail result
     * and answer list. It also writes the page's record so the learn-in-order gate reflects the
     * result.
     */
    private void updateExamView() {
        // Nothing happens when there is no view at curPage or exam is null.
        if (mListViews.size() > curPage) {
            View view = mListViews.get(curPage);
            if (exam != null) {
                if (view != null) {
                    // Reads the node at curPage for its API server.
                    final CourseNode node = list.get(curPage);

                    LinearLayout unbeginLayout = (LinearLayout) view.findViewById(R.id.task_exam_item_unbegin_layout);
                    LinearLayout beginedLayout = (LinearLayout) view.findViewById(R.id.task_exam_item_begined_layout);
                    ImageView statusImageView = (ImageView) view.findViewById(R.id.task_exam_item_status_icon);
                    TextView unbeginMsgTextView = (TextView) view.findViewById(R.id.task_exam_item_unbegin_msg_textview);
                    // Each part is optional, because the page at curPage may be a card lacking it.
                    if (unbeginMsgTextView != null) {
                        if (!exam.isValid()) {
                            unbeginMsgTextView.setVisibility(View.VISIBLE);
                            String msg = exam.getMsg();

                            // An empty message falls back to a fixed notice.
                            if (msg.length() <= 0) {
                                msg = "无法参加考试！";
                            }
                            unbeginMsgTextView.setText(msg);
                        } else {
                            unbeginMsgTextView.setVisibility(View.GONE);
                        }
                    }
                    TextView msgTextView = (TextView) view.findViewById(R.id.task_exam_item_msg_textview);
                    if (msgTextView != null) {
                        if (!exam.isValid()) {
                            msgTextView.setVisibility(View.VISIBLE);
                            String msg = exam.getMsg();

                            if (msg.length() <= 0) {
                                msg = "无法参加考试！";
                            }
                            msgTextView.setText(msg);
                        } else {
                            msgTextView.setVisibility(View.GONE);
                        }
                    }
                    // The button's enabled state follows exam.isValid().
                    RoundTextView actionButton = (RoundTextView) view.findViewById(R.id.task_exam_item_action);
                    if (actionButton != null) {
                        actionButton.setCircle();
                        // The click handler repeats the validity check and shows the message as a
                        // toast when the exam is not valid.
                        ViewUtil.setInputButtonState(actionButton, exam.isValid());
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (!exam.isValid()) {
                                    String msg = exam.getMsg();
                                    if (msg.length() <= 0) {
                                        msg = "无法参加考试！";
                                    }
                                    ToastUtil.showShortToast(msg);

                                } else {
                                    if (NetworkUtils.isNetWorkAvailable(getActivity())) {


                                        // Refreshes exam state before opening the answering
                                        // screen, which needs network access.
                                        easyRecord();
                                        Intent intent = new Intent(getActivity(), AnswerExamActivity.class);
                                        intent.putExtra("Intent_AnswerExamActivity_examId", exam.getEid());
                                        intent.putExtra("Intent_AnswerExamActivity_examName", exam.getName());
                                        intent.putExtra("Intent_AnswerExamActivity_examType", "exer");
                                        intent.putExtra("Intent_AnswerExamActivity_Token", exam.getToken());
                                        intent.putExtra("Intent_AnswerExamActivity_Api_server", node.getApi_server());
                                        intent.putExtra("Intent_AnswerExamActivity_AutoPage", exam.isAutoPage());
                                        getmActivity().startActivity(intent);

                                    }
                                }
                            }
                        });
                    }

                    // The start button on the not-yet-begun layout behaves like the one above.
                    RoundTextView unbeginActionButton = (RoundTextView) view.findViewById(R.id.task_exam_item_unbegin_action);
                    if (unbeginActionButton != null) {
                        unbeginActionButton.setCircle();
                        ViewUtil.setInputButtonState(unbeginActionButton, exam.isValid());
                        unbeginActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (!exam.isValid()) {
                                    String msg = exam.getMsg();
                                    if (msg.length() <= 0) {
                                        msg = "无法参加考试！";
                                    }
                                    ToastUtil.showShortToast(msg);

                                } else {
                                    if (NetworkUtils.isNetWorkAvailable(getActivity())) {

                                        easyRecord();
                                        Intent intent = new Intent(getActivity(), AnswerExamActivity.class);
                                        intent.putExtra("Intent_AnswerExamActivity_examId", exam.getEid());
                                        intent.putExtra("Intent_AnswerExamActivity_examName", exam.getName());
                                        intent.putExtra("Intent_AnswerExamActivity_examType", "exer");
                                        intent.putExtra("Intent_AnswerExamActivity_Token", exam.getToken());
                                        intent.putExtra("Intent_AnswerExamActivity_Api_server", node.getApi_server());
                                        intent.putExtra("Intent_AnswerExamActivity_AutoPage", exam.isAutoPage());
                                        getmActivity().startActivity(intent);

                                    }
                                }
                            }
                        });
                    }
                    // Result texts exist only on exam cards; without them the layouts and records
                    // stay unchanged.
                    TextView resultTextView = (TextView) view.findViewById(R.id.task_exam_item_result);
                    TextView statusTextView = (TextView) view.findViewById(R.id.task_exam_item_status);

                    // The layouts and status icon are used without null checks inside this block.
                    if (resultTextView != null && statusTextView != null) {
                        // Passed shows the begun layout with the passed icon, and the score line
                        // only when the exam shows scores.
                        if (exam.isExercisePassed()) {
                            unbeginLayout.setVisibility(View.GONE);
                            beginedLayout.setVisibility(View.VISIBLE);
                            statusImageView.setImageDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v4_exam_course_passed));
                            if (exam.isShowScore()) {
                                statusTextView.setText("恭喜您，您已通过考试！");
                                resultTextView.setVisibility(View.VISIBLE);
                                String result = "通过百分数：" + exam.getMastery() + "   您的得分：" + exam.getScore();
                                resultTextView.setText(result);
                            } else {
                                statusTextView.setText("恭喜您，您已通过考试！");
                                resultTextView.setVisibility(View.GONE);
                            }
                            // "2;0;0" marks the page passed, so nextNodeEnable lets the learner
                            // move on.
                            recordMap.put(String.valueOf(curPage), "2;0;0");
                        } else {
                            // getSize() above zero shows the failed result, with the score line
                            // only when scores are shown.
                            if (exam.getSize() > 0) {
                                unbeginLayout.setVisibility(View.GONE);
                                beginedLayout.setVisibility(View.VISIBLE);

                                statusImageView.setImageDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v4_exam_course_failed));
                                if (exam.isShowScore()) {
                                    statusTextView.setText("很遗憾，您未通过测验！");
                                    resultTextView.setVisibility(View.VISIBLE);
                                    String result = "通过百分数：" + exam.getMastery() + "   您的得分：" + exam.getScore();
                                    resultTextView.setText(result);
                                } else {
                                    statusTextView.setText("很遗憾，您未通过测验！");
                                    resultTextView.setVisibility(View.GONE);
                                }
                                // "1;0;0" keeps a learn-in-order course on this page.
                                recordMap.put(String.valueOf(curPage), "1;0;0");
                            } else {
                                unbeginLayout.setVisibility(View.VISIBLE);
                                beginedLayout.setVisibility(View.GONE);
                                // "0;0;0" marks the exam as not started; the page stays blocked.
                                recordMap.put(String.valueOf(curPage), "0;0;0");
                            }
                        }
                    }

                    // The answer list is refreshed whenever the card has one.
                    ExamResultListView resultListView = ((ExamResultListView) view.findViewById(R.id.task_exam_item_listview));
                    if (resultListView != null) {
                        resultListView.setExam(exam, getmActivity());
                        resultListView.notifyDataChange();
                    }
                }
            }

        }

    }

    /**
     * Fills the last evaluation card built from eva; it does nothing when eva or the card is
     * missing.
     */
    private void updateEvaView() {
        if (eva != null) {
            if (evaView != null) {
                // The start button opens the evaluation screen only when the device is online,
                // after refreshing the state.
                RoundTextView actionButton = (RoundTextView) evaView.findViewById(R.id.task_eva_item_action);
                ThemeUtil.applyButtonColorWithStatus(actionButton);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (NetworkUtils.isNetWorkAvailable(getActivity())) {

                            easyRecord();
                            Intent intent = new Intent(getActivity(), AnswerEvaActivity.class);
                            intent.putExtra("Intent_AnswerEvaActivity_evaId", eva.getEid());
                            intent.putExtra("Intent_AnswerEvaActivity_evaName", eva.getName());

                            getmActivity().startActivity(intent);
                        }

                    }
                });
                // Enabled only while the evaluation is still valid.
                actionButton.setEnabled(eva.isValid());

                TextView resultTextView = (TextView) evaView.findViewById(R.id.task_eva_item_result);
                // Done shows a thank-you line and valid shows a pending line; when neither holds,
                // the text stays as it was.
                if (eva.isDone()) {
                    resultTextView.setText("感谢您已对该课程评估");
                    resultTextView.setTextColor(getResources().getColor(R.color._009A3D));
                } else if (eva.isValid()) {
                    resultTextView.setText("尚未评估");
                    resultTextView.setTextColor(getResources().getColor(R.color._221814));
                }
                TextView scoreTextView = (TextView) evaView.findViewById(R.id.task_eva_item_score);
                // A score of 0 shows a dash instead of a number.
                if (eva.getScore() == 0) {
                    scoreTextView.setText("您对该课程的综合评分：-");
                } else {
                    String result = "您对该课程的综合评分：" + StrUtils.formatTwoDecimals(eva.getScore());
                    scoreTextView.setText(result);
                }
                ActivityScoreWidget scoreWidget = (ActivityScoreWidget) evaView.findViewById(R.id.task_eva_item_score_star);
                // The star widget gets the score doubled: 4.5 gives 9.
                scoreWidget.setScore(eva.getScore() * 2);
            }
        }

    }

    /**
     * Removes only session cookies, then syncs; persistent cookies stay.
     */
    @SuppressWarnings("deprecation")
    private void clearCookieCache(Context context) {

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Uses the deprecated call, hence the suppression.
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Downloads the linked file through DownloadIntentService and opens it in onSuccess. Each call
     * starts a new download record and rebinds the service.
     */
    private void viewFiles(String type, String url, String endstr) {

        // Without storage permission the call returns and nothing is downloaded.
        if (!PermissionUtil.checkPermissionStorage(getActivity())) {

            return;
        }
        // The dialog is dismissed by onFailure or onSuccess.
        getmActivity().startProgressDialog();


        // The current time in milliseconds serves as the record's id and names its cache folder.
        edoc = new Edoc();
        edoc.setEid(String.valueOf(System.currentTimeMillis()));
        // The folder is the MD5 of that id under the app's cache directory.
        path = FileUtil.getSavePath().getAbsolutePath() + "/cache/"
                + MD5.md5(edoc.getEid());
        edoc.setUrl(url);
        edoc.setType(type);

        // The file name is the part after the last "/" with endstr removed: ".../docs/guide.pdf"
        // with ".pdf" gives "guide". Every occurrence of endstr is removed, not only the last.
        int index = StrUtils.getLastSearchStrRange(url, "/").getStart();
        String saveName = url.substring(index + 1)
                .replace(endstr, "");
        edoc.setSaveFileName(saveName);
        edoc.setDownloadTime(System.currentTimeMillis());
        // The intent carries the URL resolved by StrUtils.getHostImg and the whole record.
        serviceCall = new Intent(getmActivity(), DownloadIntentService.class);
        edoc.setSavePath(path);
        // The same resolved URL is hashed in onSuccess to recognise this download.
        serviceCall.putExtra("INTENT_URL", StrUtils.getHostImg(edoc.getUrl()));
        serviceCall.putExtra("INTENT_Object", edoc);

        // The old connection is kept so it can be unbound after the new bind.
        final ServiceConnection oldConnection = connection;
        connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                iMyBinder = (DownloadIntentService.IMyBinder) service;
                // Once bound, the record and a start event are posted so the service begins
                // downloading.
                EventBus.getDefault().post(edoc);

                EventBus.getDefault().post(new StartEvent(true));
                Log.e("edor", edoc.getFPath() + "==" + edoc.getSaveFileName());
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running.
        getmActivity().bindService(serviceCall, connection, Context.BIND_AUTO_CREATE);
        // Unbinding the old connection after the new bind leaves one binding at a time.
        if (oldConnection != null) {
            getmActivity().unbindService(oldConnection);
        }

    }

    /**
     * Delivered by EventBus while the fragment is registered between onStart and onStop; closes
     * the dialog and tells the user the file could not be opened.
     */
    @Override
    @Subscribe
    public void onFailure(FailEvent failEvent) {
        getmActivity().dismissProgressDialog();
        System.out.println("onFailure : " + failEvent);
        ToastUtil.showShortToast("打开失败，建议在PC端查看");
    }

    /**
     * Progress events are ignored; this method is not subscribed.
     */
    @Override
    public void onProgress(ProgressEvent progressEvent) {
    }

    /**
     * Closes the dialog and opens the file only when the event's tag is the MD5 of the latest
     * record's resolved URL, so a download finishing for an earlier request is not opened.
     */
    @Override
    @Subscribe
    public void onSuccess(SuccessEvent successEvent) {
        getmActivity().dismissProgressDialog();
        // edoc is the record from the latest viewFiles call.
        if (MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(successEvent.getRequestTag())) {
            // Opens the saved file from path by its type and save name.
            FileUtil.viewFile(edoc.getType(), path, edoc.getSaveFileName(), getmActivity());

            getmActivity().runOnUiThread(new Runnable() {
                public void run() {


                }
            });
        }
    }

    /**
     * Releases the download service binding with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the last connection is still bound: each viewFiles call unbinds the one it replaces.
        if (connection != null) {
            getmActivity().unbindService(connection);
        }
    }

    /**
     * Registers for download events only while started; events delivered while stopped do not
     * reach this fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before the base class stops.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onPauseDownService(PauseEvent pauseEvent) {
    }

    /**
     * Always reports the back press as handled, without doing anything.
     */
    public boolean onBackPressed() {
        return true;

    }


    /**
     * Callbacks the host activity implements to store progress and follow the current node.
     */
    public interface OnReadContentAtIndexLinstener {
        /**
         * Called with staySeconds divided by the node's threshold, or 1 when it has none.
         */
        void onProgressUpdate(float progress, CourseNode node);

        void onReadContentAtIndex(int index, boolean completed);

        /**
         * Saves duration seconds for the page and returns the record map, which replaces
         * recordMap.
         */
        Map<String, String> onStaySecondChangeAtIndex(int index, int duration, CourseNode node);

        /**
         * Called with the node of each newly selected page.
         */
        void contentViewDidScroll(CourseNode node);

        void onSaveVideoRecordAtIndex(CourseNode node);
    }


}
