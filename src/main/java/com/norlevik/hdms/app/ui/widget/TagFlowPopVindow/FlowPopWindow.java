/*
 * Builds a full-width popup, made entirely in code, with a scrolling column of filter groups above
 * a fixed confirm bar. The FiltrateBean list passed in is kept by reference and holds the whole
 * selection state. showGroups rebuilds every title and tag from it, and each tap or setSelected
 * call first changes the flags and then rebuilds. Dismissing by an outside touch or back keeps
 * taps already made in the beans but calls no listener; only the confirm bar does.
 */
package com.norlevik.hdms.app.ui.widget.TagFlowPopVindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlevik.hdms.app.ui.widget.FlowLayout;

import java.util.List;

/**
 * Drop-down filter: each FiltrateBean shows as a titled group of tags, one tag selected per group.
 * Taps change the beans' selected flags directly; "确定" closes the window and calls the
 * OnConfirmClickListener, which reads the selection from the same beans. The groups are read
 * again each time the window is shown, so groups added later appear too.
 */
public class FlowPopWindow extends PopupWindow {

    /**
     * Receives no arguments: the listener reads the chosen choices from the FiltrateBean list it
     * passed to the constructor.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    /**
     * Used as the context for every view and to read the display density on each rebuild.
     */
    private final Activity activity;
    /**
     * Stored as given, so changes the caller makes to the list appear at the next rebuild.
     */
    private final List<FiltrateBean> dictList;
    /**
     * The only part that is rebuilt; the scroll view around it and the confirm bar are created
     * once.
     */
    private final LinearLayout groupsLayout;
    private OnConfirmClickListener onConfirmClickListener;

    public FlowPopWindow(Activity activity, List<FiltrateBean> dictList) {
        super(activity);
        this.activity = activity;
        this.dictList = dictList;
        // Sizes below are in dp times this factor; at density 2.0 the 15 dp padding becomes 30 px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(activity);
        groupsLayout = new LinearLayout(activity);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        // The cast truncates: at density 1.5, 15 × 1.5 = 22.5 gives 22 px.
        int padding = (int) (15 * density);
        groupsLayout.setPadding(padding, 0, padding, padding);
        scrollView.addView(groupsLayout);
        content.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        confirm.setBackgroundColor(Color.parseColor("#2B6EB7"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the listener already sees the window
                // closed.
                dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick();
                }
            }
        });
        // Fixed 44 dp height, e.g. 132 px at density 3.
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the back key reach the popup; together with outside-touchable and a
        // background drawable, touches outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent drawable is set because on older Android versions a popup without a
        // background ignores outside touches and back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /** Selects choice index of group group alone, as if tapped. */
    public void setSelected(int group, int index) {
        // A group index past the end is ignored; a negative one throws. An index outside the
        // children selects nothing and clears the group. The group's children list must not be
        // null here.
        if (group < dictList.size()) {
            List<FiltrateBean.Children> children = dictList.get(group).getChildren();
            for (int i = 0; i < children.size(); i++) {
                children.get(i).setSelected(i == index);
            }
            // Rebuilding at once makes an open window show the change; a closed one is rebuilt
            // again on showing anyway.
            showGroups();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Rebuilt before showing so the popup measures its height from the current groups.
        showGroups();
        super.showAsDropDown(anchor);
    }

    private void showGroups() {
        // Old tags and their click listeners are dropped; every rebuild makes new views.
        groupsLayout.removeAllViews();
        float density = activity.getResources().getDisplayMetrics().density;
        for (FiltrateBean bean : dictList) {
            TextView title = new TextView(activity);
            title.setText(bean.getTypeName());
            title.setTextSize(14);
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(0, (int) (15 * density), 0, (int) (10 * density));
            groupsLayout.addView(title);
            // A group with null children still gets its title and an empty row.
            FlowLayout tagsLayout = new FlowLayout(activity, null);
            groupsLayout.addView(tagsLayout);
            if (bean.getChildren() == null) {
                continue;
            }
            for (final FiltrateBean.Children child : bean.getChildren()) {
                // Each tag captures its own group's list, so a tap clears selections only within
                // that group.
                final List<FiltrateBean.Children> group = bean.getChildren();
                TextView tag = new TextView(activity);
                tag.setText(child.getValue());
                tag.setTextSize(13);
                tag.setGravity(Gravity.CENTER);
                tag.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(4 * density);
                // Selected tags get a blue fill and white text; others get a light grey fill and
                // grey text.
                background.setColor(Color.parseColor(child.isSelected() ? "#2B6EB7" : "#F2F2F2"));
                tag.setBackgroundDrawable(background);
                tag.setTextColor(child.isSelected() ? Color.WHITE : Color.parseColor("#666666"));
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compared by identity, so two choices with the same text are still told
                        // apart. With A, B, C and B selected, tapping C leaves only C selected;
                        // tapping B again keeps B selected, so a group cannot be left empty by
                        // taps.
                        for (FiltrateBean.Children other : group) {
                            other.setSelected(other == child);
                        }
                        // The tapped view is discarded along with all others and recreated from
                        // the updated flags.
                        showGroups();
                    }
                });
                tagsLayout.addView(tag);
            }
        }
    }
}
