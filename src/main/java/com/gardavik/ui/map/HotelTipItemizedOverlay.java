/*
 * Holds at most one item: the tip bubble of the selected hotel. addOverlay replaces it, measures
 * and truncates its text, and sizes the background above the point. draw paints the background and
 * text itself, and onTap reports the stored list position to the listener. populate must run after
 * every change to mOverlays, so the base class reads size and createItem again.
 */
package com.gardavik.ui.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * 酒店标记上方的气泡：一次显示一个酒店的名称和价格，点气泡回调onClick(该酒店的位置)
 */
public class HotelTipItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private Drawable mTipBackground;
	private Paint mPaint;
	/**
	 * -1 while no tip is shown; clean resets it to that value.
	 */
	private int mPosition = -1;
	private int mRoomType;
	private onClickTapLinstener linstener;

	private float mTitleFontSize;
	private float mSnippetFontSize;
	private int mPadding;
	private int mTipMaxWidth;
	/** 气泡底边在酒店点上方的距离（让出标记） */
	private int mTipOffset;

	public HotelTipItemizedOverlay(Context context, Drawable tipBackground) {
		super(tipBackground);
		mTipBackground = tipBackground;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		// Sizes are given in dp and scaled to pixels. At density 2: title 32px, snippet 26px,
		// padding 16, maximum width 440.
		float density = context.getResources().getDisplayMetrics().density;
		mTitleFontSize = 16 * density;
		mSnippetFontSize = 13 * density;
		mPadding = (int) (8 * density);
		mTipMaxWidth = (int) (220 * density);
		mTipOffset = (int) (16 * density);
		// Called on the still-empty list, so the base class starts with zero items.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	/** 显示这个酒店的气泡（替换原来的），position是它在酒店列表里的位置 */
	public void addOverlay(DXOverlayItem overlay, int position) {
		mOverlays.clear();
		mPosition = position;
		mRoomType = overlay.getRoomType();

		// The text size must be set before fit and measureText, because both measure with the
		// paint's current size.
		mPaint.setTextSize(mTitleFontSize);
		String title = fit(overlay.getTitle());
		float width = mPaint.measureText(title);
		// At density 1: 8*2+16 = 32 for the title alone, and with a snippet 32+4+13 = 49.
		int height = mPadding * 2 + (int) mTitleFontSize;

		String snippet = overlay.getSnippet();
		if (!TextUtils.isEmpty(snippet)) {
			mPaint.setTextSize(mSnippetFontSize);
			snippet = fit(snippet);
			width = Math.max(width, mPaint.measureText(snippet));
			height += mPadding / 2 + (int) mSnippetFontSize;
		}
		int tipWidth = (int) width + mPadding * 2;
		// The bounds are relative to the hotel point, with the bottom edge mTipOffset above it.
		// For tipWidth 101 they run from -50 to 51.
		mTipBackground.setBounds(new Rect(-tipWidth / 2, -mTipOffset - height, tipWidth - tipWidth / 2, -mTipOffset));

		// The tip item stores the truncated title and snippet, so draw does not need to fit them
		// again.
		OverlayItem tip = new OverlayItem(overlay.getPoint(), title, snippet);
		tip.setMarker(mTipBackground);
		mOverlays.add(tip);
		populate();
	}

	public void clean() {
		mOverlays.clear();
		mPosition = -1;
		// The focus index is cleared before populate, so the base class keeps no focus on the
		// removed item.
		setLastFocusedIndex(-1);
		populate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow pass is skipped, and nothing is drawn without a tip.
		if (shadow || mOverlays.isEmpty()) {
			return;
		}
		OverlayItem tip = mOverlays.get(0);
		Point p = mapView.getProjection().toPixels(tip.getPoint(), null);
		drawAt(canvas, mTipBackground, p.x, p.y, false);

		Rect bounds = mTipBackground.getBounds();
		float x = p.x + bounds.left + mPadding;
		// The y value is a text baseline: the top of the bubble plus padding plus one font height.
		float y = p.y + bounds.top + mPadding + mTitleFontSize;
		mPaint.setTextSize(mTitleFontSize);
		mPaint.setColor(Color.WHITE);
		canvas.drawText(tip.getTitle(), x, y, mPaint);
		if (!TextUtils.isEmpty(tip.getSnippet())) {
			y += mPadding / 2 + mSnippetFontSize;
			mPaint.setTextSize(mSnippetFontSize);
			// 无房的价格用灰色
			mPaint.setColor(mRoomType == 3 ? Color.GRAY : Color.rgb(0xFF, 0xB4, 0x00));
			canvas.drawText(tip.getSnippet(), x, y, mPaint);
		}
	}

	@Override
	protected boolean onTap(int index) {
		// The listener is called without a null check, so setOnClickTapListener must run before a
		// tip can be tapped.
		linstener.onClick(mPosition);
		return true;
	}

	public void setOnClickTapListener(onClickTapLinstener linstener) {
		this.linstener = linstener;
	}

	public interface onClickTapLinstener {
		void onClick(int position);
	}

	/** 超过气泡最大宽度的文字截断加“...”（mPaint已设好字号） */
	private String fit(String text) {
		// Null text becomes "", so measurement and drawing always get a string.
		if (text == null) {
			return "";
		}
		if (mPaint.measureText(text) <= mTipMaxWidth) {
			return text;
		}
		int len = text.length();
		// Drops one character at a time until the text plus "..." fits. If even one character is
		// too wide, the result is "..." alone.
		while (len > 0 && mPaint.measureText(text.substring(0, len) + "...") > mTipMaxWidth) {
			len--;
		}
		return text.substring(0, len) + "...";
	}
}
