/*
 * Callback that receives a Phase so the feedback count can be updated.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

import com.norlevik.hdms.app.model.livestreaming.Phase;

public interface LiveFeedBackCountInterface {

    //反馈计数
    void goAction(Phase phase);

}
