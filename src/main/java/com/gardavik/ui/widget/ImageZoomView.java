/*
 * An ImageView that observes an ImageZoomState, redraws on every notification and draws its
 * drawable scaled around the state's pan point.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * 可缩放、平移的图片控件，按ImageZoomState绘制：
 * 缩放1.0时图片按比例适应控件大小，平移值所指的图片点显示在控件中心
 */
public class ImageZoomView extends ImageView implements Observer {

	private ImageZoomState mState;

	public ImageZoomView(Context context) {
		super(context);
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageZoomState(ImageZoomState state) {
		// Detaching from the previous state stops its notifications from redrawing this view.
		if (mState != null) {
			mState.deleteObserver(this);
		}
		mState = state;
		if (mState != null) {
			mState.addObserver(this);
		}
		invalidate();
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		// Without a state, a drawable, an intrinsic size or a laid-out size, ImageView's own
		// drawing is used.
		if (mState == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
			super.onDraw(canvas);
			return;
		}
		int bw = d.getIntrinsicWidth();
		int bh = d.getIntrinsicHeight();
		// Fit scale times zoom. A 200x100 image in a 400x400 view has fit min(2, 4) = 2. With zoom
		// 1 and both pans 0.5, the translation is 200 - 0.5*200*2 = 0 and 200 - 0.5*100*2 = 100,
		// which centres a 400x200 image.
		float scale = Math.min((float) vw / bw, (float) vh / bh) * mState.getmZoom();
		canvas.save();
		canvas.translate(vw / 2f - mState.getmPanX() * bw * scale, vh / 2f - mState.getmPanY() * bh * scale);
		canvas.scale(scale, scale);
		d.setBounds(0, 0, bw, bh);
		d.draw(canvas);
		canvas.restore();
	}
}
