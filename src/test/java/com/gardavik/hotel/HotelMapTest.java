/*
 * Checks the two map screens: the list map opened from the search results and the nearby map
 * opened from the home tab. Markers and their bubbles are located through the coordinates in the
 * screen dump and tapped with tapHotelOnMap. Each tap must open the tapped hotel's detail with the
 * sourceID that entry point passes. Place search on both maps takes its text from the voice dialog
 * and waits for the app's thread before reading markers.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gardavik.ui.hotel.HotelDetailActivity;
import com.gardavik.ui.hotel.MapHotelsActivity;
import com.gardavik.ui.hotel.MapHotelsAroundActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 地图找酒店：酒店列表的地图（MapHotelsActivity）、首页的附近酒店（MapHotelsAroundActivity，语音输入地点）
 */
public class HotelMapTest extends HotelSearchTestBase {

	/** 列表的“地图”标出列表里的酒店，点标注再点气泡进入该酒店的详情；地图上按语音输入的地点搜索 */
	@Test
	public void listOnMapOpensDetail() {
		startToHotelTab();
		app.click("#JDZY_check");
		waitForText("共4家");
		app.click("#btn_next");
		assertTrue(app.current() instanceof MapHotelsActivity);
		waitForText("标注 OverItemT 加达维克快捷酒店(上海南京东路店)");
		assertTrue(app.screen().contains("标注 OverItemT 云栖度假酒店(上海陆家嘴店) 云栖度假  ¥"));

		tapHotelOnMap("青柚精品酒店(上海徐家汇店)");
		assertTrue(app.current() instanceof HotelDetailActivity);
		assertEquals("青柚精品酒店(上海徐家汇店)", text("tv_title"));
		// The list map passes 8 as sourceID, while the nearby map below passes 7.
		assertEquals("8", app.current().getIntent().getStringExtra("sourceID"));
		waitForText("高级大床房");
		app.back();

		// 地图上搜地点：空的不搜；选中地点后地图回到该处
		app.click("#btn_searchSecond");
		// With an empty box the search only shows a toast.
		assertEquals("请输入要搜索的地点", ShadowToast.getTextOfLatestToast());
		app.click("#ivvoiceThird");
		// The voice dialog is driven through its platform edit field and positive button.
		app.type("#android:edit", "南京东路");
		app.click("#android:button1");
		app.click("#btn_searchSecond");
		assertTrue(app.screen().contains("南京东路步行街"));
		app.click("南京东路步行街");
		waitForText("标注 OverItemT 加达维克快捷酒店(上海南京东路店)");
		assertEquals("上海市黄浦区南京东路", text("map_search_title"));
	}

	/**
	 * 附近酒店：重新定位取不到地址时可再点重新定位；按当前位置在地图上标出酒店；语音识别的地点（句末的“。”
	 * 变成空格）追加到搜索框，搜索该地点后地图移过去，点标注和气泡进入详情
	 */
	@Test
	public void nearbyWithVoiceSearch() {
		startToHotelTab();
		app.click("#btn_rcentertab");
		// 重新定位：有了位置却取不到地址（没有网络）时显示定位失败，重新定位的按钮再次出现
		app.click("#refreshLocationImageView");
		// While relocating, the refresh button is hidden.
		assertNull(app.find("#refreshLocationImageView"));
		ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is off only while the fix arrives, so the address lookup fails and shows
		// 定位失败!, yet the hotel search afterwards has the network again.
		shadowOf(cm).setDefaultNetworkActive(false);
		app.location(LAT, LNG);
		shadowOf(cm).setDefaultNetworkActive(true);
		assertEquals("定位失败!", text("hotel_poi_textview"));
		assertTrue(app.screen(), app.screen().contains("图片按钮 #refreshLocationImageView"));
		app.click("#JDZY_check");
		assertTrue(app.current() instanceof MapHotelsAroundActivity);
		waitForText("标注 OverItemT 加达维克快捷酒店(上海人民广场店)");

		app.click("#ivvoiceThird");
		app.type("#android:edit", "人民广场");
		app.click("#android:button1");
		// The recognised text is appended to the box with a trailing space.
		assertEquals("人民广场 ", text("edit_searchThird"));

		app.click("#btn_searchSecond");
		assertTrue(app.screen().contains("加达维克快捷酒店(上海人民广场店)"));
		app.item("#map_search_list", 0);
		// 选地点后应用自己的线程取酒店，期间显示载入框（它盖住界面，先等它关掉）
		waitFor("地图回到人民广场", () -> app.dialog() == null && text("map_search_title").equals("上海市黄浦区人民大道")
				&& app.screen().contains("标注 OverItemT"));

		tapHotelOnMap("青柚精品酒店(上海徐家汇店)");
		assertTrue(app.current() instanceof HotelDetailActivity);
		assertEquals("青柚精品酒店(上海徐家汇店)", text("tv_title"));
		assertEquals("7", app.current().getIntent().getStringExtra("sourceID"));
	}
}
