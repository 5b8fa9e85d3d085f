/*
 * Carries one post in a paged list, implementing IPageList. It holds text, timestamps, image
 * references and reply counts, the poster as both a numeric ID and a DxMemberBaseList, and
 * optional check-in and post places. Each field is only moved in and out through a getter and
 * setter pair, with no checks or conversions.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;

/**
 * 发言
 */
public class DXThreadList implements IPageList, Serializable {
	/**
	 * Kept fixed at 1 so that serialized copies stay readable as long as the field layout stays
	 * compatible; change it only when an incompatible change is wanted.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so it reads false until it is set; checkInPlace is meaningful to callers only
	 * when this is true, but nothing here enforces that pairing.
	 */
	private boolean isCheckIn; // 是否签到
	private DXPlace checkInPlace; // 签到地点
	private String content;
	private String createDate;
	private String id;
	private String image;
	private String lastReply;
	/**
	 * Serializing a post also writes this object, checkInPlace, place and reply, so each of those
	 * types must be Serializable or writeObject throws NotSerializableException.
	 */
	private DxMemberBaseList memberBaseList; // 发言人
	/**
	 * Stored separately from memberBaseList.getId(), and nothing here keeps the two in step; a
	 * primitive, so it reads 0 when never set.
	 */
	private long memberID;
	private String nick;
	private DXPlace place; // 发言地点
	private DXReply reply; // 最新回复
	/**
	 * Reply counts are kept as text exactly as received, so a caller must parse them and handle
	 * null or non-numeric values itself.
	 */
	private String replyNum;
	private String thumbs;
	private String totalReply;

	public boolean isCheckIn() {
		return isCheckIn;
	}
	public void setCheckIn(boolean isCheckIn) {
		this.isCheckIn = isCheckIn;
	}
	public DXPlace getCheckInPlace() {
		return checkInPlace;
	}
	public void setCheckInPlace(DXPlace checkInPlace) {
		this.checkInPlace = checkInPlace;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLastReply() {
		return lastReply;
	}
	public void setLastReply(String lastReply) {
		this.lastReply = lastReply;
	}
	public DxMemberBaseList getMemberBaseList() {
		return memberBaseList;
	}
	public void setMemberBaseList(DxMemberBaseList memberBaseList) {
		this.memberBaseList = memberBaseList;
	}
	public long getMemberID() {
		return memberID;
	}
	public void setMemberID(long memberID) {
		this.memberID = memberID;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public DXPlace getPlace() {
		return place;
	}
	public void setPlace(DXPlace place) {
		this.place = place;
	}
	public DXReply getReply() {
		return reply;
	}
	public void setReply(DXReply reply) {
		this.reply = reply;
	}
	public String getReplyNum() {
		return replyNum;
	}
	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}
	public String getThumbs() {
		return thumbs;
	}
	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}
	public String getTotalReply() {
		return totalReply;
	}
	public void setTotalReply(String totalReply) {
		this.totalReply = totalReply;
	}
}
