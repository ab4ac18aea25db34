/*
 * Builds one child view per adapter item, and a DataSetObserver rebuilds them whenever the adapter
 * reports a change. Every rebuild clears the selection and seeds it again from
 * OnInitSelectedPosition. Taps go to onTagTapped, which either reports the click or updates the
 * views' selected states together with selectedList. A copy of that list is then handed to the
 * listener.
 */
package com.norlevik.hdms.app.ui.widget.mulChoiceTag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.norlevik.hdms.app.ui.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags made by a ListAdapter, laid out in rows. In single (1) or multiple (2) checked mode a tap
 * selects the tag (its view gets the selected state) and the OnTagSelectListener receives the
 * selected positions; in mode 0 taps only go to the OnTagClickListener. An adapter implementing
 * OnInitSelectedPosition chooses which tags start selected.
 */
public class FlowTagLayout extends FlowLayout {

    /**
     * Only 0 and 1 are tested, so any other value acts as multiple choice.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    private OnTagClickListener onTagClickListener;
    /**
     * Positions in the order they were selected, each at most once; it matches the children's
     * selected flags.
     */
    private final List<Integer> selectedList = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Existing selections are kept: switching to single mode with two tags selected leaves both
     * selected until the next tap.
     */
    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The old adapter is unregistered so its changes no longer rebuild this layout; the new
     * adapter must not be null.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        selectedList.clear();
        // getView gets no view to reuse, so each reload inflates every tag again.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(i, null, this);
            if (adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                view.setSelected(true);
                selectedList.add(i);
            }
            addView(view);
            // Each tag captures its own position and view, so clicks stay correct until the next
            // reload replaces them.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(view, position);
                }
            });
        }
    }

    private void onTagTapped(View view, int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
            if (onTagClickListener != null) {
                onTagClickListener.onItemClick(this, view, position);
            }
            return;
        }
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            // Children are added in adapter order, so child i is position i; tapping the selected
            // tag keeps it selected.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            selectedList.clear();
            selectedList.add(position);
        } else if (view.isSelected()) {
            view.setSelected(false);
            // Integer.valueOf removes the position by value; remove(int) would remove by index
            // instead.
            selectedList.remove(Integer.valueOf(position));
        } else {
            view.setSelected(true);
            selectedList.add(position);
        }
        if (onTagSelectListener != null) {
            // The listener gets a copy, so later taps don't change a list it has kept, and its own
            // changes don't reach selectedList.
            onTagSelectListener.onItemSelect(this, position, new ArrayList<>(selectedList));
        }
    }
}
