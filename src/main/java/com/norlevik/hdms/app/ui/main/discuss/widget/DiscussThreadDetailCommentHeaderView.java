/*
 * Header bar above a discussion thread's comment list, with tabs for all comments, only-party (or
 * helpful), and folded comments, plus a sort-order button that opens a dropdown menu. setDiscuss
 * picks one of two modes (help discussion or normal) and fills labels and counts. onClick recolors
 * the tabs, moves the selected underline and reports the choice through one of four listener
 * interfaces. The isHelp and flag fields, set by setDiscuss and setAnswerDetailUI, change how
 * later clicks are routed or ignored, so those setters should run before the user interacts. The
 * public set...UI methods let callers sync the tab look without firing any listener.
 */
package com.norlevik.hdms.app.ui.main.discuss.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.ui.widget.TTMenuView;

import java.util.ArrayList;
import java.util.List;

public class DiscussThreadDetailCommentHeaderView extends RelativeLayout implements View.OnClickListener{

    private TextView allTextView;
    private TextView onlyPartyTextView;
    private TextView filterTextView;
    private View allSelectedLine;
    private View onlySelectedLine;
    private View filterSelectedLine;
    private RelativeLayout filterLayout;
    private TextView orderbyTextView;

    private OnPartySelectedChangeListener onPartySelectedChangeListener;
    private OnFilterSelectedChangeListener onFilterSelectedChangeListener;
    private OnPressionalSelectedChangeListener onPressionalSelectedChangeListener;
    /**
     * Holds the sort-order callback; it is assigned only by setOnOrderbyDidChangeListener.
     */
    private OnOrderbyDidChangeListener onOrderbtDidChangeListener;

    private Context mContext;

    /**
     * Once setDiscuss sets this to true, no code in this class sets it back to false. It decides
     * which listener the all/only tab clicks reach and which sort menu is built.
     */
    private boolean isHelp=false;//求助讨论
    /**
     * Set only by setAnswerDetailUI; the only thing it does is make taps on the all tab return
     * early.
     */
    private boolean flag=false;//回复重新设置UI

    private Discuss discuss;

    public DiscussThreadDetailCommentHeaderView(Context context) {
        this(context,null);
    }

    public DiscussThreadDetailCommentHeaderView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The layout is inflated with this view as its root, so bindView's findViewById calls can find
     * the inflated children; calling bindView before inflate would leave every field null.
     */
    public DiscussThreadDetailCommentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        inflate(context, R.layout.discuss_thread_detail_comment_header_layout,this);
        bindView();
    }

    private void bindView(){
        allTextView=(TextView)findViewById(R.id.detail_comment_header_all_textview);
        onlyPartyTextView=(TextView)findViewById(R.id.detail_comment_header_only_party_textview);
        filterTextView=(TextView)findViewById(R.id.detail_comment_header_only_filter_textview);
        allSelectedLine=findViewById(R.id.detail_comment_header_all_selected_line);
        onlySelectedLine=findViewById(R.id.detail_comment_header_only_selected_line);
        filterSelectedLine=findViewById(R.id.detail_comment_header_only_filter_line);
        filterLayout=(RelativeLayout)findViewById(R.id.detail_comment_header_filter_layout);
        orderbyTextView=(TextView)findViewById(R.id.detail_comment_header_orderby_textview);
        // These four views send their clicks to onClick, which tells them apart by view id.
        findViewById(R.id.detail_comment_header_all_layout).setOnClickListener(this);
        findViewById(R.id.detail_comment_header_only_layout).setOnClickListener(this);
        findViewById(R.id.detail_comment_header_filter_layout).setOnClickListener(this);
        findViewById(R.id.detail_comment_header_orderby_textview).setOnClickListener(this);
    }

    public void setDiscuss(Discuss discuss){
        // A null discussion is ignored, so the labels set by any earlier call stay as they were.
        if (discuss==null)return;
        this.discuss=discuss;
        if (discuss.isHelp()){
            isHelp=true;
            filterLayout.setVisibility(GONE);
            orderbyTextView.setText("按时间倒序排");
            // In help mode the answer count is appended raw, without parentheses or a 99 cap; for
            // example, 150 answers shows 全部回答150.
            allTextView.setText("全部回答"+discuss.getAnswers());
            onlyPartyTextView.setText("有帮助");
            allSelectedLine.setVisibility(VISIBLE);
            onlySelectedLine.setVisibility(GONE);
        }else {

            ThemeConfigs themeConfigs=ThemeConfigs.getThemeConfigs();
            // The folded tab is hidden only when a theme config exists and its minimum comment
            // length is zero or less; with no config it stays visible.
            if (themeConfigs!=null&&themeConfigs.getMinCommentLength()<=0){
                filterLayout.setVisibility(GONE);
            }else {
                filterLayout.setVisibility(VISIBLE);
            }
            orderbyTextView.setText("默认排序");
            // Counts above 99 are capped; for example, a size of 120 gives 全部评论(99+) and a size of
            // 42 gives 全部评论(42). The same rule applies to the two counts below.
            String size=discuss.getSize()>99?"99+":discuss.getSize()+"";
            allTextView.setText(String.format("全部评论(%s)", size));
            String myCommentSize=discuss.getMyCommentSize()>99?"99+":discuss.getMyCommentSize()+"";
            onlyPartyTextView.setText(String.format("只看楼主(%s)",myCommentSize));
            String filterSize=discuss.getFilterSize()>99?"99+":discuss.getFilterSize()+"";
            filterTextView.setText(String.format("已折叠(%s)",filterSize));
            // The all tab starts out underlined; text colors are left as they are here and are
            // only changed by clicks or the set...UI methods.
            allSelectedLine.setVisibility(VISIBLE);
            onlySelectedLine.setVisibility(GONE);
        }
    }

    /**
     * Switches the header to an answer-detail view: hides the only-party text and both underlines,
     * sets flag so that taps on the all tab do nothing, and shows the uncapped count.
     */
    public void setAnswerDetailUI(int answerItems){
        flag=true;

        onlyPartyTextView.setVisibility(GONE);
        allSelectedLine.setVisibility(GONE);
        onlySelectedLine.setVisibility(GONE);
        allTextView.setText("全部评论"+answerItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_comment_header_all_layout:
                // In answer-detail mode the tap is dropped before any recolor or listener call.
                if (flag)return;
                allTextView.setTextColor(Color.parseColor("#333333"));
                onlyPartyTextView.setTextColor(Color.parseColor("#999999"));
                filterTextView.setTextColor(Color.parseColor("#999999"));


                // The all/only pair reports false (all) or true (only) to the pressional listener
                // in help mode, and to the party listener otherwise.
                if (isHelp) {
                    if (onPressionalSelectedChangeListener != null)
                        onPressionalSelectedChangeListener.onPressionalSelectedChange(false);

                }else {
                    if (onPartySelectedChangeListener != null)
                        onPartySelectedChangeListener.onPartySelectedChange(false);
                }

                allSelectedLine.setVisibility(VISIBLE);
                onlySelectedLine.setVisibility(GONE);
                filterSelectedLine.setVisibility(GONE);
                break;
            // Unlike the all tab, this case does not check flag.
            case R.id.detail_comment_header_only_layout:
                allTextView.setTextColor(Color.parseColor("#999999"));
                filterTextView.setTextColor(Color.parseColor("#999999"));
                onlyPartyTextView.setTextColor(Color.parseColor("#333333"));

                if (isHelp) {
                    if (onPressionalSelectedChangeListener != null)
                        onPressionalSelectedChangeListener.onPressionalSelectedChange(true);
                }else {
                    if (onPartySelectedChangeListener != null)
                        onPartySelectedChangeListener.onPartySelectedChange(true);
                }

                allSelectedLine.setVisibility(GONE);
                filterSelectedLine.setVisibility(GONE);
                onlySelectedLine.setVisibility(VISIBLE);
                break;
            case R.id.detail_comment_header_filter_layout:

                // Tapping the folded tab reuses setCommentFilterUI for the look, then always
                // reports true; this listener is never called with false.
                setCommentFilterUI();


                if (onFilterSelectedChangeListener != null)
                    onFilterSelectedChangeListener.onFilterSelectedChange(true);
                break;
            case R.id.detail_comment_header_orderby_textview:
                // Help mode menu: position 0 reports the key creation and position 1 reports
                // creationdesc. The button then shows the exact menu entry text.
                if (isHelp){
                    final List<String> titles=new ArrayList<>();
                    titles.add("按时间正序排");
                    titles.add("按时间倒序排");
                    TTMenuView menuView=new TTMenuView(mContext);
                    menuView.setTitles(titles)
                            .setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position==0){
                                        if (onOrderbtDidChangeListener!=null)onOrderbtDidChangeListener.onOrderbyDidChange("creation");
                                    }else if (position==1){
                                        if (onOrderbtDidChangeListener!=null)onOrderbtDidChangeListener.onOrderbyDidChange("creationdesc");
                                    }
                                    // titles is final so the anonymous listener can read it; the
                                    // label is updated even when no order listener is set.
                                    orderbyTextView.setText(titles.get(position));
                                }
                            })
                            .showAsDropDown(v);
                }else {
                    // Normal mode menu: position 0 asks for the default order and position 1
                    // reports creationdesc.
                    final List<String> titleList=new ArrayList<>();
                    titleList.add("按照默认排序");
                    titleList.add("按时间倒序排");
                    TTMenuView menuView=new TTMenuView(mContext);
                    menuView.setTitles(titleList)
                            .setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position==0){
                                        if (onOrderbtDidChangeListener!=null)onOrderbtDidChangeListener.onOrderbyDidChange("");
                                    }else if (position==1){
                                        if (onOrderbtDidChangeListener!=null)onOrderbtDidChangeListener.onOrderbyDidChange("creationdesc");
                                    }

                                    // The button shows a shorter label than the menu entry, for
                                    // example 时间倒序 rather than 按时间倒序排.
                                    if (position==0){
                                        orderbyTextView.setText("默认排序");
                                    }else if (position==1){
                                        orderbyTextView.setText("时间倒序");
                                    }

                                }
                            })
                            .showAsDropDown(v);
                }

                break;
        }
    }

    /**
     * Sets the all/only tab look without firing listeners. It touches only those two tabs, so the
     * folded tab's text color and underline keep whatever state they had.
     */
    public void setCommentOnlyPartyUI(boolean isOnlyParty){
        if (isOnlyParty){
            allTextView.setTextColor(Color.parseColor("#999999"));
            onlyPartyTextView.setTextColor(Color.parseColor("#333333"));
            allSelectedLine.setVisibility(GONE);
            onlySelectedLine.setVisibility(VISIBLE);
        }else {
            allTextView.setTextColor(Color.parseColor("#333333"));
            onlyPartyTextView.setTextColor(Color.parseColor("#999999"));
            allSelectedLine.setVisibility(VISIBLE);
            onlySelectedLine.setVisibility(GONE);
        }
    }
    /**
     * Shows the folded tab as selected without a tap, as tapping it does; it fires no listener.
     */
    public void setCommentFilterUI(){
        allTextView.setTextColor(Color.parseColor("#999999"));
        onlyPartyTextView.setTextColor(Color.parseColor("#999999"));
        filterTextView.setTextColor(Color.parseColor("#333333"));
        allSelectedLine.setVisibility(GONE);
        onlySelectedLine.setVisibility(GONE);
        filterSelectedLine.setVisibility(VISIBLE);
    }
    /**
     * Help-mode name for the same look; it just delegates to setCommentOnlyPartyUI.
     */
    public void setCommentOnlyPressionalUI(boolean isOnlyPressional){
        setCommentOnlyPartyUI(isOnlyPressional);
    }

    /**
     * Receives true when the only-party tab is tapped and false for the all tab, in normal mode
     * only.
     */
    public interface OnPartySelectedChangeListener {
        void onPartySelectedChange(boolean isSelected);
    }

    public void setOnPartySelectedChangeListener(OnPartySelectedChangeListener onPartySelectedChangeListener) {
        this.onPartySelectedChangeListener = onPartySelectedChangeListener;
    }

    /**
     * Receives true on each tap of the folded tab.
     */
    public interface OnFilterSelectedChangeListener {
        void onFilterSelectedChange(boolean isSelected);
    }

    public void setOnFilterSelectedChangeListener(OnFilterSelectedChangeListener onFilterSelectedChangeListener) {
        this.onFilterSelectedChangeListener = onFilterSelectedChangeListener;
    }

    /**
     * Receives the all/only choice in help mode, in place of the party listener.
     */
    public interface OnPressionalSelectedChangeListener {
        void onPressionalSelectedChange(boolean isSelected);
    }

    public void setOnPressionalSelectedChangeListener(OnPressionalSelectedChangeListener onPressionalSelectedChangeListener) {
        this.onPressionalSelectedChangeListener = onPressionalSelectedChangeListener;
    }

    /**
     * Receives the sort key for the chosen menu entry, such as creation or creationdesc.
     */
    public interface OnOrderbyDidChangeListener{
        void onOrderbyDidChange(String order);
    }

    /**
     * The listener may be left null; menu picks then only change the button label.
     */
    public void setOnOrderbyDidChangeListener(OnOrderbyDidChangeListener onOrderbyDidChangeListener){
        this.onOrderbtDidChangeListener=onOrderbyDidChangeListener;
    }
}
