/*
 * Serializable hotel brand: id, name, image and description, plus the booking rules for the brand.
 * These rules are online payment, online reservation, the kind of login needed with its hint text,
 * and whether cancelling an order asks for a password. Every field has a plain getter and setter
 * with no checks, so callers must supply valid values.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 酒店品牌
 */
public class Brand implements Serializable {
	/**
	 * A fixed id, so serialized brands still deserialize after the class is rebuilt, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 4222061168449295017L;

	private int id;
	private String name;
	private String image;
	private String description;
	/**
	 * Booleans default to false, so a brand whose flags were never set allows neither online
	 * payment, online reservation nor a cancel password.
	 */
	private boolean isOnlinePay; // 是否在线支付
	private boolean isOnlineReservation; // 是否在线预订
	/**
	 * The meaning of each value is not defined in this class; unset it reads as 0.
	 */
	private int needLoginType; // 登录类型
	private String loginInfo; // 登录提示
	private boolean isCancelNeedPassword; // 取消订单是否需要密码

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public int getNeedLoginType() {
		return needLoginType;
	}

	public void setNeedLoginType(int needLoginType) {
		this.needLoginType = needLoginType;
	}

	public String getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(String loginInfo) {
		this.loginInfo = loginInfo;
	}

	public boolean isCancelNeedPassword() {
		return isCancelNeedPassword;
	}

	public void setCancelNeedPassword(boolean isCancelNeedPassword) {
		this.isCancelNeedPassword = isCancelNeedPassword;
	}
}
