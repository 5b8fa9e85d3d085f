/*
 * Carries a recommendation tied to an order: a business district, a title and a list of
 * recommended members that only grows. It is serializable so it can travel inside a serialized
 * reservation.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单推荐
 */
public class DXRecommend implements Serializable {
	private static final long serialVersionUID = 1L;
	private DXBizDistrict bizDistrict;
	private String title;
	private ArrayList<DxMemberBaseList> list; // 推荐会员

	public void setBizDistrict(DXBizDistrict bizDistrict) {
		this.bizDistrict = bizDistrict;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Creates the list on first use and then appends. The list stays null while nothing has been
	 * added.
	 */
	public void addList(DxMemberBaseList member) {
		if (list == null)
			list = new ArrayList<DxMemberBaseList>();
		list.add(member);
	}
}
