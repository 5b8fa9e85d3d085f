/*
 * Avatar paths for one member; image and memberId can be read, while thumbs is write-only.
 */
package com.gardavik.model;

/**
 * 会员头像
 */
public class MemberImage {
	private String image;
	private String memberId;
	private String thumbs;

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}
}
