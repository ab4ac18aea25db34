/*
 * Shows one course's detail page and decides what the learner can do with it. On each resume it
 * loads data according to the launch type: a course-center request, a roster (enrolment) request,
 * or the two chained. Each reply is merged into the shared detail object, and then the tab
 * fragments, header fields and bottom buttons are rebuilt. Every bottom button gets an integer tag
 * in setApplyBtnInfo, and onClick maps that tag to an action such as enrolling, applying, buying
 * or studying. Study actions pass a daily time-limit check and a server validation before a player
 * activity is chosen by course class name. An offline path serves downloaded files through a local
 * URL.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.OfflineCourseDaoImpl;
import com.norlevik.hdms.app.db.OfflineCourseResourceDaoImpl;
import com.norlevik.hdms.app.db.RecordDaoImpl;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.course.OfflineCourse;
import com.norlevik.hdms.app.model.course.OfflineCourseResource;
import com.norlevik.hdms.app.model.course.Record;
import com.norlevik.hdms.app.model.coursepackage.CoursePackage;
import com.norlevik.hdms.app.model.order.OrderDetail;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.model.store.CourseWare;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.RosterHttpManager;
import com.norlevik.hdms.app.network.manager.StoreCourseHttpManager;
import com.norlevik.hdms.app.network.request.coursecenter.GetCourseCenterDetailRequest;
import com.norlevik.hdms.app.network.request.coursepackage.GetCoursePackagePlanDetailRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.adapter.FragmentTabAdapter;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.center.CourseCenterApplyResultActivity;
import com.norlevik.hdms.app.ui.main.course.event.CourseLearnInterruptEvent;
import com.norlevik.hdms.app.ui.main.course.event.CourseLearnLimitEvent;
import com.norlevik.hdms.app.ui.main.course.event.CourseRefreshForExamSubmitPaper;
import com.norlevik.hdms.app.ui.main.course.event.RosterPassedGoEvaEvent;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseCommentFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseCoursePackageFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseDesFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseRelateFragment;
import com.norlevik.hdms.app.ui.main.course.fragment.CourseStudyFragment;
import com.norlevik.hdms.app.ui.main.coursepackage.event.CoursePackageDetailRefreshEvent;
import com.norlevik.hdms.app.ui.main.eva.AnswerEvaActivity;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.shopcart.ShopCartActivity;
import com.norlevik.hdms.app.ui.main.task.OnLineStudyActivity;
import com.norlevik.hdms.app.ui.widget.ActivityScoreWidget;
import com.norlevik.hdms.app.ui.widget.TTShowMoreView;
import com.norlevik.hdms.app.ui.widget.TagGroup;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;
import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.PlaylistWriter;
import com.iheartradio.m3u8.data.MediaPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import com.iheartradio.m3u8.data.TrackInfo;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives node-click and node-load callbacks from the study fragment, the show-more callback from
 * the description fragment, and clicks on the play icon and both bottom buttons. The detail field
 * is the state that all of these paths read and change.
 */
public class CourseDetailActivity extends BaseTaskActivity implements CourseStudyFragment.OnNodeOpenCourseClick, CourseStudyFragment.OnNodeLoadCompleteListener, CourseDesFragment.OnCourseDesShowMoreViewLinstener, View.OnClickListener {

    /**
     * Intent extra keys, all read once in onCreate. Callers supply the course eid, the roster eid,
     * the launch type (1 and 2 load the course first, 3 loads the roster first, default 1) and the
     * boolean flags that follow.
     */
    public static final String Intent_CourseDetailActivity_CourseId = "Intent_CourseDetailActivity_CourseId";
    public static final String Intent_CourseDetailActivity_RosterId = "Intent_CourseDetailActivity_RosterId";
    public static final String Intent_CourseDetailActivity_Type = "Intent_CourseDetailActivity_Type";
    public static final String Intent_CourseDetailActivity_Open = "Intent_CourseDetailActivity_Open";
    public static final String Intent_CourseDetailActivity_IsOffStandard = "Intent_CourseDetailActivity_IsOffStandard";
    public static final String Intent_CourseDetailActivity_AutoPlay = "Intent_CourseDetailActivity_AutoPlay";
    public static final String Intent_CourseDetailActivity_FromCoursePackage = "Intent_CourseDetailActivity_FromCoursePackage";
    public static final String Intent_CourseDetailActivity_IgnoreLearnInOrder = "Intent_CourseDetailActivity_IgnoreLearnInOrder";
    public static final String Intent_CourseDetailActivity_CoursePackageEid = "Intent_CourseDetailActivity_CoursePackageEid";

    /**
     * Shows the fragment for the checked radio button in the frame and reports each check, so the
     * indicator line can follow it.
     */
    private FragmentTabAdapter tabAdapter;

    /**
     * Recreated on every setApplyBtnInfo call in this order: description, study, comment, then the
     * package fragment if present, then related. The tab indexes used by setCurIndex and by the
     * indicator listener depend on this order.
     */
    public List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Shared course and roster data. The first successful reply becomes this object and later
     * replies merge chosen fields into it. Fragments receive this same reference when they are
     * created.
     */
    private TaskDetail detail;


    /**
     * Layout params of the indicator line under the tabs. Width is the screen width divided by the
     * number of visible tabs, and leftMargin is that width times the selected position.
     */
    private LinearLayout.LayoutParams linelp;

    private ScrollView courseDetailScrollview;

    private ImageView courseDetailCoverImg;
    private ImageView courseDetailplayImg;
    private TextView courseDetailNameTxt;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private TextView courseDetailRight;
    private TTShowMoreView showMoreView;

    private RadioGroup mainRg;
    private RadioButton courseDetailCoursePackage;
    private RadioButton courseDetailRelate;
    private ImageView courseDetailCoverMaskImg;
    private RelativeLayout courseDetailCoverImgLayout;
    private View courseDetailTopLine;

    private ActivityScoreWidget courseDetailStar;
    private TextView courseDetailScore;
    private TextView courseDetailPrice;
    private TextView courseDetailLearners;
    private TextView courseDetailMobile;
    private TextView courseDetailPoint;
    private TextView courseDetailType;
    private TagGroup tagGroup;
    private RelativeLayout tagGroupLayout;

    private RelativeLayout waring2Layout;

    private RelativeLayout courseDetailLeftLayout;
    private TextView courseDetailLeft;


    /**
     * Makes the scroll-to-top in onNodeLoadComplete happen only after the first node load.
     */
    private boolean ignoreJump = false;
    /**
     * When true, learnInOrder is forced off on each course after every load, and the flag is
     * forwarded to the study fragment and the study activity.
     */
    private boolean ignoreLearnInOrder = false;//是否忽略按顺序学习

    private String rosterId;
    private String courseId;

    /**
     * Starts from the intent. Each roster reply recomputes it from the course type string.
     */
    private boolean isOffStandard;

    /**
     * Chooses the load path in refresh: 1 and 2 call loadDetail, 3 calls loadRosterDetail.
     */
    private int type;
    /**
     * Preview mode. It is passed to the roster and play requests, stops loadDetail from adopting
     * the roster id in the reply, and sends the internal-course button to tag 500.
     */
    private boolean open;
    /**
     * One-shot flag. The next roster reply that reaches the autoplay check clears it and then
     * starts studying.
     */
    private boolean autoPlay;
    private boolean fromCoursePackage;

    private String coursePackageEid;

    /**
     * openCourse sets this to match the path it took, and playSingleCourse forwards it to the
     * video player.
     */
    private boolean isOffLineStudy;

    /**
     * Reads every launch option, sizes the cover and the indicator, and wires the tab listener.
     * Data loading starts in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线课程");
        // Registered here and unregistered in onDestroy, so the four @Subscribe handlers receive
        // events for the whole life of the activity, including while it is paused.
        EventBus.getDefault().register(this);

        courseId = getIntent().getStringExtra(Intent_CourseDetailActivity_CourseId);
        rosterId = getIntent().getStringExtra(Intent_CourseDetailActivity_RosterId);
        type = getIntent().getIntExtra(Intent_CourseDetailActivity_Type, 1);
        open = getIntent().getBooleanExtra(Intent_CourseDetailActivity_Open, false);
        isOffStandard = getIntent().getBooleanExtra(Intent_CourseDetailActivity_IsOffStandard, false);
        autoPlay = getIntent().getBooleanExtra(Intent_CourseDetailActivity_AutoPlay, false);
        fromCoursePackage = getIntent().getBooleanExtra(Intent_CourseDetailActivity_FromCoursePackage, false);
        ignoreLearnInOrder = getIntent().getBooleanExtra(Intent_CourseDetailActivity_IgnoreLearnInOrder, false);
        coursePackageEid = getIntent().getStringExtra(Intent_CourseDetailActivity_CoursePackageEid);

        // The cover keeps a 1242:619 ratio to the screen width. On a 1080 px screen that gives
        // 1080 / 1242 * 619 ≈ 538 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams covLP = (LinearLayout.LayoutParams) courseDetailCoverImgLayout.getLayoutParams();
        covLP.height = (int) (width / 1242.0 * 619);

        // The first indicator width assumes four tabs. setApplyBtnInfo recomputes it once the real
        // tab count is known.
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        linelp = (LinearLayout.LayoutParams) courseDetailTopLine.getLayoutParams();
        linelp.width = ((int) screenWidth / 4);
        linelp.leftMargin = 0;
        courseDetailTopLine.setLayoutParams(linelp);


        tabAdapter = new FragmentTabAdapter(this);

        // Moves the indicator when the user checks a tab, with positions following the fragment
        // order: description 0, study 1, comment 2, package 3, related 3 or 4 depending on whether
        // the package tab exists. With 216 px tabs and the package tab present, related sits at
        // 864 px.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                switch (checkedId) {
                    case R.id.course_detail_des:
                        linelp.leftMargin = 0;
                        break;
                    case R.id.course_detail_coursepackage:
                        // Reads detail, so this listener expects a load to have finished before
                        // tabs are switched. If the course is in no package, the package tab
                        // leaves the indicator where it is.
                        if (detail.isIncludedByPackage()) {
                            linelp.leftMargin = linelp.width * 3;
                        }
                        break;
                    case R.id.course_detail_relate:
                        if (detail.isIncludedByPackage()) {
                            linelp.leftMargin = linelp.width * 4;
                        } else {
                            linelp.leftMargin = linelp.width * 3;
                        }
                        break;
                    case R.id.course_detail_eva:
                        linelp.leftMargin = linelp.width * 2;
                        break;
                    case R.id.course_detail_study:
                        linelp.leftMargin = linelp.width;
                        break;
                }
                // leftMargin was changed on the existing params object, so requestLayout is needed
                // to show the move.
                courseDetailTopLine.requestLayout();
            }
        });
        initView();
    }

    @Override
    protected void bindView() {
        waring2Layout = (RelativeLayout) findViewById(R.id.course_detail_waring2_layout);
        courseDetailCoverImg = (ImageView) findViewById(R.id.course_detail_cover_img);
        courseDetailScrollview = (ScrollView) findViewById(R.id.course_detail_scrollview);

        courseDetailplayImg = (ImageView) findViewById(R.id.course_detailplay_img);
        courseDetailCoverMaskImg = (ImageView) findViewById(R.id.course_detail_cover_mask_img);
        courseDetailCoverImgLayout = (RelativeLayout) findViewById(R.id.course_detail_cover_img_layout);
        courseDetailCoursePackage = findViewById(R.id.course_detail_coursepackage);
        courseDetailRelate = ((RadioButton) findViewById(R.id.course_detail_relate));
        mainRg = ((RadioGroup) findViewById(R.id.main_rg));
        courseDetailTopLine =  findViewById(R.id.course_detail_top_line);
        courseDetailNameTxt = ((TextView) findViewById(R.id.course_detail_name_txt));
        courseDetailStar = ((ActivityScoreWidget) findViewById(R.id.course_detail_star));
        courseDetailScore = ((TextView) findViewById(R.id.course_detail_score));
        courseDetailPrice = ((TextView) findViewById(R.id.course_detail_price));
        courseDetailRight = ((TextView) findViewById(R.id.course_detail_bottom_right));
        courseDetailLeftLayout = (RelativeLayout) findViewById(R.id.course_detail_bottom_left_layout);
        courseDetailLeft = (TextView) findViewById(R.id.course_detail_bottom_left);
        courseDetailLearners = (TextView) findViewById(R.id.course_detail_learners);
        courseDetailMobile = (TextView) findViewById(R.id.course_detail_mobile);
        courseDetailPoint = (TextView) findViewById(R.id.course_detail_point);
        courseDetailType = (TextView) findViewById(R.id.course_detail_type);

        showMoreView = ((TTShowMoreView) findViewById(R.id.course_show_more_view));
        shareView = ((TaskShareView) findViewById(R.id.course_share_layout));
        unAuthorityView = ((TaskUnAuthorityView) findViewById(R.id.course_un_authority_layout));


        // Clicks on these three views are handled by onClick below.
        courseDetailplayImg.setOnClickListener(this);
        courseDetailLeft.setOnClickListener(this);
        courseDetailRight.setOnClickListener(this);

        tagGroup = (TagGroup) findViewById(R.id.course_detail_tags_taggroup);
        tagGroupLayout = (RelativeLayout) findViewById(R.id.course_detail_tags_taggroup_layout);

    }

    @Override
    protected void initView() {
        // Lets the star widget show half stars. setApplyBtnInfo sets this again before writing a
        // score.
        courseDetailStar.setMinHalf(true, 0.4f);
        favTaskLinktype = "roster";
        super.initView();
    }


    /**
     * The base class favourites this eid. It follows courseId, which each load replaces with the
     * course eid from the reply.
     */
    @Override
    protected String getFavTaskEid() {
        return courseId;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the page. It first uploads one pending offline record, then
        // either opens the evaluation flagged by a RosterPassedGoEvaEvent or reloads everything.
        super.onResume();
        syncRecord();
        // onPause clears this flag, so it is true here only if the event arrived while the page
        // was paused. In that case the reload is skipped once and the flag is cleared.
        if(rosterPassedGoEva) {
            if (detail != null && detail.getEva() != null) {
                // Same rule as checkTimeLimit: when the daily limit applies and the remaining
                // minutes are zero or less, an alert with the limit hours appears instead of the
                // evaluation.
                if(detail.getTimeLimit().isNeedLimit() && detail.getTimeLimit().getRemainMins() <= 0) {
                    showAlert(CourseDetailActivity.this, String.format(Locale.CHINA,"每日学习时间限制为%s小时，您已达到。请休息一下，明日再学习吧！",detail.getTimeLimit().getLimitHours()));
                } else {
                    Intent intent = new Intent(CourseDetailActivity.this, AnswerEvaActivity.class);
                    intent.putExtra("Intent_AnswerEvaActivity_evaId", detail.getEva().getEid());
                    intent.putExtra("Intent_AnswerEvaActivity_evaName", detail.getEva().getName());
                    startActivity(intent);
                }
            }
            rosterPassedGoEva = false;
        } else {
            refresh();
        }
    }

    /**
     * Shows a blocking progress dialog. Each load path dismisses it when its reply arrives or when
     * it stops early for lack of network.
     */
    private void refresh() {
        startProgressDialog("加载数据中", false);
        // Type 3 starts from the roster, which then calls loadDetail. Type 1 calls loadDetail,
        // which chains a roster load when a roster id is known. So with a roster, both requests
        // run either way.
        switch (type) {
            case 1:
                loadDetail(false);
                break;
            case 2:
                loadDetail(true);
                break;
            case 3:
                loadRosterDetail(false, null);
                break;
        }
    }

    /**
     * Fetches the task detail tied to rosterId. With loadBreak false it continues into loadDetail;
     * with true it builds the page now. A given feedBack is called with null after every reply,
     * success or failure, but not when the network check returns first.
     */
    private void loadRosterDetail(final boolean loadBreak, final IFeedBack feedBack) {
        if (!NetworkUtils.isNetWorkAvailable(this)) {
            dismissProgressDialog();
            ToastUtil.showLongToast("请检查网络，再重试");
            return;
        }
        ApiManager.getInstance().getTaskDetail(rosterId, open, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    TaskDetail temp = (TaskDetail) netResult.getObject();
                    // The first reply becomes the shared detail. Later replies copy only the
                    // roster-side fields, so course-center data that loadDetail already merged is
                    // kept.
                    if (detail == null) {
                        detail = temp;
                    } else {
                        detail.setEva(temp.getEva());
                        detail.setExam(temp.getExam());
                        detail.setRoster(temp.getRoster());
                        detail.setPasschecks(temp.getPasschecks());
                        detail.setMobileable(temp.getMobileable());
                        detail.getCourse().setMaterials(temp.getCourse().getMaterials());
                        // A reply without api_server keeps the previous value.
                        if (temp.getApi_server() != null)
                            detail.setApi_server(temp.getApi_server());

                        detail.setRecordJson(temp.getRecordJson());
                    }

                    // Applied after every merge, because each reply can bring its own learnInOrder
                    // value.
                    if (ignoreLearnInOrder) {
                        detail.getCourse().setLearnInOrder(false);
                    }

                    // A relearning roster means the course was assigned again. The alert tells the
                    // learner to study it again.
                    if (detail.getRoster().isRelearning()) {
                        showAlert(CourseDetailActivity.this, "课程被重新分配，需要重新学习");
                    }

                    setNavigationRightViewData();
                    courseId = detail.getCourse().getEid();
                    // Compares the course type with the non-standard-course label. The study
                    // fragment and study activity later receive this flag.
                    isOffStandard = temp.getCourse().getType().equalsIgnoreCase("非标准课程");

                    // loadBreak decides who builds the page. With false, loadDetail builds it and
                    // calls back here with true. With true, tabs and buttons are built now, before
                    // node statuses are filled in below on the same detail object.
                    if (!loadBreak) {
                        loadDetail(detail.getCourse().isFromStore());
                    } else {
                        setApplyBtnInfo();
                    }
                    //检查一下微课堂的学习状态，提示通过
                    checkCoursePackageState();
                    // Courses with the two class names tested here skip the node rebuild and keep
                    // their current nodes. All other courses take resources, nodes and update time
                    // from this reply.
                    if (!"CeibsCourse".equalsIgnoreCase(detail.getCourse().getClass_name()) && !"CeibsNewCourse".equalsIgnoreCase(detail.getCourse().getClass_name())) {
                        detail.getCourse().setResources(temp.getCourse().getResources());
                        detail.getCourse().setNodes(temp.getCourse().getNodes());
                        detail.getCourse().setUpdated(temp.getCourse().getUpdated());
                        if (temp.getCourse() != null) {
                            if (temp.getCourse().getNodes() != null && temp.getCourse().getNodes().size() > 0) {
                                // The node list is rebuilt as a copy of the reply's nodes without
                                // evaluation nodes (types easy-eva and eva). Removal works because
                                // detail's nodes were just set to these same node objects.
                                List<CourseNode> tempcn = new ArrayList<>();
                                tempcn.addAll(temp.getCourse().getNodes());
                                List<CourseNode> cn = detail.getCourse().getNodes();
                                for (CourseNode cnode : cn) {
                                    if (cnode.getType().equalsIgnoreCase("easy-eva") || cnode.getType().equalsIgnoreCase("eva")) {
                                        tempcn.remove(cnode);
                                    }
                                }

                                detail.getCourse().setNodes(tempcn);
                                // index counts positions in the filtered list and is the key into
                                // recordJson, so record "0" belongs to the first non-evaluation
                                // node.
                                int index = 0;
                                cn = detail.getCourse().getNodes();
                                for (CourseNode cnode : cn) {
                                    // For exam nodes the record's first number is a result flag: 1
                                    // gives status 3, 2 gives status 2, anything else gives 0. A
                                    // record such as "1;80;2" has three parts and gives status 3.
                                    // A record without ";" is reduced to its integer by
                                    // StrUtils.getInteger first.
                                    if (cnode.getType().equalsIgnoreCase("easy-exam") || cnode.getType().equalsIgnoreCase("exam")) {  //章末练习
                                        String json = detail.getRecordJson();
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            if (!jsonObject.isNull(String.valueOf(index))) {
                                                String record = jsonObject.optString(String.valueOf(index));
                                                if (record.contains(";")) {
                                                    String[] ss = record.split(";");
                                                    // A record that contains ";" but has fewer than
                                                    // three parts leaves the node status as the server
                                                    // sent it.
                                                    if (ss.length >= 3) {
                                                        int flag = Integer.valueOf(ss[0]);
                                                        if (flag == 1) {
                                                            cnode.setStatus(3);//章末已通过
                                                        } else if (flag == 2) {
                                                            cnode.setStatus(2);//章末未通过
                                                        } else {
                                                            cnode.setStatus(0);
                                                        }
                                                    }
                                                } else {
                                                    int flag = Integer.valueOf(StrUtils.getInteger(record));
                                                    if (flag == 1) {
                                                        cnode.setStatus(3);//章末已通过
                                                    } else if (flag == 2) {
                                                        cnode.setStatus(2);//章末未通过
                                                    } else {
                                                        cnode.setStatus(0);
                                                    }
                                                }
                                            } else {
                                                cnode.setStatus(0);
                                            }
                                        } catch (Exception e) {
                                            // Any parse failure is printed and leaves this node's
                                            // status unchanged, and the loop moves on. This covers
                                            // a malformed or absent recordJson and a non-numeric
                                            // first field.
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // Non-exam nodes take the first field of a multi-part
                                        // record as their status directly, so "1;30;100" gives
                                        // status 1. A plain record above zero, such as "45", means
                                        // learned and gives status 2. Zero, or no record for this
                                        // index, gives 0.
                                        String json = detail.getRecordJson();
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            if (!jsonObject.isNull(String.valueOf(index))) {
                                                String record = jsonObject.optString(String.valueOf(index));
                                                if (record.contains(";")) {
                                                    String[] ss = record.split(";");
                                                    if (ss.length >= 3) {
                                                        cnode.setStatus(Integer.valueOf(ss[0]));
                                                    }
                                                } else {
                                                    if (Integer.valueOf(StrUtils.getInteger(record)) > 0) {
                                                        cnode.setStatus(2);//已学习
                                                    } else {
                                                        cnode.setStatus(0);
                                                    }
                                                }
                                            } else {
                                                cnode.setStatus(0);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    index++;
                                }
                                // A second pass runs once all statuses are known. Each node gets
                                // its position, whether it is last, the course's master-pass flag,
                                // and the status of the node before it. The first node has no
                                // previous node and gets none.
                                for (int i = 0; i < detail.getCourse().getNodes().size(); i++) {
                                    CourseNode node = detail.getCourse().getNodes().get(i);
                                    if (node != null) {
                                        node.setIndex(i);
                                        node.setLast(i == detail.getCourse().getNodes().size() - 1);
                                        node.setHasMasterPass(detail.getCourse().isHasMasterPass());

                                        if (i >= 1) {
                                            CourseNode preNode = detail.getCourse().getNodes().get(i - 1);
                                            node.setPreNodeStatus(preNode.getStatus());
                                        }

                                    }
                                }

                            } else {
                                // When the server sends no nodes, one placeholder node titled with
                                // the course name stands in for the content. The one class name
                                // tested here gets no placeholder.
                                if (!detail.getCourse().getClass_name().equalsIgnoreCase("XimalayaCourse")) {
                                    detail.getCourse().setNodes(new ArrayList<CourseNode>());
                                    CourseNode node = new CourseNode();
                                    node.setTitle(detail.getCourse().getName());
                                    detail.getCourse().getNodes().add(node);
                                }

                                // If the roster has an exam with an eid, an exam node titled as
                                // the after-class exercise is appended. Its read flag comes from
                                // the first PassedExamInRoster pass check and keeps its default
                                // when there is none.
                                if (temp.getExam() != null && temp.getExam().getEid() != null) {
                                    CourseNode node = new CourseNode();
                                    node.setTitle("课后练习");
                                    Boolean pass = false;
                                    for (PassCheck passCheck : temp.getPasschecks()) {
                                        if (passCheck.getType().equalsIgnoreCase("PassedExamInRoster")) {
                                            pass = true;
                                            node.setRead(passCheck.isPassed());
                                            break;
                                        }
                                    }
                                    node.setType("exam");
                                    detail.getCourse().getNodes().add(node);
                                }
                            }

                        }
                        // autoPlay is cleared before studyOnClicked so that a later reload cannot
                        // start playback again. The else branch does the same for the two class
                        // names that skip the node rebuild.
                        if (autoPlay) {
                            autoPlay = false;
                            studyOnClicked();
                        }
                    } else {
                        if (autoPlay) {
                            autoPlay = false;
                            studyOnClicked();
                        }
                    }
                }
                if (feedBack != null)
                    feedBack.feedBack(null);
            }
        });
    }

    /**
     * Fetches course-center data for courseId. A reply with status -1 only shows the error and
     * whatever cover and name it carries. Any other reply is merged into detail, updates tags and
     * roster id, builds the page, and chains loadRosterDetail(true) when a roster id is known;
     * that reply rebuilds the page with roster fields. The fromStore argument is not read in this
     * method.
     */
    private void loadDetail(final boolean fromStore) {
        if (!NetworkUtils.isNetWorkAvailable(this)) {
            dismissProgressDialog();
            ToastUtil.showLongToast("请检查网络，再重试");
            return;
        }
        GetCourseCenterDetailRequest req = new GetCourseCenterDetailRequest(courseId, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    TaskDetail temp = (TaskDetail) netResult.getObject();
                    // Status -1 marks a course that cannot be shown. If nothing was loaded before,
                    // the reply still becomes detail so the header has something to show.
                    if (temp.getStatus() == -1) {
                        dealErrorStatus(temp.getMsg());
                        if (detail == null)
                            detail = temp;
                        // The cover is hidden when there is no detail, no course, or an empty
                        // image list. Otherwise the first image is loaded into it.
                        if (detail == null || detail.getCourse() == null || detail.getCourse().getImages().isEmpty()) {

                            courseDetailCoverImgLayout.setVisibility(View.GONE);
                        } else {
                            ImageLoaderUtil.sx_displayImage(detail.getCourse().getImages().get(0), courseDetailCoverImg);
                            courseDetailCoverImgLayout.setVisibility(View.VISIBLE);
                        }
                        if (detail.getCourse() != null)
                            courseDetailNameTxt.setText(StrUtils.delHTMLTag(detail.getCourse().getName()));
                    } else {
                        // When the first reply is adopted, its evaluation is copied into
                        // courseEva, which is the field the header score reads.
                        if (detail == null) {
                            detail = temp;
                            detail.setCourseEva(temp.getEva());
                        } else {
                            // The reply's course replaces the old one, but resources, nodes and
                            // class name are carried over from the roster data. The roster path is
                            // the one that fills in node statuses.
                            Course tempC = temp.getCourse();
                            tempC.setResources(detail.getCourse().getResources());
                            tempC.setNodes(detail.getCourse().getNodes());
                            tempC.setClass_name(detail.getCourse().getClass_name());
                            detail.setCourse(tempC);
                            detail.setCourseEva(temp.getEva());
                            detail.setStatus(temp.getStatus());
                            detail.setValid(temp.isValid());
                            detail.setAdmin(temp.isAdmin());
                            detail.setDeptManager(temp.isDeptManager());
                            if (temp.getApi_server() != null)
                                detail.setApi_server(temp.getApi_server());
                            detail.setIncludedByPackage(temp.isIncludedByPackage());
                        }

                        updatetagGorup();

                        // The master-pass flag from the course-center course is pushed to every
                        // node, including nodes built by an earlier roster reply.
                        for (CourseNode node : detail.getCourse().getNodes()) {
                            node.setHasMasterPass(detail.getCourse().isHasMasterPass());
                        }

                        if (ignoreLearnInOrder) {
                            detail.getCourse().setLearnInOrder(false);
                        }

                        if (!TextUtils.isEmpty(temp.getRoster_id())) {
                            detail.getRoster().setEid(temp.getRoster_id());
                        }


                        // A course not marked local counts as a store course. setApplyBtnInfo
                        // branches on this flag.
                        detail.getCourse().setFromStore(!detail.getCourse().isLocal());

                        courseId = detail.getCourse().getEid();

                        // In preview mode the roster id in the reply is ignored, so a preview does
                        // not switch to the learner's own roster. A roster id already passed in
                        // the intent still triggers the roster load below.
                        if (!TextUtils.isEmpty(temp.getRoster_id()) && !open) {
                            rosterId = temp.getRoster_id();
                        }

                        if (!TextUtils.isEmpty(rosterId)) {
                            loadRosterDetail(true, null);
                        }
                        // Builds the page from course data at once. If a roster load was started
                        // just above, its reply builds the page again.
                        setApplyBtnInfo();
                    }
                    // Runs for both the error reply and the normal reply, so share and favourite
                    // data follow the latest detail.
                    setNavigationRightViewData();
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
        req.doRequest();
    }


    /**
     * 检查一下微课堂通过没，提示就可以了
     */
    private void checkCoursePackageState() {
        // Runs only for a passed roster. It requests the plan for the package eid from the intent,
        // and when the server reports the package as passed for the first time, it shows a
        // congratulation naming the package. The dialog button only closes it.
        if (detail != null && detail.getRoster().isPassed()) {
            startProgressDialog("加载中", false);
            GetCoursePackagePlanDetailRequest request = new GetCoursePackagePlanDetailRequest(coursePackageEid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        CoursePackage coursePackage = (CoursePackage) netResult.getObject();
                        if (coursePackage.isFirstPassed()) {
                            showAlert2(CourseDetailActivity.this, String.format(Locale.CHINA, "恭喜你，成功通过了方案《%s》", coursePackage.getName()), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            });
                        }
                    }
                }
            });
            request.doRequest();
        }

    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        back();
        super.finish();
    }

    /**
     * When the page was opened from a package, posts an event that asks the package detail page to
     * refresh. Both onBackPressed and finish call this.
     */
    private void back() {
        if (fromCoursePackage) {
            EventBus.getDefault().post(new CoursePackageDetailRefreshEvent());
        }
    }

    /**
     * Only non-empty messages are handled. A message containing the word for "disabled" opens an
     * alert whose button closes the page; any other message becomes a toast. In both cases the
     * text replaces the bottom-right button's label.
     */
    private void dealErrorStatus(String msg) {
        if (msg != null && msg.length() > 0) {
            if (msg.contains("停用")) {
                showAlert(this, msg, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                });
            } else {
                ToastUtil.showErrorShortToast(msg);
            }
            courseDetailRight.setText(msg);
        }
    }

    /**
     * Returns true, after an alert showing the configured limit hours, when the daily limit
     * applies and no minutes remain. Callers stop their study action when it returns true.
     */
    private boolean checkTimeLimit() {
        if(detail.getTimeLimit().isNeedLimit() && detail.getTimeLimit().getRemainMins() <= 0) {
            showAlert(CourseDetailActivity.this, String.format(Locale.CHINA,"每日学习时间限制为%s小时，您已达到。请休息一下，明日再学习吧！",detail.getTimeLimit().getLimitHours()));
            return true;
        }
        return false;
    }

    /**
     * 设置下面按钮的信息
     */
    private void setApplyBtnInfo() {
        // Rebuilds tabs, header and bottom buttons from detail. A reply can arrive after the user
        // has left, so nothing is rebuilt on a finishing activity.
        if (isFinishing())
            return;

        // Fragments are recreated on each call so they hold the current detail. Their order fixes
        // the tab indexes used elsewhere.
        fragments.clear();
        fragments.add(CourseDesFragment.newInstance(detail, this));
        fragments.add(CourseStudyFragment.newInstance(detail, open, isOffStandard, rosterId, ignoreLearnInOrder,eid));
        fragments.add(CourseCommentFragment.newInstance(detail));

        // count is the number of visible tabs and sets the indicator width: five by default, four
        // without the package tab, and one fewer for a test user, whose related tab is hidden.
        int count = 5;
        if (!detail.isIncludedByPackage()) {
            courseDetailCoursePackage.setVisibility(View.GONE);
            count = 4;
            for (Object o : fragments) {
                if (o instanceof CourseCoursePackageFragment) {
                    fragments.remove(o);
                    break;
                }
            }
            // The radio button at index 3 is removed only while the group still has five children,
            // so repeated calls remove it at most once.
            if (mainRg.getChildCount() == 5) {
                mainRg.removeViewAt(3);
            }
        } else {
            courseDetailCoursePackage.setVisibility(View.VISIBLE);
            // The package fragment sits at index 3. setCurIndex(3), called from the cart dialog,
            // relies on that.
            fragments.add(CourseCoursePackageFragment.newInstance(courseId));

            courseDetailTopLine.setLayoutParams(linelp);
        }

        if (ThemeConfigUtil.isTestUser(this)) {
            courseDetailRelate.setVisibility(View.GONE);
            count -= 1;
        } else {
            courseDetailRelate.setVisibility(View.VISIBLE);
        }

        // On a 1080 px screen, five tabs give 216 px, four give 270 px and three give 360 px. The
        // margin goes back to the description tab.
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        linelp = (LinearLayout.LayoutParams) courseDetailTopLine.getLayoutParams();
        linelp.width = ((int) screenWidth / count);
        linelp.leftMargin = 0;
        courseDetailTopLine.setLayoutParams(linelp);


        // The related fragment is added last, at index 3 or 4.
        fragments.add(CourseRelateFragment.newInstance(courseId));

        //加载课程封面图
        if (detail != null && detail.getCourse() != null && !detail.getCourse().getImages().isEmpty()) {
            ImageLoaderUtil.sx_displayImage(detail.getCourse().getImages().get(0), courseDetailCoverImg);
            courseDetailCoverImgLayout.setVisibility(View.VISIBLE);
        } else {
            courseDetailCoverImgLayout.setVisibility(View.GONE);
        }

        //公开课程或锁定课程，满足条件时显示播放图标
        if (detail.getCourse().getClass_name().equalsIgnoreCase("OpenCourse") || detail.getCourse().isLocked()) {
            // The play icon and its mask appear for a valid roster with an eid, or otherwise for a
            // free, open course. Outside this open-course-or-locked branch they are hidden.
            if (detail.getRoster() != null && !TextUtils.isEmpty(detail.getRoster().getEid()) && detail.getRoster().isValid()) {
                courseDetailplayImg.setVisibility(View.VISIBLE);
                courseDetailCoverMaskImg.setVisibility(View.VISIBLE);
            } else {
                if (StrUtils.parseFloat(detail.getCourse().getPrice()) == 0 && detail.getCourse().isOpen()) {
                    courseDetailplayImg.setVisibility(View.VISIBLE);
                    courseDetailCoverMaskImg.setVisibility(View.VISIBLE);
                } else {
                    courseDetailplayImg.setVisibility(View.GONE);
                    courseDetailCoverMaskImg.setVisibility(View.GONE);
                }
            }
        } else {
            courseDetailplayImg.setVisibility(View.GONE);
            courseDetailCoverMaskImg.setVisibility(View.GONE);
        }

        courseDetailNameTxt.setText(StrUtils.delHTMLTag(detail.getCourse().getName()));

        // The score is shown with one decimal and doubled for the star widget, so a score of 4.5
        // sets the widget to 9.
        if (detail.getCourseEva() != null) {
            courseDetailScore.setText(StrUtils.formatOneDecimal(detail.getCourseEva().getScore()));
            courseDetailStar.setMinHalf(true, 0.4f);
            courseDetailStar.setScore(detail.getCourseEva().getScore() * 2);
        }


        //学习数
        if (detail.getCourse().getLearners() > 10000) {
            // Counts above 10000 are capped in the label. Exactly 10000 is shown as it is.
            courseDetailLearners.setText("10000+");
        } else {
            courseDetailLearners.setText(detail.getCourse().getLearners() + "");
        }

        courseDetailPoint.setText(StrUtils.formatUpToOneDecimal(detail.getCourse().getPoints()) + "学分");


        if (detail.getCourse().isMobileable()) {
            courseDetailMobile.setTextColor(getResources().getColor(R.color._C8C7CC));
            courseDetailMobile.setText("支持");
        } else {
            courseDetailMobile.setTextColor(getResources().getColor(R.color._E50000));
            courseDetailMobile.setText("不支持");
        }

        // Non-local courses get the store label, the store icon and a price tag. A price that
        // parses above zero gets the orange background and the formatted amount; zero gets the
        // green free label.
        if (!detail.getCourse().isLocal()) {
            courseDetailType.setText("课程商店");
            Drawable d = getResources().getDrawable(R.drawable.icon_v3_type_course_store);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            courseDetailType.setCompoundDrawables(d, null, null, null);
            courseDetailPrice.setVisibility(View.VISIBLE);
            //课程价格
            if (StrUtils.parseFloat(detail.getCourse().getPrice()) > 0) {
                courseDetailPrice.setBackgroundColor(getResources().getColor(R.color._F97906));
                courseDetailPrice.setText("￥" + StrUtils.formatUpToTwoDecimals(StrUtils.parseFloat(detail.getCourse().getPrice())));
            } else {
                courseDetailPrice.setBackgroundColor(getResources().getColor(R.color._00C13B));
                courseDetailPrice.setText("免费");
            }
        } else {
            // Local courses are labelled by category: 2 gives the department-course label,
            // anything else the internal-training label. No price is shown.
            if (detail.getCourse().getCategory() == 2) {
                courseDetailType.setText("部门课程");
            } else {
                courseDetailType.setText("内训课程");
            }
            Drawable d = getResources().getDrawable(R.drawable.icon_v3_type_course_center);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            courseDetailType.setCompoundDrawables(d, null, null, null);
            courseDetailPrice.setVisibility(View.GONE);
        }

        // Credits are shown only for local courses, and only when credits are enabled.
        if (detail.getCourse().isLocal() && detail.isCreditEnable()) {
            courseDetailPoint.setVisibility(View.VISIBLE);
        } else {
            courseDetailPoint.setVisibility(View.GONE);
        }


        //底部按钮的状态
        int index = 0;
        // The right button shows in preview, for anyone but the creator, or when the course status
        // is 2020, 1002 or 2. Each branch below sets a tag that onClick maps to an action: 200
        // study, 300 join free, 400 cart, 500 study, 600 view request, 700 apply, 800 enrol and
        // auto-start. index becomes 1 where the page should open on the study tab.
        if (open || !detail.getCourse().isCreator() || detail.getCourse().getStatus() == 2020 || detail.getCourse().getStatus() == 1002 || detail.getCourse().getStatus() == 2) {
            courseDetailRight.setVisibility(View.VISIBLE);
            // The warning is reset here. setWaring2LayoutInfo only shows it and never hides it, so
            // a later message in the same pass overwrites the text.
            waring2Layout.setVisibility(View.GONE);
            // Two class names get a notice that the day's learning records update the next
            // morning. A later warning in this pass replaces it.
            if (detail.getCourse().getClass_name().equalsIgnoreCase("XimalayaCourse")) {
                setWaring2LayoutInfo("喜马拉雅系列课程，当日学习记录将在次日凌晨更新。");
            } else if (detail.getCourse().getClass_name().equalsIgnoreCase("IachinaCourse")) {
                setWaring2LayoutInfo("中国保险网络大学系列课程，当日学习记录将在次日凌晨更新。");
            }

            // Store course path: first mobile support, then whether the learner is enrolled, then
            // price and roster validity.
            if (detail.getCourse().isFromStore()) {//商店课程
                if (!detail.getCourse().isMobileable()) {//不支持手机学习
                    ViewUtil.setInputButtonState(courseDetailRight, false);
                    setWaring2LayoutInfo("该课程不支持移动学习");
                } else {//可以手机学习
                    if (TextUtils.isEmpty(rosterId)) {//没有报名
                        if (StrUtils.parseFloat(detail.getCourse().getPrice()) == 0) {//免费课程
                            // An exam course outside its exam window gets a disabled button and a
                            // notice, but the label below is still set.
                            if (isExamCourseButNotInTime()) {
                                ViewUtil.setInputButtonState(courseDetailRight, false);
                                setWaring2LayoutInfo("不处于参加考试时间范围，无法学习！");
                            } else {
                                // Left button tag 778 offers add-to-cart next to the free start.
                                setLeftBtnInfo(778);
                                ViewUtil.setInputButtonState(courseDetailRight, true);
                                courseDetailRight.setTag(300);
                            }
                            courseDetailRight.setText("开始学习");
                        } else {
                            // A paid store course with no roster uses tag 400, which leads to the
                            // cart flow.
                            courseDetailRight.setText("加入购物车");
                            ViewUtil.setInputButtonState(courseDetailRight, true);
                            courseDetailRight.setTag(400);
                        }
                    } else {//已经报名
                        // Expired roster: a free course can be joined again with tag 300, and a
                        // paid one shows a repurchase label with tag 400.
                        if (!detail.getRoster().isValid()) {//过期
                            if (StrUtils.parseFloat(detail.getCourse().getPrice()) == 0) {//免费课程
                                if (isExamCourseButNotInTime()) {
                                    ViewUtil.setInputButtonState(courseDetailRight, false);
                                    setWaring2LayoutInfo("不处于参加考试时间范围，无法学习！");
                                } else {
                                    ViewUtil.setInputButtonState(courseDetailRight, true);
                                    courseDetailRight.setTag(300);
                                }
                                courseDetailRight.setText("开始学习");
                            } else {
                                setWaring2LayoutInfo("该课程已过期，请重新购买！");
                                courseDetailRight.setText("重新购买");
                                ViewUtil.setInputButtonState(courseDetailRight, true);
                                courseDetailRight.setTag(400);
                            }

                        } else {//有效
                            // Valid store roster: the left button becomes cancel (777) unless the
                            // roster is compulsory, and the right button studies with tag 200.
                            setLeftBtnInfo(777);
                            if (isExamCourseButNotInTime()) {
                                ViewUtil.setInputButtonState(courseDetailRight, false);
                                setWaring2LayoutInfo("不处于参加考试时间范围，无法学习！");
                            } else {
                                ViewUtil.setInputButtonState(courseDetailRight, true);
                                courseDetailRight.setTag(200);
                            }
                            // A roster opened at least once gets the continue label; a new one
                            // gets the start label.
                            if (detail.getRoster().getTimes() > 0) {
                                courseDetailRight.setText("继续学习");
                            } else {
                                courseDetailRight.setText("开始学习");
                            }
                            // The indicator moves now, and moves again after the adapter update
                            // below because index is 1.
                            linelp.leftMargin = linelp.width;
                            courseDetailTopLine.requestLayout();
                            index = 1;
                        }

                    }
                }
            } else {//内训课程
                // Internal course path: without mobile support the button is disabled with a
                // notice to study on a PC. Preview always allows study with tag 500.
                if (!detail.getCourse().isMobileable()) {
                    ViewUtil.setInputButtonState(courseDetailRight, false);
                    setWaring2LayoutInfo("该课程不支持移动学习，请登录PC端进行学习！");
                } else {
                    if (open) {//预览课程
                        courseDetailRight.setText("开始学习");
                        ViewUtil.setInputButtonState(courseDetailRight, true);
                        courseDetailRight.setTag(500);
                        index = 1;
                    } else {
                        if (!TextUtils.isEmpty(rosterId)) {//已报名的课程
                            if (detail.getRoster().isValid()) {//未过期
                                setLeftBtnInfo(777);
                                if (isExamCourseButNotInTime()) {
                                    ViewUtil.setInputButtonState(courseDetailRight, false);
                                    setWaring2LayoutInfo("不处于参加考试时间范围，无法学习！");
                                } else {
                                    ViewUtil.setInputButtonState(courseDetailRight, true);
                                    courseDetailRight.setTag(500);
                                }
                                if (detail.getRoster().getTimes() > 0) {
                                    courseDetailRight.setText("继续学习");
                                } else {
                                    courseDetailRight.setText("开始学习");
                                }
                                index = 1;
                            } else {//过期了
                                // Expired internal roster, in three cases. A pending request
                                // (request eid present, status 1) gives tag 600. A course needing
                                // no approval that is open, or whose detail status is 0, restarts
                                // with tag 800. Otherwise a non-open course is disabled, and an
                                // open one offers to apply again with tag 700.
                                if (!TextUtils.isEmpty(detail.getCourse().getRoster_request_eid()) && detail.getCourse().getRoster_request_status() == 1) {
                                    courseDetailRight.setText("申请中");
                                    ViewUtil.setInputButtonState(courseDetailRight, true);
                                    courseDetailRight.setTag(600);
                                } else if (!detail.getCourse().isNeed_approve() && (detail.getCourse().isOpen() || detail.getStatus() == 0)) {//开放课程
                                    if (isExamCourseButNotInTime()) {
                                        ViewUtil.setInputButtonState(courseDetailRight, false);
                                        setWaring2LayoutInfo("不处于参加考试时间范围，无法学习！");
                                    } else {
                                        ViewUtil.setInputButtonState(courseDetailRight, true);
                                        courseDetailRight.setTag(800);
                                    }
                                    courseDetailRight.setText("开始学习");
                                    index = 1;
                                } else {
                                    if (!detail.getCourse().isOpen()) {
                                        ViewUtil.setInputButtonState(courseDetailRight, false);
                                        setWaring2LayoutInfo("非公开课程不能申请！");
                                    } else {
                                        courseDetailRight.setText("重新申请");
                                        setWaring2LayoutInfo("该课程已过期，请重新申请学习！");
                                        ViewUtil.setInputButtonState(courseDetailRight, true);
                                        courseDetailRight.setTag(700);
                                    }
                                }
                            }
                        } else {//没有报名的课程
                            // Not enrolled: the same three cases as the expired roster, except
                            // that the free-start case also adds the add-to-cart left button.
                            if (!TextUtils.isEmpty(detail.getCourse().getRoster_request_eid()) && detail.getCourse().getRoster_request_status() == 1) {
                                courseDetailRight.setText("申请中");
                                ViewUtil.setInputButtonState(courseDetailRight, true);
                                courseDetailRight.setTag(600);
                            } else if (!detail.getCourse().isNeed_approve() && (detail.getCourse().isOpen() || detail.getStatus() == 0)) {
                                if (isExamCourseButNotInTime()) {
                                    ViewUtil.setInputButtonState(courseDetailRight, false);
                                    setWaring2LayoutInfo("不处于参加考试时间范围，无法学习！");
                                } else {
                                    setLeftBtnInfo(778);
                                    ViewUtil.setInputButtonState(courseDetailRight, true);
                                    courseDetailRight.setTag(800);
                                }
                                courseDetailRight.setText("开始学习");
                                index = 1;
                            } else {
                                if (!detail.getCourse().isOpen()) {
                                    setWaring2LayoutInfo("非公开课程不能申请");
                                    ViewUtil.setInputButtonState(courseDetailRight, false);
                                } else {
                                    courseDetailRight.setText("申请学习");
                                    ViewUtil.setInputButtonState(courseDetailRight, true);
                                    courseDetailRight.setTag(700);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A creator of a course in any other status gets no right button, and index stays 0.
            courseDetailRight.setVisibility(View.GONE);
        }
        // These flags come from events received while the page was paused. The interruption notice
        // takes priority over the daily-limit notice when both are set.
        if (learnInterrupt) {
            setWaring2LayoutInfo("您已在其他位置学习课程，该课程学习已被迫中断");
        } else if(learnLimit) {
            setWaring2LayoutInfo(String.format(Locale.CHINA, "每日学习时间限制为%s小时，您已达到。请休息一下，明日再学习吧！", detail.getTimeLimit().getLimitHours()));
        }
        // Attaches the fragments to the frame and checks the tab at index. The indicator is then
        // positioned to match the checked tab.
        tabAdapter.update(this, fragments, R.id.course_detail_fl, mainRg, index);
        if (index == 1) {
            linelp.leftMargin = linelp.width;
            courseDetailTopLine.requestLayout();
        }


    }

    /**
     * Tag 777 means cancel enrolment and 778 means add to cart; onClick reads the tag back. For
     * 777 with a compulsory roster, the left button is hidden and the right one takes weight 2 to
     * fill the row. Otherwise both buttons take weight 1 with a 10 dp gap.
     */
    private void setLeftBtnInfo(int status) {
        courseDetailLeft.setTag(status);
        LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) courseDetailLeftLayout.getLayoutParams();
        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) courseDetailRight.getLayoutParams();
        if (status == 777) {
            if (detail.getRoster().isCompulsory()) {
                courseDetailLeftLayout.setVisibility(View.GONE);
                leftLp.leftMargin = 0;
                leftLp.weight = 0;
                rightLp.weight = 2;
            } else {
                courseDetailLeftLayout.setVisibility(View.VISIBLE);
                leftLp.leftMargin = Utils.dp2px(10);
                leftLp.weight = 1;
                rightLp.weight = 1;
                courseDetailLeft.setText("取消学习");
                courseDetailLeft.setCompoundDrawables(null, null, null, null);
            }
        } else {
            courseDetailLeftLayout.setVisibility(View.VISIBLE);
            leftLp.leftMargin = Utils.dp2px(10);
            leftLp.weight = 1;
            rightLp.weight = 1;
            courseDetailLeft.setText("加入购物车");
            Drawable d = getResources().getDrawable(R.drawable.icon_v4_shop_in_btn);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            courseDetailLeft.setCompoundDrawables(d, null, null, null);
        }

        // The params were changed in place and are set back so the new weights and margin take
        // effect.
        courseDetailLeftLayout.setLayoutParams(leftLp);
        courseDetailRight.setLayoutParams(rightLp);
    }

    /**
     * Null or empty text leaves the warning area as it was. Only setApplyBtnInfo hides it.
     */
    private void setWaring2LayoutInfo(String info) {
        if (info != null && info.length() > 0) {
            waring2Layout.setVisibility(View.VISIBLE);

            TextView tv = (TextView) waring2Layout.findViewById(R.id.warning2_tips_tv);

            tv.setText(info);
        }
    }

    /**
     * Returns true only for an exam course whose exam is time-bound and where no node's window
     * contains the current time. Courses without nodes return false. isOnTime ends up holding the
     * flag of the node on which the loop stopped.
     */
    private boolean isExamCourseButNotInTime() {
        boolean isOnTime = false;
        boolean isExamTime = false;
        if (detail != null && detail.getCourse().getNodes().size() > 0) {
            Date now = new Date();
            for (CourseNode node : detail.getCourse().getNodes()) {
                isOnTime = node.getExam().isOnTime();
                Date beginDate = DateUtil.stringToDate(node.getExam().getBegin());
                Date endDate = DateUtil.stringToDate(node.getExam().getEnd());
                Calendar c = new GregorianCalendar();
                // The end is moved one calendar day later, so the current time may be up to a day
                // past the parsed end and still count as inside the window.
                c.setTime(endDate);
                c.add(Calendar.DATE, 1);
                endDate = c.getTime();
                // Both ends are inclusive: a current time equal to begin, or to the shifted end,
                // counts as inside.
                if (!beginDate.after(now) && !endDate.before(now)) {
                    isExamTime = true;
                    break;
                }
            }
            return isExamCourse() && isOnTime && !isExamTime;
        }
        return false;
    }

    /**
     * An exam course has the class name exactly EasyCourse (case-sensitive, unlike the other
     * class-name checks here) and course type 5.
     */
    private boolean isExamCourse() {
        if (detail == null) {
            return false;
        }
        return detail.getCourse().getClass_name().contentEquals("EasyCourse") && detail.getCourse().getCourseType() == 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_detailplay_img:
                // Play icon: the daily limit is checked first. A learner with a valid roster goes
                // through server validation before studying. Anyone else joins the free course,
                // which then starts studying.
                if (checkTimeLimit())
                    return;
                if (detail.getRoster() != null && !TextUtils.isEmpty(detail.getRoster().getEid()) && detail.getRoster().isValid()) {
                    //已报名且有效，需要先验证学习状态
                    validateLearningCourse(new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            studyOnClicked(false);
                        }
                    });
                } else {
                    freeOnOpenCourse();
                }
                break;
            case R.id.course_detail_bottom_left:
                if (v.getTag() != null) {
                    // Left button: tag 777 asks for confirmation before cancelling enrolment, tag
                    // 778 adds to the cart at once, and no tag does nothing.
                    int tag = Integer.parseInt(v.getTag().toString());
                    if (tag == 777) {
                        showAlert(this, "确定取消吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                cancelCourse();
                            }
                        });
                    } else if (tag == 778) {
                        showShopChat();
                    }
                }
                break;
            case R.id.course_detail_bottom_right:
                if (v.getTag() != null) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    switch (tag) {
                        // Pending request: opens the approval detail for the course's roster
                        // request in requesting mode.
                        case 600://等待中
                            if (detail != null && detail.getCourse() != null) {
                                Intent intent = new Intent(this, ApproveDetailActivity.class);
                                intent.putExtra("Intent_ApproveDetailActivity_name", detail.getCourse().getName());
                                intent.putExtra("Intent_ApproveDetailActivity_EID", detail.getCourse().getRoster_request_eid());
                                intent.putExtra("Intent_ApproveDetailActivity_param", "requesting");
                                intent.putExtra("Intent_ApproveDetailActivity_class_name", "com.norlevik.hdms.roster.RosterRequest");
                                startActivity(intent);
                            }
                            break;
                        case 700://申请
                            // Courses that need approval confirm first, then submit the request,
                            // and the reply's course replaces detail's course. If the request is
                            // pending, the button links to it with tag 600. Otherwise the roster
                            // was granted at once: its id is adopted, roster data reloads, and the
                            // button becomes study with tag 500.
                            if (detail.getCourse().isNeed_approve()) {
                                new MaterialDialog.Builder(this)
                                        .title("该课程设置为必须审批通过才能学习。您可以在这里提出申请，等待管理员或者主管的审批。审批通过之后，您会收到通知，就可以在“任务”栏目里开始学习该课程。")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                startProgressDialog("提交申请中", false);
                                                RosterHttpManager manager = new RosterHttpManager();
                                                manager.applyNeedApprovalCenterRequest(courseId, new IFeedBack() {
                                                    @Override
                                                    public void feedBack(NetResult netResult) {
                                                        dismissProgressDialog();
                                                        if (netResult.isSuccess()) {
                                                            CourseWare courseWare = (CourseWare) netResult.getObject();
                                                            detail.setCourse(courseWare.getCourse());
                                                            if (!TextUtils.isEmpty(detail.getCourse().getRoster_request_eid()) && detail.getCourse().getRoster_request_status() == 1) {
                                                                courseDetailRight.setText("等待审批中");
                                                                courseDetailRight.setEnabled(true);
                                                                courseDetailRight.setTag(600);
                                                            } else {
                                                                if (!TextUtils.isEmpty(courseWare.getRoster_id())) {
                                                                    detail.getRoster().setEid(courseWare.getRoster_id());
                                                                    rosterId = courseWare.getRoster_id();
                                                                }
                                                                loadRosterDetail(true, null);
                                                                courseDetailRight.setText("开始学习");
                                                                courseDetailRight.setEnabled(true);
                                                                courseDetailRight.setTag(500);
                                                            }

                                                        }
                                                    }
                                                });
                                            }
                                        })
                                        .positiveText("确认申请")
                                        .negativeText("取消")
                                        .build()
                                        .show();

                            } else {
                                // Courses without approval enrol directly. Status code 1 opens the
                                // apply result page; any other code shows the server message as a
                                // toast.
                                ApiManager.getInstance().applyCourseCenter(courseId, new IFeedBack() {
                                    @Override
                                    public void feedBack(NetResult netResult) {
                                        dismissProgressDialog();
                                        if (netResult.getStatusCode() == 1) {
                                            Intent intent = new Intent(CourseDetailActivity.this, CourseCenterApplyResultActivity.class);
                                            intent.putExtra("Intent_CourseCenterApplyResultActivity_name", detail.getCourse().getName());
                                            startActivity(intent);
                                        } else
                                            ToastUtil.showShortToast(netResult.getErrorMessage());
                                    }
                                });
                            }
                            break;
                        case 800://开放课程，报名后自动开始学习
                            // Open course: enrol, then set autoPlay and run onResume again. The
                            // reload picks up the new roster, and the roster reply starts
                            // studying.
                            ApiManager.getInstance().applyCourseCenter(courseId, new IFeedBack() {
                                @Override
                                public void feedBack(NetResult netResult) {
                                    dismissProgressDialog();
                                    if (netResult.getStatusCode() == 1) {
                                        autoPlay = true;
                                        CourseDetailActivity.this.onResume();
                                    } else
                                        ToastUtil.showShortToast(netResult.getErrorMessage());
                                }
                            });
                            break;
                        case 300://免费课程，先免费参加
                            freeOnOpenCourse();
                            break;
                        case 500://内训课程学习
                        case 200://已报名课程
                            studyOnClicked();
                            break;
                        case 400://加入购物车
                            // If a package includes the course, a dialog explains that option. The
                            // positive button opens the package tab at index 3; the negative one
                            // adds only this course to the cart.
                            if (detail.isIncludedByPackage()) {
                                new MaterialDialog.Builder(this)
                                        .title("本课程包含在课程方案中，如需购买课程方案，可点击查看所在课程方案。\n\n您购买本单门课程后，如再购买相应的课程方案，方案价格并不会减免，但已购买的单门课程有效期会延长。")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                setCurIndex(3);
                                            }
                                        })
                                        .positiveText("查看课程方案")
                                        .negativeText("继续单独购买")
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                showShopChat();
                                            }
                                        })
                                        .build()
                                        .show();
                            } else {
                                showShopChat();
                            }

                            break;
                    }
                }


                break;
        }
    }

    /**
     * Indexes beyond the fragment list are ignored. Otherwise the fragment is shown and the
     * indicator moves to index times the tab width, so index 3 with 216 px tabs gives 648 px.
     */
    private void setCurIndex(int index) {
        if (fragments.size() > index) {
            tabAdapter.update(this, fragments, R.id.course_detail_fl, mainRg, index);
            linelp.leftMargin = linelp.width * index;
            courseDetailTopLine.requestLayout();
        }
    }

    /**
     * 无网络时优先使用本地离线课程
     * @param fixedNode 传给在线播放接口的标记
     */
    private void openCourse(Boolean fixedNode) {
        // The offline path is taken only with no network and a stored offline course JSON for this
        // roster. It builds a URL in the background and plays it, or shows an error toast if none
        // is found. Otherwise the online play request, with fixedNode passed unchanged, returns
        // the course, and its first playable URL goes to the player.
        final OfflineCourse offlineCourse = OfflineCourseDaoImpl.getInstance().queryByPK(detail.getRoster().getEid());
        if (!NetworkUtils.isNetWorkAvailable(this) && offlineCourse != null && !TextUtils.isEmpty(offlineCourse.getJsonFile())) {
            isOffLineStudy = true;
            // Parsed on the main thread before the task starts. doInBackground only reads it.
            final TaskDetail mTaskDetail = JSON.parseObject(offlineCourse.getJsonFile(), TaskDetail.class);
            new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    startProgressDialog("加载资源中", true);
                }

                @Override
                protected void onPostExecute(String url) {
                    super.onPostExecute(url);
                    dismissProgressDialog();
                    if (!TextUtils.isEmpty(url))
                        playSingleCourse(url);
                    else
                        ToastUtil.showShortToast("数据异常");
                }

                @Override
                protected String doInBackground(Void... params) {
                    if (mTaskDetail == null || mTaskDetail.getCourse() == null || TextUtils.isEmpty(mTaskDetail.getCourse().getClass_name()))
                        return null;
                    // Scans the files downloaded for this roster under each easy-content node. The
                    // method returns on the first file whose name has an mp4 or m3u8 extension, so
                    // it yields at most one URL.
                    List<OfflineCourseResource> offlineCourseResources = OfflineCourseResourceDaoImpl.getInstance().queryByCourseEid(detail.getRoster().getEid());
                    for (CourseNode node : mTaskDetail.getCourse().getNodes()) {
                        if ("easy-content".equalsIgnoreCase(node.getType())) {
                            for (OfflineCourseResource offlineCourseResource : offlineCourseResources) {
                                String[] resources = offlineCourseResource.getPath().split("/");
                                if (resources.length > 0) {
                                    // The file name is the last segment of the stored path.
                                    String resource = resources[resources.length - 1];
                                    // An mp4 plays straight from the local server URL built from
                                    // the roster eid and the file name.
                                    if (resource.contains(".mp4")) {
                                        return "http://localhost" + ":" + 4000 + "/" + detail.getRoster().getEid() + "/" + resource;
                                    } else if (resource.contains(".m3u8")) {
                                        // For HLS, segment rows are looked up by the playlist name
                                        // without its extension, taken from the last segment of
                                        // the remote URL. A new playlist is written over the
                                        // stored playlist file, with each segment pointing at the
                                        // local server under a folder of that name.
                                        String url = offlineCourseResource.getUrl();
                                        String[] urls = url.split("/");
                                        String m3u8Name = "";
                                        if (urls.length > 0)
                                            m3u8Name = urls[urls.length - 1];
                                        List<OfflineCourseResource> resources1 = OfflineCourseResourceDaoImpl.getInstance().queryM3U8ByCourseM3U8Name(m3u8Name.replace(".m3u8", ""));
                                        List<TrackData> tracks = new ArrayList<>();
                                        // Target duration is the longest segment rounded up.
                                        // Segments of 9.8, 10.0 and 4.2 seconds give 10; one 10.2
                                        // second segment would make it 11.
                                        float maxDuration = 0;
                                        for (OfflineCourseResource offlineCourseResource1 : resources1) {
                                            String dir = offlineCourseResource1.getPath();
                                            String[] ss = dir.split("/");
                                            String firstName = offlineCourseResource1.getPath();
                                            if (resources.length > 0)
                                                firstName = ss[ss.length - 1];
                                            TrackData track1 = new TrackData.Builder().withTrackInfo(new TrackInfo(offlineCourseResource1.getDuration(), ""))
                                                    .withUri("http://localhost" + ":" + 4000 + "/" + detail.getRoster().getEid() + "/" + m3u8Name.replace(".m3u8", "") + "/" + firstName)
                                                    .build();
                                            tracks.add(track1);
                                            maxDuration = Math.max(maxDuration, offlineCourseResource1.getDuration());
                                        }
                                        MediaPlaylist mediaPlaylist = new MediaPlaylist.Builder()
                                                .withMediaSequenceNumber(0)
                                                .withTargetDuration((int) Math.ceil(maxDuration))
                                                .withTracks(tracks)
                                                .build();
                                        // Written as an extended M3U playlist in UTF-8,
                                        // compatibility version 3, with the media sequence
                                        // starting at 0.
                                        Playlist playlist = new Playlist.Builder()
                                                .withCompatibilityVersion(3)
                                                .withMediaPlaylist(mediaPlaylist)
                                                .build();
                                        FileOutputStream out = null;
                                        try {
                                            out = new FileOutputStream(offlineCourseResource.getPath());
                                            new PlaylistWriter(out, Format.EXT_M3U, Encoding.UTF_8).write(playlist);

                                        } catch (Exception e) {
                                            // A failed write is only printed. The URL is still
                                            // returned, so playback uses whatever playlist file
                                            // exists at that path.
                                            e.printStackTrace();
                                        } finally {
                                            if (out != null) {
                                                try {
                                                    out.close();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        return "http://localhost" + ":" + 4000 + "/" + detail.getRoster().getEid() + "/" + resource;
                                    }
                                }

                            }
                        }
                    }
                    return null;
                }
            }.execute();
        } else {
            // The online request reports isOffLineStudy as false to the player, whatever offline
            // data exists.
            isOffLineStudy = false;
            startProgressDialog("加载数据", false);
            ApiManager.getInstance().playOnLineCourse(detail.getRoster().getEid(), open, fixedNode, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {
                        TaskDetail temp = (TaskDetail) netResult.getObject();
                        if (temp == null || temp.getCourse() == null || TextUtils.isEmpty(temp.getCourse().getClass_name())) {
                            ToastUtil.showShortToast("数据异常");
                            return;
                        }
                        // Open courses carry one URL on the course itself. Other classes embed it
                        // in node HTML as a data-url attribute in double or single quotes.
                        if (temp.getCourse().getClass_name().equalsIgnoreCase("OpenCourse")) {
                            playSingleCourse(temp.getCourse().getUrl());
                        } else {
                            for (CourseNode node : temp.getCourse().getNodes()) {
                                String url = StrUtils.getMiddle(node.getContent(), "data-url=\"", "\"");
                                String url2 = StrUtils.getMiddle(node.getContent(), "data-url='", "'");

                                if ((url != null || url2 != null) && url.equalsIgnoreCase("")) {
                                    url = url2;
                                }
                                // The first node whose URL has an m3u8 or mp4 extension is played.
                                // If no node matches, nothing happens.
                                if (url.contains(".m3u8") || url.contains(".mp4")) {
                                    playSingleCourse(url);
                                    break;
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(R.string.net_error);
                    }
                }
            });
        }

    }


    /**
     * Study entry point for buttons 200 and 500, autoplay and free enrolment. One class name opens
     * an H5 page instead. Then the daily limit is checked, then the server validates, and the
     * normal study route runs only after a clean validation.
     */
    private void studyOnClicked() {
        if (checkIachinaCourse()) {
            return;
        }
        if(checkTimeLimit())
            return;
        validateLearningCourse(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                studyOnClicked(false);
            }
        });

    }

    /**
     * For the class name it tests, opens the H5 page with type 120 and the base-class eid, which
     * setNavigationRightViewData sets from the course eid. It then tells the caller to stop.
     */
    private boolean checkIachinaCourse() {
        if (detail.getCourse().getClass_name().equalsIgnoreCase("IachinaCourse")) {
            Intent intent = new Intent(this, H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid", eid);
            intent.putExtra("Intent_H5EditerActivity_Title", detail.getCourse().getName());
            intent.putExtra("Intent_H5EditerActivity_Type", 120);
            startActivity(intent);

            return true;
        }
        return false;
    }

    /**
     * Picks a player by course class name. Three class names have their own study activity,
     * OpenCourse goes to openCourse, and every other class opens the general online study
     * activity. ignoreValidate is true only after the learner chose to study despite a validation
     * message. It is passed as each activity's Flag extra and left out when false.
     */
    private void studyOnClicked(boolean ignoreValidate) {
        //判断课程类型，根据不同类型展现不同的播放器
        if (detail.getCourse().getClass_name().equalsIgnoreCase("CeibsCourse")) {
            Intent intent = new Intent(this, CeibsCourseStudyActivity.class);
            intent.putExtra("Intent_CeibsCourseStudyActivity_Eid", detail.getRoster().getEid());
            intent.putExtra("Intent_CeibsCourseStudyActivity_Title", detail.getCourse().getName());
            if (ignoreValidate) {
                intent.putExtra("Intent_CeibsCourseStudyActivity_Flag", ignoreValidate);
            }
            startActivity(intent);
        } else if (detail.getCourse().getClass_name().equalsIgnoreCase("CeibsNewCourse")) {
            Intent intent = new Intent(this, CeibsNewCourseStudyActivity.class);
            intent.putExtra("Intent_CeibsNewCourseStudyActivity_Eid", detail.getRoster().getEid());
            intent.putExtra("Intent_CeibsNewCourseStudyActivity_Title", detail.getCourse().getName());
            if (ignoreValidate) {
                intent.putExtra("Intent_CeibsNewCourseStudyActivity_Flag", ignoreValidate);
            }
            startActivity(intent);
        } else if (detail.getCourse().getClass_name().equalsIgnoreCase("XimalayaCourse")) {
            Intent intent = new Intent(this, XimalayaCourseStudyActivity.class);
            intent.putExtra("Intent_XimalayaCourseStudyActivity_Eid", detail.getRoster().getEid());
            intent.putExtra("Intent_XimalayaCourseStudyActivity_Title", detail.getCourse().getName());
            if (ignoreValidate) {
                intent.putExtra("Intent_XimalayaCourseStudyActivity_Flag", ignoreValidate);
            }
            startActivity(intent);
        } else if (detail.getCourse().getClass_name().equalsIgnoreCase("OpenCourse")) {
            openCourse(ignoreValidate);
        } else {
            // The general route needs either a network or a stored offline course with JSON. With
            // neither, it stops with a network error toast.
            OfflineCourse offlineCourse = OfflineCourseDaoImpl.getInstance().queryByPK(detail.getRoster().getEid());
            if (!NetworkUtils.isNetWorkAvailable(this) && (offlineCourse == null || TextUtils.isEmpty(offlineCourse.getJsonFile()))) {
                ToastUtil.showShortToast(R.string.net_error);
                return;
            }

            Intent intent = new Intent(this, OnLineStudyActivity.class);
            intent.putExtra("Intent_OnLineStudyActivity_IsOffStandard", isOffStandard);
            if (detail.getRoster() == null) {
                return;
            }

            intent.putExtra("Intent_OnLineStudyActivity_eid", detail.getRoster().getEid());
            if (detail != null && detail.getCourse() != null) {
                intent.putExtra("Intent_OnLineStudyActivity_name", detail.getCourse().getName());
            }
            if (detail != null && detail.getExam() != null)
                intent.putExtra("Intent_OnLineStudyActivity_Exam", detail.getExam());

            if (detail != null && detail.getEva() != null)
                intent.putExtra("Intent_OnLineStudyActivity_Eva", detail.getEva());

            if (open) {
                intent.putExtra("Intent_OnLineStudyActivity_open", open);
            }

            if (ignoreValidate) {
                intent.putExtra("Intent_OnLineStudyActivity_Flag", ignoreValidate);
            }
            // Pass checks and the in-order override go with the intent, so the study screen
            // applies the same rules as this page.
            intent.putExtra("Intent_OnLineStudyActivity_IgnoreLearnInOrder", ignoreLearnInOrder);
            intent.putExtra("Intent_OnLineStudyActivity_Passchecks", detail.getPasschecks());

            startActivity(intent);
        }
    }

    /**
     * 开始学习前相关的验证
     */
    private void validateLearningCourse(final IFeedBack feedBack) {
        // Asks the play endpoint, with fixedNode false, whether study may start. Status -2 carries
        // messages: the first msg is shown with a cancel button and a study-anyway button that
        // calls studyOnClicked(true) instead of feedBack. If that message cannot be read, nothing
        // is shown and feedBack is not called. Any other status calls feedBack with null.
        startProgressDialog("加载数据", false);
        //验证学习状态
        ApiManager.getInstance().playOnLineCourse(detail.getRoster().getEid(), open, false, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                int code = netResult.getStatusCode();
                if (code == -2) {//请求出错，返回提示
                    String msg = null;
                    try {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        JSONArray array = jsonObject.getJSONArray("msgs");
                        msg = array.getJSONObject(0).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (msg != null) {
                        new MaterialDialog.Builder(CourseDetailActivity.this)
                                .title("提示")
                                .content(StrUtils.delHTMLTag2(msg))
                                .negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .positiveText("依然学习该课程")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        studyOnClicked(true);
                                    }
                                })
                                .show();
                    }
                } else {
                    if (feedBack != null)
                        feedBack.feedBack(null);
                }

            }
        });
    }


    private void showShopChat() {
        // Adds the course to the cart. On success, the dialog's positive button only closes it and
        // the negative button opens the cart; a failure shows a network error toast.
        startProgressDialog("加入购物车中", false);
        ApiManager.getInstance().addToShopCart(detail.getCourse().getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    new MaterialDialog.Builder(CourseDetailActivity.this)
                            .title("提示")
                            .content("已成功加入购物车，可前往购物车结算！")
                            .positiveText("继续选课")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .negativeText("去结算")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(CourseDetailActivity.this, ShopCartActivity.class));
                                }
                            })
                            .show();
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }

    private void cancelCourse() {
        // Cancels the roster and closes the page on success, which also runs back(). On failure it
        // shows the server message.
        startProgressDialog();
        ApiManager.getInstance().cancelCourseRoster(detail.getRoster().getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast("已取消成功！");
                    CourseDetailActivity.this.finish();
                } else {
                    ToastUtil.showErrorNetToast(netResult.getErrorMessage());
                }
            }
        });
    }


    private void playSingleCourse(String url) {
        // Opens the video player with the title, roster eid, offline flag and speed-up permission.
        // The resume record is the value under key "0" of recordJson, and it is left out when that
        // key or the JSON cannot be read.
        Intent intent = new Intent(CourseDetailActivity.this, VideoPlayActivity.class);
        intent.putExtra("Intent_VideoPlayActivity_Url", url);
        intent.putExtra("Intent_VideoPlayActivity_Title", detail.getCourse().getName());
        intent.putExtra("Intent_VideoPlayActivity_RosterId", detail.getRoster().getEid());
        intent.putExtra("Intent_VideoPlayActivity_isOffLineStudy", isOffLineStudy);
        intent.putExtra("Intent_VideoPlayActivity_SpeedUp", detail.isSpeedup());
        try {
            JSONObject json = new JSONObject(detail.getRecordJson());
            String record = json.getString("0");
            intent.putExtra("Intent_VideoPlayActivity_PlayRecord", record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    //同步离线学习记录
    private void syncRecord() {
        // Called from onResume. It uploads at most one stored offline record per call, the first
        // one findAll returns, and ignores the reply. Without network it does nothing.
        if (NetworkUtils.isNetWorkAvailable(this)) {
            List<Record> records = RecordDaoImpl.getInstance().findAll();
            if (!records.isEmpty()) {
                RosterHttpManager manager = new RosterHttpManager();
                manager.syncQuitOffLineRosterRequest(records.get(0), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                    }
                });
            }
        }
    }

    /**
     * 免费参加公开课程，然后进入学习。
     */
    private void freeOnOpenCourse() {
        // Claims the free course. On success the returned roster eid goes into detail, its roster
        // and rosterId, and a roster reload with loadBreak true rebuilds the page. The reload's
        // callback sets the study button (200), checks the study tab and calls studyOnClicked,
        // even if the reload failed, but not when it stops early for no network. A failed claim
        // shows nothing.
        startProgressDialog("加载中", false);
        StoreCourseHttpManager manager = new StoreCourseHttpManager();
        manager.getFreeStoreCourse(detail.getCourse().getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    OrderDetail orderDetail = (OrderDetail) netResult.getObject();
                    detail.setRoster_id(orderDetail.getRoster_eid());
                    detail.getRoster().setEid(orderDetail.getRoster_eid());
                    rosterId = orderDetail.getRoster_eid();
                    loadRosterDetail(true, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            courseDetailRight.setText("开始学习");
                            courseDetailRight.setEnabled(true);
                            courseDetailRight.setTag(200);
                            mainRg.check(R.id.course_detail_study);
                            CourseDetailActivity.this.studyOnClicked();
                        }
                    });
                }
            }
        });
    }


    private void updatetagGorup() {
        // Keywords are split on ";" into tags: "java;android" gives two and "java" gives one.
        // String.split drops trailing empty parts, so "java;" also gives one. With no keywords the
        // tag area is hidden, and the tag list is set in either case.
        List<String> keyList = new ArrayList<>();
        if (StrUtils.isNotEmpty(detail.getCourse().getKeywords())) {
            if (detail.getCourse().getKeywords().contains(";")) {
                Collections.addAll(keyList, detail.getCourse().getKeywords().split(";"));
            } else {
                keyList.add(detail.getCourse().getKeywords());
            }

        }
        if (keyList.size() > 0) {
            tagGroupLayout.setVisibility(View.VISIBLE);
        } else {
            tagGroupLayout.setVisibility(View.GONE);
        }
        tagGroup.setTags(keyList);
        tagGroup.submitTag();
    }

    /**
     * Node clicks from the study fragment ignore which node was clicked and only pass fixedNode on
     * to openCourse.
     */
    @Override
    public void onNodeOpenCourseClick(int index, CourseNode node, boolean fixedNode) {

        openCourse(fixedNode);
    }

    /**
     * Lets the study fragment replace the shared detail. Later loads merge into the new object.
     */
    @Override
    public void onRefreshTaskDetail(TaskDetail taskDetail) {
        this.detail = taskDetail;
    }

    /**
     * The first finished node load scrolls the page to the top; later loads leave the scroll
     * position alone.
     */
    @Override
    public void onNodeLoadComplete() {
        if (!ignoreJump) {
            courseDetailScrollview.smoothScrollTo(0, 0);
            ignoreJump = true;

        }

    }


    /**
     * Copies favourite, creator, assignable and eid into base-class fields and fills the share
     * title, description, image and link for both share targets from the course. Before any load
     * has set detail, it returns without changes.
     */
    @Override
    protected void setNavigationRightViewData() {
        if (detail == null) {
            return;
        }
        favorited = detail.getCourse().isFavorited();
        isCreator = detail.getCourse().isCreator();
        distribution = detail.isAssignable();
        supportInvalidateOptionsMenu();
        eid = detail.getCourse().getEid();
        int status = detail.getCourse().getStatus();
        // Actions are disabled unless the course status is 2020, 1002, 2, 3 or 10. The
        // right-button rule in setApplyBtnInfo uses a smaller set that excludes 3 and 10.
        disable = !(status == 2020 || status == 1002 || status == 2 || status == 3 || status==10);

        // The share image is the host form of the first course image, and is cleared when the
        // course has no images.
        if (detail.getCourse().getImages().size() > 0) {
            shareSessionImageString = StrUtils.getHostImg(detail.getCourse().getImages().get(0));
            shareTimelineImageString = StrUtils.getHostImg(detail.getCourse().getImages().get(0));
        } else {
            shareSessionImageString = "";
            shareTimelineImageString = "";
        }
        final String url = "https://share.example/static/ng/index.html#/onlineCourse/introduction;type=course;eid=" + detail.getCourse().getEid();
        shareSessionTitle = detail.getCourse().getName();
        shareSessionDes = detail.getCourse().getDes();
        shareSessionLink = url;

        shareTimelineTitle = detail.getCourse().getName();
        shareTimelineDes = detail.getCourse().getDes();
        shareTimelineLink = url;

        super.setNavigationRightViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When an exam paper is submitted, the page reloads as soon as the event arrives.
     */
    @Subscribe
    public void onMessageEvent(CourseRefreshForExamSubmitPaper event) {
        refresh();
    }

    /**
     * learnLimit and learnInterrupt are read only in setApplyBtnInfo. Events set them while the
     * page is in the background and onPause clears them, so their notice appears on the reload at
     * the next resume.
     */
    private boolean learnLimit;
    @Subscribe
    public void onMessageEvent(CourseLearnLimitEvent event) {
        learnLimit = true;
    }

    private boolean learnInterrupt;
    @Subscribe
    public void onMessageEvent(CourseLearnInterruptEvent event) {
        learnInterrupt = true;
    }

    /**
     * Makes the next onResume open the evaluation instead of reloading.
     */
    private boolean rosterPassedGoEva;
    @Subscribe
    public void onMessageEvent(RosterPassedGoEvaEvent event) {
        rosterPassedGoEva = true;
    }

    /**
     * Clearing the flags here means only events that arrive after this pause, while another screen
     * is on top, affect the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        learnLimit = false;
        learnInterrupt = false;
        rosterPassedGoEva = false;
    }

    /**
     * The description fragment passes its full text here for the show-more view.
     */
    @Override
    public void onShowMoreView(String content) {
        showMoreView.setContent("查看全部", content);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_detail_layout;
    }

}
