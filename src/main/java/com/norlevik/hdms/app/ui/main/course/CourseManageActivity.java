/*
 * Screen for creating, editing, saving and submitting a video micro-course, built on a list of
 * rows held by a CourseManageModel. refreshData fills the rows from one of three sources: intent
 * extras from a live recording, a course loaded from the server, or a blank model. setDeptState
 * and setCenterState both call updateCourseInfo, which picks the bottom buttons and whether rows
 * are editable. Edits arrive through onActivityResult, the adapter's change callback and EventBus
 * events, and all of them go through setValue, which marks the row and refreshes the apply
 * buttons. model must be assigned before any state setter runs, because updateCourseInfo reads it.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseManageAdapter;
import com.norlevik.hdms.app.ui.main.course.constant.CreateType;
import com.norlevik.hdms.app.ui.main.course.event.CourseEidEvent;
import com.norlevik.hdms.app.ui.main.course.event.CourseVideoUrlEvent;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageModel;
import com.norlevik.hdms.app.ui.main.course.model.CourseManageValue;
import com.norlevik.hdms.app.ui.main.course.model.CourseVideoRecord;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRule;
import com.norlevik.hdms.app.ui.main.course.model.EasyCourseRules;
import com.norlevik.hdms.app.ui.main.profile.MyCreateActivity;
import com.norlevik.hdms.app.util.ImageUtilActivity;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows in model.getValues() are addressed by fixed index throughout: 0 icon image, 1 title, 2
 * description, 3 department tags, 4 center tags, 5 video url, 6 learn time and 7 required time.
 */
@SuppressWarnings("unchecked")
public class CourseManageActivity extends ImageUtilActivity implements
CourseManageAdapter.OnCourseManageChangeListener {

    @Bind(R.id.course_manage_listview) ListView listView;
    private CourseManageAdapter adapter;
    /**
     * This list is handed to the adapter once. It is cleared and refilled from model.getValues()
     * rather than replaced, so the adapter keeps seeing the same list instance.
     */
    private List<CourseManageValue> values = new ArrayList<>();
    /**
     * Assigned on every path of refreshData. back checks it for null, but setValue,
     * updateCourseInfo and the button handlers dereference it directly.
     */
    private CourseManageModel model;
    /**
     * Id of the saved course on the server. setEid keeps it non-null, and it is an empty string
     * when no course has been saved or loaded.
     */
    private String eid;
    private Boolean editEnable;
    @Bind(R.id.course_manage_bottom_view)
    LinearLayout bottomView;
    @Bind(R.id.course_manage_bottom_textview)
    TextView bottomTextView;
    @Bind(R.id.course_manage_bottom2_left_textview)
    TextView bottom2LeftTextView;
    @Bind(R.id.course_manage_bottom2_right_textview)
    TextView bottom2RightTextView;
    /**
     * Review states mirrored into the adapter. A course seeded from a live recording starts both
     * of them at 0.
     */
    private int deptState;
    private int centerState;
    private String liveEid;
    private String liveTitle;
    private String image;
    /**
     * Video ids supplied by the caller and sent with createLiveRecordCourse. They default to an
     * empty list when the extra is missing.
     */
    private ArrayList<String> vids;
    private String requireTime;
    private String learnTime;
    private String liveDesc;
    /**
     * Taken from the live-record creation reply or from the loaded course, then sent with
     * saveCourse. It stays null when neither supplies one.
     */
    private String vodRequestEid;
    /**
     * Intent extra keys for starting this screen. Eid opens an existing course. Live_Eid, together
     * with the title, image, vids, description and time keys, seeds a new course from a live
     * recording.
     */
    public static final String Intent_CourseManageActivity_Eid = "Intent_CourseManageActivity_Eid";
    public static final String Intent_CourseManageActivity_Live_Eid = "Intent_CourseManageActivity_Live_Eid";
    public static final String Intent_CourseManageActivity_Live_Title = "Intent_CourseManageActivity_Live_Title";
    public static final String Intent_CourseManageActivity_Image = "Intent_CourseManageActivity_Image";
    public static final String Intent_CourseManageActivity_Vids = "Intent_CourseManageActivity_Vids";
    public static final String Intent_CourseManageActivity_BackToRootActivity = "Intent_CourseManageActivity_BackToRootActivity";
    public static final String Intent_CourseManageActivity_Require_Time = "Intent_CourseManageActivity_Require_Time";
    public static final String Intent_CourseManageActivity_Learn_Time = "Intent_CourseManageActivity_Learn_Time";
    public static final String Intent_CourseManageActivity_Live_Desc = "Intent_CourseManageActivity_Live_Desc";
    /**
     * When true, every way of leaving the screen starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP
     * before finishing.
     */
    private boolean backToRootActivity;
    /**
     * Set once a CourseEidEvent delivers an eid. After that, discarding on back deletes that
     * server copy instead of only finishing.
     */
    private boolean hasSaveForPickVideo = false;
    /**
     * Read from the theme config in initView and passed to the adapter. It stays false when no
     * config is loaded.
     */
    private boolean employeeCanSetEasyTag = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_manage_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("管理视频微课");
        // Binding must happen before initView, which uses listView right away. The EventBus
        // registration pairs with the unregister in onDestroy, and the @Subscribe methods receive
        // events only while registered.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();

    }

    @Override
    protected void initView() {
        ThemeConfigs currentConfig = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        if (currentConfig != null) {
            employeeCanSetEasyTag = currentConfig.isEmployeeCanSetEasyTag();
        }
        // The adapter is created before setEid and the other setters below, because each of those
        // setters forwards its value to the adapter.
        adapter = new CourseManageAdapter(values, this, employeeCanSetEasyTag, this);
        listView.setAdapter(adapter);
        setEid(getIntent().getStringExtra(Intent_CourseManageActivity_Eid));
        setEditEnable(true);
        // Each string extra is turned into an empty string when missing, so refreshData can call
        // isEmpty on it without null checks. vids becomes an empty list for the same reason.
        liveEid = getIntent().getStringExtra(Intent_CourseManageActivity_Live_Eid);
        if (liveEid == null) {
            liveEid = "";
        }
        liveTitle = getIntent().getStringExtra(Intent_CourseManageActivity_Live_Title);
        if (liveTitle == null) {
            liveTitle = "";
        }
        image = getIntent().getStringExtra(Intent_CourseManageActivity_Image);
        if (image == null) {
            image = "";
        }
        vids = getIntent().getStringArrayListExtra(Intent_CourseManageActivity_Vids);
        if (vids == null) {
            vids = new ArrayList<>();
        }
        backToRootActivity = getIntent().getBooleanExtra(Intent_CourseManageActivity_BackToRootActivity, false);
        liveDesc = getIntent().getStringExtra(Intent_CourseManageActivity_Live_Desc);
        if (liveDesc == null) {
            liveDesc = "";
        }
        learnTime = getIntent().getStringExtra(Intent_CourseManageActivity_Learn_Time);
        if (learnTime == null) {
            learnTime = "";
        }
        requireTime = getIntent().getStringExtra(Intent_CourseManageActivity_Require_Time);
        if (requireTime == null) {
            requireTime = "";
        }

        // Runs last, because refreshData chooses its path from liveEid and eid, which are only set
        // above.
        refreshData();
    }

    /**
     * Keeps eid and the adapter's copy in step. A null argument becomes an empty string, which
     * refreshData treats as having no course.
     */
    private void setEid(String fEid) {
        eid = fEid == null ? "" : fEid;
        adapter.setEid(eid);
    }

    private void setVideoRecord(CourseVideoRecord video) {
        adapter.setVideoRecord(video);
    }

    /**
     * Stores the id exactly as given, null included, and forwards it to the adapter.
     */
    private void setVodRequestEid(String fVodRequestEid) {
        vodRequestEid = fVodRequestEid;
        adapter.setVodRequestEid(vodRequestEid);
    }

    /**
     * Chooses a source in a fixed order: a non-blank liveEid wins over a non-blank eid. Blank
     * means empty after removing spaces, so a value of two spaces counts as blank. When both are
     * blank, a fresh model is shown with no server call.
     */
    @Override
    protected void refreshData() {
        if (liveEid != null && liveEid.replace(" ", "").length() > 0) {
            // Builds a new model from the live-recording extras. Only non-empty extras set their
            // row's text and mark it as set up and changed, so the back prompt treats those rows
            // as edits.
            model = new CourseManageModel();
            values.clear();
            values.addAll(model.getValues());
            if (!image.isEmpty()) {
                model.getValues().get(0).setDesc(image);
                model.getValues().get(0).setup(true);
                model.getValues().get(0).setChange(true);
            }
            if (!liveTitle.isEmpty()) {
                model.getValues().get(1).setDesc(liveTitle);
                model.getValues().get(1).setup(true);
                model.getValues().get(1).setChange(true);
            }
            if (!liveDesc.isEmpty()) {
                model.getValues().get(2).setDesc(liveDesc);
                model.getValues().get(2).setup(true);
                model.getValues().get(2).setChange(true);
            }
            if (!learnTime.isEmpty()) {
                model.getValues().get(6).setDesc(learnTime);
                model.getValues().get(6).setup(true);
                model.getValues().get(6).setChange(true);
            }
            if (!requireTime.isEmpty()) {
                model.getValues().get(7).setDesc(requireTime);
                model.getValues().get(7).setup(true);
                model.getValues().get(7).setChange(true);
            }
            // These setters run after model is assigned because each one calls updateCourseInfo.
            // With liveEid set, updateCourseInfo only re-enables editing.
            setDeptState(0);
            setCenterState(0);
            adapter.notifyDataSetChanged();
            // The rows are already shown before this call, so they stay visible while the progress
            // dialog runs and the server creates the live-record course.
            startProgressDialog();
            ApiManager.getInstance().createLiveRecordCourse(liveEid, liveTitle, vids, new IFeedBack() {

                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();

                    // -100 is a sentinel that survives when the reply cannot be read as a JSON
                    // object with a status, and it ends in the network-error toast. For example,
                    // if status is 0 but the vodRequestEid key is missing, getString throws and
                    // leaves vodRequestEid null, so the toast shows.
                    int status = -100;
                    String vodRequestEid = null;
                    try {
                        status = ((JSONObject) netResult.getObject()).getInt("status");
                        vodRequestEid = ((JSONObject) netResult.getObject()).getString("vodRequestEid");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status == 0 && vodRequestEid != null) {
                        setVodRequestEid(vodRequestEid);
                    }else if (status == -1) {
                        // A status of -1 shows the server's message only when that message is
                        // non-empty. Otherwise nothing is shown.
                        if (netResult.getErrorMessage() != null && netResult.getErrorMessage().length() > 0) {
                            showAlert(CourseManageActivity.this, netResult.getErrorMessage());
                        }
                    }else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }


            });
            return;
        } else if (eid != null && eid.replace(" ", "").length() > 0) {

            startProgressDialog();
            // Loads an existing course. On success the reply object is the CourseManageModel
            // itself.
            ApiManager.getInstance().viewCourse(eid, new IFeedBack() {


                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    if (netResult.isSuccess()) {

                        // model is assigned before the state setters because each of them runs
                        // updateCourseInfo, which reads the easy course's status and editable
                        // flag.
                        model = (CourseManageModel) netResult.getObject();
                        setVideoRecord(model.getEasyCourse().getVideoRecord());
                        setDeptState(model.getEasyCourse().getDeptState());
                        setCenterState(model.getEasyCourse().getCenterState());
                        // The stored vodRequestEid is replaced only when the loaded course carries
                        // a non-empty one.
                        if (!model.getEasyCourse().getVodRequestEid().isEmpty()) {
                            setVodRequestEid(model.getEasyCourse().getVodRequestEid());
                        }
                        if (model != null) {
                            adapter.setEasyCourse(model.getEasyCourse());
                        }
                        // The list is refilled before updateBtnState, so the button state reflects
                        // the loaded rows.
                        values.clear();
                        values.addAll(model.getValues());
                        adapter.notifyDataSetChanged();
                        updateBtnState();
                    } else {
                        ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                    }
                }

            });
            return;
        }
        // When there is neither a live recording nor a course, a blank model is shown. No state
        // setter runs here, so updateCourseInfo does not change the bottom bar on this path.
        model = new CourseManageModel();
        values.clear();
        values.addAll(model.getValues());
        adapter.notifyDataSetChanged();
    }

    /**
     * Each state setter triggers updateCourseInfo, so a load runs it twice. Its outcome depends
     * only on liveEid and model, so the second run repeats the first.
     */
    private void setDeptState(int fDeptState){
        deptState = fDeptState;
        adapter.setDeptState(deptState);
        updateCourseInfo();
    }

    private void setCenterState(int fCenterState){
        centerState = fCenterState;
        adapter.setCenterState(centerState);
        updateCourseInfo();
    }

    /**
     * Checks in order for a non-empty liveEid, then status 1000, then isEditable. A course that
     * matches none of these hides the bottom bar and is read-only. For example, an editable
     * non-draft shows the single re-edit button and keeps the rows read-only until re-editing
     * succeeds.
     */
    private void updateCourseInfo(){
        if (liveEid != null && liveEid.length() > 0) {
            setEditEnable(true);
        } else if (model.getEasyCourse().getStatus() == 1000) {
            //草稿,按钮展示变成保存为草稿和申请发布
            bottomView.setVisibility(View.VISIBLE);
            bottomTextView.setVisibility(View.GONE);
            bottom2LeftTextView.setVisibility(View.VISIBLE);
            bottom2RightTextView.setVisibility(View.VISIBLE);
            // bottom2LeftAction and bottomAndBottom2RightAction choose their action by comparing
            // against these exact labels. If a label changes here, the matching comparison must
            // change too.
            bottom2LeftTextView.setText("保存为草稿");
            bottom2RightTextView.setText("申请发布");
            setEditEnable(true);
        } else if (model.getEasyCourse().isEditable()) {

            bottomView.setVisibility(View.VISIBLE);
            bottomTextView.setVisibility(View.VISIBLE);
            bottom2LeftTextView.setVisibility(View.GONE);
            bottom2RightTextView.setVisibility(View.GONE);
            // This label is what bottomAndBottom2RightAction matches to start re-editing. It is
            // enabled here, though a later updateBtnState sets it again from isApplyEnable.
            bottomTextView.setText("重新编辑");
            ViewUtil.setInputButtonState(bottomTextView, true);
            setEditEnable(false);
        } else {
            bottom2LeftTextView.setVisibility(View.GONE);
            bottom2RightTextView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            setEditEnable(false);
        }
    }

    /**
     * Shared handler for the single bottom button and the right button of the pair. The action
     * comes from the button's current label, set in updateCourseInfo, and any other label does
     * nothing.
     */
    @OnClick({ R.id.course_manage_bottom2_right_textview, R.id.course_manage_bottom_textview })
    void bottomAndBottom2RightAction(View view) {
        String tvTitle = ((TextView) view).getText().toString();
        if (tvTitle == null) {
            tvTitle = "";
        }
        if (tvTitle.equalsIgnoreCase("申请发布")) {

            // Nothing happens unless the model reports that it is ready to apply.
            if (checkBtnState()) {
                // The positive button only dismisses the dialog. The negative button is the one
                // that goes on to submit.
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(
                        CourseManageActivity.this).title("提示")
                        .content("提交申请后不可取消，不能修改，是否要提交？")
                        .positiveText("取消")
                        .onPositive(
                                new MaterialDialog.SingleButtonCallback() {

                                    public void onClick(
                                            @NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                        .negativeText("提交")
                        .onNegative(
                                new MaterialDialog.SingleButtonCallback() {

                                    public void onClick(
                                            @NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // The rule list is fetched only when the course has no
                                        // rule id yet (0) and row 4 is set up. In every other case
                                        // the request is sent with an empty rule id.
                                        if (model.getEasyCourse().getRarule_id() == 0 && model.getValues().get(4).hasSetup()) {
                                            startProgressDialog();
                                            ApiManager.getInstance().getEasyCourseRules(new IFeedBack() {

                                                @Override
                                                public void feedBack(NetResult netResult) {
                                                    dismissProgressDialog();
                                                    if (netResult.isSuccess()) {
                                                        final EasyCourseRules ecr = (EasyCourseRules) netResult.getObject();
                                                        if (ecr != null) {
                                                            // A null result or an empty rule list also falls
                                                            // back to applying with an empty rule id.
                                                            if (ecr.getRules().size() > 0) {
                                                                // This dialog is a different MaterialDialog class
                                                                // from the imported one, and its content is a
                                                                // hand-built ListView of rule names.
                                                                final me.drakeet.materialdialog.MaterialDialog dialog = new me.drakeet.materialdialog.MaterialDialog(CourseManageActivity.this);
                                                                dialog.setTitle("选择申请类别");
                                                                dialog.setPositiveButton("取消", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(CourseManageActivity.this, R.layout.cobo_simple_list_item);
                                                                for (EasyCourseRule rule : ecr.getRules()) {
                                                                    arrayAdapter.add(rule.getName());
                                                                }
                                                                ListView listView = new ListView(CourseManageActivity.this);
                                                                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                listView.setLayoutParams(lp);
                                                                // Converts 8dp to pixels, rounded to the nearest
                                                                // whole pixel. At density 2.0 this gives 8*2+0.5 =
                                                                // 16.5, cast to 16.
                                                                final float scale = getResources().getDisplayMetrics().density;
                                                                int dpAsPixels = (int) (8*scale + 0.5f);
                                                                listView.setPadding(0, dpAsPixels, 0, dpAsPixels);
                                                                listView.setDividerHeight(0);
                                                                listView.setAdapter(arrayAdapter);
                                                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                        // position 0 is the header view
                                                                        if (position > 0) {
                                                                            // Tapping the header does nothing, and list position
                                                                            // 1 maps to rules.get(0), so the picked name and the
                                                                            // submitted rule eid line up.
                                                                            EasyCourseRule rule = ecr.getRules().get(position - 1);
                                                                            applyRequest(rule.getEid());
                                                                            dialog.dismiss();
                                                                        }

                                                                    }
                                                                });
                                                                // The header holds the explanatory text. It takes
                                                                // list position 0, which is why the click handler
                                                                // subtracts one.
                                                                TextView headView = new TextView(CourseManageActivity.this);//加头部
                                                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                headView.setLayoutParams(layoutParams);
                                                                headView.setPadding(0, dpAsPixels, 0, dpAsPixels);
                                                                headView.setText("发布微课程，需要经过公司内部的内推审核，审核完成之后就可以发布到公司课程选课中心了。\n\n请选择正确的申请类别，使用对应的审批流程来处理您的申请。");
                                                                listView.addHeaderView(headView);
                                                                dialog.setContentView(listView);
                                                                dialog.show();

                                                            } else {
                                                                applyRequest("");
                                                            }
                                                        } else {
                                                            applyRequest("");
                                                        }
                                                    } else {
                                                        // When the rules request fails, only a toast is
                                                        // shown and nothing is applied.
                                                        ToastUtil.showErrorShortToast2(netResult.getErrorMessage());
                                                    }
                                                }

                                            });
                                        } else {
                                            applyRequest("");
                                        }

                                    }
                                });
                dialog.show();
            }
        } else if (tvTitle.equalsIgnoreCase("重新编辑")) {
            // Re-editing asks the server to cancel the published course by its base eid. The reply
            // carries the eid of a new editable copy.
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(
                    CourseManageActivity.this).title("提示")
                    .content("编辑课程后，需要重新申请发布才能生效！且重新发布之前用户无法再查看，是否编辑？")
                    .positiveText("取消")
                    .onPositive(
                            new MaterialDialog.SingleButtonCallback() {

                                public void onClick(
                                        @NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                    .negativeText("编辑")
                    .onNegative(
                            new MaterialDialog.SingleButtonCallback() {

                                public void onClick(
                                        @NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                                    dialog.dismiss();

                                    startProgressDialog();
                                    ApiManager.getInstance()
                                            .cancelCourse(
                                                    model.getEasyCourse().getBase_eid(),
                                                    new IFeedBack() {

                                                        @Override
                                                        public void feedBack(
                                                                NetResult netResult) {
                                                            dismissProgressDialog();

                                                            // status stays -100 and newEid stays empty when the
                                                            // reply cannot be parsed, which falls through to the
                                                            // network-error toast.
                                                            int status = -100;
                                                            String newEid = "";
                                                            try {
                                                                status = ((JSONObject) netResult
                                                                        .getObject()).getInt("status");
                                                                newEid = ((JSONObject) netResult
                                                                        .getObject()).getString("eid");

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            // A success without a new eid is treated as a
                                                            // failure. The eid is set before refreshData, so the
                                                            // reload fetches the new copy whenever liveEid is
                                                            // blank.
                                                            if (status == 0 && newEid.length() > 0) {
                                                                setEid(newEid);
                                                                refreshData();
                                                            } else if (status == -1) {

                                                                ToastUtil
                                                                        .showErrorMsg(netResult
                                                                                .getObject());
                                                            } else {
                                                                ToastUtil
                                                                        .showNetErrorShortToast();
                                                            }

                                                        }
                                                    });

                                }
                            });
            dialog.show();
        }
    }

    /**
     * Submits the current rows for review of the course in eid, with the chosen rule id (empty
     * when none applies). On status 0 a confirmation alert opens MyCreateActivity with its
     * back-to-root extra set, and this screen is not finished.
     */
    private void applyRequest(String ruleEid){
        startProgressDialog();
        ApiManager.getInstance().applyCourse(eid,
                model.getValues(), ruleEid, new IFeedBack() {

                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();

                        // -100 marks a reply whose status could not be read, and it ends in the
                        // network-error toast.
                        int status = -100;
                        try {
                            status = ((JSONObject) netResult.getObject())
                                    .getInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (status == 0) {
                            showAlert2(CourseManageActivity.this,
                                    "已提交审核申请，课程将在通过审核后发布！",
                                    new MaterialDialog.SingleButtonCallback() {

                                        @Override
                                        public void onClick(
                                                @NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                            Intent intent = new Intent(
                                                    CourseManageActivity.this,
                                                    MyCreateActivity.class);
                                            intent.putExtra(
                                                    "Intent_MyCreateActivity_BackToRootActivity",
                                                    true);
                                            startActivity(intent);

                                        }
                                    });

                        } else if (status == -1) {

                            ToastUtil.showErrorMsg(netResult.getObject());
                        } else {
                            ToastUtil.showNetErrorShortToast();
                        }

                    }
                });
    }

    /**
     * Saves the rows as a draft only when the button carries the save label. back() also calls
     * this method directly with the same button, so the label check governs both paths.
     */
    @OnClick(R.id.course_manage_bottom2_left_textview)
    void bottom2LeftAction(View view) {
        String tvTitle = ((TextView) view).getText().toString();
        if (tvTitle == null) {
            tvTitle = "";
        }
        if (tvTitle.equalsIgnoreCase("保存为草稿")) {
            // A draft needs the title row (1) to be set up. Without it an alert is shown and
            // nothing is sent.
            if (!model.getValues().get(1).hasSetup()) {
                showAlert(CourseManageActivity.this, "名称不能为空!");
                return;
            }

            startProgressDialog();
            // eid and vodRequestEid are sent as they stand. For a course never saved, eid is an
            // empty string and vodRequestEid may be null.
            ApiManager.getInstance().saveCourse(model.getValues(), eid, vodRequestEid, CreateType.Video,
                    new IFeedBack() {

                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();

                            int status = -100;
                            try {
                                // saveCourse hands back the saved course's eid, not the answer,
                                // when it succeeds: the status is the result's own.
                                status = netResult.isSuccess() ? 0 : ((JSONObject) netResult.getObject())
                                        .getInt("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // On success the screen opens MyCreateActivity with the back-to-root
                            // extra and does not finish itself.
                            if (status == 0) {
                                ToastUtil.showShortToast("保存成功");
                                Intent intent = new Intent(
                                        CourseManageActivity.this,
                                        MyCreateActivity.class);
                                intent.putExtra("Intent_MyCreateActivity_BackToRootActivity", true);
                                startActivity(intent);

                            } else if (status == -1) {
                                ToastUtil.showErrorMsg(netResult.getObject());
                            } else {
                                ToastUtil.showNetErrorShortToast();
                            }

                        }

                    });

        }
    }

    /**
     * Deletes the server copy under eid, then navigates and finishes without looking at the reply.
     */
    private void deleteSavedCourse() {
        if (eid == null) {
            return;
        }

        startProgressDialog();
        ApiManager.getInstance().deleteCourse(eid,
                new IFeedBack() {

                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        if (backToRootActivity) {
                            Intent home = new Intent(
                                    CourseManageActivity.this,
                                    MainActivity.class);
                            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(home);
                        }
                        finish();
                    }

                });
    }

    /**
     * Keeps the flag and the adapter's copy in step.
     */
    private void setEditEnable(Boolean fEditEnable) {
        editEnable = fEditEnable;
        adapter.setEditEnable(editEnable);
    }

    /**
     * Guards the apply dialog. The same model flag decides the buttons' look in updateBtnState.
     */
    private Boolean checkBtnState() {
        return model.isApplyEnable();
    }

    /**
     * Runs after every setValue and after a course loads, so both apply buttons follow
     * model.isApplyEnable().
     */
    private void updateBtnState() {
        ViewUtil.setInputButtonState(bottomTextView, model.isApplyEnable());
        ViewUtil.setInputButtonState(bottom2RightTextView, model.isApplyEnable());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including a cancelled picker.
        if (resultCode == RESULT_OK) {
            String str = "";
            // A title or description result with missing or empty text returns early, so an empty
            // edit never overwrites the row.
            if (requestCode == CourseManageAdapter.RequestCode_EditInfo_Course_Title || requestCode == CourseManageAdapter.RequestCode_EditInfo_Course_Resume) {
                str = data.getStringExtra("Intent_EditInfoActivity_item");
                if (TextUtils.isEmpty(str)) {
                    return;

                }
            }
            if (requestCode == CourseManageAdapter.RequestCode_EditInfo_Course_Title) {
                if (!str.isEmpty()) {
                    setValue(1, str);
                }
            } else if (requestCode == CourseManageAdapter.RequestCode_EditInfo_Course_Resume) {

                if (!str.isEmpty()) {
                    setValue(2, str);
                }
            } else if (requestCode == CourseManageAdapter.RequestCode_EditInfo_Course_Icon) {
                str = data.getStringExtra("Intent_AlbumActivity_Item");
                if (!str.isEmpty()) {
                    setValue(0, str);
                }
            } else if (requestCode == CourseTypeActivity.RequestCode_CourseTypeActivity_Dept_SelectedEids || requestCode == CourseTypeActivity.RequestCode_CourseTypeActivity_Center_SelectedEids) {
                ArrayList<String> tags = data.getStringArrayListExtra("Intent_CourseTypeActivity_SelectedEids");
                if (tags != null) {
                    String eidsStr = "";
                    if (tags != null && tags.size() > 0) {
                        for (String eid : tags) {
                            if(eid != null) {
                                eidsStr += eid + ";";
                            }
                        }
                    }

                    if (requestCode == CourseTypeActivity.RequestCode_CourseTypeActivity_Dept_SelectedEids) {
                        setValue(3, eidsStr);
                    } else if (requestCode == CourseTypeActivity.RequestCode_CourseTypeActivity_Center_SelectedEids) {
                        setValue(4, eidsStr);
                    }
                }
            } else if (requestCode == ApproveDetailActivity.RequestCode_ApproveDetailActivity_Approved) {
                // When an approval screen returns RESULT_OK, the course is reloaded through
                // refreshData.
                refreshData();
            }
        }
    }

    /**
     * Every row write goes through here. The changed flag is set only when the old text is
     * non-null and differs ignoring case, and it is never cleared here. For example, an old
     * "intro" and a new "Intro" updates the text but marks no change, while a new "" marks a
     * change and un-sets the row.
     */
    private void setValue(int position, String str) {
        if (str == null) {
            str = "";
        }
        if (model.getValues().get(position).getDesc() != null
                && !model.getValues().get(position).getDesc()
                .equalsIgnoreCase(str)) {
            model.getValues().get(position).setChange(true);

        }
        if (str.length() > 0) {
            model.getValues().get(position).setDesc(str);
            model.getValues().get(position).setup(true);
        } else {
            // Empty values reset the text only for rows 3 and 4, which get the nothing-selected
            // placeholder, and row 5, which gets the nothing-added placeholder. Other rows keep
            // their old text but are no longer set up.
            if (position == 3 || position == 4) {
                model.getValues().get(position).setDesc("未选择");
            } else if (position == 5) {
                model.getValues().get(position).setDesc("未添加");
            }
            model.getValues().get(position).setup(false);
        }

        adapter.notifyDataSetChanged();
        updateBtnState();
    }

    @Override
    public void onBackPressed() {
        back();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks whether to keep the edits only when something changed and either the title (row 1) or
     * the video (row 5) is set. Otherwise it leaves at once, first deleting the server copy when
     * hasSaveForPickVideo is set.
     */
    private void back() {
        if (model != null && model.hasChange()
                && (model.getValues().get(1).hasSetup() || model.getValues()
                .get(5).hasSetup())) {
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(
                    CourseManageActivity.this).title("")
                    .content("保留此次编辑？").positiveText("不保留")
                    .onPositive(
                            new MaterialDialog.SingleButtonCallback() {

                                public void onClick(
                                        @NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // Discarding when a server copy exists deletes it, and
                                    // deleteSavedCourse then does the navigation and finish
                                    // itself.
                                    if (hasSaveForPickVideo) {

                                        deleteSavedCourse();

                                    } else {
                                        if (backToRootActivity) {
                                            Intent home = new Intent(
                                                    CourseManageActivity.this,
                                                    MainActivity.class);
                                            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(home);
                                        }
                                        finish();
                                    }
                                }
                            }).negativeText("保留")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {

                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Keeping reuses the save handler. It saves only if that button
                            // currently carries the save label and the title row is set, and it
                            // does not finish the screen itself.
                            bottom2LeftAction(bottom2LeftTextView);
                        }
                    });
            dialog.show();
        } else if (hasSaveForPickVideo) {

            deleteSavedCourse();
        } else {
            if (backToRootActivity) {
                Intent home = new Intent(CourseManageActivity.this,
                        MainActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
            }
            finish();
        }
    }

    /**
     * Adapter callback for edits made inside a row. The positions use the same row indices as
     * setValue.
     */
    @Override
    public void onChangeListen(int position, String desc) {
        setValue(position, desc);

    }

    /**
     * A non-null eid from the event becomes the course eid and marks that a server copy exists, so
     * discarding on back deletes it. A null eid is ignored.
     */
    @Subscribe
    public void onMessageEvent(CourseEidEvent eid){
        String fEid = eid.getEid();
        if (fEid != null) {
            hasSaveForPickVideo = true;
            setEid(fEid);
        }
    }

    /**
     * A non-null url fills row 5. An empty url also drops the model's easy course and the
     * adapter's video record.
     */
    @Subscribe
    public void onMessageVideoEvent(CourseVideoUrlEvent url) {
        String newUrl = url.getUrl();
        if (newUrl != null) {
            setValue(5, newUrl);

            if (newUrl.isEmpty()) {
                model.setEasyCourse(null);
                setVideoRecord(null);
            }
        }
    }

    /**
     * The unregister matches the register in onCreate, and unbind nulls the bound view fields
     * through the generated binder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
