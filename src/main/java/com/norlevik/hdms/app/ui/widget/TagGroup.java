package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Group of text tags laid out in rows. A tap on a tag hands its text to the OnTagClickListener;
 * in delete mode each tag carries a "×" to show that a tap removes it.
 */
public class TagGroup extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener onTagClickListener;
    private boolean deleteMode;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        setTags(getTags());
    }

    public void setTags(List<String> tags) {
        setTags(tags.toArray(new String[0]));
    }

    /** Replaces all tags. */
    public void setTags(String... tags) {
        removeAllViews();
        for (String tag : tags) {
            addView(createTagView(tag));
        }
    }

    public String[] getTags() {
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = (String) getChildAt(i).getTag();
        }
        return tags;
    }

    /**
     * Ends an edit. This group has no tag input (tags come only from setTags), so there is no
     * pending tag to add; the shown tags are already the group's tags.
     */
    public void submitTag() {
    }

    private TextView createTagView(final String tag) {
        float density = getResources().getDisplayMetrics().density;
        TextView textView = new TextView(getContext());
        textView.setTag(tag);
        textView.setText(deleteMode ? tag + "  ×" : tag);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#2B6EB7"));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setStroke((int) density, Color.parseColor("#2B6EB7"));
        background.setColor(Color.WHITE);
        textView.setBackgroundDrawable(background);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
            }
        });
        return textView;
    }
}
