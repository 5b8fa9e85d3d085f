/*
 * Carries one hotel's data for booking: identity and address, coordinates, room availability and
 * price range, contact numbers, payment and confirmation options, discounted room offers and
 * notification texts. It stands alone rather than extending another model class, and is
 * Serializable for Java object streams. Values arrive through setters or through the lazy add
 * methods for images and offers. Getters return the stored objects directly. getRoomType is the
 * one method that derives a value, turning the stored room status into a display type.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DXSubHotel implements Serializable {
	/**
	 * Stream version that Java serialization checks when reading saved hotels back.
	 */
	private static final long serialVersionUID = -2918363236464305474L;

	// 基本信息
	private String id;
	private String name;
	private String address;
	private Brand brand;
	private String pointer;
	private String globalPhone;
	/**
	 * Primitive flags default to false, so an option that was never set reads as off.
	 */
	private boolean isPhoneReservation; // 电话订房

	// 经纬度
	private double longitude;
	/**
	 * Doubles default to 0.0 when never set, so coordinates of 0,0 cannot be told apart from
	 * missing ones here.
	 */
	private double latitude;

	private String image;
	private String description;
	private String distance;

	private boolean isHotelGoodsList;

	// 房间相关
	private int roomStatus; // 0：无房 1:有房 2:紧张
	/**
	 * Prices are held as doubles, with no check that the minimum stays at or below the maximum.
	 */
	private double roomMinPrice;
	private double roomMaxPrice;
	/**
	 * 预约入住时间
	 * */
	private ArrayList<DXBookPopMsg> bookPopMsgsList;
	/**
	 * Returns the list passed to setBookPopMsgsList, or null if none was set.
	 */
	public ArrayList<DXBookPopMsg> getBookPopMsgsList() {
		return bookPopMsgsList;
	}
	public void setBookPopMsgsList(ArrayList<DXBookPopMsg> bookPopMsgsList) {
		this.bookPopMsgsList = bookPopMsgsList;
	}
	/**
	 * 预订数量限制
	 * */
	private String roomNumLimit;
	/**
	 * 短信内容
	 * */
	private String smsContent;
	/**
	 * Arrays set here are stored and returned by reference, not copied.
	 */
	private DXSupplies[] supplies;
	/** 特惠房间数组 */
	private ArrayList<DXQPlus> qPlusList;

	private String businessName;

	public double getRoomMinPrice() {
		return roomMinPrice;
	}

	public void setRoomMinPrice(double roomMinPrice) {
		this.roomMinPrice = roomMinPrice;
	}

	public double getRoomMaxPrice() {
		return roomMaxPrice;
	}

	public void setRoomMaxPrice(double roomMaxPrice) {
		this.roomMaxPrice = roomMaxPrice;
	}

	/**
	 * The array brackets sit after the name, but the type is still DXPaymentMode[].
	 */
	private DXPaymentMode paymentMode[];

	private String interfaceString[];
	
	public String[] getInterfaceString() {
		return interfaceString;
	}

	public void setInterfaceString(String[] interfaceString) {
		this.interfaceString = interfaceString;
	}

	// 图片相关
	private ArrayList<DXImage> imageList;

	// 表单处理
	private boolean isSMSConfirm; // 短信确认
	private boolean isEmailConfirm; // 确认邮件

	private String earlyArrivalTime; // 最早到店时间
	private String lateArrivalTime; // 最晚到店时间

	private boolean isComment; // 是否有过评论

	/**
	 * Online reservation, online pay and the QPlus flag are independent booleans; nothing here
	 * keeps them consistent with paymentMode or qPlusList.
	 */
	private boolean isOnlineReservation; // 在线预订
	private boolean isOnlinePay; // 在线支付
	private boolean isQPlus;

	/**
	 * A two-dimensional text array whose row and column layout is set by whoever fills it.
	 */
	private String[][] listPhone;
	/**
	 * Starts at -1 rather than Java's default 0. It is independent of the brand field, so setting
	 * one does not update the other.
	 */
	private int brandID = -1;
	/**
	 * Each element is a map keyed by room object, so lookups in it depend on DXRoom's equals and
	 * hashCode.
	 */
	private ArrayList<HashMap<DXRoom, String>> listRoom;
	private String merchantID;
	private String cityID;
	private String districtID;
	private String favoriteStatus;

	private String notifCode;
	private String notifInfo;
	private String notifTitle;
	private String notifButtonText;
	/**
	 * Plain int values, 0 until set, with no range enforced.
	 */
	private int operation;
	private int version;
	private int userPoint;

	/**
	 * Returns brand whether or not it is null, so callers get null when no brand was set.
	 */
	public Brand getBrand() {
		if (brand != null) {
			return brand;
		}
		return null;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	/**
	 * Returns the offer list, which is null until addQPlusList first runs, since there is no
	 * setter.
	 */
	public ArrayList<DXQPlus> getqPlusList() {
		if (qPlusList != null) {
			return qPlusList;
		}
		return qPlusList;
	}

	/**
	 * The first call creates the list; each later call appends, with no check for duplicates.
	 */
	public void addQPlusList(DXQPlus qPlusItem) {
		if (qPlusList == null)
			qPlusList = new ArrayList<DXQPlus>();
		qPlusList.add(qPlusItem);
	}

	public ArrayList<DXImage> getImageList() {
		return imageList;
	}

	/**
	 * Builds imageList on first use, then appends each image in call order.
	 */
	public void addImage(DXImage image) {
		if (imageList == null) {
			imageList = new ArrayList<DXImage>();
		}
		imageList.add(image);
	}

	public String getSmsContent() {
		return smsContent;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

	public String getRoomNumLimit() {
		return roomNumLimit;
	}

	public void setRoomNumLimit(String roomNumLimit) {
		this.roomNumLimit = roomNumLimit;
	}

	public boolean isComment() {
		return isComment;
	}

	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	public boolean isEmailConfirm() {
		return isEmailConfirm;
	}

	public void setEmailConfirm(boolean isEmailConfirm) {
		this.isEmailConfirm = isEmailConfirm;
	}

	public boolean isSMSConfirm() {
		return isSMSConfirm;
	}

	public void setSMSConfirm(boolean isSMSConfirm) {
		this.isSMSConfirm = isSMSConfirm;
	}

	public String getLateArrivalTime() {
		return lateArrivalTime;
	}

	public void setLateArrivalTime(String lateArrivalTime) {
		this.lateArrivalTime = lateArrivalTime;
	}

	public String getEarlyArrivalTime() {
		return earlyArrivalTime;
	}

	public void setEarlyArrivalTime(String earlyArrivalTime) {
		this.earlyArrivalTime = earlyArrivalTime;
	}

	public boolean isHotelGoodsList() {
		return isHotelGoodsList;
	}

	public void setHotelGoodsList(boolean isHotelGoodsList) {
		this.isHotelGoodsList = isHotelGoodsList;
	}

	public boolean isOnlineReservation() {
		return isOnlineReservation;
	}

	public void setOnlineReservation(boolean isOnlineReservation) {
		this.isOnlineReservation = isOnlineReservation;
	}

	public boolean isOnlinePay() {
		return isOnlinePay;
	}

	public void setOnlinePay(boolean isOnlinePay) {
		this.isOnlinePay = isOnlinePay;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPointer() {
		return pointer;
	}

	public void setPointer(String pointer) {
		this.pointer = pointer;
	}

	/**
	 * Returns the stored array itself, or null if it was never set.
	 */
	public String[][] getListPhone() {
		return listPhone;
	}

	public void setListPhone(String[][] listPhone) {
		this.listPhone = listPhone;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Returns the stored list without copying, so changes the caller makes show up in this hotel.
	 */
	public ArrayList<HashMap<DXRoom, String>> getListRoom() {
		return listRoom;
	}

	public void setListRoom(ArrayList<HashMap<DXRoom, String>> listRoom) {
		this.listRoom = listRoom;
	}

	public String getNotifCode() {
		return notifCode;
	}

	public void setNotifCode(String notifCode) {
		this.notifCode = notifCode;
	}

	public String getNotifInfo() {
		return notifInfo;
	}

	public void setNotifInfo(String notifInfo) {
		this.notifInfo = notifInfo;
	}

	public boolean isQPlus() {
		return isQPlus;
	}

	public void setQPlus(boolean isQPlus) {
		this.isQPlus = isQPlus;
	}

	/**
	 * Raw status code as supplied; getRoomType derives the display type from it.
	 */
	public int getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(int roomStatus) {
		this.roomStatus = roomStatus;
	}

	/**
	 * Maps status to a type: 2 stays 2 and 1 stays 1. Every other value becomes 3, including 0 and
	 * out-of-range codes such as -1 or 5. Code reading the type therefore sees 3, never 0, for a
	 * hotel with no rooms.
	 */
	public int getRoomType() {
		if (roomStatus == 2) {
			// 房间紧张
			return 2;
		} else if (roomStatus == 1) {
			// 有房
			return 1;
		} else {
			// 无房
			return 3;
		}
	}

	public String getGlobalPhone() {
		return globalPhone;
	}

	public void setGlobalPhone(String globalPhone) {
		this.globalPhone = globalPhone;
	}

	public boolean isPhoneReservation() {
		return isPhoneReservation;
	}

	public void setPhoneReservation(boolean isPhoneReservation) {
		this.isPhoneReservation = isPhoneReservation;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getFavoriteStatus() {
		return favoriteStatus;
	}

	public void setFavoriteStatus(String favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getUserPoint() {
		return userPoint;
	}

	public void setUserPoint(int userPoint) {
		this.userPoint = userPoint;
	}

	public String getNotifTitle() {
		return notifTitle;
	}

	public void setNotifTitle(String notifTitle) {
		this.notifTitle = notifTitle;
	}

	public String getNotifButtonText() {
		return notifButtonText;
	}

	public void setNotifButtonText(String notifButtonText) {
		this.notifButtonText = notifButtonText;
	}

	/**
	 * Returns the array as stored, null until setPaymentMode runs.
	 */
	public DXPaymentMode[] getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(DXPaymentMode[] paymentMode) {
		this.paymentMode = paymentMode;
	}

	/**
	 * Returns the stored supplies array by reference, null when it was never set.
	 */
	public DXSupplies[] getSupplies() {
		return supplies;
	}

	public void setSupplies(DXSupplies[] supplies) {
		this.supplies = supplies;
	}
}
