/*
 * Shows the user's own evaluation of a course above a list of store comments for that course. The
 * TaskDetail comes from newInstance and is read back from the arguments in onActivityCreated.
 * onActivityCreated then calls initView, which picks the header state from the roster and the eva,
 * wraps mDataArray in an adapter and starts the first load. loadData fetches the comments, then
 * either replaces or extends mDataArray, depending on page, and pushes the result to the adapter.
 * The comment button leads through comment() to the evaluation screen.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.eva.AnswerEvaActivity;
import com.norlevik.hdms.app.ui.main.store.adapter.StoreCommentAdapter;
import com.norlevik.hdms.app.ui.widget.CustomRatingBar;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.TimeAgo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
*
* 课程评价
*
* */
public class CourseCommentFragment extends BaseFragment {

    /**
     * Set through newInstance and also kept in arguments, so a fragment recreated by the system
     * reads it back.
     */
    private TaskDetail taskDetail;
    private TextView courseCommentTitle;
    private CustomRatingBar courseCommentScore;
    private TextView courseCommentScoreLable;
    private TextView courseCommentContent;
    private RelativeLayout courseCommentLayout;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private TextView courseCommentBtn;
    private View courseCommentScoreLine;
    private View courseCommentTitleLine;
    private LinearLayout emptyLayout;
    private NoScrollListView courseCommentListview;
    private TextView courseCommentTime;
    private RelativeLayout courseCommentHeadLayout;
    /**
     * Page counter. At zero the next response replaces the list instead of appending to it.
     * loadData increments it after each response and refreshData resets it to zero.
     */
    private int page;
    /**
     * Backing list for mAdapter. loadData fills it and hands it to the adapter.
     */
    private List<StoreCourseComment> mDataArray = new ArrayList<>();
    private StoreCommentAdapter mAdapter;

    /**
     * Keeps the TaskDetail both in the field and as the serialized "taskDetail" argument.
     */
    public static CourseCommentFragment newInstance(TaskDetail taskDetail) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        fragment.taskDetail = taskDetail;
        Bundle args = new Bundle();
        args.putSerializable("taskDetail", taskDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_comment_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        courseCommentTitle = (TextView) view.findViewById(R.id.course_comment_title);
        courseCommentScore = (CustomRatingBar) view.findViewById(R.id.course_comment_score);
        courseCommentScoreLable = (TextView) view.findViewById(R.id.course_comment_score_lable);
        courseCommentContent = (TextView) view.findViewById(R.id.course_comment_content);
        courseCommentLayout = (RelativeLayout) view.findViewById(R.id.course_comment_layout);
        courseCommentBtn = (TextView) view.findViewById(R.id.course_comment_btn);
        courseCommentScoreLine = view.findViewById(R.id.course_comment_score_line);
        courseCommentTitleLine = view.findViewById(R.id.course_comment_title_line);
        emptyLayout = (LinearLayout) view.findViewById(R.id.course_comment_empty_layout);
        courseCommentListview = (NoScrollListView) view.findViewById(R.id.course_comment_listview);
        courseCommentTime = (TextView) view.findViewById(R.id.course_comment_time);
        courseCommentHeadLayout = (RelativeLayout) view.findViewById(R.id.course_comment_head_layout);
        // The button opens the evaluation screen for this course's eva.
        courseCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores taskDetail from the arguments, which also covers a fragment rebuilt without
        // newInstance.
        if (getArguments() != null) {
            taskDetail = (TaskDetail) getArguments().getSerializable("taskDetail");
        }
        // initView reads taskDetail and the bound views, so it must follow bindView and the
        // restore above.
        initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog opened here is closed only in loadData's response callback.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // With page at 0, the next response clears the list before adding to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests the comments for the course's eid. The response object is cast to a map whose
        // "results" entry holds the comment list.
        ApiManager.getInstance().getStoreCrouseComment(taskDetail.getCourse().getEid(), 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog is dismissed before the result is handled.
                dismissProgressDialog();
                Map<String, Object> map = (Map<String, Object>) netResult.getObject();
                List<StoreCourseComment> list = (List<StoreCourseComment>) map.get("results");
                // Page 0 clears first. For example, after refreshData the list is replaced; a
                // later response with page 1 appends to what is already there.
                if(page ==0){
                    mDataArray.clear();
                }
                mDataArray.addAll(list);
                // An empty result hides the list and shows the empty layout; the adapter is
                // updated only when there are items.
                if (mDataArray.size() <= 0) {
                    courseCommentListview.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    courseCommentListview.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mAdapter.replaceAll(mDataArray);
                }
                // Incremented after every response, whether or not it carried items.
                page++;
            }
        });
    }

    @Override
    protected void initView() {
        // Without a roster eid the whole evaluation header is hidden and only the comment list
        // shows.
        if (TextUtils.isEmpty(taskDetail.getRoster().getEid())) {
            courseCommentHeadLayout.setVisibility(View.GONE);
        } else {
            courseCommentHeadLayout.setVisibility(View.VISIBLE);
            // The layout with the user's own evaluation stays hidden unless the branch below finds
            // a finished eva.
            courseCommentLayout.setVisibility(View.GONE);
            // Three cases follow: passed with a finished eva shows the rating and text, passed
            // without one prompts for an evaluation, and not passed disables the button.
            if (taskDetail.getRoster().isPassed()) {
                if (taskDetail.getEva() != null && taskDetail.getEva().isDone()) {
                    courseCommentBtn.setVisibility(View.GONE);
                    courseCommentLayout.setVisibility(View.VISIBLE);
                    courseCommentTitle.setText("您的评价：");
                    // The rating bar gets the truncated integer, so a score of 4.6 shows 4 stars.
                    // The label beside it shows the score formatted by
                    // StrUtils.formatUpToOneDecimal.
                    courseCommentScore.setRating((int) taskDetail.getEva().getScore());
                    courseCommentScoreLable.setText(StrUtils.formatUpToOneDecimal(taskDetail.getEva().getScore()));
                    courseCommentScoreLine.setVisibility(View.VISIBLE);
                    courseCommentTitleLine.setVisibility(View.GONE);
                    courseCommentContent.setText(taskDetail.getEva().getComment());
                    TimeAgo timeAgo = new TimeAgo(StateApplication.getContext());
                    // The stored time string is parsed to a Date and then shown as a relative
                    // time.
                    courseCommentTime.setText(timeAgo.timeAgo(DateUtil.stringToDate(taskDetail.getEva().getTime())));
                } else {
                    // An unfinished evaluation leaves the button enabled only when an eva exists,
                    // since comment() reads getEva.
                    courseCommentBtn.setEnabled(taskDetail.getEva() != null);
                    courseCommentTitle.setText("您还未评价！");
                }
            } else {
                courseCommentTitle.setText("通过课程才可以评价");
                courseCommentBtn.setEnabled(false);
            }
        }
        // The list starts out visible; loadData hides it if the first response is empty.
        courseCommentListview.setVisibility(View.VISIBLE);
        // The adapter wraps the same mDataArray that loadData fills.
        mAdapter = new StoreCommentAdapter(getmActivity(), R.layout.course_comment_item_layout, mDataArray);
        courseCommentListview.setAdapter(mAdapter);
        // Runs on every onActivityCreated call, because initView is called from there.
        firstLoadData();
        applyTheme();
    }

    /**
     * Sends the eva's eid and name as extras to AnswerEvaActivity. initView enables the button in
     * the unfinished case only when getEva is non-null, and disables it when the roster has not
     * passed.
     */
    public void comment() {
        Intent intent_ = new Intent(getmActivity(), AnswerEvaActivity.class);
        intent_.putExtra("Intent_AnswerEvaActivity_evaId", taskDetail.getEva().getEid());
        intent_.putExtra("Intent_AnswerEvaActivity_evaName", taskDetail.getEva().getName());
        startActivity(intent_);
    }

}
