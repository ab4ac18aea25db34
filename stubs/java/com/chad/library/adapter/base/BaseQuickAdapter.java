/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter over a list it shares
 * with the caller; convert binds each row. expand inserts an expandable item's sub-items after it
 * (with those that are themselves expanded opened too), collapse removes them again.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private final int mLayoutResId;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    public int expand(int position) {
        return expand(position, false);
    }

    /**
     * The animate argument is ignored in this stub, which always reports the change as an inserted
     * range of rows; the library, when animate is false, refreshes the whole list instead.
     */
    public int expandAll(int position, boolean animate) {
        return expand(position, true);
    }

    @SuppressWarnings("unchecked")
    private int expand(int position, boolean all) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        int count = 0;
        if (!expandable.isExpanded() && expandable.getSubItems() != null) {
            List<T> rows = new ArrayList<>();
            addRows(expandable, rows, all);
            mData.addAll(position + 1, rows);
            count = rows.size();
            notifyItemRangeInserted(position + 1, count);
        }
        expandable.setExpanded(true);
        notifyItemChanged(position);
        return count;
    }

    @SuppressWarnings("unchecked")
    private void addRows(AbstractExpandableItem<?> parent, List<T> rows, boolean all) {
        for (Object sub : parent.getSubItems()) {
            rows.add((T) sub);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).getSubItems() != null) {
                AbstractExpandableItem<?> child = (AbstractExpandableItem<?>) sub;
                if (all) {
                    child.setExpanded(true);
                }
                if (child.isExpanded()) {
                    addRows(child, rows, all);
                }
            }
        }
    }

    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<?>) item).isExpanded()) {
            return 0;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        List<T> rows = new ArrayList<>();
        if (expandable.getSubItems() != null) {
            addRows(expandable, rows, false);
        }
        int count = rows.size();
        for (int i = 0; i < count; i++) {
            mData.remove(position + 1);
        }
        expandable.setExpanded(false);
        notifyItemRangeRemoved(position + 1, count);
        notifyItemChanged(position);
        return count;
    }
}
