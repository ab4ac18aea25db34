/*
 * Stand-in for the unserved Android-PickerView library: a dialog at the bottom of the screen with
 * a bar (cancel, title, submit) over a row of wheels (android.widget.NumberPicker). Submit hands
 * the choice to the listener; both buttons close the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    protected LinearLayout mWheels;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
    }

    /** Adds the wheels for the current data to mWheels. */
    protected abstract void buildWheels();

    protected abstract void onSubmit(View v);

    /**
     * The wheels are platform NumberPicker widgets rather than the library's own WheelView, so
     * this stub cannot apply that view's text size or line spacing settings.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the items (with the label after each) on the wheel and selects the given index. */
    protected void fill(NumberPicker wheel, List<?> items, String label, int selected) {
        int size = items == null ? 0 : items.size();
        String[] values = new String[Math.max(1, size)];
        values[0] = "";
        for (int i = 0; i < size; i++) {
            values[i] = items.get(i) + (label == null ? "" : label);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(mOptions.cyclic);
    }

    /**
     * This stub rebuilds the whole layout and a new Dialog on every call, unlike the library,
     * which builds its view once when the picker is made and, when not set as a dialog, attaches
     * it to the activity's root view instead.
     */
    public void show() {
        LinearLayout root = new LinearLayout(mOptions.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(mOptions.context);
        bar.setBackgroundColor(mOptions.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(bar, mOptions.textCancel, mOptions.textColorCancel, 0);
        TextView title = barText(bar, mOptions.textTitle, mOptions.textColorTitle, 1);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(mOptions.textSizeTitle);
        TextView submit = barText(bar, mOptions.textSubmit, mOptions.textColorConfirm, 0);
        root.addView(bar);
        mWheels = new LinearLayout(mOptions.context);
        mWheels.setBackgroundColor(mOptions.bgColorWheel);
        root.addView(mWheels);
        buildWheels();

        mDialog = new Dialog(mOptions.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(mOptions.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        mDialog.show();
    }

    private TextView barText(LinearLayout bar, String text, int color, int weight) {
        TextView view = new TextView(mOptions.context);
        view.setText(text);
        view.setTextColor(color);
        int padding = (int) (15 * mOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
