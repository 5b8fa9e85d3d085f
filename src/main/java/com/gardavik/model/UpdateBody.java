/*
 * Holds update content as received: the prompt text, an int update mode and a download link, all
 * settable and readable with no checks.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 版本更新内容
 */
public class UpdateBody implements Serializable {
	private static final long serialVersionUID = 1L;
	private String updateInfo;
	/**
	 * Int mode stored as given; the class gives no meaning to its values.
	 */
	private int updateMode;
	private String url;

	public String getUpdateInfo() {
		return updateInfo;
	}
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
	public int getUpdateMode() {
		return updateMode;
	}
	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
