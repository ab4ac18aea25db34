package com.norlevik.hdms.app.ui.widget.danmuku.view;

/**
 * For the specified view touch event processing: Only barrage view, ignore prefix picture
 * 
 *
 */
public interface OnDanMuViewTouchListener {
	/**
	 * Handles a touch at the given position
	 * @param x Current X coordinates
	 * @param y Current Y coordinates
	 * @return Whether the touch event was consumed
	 */
	public boolean onTouch(float x, float y);

	/**
	 * Release monitor
	 */
	void release();
}
