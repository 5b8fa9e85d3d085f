/*
 * Address of one image in a paged list, with its size and thumbnail, implementing IPageList and
 * Serializable. Each field passes unchanged through a getter and setter pair.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;

/**
 * 图片地址
 */
public class ImageUrl implements IPageList, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Height and width are stored as text, so a caller that lays out the image must parse them and
	 * handle null or non-numeric values.
	 */
	private String imageHeight;
	private String imageUrl;
	private String imageWidth;
	private String thumbnail;

	public String getImageHeight() {
		return imageHeight;
	}
	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageWidth() {
		return imageWidth;
	}
	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
