/*
 * Shows the header of a discussion thread. setDiscuss copies a Discuss into the inflated child
 * views (forum, title, author, date, like and favourite state, type tag and body) and keeps it for
 * later clicks. Clicks on the forum name, comment entry, like, favourite and view-all-answers
 * views all reach onClick, which opens another activity, finishes the host, or sends a like or
 * favourite request. The like and favourite callbacks change the stored Discuss in place after a
 * successful response, so the view and the object stay in step. setAnswerDetail and setFlag switch
 * the header to a compact answer form and choose what view-all-answers does; setAnswerDetail needs
 * setDiscuss to have run first.
 */
package com.norlevik.hdms.app.ui.main.discuss.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussForumActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailCommentActivity;
import com.norlevik.hdms.app.ui.widget.DiscussRoundImageView;
import com.norlevik.hdms.app.ui.widget.HtmlBodyLayout;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import java.util.Locale;

/**
 * 帖子页面头部
 */

public class DiscussThreadDetailHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Context passed to the constructor; the click handlers and request callbacks cast it to
     * BaseActivity, so those paths need the header to live in one.
     */
    private Context mContext;
    private TextView forumNameTextView;
    private TextView eliteNameTextView;
    private DiscussTypeTextView typeNameTextView;
    private TextView nameTextView;
    private TextView creatorNameTextView;
    private TextView dateTextView;
    private DiscussRoundImageView creatorIcon;
    private LinearLayout helpLayout;
    private TextView commentTextView;
    private TextView likeTextView;
    private TextView collectTextView;
    private HtmlBodyLayout bodyLayout;
    private TextView viewAllAnswersTextView;
    private LinearLayout creatorInfoLayout;

    /**
     * Last non-null thread passed to setDiscuss; it stays null until then, which makes onClick
     * ignore clicks, and like and collect change its flags and count in place.
     */
    private Discuss discuss;

    private boolean isAnswerDetail = false;
    /**
     * When true, view-all-answers opens a new thread detail screen for this thread; when false it
     * finishes the host activity instead.
     */
    private boolean flag = false;

    public DiscussThreadDetailHeaderView(Context context) {
        this(context, null);
    }

    public DiscussThreadDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussThreadDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating attaches the layout's children to this view so bindView's lookups can find
        // them, and bindView must run before setCircle because creatorIcon is null until then.
        View.inflate(context, R.layout.discuss_thread_detail_header_layout, this);

        bindView();
        creatorIcon.setCircle();
    }

    private void bindView() {
        forumNameTextView = findViewById(R.id.discuss_thread_detail_header_forum_name_textview);
        eliteNameTextView = findViewById(R.id.discuss_thread_detail_header_elite_textview);
        typeNameTextView = findViewById(R.id.discuss_thread_detail_header_type_textview);
        nameTextView = findViewById(R.id.discuss_thread_detail_header_name_textview);
        creatorNameTextView = findViewById(R.id.discuss_thread_detail_header_creator_textview);
        dateTextView = findViewById(R.id.discuss_thread_detail_header_date_textview);
        creatorIcon = findViewById(R.id.discuss_thread_detail_header_creator_icon);
        helpLayout = findViewById(R.id.discuss_thread_detail_header_help_layout);
        commentTextView = findViewById(R.id.discuss_thread_detail_header_comment_textview);
        likeTextView = findViewById(R.id.discuss_thread_detail_header_like_textview);
        collectTextView = findViewById(R.id.discuss_thread_detail_header_collect_textview);
        bodyLayout = findViewById(R.id.discuss_thread_detail_header_body_layout);
        viewAllAnswersTextView = findViewById(R.id.discuss_thread_detail_header_view_all_answers_textview);
        creatorInfoLayout = findViewById(R.id.discuss_thread_detail_header_creator_info_layout);

        // Only these five views get this listener, and onClick has one case for each of them.
        commentTextView.setOnClickListener(this);
        likeTextView.setOnClickListener(this);
        collectTextView.setOnClickListener(this);
        viewAllAnswersTextView.setOnClickListener(this);
        forumNameTextView.setOnClickListener(this);
    }

    public void setDiscuss(Discuss discuss) {
        // A null argument returns at once and keeps any earlier thread and the views as they were.
        if (discuss == null) {
            return;
        }
        this.discuss = discuss;
        creatorIcon.setData(mContext, discuss.getCreator_eid(), discuss.getEid());
        forumNameTextView.setText(discuss.getForum_name());
        nameTextView.setText(discuss.getName());
        creatorNameTextView.setText(discuss.getCreator_name());

        // Caps the author name so the rest of the row keeps room: screen width minus 31dp and
        // minus 130dp. For example, on a 1080px screen where those come to 93px and 390px, the
        // name is at most 597px wide.
        int maxWidth = Utils.getScreenWidth(mContext) - Utils.dp2px(31) - Utils.dp2px(130);
        creatorNameTextView.setMaxWidth(maxWidth);
        dateTextView.setText("发布于" + discuss.getCreation());
        ImageLoaderUtil.sx_displayAvatarImage(discuss.getImage(), creatorIcon);

        Drawable drawable;
        // Icon and label both follow the favourite flag; the bounds set below are needed because
        // setCompoundDrawables draws a drawable only with bounds already set.
        if (discuss.isFavorited()) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_collect_able_16);
            collectTextView.setText("已收藏");
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_collect_disable_16);
            collectTextView.setText("收藏");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectTextView.setCompoundDrawables(drawable, null, null, null);

        if (discuss.isMyLike()) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_like_able_16);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_like_disable_16);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeTextView.setCompoundDrawables(drawable, null, null, null);
        // Zero or a negative count shows the plain label instead of a number; any positive count
        // is formatted by StrUtils.pareseKWStr.
        if (discuss.getLiked() > 0) {
            likeTextView.setText(StrUtils.pareseKWStr(discuss.getLiked()));
        } else {
            likeTextView.setText("喜欢");
        }

        if (discuss.isElite()) {
            eliteNameTextView.setVisibility(VISIBLE);
        } else {
            eliteNameTextView.setVisibility(GONE);
        }

        // A null or empty type skips this whole block, so the tag and the help row keep whatever
        // visibility they had before.
        if (discuss.getType() != null && discuss.getType().length() > 0) {
            // setUI runs for every non-empty type, even one that the branches below then hide.
            typeNameTextView.setUI(discuss.getType(), discuss.hasProAnswer());
            if (discuss.getType().equalsIgnoreCase("0") || discuss.getType().equalsIgnoreCase("1") || discuss.getType().equalsIgnoreCase("2")) {
                typeNameTextView.setVisibility(VISIBLE);
                helpLayout.setVisibility(GONE);
            } else if (discuss.getType().equalsIgnoreCase("3")) {
                typeNameTextView.setVisibility(VISIBLE);
                helpLayout.setVisibility(VISIBLE);
                if (discuss.getSize() <= 0) {
                    commentTextView.setText("开始评论");
                } else {
                    commentTextView.setText(discuss.getSizeStr() + "条评论");
                }
            } else {
                typeNameTextView.setVisibility(GONE);
                helpLayout.setVisibility(GONE);
            }
        }

        // Passed to the body as its fourth argument; true only when the attachment is visible and
        // the user has not replied, so isAttVisible true with isReplied false gives true and any
        // other pair gives false.
        boolean viewLinkDisable = discuss.isAttVisible() && !discuss.isReplied();
        bodyLayout.setBody(discuss.getBody1Arr(), discuss.getBody1ImgaeArr(), true, viewLinkDisable, true, true);
    }

    /**
     * Every click is ignored unless discuss.isHelp() is true. This includes the forum name link.
     * A click that comes before setDiscuss has stored a discuss is ignored as well.
     */
    @Override
    public void onClick(View v) {
        if (discuss == null || !discuss.isHelp()) {
            return;
        }
        // Ids other than the five registered in bindView match no case and do nothing.
        switch (v.getId()) {
            case R.id.discuss_thread_detail_header_forum_name_textview: {
                showForumActivity();
            }
            break;
            case R.id.discuss_thread_detail_header_comment_textview: {
                // The comment screen receives the thread eid and its no-comment flag as extras.
                Intent intent = new Intent(mContext, DiscussThreadDetailCommentActivity.class);
                intent.putExtra("Intent_DiscussHelpThreadCommentsActivity_Eid", discuss.getEid());
                intent.putExtra("Intent_DiscussHelpThreadCommentsActivity_NoComment", discuss.isNocomment());
                mContext.startActivity(intent);
            }
            break;
            case R.id.discuss_thread_detail_header_like_textview: {
                like();
            }
            break;
            case R.id.discuss_thread_detail_header_collect_textview: {
                collect();
            }
            break;
            case R.id.discuss_thread_detail_header_view_all_answers_textview: {
                viewAllAnswer();
            }
            break;
        }
    }

    /**
     * When flag is false this requires the context to be a BaseActivity, since it finishes that
     * activity to go back rather than open a new screen.
     */
    private void viewAllAnswer() {
        if (flag) {
            Intent intent = new Intent(mContext, DiscussThreadDetailActivity.class);
            intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", discuss.getEid());
            mContext.startActivity(intent);
        } else {
            ((BaseActivity) mContext).finish();
        }
    }

    private void showForumActivity() {
        Intent intent = new Intent(mContext, DiscussForumActivity.class);
        // Passes the thread's forum eid and the thread's monitor flag as extras.
        intent.putExtra("Intent_DiscussFolderDetailActivity_eid", discuss.getForum_eid());
        intent.putExtra("Intent_DiscussFolderDetailActivity_IsMonitor", discuss.isMonitor());
        mContext.startActivity(intent);
    }

    private void like() {
        if (discuss != null) {
            // Liking one's own thread is refused before any request is sent, but removing an
            // existing like on it is still allowed.
            if (discuss.isMine() && !discuss.isMyLike()) {
                ToastUtil.showShortToast("您不可以给自己点赞哦～");
                return;
            }
            // Captured before the request; the server is sent !isLike, the state the user asks
            // for.
            final boolean isLike = discuss.isMyLike();

            final BaseActivity activity = (BaseActivity) mContext;
            // The callback dismisses this dialog first, on success and on failure alike.
            activity.startProgressDialog();

            ApiManager.getInstance().discussSetFlag(discuss.getEid(), 1, "thread", !isLike, new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    activity.dismissProgressDialog();
                    if (result.isSuccess()) {
                        Drawable drawable;

                        // Still holds the pre-request state, because the flag is flipped only at
                        // the end of this branch. Example: a count of 5 not liked by me becomes 6,
                        // with the active icon, and myLike turns true.
                        if (discuss.isMyLike()) {
                            ToastUtil.showShortToast(mContext, "已取消点赞");
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_like_disable_16);
                            discuss.setLiked(discuss.getLiked() - 1);
                        } else {
                            ToastUtil.showShortToast(mContext, "点赞成功");
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_like_able_16);
                            discuss.setLiked(discuss.getLiked() + 1);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        likeTextView.setCompoundDrawables(drawable, null, null, null);

                        if (discuss.getLiked() > 0) {
                            likeTextView.setText(StrUtils.pareseKWStr(discuss.getLiked()));
                        } else {
                            likeTextView.setText("喜欢");
                        }
                        // Flipping last keeps the branch choice and the count change consistent; a
                        // failed response leaves both the count and the flag untouched.
                        discuss.setMyLike(!discuss.isMyLike());
                    } else {
                        ToastUtil.showErrorShortToast2(mContext, result.getErrorMessage());
                    }
                }
            });
        }
    }

    private void collect() {
        if (discuss != null) {
            final BaseActivity activity = (BaseActivity) mContext;
            activity.startProgressDialog();
            // The action follows the current favourite flag: save when not favourited, delete when
            // favourited.
            String action = "save";
            if (discuss.isFavorited()) {
                action = "delete";
            }
            ApiManager.getInstance().requestForFavCourseList(action, discuss.getEid(), "thread", "", new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    activity.dismissProgressDialog();
                    if (result.isSuccess()) {

                        Drawable drawable;
                        if (discuss.isFavorited()) {
                            ToastUtil.showShortToast(mContext, "已取消收藏");
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_collect_disable_16);
                            collectTextView.setText("收藏");
                        } else {
                            ToastUtil.showShortToast(mContext, "收藏成功");
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_collect_able_16);
                            collectTextView.setText("已收藏");

                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectTextView.setCompoundDrawables(drawable, null, null, null);
                        // Flipped only after a successful response, so the next tap sends the
                        // opposite action; on failure the flag and label stay as they were.
                        discuss.setFavorited(!discuss.isFavorited());
                    } else {
                        ToastUtil.showErrorShortToast2(mContext, result.getErrorMessage());
                    }
                }
            });
        }
    }

    /**
     * Must be called after setDiscuss, as the label reads discuss.getAnswers(). Passing true hides
     * the help row, body and author row and shows the answer link; passing false only stores the
     * flag and brings no hidden view back.
     */
    public void setAnswerDetail(boolean answerDetail) {
        isAnswerDetail = answerDetail;
        if (answerDetail) {
            helpLayout.setVisibility(GONE);
            bodyLayout.setVisibility(GONE);
            creatorInfoLayout.setVisibility(GONE);
            viewAllAnswersTextView.setVisibility(VISIBLE);

            // Locale.CHINA fixes how %d is formatted; for example 12 answers puts 12 into the
            // count slot of the label.
            viewAllAnswersTextView.setText(String.format(Locale.CHINA, "查看全部 %d 条回答 >", discuss.getAnswers()));
        }
    }

    /**
     * Sets the choice that viewAllAnswer reads at click time, so it can change at any point before
     * a click.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
