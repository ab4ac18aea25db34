/* Stand-in for the unserved android-styled-dialogs 2.x library: receives a SimpleDialogFragment's button clicks with its request code. */
package com.avast.android.dialogs.iface;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);

    void onNeutralButtonClicked(int requestCode);
}
