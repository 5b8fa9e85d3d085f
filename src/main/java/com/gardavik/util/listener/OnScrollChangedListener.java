package com.gardavik.util.listener;

/**
 * 滚动回调
 */
public interface OnScrollChangedListener {
	/**
	 * 水平拖动
	 * @param direction 方向，-1 向左，1 向右
	 * @param delta 本次移动的距离
	 * @param scrollX 移动前的滚动位置
	 */
	public void onHorizontalScrolled(int direction, int delta, int scrollX);

	/**
	 * 垂直滚动
	 * @param top 当前顶部位置
	 */
	public void onVerticalScrolled(int top);

	/**
	 * 垂直滚动取消
	 */
	public void onVerticalScrollCancelled();
}
