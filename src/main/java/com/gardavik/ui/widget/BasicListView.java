/*
 * A ListView subclass that adds no behaviour. Both constructors just pass their arguments on.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 基础列表控件，各页面共用
 */
public class BasicListView extends ListView {

	public BasicListView(Context context) {
		super(context);
	}

	public BasicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
