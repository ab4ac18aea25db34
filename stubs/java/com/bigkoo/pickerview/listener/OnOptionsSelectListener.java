/* Stand-in for the unserved Android-PickerView library: receives the chosen index of each options wheel. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
