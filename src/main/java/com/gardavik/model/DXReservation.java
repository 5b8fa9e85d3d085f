/*
 * Holds one order as returned for display and follow-up actions: dates, hotel and room data,
 * contact details, payment and status fields, prices, notification texts, and nested objects such
 * as rooms per date, hotel supplies, a rally point and a recommendation. It has no logic of its
 * own; every field is read or written through a getter or setter, and arrays and lists are stored
 * and returned by reference. The nested DXRoom, DXSupplies, DXRallyPoint and DXRecommend types all
 * implement Serializable, so they are written out together with the order. Most numbers, including
 * prices, counts and status ids, are kept as strings.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单
 */
public class DXReservation implements Serializable {
	/**
	 * Fixed at 1, so stored orders still read back while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String beginDate;
	private Brand brand;
	/**
	 * The boolean fields use an is prefix, and their accessors drop it: this one is read with
	 * isCancelable and written with setCancelable.
	 */
	private boolean isCancelable; // 是否可取消
	private DXCity city;
	private boolean isConfirmed; // 是否已确认
	private String contactName;
	private String contactPhone;
	private String createDate;
	private String earlyArrivalTime;
	private String email;
	private boolean isEmailConfirm;
	private String endDate;
	/**
	 * Stays null unless setErrorInfo is called, so callers test it for null before reading its
	 * entries.
	 */
	private String[] errorInfo; // 出错时的响应(状态码和内容)
	private String hotelAddress;
	private boolean isHotelGoodsList;
	private String hotelID;
	private String hotelName;
	private String id;
	private String lateArrivalTime;
	private String latitude;
	/**
	 * A plain string array returned by reference; the class does not check or interpret the
	 * entries.
	 */
	private String[] listAction; // 可执行的操作
	private String[] listCheckInGuest;
	/**
	 * DXSupplies is both Serializable and Parcelable, so these entries can travel with the order
	 * or be passed on by themselves.
	 */
	private DXSupplies[] listGood; // 酒店用品
	/**
	 * An array of two-element string arrays. Callers read index 0 and index 1 of each inner array
	 * and must not assume a longer length.
	 */
	private String[][] listPhone; // 每项为{号码, 描述}
	/**
	 * Each DXRoom carries its own date, price and remaining count, so an order over several dates
	 * holds one entry per date.
	 */
	private DXRoom[] listRoom; // 每日房间
	private ArrayList<Weather> listWeather;
	private String longitude;
	private String mobile;
	private String notifButtonText;
	private String notifCode; // 通知码
	private String notifInfo;
	private String notifTitle;
	private boolean isOnlinePay;
	private boolean isOnlineReservation;
	private String orderCode; // 订单号
	private boolean isPayable; // 是否可支付
	private String paymentStatus;
	/**
	 * An int, unlike statusID, which is a string; the two status ids cannot be compared directly.
	 */
	private int paymentStatusID;
	private String paymentType;
	private String placeID;
	/**
	 * Kept as text, like the other point and price fields; any sum over them needs parsing first.
	 */
	private String pointCount;
	private boolean isPointForRoom;
	private DXRallyPoint rallyPoint;
	/**
	 * The order can hold a recommendation, but the class offers no getter for it.
	 */
	private DXRecommend recommend; // 推荐信息
	private String recvTime; // 保留时间
	private String recvTimeTip;
	private String remindNote;
	private String roomCount;
	private String roomID;
	private String roomNumLimit;
	private String status; // 订单状态
	private String statusDescription;
	/**
	 * A string id, so comparisons against it must use equals, not ==.
	 */
	private String statusID; // 订单状态ID
	private String totalGoodPrice;
	/**
	 * Stored as given; the class does not derive it from totalRoomPrice or totalGoodPrice.
	 */
	private String totalReservationPrice; // 订单总价
	private String totalRoomPoint;
	private String totalRoomPrice;
	/**
	 * This flag and the comment text below share one accessor name, so the argument type decides
	 * which field a call writes.
	 */
	private boolean isComment; // 是否已点评
	private String comment; // 备注
	private boolean isSMSConfirm; // 短信确认

	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public Brand getBrand() {
		return brand;
	}
	public void setBrand(Brand brand) {
		this.brand = brand;
	}
	public boolean isCancelable() {
		return isCancelable;
	}
	public void setCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}
	public DXCity getCity() {
		return city;
	}
	public void setCity(DXCity city) {
		this.city = city;
	}
	public boolean isConfirmed() {
		return isConfirmed;
	}
	public void setConfirmed(boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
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
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getEarlyArrivalTime() {
		return earlyArrivalTime;
	}
	public void setEarlyArrivalTime(String earlyArrivalTime) {
		this.earlyArrivalTime = earlyArrivalTime;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public boolean isEmailConfirm() {
		return isEmailConfirm;
	}
	public void setEmailConfirm(boolean isEmailConfirm) {
		this.isEmailConfirm = isEmailConfirm;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String[] getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(String[] errorInfo) {
		this.errorInfo = errorInfo;
	}
	public String getHotelAddress() {
		return hotelAddress;
	}
	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}
	public boolean isHotelGoodsList() {
		return isHotelGoodsList;
	}
	public void setHotelGoodsList(boolean isHotelGoodsList) {
		this.isHotelGoodsList = isHotelGoodsList;
	}
	public String getHotelID() {
		return hotelID;
	}
	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLateArrivalTime() {
		return lateArrivalTime;
	}
	public void setLateArrivalTime(String lateArrivalTime) {
		this.lateArrivalTime = lateArrivalTime;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String[] getListAction() {
		return listAction;
	}
	public void setListAction(String[] listAction) {
		this.listAction = listAction;
	}
	public String[] getListCheckInGuest() {
		return listCheckInGuest;
	}
	public void setListCheckInGuest(String[] listCheckInGuest) {
		this.listCheckInGuest = listCheckInGuest;
	}
	/**
	 * Returns the stored array itself; changing an element changes this order too.
	 */
	public DXSupplies[] getListGood() {
		return listGood;
	}
	public void setListGood(DXSupplies[] listGood) {
		this.listGood = listGood;
	}
	public String[][] getListPhone() {
		return listPhone;
	}
	public void setListPhone(String[][] listPhone) {
		this.listPhone = listPhone;
	}
	/**
	 * Returns the live array, not a copy, so edits by a caller reach the order.
	 */
	public DXRoom[] getListRoom() {
		return listRoom;
	}
	public void setListRoom(DXRoom[] listRoom) {
		this.listRoom = listRoom;
	}
	public ArrayList<Weather> getListWeather() {
		return listWeather;
	}
	public void setListWeather(ArrayList<Weather> listWeather) {
		this.listWeather = listWeather;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNotifButtonText(String notifButtonText) {
		this.notifButtonText = notifButtonText;
	}
	public void setNotifCode(String notifCode) {
		this.notifCode = notifCode;
	}
	public void setNotifInfo(String notifInfo) {
		this.notifInfo = notifInfo;
	}
	public void setNotifTitle(String notifTitle) {
		this.notifTitle = notifTitle;
	}
	public boolean isOnlinePay() {
		return isOnlinePay;
	}
	public void setOnlinePay(boolean isOnlinePay) {
		this.isOnlinePay = isOnlinePay;
	}
	public boolean isOnlineReservation() {
		return isOnlineReservation;
	}
	public void setOnlineReservation(boolean isOnlineReservation) {
		this.isOnlineReservation = isOnlineReservation;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public boolean isPayable() {
		return isPayable;
	}
	public void setPayable(boolean isPayable) {
		this.isPayable = isPayable;
	}
	public String getPaymentStatus() {
		return paymentStatus;
	}
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public int getPaymentStatusID() {
		return paymentStatusID;
	}
	public void setPaymentStatusID(int paymentStatusID) {
		this.paymentStatusID = paymentStatusID;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getPlaceID() {
		return placeID;
	}
	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}
	public String getPointCount() {
		return pointCount;
	}
	public void setPointCount(String pointCount) {
		this.pointCount = pointCount;
	}
	public boolean isPointForRoom() {
		return isPointForRoom;
	}
	public void setPointForRoom(boolean isPointForRoom) {
		this.isPointForRoom = isPointForRoom;
	}
	public DXRallyPoint getRallyPoint() {
		return rallyPoint;
	}
	public void setRallyPoint(DXRallyPoint rallyPoint) {
		this.rallyPoint = rallyPoint;
	}
	public void setRecommend(DXRecommend recommend) {
		this.recommend = recommend;
	}
	public String getRecvTime() {
		return recvTime;
	}
	public void setRecvTime(String recvTime) {
		this.recvTime = recvTime;
	}
	public String getRecvTimeTip() {
		return recvTimeTip;
	}
	public void setRecvTimeTip(String recvTimeTip) {
		this.recvTimeTip = recvTimeTip;
	}
	public String getRemindNote() {
		return remindNote;
	}
	public void setRemindNote(String remindNote) {
		this.remindNote = remindNote;
	}
	public String getRoomCount() {
		return roomCount;
	}
	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}
	public String getRoomID() {
		return roomID;
	}
	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}
	public String getRoomNumLimit() {
		return roomNumLimit;
	}
	public void setRoomNumLimit(String roomNumLimit) {
		this.roomNumLimit = roomNumLimit;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusDescription() {
		return statusDescription;
	}
	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}
	public String getStatusID() {
		return statusID;
	}
	public void setStatusID(String statusID) {
		this.statusID = statusID;
	}
	public String getTotalGoodPrice() {
		return totalGoodPrice;
	}
	public void setTotalGoodPrice(String totalGoodPrice) {
		this.totalGoodPrice = totalGoodPrice;
	}
	public String getTotalReservationPrice() {
		return totalReservationPrice;
	}
	public void setTotalReservationPrice(String totalReservationPrice) {
		this.totalReservationPrice = totalReservationPrice;
	}
	public String getTotalRoomPoint() {
		return totalRoomPoint;
	}
	public void setTotalRoomPoint(String totalRoomPoint) {
		this.totalRoomPoint = totalRoomPoint;
	}
	public String getTotalRoomPrice() {
		return totalRoomPrice;
	}
	public void setTotalRoomPrice(String totalRoomPrice) {
		this.totalRoomPrice = totalRoomPrice;
	}
	/**
	 * Reads the flag; getComment reads the text. The two are unrelated fields.
	 */
	public boolean isComment() {
		return isComment;
	}
	/**
	 * Overloaded with the String setter: setComment(true) writes the flag, while
	 * setComment("text") writes the note, and neither call touches the other field.
	 */
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}
	public String getComment() {
		return comment;
	}
	/**
	 * A null argument would be ambiguous between the two overloads unless it is typed as String.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	public boolean isSMSConfirm() {
		return isSMSConfirm;
	}
	public void setSMSConfirm(boolean isSMSConfirm) {
		this.isSMSConfirm = isSMSConfirm;
	}
}
