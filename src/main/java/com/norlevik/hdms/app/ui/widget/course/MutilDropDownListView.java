/*
 * A two-column picker made of two ListViews inflated from one layout, each backed by its own
 * DropDownAdapter over a caller-supplied KeyValue list. Row taps on either side are forwarded to
 * optional listeners that the caller sets at any time. The caller owns the selection logic: it
 * sets select flags on the entries, then calls the reset and notify methods for each side. The
 * getters then return the first selected entry on each side.
 */
package com.norlevik.hdms.app.ui.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.ui.adapter.DropDownAdapter;

import java.util.ArrayList;
import java.util.List;

public class MutilDropDownListView extends LinearLayout {

    private DropDownAdapter mLeftAdapter;

    private ListView mutilDropdownLeftLv;
    private ListView mutilDropdownRightLv;
    private List<KeyValue> leftDataArray = new ArrayList<>();
    private List<KeyValue> rightDataArray = new ArrayList<>();

    private DropDownAdapter mRightAdapter;
    private Context mContext;

    private AdapterView.OnItemClickListener onLeftItemClickListener;
    private AdapterView.OnItemClickListener onRightItemClickListener;

    public MutilDropDownListView(Context context) {
        this(context, null);
    }

    public MutilDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutilDropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Inflates straight into this LinearLayout, so bindView() can find the two lists among its
        // own children immediately afterwards.
        View.inflate(context, R.layout.mutil_dropdown_layout, this);
        bindView();

        // These handlers read the listener field on each tap, so a listener set or replaced later
        // takes effect without re-registering. With no listener set, a tap does nothing and no
        // flag changes.
        mutilDropdownRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onRightItemClickListener != null){
                    onRightItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        mutilDropdownLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onLeftItemClickListener != null){
                    onLeftItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }


    private void bindView() {
        mutilDropdownLeftLv = (ListView) findViewById(R.id.mutil_dropdown_left_lv);
        mutilDropdownRightLv = (ListView) findViewById(R.id.mutil_dropdown_right_lv);
    }

    public void setDataArray(List<KeyValue> dataArray) {

        // Stores the caller's list itself, not a copy, so leftReset() and getLeftKeyValue() see
        // changes the caller makes to it.
        this.leftDataArray = dataArray;

        mLeftAdapter = new DropDownAdapter(mContext, R.layout.dropdown_item_layout,dataArray);
        // Only the left adapter gets setHidenGou(true). The right column keeps the adapter's
        // default row appearance.
        mLeftAdapter.setHidenGou(true);
        mutilDropdownLeftLv.setAdapter(mLeftAdapter);

        mLeftAdapter.replaceAll(dataArray);
    }

    public void setRightDataArray(List<KeyValue> rightDataArray){
        this.rightDataArray = rightDataArray;

        // As on the left side, a new adapter is made on every call. rightNotifyDataChange()
        // therefore fails if this has never been called.
        mRightAdapter = new DropDownAdapter(mContext, R.layout.dropdown_item_layout,rightDataArray);
        mutilDropdownRightLv.setAdapter(mRightAdapter);

        mRightAdapter.replaceAll(rightDataArray);
    }

    public void setOnLeftItemClickListener(AdapterView.OnItemClickListener onLeftItemClickListener) {
        this.onLeftItemClickListener = onLeftItemClickListener;
    }

    public void setOnRightItemClickListener(AdapterView.OnItemClickListener onRightItemClickListener) {
        this.onRightItemClickListener = onRightItemClickListener;
    }

    /**
     * Clears the flags without redrawing. Follow it with leftNotifyDataChange() so the rows
     * update.
     */
    public void leftReset(){
        for (KeyValue keyValue:leftDataArray){
            keyValue.setSelect(false);
        }
    }

    /**
     * Needs setDataArray() first, because mLeftAdapter is null until then.
     */
    public void leftNotifyDataChange(){
        mLeftAdapter.replaceAll(leftDataArray);
    }

    public void rightReset(){
        for (KeyValue keyValue:rightDataArray){
            keyValue.setSelect(false);
        }
    }
    public void rightNotifyDataChange(){
        mRightAdapter.replaceAll(rightDataArray);
    }

    public List<KeyValue> getRightDataArray(){
        return rightDataArray;
    }

    /**
     * Returns the first flagged entry in list order, or null if none is flagged. Nothing here
     * stops several entries from being flagged at once.
     */
    public KeyValue getLeftKeyValue(){
        for (KeyValue keyValue:leftDataArray){
            if (keyValue.isSelect()){
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Same scan as getLeftKeyValue() over the right list. For example, with flags false, true,
     * true it returns the second entry.
     */
    public KeyValue getRightKeyValue(){
        for (KeyValue keyValue:rightDataArray){
            if (keyValue.isSelect()){
                return keyValue;
            }
        }
        return null;
    }
}
