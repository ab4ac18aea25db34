/*
 * A LinearLayout that carries one arbitrary object alongside the view, readable through the public
 * field or the getter and setter, so code handling the view can recover the data bound to it. All
 * four constructors pass straight through to LinearLayout.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DiscoveryLinearLayout extends LinearLayout {

    public Object object;

    public DiscoveryLinearLayout(Context context) {
        super(context);
    }

    public DiscoveryLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoveryLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiscoveryLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
