/*
 * One editor handles posting, commenting, answering and editing, steered by the intent's tag.
 * onCreate reads the extras, shows the subject field only for threads, and for edits calls
 * loadEdited to fill the fields from the server. submit checks the input and then takes one of
 * three paths: it hands a thread to DiscussReleaseActivity, saves a training thread directly, or
 * saves a comment or answer through ApiManager. Each direct save reports through onSaved, which
 * closes the page on success.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * 圈子-编辑页面。tag 选择做什么：1 发帖，2 评论（type 0 帖子 / 1 回答），3 回复评论，5 回答求助帖，
 * 6 修改帖子，7 修改评论，8 修改回答。帖子的标题和内容写好后交给 DiscussReleaseActivity 选择版块并发布。
 */
public class DiscussCreateActivity extends BaseActivity {

    /**
     * Mode read from the intent, 1 when absent. Any value other than 1, 2, 3 or 5 is treated as an
     * edit, and an unlisted value is treated as an answer edit.
     */
    private int tag;
    private int type;
    /**
     * Thread or item the new comment or answer attaches to; edits do not send it.
     */
    private String eparentId;
    private String param;
    /**
     * Id of the item being edited, sent as the save target; it is null when the intent has no such
     * extra.
     */
    private String eid;
    private String forumEid;
    private boolean fromTrain;

    /**
     * Set only for threads: created in onCreate for tag 1, or loaded for tag 6. submit returns
     * silently while it is still null.
     */
    private Discuss discuss;
    /**
     * Set only when an edited answer loads; a tag 8 submit needs it for the correct and
     * professional flags.
     */
    private DiscussAnswer answer;

    private EditText subjectEditText;
    private EditText bodyEditText;

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_create_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        tag = intent.getIntExtra("Intent_DiscussCreateActivity_tag", 1);
        // -1 is "not set", which SaveCommentRequest leaves out.
        type = intent.getIntExtra("Intent_DiscussCreateActivity_type", -1);
        eparentId = intent.getStringExtra("Intent_DiscussCreateActivity_eparent_id");
        param = intent.getStringExtra("Intent_DiscussCreateActivity_param");
        eid = intent.getStringExtra("Intent_DiscussCreateActivity_eid");
        forumEid = intent.getStringExtra("Intent_DiscussCreateActivity_forumEid");
        fromTrain = intent.getBooleanExtra("Intent_DiscussCreateActivity_fromTrain", false);

        subjectEditText = (EditText) findViewById(R.id.discuss_create_subject_edittext);
        bodyEditText = (EditText) findViewById(R.id.discuss_create_body_edittext);
        findViewById(R.id.discuss_create_submit_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Only threads have a subject.
        subjectEditText.setVisibility(tag == 1 || tag == 6 ? View.VISIBLE : View.GONE);
        if (tag == 1) {
            discuss = new Discuss();
            discuss.setType(intent.getStringExtra("Intent_DiscussCreateActivity_titleType"));
            discuss.setForum_eid(forumEid);
            // Read as a CharSequence and turned into a String, keeping null when the extra is
            // absent.
            CharSequence forumName = intent.getCharSequenceExtra("Intent_DiscussCreateActivity_forumName");
            discuss.setForum_name(forumName == null ? null : forumName.toString());
            setTitle("发帖");
        } else if (tag == 2) {
            setTitle("写评论");
        } else if (tag == 3) {
            setTitle("回复");
            String creator = intent.getStringExtra("Intent_DiscussCreateActivity_creator");
            bodyEditText.setHint("回复 " + (creator == null ? "" : creator) + "：");
        } else if (tag == 5) {
            setTitle("写回答");
        } else {
            setTitle(tag == 6 ? "修改帖子" : tag == 7 ? "修改评论" : "修改回答");
            // Until the load returns, a tag 6 or tag 8 submit sends nothing because discuss or
            // answer is still null, while a tag 7 submit saves whatever was typed.
            loadEdited();
        }
    }

    /**
     * Fills the fields with the thread, comment or answer being edited (tags 6, 7, 8).
     */
    private void loadEdited() {
        startProgressDialog();
        IFeedBack feedBack = new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (!netResult.isSuccess()) {
                    ToastUtil.showErrorShortToast2(DiscussCreateActivity.this, netResult.getErrorMessage());
                    return;
                }
                Object o = netResult.getObject();
                if (o instanceof Discuss) {
                    discuss = (Discuss) o;
                    // A loaded thread may have only a name, so the name fills the subject field
                    // when the subject is empty.
                    subjectEditText.setText(TextUtils.isEmpty(discuss.getSubject()) ? discuss.getName() : discuss.getSubject());
                    bodyEditText.setText(discuss.getBody());
                } else if (o instanceof ThreadMessage) {
                    // Only the comment's body is kept, because a comment edit sends just eid and
                    // body.
                    bodyEditText.setText(((ThreadMessage) o).getBody());
                } else if (o instanceof DiscussAnswer) {
                    answer = (DiscussAnswer) o;
                    bodyEditText.setText(answer.getBody());
                }
            }
        };
        // The tag picks which item to fetch; any edit tag other than 6 or 7 fetches an answer.
        if (tag == 6) {
            ApiManager.getInstance().viewThread(eid, feedBack);
        } else if (tag == 7) {
            ApiManager.getInstance().viewComment(eid, feedBack);
        } else {
            ApiManager.getInstance().viewThreadAnswer(eid, feedBack);
        }
    }

    private void submit() {
        String subject = subjectEditText.getText().toString().trim();
        String body = bodyEditText.getText().toString().trim();
        // The subject is required only where the field is visible.
        if ((tag == 1 || tag == 6) && TextUtils.isEmpty(subject)) {
            ToastUtil.showShortToast(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(body)) {
            ToastUtil.showShortToast(this, "请输入内容");
            return;
        }

        if (tag == 1 || tag == 6) {
            // Covers a thread edit submitted before the thread has loaded.
            if (discuss == null) {
                return;
            }
            discuss.setSubject(subject);
            discuss.setBody(body);
            if (fromTrain) {
                // A training forum is fixed, so the thread is released into it directly.
                startProgressDialog();
                // The thread type must be a numeric string here, because it is parsed to an
                // Integer.
                ApiManager.getInstance().saveThread(eid, subject, body, Integer.valueOf(discuss.getType()), true, false, forumEid, null, false, false, false, onSaved("发布成功"));
                return;
            }
            Intent intent = new Intent(this, DiscussReleaseActivity.class);
            intent.putExtra(DiscussReleaseActivity.Intent_DiscussReleaseActivity_Discuss, discuss);
            intent.putExtra(DiscussReleaseActivity.Intent_DiscussReleaseActivity_Eid, eid);
            // A new thread goes to the forum named in the intent; an edited thread keeps the forum
            // it was loaded with.
            intent.putExtra(DiscussReleaseActivity.Intent_DiscussReleaseActivity_forumEid, tag == 1 ? forumEid : discuss.getForum_eid());
            startActivity(intent);
            // This page is not finished on this path, so it stays open under the release page.
            return;
        }

        startProgressDialog();
        if (tag == 2 || tag == 3) {
            // Comment and reply share one call, with type and param taken from the intent as they
            // are.
            ApiManager.getInstance().saveComment(null, type, eparentId, param, body, null, onSaved("评论成功"));
        } else if (tag == 5) {
            ApiManager.getInstance().saveAnswer(null, false, false, body, eparentId, null, onSaved("回答成功"));
        } else if (tag == 7) {
            // An edit sends only eid and body: type is -1, and the parent and param are null.
            ApiManager.getInstance().saveComment(eid, -1, null, null, body, null, onSaved("修改成功"));
        } else if (tag == 8 && answer != null) {
            // The loaded answer's correct and professional flags are sent back, so editing the
            // body keeps them.
            ApiManager.getInstance().saveAnswer(eid, answer.isCorrect(), answer.isProfessional(), body, null, null, onSaved("修改成功"));
        } else {
            // Reached for tag 8 before its answer has loaded, and for any unmatched tag: the
            // dialog just started is closed and nothing is sent.
            dismissProgressDialog();
        }
    }

    /**
     * Closes the page after a successful save; the screen below reloads on resume.
     */
    private IFeedBack onSaved(final String message) {
        return new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast(DiscussCreateActivity.this, message);
                    finish();
                } else {
                    // On failure the server's error is shown and the page stays open with its
                    // text.
                    ToastUtil.showErrorShortToast2(DiscussCreateActivity.this, netResult.getErrorMessage());
                }
            }
        };
    }
}
