/*
 * Views are bound and click handling is wired in the constructor. setDiscuss or setAnswer then
 * records which item a comment would target, whether commenting is closed for it, and shows its
 * comment count. A tap on the count only calls the scroll listener. A tap on the edit field goes
 * through its checks in order: no target yet, comments closed, then the login block check. Only
 * after all three does it open DiscussCreateActivity with the target's type and id.
 */
package com.norlevik.hdms.app.ui.main.discuss.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.main.discuss.util.DiscussUtil;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * Bottom bar of a thread or answer detail: a "写评论" field that opens the comment editor for the
 * thread (type 0) or the answer (type 1), and the comment count, which scrolls to the comments.
 */
public class DiscussThreadDetailBottomView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView countTextView;

    /**
     * 0 when the target is a thread set through setDiscuss, 1 when it is an answer set through
     * setAnswer.
     */
    private int type;
    /**
     * Stays null until a setter receives a non-null item, and it blocks the editor until then.
     */
    private String eparentId;
    private boolean noComment;

    private OnScrollToFirstAdapterListener onScrollToFirstAdapterListener;

    public DiscussThreadDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.discuss_thread_detail_bottom_layout, this);
        countTextView = (TextView) findViewById(R.id.discuss_thread_detail_bottom_count_textview);
        countTextView.setOnClickListener(this);
        findViewById(R.id.discuss_thread_detail_bottom_edit_textview).setOnClickListener(this);
    }

    public void setDiscuss(Discuss discuss) {
        // A null argument leaves the earlier target, flag and count text unchanged.
        if (discuss == null) return;
        type = 0;
        eparentId = discuss.getEid();
        noComment = discuss.isNocomment();
        countTextView.setText("评论 " + discuss.getSize());
    }

    public void setAnswer(DiscussAnswer answer) {
        if (answer == null) return;
        type = 1;
        eparentId = answer.getEid();
        noComment = answer.isNoComment();
        countTextView.setText("评论 " + answer.getSize());
    }

    public void setOnScrollToFirstAdapterListener(OnScrollToFirstAdapterListener listener) {
        onScrollToFirstAdapterListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The count label only scrolls and never opens the editor. With no listener set, the tap
        // does nothing.
        if (v.getId() == R.id.discuss_thread_detail_bottom_count_textview) {
            if (onScrollToFirstAdapterListener != null) {
                onScrollToFirstAdapterListener.onScrollToFirstAdapter();
            }
            return;
        }
        // An edit tap before any target has been set is ignored.
        if (eparentId == null) return;
        if (noComment) {
            // The toast wording depends on the type: the thread message for 0 and the answer
            // message for 1.
            ToastUtil.showShortToast(mContext, type == 0 ? "该贴已关闭评论功能" : "该回答已关闭评论功能");
            return;
        }
        // When this check returns true, the editor is not opened.
        if (DiscussUtil.checkLoginerIsBlock(mContext)) return;
        Intent intent = new Intent(mContext, DiscussCreateActivity.class);
        // The tag value 2 is passed as it is. With it go the type and eparentId, so the editor
        // knows what the comment attaches to.
        intent.putExtra("Intent_DiscussCreateActivity_tag", 2);
        intent.putExtra("Intent_DiscussCreateActivity_type", type);
        intent.putExtra("Intent_DiscussCreateActivity_eparent_id", eparentId);
        mContext.startActivity(intent);
    }

    public interface OnScrollToFirstAdapterListener {
        void onScrollToFirstAdapter();
    }
}
