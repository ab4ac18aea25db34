/*
 * Callback given the FlowTagLayout, the clicked child view and its position.
 */
package com.norlevik.hdms.app.ui.widget.mulChoiceTag;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
