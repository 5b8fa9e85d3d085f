/*
 * A single-line TextView whose marquee repeats without limit. It always reports itself as focused,
 * so the text scrolls without holding real focus.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终滚动显示的文本（跑马灯），不需要获得焦点
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	// 跑马灯只在有焦点时滚动，这里始终返回true
	@Override
	public boolean isFocused() {
		return true;
	}
}
