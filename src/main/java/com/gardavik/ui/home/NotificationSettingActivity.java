/*
 * Shows a single checkbox bound to the notification preference. onCreate loads the box's state
 * from pref, and each toggle writes the new value straight back, so there is no save step and the
 * next button is hidden.
 */
package com.gardavik.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gardavik.dxversion.R;
import com.gardavik.ui.DXActivity;

/**
 * 个人设置
 */
public class NotificationSettingActivity extends DXActivity {
	private CheckBox mCheckBox = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getResources().getString(R.string.btn_personal_setting));
		setBackBtnText(getResources().getString(R.string.btn_back));
		hideNextBtn();
		mCheckBox = (CheckBox) findViewById(R.id.checkbox);
		mCheckBox.setChecked(pref.getNotificationSetting());
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Written on every change, so leaving through back() keeps whatever state the box
				// was in.
				pref.setNotificationSetting(isChecked);
			}
		});
	}
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.notification_setting, null);
	}

}
