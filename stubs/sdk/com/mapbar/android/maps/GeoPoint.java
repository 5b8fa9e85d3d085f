/*
 * Stand-in for the map SDK's com.mapbar.android.maps.GeoPoint; it is not the SDK.
 * A point in microdegrees (degrees * 1E6).
 */
package com.mapbar.android.maps;

public class GeoPoint {

	private final int mLatitudeE6;
	private final int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
