/*
 * Holds one private message: its text, creation time, id, image, a new-message marker and a reply
 * count. Every field is a string set through a setter.
 */
package com.gardavik.model;

/**
 * 私信
 */
public class DXPrivateMessage {
	private String content;
	private String createDate;
	private String id;
	private String image;
	/**
	 * Kept as text rather than a boolean, so whatever string the source supplies is stored
	 * unchanged.
	 */
	private String isNew;
	/**
	 * A count held as a string; any arithmetic on it needs parsing first.
	 */
	private String totalReply;

	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public void setTotalReply(String totalReply) {
		this.totalReply = totalReply;
	}
}
