/*
 * Shows a single app-wide message dialog as a full-screen overlay view added straight to
 * WindowManager instead of an android Dialog. getInstance builds it on the first call and keeps it
 * in a static field, so that call's context is used for its whole lifetime and later contexts are
 * ignored. Callers set the title, message and buttons, then call show. dismiss removes the view
 * and hides both buttons, so each use must set its buttons again, while the title and message keep
 * their old text and visibility.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;

public class MDialog {

	private View dialogView;

	private TextView title;

	private TextView message;

	private Button negativeButton;

	private Button positiveButton;

	private static MDialog dialog;

	private android.view.WindowManager.LayoutParams wLayoutParams;

	private android.view.WindowManager manager;

	private Context mContext;

	private boolean isMessageDialogDismiss = true;
	
	private boolean isVisible=false;

	private MDialog(Context context) {
		mContext = context;
		manager = (android.view.WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// The params object comes from the application and is changed in place, so anything else
		// using getMywmParams sees these values.
		wLayoutParams = ((DXCacheApplication) mContext.getApplicationContext()).getMywmParams();
		wLayoutParams.type = LayoutParams.TYPE_PHONE;
		wLayoutParams.format = 1;
		wLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wLayoutParams.gravity = Gravity.CENTER;
		wLayoutParams.x = 0;
		wLayoutParams.y = 0;
		wLayoutParams.width = LayoutParams.MATCH_PARENT;
		wLayoutParams.height = LayoutParams.MATCH_PARENT;
		initView();
	}

	private void initView() {
		// Inflated with no parent, so the root's own layout attributes are not applied; the window
		// params set its size when it is added.
		dialogView = LayoutInflater.from(mContext).inflate(R.layout.mdialog, null);
		title = (TextView) dialogView.findViewById(R.id.mdialog_title);
		message = (TextView) dialogView.findViewById(R.id.mdialog_message);
		positiveButton = (Button) dialogView.findViewById(R.id.mdialog_positive_button);
		negativeButton = (Button) dialogView.findViewById(R.id.mdialog_negative_button);
	}

	public static MDialog getInstance(Context context) {
		if (dialog == null) {
			dialog = new MDialog(context);
		}
		return dialog;
	}

	public void setTitle(String str) {
		title.setText(str);
		title.setVisibility(View.VISIBLE);
	}

	public void setTitleTextSize(float size) {
	}

	public void setMessage(String str) {
		message.setText(str);
		message.setVisibility(View.VISIBLE);
	}

	public void setMessageTextSize(float size) {
	}

	public void setPositiveButton(int textId, View.OnClickListener listener) {
		positiveButton.setText(textId);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(listener);
	}

	public void setPositiveButton(String str, View.OnClickListener listener) {
		positiveButton.setText(str);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener) {
		negativeButton.setText(textId);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(listener);

	}

	public void setNegativeButton(String str, View.OnClickListener listener) {
		negativeButton.setText(str);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(listener);
	}

	public void show() {
		isVisible=true;
		manager.addView(dialogView, wLayoutParams);
	}

	public void dismiss() {
		try {
			// The flag and buttons are reset before removeView, so they are cleared even when the
			// view was not attached and the exception is swallowed.
			isVisible=false;
			positiveButton.setVisibility(View.GONE);
			negativeButton.setVisibility(View.GONE);
			manager.removeView(dialogView);
		} catch (IllegalArgumentException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public boolean isMessageDialogDismiss() {
		return isMessageDialogDismiss;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Only stores the flag; nothing in this class reads it.
	 */
	public void setMessageDialogDismiss(boolean isMessageDialogDismiss) {
		this.isMessageDialogDismiss = isMessageDialogDismiss;
	}
	
}
