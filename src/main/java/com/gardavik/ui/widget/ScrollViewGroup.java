/*
 * Side-by-side horizontal container for three screens (left menu, middle, right), with the middle
 * child placed so that a strip of TrunkActivityGroup.mVisibleWidth pixels overlaps what comes
 * before it. onInterceptTouchEvent watches a gesture until it passes the touch slop horizontally,
 * then onTouchEvent drags the content with scrollBy within bounds. On release it picks a screen
 * from the fling speed or from how far the content was dragged, and it animates there with a
 * Scroller that computeScroll advances on each frame. Screen-change and drag listeners are
 * notified along the way, and the first measure starts the view scrolled to the middle screen.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.listener.OnScreenChangedListener;
import com.gardavik.util.listener.OnScrollChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ScrollViewGroup extends ViewGroup {

	private VelocityTracker mVelocityTracker = null;
	private Scroller mScroller = null;
	/**
	 * Holds one of the SCREEN_ID constants; snapToScreen and scroll update it before their
	 * animation finishes.
	 */
	private int mCurrentScreen = 1;
	private int mTouchSlop = 0;
	private int mChildCount = 0;
	private float mLastMotionX = 0;
	private float mLastMotionY = 0;

	/**
	 * Once mIsVerticalMoving is set, a horizontal drag can no longer start until the gesture ends
	 * with UP or CANCEL.
	 */
	private boolean mIsHorizontalMoving = false;
	// 判断Scroll的状态
	private boolean mIsVerticalMoving = false;

	public static final int SCREEN_ID_MIDDLE = 1;
	public static final int SCREEN_ID_LEFT = 0;
	public static final int SCREEN_ID_RIGHT = 2;

	/**
	 * Pixels per second, matching computeCurrentVelocity(1000) below.
	 */
	private static final int SNAP_VELOCITY = 600;

	private List<OnScreenChangedListener> mOnScreenChangedListeners = null;
	private List<OnScrollChangedListener> mOnScrollChangedListeners = null;

	private boolean mIsFirstMeasure = true;

	/**
	 * When false, onTouchEvent hands events to View and onInterceptTouchEvent never takes events
	 * from children.
	 */
	public boolean enableScrolling = true;

	public ScrollViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mOnScreenChangedListeners = new ArrayList<OnScreenChangedListener>();
		mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>();
	}

	public ScrollViewGroup(Context context) {
		this(context, null, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		mChildCount = getChildCount();

		for (int i = 0; i < mChildCount; ++i) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				// The middle child is pulled left by the visible width instead of following the
				// running sum. With 480 px children and 80 px visible: 0–480, 400–880, 880–1360.
				// This only holds when child 0 is not GONE.
				if (i == 1) {
					childLeft = childWidth - TrunkActivityGroup.mVisibleWidth;
				}
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());

				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		mChildCount = getChildCount();

		for (int i = 0; i < mChildCount; ++i) {
			// Each child gets the group's own specs, so each can be as wide as the group.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		if (mIsFirstMeasure) {
			// Only on the first pass, so later layout passes do not jump back to the middle
			// screen.
			scrollTo(TrunkActivityGroup.mMenuWidth, 0);
			mIsFirstMeasure = false;
		}
	}

	public void addOnScreenChangedListener(OnScreenChangedListener listener) {
		mOnScreenChangedListeners.add(listener);
	}

	public void removeOnScreenChangedListener(OnScrollChangedListener listener) {
		mOnScreenChangedListeners.remove(listener);
	}

	public void addOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListeners.add(listener);
	}

	public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListeners.remove(listener);
	}

	/**
	 * From the middle, with a 400 px menu, scrollX 250 goes left (≤ 300), 450 stays in the middle,
	 * and 520 goes right (≥ 500). From the right, scrollX between mMenuWidth and mMenuWidth + 0.75
	 * × width returns to the middle. From the left it always returns to the middle.
	 */
	public void snapToDestination() {
		int destScreen = 1;
		switch (mCurrentScreen) {
		case SCREEN_ID_LEFT:
			destScreen = SCREEN_ID_MIDDLE;
			break;
		case SCREEN_ID_MIDDLE:
			if (getScrollX() >= 0 && getScrollX() <= (float) TrunkActivityGroup.mMenuWidth * 0.75) {
				destScreen = SCREEN_ID_LEFT;
			} else if (getScrollX() >= (float) TrunkActivityGroup.mMenuWidth * 1.25
					&& getScrollX() <= getWidth() + TrunkActivityGroup.mMenuWidth) {
				destScreen = SCREEN_ID_RIGHT;
			} else {
				destScreen = SCREEN_ID_MIDDLE;
			}
			break;
		case SCREEN_ID_RIGHT:
			if (getScrollX() >= TrunkActivityGroup.mMenuWidth
					&& getScrollX() <= TrunkActivityGroup.mMenuWidth + getWidth() * 0.75) {
				destScreen = SCREEN_ID_MIDDLE;
			} else {
				destScreen = SCREEN_ID_RIGHT;
			}
			break;
		}
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		int delta = 0;
		// Targets with a 480 px width and 80 px visible: left 0, middle 400, right 2 × 480 − 80 =
		// 880, all matching the layout in onLayout. The duration in ms equals the distance in px.
		if (mCurrentScreen == SCREEN_ID_LEFT || whichScreen == SCREEN_ID_LEFT) {
			delta = (getWidth() - TrunkActivityGroup.mVisibleWidth) * whichScreen - getScrollX();
		} else {
			delta = getWidth() * whichScreen - getScrollX() - TrunkActivityGroup.mVisibleWidth;
		}
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		// Re-snapping to the current screen reports onScreenResumed instead of a change.
		if (whichScreen != mCurrentScreen) {
			for (OnScreenChangedListener listener : mOnScreenChangedListeners) {
				listener.onScreenChanged(mCurrentScreen, whichScreen);
			}
		} else {
			for (OnScreenChangedListener listener : mOnScreenChangedListeners) {
				listener.onScreenResumed(whichScreen);
			}
		}
		mCurrentScreen = whichScreen;
		invalidate();
	}

	public List<OnScreenChangedListener> getOnScreenChangedListeners() {
		return mOnScreenChangedListeners;
	}

	/**
	 * Relative scroll with a fixed 250 ms duration; it reports onScreenChanged even when
	 * whichScreen equals the current screen.
	 */
	public void scroll(int distance, int whichScreen) {
		mScroller.startScroll(getScrollX(), 0, distance, 0, 250);
		postInvalidate();
		for (OnScreenChangedListener listener : mOnScreenChangedListeners) {
			listener.onScreenChanged(mCurrentScreen, whichScreen);
		}
		mCurrentScreen = whichScreen;
	}

	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	@Override
	public void computeScroll() {
		// Keeps requesting frames until the Scroller reports that the animation is over.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (!enableScrolling) {
			super.onTouchEvent(event);
		} else {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("------------------onTouchEvent = ACTION_DOWN");
				mLastMotionX = x;
				mLastMotionY = y;

				// Returning false on DOWN stops further events of this gesture from reaching this
				// view.
				if (isInMenuRegion(x)) {
					result = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("------------------onTouchEvent = ACTION_UP");
				// Lifting inside the strip beside an open menu slides the content back to the
				// middle by mMenuWidth.
				if (isInRightRegionToMiddle(x)) {
					scroll(TrunkActivityGroup.mMenuWidth, SCREEN_ID_MIDDLE);
				} else {
					mVelocityTracker.computeCurrentVelocity(1000);
					int velocityX = (int) mVelocityTracker.getXVelocity();
					if (DXLogUtil.DEBUG)
						DXLogUtil.e("velocityX = " + velocityX);
					// A positive velocity means the finger moved right, toward the previous
					// screen.
					if (velocityX > SNAP_VELOCITY && mCurrentScreen != SCREEN_ID_LEFT) {
						snapToScreen(mCurrentScreen - 1);
					} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen != (getChildCount() - 1)) {
						snapToScreen(mCurrentScreen + 1);
					} else {
						snapToDestination();
					}
					invalidate();
					if (mVelocityTracker != null) {
						mVelocityTracker.recycle();
						mVelocityTracker = null;
					}
				}
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^mCurrentScreen = " + mCurrentScreen);
				break;
			case MotionEvent.ACTION_MOVE:
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("------------------onTouchEvent = ACTION_MOVE");
				// deltaX is positive when the finger moves left. The scroll must stay strictly
				// between 0 and (children − 1) × width − visible, e.g. 2 × 480 − 80 = 880.
				int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				if (getScrollX() + deltaX > 0
						&& getScrollX() + deltaX < (getChildCount() - 1) * getWidth() - TrunkActivityGroup.mVisibleWidth) {
					for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
						listener.onHorizontalScrolled(deltaX > 0 ? -1 : 1, deltaX, getScrollX());
					}
					scrollBy(deltaX, 0);
				}
				break;
			}
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		if (enableScrolling) {
			// After a horizontal drag is detected and no animation is running, each MOVE is taken
			// so onTouchEvent can drag.
			if ((action == MotionEvent.ACTION_MOVE) && (mIsHorizontalMoving && mScroller.isFinished())) {
				result = true;
			} else {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (DXLogUtil.DEBUG)
						DXLogUtil.e("------------------onInterceptTouchEvent = ACTION_DOWN");
					mLastMotionX = x;
					mLastMotionY = y;
					mIsHorizontalMoving = false;
					// When the menu is fully open, a DOWN anywhere on screen is taken from the
					// children.
					if ((isInRightRegionToMiddle(x)) || (isInMenuRegion(x))) {
						result = true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (DXLogUtil.DEBUG)
						DXLogUtil.e("------------------onInterceptTouchEvent = ACTION_MOVE");
					// Measured from the DOWN point, because this method does not update
					// mLastMotionX/Y on MOVE.
					int xDiff = (int) Math.abs(mLastMotionX - x);
					int yDiff = (int) Math.abs(mLastMotionY - y);
					if (yDiff > mTouchSlop) {
						mIsVerticalMoving = true;
					}
					if (xDiff > mTouchSlop && !mIsVerticalMoving) {
						mIsHorizontalMoving = true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (DXLogUtil.DEBUG)
						DXLogUtil.e("------------------onInterceptTouchEvent = ACTION_UP");
					mIsHorizontalMoving = false;
					mIsVerticalMoving = false;
					break;
				}
			}
		}
		return result;
	}

	private boolean isInRightRegionToMiddle(float x) {
		// True only when the left screen is fully open (scrollX 0) and x lies between the menu's
		// right edge and the screen width.
		return (getScrollX() == 0 && mCurrentScreen == SCREEN_ID_LEFT && x > TrunkActivityGroup.mMenuWidth
				&& x < TrunkActivityGroup.mScreenWidth);
	}

	private boolean isInMenuRegion(float x) {
		// Same condition as above, but for x inside the menu itself.
		return (getScrollX() == 0 && mCurrentScreen == SCREEN_ID_LEFT && x > 0 && x < TrunkActivityGroup.mMenuWidth);
	}

	public boolean isVerticalScrolling() {
		return mIsVerticalMoving;
	}
}
