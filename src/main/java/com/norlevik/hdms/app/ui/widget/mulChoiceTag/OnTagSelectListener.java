/*
 * Callback given the layout, a position and the list of selected positions.
 */
package com.norlevik.hdms.app.ui.widget.mulChoiceTag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
