/*
 * A wheel adapter over a list of DXCity that shows getName for each item; it passes 0 for both
 * resources so the plain TextView path is used.
 */
package com.gardavik.ui.widget.picker.adapter;

import android.content.Context;

import com.gardavik.model.DXCity;

import java.util.ArrayList;

/**
 * 城市列表的滚轮适配器，每项显示城市名
 */
public class ArrayWheelAdapter extends AbstractWheelTextAdapter {

	private ArrayList<DXCity> items;

	public ArrayWheelAdapter(Context context, ArrayList<DXCity> items) {
		super(context, 0, 0);
		// The list is held by reference, so the item count follows later changes to it.
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items.get(index).getName();
	}
}
