/* Stand-in for the unserved Android-PickerView library: the settings a builder collects for its picker. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textCancel = "Cancel";
    public String textSubmit = "OK";
    public String textTitle = "";
    public int textColorCancel = Color.GRAY;
    public int textColorConfirm = Color.BLUE;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = Color.WHITE;
    public int bgColorWheel = Color.WHITE;
    public int textSizeTitle = 18;
    public boolean cancelable = true;
    public boolean cyclic;
    public String[] labels = new String[6];
    public int[] selectOptions = new int[3];
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar startDate;
    public Calendar endDate;
}
