/*
 * Draws an ImageView's content clipped to a rounded rectangle the size of the view, with a corner
 * radius that starts at 6dp and can be changed in pixels at runtime.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像）
 */
public class RoundedCornersImage extends ImageView {

	private int mCornerRadius;
	private Path mPath = new Path();
	private RectF mRect = new RectF();

	public RoundedCornersImage(Context context) {
		super(context);
		init();
	}

	public RoundedCornersImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The radius is stored in pixels, so at density 2.0 the default is 12px.
	 */
	private void init() {
		// 默认圆角6dp
		mCornerRadius = (int) (6 * getResources().getDisplayMetrics().density);
	}

	public void setCornerRadius(int radius) {
		mCornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 按圆角矩形裁剪后再画图片
		mRect.set(0, 0, getWidth(), getHeight());
		// The path is rebuilt on every draw from the current width and height, so a resized view
		// needs no extra handling.
		mPath.reset();
		mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
		// save and restore keep the clip limited to the image drawing.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
