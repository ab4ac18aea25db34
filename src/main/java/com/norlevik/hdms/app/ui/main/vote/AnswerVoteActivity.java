/*
 * Shows one vote and lets the user answer it. initView builds the adapter and a header web view,
 * then refreshData fetches the vote detail for the eid taken from the intent. dealData parses each
 * response, rebuilds the row list mData through reSetData, and updates the title, messages, share
 * data and submit button. Taps from the adapter go through the single- or multi-choice rules, then
 * addSelectedChoices recomputes selectedChoices and selectedEid, which gate the submit button
 * against the minimum limit. submitAction posts selectedEid with the remark text and feeds the
 * reply back through dealData.
 */
package com.norlevik.hdms.app.ui.main.vote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.main.vote.model.VoteDetail;
import com.norlevik.hdms.app.ui.main.vote.model.VoteDetailChoice;
import com.norlevik.hdms.app.ui.main.vote.model.VoteDetailResultChoice;
import com.norlevik.hdms.app.ui.widget.TTWebView;
import com.norlevik.hdms.app.ui.widget.TaskShareView;
import com.norlevik.hdms.app.ui.widget.TaskUnAuthorityView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnswerVoteActivity extends BaseTaskActivity {

    public final static String Intent_AnswerVoteActivity_Eid = "Intent_AnswerVoteActivity_Eid";

    private TextView errorTextView;
    private Button submitBtn;
    private ListView listView;
    private RelativeLayout tipsBBg;
    private TextView tipsMessage;

    private String eid;
    private VoteDetail mVoteDetail;
    /**
     * Rows shown by the list: a title row first, then one row per choice, then an optional "other"
     * row; the adapter is built over this same list instance.
     */
    private List<VoteDetailResultChoice> mData = new ArrayList<>();
    AnswerVoteAdapter adapter;
    /**
     * selectedChoices and selectedEid are parallel lists rebuilt together from the checked rows of
     * mData; selectedEid is what gets submitted.
     */
    private List<VoteDetailResultChoice> selectedChoices = new ArrayList<>();
    private List<String> selectedEid = new ArrayList<>();
    /**
     * Image URLs of the choice rows, refilled in place so the list instance handed to the adapter
     * stays current.
     */
    private ArrayList<String> imageStrArr = new ArrayList<>();

    private TTWebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.answer_vote_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投票");
        this.initView();
    }

    @Override
    protected void bindView() {
        this.errorTextView = (TextView)this.findViewById(R.id.answer_vote_error_textview);
        this.submitBtn = (Button)this.findViewById(R.id.answer_vote_submit_btn);
        this.listView = (ListView)this.findViewById(R.id.answer_vote_listview);
        this.tipsBBg = (RelativeLayout)this.findViewById(R.id.answer_vote_tips_bbg);
        tipsMessage = (TextView) findViewById(R.id.answer_vote_tips_message);
        shareView = (TaskShareView) findViewById(R.id.answer_vote_share_bbg);
        unAuthorityView = (TaskUnAuthorityView) this.findViewById(R.id.answer_vote_un_authority_bbg);

        this.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAction();
            }
        });

        this.findViewById(R.id.answer_vote_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTips();
            }
        });

    }

    @Override
    protected void initView() {
        // The description web view is added as a list header so it scrolls with the choices; this
        // must happen before setAdapter.
        webView = new TTWebView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);
        listView.addHeaderView(webView);
        // With nothing selected yet, 0 >= 1 is false, so the submit button starts disabled until
        // data arrives.
        this.updateSubmitBtnState(1);
        this.eid = this.getIntent().getStringExtra(Intent_AnswerVoteActivity_Eid);
        adapter = new AnswerVoteAdapter(this, mData,imageStrArr);
        adapter.setOnVoteStateChangeListen(new AnswerVoteAdapter.OnVoteStateChangeListen() {
            @Override
            public void voteStateChange(VoteDetailResultChoice item) {
                // Question type 0 behaves as single choice: the tapped row is forced checked and
                // all others cleared. Type 1 is multi choice and toggles under the maximum limit.
                if (item.getQuesType() == 0){
                    item.setChecked(true);
                    reSetCheckedSingleChoice(item);
                }else if (item.getQuesType() == 1){
                    reSetCheckedMulChoice(item);
                }
                // The selection is recomputed after the check rules run, so the limit checks in
                // reSetCheckedMulChoice see the count from before this tap.
                addSelectedChoices();
                updateSubmitBtnState(mVoteDetail.getData().getMinQuesLimit());
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnShowWholeDesListen(new AnswerVoteAdapter.OnShowWholeDesListen() {
            @Override
            public void showWholeDes(String des) {
                tipsBBg.setVisibility(View.VISIBLE);
                // An alpha of 127 out of 255 makes the tips background about half transparent.
                tipsBBg.getBackground().setAlpha(127);
                if (des == null){
                    des = "";
                }
                tipsMessage.setText(des);
            }
        });
        this.listView.setAdapter(adapter);

        // The link type is set before super.initView so the base class sees it during its own
        // setup.
        favTaskLinktype = "vote";
        super.initView();
        this.refreshData();
    }

    @Override
    protected String getFavTaskEid() {
        return eid;
    }

    @Override
    protected void setNavigationRightViewData(){
        // Reads mVoteDetail, so it is called only after a successful load has set it.
        favorited = mVoteDetail.isFavorited();
        supportInvalidateOptionsMenu();
        shareIsEqualOnTwoPlant = true;
        shareSessionImageString = mVoteDetail.getData().getImgUrl();
        shareSessionTitle = mVoteDetail.getData().getName();
        shareSessionDes = mVoteDetail.getData().getDes();
        shareSessionLink = "https://app.example/static/ng/index.html#/vote/voting;type=vote;eid=" + mVoteDetail.getData().getEid();
        super.setNavigationRightViewData();
    }

    /**
     * Walks mData in row order and keeps only rows with a non-empty image URL, converted through
     * StrUtils.getHostImg; the title row is included when its URL is set.
     */
    private void getImageStrArr(){
        imageStrArr.clear();
        for (VoteDetailResultChoice item : this.mData){
            if (!(TextUtils.isEmpty(item.getImgUrl()))){
                imageStrArr.add(StrUtils.getHostImg(item.getImgUrl()));
            }
        }
    }

    /**
     * Unchecks every non-title row except the tapped one, matching it by identity or by a
     * case-insensitive eid. For example, with choices A, B and C where A is checked, tapping C
     * leaves only C checked. A row that shares C's eid would stay checked too.
     */
    private void reSetCheckedSingleChoice(VoteDetailResultChoice resultChoice){
        for (VoteDetailResultChoice item : this.mData){
            if (!(item.isTitle())){
                if (item != resultChoice && (item.getEid() == null || !(item.getEid().equalsIgnoreCase(resultChoice.getEid())))){
                    item.setChecked(false);
                }
            }
        }
    }

    private void reSetCheckedMulChoice(VoteDetailResultChoice resultChoice){
        // The title row cannot be toggled.
        if (resultChoice.isTitle()){
            return;
        }
        // A maximum of 0 means no upper limit. Otherwise, checking one more row is refused once
        // the limit is reached, while unchecking is always allowed. With a maximum of 2 and two
        // rows checked, tapping an unchecked row shows the error toast and changes nothing, but
        // tapping a checked row unchecks it.
        if (mVoteDetail.getData().getMaxQuesLimit() == 0){
            resultChoice.setChecked(!(resultChoice.isChecked()));
        }else if (this.selectedChoices.size() == mVoteDetail.getData().getMaxQuesLimit() && !(resultChoice.isChecked())){
            ToastUtil.showErrorShortToast("最多选择" + mVoteDetail.getData().getMaxQuesLimit() + "个");
        }else {
            resultChoice.setChecked(!(resultChoice.isChecked()));
        }
    }

    /**
     * Both lists are cleared and filled in the same pass, so their indexes stay aligned; a checked
     * row without an eid adds a null entry.
     */
    private void addSelectedChoices(){
        this.selectedChoices.clear();
        this.selectedEid.clear();
        for (VoteDetailResultChoice temp : this.mData){
            if (temp.isChecked()){
                this.selectedChoices.add(temp);
                this.selectedEid.add(temp.getEid());
            }
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // With no eid in the intent no request is made and the screen stays empty.
        if (eid != null){
            ApiManager.getInstance().requestForVoteDetail(eid, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dealData(netResult, false);
                }
            });
        }
    }

    /**
     * Handles both the initial load and the reply to a submit; fromVote only adds the success
     * toast. Status 0 renders the vote, -20 shows the unauthorized view, and any other status
     * hides the list and shows the server message. Any exception, such as a null result object or
     * data missing from a success reply, falls to the generic network error toast.
     */
    private void dealData(NetResult netResult, boolean fromVote){
         try {
            JSONObject jsonObject = new JSONObject(netResult.getObject().toString());
             Logger.json(netResult.getObject().toString());
            mVoteDetail = JSON.parseObject(jsonObject.toString(),VoteDetail.class );
            if (mVoteDetail.getStatus() == 0){
                // The favorite and share data are set only for a success status, since they read
                // the vote data.
                setNavigationRightViewData();
                this.setTitle(mVoteDetail.getData().getName());
                if (fromVote){
                    ToastUtil.showShortToast("投票成功");
                }
                listView.setVisibility(View.VISIBLE);
                // When the vote has both ended and been voted on, the second block runs
                // afterwards, so its message overwrites the "ended" one in both the error text and
                // the button.
                if (mVoteDetail.getData().isAlreadyEnd()){
                    showErrorView("投票已结束");
                    if (!(mVoteDetail.getData().isVoted())){
                        submitBtn.setText("您未参与投票");
                    }
                }
                if (mVoteDetail.getData().isVoted()){
                    showErrorView("您已完成投票");
                    submitBtn.setText("您已完成投票");
                }
                //非管理者在 viewType 为 2 时不能查看投票结果
                if (!(mVoteDetail.getData().isLeader())){
                    if (mVoteDetail.getData().getViewType() == 2){
                        errorTextView.setVisibility(View.VISIBLE);
                        errorTextView.setText("只有管理者才能查看投票结果");
                    }
                }
                // Rows are rebuilt before the selection, so selectedChoices reflects the checked
                // states sent by the server.
                reSetData(mVoteDetail);
                addSelectedChoices();
                // The button is recomputed only while the vote is open and not yet answered;
                // otherwise its state is left unchanged.
                if (!(mVoteDetail.getData().isAlreadyEnd()) && !(mVoteDetail.getData().isVoted())){
                    updateSubmitBtnState(mVoteDetail.getData().getMinQuesLimit());
                }
                getImageStrArr();
                webView.loadDataWithBaseDes(mVoteDetail.getData().getDes());
                adapter.setVoteDetail(mVoteDetail);
                adapter.notifyDataSetChanged();
            }else if (mVoteDetail.getStatus() == -20){
                showUnAuthorityView(mVoteDetail.getImageUrl(), mVoteDetail.getTitle());
            }else {
                errorTextView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                if (mVoteDetail.getMsg() != null){
                    ToastUtil.showErrorShortToast(mVoteDetail.getMsg());
                }
            }
        }catch (Exception e){
            ToastUtil.showNetErrorShortToast();
        }
    }

    private void showErrorView(String message){
        this.errorTextView.setVisibility(View.VISIBLE);
        this.errorTextView.setText(message);
    }

    /**
     * Builds the rows from the parsed detail. For example, three choices with "other" enabled give
     * five rows: the title, three choices, then the bottom row. A null choice list still yields
     * the title row.
     */
    private void reSetData(VoteDetail mVoteDetail){
        mData.clear();
        VoteDetailResultChoice voteImage = new VoteDetailResultChoice();
        voteImage.setTitle(true);
        // Rows are marked as containing images only when the vote type equals 1.
        voteImage.setContainImg(mVoteDetail.getData().getVoteType() == 1);
        voteImage.setImgUrl(mVoteDetail.getData().getImgUrl());
        voteImage.setDes(mVoteDetail.getData().getDes());
        voteImage.setQuesType(mVoteDetail.getData().getQuesType());
        mData.add(voteImage);
        if (mVoteDetail.getData().getChoices() != null){
            List<VoteDetailChoice> choices = mVoteDetail.getData().getChoices();
            for(int i = 0;i < choices.size();i++){
                VoteDetailChoice tempChoice = choices.get(i);
                VoteDetailResultChoice voteDetailResultChoice = new VoteDetailResultChoice();
                voteDetailResultChoice.setContainImg(mVoteDetail.getData().getVoteType() == 1);
                voteDetailResultChoice.setVote(mVoteDetail.getData().isVoted());
                voteDetailResultChoice.setViewType(mVoteDetail.getData().getViewType());
                voteDetailResultChoice.setQuesType(mVoteDetail.getData().getQuesType());
                voteDetailResultChoice.setTitle(false);
                voteDetailResultChoice.setDes(tempChoice.getDes());
                voteDetailResultChoice.setEid(tempChoice.getEid());
                voteDetailResultChoice.setImgUrl(tempChoice.getImgUrl());
                voteDetailResultChoice.setRate(tempChoice.getRate());
                voteDetailResultChoice.setCount(tempChoice.getCount());
                voteDetailResultChoice.setOrderIndex(tempChoice.getOrderIndex());
                // Checked state comes from the server; selectedChoices is rebuilt from it after
                // loading, so preselected choices count toward the limit.
                voteDetailResultChoice.setChecked(tempChoice.isChecked());
                voteDetailResultChoice.setAlreadyEnd(mVoteDetail.getData().isAlreadyEnd());
                mData.add(voteDetailResultChoice);
            }
        }

        // The "other" row carries only the other text and its description; it has no eid and no
        // checked state of its own.
        if (mVoteDetail.getData().isEnableOther()){
            VoteDetailResultChoice voteDetailResultChoice = new VoteDetailResultChoice();
            voteDetailResultChoice.setTitle(false);
            voteDetailResultChoice.setBottom(true);
            voteDetailResultChoice.setOther(mVoteDetail.getData().getOther());
            voteDetailResultChoice.setOtherDesc(mVoteDetail.getData().getOtherDesc());
            mData.add(voteDetailResultChoice);
        }

    }

    /**
     * The button is enabled when the selected count reaches the given minimum. With a minimum of
     * 2, one selection leaves it disabled and two enable it; a minimum of 0 always enables it.
     */
    private void updateSubmitBtnState(int count){
        ButtonUtil.setInputButtonState(submitBtn, selectedChoices.size() >= count);
    }

    private void submitAction(){
        startProgressDialog("正在提交...", false);
        // Relies on mVoteDetail being loaded, since the vote eid comes from it rather than from
        // the intent.
        ApiManager.getInstance().requestForSaveVote(mVoteDetail.getData().getEid(), adapter.getRemarkText(), selectedEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog is dismissed before the reply is handled. The button is then disabled
                // after dealData, whatever state dealData left it in and whether or not the submit
                // succeeded.
                dismissProgressDialog();
                dealData(netResult, true);
                ButtonUtil.setInputButtonState(submitBtn, false);
            }
        });

    }

    private void hideTips(){
        tipsBBg.setVisibility(View.GONE);
    }
}
