/*
 * Holds a loaded image either as a decoded Bitmap, as raw bytes, or as both, plus a compression
 * flag. Nothing here keeps the bitmap and the bytes consistent with each other.
 */
package com.gardavik.model;

import android.graphics.Bitmap;

/**
 * 加载的图片
 */
public class LoadImage {
	private Bitmap bitmap;
	/**
	 * Reads false until set.
	 */
	private boolean isCompress;
	private byte[] imageByte;

	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public boolean isCompress() {
		return isCompress;
	}
	public void setCompress(boolean isCompress) {
		this.isCompress = isCompress;
	}
	public byte[] getImageByte() {
		return imageByte;
	}
	/**
	 * Stores the caller's array itself, with no copy, so later writes to it show through
	 * getImageByte.
	 */
	public void setImageByte(byte[] imageByte) {
		this.imageByte = imageByte;
	}
}
