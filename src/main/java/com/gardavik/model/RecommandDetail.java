/*
 * Holds one recommendation detail entry as plain serializable data: its text, creation date,
 * numeric id, image, the posting member's id, nickname and thumbnail. Every value passes through
 * its accessor as is, with no checks or conversion, and the creation date stays a string rather
 * than a parsed date.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 推荐详情
 */
public class RecommandDetail implements Serializable {
	/**
	 * Fixed serialization version, so serialized instances stay readable as long as this value
	 * does not change.
	 */
	private static final long serialVersionUID = 1L;
	private String content;
	private String createDate;
	private long id;
	private String image;
	private String memberId;
	private String nickname;
	private String userThumbnail;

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
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getUserThumbnail() {
		return userThumbnail;
	}
	public void setUserThumbnail(String userThumbnail) {
		this.userThumbnail = userThumbnail;
	}
}
