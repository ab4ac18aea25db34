/*
 * Lists the phases of a live plan and routes a tapped phase to a callback according to the plan's
 * enrollment type. newInstance copies the plan's phases into mDataArray and keeps the plan, the
 * task id and the callback in fields. onCreateView binds the list, and onActivityCreated runs
 * initView to attach a LiveDetailStudyAdapter built from those phases and the plan's learning
 * record. Private helpers open the player for a phase, re-check a phase's status before requesting
 * host credentials for the streaming screen, and test whether the plan is past its end.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LiveHostLive;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.Phase;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter.LiveDetailStudyAdapter;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.LiveFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.LivePlayerActivity;
import com.norlevik.hdms.app.ui.main.livestreaming.liveStreamingActive;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveStudyFragment extends BaseFragment {
    @Bind(R.id.live_study_listview)
    NoScrollListView liveStudyListview;
    private LiveDetailStudyAdapter mAdapter;
    private LivePlan mLivePlan;
    private List<Phase> mDataArray = new ArrayList<>();
    private String taskEid;
    /**
     * Receives the tapped phase through goAction. It is set only by newInstance, so it must be
     * supplied there before any tap.
     */
    private LiveFeedBackCountInterface mCountInterface;

    public static LiveStudyFragment newInstance(LivePlan livePlan, String taskEid, LiveFeedBackCountInterface

            countInterface) {
        LiveStudyFragment fragment = new LiveStudyFragment();
        fragment.mLivePlan = livePlan;
        // The list is cleared before addAll, so it holds exactly the plan's phases. getPhases must
        // not return null here.
        fragment.mDataArray.clear();
        fragment.mDataArray.addAll(livePlan.getPhases());
        fragment.taskEid = taskEid;
        fragment.mCountInterface = countInterface;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.live_study_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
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
        // Without a plan the list is shown but stays empty, and no click handling or theme is
        // applied.
        if (mLivePlan == null) {
            return;
        }
        mAdapter = new LiveDetailStudyAdapter(getmActivity(), mDataArray, mLivePlan.getLearningRecord());
        liveStudyListview.setAdapter(mAdapter);
        liveStudyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row 0 is not a phase. The remaining rows are offset by one, so row 3 maps to
                // mDataArray index 2.
                if (position == 0) {
                    return;
                }
                final Phase phase = mDataArray.get(position - 1);
                // Enroll types 0 and 1 need an enrollment with an eid before goAction; otherwise
                // the phase's status label is toasted. Type 2 always goes straight to goAction,
                // and any other type ignores the tap.
                if (mLivePlan.getEnrollType() == 0 || mLivePlan.getEnrollType() == 1) {

                    if (mLivePlan.getEn() == null || mLivePlan.getEn().getEid() == null) {
                        ToastUtil.showShortToast(phase.getStatusLabel());
                    } else {
                        mCountInterface.goAction(phase);
                    }

                } else if (mLivePlan.getEnrollType() == 2) {
                    mCountInterface.goAction(phase);
                }
            }
        });
        applyTheme();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void goPlayer(Phase phase) {
        Intent intent = new Intent(getmActivity(), LivePlayerActivity.class);
        intent.putExtra("Intent_LivePlayActivity_Eid", phase.getEid());
        startActivity(intent);
    }

    private void goHostLive(Phase phase) {
        // A null phase sends an empty id to getHostLive instead of failing here.
        String liveId = "";
        if (phase != null) liveId = phase.getEid();

        ApiManager.getInstance().getHostLive(liveId, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    LiveHostLive hostLive = (LiveHostLive) netResult.getObject();
                    // A successful reply with no object means this user cannot host the live, so a
                    // toast is shown instead of starting the stream.
                    if (hostLive != null) {
                        // The push URL, accid, token, chatroom id and live eid all come from the
                        // same reply.
                        Intent intent = new Intent(getmActivity(), liveStreamingActive.class);
                        intent.putExtra("Intent_LiveStreamingActive_StreamUrl", hostLive
                                .getPushUrl());
                        intent.putExtra("Intent_LiveStreamingActive_Accid", hostLive.getAccid());
                        intent.putExtra("Intent_LiveStreamingActive_Token", hostLive.getToken());
                        intent.putExtra("Intent_LiveStreamingActive_ChatroomId", hostLive
                                .getChatroomId());
                        intent.putExtra("Intent_LiveStreamingActive_StreamEid", hostLive.getEid());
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
     * The whole plan is fetched again by taskEid, so the phase's status and hostable flag are
     * current rather than read from mLivePlan.
     */
    private void checkLiveStatus(final Phase phase) {
        ApiManager.getInstance().getLivePlanDetail(taskEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog is dismissed before the result is inspected, so it closes on success
                // and failure alike.
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    LivePlan livePlan = (LivePlan) netResult.getObject();
                    for (Phase fPhase : livePlan.getPhases()) {
                        // Phases are matched by eid, ignoring case. The loop stops at the first
                        // match, and if none matches nothing happens.
                        if (fPhase.getEid().equalsIgnoreCase(phase.getEid())) {
                            // Hosting starts only when the status is "1" and the phase is
                            // hostable; otherwise the phase's status label is shown.
                            if (fPhase.getStatus().equalsIgnoreCase("1") && fPhase.getHostable()) {
                                goHostLive(fPhase);
                            } else {
                                ToastUtil.showShortToast(fPhase.getStatusLabel());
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

    private Boolean livePlanHasOverdue() { //检查课程是否过期、结束
        // A missing plan counts as not overdue.
        if (mLivePlan == null) return false;
        Date endDate = DateUtil.stringToDate(mLivePlan.getEnd());
        endDate.setTime(endDate.getTime() + 86400000L);//加一天
        // The plan is overdue only once the current time passes end plus one day. For example, an
        // end parsed at midnight stays open until midnight of the following day.
        return new Date().after(endDate);
    }

}
