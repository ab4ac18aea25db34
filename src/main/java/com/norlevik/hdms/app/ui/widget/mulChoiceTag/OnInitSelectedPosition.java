package com.norlevik.hdms.app.ui.widget.mulChoiceTag;

/**
 * Supplies the starting selection state for each tag position.
 */
public interface OnInitSelectedPosition {
    /**
     * Tells whether the item at the given position should start out selected.
     * @param position item position
     * @return true if the item is initially selected
     */
    boolean isSelectedPosition(int position);
}
