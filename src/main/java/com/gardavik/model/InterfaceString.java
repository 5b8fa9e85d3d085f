/*
 * Pairs a UI text ID with its content; both are write-only.
 */
package com.gardavik.model;

/**
 * 界面文字
 */
public class InterfaceString {
	private String content;
	private String id;

	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
}
