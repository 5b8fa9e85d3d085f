/*
 * Launcher screen that checks free internal storage, then either shows a warning toast and closes,
 * or adds a home-screen shortcut and opens the loading screen.
 */
package com.gardavik.dxversion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardavik.dxversion.R;
import com.gardavik.receiver.SDcardMonitor;
import com.gardavik.ui.LoadingActivity;
import com.gardavik.util.DXUtils;

public class NineGridHome extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);

		// 可用内部存储不足8MB时提示并退出
		if (SDcardMonitor.getAvailableInternalMemorySize() < 8 * 1024 * 1024) {
			DXUtils.showToast(getApplicationContext(), R.string.warning_device_memory_full);
			finish();
		} else {
			//桌面添加应用快捷方式
			DXUtils.createShortcut(this);
			//启动加载界面
			startLibUI();
		}
	}

	/**
	 * 启动加载界面
	 */
	private void startLibUI() {
		Intent i = new Intent(this, LoadingActivity.class);
		startActivity(i);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on every stop keeps this screen from staying behind the loading screen once it
		// is covered.
		finish();
	}

}
