/*
 * One friend row in a paged list, implementing IPageList. The image, member ID, nickname, remark
 * nickname and signature have getters, while the public flag and status are write-only.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

/**
 * 好友
 */
public class Friend implements IPageList {
	private String image;
	/**
	 * The member ID is a string here, while some other model classes hold member IDs as a long, so
	 * comparing them needs a conversion.
	 */
	private String memberID;
	private String nick;
	private boolean isPublic;
	private String remarkNick;
	private String sign;
	/**
	 * Reads 0 when it was never set; there is no getter.
	 */
	private int status;

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
	public String getRemarkNick() {
		return remarkNick;
	}
	public void setRemarkNick(String remarkNick) {
		this.remarkNick = remarkNick;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
