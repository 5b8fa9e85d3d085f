/*
 * Vertical ScrollView that reports each scroll position to a single listener after rescaling it
 * into a smaller range, and flings at two thirds of the requested speed. When a drag ends, a
 * background thread polls the position every 50 ms and, once it stops changing, clears the
 * scrolling flag and calls onVerticalScrollCancelled. The listener is called without a null check,
 * so it must be set before any scrolling happens.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.gardavik.util.DXUtils;
import com.gardavik.util.listener.OnScrollChangedListener;

public class RecommendScrollView extends ScrollView {

	private OnScrollChangedListener mOnScrollChangedListener = null;

	private static final int FLAG_EXCEPTION_NUM = 3;

	private int mCurrentTop = 0;
	private boolean mIsMoved = false;

	// 判断Scroll的状态
	private boolean mIsScrolling = false;

	public boolean isScrolling() {
		return mIsScrolling;
	}

	public RecommendScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void fling(int velocityY) {
		// Division comes first in integer arithmetic, so 900 becomes 600 and speeds of 1 or 2
		// become 0.
		super.fling(velocityY / 3 * 2);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		mCurrentTop = t;
		if (!mIsScrolling)
			mIsScrolling = true;

		float totalHeight = getChildAt(0).getMeasuredHeight();
		// Maps the scroll range (content height minus viewport) onto the viewport minus 194 dp.
		// Example: viewport 800, content 2400, density 160 gives (800 − 194) / 1600 ≈ 0.379, so t
		// = 1600 reports 606.
		float ratio = (getMeasuredHeight() - 194 * (DXUtils.CURRENT_SYSTEM_DENSITY / 160.0f))
				/ (totalHeight - getMeasuredHeight());
		int top = (int) (t * ratio);
		mOnScrollChangedListener.onVerticalScrolled(top);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			if (!mIsMoved) {
				mIsMoved = true;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {

			if (mIsMoved) {
				// Waits until the scroll position stays the same for several checks in a row
				new Thread() {
					// Never reset when the position changes, so any three matching checks end the
					// loop, whether or not they come in a row.
					int flag = 0;

					public void run() {
						int top = 0;
						while (true) {
							// top starts at 0, so a view resting at the top matches on the first
							// check.
							if (mCurrentTop == top) {
								if (++flag == FLAG_EXCEPTION_NUM) {
									mIsScrolling = false;
									// Runs on the polling thread, not the UI thread.
									mOnScrollChangedListener.onVerticalScrollCancelled();
									return;
								}
							}
							top = mCurrentTop;
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}.start();
				// Cleared right away so the next gesture must move again before another poller is
				// started.
				mIsMoved = false;
			}
			break;
		}
		}

		return super.onTouchEvent(event);
	}
}
