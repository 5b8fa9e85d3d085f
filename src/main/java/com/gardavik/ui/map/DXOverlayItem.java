/*
 * Map item for one hotel. The title is the hotel name, the snippet is either the given text or the
 * priceLine result, and the room type is kept for colouring its tip.
 */
package com.gardavik.ui.map;

import android.content.Context;
import android.text.TextUtils;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.OverlayItem;

/**
 * 地图上的一个酒店：标题是酒店名，说明（没有给出时）是“品牌  ¥最低价起”，并记下房态
 */
public class DXOverlayItem extends OverlayItem {

	/** 房态：1有房，2房间紧张，3无房 */
	private final int mRoomType;

	public DXOverlayItem(Context context, GeoPoint point, String brandName, String hotelName,
			String snippet, int price, int roomType) {
		// An empty or null snippet is replaced by the brand and price line.
		super(point, hotelName, TextUtils.isEmpty(snippet) ? priceLine(brandName, price) : snippet);
		mRoomType = roomType;
	}

	public int getRoomType() {
		return mRoomType;
	}

	private static String priceLine(String brandName, int price) {
		String line = brandName == null ? "" : brandName;
		// A price of zero or less is omitted. Brand "A" with price 199 gives "A  ¥199起"; a null
		// brand with 199 gives "¥199起" after trimming; a null brand with 0 gives "".
		if (price > 0) {
			line += "  ¥" + price + "起";
		}
		return line.trim();
	}
}
