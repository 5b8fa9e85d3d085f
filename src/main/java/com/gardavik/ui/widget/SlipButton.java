/*
 * Draws a pill-shaped on/off switch whose white knob sits left when off and right when on. A tap
 * goes through performClick and flips the state. A horizontal drag past the touch slop moves the
 * knob with the finger, and on release the half of the view where the finger ends decides the
 * state. Only these touch paths reach the OnChangedListener, through changeState.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，也可拖动滑块；状态由用户改变时通知OnChangedListener。
 * setChecked只设置状态，不通知监听。
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private static final int COLOR_ON = 0xFF4CB848;
	private static final int COLOR_OFF = 0xFFBBBBBB;

	private boolean mChecked = false;
	private OnChangedListener mListener;

	private boolean mSliding = false; // 是否在拖动滑块
	private float mDownX;
	private float mSlipX; // 拖动中滑块中心位置
	private int mTouchSlop;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
		// A drag threshold of 4dp in pixels; smaller moves count as a tap.
		mTouchSlop = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	// 改变状态并通知监听
	private void changeState(boolean checked) {
		// A call with the same state does nothing, so the listener fires only on a real change.
		if (mChecked != checked) {
			mChecked = checked;
			invalidate();
			if (mListener != null) {
				mListener.OnChanged(checked);
			}
		}
	}

	@Override
	public boolean performClick() {
		// The state is toggled before super, so any OnClickListener that super runs already sees
		// the new state.
		changeState(!mChecked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 56x28dp; resolveSize lets the parent's exact or at-most spec
		// override it.
		setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled switch pass touches on.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mSliding = false;
			if (getParent() != null) {
				// Keeps a parent, such as a scrolling list, from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Once sliding starts it stays on for the rest of the gesture, even if the finger
			// comes back inside the slop.
			if (mSliding || Math.abs(event.getX() - mDownX) > mTouchSlop) {
				mSliding = true;
				mSlipX = event.getX();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mSliding) {
				// 松手时滑块过半即为开
				mSliding = false;
				// With a width of 112px, releasing at x=60 gives 60 > 56, so the switch turns on.
				changeState(event.getX() > getWidth() / 2f);
				// changeState redraws only on a change, so this redraw is what snaps the knob back
				// when the state stays the same.
				invalidate();
			} else {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mSliding = false;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float r = h / 2f;
		// 底色：开为绿色，关为灰色
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
		mRect.set(0, 0, w, h);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		// 滑块
		float cx;
		if (mSliding) {
			// The knob centre is clamped to [r, w - r], so the circle never leaves the track.
			cx = Math.max(r, Math.min(w - r, mSlipX));
		} else {
			cx = mChecked ? w - r : r;
		}
		mPaint.setColor(0xFFFFFFFF);
		// A radius of r - 2 leaves a 2px rim of track colour around the knob.
		canvas.drawCircle(cx, r, r - 2, mPaint);
	}
}
