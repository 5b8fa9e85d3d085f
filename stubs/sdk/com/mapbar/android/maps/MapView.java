/*
 * Stand-in for the map SDK's com.mapbar.android.maps.MapView; it is not the SDK.
 * A plain ViewGroup: keeps centre, zoom and overlays, draws a plain background and the
 * overlays (no map tiles), hands touches and taps to the overlays (top-most first) and
 * places child views at GeoPoints through MapView.LayoutParams.
 */
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 18;
	private static final int BACKGROUND = Color.rgb(0xEE, 0xEC, 0xE4);

	volatile int mZoom = 10;
	volatile GeoPoint mCenter = new GeoPoint(0, 0);
	private final ArrayList<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private final Projection mProjection = new Projection(this);
	private final int mTouchSlop;
	private float mDownX, mDownY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public Projection getProjection() {
		return mProjection;
	}

	/** 不画缩放按钮 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** 中心或级别变了：重新摆放子视图并重画（可在任意线程调用） */
	void refresh() {
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
				invalidate();
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		Overlay[] overlays = mOverlays.toArray(new Overlay[0]);
		for (Overlay o : overlays) {
			o.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Overlay[] overlays = mOverlays.toArray(new Overlay[0]);
		for (int i = overlays.length - 1; i >= 0; i--) {
			if (overlays[i].onTouchEvent(ev, this)) {
				return true;
			}
		}
		// A touch that no overlay takes only records where a press started and, on release, looks
		// for a tap. Dragging never moves the centre here, unlike the SDK's map view, which pans
		// the map with the finger.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 没有移动就算点击
			if (Math.abs(ev.getX() - mDownX) <= mTouchSlop && Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
				GeoPoint p = mProjection.fromPixels((int) ev.getX(), (int) ev.getY());
				for (int i = overlays.length - 1; i >= 0; i--) {
					if (overlays[i].onTap(p, this)) {
						break;
					}
				}
				invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = 0, y = 0;
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp instanceof LayoutParams && ((LayoutParams) lp).point != null) {
				LayoutParams mlp = (LayoutParams) lp;
				Point p = mProjection.toPixels(mlp.point, null);
				int hg = mlp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int vg = mlp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
				x = hg == Gravity.CENTER_HORIZONTAL ? p.x - w / 2 : hg == Gravity.RIGHT ? p.x - w : p.x;
				y = vg == Gravity.CENTER_VERTICAL ? p.y - h / 2 : vg == Gravity.BOTTOM ? p.y - h : p.y;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	/** 子视图的位置：point点按alignment（Gravity）对齐 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		final GeoPoint point;
		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
