/*
 * Shows a vertical list of menu rows inside a CustomPopWindow that drops down from an anchor view
 * over a background dimmed to 0.7 alpha. The rows come from either plain String titles or
 * TTMenuItem models. setTitles or setTitleModels rebuilds the rows, and showAsDropDown opens the
 * popup with this view as its content. A tap on a row label dismisses the popup and reports the
 * row index to the listener, which onClick calls directly, so a listener is needed before any row
 * is tapped.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.List;

public class TTMenuView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mViewLayout;
    /**
     * Holds the popup from the most recent showAsDropDown, which onClick dismisses; it is null
     * until the menu is first shown.
     */
    private CustomPopWindow popWindow;

    /**
     * Chooses which list addItemsLayout reads, titleModels when true and titles when false; each
     * setter sets it before rebuilding.
     */
    private boolean titlesIsModel;
    private List titles;
    private List<TTMenuItem> titleModels;

    private TTMenuOnItemClickListener onItemClickListener;

    public class TTMenuItem {
        private String icon;
        private String title;
    }

    public interface TTMenuOnItemClickListener {
        void onItemClick(int row);
    }

    public TTMenuView(Context context) {
        this(context, null, 0);
    }

    public TTMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.menu_layout, this);
        bindView();
    }

    private void bindView() {
        mViewLayout = (LinearLayout)findViewById(R.id.menu_items_layout);
    }

    public TTMenuView setTitles(List titles) {
        this.titles = titles;
        titlesIsModel = false;
        addItemsLayout(titles);
        return this;
    }

    public TTMenuView setTitleModels(List<TTMenuItem> titleModels) {
        this.titleModels = titleModels;
        titlesIsModel = true;
        addItemsLayout(titleModels);
        return this;
    }

    public TTMenuView setOnItemClickListener(TTMenuOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private void addItemsLayout(List list) {
        // Previous items are removed first, so an empty or null list leaves the menu empty.
        mViewLayout.removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }
        mViewLayout.setOrientation(LinearLayout.VERTICAL);
        if (titlesIsModel) {
            for (int i = 0; i < titleModels.size(); i++) {
                TTMenuItem item = titleModels.get(i);
                // Null models are skipped, but i still counts them, so the reported index is the
                // position in the list, not among the shown rows: for [A, null, C], tapping C
                // reports 2.
                if (item == null) continue;
                // With a null root, inflate returns the inflated layout itself, so the root of
                // menu_item_layout must be a RelativeLayout for this cast.
                RelativeLayout itemLayout = (RelativeLayout)inflate(mContext, R.layout.menu_item_layout, null);
                ImageView iconImageView = (ImageView)itemLayout.findViewById(R.id.menu_item_icon);
                iconImageView.setVisibility(VISIBLE);
                TextView textView = (TextView)itemLayout.findViewById(R.id.menu_item_name_textview);
                textView.setText(item.title);
                // The tag stores the row index plus 100, which onClick subtracts again: row 3 is
                // tagged 103 and reported as 3. Only the label carries the tag and the listener,
                // so taps elsewhere on the row reach no handler here.
                textView.setTag(i + 100);
                textView.setOnClickListener(this);
                mViewLayout.addView(itemLayout);
            }
        } else {
            for (int i = 0; i < titles.size(); i++) {
                // Every element must be a String; any other type throws ClassCastException here.
                String titleString = (String) titles.get(i);
                RelativeLayout itemLayout = (RelativeLayout)inflate(mContext, R.layout.menu_item_layout, null);
                ImageView iconImageView = (ImageView)itemLayout.findViewById(R.id.menu_item_icon);
                iconImageView.setVisibility(GONE);
                TextView textView = (TextView)itemLayout.findViewById(R.id.menu_item_name_textview);
                textView.setText(titleString);
                textView.setTag(i + 100);
                textView.setOnClickListener(this);
                mViewLayout.addView(itemLayout);
            }
        }
    }

    /**
     * Each call builds a fresh popup around this view and replaces popWindow; the two overloads
     * differ only in the offsets from the anchor.
     */
    public TTMenuView showAsDropDown(View anchorView) {
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(anchorView, 0, 0);
        return this;
    }

    public TTMenuView showAsDropDown(View anchorView, int xOff, int yOff) {
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(anchorView, xOff, yOff);
        return this;
    }

    @Override
    public void onClick(View view) {
        if (popWindow != null) {
            popWindow.dissmiss();
        }
        onItemClickListener.onItemClick((Integer) view.getTag() - 100);
    }

}
