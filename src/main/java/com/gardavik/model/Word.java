/*
 * Holds one hot word, with its name and a level string.
 */
package com.gardavik.model;

/**
 * 热词
 */
public class Word {
	private String level;
	private String name;

	public void setLevel(String level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
}
