/*
 * Shows a course's study page as a list of sections built from a TaskDetail and drawn by
 * CourseStudyAdapter: description, progress, pass conditions, chapter directory, materials,
 * evaluation and acquisition records. Values passed to newInstance are kept both in fields and in
 * the argument Bundle. onActivityCreated reloads them from the Bundle, then initView creates the
 * adapter and parseData fills mDataList. A chapter tap must pass several checks: the IachinaCourse
 * shortcut, a non-empty roster eid, the daily time limit and the learn-in-order rule. It then goes
 * through a server check in validateLearningCourse before itemClick opens an activity chosen by
 * node type or course class.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CeibsCourseStudyActivity;
import com.norlevik.hdms.app.ui.main.course.CeibsNewCourseStudyActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.course.CourseEvaActivity;
import com.norlevik.hdms.app.ui.main.course.CourseExamActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseStudyAdapter;
import com.norlevik.hdms.app.ui.main.course.model.CourseStudy;
import com.norlevik.hdms.app.ui.main.h5Editer.H5EditerActivity;
import com.norlevik.hdms.app.ui.main.task.OnLineStudyActivity;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.ui.main.course.constant.CourseStudyType;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseStudyFragment extends BaseFragment {

    /**
     * Forwarded to the exam activity, the playOnLineCourse request and the online study intent.
     */
    private boolean open;
    /**
     * Only forwarded to OnLineStudyActivity; the in-order check in nodeEnableAtIndex reads the
     * course's own learnInOrder flag instead.
     */
    private boolean ignoreLearnInOrder;
    private TaskDetail taskDetail;
    /**
     * Used only for the IachinaCourse H5 page; every other launch uses the roster's eid.
     */
    private String eid;
    private String rosterId;

    // 课程学习View
    private NoScrollListView courseStudyNodesListview;
    private CourseStudyAdapter mAdapter;
    /**
     * Handed to the adapter in initView and refilled in place by parseData, so the same instance
     * must be kept rather than reassigned.
     */
    private ArrayList<CourseStudy> mDataList = new ArrayList<>();

    /**
     * Saved before the asynchronous server check so the dialog's confirm button can reopen the
     * same node after the callback returns.
     */
    private int curSelPosition;

    /**
     * Both listeners stay null unless the host is a CourseDetailActivity.
     */
    private OnNodeOpenCourseClick onNodeOpenCourseClick;
    private OnNodeLoadCompleteListener onNodeLoadCompleteListener;

    /**
     * Only forwarded to OnLineStudyActivity.
     */
    private boolean isOffStandard;

    public CourseStudyFragment() {
        super();
    }

    /**
     * Fields are assigned directly and also written to the arguments Bundle. The Bundle survives
     * fragment recreation, while the fields alone would be lost; onActivityCreated overwrites the
     * fields from it.
     */
    public static CourseStudyFragment newInstance(TaskDetail task, boolean open, boolean isOffStandard,
                                                  String rosterId, boolean ignoreLearnInOrder, String eid) {
        CourseStudyFragment fragment = new CourseStudyFragment();
        fragment.taskDetail = task;
        fragment.open = open;
        fragment.isOffStandard = isOffStandard;
        fragment.rosterId = rosterId;
        fragment.ignoreLearnInOrder = ignoreLearnInOrder;
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putSerializable("taskDetail", task);
        args.putBoolean("open", open);
        args.putBoolean("isOffStandard", isOffStandard);
        args.putString("rosterId", rosterId);
        args.putBoolean("ignoreLearnInOrder", ignoreLearnInOrder);
        args.putString("eid", eid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any CourseDetailActivity host must implement both interfaces, or the casts throw
        // ClassCastException. Other hosts leave both listeners null, and itemClick null-checks
        // onNodeOpenCourseClick.
        if (activity instanceof CourseDetailActivity) {
            onNodeOpenCourseClick = (OnNodeOpenCourseClick) activity;
            onNodeLoadCompleteListener = (OnNodeLoadCompleteListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.course_study_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        courseStudyNodesListview = (NoScrollListView) view.findViewById(R.id.course_study_nodes_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores state from the arguments, which also covers a fragment recreated by the system
        // through the empty constructor.
        if (getArguments() != null) {
            taskDetail = (TaskDetail) getArguments().getSerializable("taskDetail");
            open = getArguments().getBoolean("open");
            isOffStandard = getArguments().getBoolean("isOffStandard");
            rosterId = getArguments().getString("rosterId");
            ignoreLearnInOrder = getArguments().getBoolean("ignoreLearnInOrder");
            eid = getArguments().getString("eid");
        }
        initView();
    }

    @Override
    protected void initView() {
        // Without a TaskDetail no adapter is created and parseData never runs, so the list stays
        // empty after the toast.
        if (taskDetail == null) {
            ToastUtil.showShortToast("数据出错");
            return;
        }
        mAdapter = new CourseStudyAdapter(getmActivity(), mDataList, taskDetail);
        mAdapter.setRosterId(rosterId);
        // The first argument is true only when a limit applies and no minutes remain. For example,
        // needLimit with remainMins 0 gives true, while remainMins 15 gives false.
        mAdapter.setTimeLimit(taskDetail.getTimeLimit().isNeedLimit() && taskDetail.getTimeLimit().getRemainMins() <= 0,
                                    taskDetail.getTimeLimit().getLimitHours());
        mAdapter.setOnSelectedCourseMenuNodeListener(new CourseStudyAdapter.OnSelectedCourseMenuNodeListener() {
            @Override
            public void onSelectedNode(final int position) {
                // Either case consumes the tap: an IachinaCourse opens its H5 page instead, and an
                // empty roster eid stops with no message.
                if (checkIachinaCourse() || TextUtils.isEmpty(taskDetail.getRoster().getEid())) {
                    return;
                }
                if (checkTimeLimit()) {
                    return;
                }

                // Every node before the tapped one must be enabled. Tapping position 3 checks
                // indexes 0, 1 and 2 and stops at the first failure. Position 0 skips the loop and
                // is always allowed.
                boolean onlySingle = true;
                for (int i = 0; i < position; i++) {
                    boolean enableAt = nodeEnableAtIndex(i);
                    if (!enableAt) {
                        onlySingle = false;
                        break;
                    }
                }
                if (!onlySingle) {
                    ToastUtil.showShortToast("当前课程需按顺序学习，不可跳学！");
                } else {
                    // Must be set before the request, because only the confirm path of the dialog
                    // reads it.
                    curSelPosition = position;
                    // The callback runs only when the server raises no prompt, and opens the node
                    // as a normal study (isResearch false).
                    validateLearningCourse(2, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            // 点击了目录下的章节菜单
                            itemClick(position, false);
                        }
                    });
                }
            }
        });
        // parseData fills the list after the adapter is attached and then calls
        // notifyDataSetChanged itself.
        courseStudyNodesListview.setAdapter(mAdapter);
        parseData();
    }

    // 检查学习时间播放限制
    private boolean checkTimeLimit() {
        // Same condition as the adapter's time-limit flag; it returns true so the caller aborts
        // after the alert.
        if (taskDetail.getTimeLimit().isNeedLimit() && taskDetail.getTimeLimit().getRemainMins() <= 0) {
            getmActivity().showAlert(getmActivity(),
                    String.format(Locale.CHINA, "每日学习时间限制为%s小时，您已达到。请休息一下，明日再学习吧！",
                            taskDetail.getTimeLimit().getLimitHours()));
            return true;
        }
        return false;
    }

    // 检查iachina课程
    private boolean checkIachinaCourse() {
        // Any other course class returns false so normal selection continues. The extras name the
        // roster-independent eid field and the course title for the H5 page.
        if (taskDetail.getCourse().getClass_name().equalsIgnoreCase("IachinaCourse")) {
            Intent intent = new Intent(getContext(), H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid", eid);
            intent.putExtra("Intent_H5EditerActivity_Title", taskDetail.getCourse().getName());
            intent.putExtra("Intent_H5EditerActivity_Type", 120);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 根据目录索引获取该课程是否可以访问
     *
     * @param index 课程所在目录的位置
     * @return 是否可用
     */
    private boolean nodeEnableAtIndex(int index) {
        // When the course does not require ordered study, every index is enabled.
        boolean isLearnInOrder = taskDetail.getCourse().isLearnInOrder();
        if (!isLearnInOrder) {
            return true;
        }
        // An index beyond the node list, a missing record, or a malformed record all fall through
        // to false.
        if (taskDetail.getCourse().getNodes().size() > index) {
            String recordJson = taskDetail.getRecordJson();

            try {
                JSONObject recordObj = new JSONObject(recordJson);
                // isNull is true both for an absent key and for an explicit JSON null; keys are
                // the node index as a string.
                if (!recordObj.isNull(String.valueOf(index))) {
                    String nodeRecordStr = recordObj.optString(String.valueOf(index));
                    // 记录以分号分隔，首字段为状态，状态为2表示已学完
                    if (nodeRecordStr.contains(";")) {
                        // A record such as "2;a;b" splits into three fields with status 2, giving
                        // true. "1;a;b" gives false, and a record with fewer than three fields
                        // gives false.
                        String[] records = nodeRecordStr.split(";");
                        if (records.length >= 3) {
                            // A non-numeric status throws NumberFormatException, which is caught
                            // below and ends in false.
                            return Integer.valueOf(records[0]) == 2;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private void parseData() {
        if (taskDetail == null) {
            return;
        }
        // For a course not available on mobile, the list and adapter are left untouched.
        if (!taskDetail.getCourse().isMobileable()) return;
        // Ceibs courses replace the node list with one synthetic course node plus an optional exam
        // node. Resetting first means a repeat call rebuilds the list instead of appending
        // duplicates.
        if ("CeibsCourse".equalsIgnoreCase(taskDetail.getCourse().getClass_name()) ||
                "CeibsNewCourse".equalsIgnoreCase(taskDetail.getCourse().getClass_name())) {
            taskDetail.getCourse().setNodes(new ArrayList<CourseNode>());
            CourseNode node = new CourseNode();
            node.setType("CeibsCourse");
            node.setTitle(taskDetail.getCourse().getName());

            for (int i = 0; i < taskDetail.getPasschecks().size(); i++) {
                PassCheck check = taskDetail.getPasschecks().get(i);
                // The single course node is marked finished (status 2) only when the first pass
                // check of this type is passed.
                if ("PassedContentInRoster".equalsIgnoreCase(check.getType())) {
                    if (check.isPassed()) {
                        node.setStatus(2);
                    }
                    break;
                }
            }
            taskDetail.getCourse().getNodes().add(node);
            // Appended after the course node, so index 0 is the course and index 1, if present, is
            // the exam.
            setExamNodeForCeibCourse();
        } else if ("OpenCourse".equalsIgnoreCase(taskDetail.getCourse().getClass_name())) {
            // The single node lets itemClick's OpenCourse branch respond at position 0.
            taskDetail.getCourse().setNodes(new ArrayList<CourseNode>());
            CourseNode node = new CourseNode();
            node.setType("OpenCourse");
            node.setTitle(taskDetail.getCourse().getName());
            taskDetail.getCourse().getNodes().add(node);
        }
        mDataList.clear();
        // 任务开始
        if (rosterId != null && !rosterId.equalsIgnoreCase("") && taskDetail.getRoster().isValid()) {// 任务未过期，显示完整分配课程顺序

            // Type 5 shows description and progress when nodes exist, plus pass conditions, but no
            // directory section.
            if (taskDetail.getCourse().getCourseType() == 5) {//新标准课程
                if (taskDetail.getCourse().getNodes().size() > 0) {
                    // 说明
                    CourseStudy courseDescribe = new CourseStudy();
                    courseDescribe.setType(CourseStudyType.ExamDes);
                    courseDescribe.setHeaderTitle("说明");
                    mDataList.add(courseDescribe);
                    // 进度
                    CourseStudy courseProgress = new CourseStudy();
                    courseProgress.setType(CourseStudyType.Exam);
                    courseProgress.setHeaderTitle("进度");
                    courseProgress.setExam(taskDetail.getExam());
                    mDataList.add(courseProgress);
                }

                // 通过条件
                CourseStudy courseContent = new CourseStudy();
                courseContent.setType(CourseStudyType.Passcheck);
                courseContent.setHeaderTitle("通过条件");
                mDataList.add(courseContent);

            } else {
                // 通过条件
                CourseStudy courseContent = new CourseStudy();
                courseContent.setType(CourseStudyType.Passcheck);
                courseContent.setHeaderTitle("通过条件");
                mDataList.add(courseContent);

                // 目录
                if (taskDetail.getCourse().getNodes().size() > 0) {
                    CourseStudy courseChapters = new CourseStudy();
                    courseChapters.setType(CourseStudyType.Course);
                    courseChapters.setHeaderTitle("目录");
                    courseChapters.setNodes(taskDetail.getCourse().getNodes());
                    mDataList.add(courseChapters);
                }
            }

            // Materials, evaluation and records are each added only when non-empty, in that order,
            // after the type-specific sections.
            if (taskDetail.getCourse().getMaterials().size() > 0) {
                CourseStudy courseMaterial = new CourseStudy();
                courseMaterial.setType(CourseStudyType.Materials);
                courseMaterial.setHeaderTitle("资料");
                courseMaterial.setMaterials(taskDetail.getCourse().getMaterials());
                mDataList.add(courseMaterial);
            }

            // An evaluation counts only when its eid has at least one character.
            if (taskDetail.getEva() != null && taskDetail.getEva().getEid().length() > 0) {
                CourseStudy courseEva = new CourseStudy();
                courseEva.setType(CourseStudyType.Eva);
                courseEva.setHeaderTitle("评估");
                courseEva.setEva(taskDetail.getEva());
                mDataList.add(courseEva);
            }

            if (taskDetail.getRecords().size() > 0) {
                CourseStudy courseRecord = new CourseStudy();
                courseRecord.setType(CourseStudyType.Records);
                courseRecord.setHeaderTitle("课程获取记录");
                courseRecord.setRecords(taskDetail.getRecords());
                mDataList.add(courseRecord);
            }
        } else {// 任务过期，只展示课程目录
            if (taskDetail.getCourse().getCourseType() == 5) {//新标准课程
                if (taskDetail.getCourse().getNodes().size() > 0) {
                    // 说明
                    CourseStudy courseDescribe = new CourseStudy();
                    courseDescribe.setType(CourseStudyType.ExamDes);
                    courseDescribe.setHeaderTitle("说明");
                    mDataList.add(courseDescribe);
                }
            } else {
                if (taskDetail.getCourse().getNodes().size() > 0) {
                    CourseStudy courseChapters = new CourseStudy();
                    courseChapters.setType(CourseStudyType.Course);
                    courseChapters.setHeaderTitle("目录");
                    courseChapters.setNodes(taskDetail.getCourse().getNodes());
                    mDataList.add(courseChapters);
                }
            }
        }
        // Also runs when no section was added, clearing any rows shown earlier.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The position indexes the course's node list, not mDataList. The node is marked read before
     * dispatch, even if a later branch returns without opening anything.
     */
    private void itemClick(int position, boolean isResearch) {
        final CourseNode courseNode = taskDetail.getCourse().getNodes().get(position);
        courseNode.setRead(true);
        // The node type is tested before the course class, so exam and evaluation nodes open their
        // own screens even inside Ceibs courses.
        if ("exam".equalsIgnoreCase(courseNode.getType()) || "easy-exam".equalsIgnoreCase(courseNode.getType())) {// 测验
            Intent intent = new Intent(getmActivity(), CourseExamActivity.class);
            intent.putExtra("Intent_CourseExamActivity_TaskDetail", taskDetail);
            intent.putExtra("Intent_CourseExamActivity_Index", position);
            intent.putExtra("Intent_CourseExamActivity_Token", courseNode.getToken());
            intent.putExtra("Intent_CourseExamActivity_open", open);
            intent.putExtra("Intent_CourseExamActivity_Api_Server", courseNode.getApi_server());
            intent.putExtra("Intent_CourseExamActivity_Flag", isResearch);
            startFragmentIsAddedActivity(intent);

        } else if ("eva".equalsIgnoreCase(courseNode.getType()) || "easy-eva".equalsIgnoreCase(courseNode.getType())) {// 评估

            Intent intent = new Intent(getmActivity(), CourseEvaActivity.class);
            intent.putExtra("Intent_CourseEvaActivity_TaskDetail", taskDetail);
            intent.putExtra("Intent_CourseEvaActivity_Index", position);
            intent.putExtra("Intent_CourseEvaActivity_Flag", isResearch);
            startFragmentIsAddedActivity(intent);

        } else if ("OpenCourse".equalsIgnoreCase(taskDetail.getCourse().getClass_name()) ||
                taskDetail.getCourse().isLocked()) {
            if (position == 0 && onNodeOpenCourseClick != null) {
                onNodeOpenCourseClick.onNodeOpenCourseClick(position, courseNode, isResearch);
            }
        } else if ("CeibsCourse".equalsIgnoreCase(taskDetail.getCourse().getClass_name())) {
            // CeibsCourse always sends the flag, while CeibsNewCourse below sends it only when
            // true.
            Intent intent = new Intent(getmActivity(), CeibsCourseStudyActivity.class);
            intent.putExtra("Intent_CeibsCourseStudyActivity_Eid", taskDetail.getRoster().getEid());
            intent.putExtra("Intent_CeibsCourseStudyActivity_Title", taskDetail.getCourse().getName());
            intent.putExtra("Intent_CeibsCourseStudyActivity_Flag", isResearch);
            startActivity(intent);
        } else if (taskDetail.getCourse().getClass_name().equalsIgnoreCase("CeibsNewCourse")) {
            Intent intent = new Intent(getmActivity(), CeibsNewCourseStudyActivity.class);
            intent.putExtra("Intent_CeibsNewCourseStudyActivity_Eid", taskDetail.getRoster().getEid());
            intent.putExtra("Intent_CeibsNewCourseStudyActivity_Title", taskDetail.getCourse().getName());
            if (isResearch) {
                intent.putExtra("Intent_CeibsNewCourseStudyActivity_Flag", isResearch);
            }
            startActivity(intent);
        } else {
            // The default route opens the online study player, preselecting the tapped chapter
            // through Sel_Node.
            Intent intent = new Intent(getmActivity(), OnLineStudyActivity.class);

            intent.putExtra("Intent_OnLineStudyActivity_IsOffStandard", isOffStandard);

            // With no roster, the method returns here and nothing is started, although the node
            // was already marked read.
            if (taskDetail.getRoster() == null) {
                return;
            }
            intent.putExtra("Intent_OnLineStudyActivity_eid", taskDetail.getRoster().getEid());
            if (taskDetail != null && taskDetail.getCourse() != null) {
                intent.putExtra("Intent_OnLineStudyActivity_name", taskDetail.getCourse().getName());
            }
            if (taskDetail.getExam() != null) {
                intent.putExtra("Intent_OnLineStudyActivity_Exam", taskDetail.getExam());
            }
            if (taskDetail.getEva() != null) {
                intent.putExtra("Intent_OnLineStudyActivity_Eva", taskDetail.getEva());
            }
            // Optional extras are added only when true or non-null, so the receiver sees them as
            // absent otherwise.
            if (open) {
                intent.putExtra("Intent_OnLineStudyActivity_open", open);
            }
            if (isResearch) {
                intent.putExtra("Intent_OnLineStudyActivity_Flag", isResearch);
            }
            //添加默认选中章节
            intent.putExtra("Intent_OnLineStudyActivity_Sel_Node", position);
            intent.putExtra("Intent_OnLineStudyActivity_Passchecks", taskDetail.getPasschecks());
            intent.putExtra("Intent_OnLineStudyActivity_IgnoreLearnInOrder", ignoreLearnInOrder);
            // Started through the host activity rather than the fragment, unlike the exam and
            // evaluation screens.
            getmActivity().startActivity(intent);
        }
    }

    /**
     * 校验当前课程是否可以学习，服务端返回提示时让用户确认是否继续学习
     */
    private void validateLearningCourse(final int tag, final IFeedBack feedBack) {
        // Shown before the request and dismissed first in the callback, whatever the status.
        startProgressDialog("加载数据", false);
        ApiManager.getInstance()
                .playOnLineCourse(taskDetail.getRoster().getEid(), open, false, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        // Status -2 carries server messages; only the first message of the msgs
                        // array is shown, with HTML tags removed.
                        if (netResult.getStatusCode() == -2) {
                            String msg = null;
                            try {
                                JSONObject jsonObject = (JSONObject) netResult.getObject();
                                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                                msg = jsonArray.getJSONObject(0).getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // If the message cannot be read, no dialog appears and feedBack is not
                            // called, so the tap ends silently.
                            if (msg != null) {
                                new MaterialDialog.Builder(getmActivity())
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
                                                // Confirming skips the caller's feedBack and reopens
                                                // the saved position with isResearch true.
                                                itemClick(curSelPosition, true);
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            // Any status other than -2 continues through the caller's callback
                            // with a null result.
                            if (feedBack != null) {
                                feedBack.feedBack(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Appends an exam node and an evaluation node when each has a non-empty eid. Each read flag
     * comes from the first pass check of the matching type and stays at its default if none
     * matches.
     */
    private void setExamAndEvaNode() {
        if (taskDetail.getExam() != null && !TextUtils.isEmpty(taskDetail.getExam().getEid())) {// 考试
            CourseNode node = new CourseNode();
            node.setTitle("课后练习");
            for (int i = 0; i < taskDetail.getPasschecks().size(); i++) {
                PassCheck check = taskDetail.getPasschecks().get(i);
                if ("PassedExamInRoster".equalsIgnoreCase(check.getType())) {
                    node.setRead(check.isPassed());
                    break;
                }
            }
            node.setType("exam");
            taskDetail.getCourse().getNodes().add(node);
        }
        if (taskDetail.getEva() != null && !TextUtils.isEmpty(taskDetail.getEva().getEid())) {// 评估
            CourseNode node = new CourseNode();
            node.setTitle("评估");
            for (int i = 0; i < taskDetail.getPasschecks().size(); i++) {
                PassCheck check = taskDetail.getPasschecks().get(i);
                if ("TakenEvaInRoster".equalsIgnoreCase(check.getType())) {
                    node.setRead(check.isPassed());
                    break;
                }
            }
            node.setType("eva");
            taskDetail.getCourse().getNodes().add(node);
        }
    }

    /**
     * Unlike setExamAndEvaNode, the read flag comes from the exam's own passed state, and the exam
     * object is attached to the node.
     */
    private void setExamNodeForCeibCourse() {
        if (taskDetail.getExam() != null && !TextUtils.isEmpty(taskDetail.getExam().getEid())) {// 考试
            CourseNode node = new CourseNode();
            node.setTitle("课后练习");
            node.setRead(taskDetail.getExam().isPassed());
            node.setType("exam");
            node.setExam(taskDetail.getExam());
            taskDetail.getCourse().getNodes().add(node);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 课程打开接口
     */
    public interface OnNodeOpenCourseClick {
        /**
         * Receives the node's list position, the node, and whether the user confirmed studying
         * past a server prompt.
         */
        void onNodeOpenCourseClick(int position, CourseNode node, boolean isResearch);

        void onRefreshTaskDetail(TaskDetail taskDetail);
    }

    /**
     * 节点加载完成接口
     */
    public interface OnNodeLoadCompleteListener {
        void onNodeLoadComplete();
    }
}
