/*
 * Stand-in for the map SDK's com.mapbar.android.maps.MapController; it is not the SDK.
 * Sets the map's centre and zoom (from any thread; the view redraws on its own thread).
 */
package com.mapbar.android.maps;

public class MapController {

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	/** 级别限制在MapView.MIN_ZOOM到MAX_ZOOM之间，返回设置后的级别 */
	public int setZoom(int zoomLevel) {
		mMapView.mZoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoomLevel));
		mMapView.refresh();
		return mMapView.mZoom;
	}

	public void setCenter(GeoPoint point) {
		mMapView.mCenter = point;
		mMapView.refresh();
	}

	/** 没有动画，直接移到该点 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
