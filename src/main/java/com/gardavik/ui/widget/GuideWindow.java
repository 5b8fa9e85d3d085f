/*
 * Shows a drawable resource as a full-screen overlay image in its own window through
 * WindowManager, stretched with FIT_XY. show adds the image view to the window manager, and
 * dismiss removes it and recycles the bitmap. mIsShown records which of the two ran last, so
 * dismiss does nothing when the image is not shown.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.gardavik.util.DXLogUtil;
import com.gardavik.util.image.ImageUtil;

public class GuideWindow {
	private ImageView dialogView;

	private boolean mIsShown = false;

	private Context mContext;

	private android.view.WindowManager.LayoutParams wLayoutParams;

	private android.view.WindowManager manager;

	private Bitmap mBitmap = null;

	public GuideWindow(Context context, int resoureId) {
		mContext = context;
		manager = (android.view.WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		wLayoutParams = new LayoutParams();
		// TYPE_PHONE is a system window type, so adding it needs the overlay permission; the two
		// flags keep this window from taking key focus.
		wLayoutParams.type = LayoutParams.TYPE_PHONE;
		wLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wLayoutParams.x = 0;
		wLayoutParams.y = 0;
		wLayoutParams.width = LayoutParams.MATCH_PARENT;
		wLayoutParams.height = LayoutParams.MATCH_PARENT;
		dialogView = new ImageView(mContext);
		dialogView.setLayoutParams(new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		dialogView.setScaleType(ScaleType.FIT_XY);
		mBitmap = ImageUtil.readDrawableBitmap(context, resoureId);
		dialogView.setImageBitmap(mBitmap);
	}

	/**
	 * 显示组件
	 */
	public void show() {
		manager.addView(dialogView, wLayoutParams);
		mIsShown = true;
	}

	public void dismiss() {
		try {
			if (mIsShown) {
				manager.removeView(dialogView);
				if (mBitmap != null && !mBitmap.isRecycled()) {
					mBitmap.recycle();
					mBitmap = null;
				}
				mIsShown = false;
			}
		} catch (IllegalArgumentException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	public boolean isShown() {
		return mIsShown;
	}

	public void setOnClickListener(View.OnClickListener wllistener) {
		dialogView.setOnClickListener(wllistener);
	}
}
