/*
 * Wraps a single weather text as serializable data, with no parsing.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 天气
 */
public class Weather implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
