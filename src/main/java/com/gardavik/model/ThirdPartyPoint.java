/*
 * Holds one point change record: its date as a string, the reason, and an int score, which may be
 * positive or negative since nothing restricts it.
 */
package com.gardavik.model;

/**
 * 第三方积分
 */
public class ThirdPartyPoint {
	private String date;
	private String reason;
	private int score;

	public void setDate(String date) {
		this.date = date;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getDate() {
		return date;
	}
	public String getReason() {
		return reason;
	}
	public int getScore() {
		return score;
	}
}
