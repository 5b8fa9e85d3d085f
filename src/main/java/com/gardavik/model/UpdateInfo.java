/*
 * Holds a finished update notice: the mode, the prompt text and the download link, all fixed at
 * construction.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 版本更新信息（由推送的更新内容生成，经 Intent 传递）
 */
public class UpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int updateMode; // 更新方式
	private String updatePrompt; // 提示文字
	private String updateUrl; // 下载地址

	/**
	 * The only way to set the fields; with no setters, an instance cannot change after it is
	 * built.
	 */
	public UpdateInfo(int updateMode, String updatePrompt, String updateUrl) {
		this.updateMode = updateMode;
		this.updatePrompt = updatePrompt;
		this.updateUrl = updateUrl;
	}

	public int getUpdateMode() {
		return updateMode;
	}
	public String getUpdatePrompt() {
		return updatePrompt;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
}
