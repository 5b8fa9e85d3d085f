/*
 * Callback that receives the clicked view when a menu item is clicked.
 */
package com.gardavik.util.listener;

import android.view.View;

/**
 * 菜单项点击回调
 */
public interface IMenuOnClickItemListener {
	public void onClick(View v);
}
