/*
 * Builds the action bar shown above a discussion thread, with buttons to follow or unfollow the
 * thread, to write a comment or answer, and to manage the thread. setDiscuss must be called before
 * any tap, because every handler reads the thread it stores. Each action asks ApiManager for a
 * change and gets an IFeedBack callback. On success it updates the local Discuss flags and either
 * reloads the hosting screen or leaves it, depending on the action. Management actions appear in
 * an action sheet whose entries depend on whether the thread is the user's own, whether the user
 * is a moderator or admin, and on fromTrain.
 */
package com.norlevik.hdms.app.ui.main.discuss.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussMyAnswerDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadTypeEditorActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.ForumSummary;
import com.norlevik.hdms.app.ui.main.discuss.singleton.ForumSummarySingleton;
import com.norlevik.hdms.app.ui.main.discuss.util.DiscussUtil;
import com.norlevik.hdms.app.ui.widget.InputDialog;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.PickerViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussThreadDetailActionHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept as passed in. The follow, delete, comment-toggle, elite, title and move actions cast it
     * to BaseActivity, so the view must sit in a BaseActivity for them to work. Reloads after an
     * edit happen only when the host is DiscussThreadDetailActivity or
     * DiscussMyAnswerDetailActivity.
     */
    private Context mContext;
    /**
     * Stays null until setDiscuss receives a non-null thread. All click handlers dereference it.
     */
    private Discuss discuss;

    private TextView commentTextView;
    private TextView caredTextView;
    private View secondVerLine;
    private TextView manageTextView;

    private ForumSummary summary;

    /**
     * Defaults to false. It is read each time the manage sheet opens, so setFromTrain takes effect
     * on the next open without rebuilding the view.
     */
    private boolean fromTrain;

    public DiscussThreadDetailActionHeaderView(Context context) {
        this(context, null);
    }

    public DiscussThreadDetailActionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so inflation and binding happen exactly once
     * whichever constructor the layout inflater or code uses.
     */
    public DiscussThreadDetailActionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout must be inflated into this view before bindView, because bindView looks up
        // the inflated children by id.
        inflate(context, R.layout.discuss_thread_detail_action_layout, this);

        summary = ForumSummarySingleton.getInstance().getSummary();

        bindView();
    }

    private void bindView() {
        commentTextView = (TextView) findViewById(R.id.discuss_thread_detail_action_comment);
        caredTextView = (TextView) findViewById(R.id.discuss_thread_detail_action_cared);
        secondVerLine = findViewById(R.id.discuss_thread_detail_action_second_ver_line);
        manageTextView = (TextView) findViewById(R.id.discuss_thread_detail_action_manage);

        commentTextView.setOnClickListener(this);
        caredTextView.setOnClickListener(this);
        manageTextView.setOnClickListener(this);
        // The comment label and the layout that holds it share this listener, and onClick treats
        // both ids the same, so tapping anywhere in that area opens the editor.
        findViewById(R.id.discuss_thread_detail_action_comment_layout).setOnClickListener(this);
    }

    /**
     * Updates the three buttons from the thread's flags. It can be called again with a new thread
     * to refresh them. A null argument leaves the previous thread and labels in place.
     */
    public void setDiscuss(Discuss discuss) {
        if (discuss == null) {
            //空的话什么也不做
            return;
        }
        this.discuss = discuss;

        // The follow label shows the action the next tap will perform: unfollow when the user
        // already follows, follow otherwise. caredRequest keeps it in step afterward.
        if (discuss.isMyCare()) {
            caredTextView.setText("取消关注");
        } else {
            caredTextView.setText("关注该贴");
        }

        // Help threads get a "write answer" label and all other threads get "write comment". The
        // editor opened on tap depends on the type string instead, not on this flag.
        if (discuss.isHelp()) {
            commentTextView.setText("写回答");
        } else {
            commentTextView.setText("写评论");
        }

        ThemeConfigs themeConfigs = ThemeConfigs.getThemeConfigs();
        // The manage button and its divider are hidden only when the user is neither the thread's
        // moderator nor its author nor an admin. A missing ThemeConfigs counts as not admin.
        if(!discuss.isMonitor() && !discuss.isMine() && (themeConfigs == null || !themeConfigs.isAdmin())) {
            secondVerLine.setVisibility(GONE);
            manageTextView.setVisibility(GONE);
        } else {
            secondVerLine.setVisibility(VISIBLE);
            manageTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discuss_thread_detail_action_cared:
                //关注
                caredRequest();
                break;
            case R.id.discuss_thread_detail_action_comment:
            case R.id.discuss_thread_detail_action_comment_layout: {
                //打开回答/评论编辑页
                if (discuss.getType().equalsIgnoreCase("3")) {
                    // The editor is not opened when DiscussUtil reports the current user as
                    // blocked. Any message is left to that helper.
                    if (DiscussUtil.checkLoginerIsBlock(mContext)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, DiscussCreateActivity.class);
                    intent.putExtra("Intent_DiscussCreateActivity_tag", 5);
                    intent.putExtra("Intent_DiscussCreateActivity_type", 1);
                    intent.putExtra("Intent_DiscussCreateActivity_eparent_id", discuss.getEid());
                    mContext.startActivity(intent);
                } else {
                    if (discuss.isNocomment()) {
                        ToastUtil.showShortToast(mContext, "该贴已关闭评论功能");
                        return;
                    }
                    if (DiscussUtil.checkLoginerIsBlock(mContext)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, DiscussCreateActivity.class);
                    // Same editor as above, but with tag 2 and type 0. Both branches pass the
                    // thread's eid as the parent id.
                    intent.putExtra("Intent_DiscussCreateActivity_tag", 2);
                    intent.putExtra("Intent_DiscussCreateActivity_type", 0);
                    intent.putExtra("Intent_DiscussCreateActivity_eparent_id", discuss.getEid());
                    mContext.startActivity(intent);
                }
            }
                break;
            case R.id.discuss_thread_detail_action_manage:
                showManagePopWindow(manageTextView);
                break;
        }
    }

    /**
     * Sends the opposite of the current follow state, with flag code 3 and kind "thread". The
     * progress dialog is dismissed in the callback whether or not the request succeeds. On failure
     * the label and flag are left as they were, and no message is shown.
     */
    private void caredRequest() {
        final BaseActivity activity = (BaseActivity) mContext;
        activity.startProgressDialog();
        ApiManager.getInstance().discussSetFlag(discuss.getEid(), 3, "thread", !discuss.isMyCare(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    // The toast and label are chosen from the old state, which is still in place
                    // here. For example, with isMyCare false, the success path shows the
                    // follow-succeeded toast and sets the label to unfollow, and only then does
                    // the next line flip the flag to true.
                    if (!discuss.isMyCare()) {
                        ToastUtil.showShortToast(mContext, "关注成功");
                        caredTextView.setText("取消关注");
                    } else {
                        ToastUtil.showShortToast(mContext, "取消成功");
                        caredTextView.setText("关注该贴");
                    }
                    // The local flag flips only after success, so a later tap again asks for the
                    // opposite of what the server confirmed.
                    discuss.setMyCare(!discuss.isMyCare());
                }
            }
        });
    }

    /**
     * The admin role comes from ThemeConfigsSingleton, with null treated as not admin. Three cases
     * each build a different list: own thread while moderator or admin, own thread only, or
     * moderator or admin only. If none applies, no sheet is shown. The reference view parameter is
     * not used by the sheet.
     */
    private void showManagePopWindow(View referenceView) {
        ThemeConfigs configs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        boolean isAdmin = false;
        if (configs != null) {
            isAdmin = configs.isAdmin();
        }
        if (discuss.isMine() && (discuss.isMonitor() || isAdmin)) {
            //自己的帖子，且是版主或管理员
            final List<String> titles = new ArrayList<>();
            titles.add("修改帖子类型");
            titles.add("修改帖子标题");
            // The move-forum entry is left out when fromTrain is true. That shifts the positions
            // of every later entry, which is why this sheet's listener matches on the title text
            // instead of the index.
            if (!fromTrain) {
                titles.add("修改帖子归属");
            }
            if (discuss.isElite()) {
                titles.add("取消精华帖");
            } else {
                titles.add("设为精华帖");

            }
            titles.add("修改帖子");
            titles.add("删除帖子");
            if (discuss.isNocomment()) {
                titles.add("开启评论");
            } else {
                titles.add("关闭评论");
            }
            // The anonymous listener captures the final titles list, so a position always maps
            // back to the text it was built with. For example, with fromTrain true, position 2 is
            // the elite toggle, not the forum move.
            TTActionSheet actionSheet = new TTActionSheet(mContext).builder().setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                @Override
                public void onTitleClick(int position) {
                    // Both wordings of the elite toggle, and both of the comment toggle, go to one
                    // method each. That method reads the current flag to decide the direction.
                    String title = titles.get(position);
                    if (TextUtils.equals(title, "修改帖子类型")) {
                        changeType();
                    } else if (TextUtils.equals(title, "修改帖子标题")) {
                        showChangeTitleDialog();
                    } else if (TextUtils.equals(title, "修改帖子归属")) {
                        showForumSelectView();
                    } else if (TextUtils.equals(title, "取消精华帖") || TextUtils.equals(title, "设为精华帖")) {
                        setElite();
                    } else if (TextUtils.equals(title, "修改帖子")) {
                        changeThread();
                    } else if (TextUtils.equals(title, "删除帖子")) {
                        showDeleteThreadConfirm();
                    } else if(TextUtils.equals(title, "开启评论") || TextUtils.equals(title, "关闭评论")) {
                        showCommentConfirm();
                    }
                }
            });
            actionSheet.show();
        } else if (discuss.isMine()) {
            //自己
            final List<String> titles = new ArrayList<>();
            // This list always holds exactly three entries in this order, so the listener below
            // can switch on the fixed positions 0 to 2.
            titles.add("修改帖子");
            titles.add("删除帖子");
            if (discuss.isNocomment()) {
                titles.add("开启评论");
            } else {
                titles.add("关闭评论");
            }
            TTActionSheet actionSheet = new TTActionSheet(mContext).builder().setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                @Override
                public void onTitleClick(int position) {
                    switch (position) {
                        case 0:
                            //修改帖子
                            changeThread();
                            break;
                        case 1:
                            //删除帖子
                            showDeleteThreadConfirm();
                            break;
                        case 2:
                            //开启/禁止评论
                            showCommentConfirm();
                            break;
                    }
                }
            });
            actionSheet.show();
        } else if (discuss.isMonitor() || isAdmin) {
            //版主或者管理员
            final List<String> titles = new ArrayList<>();
            // Same entries as the first case, minus the edit-thread entry. The listener still
            // matches on text because the forum-move entry may be absent.
            titles.add("修改帖子类型");
            titles.add("修改帖子标题");
            if (!fromTrain) {
                titles.add("修改帖子归属");
            }
            if (discuss.isElite()) {
                titles.add("取消精华帖");
            } else {
                titles.add("设为精华帖");
            }
            titles.add("删除帖子");
            if (discuss.isNocomment()) {
                titles.add("开启评论");
            } else {
                titles.add("关闭评论");
            }
            TTActionSheet actionSheet = new TTActionSheet(mContext).builder().setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                @Override
                public void onTitleClick(int position) {
                    String title = titles.get(position);
                    if (TextUtils.equals(title, "修改帖子类型")) {
                        changeType();
                    } else if (TextUtils.equals(title, "修改帖子标题")) {
                        showChangeTitleDialog();
                    } else if (TextUtils.equals(title, "修改帖子归属")) {
                        showForumSelectView();
                    } else if (TextUtils.equals(title, "取消精华帖") || TextUtils.equals(title, "设为精华帖")) {
                        setElite();
                    } else if (TextUtils.equals(title, "修改帖子")) {
                        changeThread();
                    } else if (TextUtils.equals(title, "删除帖子")) {
                        showDeleteThreadConfirm();
                    } else if(TextUtils.equals(title, "开启评论") || TextUtils.equals(title, "关闭评论")) {
                        showCommentConfirm();
                    }
                }
            });
            actionSheet.show();
        }
    }

    /**
     * Shows a short confirm to reopen closed comments or a longer warning before closing open
     * ones. Either way, "confirm" sends the opposite of the flag as read at tap time.
     */
    private void showCommentConfirm() {
        if (discuss.isNocomment()) {
            new MaterialDialog.Builder(mContext)
                    .title("是否开启评论？")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // After a successful reopen, a toast confirms it, the flag is flipped,
                            // and the host reloads from scratch through firstLoadData. Hosts of
                            // any other type get no reload.
                            ApiManager.getInstance().setThreadNoComment(discuss.getEid(), discuss.getForum_eid(), !discuss.isNocomment(), new IFeedBack() {
                                @Override
                                public void feedBack(NetResult result) {
                                    if (result.isSuccess()) {
                                        ToastUtil.showShortToast(mContext, "开启评论成功");
                                        discuss.setNocomment(!discuss.isNocomment());
                                        BaseActivity activity = (BaseActivity) mContext;
                                        if (activity instanceof DiscussThreadDetailActivity) {
                                            ((DiscussThreadDetailActivity) mContext).firstLoadData();
                                        } else if (activity instanceof DiscussMyAnswerDetailActivity) {
                                            ((DiscussMyAnswerDetailActivity) mContext).firstLoadData();
                                        }
                                    } else {
                                        ToastUtil.showShortToast(mContext, result.getErrorMessage());
                                    }
                                }
                            });
                        }
                    })
                    .negativeText("取消")
                    .build().show();
        } else {
            new MaterialDialog.Builder(mContext)
                    .title("关闭评论后，浏览者无法对此贴进行评论，也无法查看此贴之前相关评论。确定关闭吗？")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The closing path runs the same request and reload but shows no
                            // success toast. Failures in both paths show the server's error
                            // message.
                            ApiManager.getInstance().setThreadNoComment(discuss.getEid(), discuss.getForum_eid(), !discuss.isNocomment(), new IFeedBack() {
                                @Override
                                public void feedBack(NetResult result) {
                                    if (result.isSuccess()) {
                                        discuss.setNocomment(!discuss.isNocomment());
                                        BaseActivity activity = (BaseActivity) mContext;
                                        if (activity instanceof DiscussThreadDetailActivity) {
                                            ((DiscussThreadDetailActivity) mContext).firstLoadData();
                                        } else if (activity instanceof DiscussMyAnswerDetailActivity) {
                                            ((DiscussMyAnswerDetailActivity) mContext).firstLoadData();
                                        }
                                    } else {
                                        ToastUtil.showShortToast(mContext, result.getErrorMessage());
                                    }
                                }
                            });
                        }
                    })
                    .negativeText("取消")
                    .build().show();
        }
    }

    /**
     * Toggles the elite mark by sending the opposite of the current flag. The local flag flips
     * only after the server reports success.
     */
    private void setElite() {
        ApiManager.getInstance().setThreadElite(discuss.getEid(), discuss.getForum_eid(), !discuss.isElite(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showShortToast(mContext, "设置成功");
                    discuss.setElite(!discuss.isElite());
                    BaseActivity activity = (BaseActivity) mContext;
                    // The refresh goes through viewThread. The thread-detail host takes no
                    // argument, while the my-answer host needs the thread eid to know what to
                    // reload.
                    if(activity instanceof DiscussThreadDetailActivity) {
                        ((DiscussThreadDetailActivity) mContext).viewThread();
                    } else if(activity instanceof  DiscussMyAnswerDetailActivity) {
                        ((DiscussMyAnswerDetailActivity) mContext).viewThread(discuss.getEid());
                    }
                } else {
                    ToastUtil.showShortToast(mContext, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * The input starts with the current thread name. Cancelling does nothing. An empty result is
     * rejected with a toast and sends no request. Any other text goes to changeTitle unchanged,
     * including text that is only spaces.
     */
    private void showChangeTitleDialog() {
        new InputDialog(mContext).builder()
                .setTitle("修改帖子标题")
                .setInputText(discuss.getName())
                .setOnComletionListener(new InputDialog.OnComletionListener() {
                    @Override
                    public void onCompletion(boolean isCanceled, String result) {
                        if (!isCanceled) {
                            if (TextUtils.isEmpty(result)) {
                                ToastUtil.showShortToast("标题不能为空");
                            } else {
                                changeTitle(result);
                            }
                        }
                    }
                })
                .show();
    }

    private void changeTitle(String title) {
        ApiManager.getInstance().setThreadSubject(discuss.getEid(), discuss.getForum_eid(), title, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // discuss.getName() is not updated here. The new title shows only through the
                // host's viewThread reload, so other hosts keep showing the old name.
                if (result.isSuccess()) {
                    ToastUtil.showShortToast(mContext, "修改标题成功");
                    BaseActivity activity = (BaseActivity) mContext;
                    if(activity instanceof DiscussThreadDetailActivity) {
                        ((DiscussThreadDetailActivity) mContext).viewThread();
                    } else if(activity instanceof  DiscussMyAnswerDetailActivity) {
                        ((DiscussMyAnswerDetailActivity) mContext).viewThread(discuss.getEid());
                    }
                } else {
                    ToastUtil.showShortToast(mContext, result.getErrorMessage());
                }
            }
        });
    }

    private void changeType() {
        Intent intent = new Intent(mContext, DiscussThreadTypeEditorActivity.class);
        // The whole Discuss object travels as an extra. That compiles only because Discuss is
        // Serializable or Parcelable, and the editor receives its own copy, not this instance.
        intent.putExtra("Intent_DiscussThreadTypeEditorActivity_Discuss", discuss);
        mContext.startActivity(intent);
    }

    private void showDeleteThreadConfirm() {
        new MaterialDialog.Builder(mContext)
                .title("删除后无法再查看该帖且无法恢复，确定要删除吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Sends the thread eid with the action name "deleteThread". Failures use
                        // the second error toast style instead of the plain one used elsewhere in
                        // this view.
                        ApiManager.getInstance().discussDeleteInfo(discuss.getEid(), "deleteThread", new IFeedBack() {
                            @Override
                            public void feedBack(NetResult result) {
                                if (result.isSuccess()) {
                                    // On success the hosting activity is finished, since the
                                    // thread it shows no longer exists. This runs for any
                                    // BaseActivity host, not just the two detail screens.
                                    ToastUtil.showShortToast(mContext, "删除成功");
                                    ((BaseActivity) mContext).finish();
                                } else {
                                    ToastUtil.showErrorShortToast2(mContext, result.getErrorMessage());
                                }
                            }
                        });
                    }
                })
                .negativeText("取消")
                .build().show();
    }

    private void changeThread() {
        Intent intent = new Intent(mContext, DiscussCreateActivity.class);
        // Tag 6 with the thread eid opens the same editor used for writing comments, here in a
        // mode for editing this thread. Unlike the comment path, the block check is not applied.
        intent.putExtra("Intent_DiscussCreateActivity_tag", 6);
        intent.putExtra("Intent_DiscussCreateActivity_eid", discuss.getEid());
        mContext.startActivity(intent);
    }

    /**
     * Three parallel lists fill the two-level picker. The entry at index i of forumFolder matches
     * forumFolderNames[i] and forumNames[i], and forumNames[i][j] is the name of
     * forumFolder[i].getForums()[j].
     */
    private List<Forum> forumFolder = new ArrayList<>();
    //文件夹名称
    private List<String> forumFolderNames = new ArrayList<>();
    //每个文件夹下的版块名称
    private ArrayList<ArrayList<String>> forumNames = new ArrayList<>();

    /**
     * Fetches the folder list with a progress dialog, which is dismissed in the callback whatever
     * the outcome. It rebuilds the parallel lists, shows the two-level picker, and sends the
     * chosen forum's eid to setForum. A failed fetch shows nothing further.
     */
    private void showForumSelectView() {
        final BaseActivity activity = (BaseActivity) mContext;
        activity.startProgressDialog();
        ApiManager.getInstance().getDiscussFolderList(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    // All three lists are cleared before refilling, so opening the picker again
                    // does not add duplicate folders.
                    forumFolder.clear();
                    forumFolderNames.clear();
                    forumNames.clear();
                    List<Forum> tempForum = (List<Forum>) result.getObject();
                    for (Forum forum : tempForum) {
                        // Folders with no forums are skipped, so the picker never shows an empty
                        // second column. For example, folders A with two forums, B with none and C
                        // with one give forumFolder [A, C] and forumNames [[a1, a2], [c1]].
                        if (forum.getForums().size() > 0) {
                            forumFolder.add(forum);
                            forumFolderNames.add(forum.getName());
                            ArrayList<String> forums = new ArrayList<>();
                            for (Discuss temp : forum.getForums()) {
                                forums.add(temp.getName());
                            }
                            forumNames.add(forums);
                        }
                    }

                    // When every folder was skipped, the names list is empty and no picker opens,
                    // with no message shown.
                    if (!(forumFolderNames == null || forumFolderNames.size() <= 0 || forumNames == null)) {
                        PickerViewUtil.showLinkageDoubleNOptions(mContext, "", "确定", forumFolderNames, forumNames, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                if (forumFolder == null || forumFolder.size() <= 0) {
                                    return;
                                }
                                // The picker indices are taken straight from the filtered lists.
                                // In the example above, options1 = 1 and option2 = 0 select C,
                                // then its forum c1, whose eid is sent. The third index is ignored
                                // because the picker has two columns.
                                Forum folder = forumFolder.get(options1);
                                if (folder == null) {
                                    return;
                                }
                                Discuss forum = folder.getForums().get(option2);
                                if (forum == null) {
                                    return;
                                }
                                setForum(forum.getEid());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Moves the thread to the forum with the given eid. On success it refreshes the host through
     * the same viewThread dispatch as the title and elite changes. On failure it shows the
     * server's error.
     */
    private void setForum(String forumEid) {
        ApiManager.getInstance().setThreadForum(discuss.getEid(), forumEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showShortToast(mContext, "设置成功");
                    BaseActivity activity = (BaseActivity) mContext;
                    if(activity instanceof DiscussThreadDetailActivity) {
                        ((DiscussThreadDetailActivity) mContext).viewThread();
                    } else if(activity instanceof  DiscussMyAnswerDetailActivity) {
                        ((DiscussMyAnswerDetailActivity) mContext).viewThread(discuss.getEid());
                    }
                } else {
                    ToastUtil.showShortToast(mContext, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Only controls whether the move-forum entry is listed. Call it before the manage sheet opens.
     */
    public void setFromTrain(boolean fromTrain) {
        this.fromTrain = fromTrain;
    }
}
