/*
 * Describes one room for a single date: price, remaining count, an advance-payment flag and the
 * points cost of an exchange with its two tip texts. It is serializable so it can travel inside a
 * serialized order.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 房间(按日期)
 */
public class DXRoom implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string; comparing it with a member's points needs parsing first.
	 */
	private String costPoint; // 兑换所需积分
	/**
	 * Text for the case where points are enough; the next field holds the text for the case where
	 * they are not.
	 */
	private String costPointTips; // 积分兑换提示
	private String costPointTipsNot; // 积分不足提示
	/**
	 * A number kept as a string, so checks such as "none left" must parse it or compare its text.
	 */
	private String count; // 剩余房间数
	private String date; // 入住日期
	private String hotelID;
	private String id;
	private String name;
	/**
	 * Written only through setPayPrior; the class offers no reader for it.
	 */
	private boolean isPayPrior; // 是否需预付
	/**
	 * The price for this date only, kept as text.
	 */
	private String price; // 价格

	public String getCostPoint() {
		return costPoint;
	}
	public void setCostPoint(String costPoint) {
		this.costPoint = costPoint;
	}
	public String getCostPointTips() {
		return costPointTips;
	}
	public void setCostPointTips(String costPointTips) {
		this.costPointTips = costPointTips;
	}
	public String getCostPointTipsNot() {
		return costPointTipsNot;
	}
	public void setCostPointTipsNot(String costPointTipsNot) {
		this.costPointTipsNot = costPointTipsNot;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPayPrior(boolean isPayPrior) {
		this.isPayPrior = isPayPrior;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
