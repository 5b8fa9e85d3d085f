/*
 * Shows a month grid of days and returns a chosen day as a check-in or check-out date. onCreate
 * computes minCalendar and maxCalendar and opens on a month. changeMonth and refreshMonth move
 * between months and enable the prev and next buttons only within the allowed range. DayAdapter
 * turns grid positions into days of monthCalendar, and a tap on a selectable day ends the screen
 * through returnDate.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.constants.HotelConstants;
import com.gardavik.dxversion.R;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;

import java.util.Calendar;

/**
 * 日历：选择入住或离店日期。
 * 调用方传入 keyTitleType（1 入住，2 离店）、keyCalendar（当前日期）和 startCalendar（选离店时为入住日期），
 * 选中一天后以结果码 120 把该日期放在 keyCalendar 里返回；直接返回则没有结果。
 */
public class CalendarActivity extends DXActivity {

	/** 选中日期的结果码 */
	private static final int RESULT_CALENDAR = 120;

	private TextView monthTextView;
	private Button prevButton, nextButton;
	private DayAdapter adapter;

	/** 当前选中的日期 */
	private Calendar selectCalendar;
	/** 可选的第一天和最后一天 */
	private Calendar minCalendar, maxCalendar;
	/** 正在显示的月份（该月1日） */
	private Calendar monthCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeBackImage(R.drawable.search_arrow_left);
		hideNextBtn();
		mIsBackable = true;

		Intent intent = getIntent();
		int titleType = intent.getIntExtra("keyTitleType", 1);
		Calendar startCalendar = (Calendar) intent.getSerializableExtra("startCalendar");
		selectCalendar = (Calendar) intent.getSerializableExtra("keyCalendar");

		Calendar today = Calendar.getInstance();
		// 凌晨4点前仍算前一天，可选前一天入住
		if (today.get(Calendar.HOUR_OF_DAY) < 4) {
			// A request made at 02:30 counts as the previous day, so that day can still be booked.
			today.add(Calendar.DATE, -1);
		}
		// All bounds are set to midnight, so before and after compare whole days.
		clearTime(today);

		if (titleType == 2) {
			setTopTitle(R.string.booking_calendar_title_out);
			// 离店至少在入住的第二天，最晚为今天起第90天
			minCalendar = (Calendar) (startCalendar != null ? startCalendar.clone() : today.clone());
			// The check-in time is cleared before adding a day: a check-in on the 10th gives an
			// earliest check-out on the 11th.
			clearTime(minCalendar);
			minCalendar.add(Calendar.DATE, 1);
			// The latest check-out is one day later than the latest check-in, because the check-in
			// bound below subtracts one.
			maxCalendar = (Calendar) today.clone();
			maxCalendar.add(Calendar.DATE, HotelConstants.MAX_DAY);
		} else {
			setTopTitle(R.string.booking_calendar_title_in);
			// 入住须在今天起90天以内
			minCalendar = (Calendar) today.clone();
			maxCalendar = (Calendar) today.clone();
			maxCalendar.add(Calendar.DATE, HotelConstants.MAX_DAY - 1);
		}

		if (selectCalendar != null) {
			// The time is cleared on a copy. A selection at 15:00 on the last allowed day would
			// otherwise fall after maxCalendar and count as not selectable.
			selectCalendar = (Calendar) selectCalendar.clone();
			clearTime(selectCalendar);
		}
		// 先显示选中日期所在的月份，选中日期不可选时显示第一个可选日所在的月份
		Calendar first = isSelectable(selectCalendar) ? selectCalendar : minCalendar;
		// A missing or out-of-range selection opens on the month of the first selectable day.
		monthCalendar = (Calendar) first.clone();
		// monthCalendar always holds day 1; changeMonth keeps it there, and DayAdapter's offset
		// depends on it.
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);

		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("CalendarActivity titleType = " + titleType + ", min = " + minCalendar.getTime()
					+ ", max = " + maxCalendar.getTime());
		}

		initWeeks();
		monthTextView = (TextView) findViewById(R.id.calendar_month);
		prevButton = (Button) findViewById(R.id.calendar_prev);
		nextButton = (Button) findViewById(R.id.calendar_next);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});

		GridView gridView = (GridView) findViewById(R.id.calendar_grid);
		adapter = new DayAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Calendar day = adapter.getItem(position);
				if (isSelectable(day)) {
					returnDate(day);
				}
			}
		});
		refreshMonth();
	}

	/** 星期表头 */
	private void initWeeks() {
		LinearLayout weeks = (LinearLayout) findViewById(R.id.calendar_weeks);
		String[] names = getResources().getStringArray(R.array.booking_calendar_weeks);
		for (String name : names) {
			TextView tv = new TextView(this);
			tv.setText(name);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.text_color));
			weeks.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void changeMonth(int amount) {
		monthCalendar.add(Calendar.MONTH, amount);
		refreshMonth();
	}

	/** 刷新月份标题、上下月按钮和日期格子 */
	private void refreshMonth() {
		monthTextView.setText(getString(R.string.booking_calendar_month, monthCalendar.get(Calendar.YEAR),
				monthCalendar.get(Calendar.MONTH) + 1));
		// Buttons compare whole months, so the first and last allowed months still show their days
		// outside the range, greyed out.
		prevButton.setEnabled(monthIndex(monthCalendar) > monthIndex(minCalendar));
		nextButton.setEnabled(monthIndex(monthCalendar) < monthIndex(maxCalendar));
		adapter.notifyDataSetChanged();
	}

	private int monthIndex(Calendar c) {
		// Gives consecutive integers across years: December is Y*12+11 and the next January is
		// Y*12+12.
		return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
	}

	private boolean isSelectable(Calendar day) {
		// Both bounds are inclusive; null, meaning a blank cell or no selection, is never
		// selectable.
		return day != null && !day.before(minCalendar) && !day.after(maxCalendar);
	}

	private boolean isSameDay(Calendar c1, Calendar c2) {
		return c1 != null && c2 != null && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/** 把选中的日期交回调用方 */
	private void returnDate(Calendar day) {
		// A fresh Calendar is built from year, month and day, so the caller gets the date without
		// the grid's copy.
		Calendar result = Calendar.getInstance();
		result.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		Intent intent = new Intent();
		intent.putExtra("keyCalendar", result);
		setResult(RESULT_CALENDAR, intent);
		finish();
	}

	/** 一个月的日期格子，前面用空格子补齐到该月1日的星期 */
	private class DayAdapter extends BaseAdapter {

		private int getOffset() {
			// Calendar.SUNDAY is 1, so a month starting on a Wednesday (4) gets 3 leading blank
			// cells.
			return monthCalendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		@Override
		public int getCount() {
			// Example: 3 blanks plus a 31-day month gives 34 cells.
			return getOffset() + monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		/** 空格子为 null */
		@Override
		public Calendar getItem(int position) {
			// Position 3 in that example maps to day 1; positions 0 to 2 return null.
			int day = position - getOffset() + 1;
			if (day < 1) {
				return null;
			}
			Calendar c = (Calendar) monthCalendar.clone();
			c.set(Calendar.DAY_OF_MONTH, day);
			return c;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(CalendarActivity.this);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(16);
				// The minimum height is 44 density-independent pixels, converted to pixels.
				tv.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
				tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			} else {
				tv = (TextView) convertView;
			}
			Calendar day = getItem(position);
			if (day == null) {
				// Recycled cells are reset here, or a blank cell could keep a previous day's
				// number.
				tv.setText("");
				tv.setBackgroundColor(getResources().getColor(R.color.white));
				return tv;
			}
			tv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			// The selection is highlighted only when it is also selectable, matching the rule used
			// when choosing the opening month.
			if (isSameDay(day, selectCalendar) && isSelectable(day)) {
				tv.setTextColor(getResources().getColor(R.color.white));
				tv.setBackgroundColor(getResources().getColor(R.color.title_bg));
			} else {
				tv.setTextColor(getResources().getColor(isSelectable(day) ? R.color.text_color : R.color.divider));
				tv.setBackgroundColor(getResources().getColor(R.color.white));
			}
			return tv;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.calendar_view, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}
}
