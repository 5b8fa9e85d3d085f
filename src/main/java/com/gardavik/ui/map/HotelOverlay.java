/*
 * Draws one hotel's marker icon at its map point, choosing the drawable from the room type and
 * centring it on the point.
 */
package com.gardavik.ui.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.gardavik.dxversion.R;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Overlay;

/**
 * 一个酒店的地图标记，颜色表示房态：蓝色有房，黄色房间紧张，灰色无房。
 * 标记的中心在酒店的点上（和点击用的OverItemT一致）。
 */
public class HotelOverlay extends Overlay {

	private final GeoPoint mPoint;
	private final Drawable mMarker;

	public HotelOverlay(Context context, GeoPoint point, String brandName, int roomType) {
		mPoint = point;
		int res;
		// Any room type other than 1 or 2, including 3 and unknown values, gets the grey icon.
		if (roomType == 1) {
			res = R.drawable.map_bule_logo;
		} else if (roomType == 2) {
			res = R.drawable.map_bule_yellow;
		} else {
			res = R.drawable.map_bule_grap;
		}
		mMarker = context.getResources().getDrawable(res);
		int w = mMarker.getIntrinsicWidth();
		int h = mMarker.getIntrinsicHeight();
		// Centres the icon on the point. For w=31 and h=20 the bounds are left -15, right 16, top
		// -10, bottom 10; using w - w/2 keeps odd sizes at their full width.
		mMarker.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The pixel position is recomputed on each draw, so the marker follows panning and
		// zooming.
		Point p = mapView.getProjection().toPixels(mPoint, null);
		drawAt(canvas, mMarker, p.x, p.y, shadow);
	}
}
