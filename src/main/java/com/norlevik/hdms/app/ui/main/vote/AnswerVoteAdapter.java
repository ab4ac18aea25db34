/*
 * Feeds a list of vote rows from one list of VoteDetailResultChoice entries, where each entry's
 * flags pick one of three row layouts: a header with the question type, a choice row, or a bottom
 * remark row. getView inflates a new row or reuses a recycled one, caches its child views in a
 * holder stored as the view tag, then binds the entry. The VoteDetail passed to setVoteDetail
 * decides whether rates are shown, whether choice taps are forwarded and whether the remark can be
 * edited. The remark EditText of the last bound bottom row is kept so getRemarkText can read it,
 * and user actions leave through two listener interfaces.
 */
package com.norlevik.hdms.app.ui.main.vote;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.vote.model.VoteDetail;
import com.norlevik.hdms.app.ui.main.vote.model.VoteDetailResultChoice;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AnswerVoteAdapter extends BaseAdapter {

    // 标题
    final int ItemTYPE_Header = 0;
    // 投票项
    final int ItemTYPE_Vote = 1;
    // 底部
    final int ItemTYPE_Bottom = 2;

    /**
     * Each entry is one row, header and bottom entries included, so getCount counts them and
     * position i maps straight to ls.get(i).
     */
    private List<VoteDetailResultChoice> ls;

    private Context context;
    /**
     * Created in getView only when a new row must be inflated, not in the constructor.
     */
    private LayoutInflater inflater;

    /**
     * The initializer is replaced by the list the constructor receives, and its order fixes the
     * index handed to the photo viewer.
     */
    private ArrayList<String> imageStrArr = new ArrayList<>();
    /**
     * Null until setVoteDetail is called; while null, rates stay hidden and choice taps are
     * ignored, but the bottom row reads it without a check, so it must be set before a bottom row
     * is bound.
     */
    private VoteDetail voteDetail;
    /**
     * Points at the remark field of the most recently bound bottom row; null until one is bound.
     */
    private EditText remarkEditText;

    public AnswerVoteAdapter(Context context, List<VoteDetailResultChoice> ls, ArrayList imageStrArr) {
        this.context = context;
        this.ls = ls;
        this.imageStrArr = imageStrArr;
    }

    public void setVoteDetail(VoteDetail voteDetail) {
        this.voteDetail = voteDetail;
    }

    /**
     * Before any bottom row is bound this gives an empty string; after that it gives the field's
     * current text, which in the read-only state can be the placeholder text set in getView.
     */
    public String getRemarkText() {
        if (remarkEditText == null) {
            return "";
        }
        return remarkEditText.getText().toString();
    }

    /**
     * The adapter never toggles isChecked itself; the check icon is drawn from isChecked on the
     * next bind, so the listener has to update the item and refresh the list for the icon to
     * change.
     */
    public interface OnVoteStateChangeListen {
        void voteStateChange(VoteDetailResultChoice result);
    }

    private OnVoteStateChangeListen onVoteStateChangeListen;

    public void setOnVoteStateChangeListen(OnVoteStateChangeListen onVoteStateChangeListen) {
        this.onVoteStateChangeListen = onVoteStateChangeListen;
    }

    /**
     * Receives the full description, which the row clips to four or five lines.
     */
    public interface OnShowWholeDesListen {
        void showWholeDes(String des);
    }

    private OnShowWholeDesListen onShowWholeDesListen;

    public void setOnShowWholeDesListen(OnShowWholeDesListen onShowWholeDesListen) {
        this.onShowWholeDesListen = onShowWholeDesListen;
    }

    /**
     * Rule by viewType: 0 always shows, 1 only after the user has voted, 2 only for a leader, and
     * any other value or a missing detail hides; for example viewType 1 with isVoted false gives
     * false.
     */
    private boolean canShowRateResult() {
        if (voteDetail == null) {
            return false;
        }
        if (voteDetail.getData().getViewType() == 0) {
            return true;
        }
        if (voteDetail.getData().getViewType() == 1 && voteDetail.getData().isVoted()) {
            return true;
        }
        if (voteDetail.getData().getViewType() == 2 && voteDetail.getData().isLeader()) {
            return true;
        }
        return false;
    }

    /**
     * The title flag is checked first, so an entry flagged as both title and bottom is drawn as a
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        VoteDetailResultChoice result = (VoteDetailResultChoice) getItem(position);
        if (result.isTitle()) {
            return ItemTYPE_Header;
        }
        if (result.isBottom()) {
            return ItemTYPE_Bottom;
        }
        return ItemTYPE_Vote;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int i) {
        return ls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final VoteDetailResultChoice item = (VoteDetailResultChoice) getItem(i);
        int itemType = getItemViewType(i);
        HeaderView headerView = null;
        VoteView voteView = null;
        BottomView bottomView = null;
        // A recycled view is only offered for the same view type, so the tag cast in the else
        // branch matches the holder built here for that type.
        if (view == null) {
            inflater = LayoutInflater.from(context);
            if (itemType == ItemTYPE_Header) {
                view = inflater.inflate(R.layout.answer_vote_item_header, viewGroup, false);
                headerView = new HeaderView();
                headerView.title = (TextView) view.findViewById(R.id.answer_vote_item_header_title);
                view.setTag(headerView);
            } else if (itemType == ItemTYPE_Vote) {
                view = inflater.inflate(R.layout.answer_vote_item_layout, viewGroup, false);
                voteView = new VoteView();
                voteView.bbg = (RelativeLayout) view.findViewById(R.id.answer_vote_item_bbg);
                voteView.voteIcon = (ImageView) view.findViewById(R.id.answer_vote_item_vote_icon);
                voteView.voteBBg = (RelativeLayout) view.findViewById(R.id.answer_vote_item_vote_bbg);
                voteView.des = (TextView) view.findViewById(R.id.answer_vote_item_des);
                voteView.icon = (ImageView) view.findViewById(R.id.answer_vote_item_icon);
                voteView.rateBBg = (RelativeLayout) view.findViewById(R.id.answer_vote_item_rate_bbg);
                voteView.seekBar = (SeekBar) view.findViewById(R.id.answer_vote_item_seekbar);
                voteView.rateTextView = (TextView) view.findViewById(R.id.answer_vote_item_rate_textview);

                voteView.line = view.findViewById(R.id.answer_vote_item_line);

                view.setTag(voteView);
            } else if (itemType == ItemTYPE_Bottom) {
                view = inflater.inflate(R.layout.answer_vote_item_bottom, viewGroup, false);
                bottomView = new BottomView();
                bottomView.otherDesc = (TextView) view.findViewById(R.id.answer_vote_item_bottom_other_desc_textview);
                bottomView.remarkEditText = (EditText) view.findViewById(R.id.answer_vote_item_bottom_remark_edittext);
                view.setTag(bottomView);
            }
        } else {
            if (itemType == ItemTYPE_Header) {
                headerView = (HeaderView) view.getTag();
            } else if (itemType == ItemTYPE_Vote) {
                voteView = (VoteView) view.getTag();
            } else if (itemType == ItemTYPE_Bottom) {
                bottomView = (BottomView) view.getTag();
            }
        }

        if (itemType == ItemTYPE_Header) {
            String type = "";
            // quesType 0 is single choice and 1 is multiple choice; any other value leaves the
            // parentheses empty.
            if (item.getQuesType() == 0) {
                type = "单选";
            } else if (item.getQuesType() == 1) {
                type = "多选";
            }
            // 设置数据
            headerView.title.setText(String.format("投票（%s）", type));
        } else if (itemType == ItemTYPE_Vote) {
            // The same rate feeds bar and text, e.g. count 3 and rate 60 set progress 60 and show
            // 3 votes at 60%.
            if (canShowRateResult()) {// 能查看结果时，设置results值
                voteView.rateBBg.setVisibility(View.VISIBLE);
                voteView.seekBar.setProgress(item.getRate());
                voteView.rateTextView.setText(item.getCount() + "票  " + item.getRate() + "%");
            }
            // 设置数据
            if (item.isChecked()) {
                voteView.voteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_able));
            } else {
                voteView.voteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_disable));
            }
            voteView.des.setText(item.getDes());
            // Listeners are set again on every bind so a recycled row captures the current item,
            // not the one it was first inflated for.
            voteView.des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onShowWholeDesListen != null) {
                        onShowWholeDesListen.showWholeDes(item.getDes());
                    }
                }
            });
            voteView.voteBBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are dropped while the detail is unknown, after the vote has ended, or
                    // once the user has voted.
                    if (voteDetail == null || voteDetail.getData().isAlreadyEnd() || voteDetail.getData().isVoted()) {
                        return;
                    }
                    if (onVoteStateChangeListen != null) {
                        onVoteStateChangeListen.voteStateChange(item);
                    }
                }
            });

            // Rows with an image allow five description lines, rows without allow four.
            if (item.isContainImg()) {
                voteView.icon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(StrUtils.getHostImg(item.getImgUrl()), voteView.icon);
                voteView.des.setMaxLines(5);

                voteView.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", imageStrArr);
                        // The position is the index of this choice's URL in the shared list, or -1
                        // when the list does not hold it.
                        intent.putExtra("Intent_PhotoViewActivity_position", imageStrArr.indexOf(item.getImgUrl()));
                        context.startActivity(intent);
                    }
                });
            } else {
                voteView.icon.setVisibility(View.GONE);
                voteView.des.setMaxLines(4);
            }
        } else if (itemType == ItemTYPE_Bottom) {
            // Stored on every bind so getRemarkText reads the field that is on screen now.
            remarkEditText = bottomView.remarkEditText;

            if (TextUtils.isEmpty(item.getOtherDesc())) {
                bottomView.otherDesc.setText("备注:");
            } else {
                bottomView.otherDesc.setText(item.getOtherDesc());
            }

            // Once the vote has ended or the user has voted, the remark becomes read-only display:
            // content height, no background, and either the stored answer in dark grey or a
            // placeholder in lighter grey.
            final boolean isAlreadyEndOrVoted = voteDetail.getData().isAlreadyEnd() || voteDetail.getData().isVoted();
            bottomView.remarkEditText.setEnabled(!isAlreadyEndOrVoted);
            // The params are changed in place, and the cast needs the EditText's parent in the
            // bottom layout to be a LinearLayout.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) bottomView.remarkEditText.getLayoutParams();
            if (isAlreadyEndOrVoted) {
                linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                bottomView.remarkEditText.setBackground(null);
                if (!TextUtils.isEmpty(item.getOther())) {
                    bottomView.remarkEditText.setText(item.getOther());
                    bottomView.remarkEditText.setTextColor(context.getResources().getColor(R.color._333333));
                } else {
                    bottomView.remarkEditText.setText("未填写该内容");
                    bottomView.remarkEditText.setTextColor(context.getResources().getColor(R.color._666666));
                }
            } else {
                // Editable state uses a fixed height of 92 dp converted to pixels, with a boxed
                // background.
                linearLayoutParams.height = Utils.dp2px(92);
                bottomView.remarkEditText.setBackground(context.getResources().getDrawable(R.drawable.bead_bbg));
                bottomView.remarkEditText.setTextColor(context.getResources().getColor(R.color._333333));
            }
        }
        return view;
    }

    /**
     * Holders cache each row type's child lookups in the view tag so recycled rows skip
     * findViewById.
     */
    public class HeaderView {
        TextView title;
    }

    public class VoteView {
        RelativeLayout bbg;
        ImageView voteIcon;
        RelativeLayout voteBBg;
        TextView des;
        ImageView icon;
        RelativeLayout rateBBg;
        SeekBar seekBar;
        TextView rateTextView;

        View line;
    }

    public class BottomView {
        TextView otherDesc;
        EditText remarkEditText;
    }
}
