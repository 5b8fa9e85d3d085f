/*
 * Result of collecting a dish: a success flag and the new count as text, both set and never read
 * back here.
 */
package com.gardavik.model;

/**
 * 收藏菜品结果
 */
public class FavoriteDish {
	private String collectnum;
	private boolean isSucceed;

	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}
	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
	}
}
