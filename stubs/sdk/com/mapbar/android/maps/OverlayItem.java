/*
 * Stand-in for the map SDK's com.mapbar.android.maps.OverlayItem; it is not the SDK.
 * A point on the map with a title, a snippet and an optional marker of its own.
 */
package com.mapbar.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {

	private final GeoPoint mPoint;
	private final String mTitle;
	private final String mSnippet;
	private Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	/** 标记图片；没有单独设置时为null（由图层用默认标记），状态不区分 */
	public Drawable getMarker(int stateBitset) {
		return mMarker;
	}
}
