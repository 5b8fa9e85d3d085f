/*
 * Holds one page of point records: the page index and size, a total count, a separate point total,
 * and the ThirdPartyPoint entries for this page. The paging numbers are stored as given, and
 * nothing ties total or size to the length of the array.
 */
package com.gardavik.model;

/**
 * 积分列表
 */
public class ScoreList {
	private int index;
	/**
	 * Holds the array reference itself, so changes made through getScores are shared with whoever
	 * supplied it.
	 */
	private ThirdPartyPoint[] scores;
	private int size;
	private int total;
	private int totalSDPoint;

	public void setIndex(int index) {
		this.index = index;
	}
	public void setScores(ThirdPartyPoint[] scores) {
		this.scores = scores;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setTotalSDPoint(int totalSDPoint) {
		this.totalSDPoint = totalSDPoint;
	}
	public int getIndex() {
		return index;
	}
	public ThirdPartyPoint[] getScores() {
		return scores;
	}
	public int getSize() {
		return size;
	}
	public int getTotal() {
		return total;
	}
	public int getTotalSDPoint() {
		return totalSDPoint;
	}
}
