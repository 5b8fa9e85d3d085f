/*
 * Pairs a list of hotel rows, each a map from field name to value, with an int tag that marks
 * which list it is.
 */
package com.gardavik.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * 带类型标记的酒店列表数据
 */
public class ArrayListTag {
	private int tag; // 列表类型 1:常住 2:收藏
	private ArrayList<Map<String, Object>> data;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public ArrayList<Map<String, Object>> getData() {
		return data;
	}

	public void setData(ArrayList<Map<String, Object>> data) {
		this.data = data;
	}
}
