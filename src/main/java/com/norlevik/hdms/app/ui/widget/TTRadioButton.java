/*
 * Extends RadioButton with one untyped field that callers set and read through setObject and
 * getObject, so each button can carry its own value; the field is null until it is set.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TTRadioButton extends RadioButton {

    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public TTRadioButton(Context context) {
        super(context);
    }

    public TTRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
