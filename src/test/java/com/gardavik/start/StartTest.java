/*
 * Launches the app from its launcher activity and follows it through the loading page, which waits
 * for a location fix. From there it goes either to the first-run guide or to the main tab group.
 * The first test also switches through every tab and then starts the app a second time. The second
 * test turns off both location providers before launch to reach the prompt for location settings.
 */
package com.gardavik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.gardavik.AppTestBase;
import com.gardavik.dxversion.activity.NineGridHome;
import com.gardavik.host.AppDriver;
import com.gardavik.ui.AnimationGuideActivity;
import com.gardavik.ui.LoadingActivity;
import com.gardavik.ui.MoreActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.home.MyHotelActivity;
import com.gardavik.ui.hotel.CalendarActivity;
import com.gardavik.ui.hotel.HotelTabActivity;
import com.gardavik.ui.other.AdsListActivity;
import com.gardavik.ui.user.DXLoginActivity;

import org.junit.Test;

/**
 * 启动：桌面图标 -> 加载页（定位）-> 首次运行的引导页或主界面的各个标签
 */
public class StartTest extends AppTestBase {

	/**
	 * Coordinates fed to the loading page as its location fix; both launches in the first test use
	 * the same point.
	 */
	private static final double LAT = 31.2304, LNG = 121.4737;

	/** 首次运行经引导页进入主界面，各标签切换到各自的界面；再次启动直接进入主界面 */
	@Test
	public void firstRunThenSecondStart() {
		app.start(NineGridHome.class, null);
		assertEquals(LoadingActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("正在加载"));

		// The guide appears only once the location arrives, so the loading page waits on this fix.
		app.location(LAT, LNG);
		assertEquals(AnimationGuideActivity.class, app.current().getClass());
		app.page("#viewpage_id", 3);
		app.touch(400, 700);
		assertEquals(TrunkActivityGroup.class, app.current().getClass());
		// The tab group stays the current activity and hosts each tab's activity, so each tab's
		// screen is checked through innermost.
		assertEquals(HotelTabActivity.class, app.innermost().getClass());

		app.click("我的酒店");
		assertEquals(MyHotelActivity.class, app.innermost().getClass());
		app.click("最新活动");
		assertEquals(AdsListActivity.class, app.innermost().getClass());
		assertTrue(app.screen().contains("会员储值满500送50"));
		app.click("更多");
		assertEquals(MoreActivity.class, app.innermost().getClass());
		app.click("酒店预订");
		assertEquals(HotelTabActivity.class, app.innermost().getClass());
		// 没有登录时个人主页先要求登录，返回后仍在主界面
		app.click("个人主页");
		assertEquals(DXLoginActivity.class, app.current().getClass());
		app.back();
		assertEquals(TrunkActivityGroup.class, app.current().getClass());

		// 第二次启动：不再有引导页
		app = new AppDriver();
		app.start(NineGridHome.class, null);
		assertEquals(LoadingActivity.class, app.current().getClass());
		app.location(LAT, LNG);
		assertEquals(TrunkActivityGroup.class, app.current().getClass());
		assertEquals(HotelTabActivity.class, app.innermost().getClass());
		// 首页的浮层：点它的关闭标记后，下面的入住日期照样点得到
		app.touch(399, 30);
		// This touch lands on the check-in date below the overlay and opens the calendar, showing
		// the overlay no longer blocks it.
		app.touch(150, 338);
		assertEquals(CalendarActivity.class, app.current().getClass());
	}

	/** 定位服务没有开：提示去设置，取消后照样进入应用 */
	@Test
	public void locationServiceOff() {
		LocationManager lm = (LocationManager) app.app().getSystemService(Context.LOCATION_SERVICE);
		// With both the GPS and network providers off, the app cannot get a location, so it shows
		// the settings prompt.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		app.start(NineGridHome.class, null);
		assertNotNull(app.dialog());
		assertTrue(app.screen().contains("定位服务未开启"));
		app.click("取消");
		// After 取消, a first run still goes on to the guide without a location.
		assertEquals(AnimationGuideActivity.class, app.current().getClass());
	}
}
