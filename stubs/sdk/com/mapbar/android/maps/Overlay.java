/*
 * Stand-in for the map SDK's com.mapbar.android.maps.Overlay; it is not the SDK.
 * A layer the MapView draws, asks about taps and hands touches to.
 */
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** 点击地图上的点；返回true表示已处理 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}

	/** 以(x, y)为原点画drawable（其bounds相对于该点） */
	protected static void drawAt(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
		if (drawable == null || shadow) {
			return;
		}
		canvas.save();
		canvas.translate(x, y);
		drawable.draw(canvas);
		canvas.restore();
	}
}
