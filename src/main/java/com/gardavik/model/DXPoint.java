/*
 * Holds one points entry as a name and a score, both kept as strings and set through setters.
 */
package com.gardavik.model;

/**
 * 积分项
 */
public class DXPoint {
	private String name;
	private String score;

	public void setName(String name) {
		this.name = name;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
