/*
 * Holds one page of hotel search results: the hotels, paging counters, a city, possible sort modes
 * and any matched addresses. Only the hotel array, total and page count can be read back; the
 * other fields are write-only here. It is serializable so a result page can be passed whole.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店列表
 */
public class DXSubHotelList implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<DXSearchAddress> addressList; // 搜索到的地址
	private DXArrange[] arrangeList; // 排序方式
	private DXCity city;
	private DXSubHotel[] hotelList; // 酒店
	/**
	 * Index, size and total are stored as given. The class does not check them against the length
	 * of hotelList.
	 */
	private int index;
	private int size;
	private int total;
	/**
	 * Not derived from total and size here; getTotalPageCount returns whatever the setter last
	 * received, or 0 if it was never set.
	 */
	private int totalPageCount; // 总页数

	public void setAddressList(ArrayList<DXSearchAddress> addressList) {
		this.addressList = addressList;
	}
	public void setArrangeList(DXArrange[] arrangeList) {
		this.arrangeList = arrangeList;
	}
	public void setCity(DXCity city) {
		this.city = city;
	}
	/**
	 * Returns the stored array itself, so changes by a caller are seen by every holder of this
	 * object.
	 */
	public DXSubHotel[] getHotelList() {
		return hotelList;
	}
	public void setHotelList(DXSubHotel[] hotelList) {
		this.hotelList = hotelList;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getTotalPageCount() {
		return totalPageCount;
	}
	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}
}
