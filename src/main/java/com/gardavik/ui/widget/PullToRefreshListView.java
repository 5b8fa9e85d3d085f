/*
 * Adds a hidden header row to a list and reveals it through top padding as the user drags down
 * from the top. The state moves through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING.
 * dispatchTouchEvent records the press and whether the top row is showing, and onTouchEvent turns
 * drags into header padding and starts the refresh on release. onRefreshComplete must be called to
 * collapse the header again. The last update time is stored per integer key in a private
 * preference file and shown for the key chosen by setKeyTIme.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.util.DXLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表：列表在顶部时下拉，拉过头部高度后松手即进入刷新状态并调用OnRefreshListener，
 * 数据返回后调用onRefreshComplete(key)收起头部。
 * 头部显示的上次更新时间按key保存（setKeyTIme选择显示哪个key的时间）。
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与头部拉出距离之比
	private static final int RATIO = 2;
	private static final String PREF_NAME = "pull_to_refresh";

	private OnRefreshListener mOnRefreshListener;
	private LinearLayout mHeaderView;
	private TextView mLabelView;
	private TextView mTimeView;
	/**
	 * Natural height of the header. Using its negative as top padding hides the header fully.
	 */
	private int mHeaderHeight;
	private int mState = DONE;
	private boolean mTracking = false;
	private float mStartY;
	private int mKeyTime;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mLabelView = new TextView(context);
		mLabelView.setGravity(Gravity.CENTER);
		mLabelView.setTextColor(0xFF333333);
		mLabelView.setPadding(0, pad, 0, 0);
		mTimeView = new TextView(context);
		mTimeView.setGravity(Gravity.CENTER);
		mTimeView.setTextColor(0xFF888888);
		mTimeView.setTextSize(12);
		mTimeView.setPadding(0, 0, 0, pad);
		mHeaderView.addView(mLabelView);
		mHeaderView.addView(mTimeView);

		mLabelView.setText("下拉刷新");
		// Measured unconstrained before the header is attached, so its height is known before any
		// layout pass.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		// 头部不可点击，不影响列表项的点击位置
		addHeaderView(mHeaderView, null, false);
		showTime();
		resetHeader();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 选择头部显示哪个key保存的更新时间 */
	public void setKeyTIme(int key) {
		mKeyTime = key;
		showTime();
	}

	/** 刷新完成：记下该key的更新时间，收起头部 */
	public void onRefreshComplete(int key) {
		// Saved with commit as milliseconds under time_ plus the key. The header text updates only
		// when that key is the one shown.
		getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putLong("time_" + key, System.currentTimeMillis()).commit();
		if (key == mKeyTime) {
			showTime();
		}
		resetHeader();
	}

	private void showTime() {
		SharedPreferences pref = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		long time = pref.getLong("time_" + mKeyTime, 0);
		// A stored 0, meaning no refresh was recorded, hides the time line.
		if (time > 0) {
			mTimeView.setText("最后更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
			mTimeView.setVisibility(View.VISIBLE);
		} else {
			mTimeView.setVisibility(View.GONE);
		}
	}

	// 收起头部
	private void resetHeader() {
		mState = DONE;
		mLabelView.setText("下拉刷新");
		mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
	}

	private void startRefresh() {
		// With no listener nothing would call onRefreshComplete, so the header collapses instead
		// of staying open.
		if (mOnRefreshListener == null) {
			resetHeader();
			return;
		}
		mState = REFRESHING;
		mLabelView.setText("正在刷新...");
		mHeaderView.setPadding(0, 0, 0, 0);
		// Scrolls to the header so the refreshing label can be seen.
		setSelection(0);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("PullToRefreshListView onRefresh");
		}
		mOnRefreshListener.onRefresh();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 按下点在这里记录，按在可点击的列表项上时onTouchEvent收不到ACTION_DOWN
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Pull tracking starts only when the header row, position 0, is the first visible one.
			mTracking = getFirstVisiblePosition() == 0;
			mStartY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mTracking && mState != REFRESHING) {
				// The header moves half the finger distance. With header height 60, a 150 px drag
				// gives pull 75, which is over 60, so the state is release and the padding is 15.
				// An 80 px drag gives pull 40, so the state is pull and the padding is -20.
				int pull = (int) ((ev.getY() - mStartY) / RATIO);
				if (pull > 0) {
					if (pull > mHeaderHeight) {
						mState = RELEASE_TO_REFRESH;
						mLabelView.setText("松开刷新");
					} else {
						mState = PULL_TO_REFRESH;
						mLabelView.setText("下拉刷新");
					}
					mHeaderView.setPadding(0, pull - mHeaderHeight, 0, 0);
				} else if (mState != DONE) {
					resetHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			// Only a real lift in the release state starts a refresh. A cancel or a short pull
			// collapses the header, and a refresh already running is left open.
			if (mState == RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
				startRefresh();
			} else if (mState != REFRESHING) {
				resetHeader();
			}
			break;
		}
		// The event always goes on to ListView, so normal scrolling still happens.
		return super.onTouchEvent(ev);
	}
}
