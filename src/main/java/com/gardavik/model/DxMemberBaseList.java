/*
 * Basic member profile used in paged lists and embedded in posts, implementing IPageList and
 * Serializable. It holds identity, nickname, avatar, gender, signature, distance, certification
 * level, online flag, unread private-message info and the member's place. Every field passes
 * unchanged through a getter and setter pair.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;

/**
 * 会员基本信息
 */
public class DxMemberBaseList implements IPageList, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so it reads 0 when never set; nothing here limits its range.
	 */
	private int certLevel; // 认证等级
	/**
	 * Distance stays the text it was given, with no unit or parsing applied, so callers must
	 * interpret it themselves.
	 */
	private String distance;
	private String gender;
	private long id;
	private String image;
	/**
	 * Kept as a string, so callers must parse it before treating it as a count or flag.
	 */
	private String newPrivateMessage;
	private String nick;
	private boolean isOnline; // 是否在线
	/**
	 * Serializing a member writes this DXPlace too, so that type must be Serializable as well.
	 */
	private DXPlace place; // 所在地点
	private String sign;

	public int getCertLevel() {
		return certLevel;
	}
	public void setCertLevel(int certLevel) {
		this.certLevel = certLevel;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getNewPrivateMessage() {
		return newPrivateMessage;
	}
	public void setNewPrivateMessage(String newPrivateMessage) {
		this.newPrivateMessage = newPrivateMessage;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public DXPlace getPlace() {
		return place;
	}
	public void setPlace(DXPlace place) {
		this.place = place;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
