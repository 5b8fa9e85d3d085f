/*
 * Covers the hotel detail screen after a search: per-room prices for the chosen dates and the
 * refetch when dates change there, and the photo gallery and map. It also covers favourites, which
 * depend on login and on the server, and points exchange for members with and without enough
 * points. Tests set dates with pickDate before openHotel, because the detail prices rooms for the
 * dates carried over from the search form. row, price and footerLoading read views by resource
 * name inside a list row or a list footer, and waits cover the app's loading threads.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavik.ui.DXImagePreview;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.hotel.BookSuccessActivity;
import com.gardavik.ui.hotel.HotelDetailActivity;
import com.gardavik.ui.hotel.HotelSuppliesActivity;
import com.gardavik.ui.hotel.HotelTabActivity;
import com.gardavik.ui.hotel.SubHotelActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 酒店详情：房型和按日期的价格、改日期重新取房态、照片、地图、收藏、积分兑换与酒店用品
 */
public class HotelDetailTest extends HotelSearchTestBase {

	private static final String HOTEL = "加达维克快捷酒店(上海人民广场店)";

	/** 周六一晚是周末价；详情里把离店改到周一，房型按两晚取最低价；照片与地图 */
	@Test
	public void roomsByDatePhotosAndMap() {
		startToHotelTab();
		// sun and mon are clones of the Saturday moved one and two days, so the one-night and
		// two-night stays share a start.
		Calendar sat = nextSaturday(), sun = (Calendar) sat.clone(), mon = (Calendar) sat.clone();
		sun.add(Calendar.DATE, 1);
		mon.add(Calendar.DATE, 2);
		pickDate("#rzrq", sat);
		pickDate("#ldrq", sun);
		openHotel(HOTEL);
		assertEquals(HOTEL, text("tv_title"));
		assertEquals("上海市黄浦区西藏中路88号", text("hotel_detail_item_default_hotel_address"));
		waitForText("商务套房");
		// A single Saturday night gives the weekend prices 239 and 459.
		assertEquals("￥239", price("大床房"));
		assertEquals("￥459", price("商务套房"));
		assertTrue(text("hoteal_detail_tab_layout_houseStyle_bookDate").startsWith(ymd(sat)));

		// Changing check-out inside the detail keeps the screen and refetches; for two nights each
		// row shows the lower night price, 199 and 399.
		pickDate("#hoteal_detail_tab_layout_houseStyle_leaveDate", mon);
		assertTrue(app.current() instanceof HotelDetailActivity);
		waitFor("两晚的房价", () -> "￥199".equals(price("大床房")));
		assertEquals("￥399", price("商务套房"));
		assertTrue(text("hoteal_detail_tab_layout_houseStyle_leaveDate").startsWith(ymd(mon)));

		app.click("#btn_lcentertab");
		assertTrue(app.screen().contains("步行5分钟到人民广场地铁站"));
		// Item 1 is the second of two photos, hence 2/2.
		app.item("#hoteldetail_gallery", 1);
		assertTrue(app.current() instanceof DXImagePreview);
		assertEquals("2/2", text("tv_title"));
		// 保存这张图片到图片目录（图片由应用自己的线程下载，没下载完时提示再试）
		app.click("#btn_next");
		// Up to 20 retries 200 ms apart, about 4 s, each pressing save again until the toast
		// reports the save location.
		for (int i = 0; i < 20 && !ShadowToast.getTextOfLatestToast().startsWith("保存位置："); i++) {
			app.pause(200);
			app.click("#btn_next");
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存位置："));
		app.back();

		app.click("#btn_righttab");
		// marker asserts that the hotel's marker is on the map; its coordinates are not needed
		// here.
		marker("OverItemT", HOTEL);
	}

	/** 收藏：没登录时失败；注册后收藏、再进详情仍是已收藏、取消收藏。新会员没有积分，积分兑换只提示积分不足 */
	@Test
	public void favouriteAndTooFewPoints() {
		startToHotelTab();
		openHotel(HOTEL);
		assertEquals("收藏", text("btn_next"));
		// Without login, favouriting fails with a toast and a login dialog, and the button keeps
		// the text 收藏.
		app.click("#btn_next");
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		assertTrue(app.screen().contains("请先登录"));
		assertEquals("收藏", ((TextView) app.current().findViewById(id("btn_next"))).getText().toString());
		// 要登录的错误：确定后关闭详情，回到列表
		app.click("#mdialog_positive_button");
		assertTrue(app.current() instanceof SubHotelActivity);
		app.back();

		register();
		openHotel(HOTEL);
		app.click("#btn_next");
		assertEquals("取消收藏", text("btn_next"));
		// Two backs return to the search form, and opening the hotel again loads the detail anew,
		// so the favourite state must come from the server.
		app.back();
		app.back();
		openHotel(HOTEL);
		waitFor("服务器记下的收藏", () -> "取消收藏".equals(text("btn_next")));
		app.click("#btn_next");
		assertEquals("收藏", text("btn_next"));
		// Removing the favourite must not report a failure this time.
		assertFalse(ShadowToast.getTextOfLatestToast().equals("操作失败"));

		// A new member has no points, so the points button only reports that 2000 are lacking and
		// offers no 确定.
		row("大床房").findViewById(id("hoteal_detail_tab_layout_houseStyle_book_point")).performClick();
		app.settle();
		assertTrue(app.screen().contains("积分不足2000"));
		assertNull(app.find("确定"));
		app.click("取消");
		assertTrue(app.current() instanceof HotelDetailActivity);
	}

	/** 从常住/收藏里的收藏酒店进入详情（没有 from）并预订：预订成功点完成，回到主界面的酒店查询；改了日期后下拉收藏列表按新日期重取 */
	@Test
	public void bookingFromFavouritesReturnsToSearch() {
		startToHotelTab();
		register();
		// Dates are picked before favouriting, so the favourites list first loads with the
		// Saturday price.
		Calendar sat = nextSaturday(), sun = (Calendar) sat.clone(), mon = (Calendar) sat.clone(), tue = (Calendar) sat.clone();
		sun.add(Calendar.DATE, 1);
		mon.add(Calendar.DATE, 2);
		tue.add(Calendar.DATE, 3);
		pickDate("#rzrq", sat);
		pickDate("#ldrq", sun);
		openHotel(HOTEL);
		app.click("#btn_next");
		assertEquals("取消收藏", text("btn_next"));
		app.back();
		app.back();
		app.click("#btn_righttab");
		app.click("#hotel_favorites_closed");
		waitFor("收藏的酒店", () -> app.find(HOTEL) != null);
		// 239.0 is the weekend price of the Saturday night.
		assertEquals("￥239.0", text("listview_item_default_house_price"));
		// 各用自己列表底部的载入中一行：取收藏不动常住的底部，再取常住也不动收藏的底部
		assertFalse(footerLoading("hotel_history_listview"));
		app.click("#hotel_history_closed");
		assertFalse(footerLoading("hotel_favorites_listview"));
		// 改成平日入住：再展开的收藏取自缓存，还是周末价；手指下拉列表刷新，取到平日价
		app.click("#btn_lefttab");
		// Monday to Tuesday is a weekday night.
		pickDate("#rzrq", mon);
		pickDate("#ldrq", tue);
		app.click("#btn_righttab");
		app.click("#hotel_favorites_closed");
		waitFor("收藏的酒店", () -> app.find(HOTEL) != null);
		// Still 239.0: expanding the favourites again uses the cached list.
		assertEquals("￥239.0", text("listview_item_default_house_price"));
		View favourites = app.find("#hotel_favorites_listview");
		// A 300 px downward drag from near the top of the list triggers the pull-to-refresh that
		// fetches with the new dates and gives 199.0.
		app.drag(favourites, favourites.getWidth() / 2f, 10, favourites.getWidth() / 2f, 310);
		waitFor("下拉刷新后的平日价", () -> "￥199.0".equals(text("listview_item_default_house_price")));
		app.click(HOTEL);
		assertTrue(app.current() instanceof HotelDetailActivity);
		// This entry path is told apart by the missing from extra, unlike detail opened from a
		// search.
		assertNull(app.current().getIntent().getStringExtra("from"));

		waitForText("商务套房");
		row("大床房").findViewById(id("hoteal_detail_tab_layout_houseStyle_book")).performClick();
		app.settle();
		app.type("#guest_info_name", "林入住");
		app.click("#btn_next");
		if (app.current() instanceof HotelSuppliesActivity) {
			app.click("#btn_next");
		}
		// The first next submits the order info and the second submits the payment screen, which
		// books the room.
		app.click("#btn_next");
		app.click("#btn_next");
		assertTrue(app.current() instanceof BookSuccessActivity);
		app.click("#btn_next");
		assertTrue(app.current() instanceof TrunkActivityGroup);
		// innermost gives the activity shown inside the tab group, which must be the hotel search
		// tab.
		assertEquals(HotelTabActivity.class, app.innermost().getClass());
	}

	/** 积分够的会员用积分兑换：确认后进入该房型的酒店用品；取消则留在详情 */
	@Test
	public void pointsExchangeShowsSupplies() {
		startToHotelTab();
		// 数据里的会员 13800000001 有 5200 积分（只看用品，不下单）
		app.click("个人主页");
		app.type("#et_username", "13800000001");
		app.type("#et_pwd", "abc123");
		app.click("#btn_logindx");
		app.click("酒店预订");
		openHotel(HOTEL);
		waitForText("商务套房");

		// With enough points the same button offers a 2000-point exchange: 取消 keeps the detail
		// open, and 确定 moves to the supplies of that room type.
		row("大床房").findViewById(id("hoteal_detail_tab_layout_houseStyle_book_point")).performClick();
		app.settle();
		assertTrue(app.screen().contains("可用2000积分兑换一间夜"));
		app.click("取消");
		assertTrue(app.current() instanceof HotelDetailActivity);

		row("大床房").findViewById(id("hoteal_detail_tab_layout_houseStyle_book_point")).performClick();
		app.settle();
		app.click("确定");
		assertTrue(app.current() instanceof HotelSuppliesActivity);
		assertTrue(app.screen().contains("自助早餐"));
		assertTrue(app.screen().contains("延迟退房"));
		// The supplies list is specific to this room, and 接站服务 must not be among them.
		assertFalse(app.screen().contains("接站服务"));
	}

	/** 房型一行（列表里含这个房型名的那一行） */
	private View row(String room) {
		View v = app.find(room);
		// Stops at the child of the AdapterView; v becomes null when the text is missing, and the
		// assertion then prints the screen.
		while (v != null && !(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		assertTrue(room + "\n" + app.screen(), v instanceof ViewGroup);
		return v;
	}

	/** 常住/收藏列表（收起时也算）底部的“载入中”一行是否显示 */
	private boolean footerLoading(String list) {
		// The list is found in the innermost activity, and its footer is built from the adapter's
		// last position rather than from visible children, so the check works while the list is
		// collapsed.
		android.widget.ListView v = (android.widget.ListView) app.innermost().findViewById(id(list));
		View footer = v.getAdapter().getView(v.getAdapter().getCount() - 1, null, v);
		return footer.findViewById(id("more_loading_layout")).getVisibility() == View.VISIBLE;
	}

	private String price(String room) {
		return ((TextView) row(room).findViewById(id("hoteal_detail_tab_layout_houseStyle_price"))).getText().toString();
	}

	private int id(String name) {
		return app.app().getResources().getIdentifier(name, "id", app.app().getPackageName());
	}
}
