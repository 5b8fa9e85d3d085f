/*
 * Draws a map tip bubble for each OverlayItem. addOverlay measures the item's title and snippet
 * with mPaint, breaks the title into lines kept in mTitles, and shortens the snippet with "..."
 * until it fits mTipMaxWidth. It then resizes the shared marker drawable so the bubble fits that
 * text. draw projects the item's GeoPoint to pixels and paints the marker, the optional mArrow and
 * the stored text at that spot. Sizes are fixed once in the constructor from screen density, and
 * populate() follows every change to mOverlays.
 */
package com.gardavik.ui.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.gardavik.dxversion.R;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.Projection;

import java.util.ArrayList;
import java.util.Iterator;

public class OtherTipItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	/**
	 * The one drawable passed to the constructor. Every added item uses this same instance, so
	 * each addOverlay also resizes the bubble of earlier items.
	 */
	private Drawable marker = null;
	private Paint mPaint;
	/**
	 * The position given to the last addOverlay call. onTap reports this value whatever item index
	 * was tapped.
	 */
	private int mPosition = -1;
	private onClickTapLinstener linstener;
	/**
	 * Picks marker state 1 instead of 0 in draw. addOverlay resets it to false.
	 */
	private boolean inTheTip = false;
	/**
	 * Title lines read by draw. Only clean() empties this, so lines from every addOverlay since
	 * then pile up.
	 */
	private ArrayList<String> mTitles = new ArrayList<String>();
	private Drawable mArrow;
	private boolean mIsShowArrow = false;
	
	/**
	 * Pixel sizes set by the density branches in the constructor. The four branches together cover
	 * every densityDpi, so none of these stays zero.
	 */
	int mTipMaxWidth = 0;
	int mTipMinHeight = 0;
	int mTitleFontSize = 0;
	int mAddressFontSize = 0;
	int mArrowOffset = 0;
	int mArrowBottomOffset = 0;
	
	public OtherTipItemizedOverlay(Context context, Drawable defaultMarker,boolean isShowArrow,String fromTag) 
	{
		super(defaultMarker);
		marker = defaultMarker;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mIsShowArrow = isShowArrow;
		if ("HotelDetailActivity".equals(fromTag) || "OrderDetailActivity".equals(fromTag)) {
			mArrow = context.getResources().getDrawable(R.drawable.arrow_ditu);
		}else {
			mArrow = context.getResources().getDrawable(R.drawable.map_item_arrow);
		}
		
		// 加一些条件判断，在各类屏幕上适配这些字体
		DisplayMetrics metric = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		int density = metric.densityDpi;

		// Exact 160 is tested first, and >=320 comes before >160. So 480 gets width 300, 240 gets
		// 270 and 120 gets 180.
		if (density == 160)
		{
			mTipMaxWidth = 220;
			mTipMinHeight = 40;
			mTitleFontSize = 17;
			mAddressFontSize = 14;
			mArrowOffset = 35;
			mArrowBottomOffset = 5;

		}
		else if (density >= 320)
		{
			mTipMaxWidth = 300;
			mTipMinHeight = 48;
			mTitleFontSize = 22;
			mAddressFontSize = 18;
			mArrowOffset = 40;
			mArrowBottomOffset = 10;
		}
		else if( density > 160)
		{
			mTipMaxWidth = 270;
			mTipMinHeight = 48;
			mTitleFontSize = 22;
			mAddressFontSize = 18;
			mArrowOffset = 40;
			mArrowBottomOffset = 10;
		}
		else if (density < 160)
		{
			mTipMaxWidth = 180;
			mTipMinHeight = 48;
			mTitleFontSize = 12;
			mAddressFontSize = 10;
			mArrowOffset = 30;
			mArrowBottomOffset = 10;
		}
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
	
	public void addOverlay(OverlayItem overlay,int position) {
		if(null != overlay)
		{
			inTheTip = false;
			mPosition = position;
			String name = overlay.getTitle();
			mPaint.setTextSize(mTitleFontSize);
			String title = name;
			int len = title.length();
			// h grows upward as a negative offset from the anchor. With a 17 px font it starts at
			// -34, and each title line takes off 17 more.
			int h = -2 * mTitleFontSize;
			float wTitle = mPaint.measureText(title, 0, len);
			float wTmp = wTitle;
			if(wTitle <= mTipMaxWidth)
			{
				mTitles.add(title);
				h += -mTitleFontSize;
				
			}
			else
			{
				wTmp = 0;
				// Drops one character at a time until the prefix fits, then stores it as a line.
				// If the rest fits it becomes the next line and the loop ends; otherwise the loop
				// keeps trimming the rest into further lines.
				while(wTitle > mTipMaxWidth)
				{
					len--;
					title = name.substring(0, len);// 去掉最后一个字符，再次计算
					wTitle = mPaint.measureText(title, 0, title.length());
					if(wTitle <= mTipMaxWidth)
					{
						wTmp = Math.max(wTmp, wTitle);
						// 把第一行的文字加入Title列表中
						mTitles.add(title);
						// 第一行占用了高度，把高度做相应增加处理
						h += -mTitleFontSize;
						name = name.substring(len);// 得到第二行的数据
						title = name;
						
						len = title.length();
						wTitle = mPaint.measureText(title, 0, len);
						if(wTitle <= mTipMaxWidth)// 两行可以显示完整标题
						{
							wTmp = Math.max(wTmp, wTitle);
							mTitles.add(title);
							h += -mTitleFontSize;
							break;
						
						}
					}
				}
			}
			// The bubble uses the widest stored line. In the wrapping case wTmp started at 0.
			wTitle = wTmp;
			//处理地址
			String address = overlay.getSnippet() == null ? null : overlay.getSnippet().trim();
			float wSnippet = 0;
			if(address != null)
			{
				mPaint.setTextSize(mAddressFontSize);
				len = address.length();
				wSnippet = mPaint.measureText(address, 0, len);
				// Each pass cuts one more character of the original text before adding "...", so
				// the ellipsis counts toward the limit.
				while(wSnippet > mTipMaxWidth)
				{
					len--;
					address = address.substring(0, len) + "...";
					wSnippet = mPaint.measureText(address, 0, address.length());
				}
			}
			if(!TextUtils.isEmpty(address))
			{
				if(address.length() > 0)
				{
					h += -mAddressFontSize;//算上地址高度
				}
				if(Math.abs(h) < mTipMinHeight + 2 * mAddressFontSize)
				{
						h = (mTipMinHeight + 2 * mAddressFontSize) * -1;
				}
				
			}
			
			int tipWidth;
			if(wTitle > wSnippet)
			{
				// The wider text, plus 12 px of padding, plus the arrow width when the arrow is
				// shown.
				tipWidth = (int)wTitle + 12 + (mIsShowArrow ? mArrow.getIntrinsicWidth() : 0);
			}
			else
			{
				tipWidth = (int)wSnippet + 12 + (mIsShowArrow ? mArrow.getIntrinsicWidth() : 0);
			}
			if(mIsShowArrow)
			{
				mArrow.setBounds(0, 0, mArrow.getIntrinsicWidth(), mArrow.getIntrinsicHeight());
			}

			//重去算气泡的Bounds
			Rect mTipRect =
					new Rect(
							-tipWidth / 2 - 14, 
							h - 2 * 12 - 8,
							tipWidth / 2 + 2,
							-32);
			// The bounds are relative to the anchor, and the bottom sits 32 px above it. For
			// tipWidth 200 and h -68 the rect is (-114, -100, 102, -32).
			marker.setBounds(mTipRect);
		
			// After wrapping, title holds only the last line. draw takes the lines from mTitles,
			// not from this item.
			OverlayItem newMarker = new OverlayItem(overlay.getPoint(), title, address);
			newMarker.setMarker(marker);
			mOverlays.add(newMarker);
			
			populate();
		}
	}
	
	public void clean()
	{
		mOverlays.clear();
		mTitles.clear();
		// Clears focus before populate so the base class does not keep an index into the emptied
		// list.
		setLastFocusedIndex(-1);
		populate();
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		
		int size = size();
		if(size == 0)
		{
			return ;
		}
		Projection projection = mapView.getProjection();
		
		Iterator<OverlayItem> it = mOverlays.iterator();
		while(it.hasNext())
		{
			OverlayItem marker = it.next();
			try
			{
				String snippet = marker.getSnippet();
				Point point = projection.toPixels(marker.getPoint(), null);
				
				Rect tipBounds = marker.getMarker(0).getBounds();

				int stateIndex = 0;
				if (inTheTip) {
					stateIndex = 1;
				} else {
					stateIndex = 0;
				}
				
				point.x += 5;
				point.y -= 5;
				// Bubble and text are shifted 5 px right and 5 px up from the projected point.
				drawAt(canvas, marker.getMarker(stateIndex), point.x, point.y, false);
				
				// 当有箭头显示的时候画箭头
				if(mIsShowArrow)
				{
					// TODO: 不应该用常量来表示箭头的位置，应该根据气泡的大小动态来变化
					int leftRoute = point.x + tipBounds.right - mArrowOffset;
					// The arrow's x is measured back from the bubble's right edge. Its y moves
					// down by mArrowBottomOffset for each title line; with right 102 and offset 35
					// it lands 67 px right of the point.
					int topRoute = point.y + tipBounds.top + mArrowBottomOffset * mTitles.size();
					
					drawAt(canvas, mArrow, leftRoute, topRoute, false);
				}
				
				// 画标题
				point.x += tipBounds.left + 10;
				// The text starts 10 px inside the left edge and 8 px below the top. Each line
				// moves the baseline down one title font size before it is drawn.
				point.y += tipBounds.top + 8;
				// 写Title
				mPaint.setTextSize(mTitleFontSize);
				mPaint.setColor(Color.WHITE);
				int size2 = mTitles.size();
				for(int i = 0; i < size2; i++)
				{
					point.y += mTitleFontSize;
					canvas.drawText(mTitles.get(i), point.x, point.y, mPaint);
				}
				// 写Address
				if(snippet != null && !"".equals(snippet))
				{
					point.y += mTitleFontSize;
					mPaint.setTextSize(mAddressFontSize);
					mPaint.setColor(Color.GRAY);
					canvas.drawText(snippet, point.x, point.y, mPaint);
				}
				
				// The loop returns after the first item, so only that one is drawn. An exception
				// moves on to the next item.
				return;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return;
	}
	
	public OverlayItem getCurrentMarker()
	{
		if(size() > 0)
		{
			try
			{
				return mOverlays.get(0);
			}
			catch(Exception ex)
			{ ; }
		}
		return null;
	}
	
	@Override
	protected boolean onTap(int index) {
		// setOnClickTapListener must have been called before any tap reaches here.
		linstener.onClick(mPosition);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return super.onTap(p, mapView);
	}
	
	public void setOnClickTapListener(onClickTapLinstener linstener) {
		this.linstener = linstener;
	}
	
	public interface onClickTapLinstener {
		void onClick(int select);
	}
}
