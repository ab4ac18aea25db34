package com.norlevik.hdms.app.ui.widget.danmuku.view;

import com.norlevik.hdms.app.ui.widget.danmuku.model.DanMuModel;

/**
 * Touch event callback to the barrage view, not a floating layer
 * 
 *
 */
public interface OnDanMuTouchCallBackListener {
	/**
	 * Called with the barrage that was tapped
	 * @param model the tapped barrage
	 */
	void callBack(DanMuModel model);
}
