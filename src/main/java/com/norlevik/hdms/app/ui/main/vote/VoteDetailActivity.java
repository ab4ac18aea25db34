/*
 * Shows a vote's summary screen: it reads the vote id from the launching intent, requests the vote
 * detail, and fills the title, date range and a status tip. The join button starts disabled and is
 * enabled only when the response status is 0, while status -20 switches to the no-permission view
 * instead. The parsed VoteDetail is kept in a field read by setTip, join and the favorite and
 * share setup, so these work only after a successful load. Join opens the answer screen for the
 * loaded vote.
 */
package com.norlevik.hdms.app.ui.main.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.vote.model.VoteDetail;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.DateUtil;

import java.util.Date;

import org.json.JSONObject;

public class VoteDetailActivity extends BaseTaskActivity {

    /**
     * Intent extra key the caller must set with the vote id.
     */
    public static final String Intent_VoteDetailActivity_Eid = "Intent_VoteDetailActivity_Eid";
    private String eid;

    private VoteDetail voteDetail;

    private TextView titleTextView;
    private TextView tipTextView;
    private RoundTextView joinTextView;
    private TextView dateTextView;

    @Override
    protected int getLayoutResource() {
        return R.layout.vote_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Join stays disabled until a load succeeds with status 0.
        setTitle("投票");
        ButtonUtil.setInputButtonState(joinTextView, false);
        initView();
    }

    @Override
    protected void bindView() {
        titleTextView = (TextView) findViewById(R.id.vote_detail_title_textview);
        tipTextView = (TextView) findViewById(R.id.vote_detail_tip_textview);
        joinTextView = (RoundTextView) findViewById(R.id.vote_detail_join_textview);
        dateTextView = (TextView) findViewById(R.id.vote_detail_date_textview);
        shareView = (TaskShareView) findViewById(R.id.vote_detail_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) findViewById(R.id.vote_detail_un_authority_bbg);

        joinTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                join();
            }
        });
    }

    @Override
    protected void initView() {
        // A missing extra becomes an empty string, so the request and getFavTaskEid never receive
        // null.
        eid = getIntent().getStringExtra(Intent_VoteDetailActivity_Eid);
        if (eid == null) {
            eid = "";
        }
        // Assigned before super.initView so the base setup already sees the link type.
        favTaskLinktype = "vote";
        super.initView();
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        ApiManager.getInstance().requestForVoteDetail(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Any parse failure or null result is logged and a short message is shown, which
                // leaves the screen at its defaults with join disabled.
                try {
                    // The result object's string form is parsed through org.json first and then
                    // mapped onto VoteDetail by fastjson.
                    JSONObject jo = new JSONObject(netResult.getObject().toString());
                    voteDetail = JSON.parseObject(jo.toString(), VoteDetail.class);

                    // Non-zero statuses other than -20 still fill the screen; only the join button
                    // is left disabled.
                    if (voteDetail.getStatus() != 0) {
                        if (voteDetail.getStatus() == -20) {// 没有查看权限
                            showUnAuthorityView(voteDetail.getImageUrl(), voteDetail.getTitle());
                            return;
                        }
                    }

                    setNavigationRightViewData();

                    titleTextView.setText(voteDetail.getData().getName());
                    dateTextView.setText("起止日期：" + DateUtil.parseDate(voteDetail.getData().getBegin(), voteDetail.getData().getEnd(), true));
                    setTip();
                    ButtonUtil.setInputButtonState(joinTextView, voteDetail.getStatus() == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VoteDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Checks run in order: not yet begun, then already ended, then open; while open, a cast vote
     * replaces the message, e.g. begin yesterday, end tomorrow and voted shows the already-joined
     * tip.
     */
    private void setTip() {
        Date endDate = DateUtil.stringToDate(voteDetail.getData().getEnd());
        Date beginDate = DateUtil.stringToDate(voteDetail.getData().getBegin());
        if (beginDate.after(new Date())) {// 没有到开始时间
            tipTextView.setText("投票没有开始，请稍等......");
        } else {
            if (endDate.before(new Date())) {// 结束了
                tipTextView.setText("本次投票已结束");
            } else {
                tipTextView.setText("投票已经开始，请参加");
                if (voteDetail.getData().isVoted()) {
                    tipTextView.setText("您已经参加过本次投票");
                }
            }
        }
    }

    private void join() {
        Intent intent = new Intent(this, AnswerVoteActivity.class);
        // Uses the eid from the loaded detail rather than the one read from the intent.
        intent.putExtra("Intent_AnswerVoteActivity_Eid", voteDetail.getData().getEid());
        startActivity(intent);
    }

    @Override
    protected String getFavTaskEid() {
        return eid;
    }

    @Override
    protected void setNavigationRightViewData() {
        // The favorite flag and share fields come from the detail before the base class builds the
        // navigation view; invalidating the options menu makes it redraw with the new favorite
        // state.
        favorited = voteDetail.isFavorited();
        supportInvalidateOptionsMenu();
        shareIsEqualOnTwoPlant = true;
        shareSessionImageString = voteDetail.getData().getImgUrl();
        shareSessionTitle = voteDetail.getData().getName();
        shareSessionDes = voteDetail.getData().getDes();
        shareSessionLink = "https://share.example/static/ng/index.html#/vote/voting;type=vote;eid=" + voteDetail.getData().getEid();

        super.setNavigationRightViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
