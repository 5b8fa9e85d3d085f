/*
 * Drives the app through booking a room and then cancelling the reservation from the order list,
 * checking each step against the test server's records. Both tests book through helpers from
 * BookingTestBase and read the order code from the success page. They then compare the
 * reservation's statusID and the room availability on the server before and after cancelling. The
 * first test also cuts the default network while the member page's order list opens, so that list
 * can only come from the local cache.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gardavik.model.DXOrder;
import com.gardavik.ui.hotel.AllOrdersActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的订单：从“我的酒店”的订单管理（及会员页的我的预订）进入我的预订，查看并取消订单。
 */
public class MyOrdersTest extends BookingTestBase {

	/**
	 * 订单列在我的预订里（会员页进入时没有网络也列出本机缓存的订单）；取消时选“取消”订单不变；
	 * 确认取消后显示已取消、不能再取消，房间重新可订，刷新后仍是已取消
	 */
	@Test
	public void cancelAReservationFromMyHotel() throws Exception {
		registerMember();
		openHotel(HOTEL);
		DXOrder order = bookRoom("双床房", 2);
		String night = order.getBeginDate();
		// Availability is read for the order's first night. Booking 2 rooms must then show as a
		// drop from before to before - 2, and cancelling as a return to before.
		int before = server.availableRooms(10012, night);
		app.click("#btn_next");
		String code = orderCode();
		assertEquals(before - 2, server.availableRooms(10012, night));
		app.click("#btn_next");

		// 会员页的我的预订先列出本机缓存的订单：取不到服务器的列表（没有网络）时也有
		app.click("我的酒店");
		app.item("#myhotel_listview", 1);
		ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network goes off only for the click that opens the order list and comes back at
		// once. The listed order must therefore come from the local cache, while later server
		// lookups still work.
		shadowOf(cm).setDefaultNetworkActive(false);
		app.click("我的预订");
		shadowOf(cm).setDefaultNetworkActive(true);
		assertTrue(app.current() instanceof AllOrdersActivity);
		assertEquals("订单号：" + code, text("allorders_item_code"));
		app.back();
		app.back();
		app.click("订单管理");
		assertTrue(app.current() instanceof AllOrdersActivity);
		assertEquals("订单号：" + code, text("allorders_item_code"));
		assertEquals("已确认", text("allorders_item_status"));

		app.item("#allorders_list", 0);
		app.click("取消订单");
		// Here 取消 dismisses the confirmation dialog, so statusID stays at 1, the value it had
		// after booking.
		app.click("取消");
		assertEquals(1, new JSONObject(server.reservation(code)).getInt("statusID"));

		app.item("#allorders_list", 0);
		app.click("取消订单");
		app.click("确定");
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// Right after the cancel the row reads 取消; only after the refresh below does it read 已取消.
		assertEquals("取消", text("allorders_item_status"));
		assertEquals(2, new JSONObject(server.reservation(code)).getInt("statusID"));
		assertEquals(before, server.availableRooms(10012, night));
		app.item("#allorders_list", 0);
		// A cancelled order no longer offers the cancel action in its menu, while 关闭 still closes
		// the menu.
		assertNull(app.find("取消订单"));
		assertTrue(app.click("关闭"));

		app.click("#btn_next");
		assertEquals("已取消", text("allorders_item_status"));
	}

	/** 青柚精品（品牌 5）：先绑定该品牌的会员卡再预订；取消要会员密码，密码错误时显示服务器的提示、订单不变 */
	@Test
	public void cancelNeedsPasswordForBrand5() throws Exception {
		registerMember();
		openHotel("青柚精品酒店(上海徐家汇店)");
		clickInRow("高级大床房", "hoteal_detail_tab_layout_houseStyle_book");
		app.click("#permit7days_bind");
		assertTrue(app.screen(), app.screen().contains("#thirdpartsingleLogintile 青柚精品会员"));
		app.type("#et_username", "500000001");
		app.type("#et_pwd", "qy5555");
		app.click("#btn_thirdpart_login_button");
		app.click("#login7d_ok");
		fillGuestAndOrder(1);
		app.click("#btn_next");
		String code = orderCode();
		app.click("#btn_next");

		app.click("我的酒店");
		app.click("订单管理");
		app.item("#allorders_list", 0);
		app.click("取消订单");
		// For brand 5 the cancel dialog asks for the member password. A wrong one leaves the
		// dialog showing the server's message, and 取消 then closes it with statusID still 1.
		app.type("输入框", "bad000");
		app.click("确定");
		assertTrue(app.screen(), app.screen().contains("密码错误，无法取消订单"));
		app.click("取消");
		assertEquals(1, new JSONObject(server.reservation(code)).getInt("statusID"));

		app.item("#allorders_list", 0);
		app.click("取消订单");
		app.type("输入框", "qy5555");
		app.click("确定");
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(2, new JSONObject(server.reservation(code)).getInt("statusID"));
	}
}
