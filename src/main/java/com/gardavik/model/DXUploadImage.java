/*
 * Result of an image upload: a success flag plus the image and thumbnail paths and an ImageUrl,
 * each passed through its own getter and setter.
 */
package com.gardavik.model;

/**
 * 上传图片结果
 */
public class DXUploadImage {
	private String image;
	private ImageUrl imageUrl;
	/**
	 * Reads false until it is set, so an object that was never filled in looks like a failed
	 * upload.
	 */
	private boolean isSucceed;
	private String thumbs;

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public ImageUrl getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(ImageUrl imageUrl) {
		this.imageUrl = imageUrl;
	}
	public boolean isSucceed() {
		return isSucceed;
	}
	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
	}
	public String getThumbs() {
		return thumbs;
	}
	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}
}
