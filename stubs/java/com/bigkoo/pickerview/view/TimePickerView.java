/*
 * Stand-in for the unserved Android-PickerView library: wheels for the shown parts of a date and
 * time (year, month, day, hour, minute, second), starting at now. Submit reports the date, kept
 * inside the range the builder set.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final int[] mMin = new int[6];
    private final Calendar mCalendar = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void buildWheels() {
        clamp(mCalendar);
        int startYear = mOptions.startDate != null ? mOptions.startDate.get(Calendar.YEAR) : 1900;
        int endYear = mOptions.endDate != null ? mOptions.endDate.get(Calendar.YEAR) : 2100;
        // Only the year wheel follows the builder's start and end dates; months, days and times
        // always offer their full range, and a date outside the range is clamped only on submit,
        // whereas the library narrows the month and day wheels in the first and last year.
        int[] max = {endYear, 12, 31, 23, 59, 59};
        mMin[0] = startYear;
        mMin[1] = 1;
        mMin[2] = 1;
        NumberPicker.OnValueChangeListener dayFixer = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fixDays();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (!mOptions.type[i]) {
                continue;
            }
            mWheels[i] = addWheel();
            fill(mWheels[i], range(mMin[i], max[i]), mOptions.labels[i], value(i) - mMin[i]);
            if (i < 2) {
                mWheels[i].setOnValueChangedListener(dayFixer);
            }
        }
        fixDays();
    }

    private int value(int i) {
        return mCalendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private static List<String> range(int from, int to) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return values;
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void fixDays() {
        if (mWheels[2] == null) {
            return;
        }
        Calendar month = selected();
        month.set(Calendar.DAY_OF_MONTH, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(mWheels[2], range(1, days), mOptions.labels[2], mWheels[2].getValue());
    }

    private Calendar selected() {
        Calendar calendar = (Calendar) mCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null && i != 2) {
                calendar.set(FIELDS[i], mWheels[i].getValue() + mMin[i] - (i == 1 ? 1 : 0));
            }
        }
        int day = mWheels[2] != null ? mWheels[2].getValue() + 1 : mCalendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    private void clamp(Calendar calendar) {
        if (mOptions.startDate != null && calendar.before(mOptions.startDate)) {
            calendar.setTimeInMillis(mOptions.startDate.getTimeInMillis());
        }
        if (mOptions.endDate != null && calendar.after(mOptions.endDate)) {
            calendar.setTimeInMillis(mOptions.endDate.getTimeInMillis());
        }
    }

    @Override
    protected void onSubmit(View v) {
        Calendar calendar = selected();
        clamp(calendar);
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
