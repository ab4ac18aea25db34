package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.norlevik.hdms.app.R;

/**
 * EditText with a clear button at its right end: the button shows while the field has focus and
 * text, and a tap on it empties the field.
 */
public class CancelEditText extends EditText {

    private Drawable cancelDrawable;
    private boolean okCancelEnable = true;

    public CancelEditText(Context context) {
        this(context, null);
    }

    public CancelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CancelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cancelDrawable = getResources().getDrawable(R.drawable.icon_edittext_cancel);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        cancelDrawable.setBounds(0, 0, size, size);
        updateCancelDrawable();
    }

    /** Removes the clear button now; it comes back with the next edit unless disabled too. */
    public void hideOkCancelDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
    }

    /** false keeps the clear button away for good. */
    public void setOkCancelEnable(boolean enable) {
        okCancelEnable = enable;
        updateCancelDrawable();
    }

    private void updateCancelDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = okCancelEnable && hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? cancelDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateCancelDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == cancelDrawable
                && event.getX() > getWidth() - getPaddingRight() - cancelDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor may set text before cancelDrawable exists
        if (cancelDrawable != null) {
            updateCancelDrawable();
        }
    }
}
