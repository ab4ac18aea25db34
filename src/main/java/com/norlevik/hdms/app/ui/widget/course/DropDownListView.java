/*
 * A ListView that shows a list of KeyValue entries through a DropDownAdapter. It keeps a reference
 * to the caller's list, so reset() and notifyDataChange() act on the same objects the caller
 * passed in.
 */
package com.norlevik.hdms.app.ui.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.ui.adapter.DropDownAdapter;

import java.util.ArrayList;
import java.util.List;

public class DropDownListView extends ListView {
    private DropDownAdapter mAdapter;

    private List<KeyValue> dataArray = new ArrayList<>();
    private Context mContext;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

    }

    public void setDataArray(List<KeyValue> dataArray) {
        this.dataArray = dataArray;

        // A new adapter is created on every call. notifyDataChange() therefore fails with a null
        // adapter if setDataArray() has never been called.
        mAdapter = new DropDownAdapter(mContext, R.layout.dropdown_item_layout,dataArray);
        this.setAdapter(mAdapter);

        mAdapter.replaceAll(dataArray);
    }

    public List<KeyValue> getDataArray() {
        return dataArray;
    }

    /**
     * Clears only the flags on the entries. Call notifyDataChange() afterwards for the rows to
     * show the change.
     */
    public void reset(){
        for (KeyValue keyValue:dataArray){
            keyValue.setSelect(false);
        }
    }

    public void notifyDataChange(){
        mAdapter.replaceAll(dataArray);
    }
}
