/*
 * One recommendation module for a paged list: a type number and its recommendation entries, both
 * write-only.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.util.ArrayList;

/**
 * 推荐模块
 */
public class Model implements IPageList {
	private ArrayList<RecommendInfo> listRecommendInfo;
	private int typeid;

	public void setListRecommendInfo(ArrayList<RecommendInfo> listRecommendInfo) {
		this.listRecommendInfo = listRecommendInfo;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
}
