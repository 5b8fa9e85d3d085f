package com.gardavik.util.string;

import android.view.View;

/**
 * 文本中关键字链接的点击回调
 */
public interface ILinkOnClickListener {
	/**
	 * @param widget 被点击的控件
	 * @param tag 被点击的关键字
	 */
	public void onLinkClick(View widget, String tag);
}
