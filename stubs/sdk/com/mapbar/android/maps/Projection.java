/*
 * Stand-in for the map SDK's com.mapbar.android.maps.Projection; it is not the SDK.
 * A plain equirectangular projection around the map's centre: at zoom z the world is
 * 256 * 2^z pixels wide, the same number of pixels per degree on both axes.
 */
package com.mapbar.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, mMapView.mZoom) / 360.0;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mMapView.mCenter;
		double ppd = pixelsPerDegree();
		out.x = (int) Math.round(mMapView.getWidth() / 2.0 + (in.getLongitudeE6() - c.getLongitudeE6()) / 1E6 * ppd);
		out.y = (int) Math.round(mMapView.getHeight() / 2.0 - (in.getLatitudeE6() - c.getLatitudeE6()) / 1E6 * ppd);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mMapView.mCenter;
		double ppd = pixelsPerDegree();
		int lon = c.getLongitudeE6() + (int) Math.round((x - mMapView.getWidth() / 2.0) / ppd * 1E6);
		int lat = c.getLatitudeE6() - (int) Math.round((y - mMapView.getHeight() / 2.0) / ppd * 1E6);
		return new GeoPoint(lat, lon);
	}
}
