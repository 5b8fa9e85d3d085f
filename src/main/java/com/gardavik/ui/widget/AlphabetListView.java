/*
 * Draws a 27-cell letter bar over the right edge of a list and scrolls the list as a finger
 * presses or slides along it. A press that starts inside the bar sets mBarTouched. From then on,
 * every move maps its y to a cell and jumps there until the finger lifts, even if it leaves the
 * bar. The caller supplies the map from letter to position, and cell 0 always scrolls to the top.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.HashMap;

/**
 * 带字母索引条的列表：右侧竖排字母，按下或滑过某个字母时列表跳到该字母的首项。
 * 字母对应的位置由setAlphabetIndex传入（索引名 -> 列表位置），"#"跳到列表顶部。
 */
public class AlphabetListView extends ListView {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Map from letter to list position. It is null until setAlphabetIndex is called, and until
	 * then only the top cell works.
	 */
	private HashMap<String, Integer> mAlphaIndexer;
	private boolean mBarTouched = false;
	private int mBarWidth;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlphabetListView(Context context) {
		super(context);
		init();
	}

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// The bar is 24 dp wide, for example 48 px at density 2.
		mBarWidth = (int) (24 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(0xFF666666);
		// 列表项不画到字母条下面
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mBarWidth, getPaddingBottom());
	}

	public void setAlphabetIndex(HashMap<String, Integer> alphaIndexer) {
		mAlphaIndexer = alphaIndexer;
	}

	/** 跳到字母对应的首项，该字母没有城市时跳到其后第一个有城市的字母 */
	private void jumpToLetter(int letterIndex) {
		if (getAdapter() == null || getCount() == 0) {
			return;
		}
		if (letterIndex == 0) {
			setSelection(0);
			return;
		}
		if (mAlphaIndexer == null) {
			return;
		}
		// A letter with no entry falls through to the next letter that has one. If no later letter
		// has one, the list stays where it is.
		for (int i = letterIndex; i < LETTERS.length; i++) {
			Integer position = mAlphaIndexer.get(LETTERS[i]);
			if (position != null) {
				// Clamped so that a position past the end selects the last row.
				setSelection(Math.min(position.intValue(), getCount() - 1));
				return;
			}
		}
	}

	private int letterAt(float y) {
		// Cells split the full view height evenly. With height 540, y 100 gives 100*27/540 = 5,
		// the letter E. Values above or below the view clamp to the first or last cell.
		int index = (int) (y * LETTERS.length / getHeight());
		return Math.max(0, Math.min(LETTERS.length - 1, index));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Only a press inside the bar starts bar mode. Presses elsewhere get normal list handling.
		if (action == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - mBarWidth) {
			mBarTouched = true;
		}
		if (mBarTouched) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				jumpToLetter(letterAt(ev.getY()));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mBarTouched = false;
				break;
			}
			invalidate();
			// Consuming every bar event keeps the list from scrolling under the finger.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 字母条上的按下不交给列表项
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= getWidth() - mBarWidth) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int h = getHeight();
		if (h <= 0) {
			return;
		}
		// Each letter gets an equal cell. Its baseline sits at 80% of the cell height, and the
		// text size is capped at 14 sp.
		float cell = (float) h / LETTERS.length;
		float left = getWidth() - mBarWidth;
		if (mBarTouched) {
			// A translucent backdrop shows while the bar is held. The colour is set back to the
			// letter grey afterwards because the same Paint draws both.
			mPaint.setColor(0x33000000);
			canvas.drawRect(left, 0, getWidth(), h, mPaint);
		}
		mPaint.setColor(0xFF666666);
		mPaint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], left + mBarWidth / 2f, cell * i + cell * 0.8f, mPaint);
		}
	}
}
