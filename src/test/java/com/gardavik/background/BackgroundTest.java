/*
 * Drives the whole app through AppDriver to check background behaviour: location and login
 * broadcasts filling preferences and the cache, the alarm-driven location update service, and the
 * local database assembled from assets. The helpers read state through this test's Application,
 * the DXPreferences singleton and the shadowed AlarmManager. Each test asserts on these after
 * simulated location fixes and clock advances.
 */
package com.gardavik.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.gardavik.AppTestBase;
import com.gardavik.dxversion.activity.NineGridHome;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBaseInfoTable;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.ui.AnimationGuideActivity;
import com.gardavik.ui.hotel.SubHotelActivity;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.user.UserSteps;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * 后台：定位与登录配置的广播（DXReceiverListener）、后台自动更新位置的服务（AutoGetLocationServices）、
 * 本地数据库（DXDB，由 assets 的分块拼成）
 */
public class BackgroundTest extends AppTestBase {

	/**
	 * Action of the intent the update alarm carries; autoUpdateScheduled and fireAlarm both match
	 * on it.
	 */
	private static final String AUTO_UPDATE = "com.gardavik.dxversion.action.AUTO_UPDATE_LOCATION";

	private DXCacheApplication cache() {
		return (DXCacheApplication) app.app();
	}

	private DXPreferences pref() {
		return DXPreferences.getInstance(app.app());
	}

	/**
	 * True when any scheduled alarm's PendingIntent wraps an intent with the AUTO_UPDATE action.
	 */
	private boolean autoUpdateScheduled() {
		AlarmManager am = (AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (AUTO_UPDATE.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 定位广播：纠偏后的经纬度存入偏好，按经纬度取得城市；登录配置完成的广播取回服务器的公告。
	 * 30 秒没有定位结果时广播空位置，清掉缓存的位置，照样进入应用
	 */
	@Test
	public void positioningAndLoginBroadcasts() {
		app.start(NineGridHome.class, null);
		app.location(31.2304, 121.4737);
		assertEquals(AnimationGuideActivity.class, app.current().getClass());
		// The stored values are the corrected coordinates, so the raw fix 31.2304 is expected to
		// be stored as 31.22….
		assertTrue(pref().getLatitude().startsWith("31.22"));
		assertTrue(pref().getLongitude().startsWith("121.47"));
		assertEquals("上海", cache().getCity().getName());
		assertNotNull(cache().getCurrentLocationInfo());
		assertNotNull(cache().getNotices());
		assertEquals("国庆出行：连住两晚立减30元", cache().getNotices().get(0).name);

		// 再次启动，没有定位结果
		app = new com.gardavik.host.AppDriver();
		app.start(NineGridHome.class, null);
		// 31 seconds passes the 30-second wait for a fix, forcing the empty-location path.
		app.advance(31 * 1000);
		assertNull(cache().getCurrentLocationInfo());
		assertNull(cache().getUsedLocationInfo());
		// Shows the app moved past the loading screen without a fix.
		assertFalse(app.current().getClass() == com.gardavik.ui.LoadingActivity.class);
	}

	/**
	 * 离开应用时取消后台更新；回来 10 分钟后服务在后台定位，移动超过 1 公里才更新位置（使用的位置与城市随之改变），
	 * 并设下每 10 分钟一次的定时；定时到点服务再次定位，每次更新都移动使用的位置与城市
	 */
	@Test
	public void autoUpdateLocation() {
		UserSteps.toMainTabs(app);
		assertEquals("上海", cache().getCity().getName());
		app.home(1000);
		// Ten minutes plus one second after leaving, so the service's first background fix is due.
		app.advance(10 * 60 * 1000 + 1000);
		app.location(39.9042, 116.4074);
		assertTrue(pref().getLatitude().startsWith("39.9"));
		assertTrue(cache().getUsedLocationInfo().getCurrentLat().startsWith("39.9"));
		assertEquals("北京", cache().getCity().getName());
		assertTrue(autoUpdateScheduled());

		// 定时到点：不到 1 公里的移动不更新
		String lat = pref().getLatitude();
		assertNotNull(app.fireAlarm(AUTO_UPDATE));
		// Moving 0.0005 degrees on each axis is about 55 m north and 43 m east here, well under 1
		// km, so the stored latitude must stay the same.
		app.location(39.9047, 116.4079);
		assertEquals(lat, pref().getLatitude());
		// 第二次更新：仍移动使用的位置与城市
		assertNotNull(app.fireAlarm(AUTO_UPDATE));
		// Shanghai is over 1000 km from Beijing, so this fix updates the preferences, the used
		// location and the city.
		app.location(31.1500, 121.4000);
		assertTrue(pref().getLatitude().startsWith("31.1"));
		assertTrue(cache().getUsedLocationInfo().getCurrentLat().startsWith("31.1"));
		assertEquals("上海", cache().getCity().getName());

		// 再离开应用：定时取消
		app.home(1000);
		assertFalse(autoUpdateScheduled());
	}

	/**
	 * 本地数据库由 assets 的分块拼成（只有 DXHotel.db0，拼到第一个缺少的分块为止），
	 * 表与版本号就是 DXDB 的；查找酒店后品牌与该城市的酒店连同更新时间写入库中
	 */
	@Test
	public void localStorage() {
		UserSteps.toMainTabs(app);
		DXDB db = cache().getDXDB();
		// 6 is the schema version DXDB opens the database with.
		assertEquals(6, db.getDB().getVersion());
		HotelBrandTable brands = (HotelBrandTable) db.getTable(DXDB.TABLE_HOTEL_BRAND);
		brands.readWithDB(db);
		// Before any hotel search the brand table is empty.
		assertTrue(brands.getItems().isEmpty());

		int city = cache().getCity().getId();
		app.click("查找酒店");
		// Waits in real time for the search and the database writes it causes.
		app.pause(3000);
		assertEquals(SubHotelActivity.class, app.current().getClass());

		brands.readWithDB(db);
		assertFalse(brands.getItems().isEmpty());
		HotelBaseInfoTable hotels = (HotelBaseInfoTable) db.getTable(DXDB.TABLE_HOTEL_BASE_INFO);
		hotels.readWithDB(db, city);
		// Four rows for the current city, the number of hotels the stub server lists there.
		assertEquals(4, hotels.getItems().size());
		assertFalse(hotels.readUpdateTimeByCityID(db, city).isEmpty());
		// city + 1000 is an id with no stored rows, so this read must come back empty.
		hotels.readWithDB(db, city + 1000);
		assertTrue(hotels.getItems().isEmpty());
	}
}
