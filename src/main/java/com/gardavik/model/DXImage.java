/*
 * Describes one image by its title, its full image reference and its thumbnail reference. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 图片
 */
public class DXImage implements Serializable {
	/**
	 * Keeping this fixed serialVersionUID lets earlier serialized images load while the fields
	 * stay compatible; changing it makes those images fail to deserialize.
	 */
	private static final long serialVersionUID = 189155598745519280L;

	private String title;
	private String image;
	private String thumbs; // 缩略图

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumbs() {
		return thumbs;
	}

	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}
}
