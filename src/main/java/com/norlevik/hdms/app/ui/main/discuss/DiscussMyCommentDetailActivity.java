/*
 * Shows one of the user's own discussion comments with its replies, and lets the user edit or
 * delete it or jump to the answer or thread it sits under. The three ids come from the launching
 * intent in initView. eid drives loading and deletion, while answer_eid or thread_eid picks the
 * toolbar label and where its button leads. Each onResume reloads the comment through
 * ApiManager.viewComment, filling a list header with the comment itself and the adapter with its
 * replies. The header's action area opens a two-item sheet that leads either to
 * DiscussCreateActivity or to a delete confirmation dialog.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussCommentAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussMyCommentDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Extra keys a launcher uses to pass the comment id and, optionally, the id of the answer or
     * thread the comment belongs to; initView reads all three.
     */
    public static final String Intent_DiscussMyCommentDetailActivity_Eid = "Intent_DiscussMyCommentDetailActivity_Eid";
    public static final String Intent_DiscussMyCommentDetailActivity_Answer_Eid = "Intent_DiscussMyCommentDetailActivity_Answer_Eid";
    public static final String Intent_DiscussMyCommentDetailActivity_Thread_Eid = "Intent_DiscussMyCommentDetailActivity_Thread_Eid";

    private ListView listView;
    private RelativeLayout customToolbar;
    private DiscussCommentAdapter adapter;
    /**
     * Backing list shared with the adapter, which is built on it; loadData clears and refills it
     * and then passes it to replaceAll.
     */
    private List<ThreadMessage> data = new ArrayList<>();
    private RoundImageView icon;
    private TextView nameTextView;
    private TextView bodyTextView;
    private TextView dateTextView;
    private TextView countTextView;
    private RelativeLayout actionLayout;
    private String eid;
    private String answer_eid;
    private String thread_eid;

    /**
     * Last comment returned by viewComment; it is null until a load succeeds, and the edit action
     * reads its eid.
     */
    private ThreadMessage mainMessage;
    private TextView rightTextView;

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_my_comment_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.addBottomShadow(this,customToolbar);
        initView();
    }

    @Override
    protected void bindView() {
        customToolbar = findViewById(R.id.discuss_my_comment_detail_toolbar);
        rightTextView = findViewById(R.id.discuss_my_comment_detail_right_textview);
        listView = findViewById(R.id.discuss_my_comment_detail_listview);
        findViewById(R.id.discuss_my_comment_detail_right_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightTextViewAction();
            }
        });
        findViewById(R.id.discuss_my_comment_detail_back_icon_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.discuss_my_comment_detail_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_DiscussMyCommentDetailActivity_Eid);
        answer_eid = getIntent().getStringExtra(Intent_DiscussMyCommentDetailActivity_Answer_Eid);
        thread_eid = getIntent().getStringExtra(Intent_DiscussMyCommentDetailActivity_Thread_Eid);
        // An answer id wins over a thread id, the same order rightTextViewAction checks, so the
        // label matches what the button opens; with neither id, the label keeps its layout text
        // and the button does nothing.
        if (answer_eid != null && answer_eid.length() > 0){
            rightTextView.setText("前往回答");
        }else if (thread_eid != null && thread_eid.length() > 0){
            rightTextView.setText("前往帖子");
        }
        adapter = new DiscussCommentAdapter(this,R.layout.discuss_comment_item_layout,data,true);
        listView.setAdapter(adapter);
        // The comment is shown in a list header rather than as a row, so only replies occupy the
        // adapter's data; clicks on the header's action layout reach onClick below.
        View view = View.inflate(this,R.layout.discuss_my_comment_detail_header_layout,null);
        icon = view.findViewById(R.id.discuss_my_comment_detail_header_icon);
        icon.setCircle();
        nameTextView = view.findViewById(R.id.discuss_my_comment_detail_header_name_textview);
        bodyTextView = view.findViewById(R.id.discuss_my_comment_detail_header_body_textview);
        dateTextView = view.findViewById(R.id.discuss_my_comment_detail_header_date_textview);
        countTextView = view.findViewById(R.id.discuss_my_comment_detail_header_count_textview);
        actionLayout = view.findViewById(R.id.discuss_my_comment_detail_header_action_layout);
        actionLayout.setOnClickListener(this);
        listView.addHeaderView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume fetches the comment again when the user returns from the edit
        // screen.
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // The dialog opened here is closed in the viewComment callback in loadData.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a comment id there is nothing to request.
        if (eid == null){
            return;
        }
        ApiManager.getInstance().viewComment(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // The dialog is dismissed before the result is checked, so it closes on failure
                // too; a failed or empty result leaves the previous header and rows in place.
                dismissProgressDialog();
                if (result.isSuccess()){
                    mainMessage = (ThreadMessage) result.getObject();
                    if (mainMessage != null){
                        data.clear();
                        ImageLoaderUtil.sx_displayAvatarImage(mainMessage.getImage(),icon);
                        nameTextView.setText(mainMessage.getCreator_name());
                        bodyTextView.setText(mainMessage.getBody1());
                        dateTextView.setText("发布于" + mainMessage.getCreation());
                        // The count text is built from the size of the replies list; for example,
                        // three replies give "3" followed by the reply suffix.
                        countTextView.setText(mainMessage.getReplies().size() + "条回复");
                        List<ThreadMessage> reply_data = mainMessage.getReplies();
                        // With zero replies the adapter is given the empty list, so rows from an
                        // earlier load are removed after the last reply is gone.
                        if (reply_data.size() > 0){
                            data.addAll(reply_data);
                            // Flags the last reply as the bottom row before the adapter receives
                            // the list.
                            addBottomInDataList();
                            adapter.replaceAll(data);
                            adapter.setShowNoMoreData(true);
                        }else {
                            adapter.replaceAll(data);
                        }
                    }
                }

            }
        });

    }

    /**
     * Sets the bottom flag to true on the last element and to false on every other one, so a row
     * that was last before a reload loses its flag. Null entries are skipped, and if the last
     * entry is null no row is flagged. For three replies, indexes 0 and 1 get false and index 2
     * gets true.
     */
    private void addBottomInDataList(){
        for(int i=0; i<data.size(); i++){
            ThreadMessage threadMessage = data.get(i);
            if (threadMessage != null){
                if (i == data.size() - 1){
                    threadMessage.setBottom(true);
                }else {
                    threadMessage.setBottom(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v){
        List<String> menuItems = new ArrayList<>();
        menuItems.add("修改评论");
        menuItems.add("删除评论");

        new TTActionSheet(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(menuItems, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int i) {
                        // Index 0 is the edit item and index 1 the delete item, following the
                        // order they were added to menuItems.
                        if (i == 0){
                            // mainMessage is null until a load has succeeded, so editing does
                            // nothing before then.
                            if (mainMessage == null){
                                return;
                            }
                            Intent intent = new Intent(DiscussMyCommentDetailActivity.this, DiscussCreateActivity.class);
                            // Tag 7 and the loaded comment's eid are the extras
                            // DiscussCreateActivity receives for the edit item.
                            intent.putExtra("Intent_DiscussCreateActivity_tag", 7);
                            intent.putExtra("Intent_DiscussCreateActivity_eid", mainMessage.getEid());
                            startActivity(intent);
                        }else if (i == 1){
                            deleteConfirm();
                        }
                    }
                })
                .show();
    }

    private void deleteConfirm(){
        // The positive button carries the cancel label and the negative button the confirm label,
        // so deletion is wired to onNegative; the positive button has no callback of its own.
        MaterialDialog confirmDialog = new MaterialDialog.Builder(this)
            .title("确定删除？")
            .positiveText("取消")
            .negativeText("确定")
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    deleteRequest();
                }
            })
            .build();
        confirmDialog.show();
    }

    private void deleteRequest(){
        startProgressDialog();
        // Deletes by the comment id from the intent, with "deleteComment" naming the kind of item.
        // On success the activity finishes; on failure it stays open and shows the server's error
        // message.
        ApiManager.getInstance().discussDeleteInfo(eid, "deleteComment", new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()){
                    ToastUtil.showShortToast(DiscussMyCommentDetailActivity.this,"删除成功");
                    finish();
                }else {
                    ToastUtil.showErrorShortToast2(DiscussMyCommentDetailActivity.this,result.getErrorMessage());
                }
            }
        });
    }

    private void rightTextViewAction(){
        if (answer_eid != null && answer_eid.length() > 0){
            showAnswerDetailView();
        }else if (thread_eid != null && thread_eid.length() > 0){
            Intent intent = new Intent(DiscussMyCommentDetailActivity.this, DiscussThreadDetailActivity.class);
            intent.putExtra("Intent_DiscussThreadDetailActivity_Eid",thread_eid);
            startActivity(intent);
        }
    }

    /**
     * Fetches the answer before opening DiscussMyAnswerDetailActivity, passing the eid from the
     * returned answer together with a true flag. A null answer or a failed request shows a toast
     * instead of navigating.
     */
    private void showAnswerDetailView(){
        startProgressDialog();
        ApiManager.getInstance().viewThreadAnswer(answer_eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                if (result.isSuccess()){
                    DiscussAnswer answer = (DiscussAnswer) result.getObject();
                    if (answer != null){
                        Intent intent = new Intent(DiscussMyCommentDetailActivity.this,
                                DiscussMyAnswerDetailActivity.class);
                        intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Answer_eid",answer.getEid());
                        intent.putExtra("Intent_DiscussMyAnswerDetailActivity_Flag",true);
                        startActivity(intent);
                    }else {
                        ToastUtil.showShortToast(DiscussMyCommentDetailActivity.this,"数据有误");
                    }
                }else {
                    ToastUtil.showShortToast(DiscussMyCommentDetailActivity.this,result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Both back views call this, and it only finishes the activity.
     */
    private void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
