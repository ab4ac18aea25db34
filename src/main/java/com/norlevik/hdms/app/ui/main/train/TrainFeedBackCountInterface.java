/*
 * Callback through which a fragment reports a count to its hosting activity.
 */
package com.norlevik.hdms.app.ui.main.train;

import com.norlevik.hdms.app.ui.BaseFragment;

public interface TrainFeedBackCountInterface {
    public void feedBack(BaseFragment fragment, int count);
}
