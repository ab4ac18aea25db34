/*
 * Extends JZUserAction with two codes: start-thumbnail click and blank-area click.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.JZPlayer;

public interface JZUserActionStandard extends JZUserAction {
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
}
