/*
 * Stand-in for the unserved Android-PickerView library: up to three option wheels, either linked
 * (setPicker: each wheel lists the sub-list of the item chosen on the wheel before) or independent
 * (setNPicker). Submit reports the chosen indexes.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private boolean mLinked;
    private List<T> mItems1;
    private List<?> mItems2;
    private List<?> mItems3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mLinked = true;
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mLinked = false;
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
    }

    @Override
    protected void buildWheels() {
        mWheel1 = addWheel();
        mWheel2 = mItems2 == null ? null : addWheel();
        mWheel3 = mItems3 == null ? null : addWheel();
        fill(mWheel1, mItems1, mOptions.labels[0], mOptions.selectOptions[0]);
        if (!mLinked) {
            if (mWheel2 != null) {
                fill(mWheel2, mItems2, mOptions.labels[1], mOptions.selectOptions[1]);
            }
            if (mWheel3 != null) {
                fill(mWheel3, mItems3, mOptions.labels[2], mOptions.selectOptions[2]);
            }
            return;
        }
        refreshLinked(mOptions.selectOptions[1], mOptions.selectOptions[2]);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshLinked(picker == mWheel1 ? 0 : mWheel2.getValue(), 0);
            }
        };
        mWheel1.setOnValueChangedListener(listener);
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener(listener);
        }
    }

    private void refreshLinked(int selected2, int selected3) {
        List<?> sub2 = sub(mItems2, mWheel1.getValue());
        if (mWheel2 != null) {
            fill(mWheel2, sub2, mOptions.labels[1], selected2);
        }
        if (mWheel3 != null) {
            fill(mWheel3, sub(sub(mItems3, mWheel1.getValue()), mWheel2.getValue()), mOptions.labels[2], selected3);
        }
    }

    private static List<?> sub(List<?> lists, int index) {
        return lists == null || index >= lists.size() ? null : (List<?>) lists.get(index);
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                    mWheel2 == null ? 0 : mWheel2.getValue(), mWheel3 == null ? 0 : mWheel3.getValue(), v);
        }
    }
}
