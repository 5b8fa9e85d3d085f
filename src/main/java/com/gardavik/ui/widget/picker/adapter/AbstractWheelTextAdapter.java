/*
 * Supplies the item views that WheelView draws. Subclasses give the item count and the text for
 * each index. getItem builds a view once, either from the layout resource or as a centred
 * single-line TextView, and on each later call only writes the new text into the reused view.
 */
package com.gardavik.ui.widget.picker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮文字适配器：子类给出项数和每项文字。
 * 有布局资源时用布局（文字放在itemTextResource指定的TextView里），没有时直接用一个TextView。
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * 0 means there is no layout resource, so the plain TextView is built instead.
	 */
	protected int itemResourceId;
	/**
	 * 0 means the item view itself is used as the TextView.
	 */
	protected int itemTextResourceId;
	/**
	 * Read only when a TextView is created, so changing it after the view exists does not affect
	 * that view.
	 */
	private int textSize = 20;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** 文字大小（sp），只用于没有布局资源时的TextView */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** 取第index项的视图，convertView不为空时复用 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Returns null for out-of-range indexes, so getItemText is reached only with a valid
		// index.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			if (itemResourceId != 0) {
				// With attachToRoot false the view is returned without being added to a parent.
				convertView = inflater.inflate(itemResourceId, parent, false);
			} else {
				TextView view = new TextView(context);
				view.setGravity(Gravity.CENTER);
				view.setTextColor(0xFF222222);
				// TextView reads this value as sp.
				view.setTextSize(textSize);
				view.setMaxLines(1);
				int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
				view.setPadding(0, pad, 0, pad);
				convertView = view;
			}
			// 滚轮不是ViewGroup，这里给项视图补上布局参数
			if (convertView.getLayoutParams() == null) {
				convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		TextView textView = null;
		// If no text id is set and the view is not a TextView, the view is returned without text.
		if (itemTextResourceId != 0) {
			textView = (TextView) convertView.findViewById(itemTextResourceId);
		} else if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		}
		if (textView != null) {
			// 项视图不挂在窗口上，单行横向滚动的文字（singleLine）不会被移回可见处，这里关掉横向滚动
			textView.setHorizontallyScrolling(false);
			CharSequence text = getItemText(index);
			// Null text is shown as empty.
			textView.setText(text != null ? text : "");
		}
		return convertView;
	}
}
