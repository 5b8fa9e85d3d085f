/*
 * Collects what is needed to place a room order: hotel, brand and room, stay dates, room count,
 * guest names, contact details and whether points pay for the room. It is Serializable, so an
 * order in progress can be carried across screens or saved with Java serialization. Dates and room
 * count are strings passed through unchanged; nothing here checks that beginDate comes before
 * endDate or that the number of guests matches the room count.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 订单信息
 */
public class DXOrder implements Serializable {
	/**
	 * Keep this serialVersionUID unchanged so that earlier serialized orders still load.
	 */
	private static final long serialVersionUID = 1612291022842829812L;

	private String hotelID;
	/**
	 * brandID is a primitive int that defaults to 0, while hotelID and roomID are strings that
	 * default to null.
	 */
	private int brandID;
	private String roomID;
	private String beginDate;
	private String endDate;
	private String roomCount; // 房间数
	/**
	 * The guest array is stored and returned as the same reference, so editing it after setting
	 * changes this order.
	 */
	private String[] listCheckInGuest; // 入住人
	private String contactName; // 联系人
	private String contactPhone; // 联系电话
	/**
	 * isPointForRoom marks point redemption for the room, and isSelectPointForRoom marks the
	 * user's confirmation. Both default to false, and setting one never changes the other.
	 */
	private boolean isPointForRoom; // 是否积分兑换房间
	private boolean isSelectPointForRoom; // 用户是否确认积分兑换

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public String[] getListCheckInGuest() {
		return listCheckInGuest;
	}

	public void setListCheckInGuest(String[] listCheckInGuest) {
		this.listCheckInGuest = listCheckInGuest;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public boolean isPointForRoom() {
		return isPointForRoom;
	}

	public void setPointForRoom(boolean isPointForRoom) {
		this.isPointForRoom = isPointForRoom;
	}

	public boolean isSelectPointForRoom() {
		return isSelectPointForRoom;
	}

	public void setSelectPointForRoom(boolean isSelectPointForRoom) {
		this.isSelectPointForRoom = isSelectPointForRoom;
	}
}
