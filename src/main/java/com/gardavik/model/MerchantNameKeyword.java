/*
 * Holds merchant-name keyword strings with their update time; both are write-only.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 商户名关键字
 */
public class MerchantNameKeyword {
	private ArrayList<String> listKeyword;
	private String updateTime;

	public void setListKeyword(ArrayList<String> listKeyword) {
		this.listKeyword = listKeyword;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
