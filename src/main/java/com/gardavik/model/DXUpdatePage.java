/*
 * Holds an update timestamp and the IDs removed since the last update. The setters and getters
 * pass values through without checking them.
 */
package com.gardavik.model;

/**
 * 更新页
 */
public class DXUpdatePage {
	private int[] listReduceIDs; // 已删除的酒店ID
	private String updateTime;

	/**
	 * Returns the stored array itself, so writes into it change this object; null if it was never
	 * set.
	 */
	public int[] getListReduceIDs() {
		return listReduceIDs;
	}
	public void setListReduceIDs(int[] listReduceIDs) {
		this.listReduceIDs = listReduceIDs;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
