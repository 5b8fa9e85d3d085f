/*
 * Shared steps for the search, map and detail tests: start from the home icon with a fixed
 * location, pass the first-run guide, then drive the search form, calendar and map markers. Lists
 * and maps load on the app's own threads, so every read after an action goes through waitFor,
 * which polls in real time. Dates are counted from the app's day, which begins at 4 am, so the
 * calendar picks and the date assertions agree.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gardavik.AppTestBase;
import com.gardavik.dxversion.activity.NineGridHome;
import com.gardavik.ui.AnimationGuideActivity;
import com.gardavik.ui.hotel.CalendarActivity;
import com.gardavik.ui.hotel.HotelDetailActivity;
import com.gardavik.ui.hotel.HotelTabActivity;
import com.gardavik.user.UserSteps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查找酒店、地图、酒店详情测试的共同步骤：从桌面启动（定位在上海人民广场附近）进入首页的酒店查询，
 * 用日历选日期，等应用自己的线程（酒店列表、地图）按真实时间走完。
 */
abstract class HotelSearchTestBase extends AppTestBase {

	protected static final double LAT = 31.2304, LNG = 121.4737;

	/** 从桌面图标启动，经首次运行的引导页进入首页的酒店查询 */
	protected void startToHotelTab() {
		app.start(NineGridHome.class, null);
		app.location(LAT, LNG);
		assertTrue(app.screen(), app.current() instanceof AnimationGuideActivity);
		// Pages to index 3 and touches (400, 700), which must land on the hotel search tab, as the
		// assertion checks.
		app.page("#viewpage_id", 3);
		app.touch(400, 700);
		assertEquals(HotelTabActivity.class, app.innermost().getClass());
	}

	/** 从首页的个人主页注册一个新会员（注册后已登录），回到酒店查询 */
	protected void register() {
		app.click("个人主页");
		String mobile = newMobile();
		// The nickname takes the mobile from index 7 on, so it follows whatever newMobile
		// returned.
		UserSteps.register(app, server, mobile, "pw1234", "住客" + mobile.substring(7));
		app.click("酒店预订");
		assertEquals(HotelTabActivity.class, app.innermost().getClass());
	}

	/** 查找酒店并打开这家酒店的详情 */
	protected void openHotel(String hotel) {
		app.click("#JDZY_check");
		waitFor(hotel, () -> app.find(hotel) != null);
		app.click(hotel);
		assertTrue(app.current() instanceof HotelDetailActivity);
	}

	/** 等条件成立（应用自己开的线程按真实时间走），最多约 20 秒 */
	protected void waitFor(String what, BooleanSupplier condition) {
		// Up to 100 polls 200 ms apart, about 20 s; the final check runs the condition once more
		// and prints the screen on failure.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			app.pause(200);
		}
		assertTrue(what + "\n" + app.screen(), condition.getAsBoolean());
	}

	/** 等屏幕上出现这段文字 */
	protected void waitForText(String text) {
		waitFor(text, () -> app.screen().contains(text));
	}

	protected String text(String id) {
		View v = app.find("#" + id);
		assertNotNull(id + "\n" + app.screen(), v);
		return ((TextView) v).getText().toString();
	}

	/** 应用的“今天”（凌晨4点前算前一天）之后第 days 天 */
	protected static Calendar day(int days) {
		Calendar c = Calendar.getInstance();
		// Before 4 am the app's today is yesterday: at 02:00, day(5) is four calendar days after
		// the clock's date.
		if (c.get(Calendar.HOUR_OF_DAY) < 4) {
			c.add(Calendar.DATE, -1);
		}
		c.add(Calendar.DATE, days);
		return c;
	}

	/** 应用的“今天”之后（至少第 2 天）的第一个星期六 */
	protected static Calendar nextSaturday() {
		// Starts at day 2, so if that is a Saturday it is returned; the latest result is day 8.
		Calendar c = day(2);
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			c.add(Calendar.DATE, 1);
		}
		return c;
	}

	protected static String ymd(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** 点开日期的按钮，在日历里翻到该月点那一天 */
	protected void pickDate(String button, Calendar date) {
		app.click(button);
		assertTrue(app.current() instanceof CalendarActivity);
		// Calendar months are 0-based, so 1 is added to match the title's month number, which has
		// no leading zero.
		String month = date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月";
		// At most four forward clicks to reach the month.
		for (int i = 0; i < 4 && !text("calendar_month").equals(month); i++) {
			app.click("#calendar_next");
		}
		AdapterView<?> grid = (AdapterView<?>) app.find("#calendar_grid");
		for (int i = 0; i < grid.getCount(); i++) {
			Calendar c = (Calendar) grid.getItemAtPosition(i);
			// Cells holding null are skipped, and only the day of month is compared, once the
			// month has been reached.
			if (c != null && c.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
				app.item("#calendar_grid", i);
				return;
			}
		}
		throw new AssertionError("日历里没有 " + ymd(date));
	}

	/** 地图上标注的屏幕坐标（宿主在屏幕内容里给出“标注 图层 标题 … (x, y)”） */
	protected int[] marker(String layer, String title) {
		// The title is quoted so brackets in hotel names match literally; without DOTALL, .* stays
		// on the marker's line and, being greedy, takes the last (x, y) on it.
		Matcher m = Pattern.compile("标注 " + layer + " " + Pattern.quote(title) + ".*\\((\\d+), (\\d+)\\)")
				.matcher(app.screen());
		assertTrue(layer + " " + title + "\n" + app.screen(), m.find());
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) };
	}

	/** 点地图上酒店的标注，再点弹出的气泡 */
	protected void tapHotelOnMap(String hotel) {
		int[] p = marker("OverItemT", hotel);
		app.touch(p[0], p[1]);
		// The bubble is a separate layer, HotelTipItemizedOverlay, and is looked up only after the
		// marker tap has opened it.
		int[] tip = marker("HotelTipItemizedOverlay", hotel);
		app.touch(tip[0], tip[1]);
	}
}
