/*
 * Groups the member's favorite hotels and the hotels they have stayed at as two separate lists of
 * DXHotelBaseInfo. Both are stored by reference and return null until their setters run.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 我的酒店
 */
public class DXMyHotels {
	private ArrayList<DXHotelBaseInfo> myFavoriteHotelList; // 收藏的酒店
	private ArrayList<DXHotelBaseInfo> myHistoryHotelList; // 住过的酒店

	public ArrayList<DXHotelBaseInfo> getMyFavoriteHotelList() {
		return myFavoriteHotelList;
	}

	public void setMyFavoriteHotelList(ArrayList<DXHotelBaseInfo> myFavoriteHotelList) {
		this.myFavoriteHotelList = myFavoriteHotelList;
	}

	public ArrayList<DXHotelBaseInfo> getMyHistoryHotelList() {
		return myHistoryHotelList;
	}

	public void setMyHistoryHotelList(ArrayList<DXHotelBaseInfo> myHistoryHotelList) {
		this.myHistoryHotelList = myHistoryHotelList;
	}
}
