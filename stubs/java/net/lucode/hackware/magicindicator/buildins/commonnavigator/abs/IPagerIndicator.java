/* Stand-in for the unserved MagicIndicator library: the mark drawn under the selected tab. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** @param title the selected tab's title view, whose position the mark follows */
    void onPageSelected(View title);
}
