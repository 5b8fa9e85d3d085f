/*
 * An ImageView subclass that adds no behaviour. Both constructors just pass their arguments on.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 基础图片控件
 */
public class BasicImageView extends ImageView {

	public BasicImageView(Context context) {
		super(context);
	}

	public BasicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
