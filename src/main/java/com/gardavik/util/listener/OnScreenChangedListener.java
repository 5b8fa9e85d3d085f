package com.gardavik.util.listener;

/**
 * 屏幕切换回调
 */
public interface OnScreenChangedListener {
	/**
	 * 从一屏切换到另一屏
	 */
	public void onScreenChanged(int fromScreen, int toScreen);

	/**
	 * 滑动后回到原来那一屏
	 */
	public void onScreenResumed(int screen);
}
