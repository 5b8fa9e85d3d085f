/*
 * Stand-in for the map SDK's com.mapbar.android.maps.ItemizedOverlay; it is not the SDK.
 * A layer of items read through size()/createItem() at populate(); draws each item's marker
 * (or the default one) at its point and finds the item under a tap from the marker bounds.
 */
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable mDefaultMarker;
	private ArrayList<Item> mItems = new ArrayList<Item>();
	private int mLastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** 重新读取全部图层项 */
	protected final void populate() {
		ArrayList<Item> items = new ArrayList<Item>();
		int n = size();
		for (int i = 0; i < n; i++) {
			items.add(createItem(i));
		}
		mItems = items;
	}

	protected void setLastFocusedIndex(int i) {
		mLastFocusedIndex = i;
	}

	public void setFocus(Item item) {
		mLastFocusedIndex = mItems.indexOf(item);
	}

	/** 让drawable的底边中点落在图层项的点上 */
	protected static Drawable boundCenterBottom(Drawable d) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		d.setBounds(-w / 2, -h, w - w / 2, 0);
		return d;
	}

	/** 让drawable的中心落在图层项的点上 */
	protected static Drawable boundCenter(Drawable d) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		d.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return d;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		ArrayList<Item> items = mItems;
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			Point p = projection.toPixels(item.getPoint(), null);
			drawAt(canvas, markerOf(item), p.x, p.y, shadow);
		}
	}

	/** 找出点中的图层项（后画的在上面，先问），交给onTap(int) */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		ArrayList<Item> items = mItems;
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			Drawable marker = markerOf(item);
			if (marker == null) {
				continue;
			}
			Point at = projection.toPixels(item.getPoint(), null);
			Rect bounds = marker.getBounds();
			if (bounds.contains(tap.x - at.x, tap.y - at.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : mDefaultMarker;
	}
}
