/*
 * Holds one member account on a third-party platform: brand, card number, contact details,
 * password, points, a reservation total, and switches that say which items to show. An id of -1,
 * the starting value, marks that no member is present, and errorInfo carries the failure response
 * instead. Because the class is serializable, every field here, the password included, travels
 * with the object whenever it is serialized.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 第三方会员
 */
public class ThirdPartyMember implements Serializable {
	private static final long serialVersionUID = 1L;
	private int brandID; // 会员品牌ID
	private String brandName;
	/**
	 * Kept as a string; the class does not interpret it.
	 */
	private String cityIsLatest;
	private String email;
	private String[] errorInfo; // 出错时的响应(状态码和内容)
	private String gender;
	private boolean hasNewBook;
	/**
	 * Stays -1 until setId is called, so callers can test for the no-member case with getId() ==
	 * -1 instead of a null check.
	 */
	private int id = -1; // -1 表示无会员
	private String memberIDCard;
	private String memberNumber; // 会员卡号
	private String mobile;
	private String name;
	/**
	 * Stored as a plain String and, not being transient, written out with the rest of the object
	 * on serialization.
	 */
	private String password;
	/**
	 * Accessors are isPayDirect and setPayDirect.
	 */
	private boolean isPayDirect; // 是否直付
	/**
	 * A long, so large point balances do not overflow the int range of 2,147,483,647.
	 */
	private long point; // 会员积分
	/**
	 * Each show flag starts false, so an item stays hidden until its setter is called with true.
	 */
	private boolean isShowEmail;
	private boolean isShowMobile;
	private boolean isShowMyValue;
	private boolean isShowPayManage;
	private boolean isShowPoint;
	/**
	 * Count kept as a string, so it is shown or parsed by the caller rather than used in
	 * arithmetic here.
	 */
	private String totalReservation;

	public int getBrandID() {
		return brandID;
	}
	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCityIsLatest(String cityIsLatest) {
		this.cityIsLatest = cityIsLatest;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Returns the array itself rather than a copy; changing its elements changes this object's
	 * error data.
	 */
	public String[] getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(String[] errorInfo) {
		this.errorInfo = errorInfo;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHasNewBook(boolean hasNewBook) {
		this.hasNewBook = hasNewBook;
	}
	/**
	 * Returns -1 for a member with no id set.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMemberIDCard(String memberIDCard) {
		this.memberIDCard = memberIDCard;
	}
	public String getMemberNumber() {
		return memberNumber;
	}
	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isPayDirect() {
		return isPayDirect;
	}
	public void setPayDirect(boolean isPayDirect) {
		this.isPayDirect = isPayDirect;
	}
	public long getPoint() {
		return point;
	}
	public void setPoint(long point) {
		this.point = point;
	}
	public boolean isShowEmail() {
		return isShowEmail;
	}
	public void setShowEmail(boolean isShowEmail) {
		this.isShowEmail = isShowEmail;
	}
	public boolean isShowMobile() {
		return isShowMobile;
	}
	public void setShowMobile(boolean isShowMobile) {
		this.isShowMobile = isShowMobile;
	}
	public boolean isShowMyValue() {
		return isShowMyValue;
	}
	public void setShowMyValue(boolean isShowMyValue) {
		this.isShowMyValue = isShowMyValue;
	}
	public boolean isShowPayManage() {
		return isShowPayManage;
	}
	public void setShowPayManage(boolean isShowPayManage) {
		this.isShowPayManage = isShowPayManage;
	}
	public boolean isShowPoint() {
		return isShowPoint;
	}
	public void setShowPoint(boolean isShowPoint) {
		this.isShowPoint = isShowPoint;
	}
	public void setTotalReservation(String totalReservation) {
		this.totalReservation = totalReservation;
	}
}
