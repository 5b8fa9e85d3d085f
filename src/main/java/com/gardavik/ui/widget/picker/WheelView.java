/*
 * Draws adapter items stacked vertically around a centre slot that holds the current item, with a
 * line above and below that slot. Every item is drawn through one reused view from the adapter,
 * which is measured and laid out to the item height just before it is drawn. A drag shifts the
 * items by a pixel offset and steps the current item each time the offset reaches one item height.
 * Release snaps to the nearest item, and a tap jumps to the tapped item. Every change goes through
 * setCurrentItem, which clamps the index and notifies the changing listeners.
 */
package com.gardavik.ui.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardavik.ui.widget.picker.adapter.AbstractWheelTextAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖排显示适配器的若干项，中间一项为当前项。
 * 上下拖动逐项滚动，点击上下的项直接选中；当前项改变时通知OnWheelChangedListener，
 * 拖动开始、结束时通知OnWheelScrollListener。
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * The cached height of item 0; 0 means it has not been measured yet.
	 */
	private int mItemHeight = 0;
	private View mItemView; // 画每一项时复用的视图

	private int mScrollingOffset = 0; // 拖动中不足一项的偏移（像素）
	private boolean mScrolling = false;
	private float mLastY;
	private float mDownY;
	private int mTouchSlop;

	private List<OnWheelChangedListener> mChangingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> mScrollingListeners = new LinkedList<OnWheelScrollListener>();
	private Paint mLinePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTouchSlop = (int) (4 * getResources().getDisplayMetrics().density);
		mLinePaint.setColor(0xFF999999);
		mLinePaint.setStrokeWidth(2);
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		// Dropping the old view and the cached height makes the new adapter build and measure its
		// own item view.
		mItemView = null;
		mItemHeight = 0;
		mScrollingOffset = 0;
		// 新数据项数较少时当前项落到最后一项
		int count = getItemsCount();
		// An out-of-range current item is pulled in here without telling the changing listeners;
		// for example, current item 7 with a 5-item adapter becomes 4.
		if (mCurrentItem >= count) {
			mCurrentItem = count > 0 ? count - 1 : 0;
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** 设置当前项（超出范围时取首项或末项），改变时通知监听 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// With 10 items, for example, -3 becomes 0 and 12 becomes 9.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			// Listeners run before the redraw, in the order they were added.
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter != null ? mAdapter.getItemsCount() : 0;
	}

	// 取某项的视图，按控件宽度和项高排好
	private View getItemView(int index, int width) {
		// The shared view is handed back as convertView, so only one item view exists at a time;
		// it is then measured exactly to the given width and the item height.
		mItemView = mAdapter.getItem(index, mItemView, null);
		if (mItemView != null) {
			mItemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
			mItemView.layout(0, 0, width, getItemHeight());
		}
		return mItemView;
	}

	private int getItemHeight() {
		// The height is taken from item 0's natural measured height and cached. If nothing
		// measures above zero, 36dp is returned without caching, so later calls try again.
		if (mItemHeight <= 0) {
			if (getItemsCount() > 0) {
				mItemView = mAdapter.getItem(0, mItemView, null);
				if (mItemView != null) {
					mItemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					mItemHeight = mItemView.getMeasuredHeight();
				}
			}
			if (mItemHeight <= 0) {
				return (int) (36 * getResources().getDisplayMetrics().density);
			}
		}
		return mItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		if (getItemsCount() > 0) {
			// Only item 0 is measured to find the natural width.
			mItemView = mAdapter.getItem(0, mItemView, null);
			if (mItemView != null) {
				mItemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = Math.max(width, mItemView.getMeasuredWidth());
			}
		}
		// For example, an item height of 40px, 5 visible items and no padding give 200px.
		int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The top of the centre slot; row i is drawn i item heights away from it, plus the drag
		// offset.
		int centerTop = (getHeight() - itemHeight) / 2;
		int count = getItemsCount();
		if (count > 0 && width > 0) {
			// One extra row is drawn on each side so items sliding in during a drag appear; 5
			// visible items give half = 3 and rows -3..3.
			int half = mVisibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = mCurrentItem + i;
				if (index < 0 || index >= count) {
					continue;
				}
				View view = getItemView(index, width);
				if (view != null) {
					canvas.save();
					canvas.translate(getPaddingLeft(), centerTop + i * itemHeight + mScrollingOffset);
					view.draw(canvas);
					canvas.restore();
				}
			}
		}
		// 当前项上下两条线
		canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items the wheel takes no touches.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolling starts only after the finger moves beyond the slop; mLastY is reset here
			// so the slop distance itself is not added to the offset.
			if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mScrolling = true;
				mLastY = event.getY();
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (mScrolling) {
				// 只取整像素，余下的小数留到下次移动，慢慢拖动也能滚动
				int delta = (int) (event.getY() - mLastY);
				mScrollingOffset += delta;
				mLastY += delta;
				// 向下拖动一项高度，当前项往前一项；反之往后
				int shift = mScrollingOffset / itemHeight;
				if (shift != 0) {
					mScrollingOffset -= shift * itemHeight;
					setCurrentItem(mCurrentItem - shift);
				}
				int count = getItemsCount();
				// At the first or last item the offset cannot push past the end, so the wheel
				// stops there.
				if ((mCurrentItem == 0 && mScrollingOffset > 0) || (mCurrentItem == count - 1 && mScrollingOffset < 0)) {
					mScrollingOffset = 0;
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel both end a drag; without a drag, only an up counts as a tap, and a
			// cancel changes nothing.
			if (mScrolling) {
				// 松手时偏移过半项则滚到相邻项
				int offset = mScrollingOffset;
				mScrollingOffset = 0;
				mScrolling = false;
				// With an item height of 40, for example, an offset of 25 moves to the previous
				// item and 15 stays on the current one.
				if (offset > itemHeight / 2) {
					setCurrentItem(mCurrentItem - 1);
				} else if (offset < -itemHeight / 2) {
					setCurrentItem(mCurrentItem + 1);
				}
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 点击上下的项，直接选中
				float fromCenter = event.getY() - getHeight() / 2f;
				// The distance from the centre is rounded to whole rows: 50px below the centre
				// with an item height of 40 gives round(1.25) = 1, the next item. A tap near the
				// centre gives 0 and no change.
				setCurrentItem(mCurrentItem + Math.round(fromCenter / itemHeight));
			}
			invalidate();
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}
}
