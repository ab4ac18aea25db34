/*
 * Shows a live plan's phases in a list and, when a row is tapped, uses the plan's status, enroll
 * type and enrollment to decide whether to hand that phase to the callback supplied at creation.
 * newInstance sets the fields and copies the phases before any view exists. onCreateView then
 * binds the list, and onActivityCreated builds the adapter and click handler from those fields.
 * Helpers open the player, open the host streaming screen, re-check a phase against fresh plan
 * details and test the plan's end date, all from the same plan and task eid.
 */
package com.norlevik.hdms.app.ui.main.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LiveHostLive;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.LivePlanLearningRecord;
import com.norlevik.hdms.app.model.livestreaming.Phase;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveDetailStudyAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.LiveFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.live.LivePlayerActivity;
import com.norlevik.hdms.app.ui.main.live.LiveStreamingActivity;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LiveStudyFragment extends BaseFragment {

    private NoScrollListView liveStudyListview;

    /**
     * 直播学习项的列表
     */
    private LiveDetailStudyAdapter mAdapter;
    /**
     * The phases of the plan, which the adapter reads; a row at position p maps to element p - 1
     * of this list.
     */
    private List<Phase> mDataArray = new ArrayList<>();

    private LivePlan mLivePlan;
    private String taskEid;
    private LiveFeedBackCountInterface mCountInterface;

    /**
     * Sets the fields directly, not through fragment arguments. livePlan must be non-null because
     * its phases are copied here, and the list is cleared first so it holds only this plan's
     * phases.
     */
    public static LiveStudyFragment newInstance(LivePlan livePlan,String taskEid, LiveFeedBackCountInterface countInterface) {
        LiveStudyFragment studyFragment = new LiveStudyFragment();
        studyFragment.mLivePlan = livePlan;
        studyFragment.mDataArray.clear();
        studyFragment.mDataArray.addAll(livePlan.getPhases());
        studyFragment.taskEid = taskEid;
        studyFragment.mCountInterface = countInterface;
        return studyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_study_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        liveStudyListview = view.findViewById(R.id.live_study_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void initView() {
        liveStudyListview.setVisibility(View.VISIBLE);
        // A blank record is used when no plan was given, so the adapter still gets a record object
        // in that case.
        LivePlanLearningRecord learningRecord = new LivePlanLearningRecord();
        if (mLivePlan != null) {
            learningRecord = mLivePlan.getLearningRecord();
        }
        mAdapter = new LiveDetailStudyAdapter(getmActivity(), mDataArray, learningRecord);
        liveStudyListview.setAdapter(mAdapter);

        liveStudyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //第0项不对应任何阶段
                if (position == 0) {
                    return;
                }

                if (mLivePlan == null) {
                    return;
                }

                // A tap goes through only when the status is outside 1, 5, 6, 70, 90, 99 and 101;
                // any of those seven shows the not-published toast instead.
                if (!(mLivePlan.getLivePlanStatus() == 1 || mLivePlan.getLivePlanStatus() == 5 || mLivePlan.getLivePlanStatus() == 6 || mLivePlan.getLivePlanStatus() == 70 || mLivePlan.getLivePlanStatus() == 90 || mLivePlan.getLivePlanStatus() == 99 || mLivePlan.getLivePlanStatus() == 101)) {
                    Phase phase = mDataArray.get(position - 1);
                    if (phase != null) {
                        // Enroll types 0 and 1 need the plan's en object with an eid before the
                        // phase is passed on. Type 2 always passes it on, type 3 passes it on only
                        // when the current user is the creator, and any other type does nothing.
                        if (mLivePlan.getEnrollType() == 0 || mLivePlan.getEnrollType() == 1) {

                            if (mLivePlan.getEn() != null && mLivePlan.getEn().getEid() != null) {
                                mCountInterface.goAction(phase);
                            } else {
                                // Without an en eid, the phase's own status label is shown as the
                                // reason.
                                ToastUtil.showShortToast(phase.getStatusLabel());
                            }


                        } else if (mLivePlan.getEnrollType() == 2) {

                            mCountInterface.goAction(phase);
                        } else if (mLivePlan.getEnrollType() == 3 && mLivePlan.isCreator()) {

                            mCountInterface.goAction(phase);
                        }
                    }
                } else {
                    ToastUtil.showShortToast("直播尚未发布");
                }
            }
        });

        applyTheme();
    }

    /**
     * 进入观看页面
     *
     * @param phase
     */
    private void goPlayer(Phase phase) {
        // Passes the phase eid and status under the keys the player screen is started with.
        Intent intent = new Intent(getmActivity(), LivePlayerActivity.class);
        intent.putExtra("Intent_LivePlayActivity_Eid", phase.getEid());
        intent.putExtra("Intent_LivePlayActivity_status", phase.getStatus());
        startActivity(intent);
    }

    private void goHostLive(Phase phase) { //进入主持的页面
        // A null phase is sent as an empty eid rather than skipped, so the server reply decides
        // the outcome.
        String eid = phase == null ? "" : phase.getEid();
        ApiManager.getInstance().getHostLive(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    LiveHostLive live = (LiveHostLive) result.getObject();
                    // A successful reply with no object is treated as the user not being this
                    // phase's host.
                    if (live != null) {
                        Intent intent = new Intent(getmActivity(), LiveStreamingActivity.class);
                        intent.putExtra("Intent_LiveStreamingActive_StreamUrl", live.getPushUrl());
                        intent.putExtra("Intent_LiveStreamingActive_Accid", live.getAccid());
                        intent.putExtra("Intent_LiveStreamingActive_Token", live.getToken());
                        intent.putExtra("Intent_LiveStreamingActive_ChatroomId", live.getChatroomId());
                        intent.putExtra("Intent_LiveStreamingActive_StreamEid", live.getEid());
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("你不是该直播主持人");
                    }
                } else {
                    ToastUtil.showNetErrorShortToast();
                }
            }
        });
    }

    /**
     * 检查直播的状态是否正常
     *
     * @param phase
     */
    private void checkLiveStatus(final Phase phase) {
        // Fetches the whole plan again by taskEid instead of trusting the cached phase, so the
        // host screen opens only on the server's current status.
        ApiManager.getInstance().getLivePlanDetail(taskEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()) {
                    LivePlan livePlan = (LivePlan) result.getObject();
                    List<Phase> phases = livePlan.getPhases();
                    for (Phase mphase : phases
                            ) {
                        // Matches by eid, ignoring case. The first match decides and returns, and
                        // if no phase matches, nothing is shown.
                        if (mphase.getEid().equalsIgnoreCase(phase.getEid())) {
                            // Only status "1" with hostable true goes on to goHostLive; otherwise
                            // the phase's status label explains why.
                            if (mphase.getStatus().equalsIgnoreCase("1") && mphase.getHostable()) {
                                goHostLive(mphase);
                            } else {
                                ToastUtil.showShortToast(mphase.getStatusLabel());
                            }
                            return;
                        }
                    }
                } else {
                    ToastUtil.showNetErrorShortToast();
                }
            }
        });
    }




    /**
     * 判断当前时间是否已经过期
     * @return
     */
    private Boolean livePlanHasOverdue() {
        // With no plan there is no end date, so the plan is reported as not overdue.
        if (mLivePlan == null) {
            return false;
        }
        Date endAt = DateUtil.stringToDate(mLivePlan.getEnd());
        // The plan counts as overdue only a full day after its end: 24 * 60 * 60 * 1000 =
        // 86,400,000 ms is added, so an end parsed as midnight stays current until the next
        // midnight.
        endAt.setTime(endAt.getTime() + 24 * 60 * 60 * 1000);

        Date curDate = new Date();
        return curDate.after(endAt);
    }
}
