package com.norlevik.hdms.app.ui.widget.danmuku.view;

/**
 * displays a floating view callback
 * 
 *
 */
public interface OnDanMuParentViewTouchCallBackListener {

	/**
	 * the barrage layer to listen for touch and prompt to cancel broadcast
	 */
	void callBack();
	/**
	 * hides the control panel on touch
	 */
	void hideControlPanel();

	/**
	 * Releases what this listener holds.
	 */
	void release();

}
