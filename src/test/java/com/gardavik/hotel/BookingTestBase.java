/*
 * Shared steps that take a booking from app start to the payment screen: registerMember signs up
 * and logs in, and openHotel searches and waits for the list. bookRoom or fillGuestAndOrder then
 * go through guest, optional supplies and order info, and return the DXOrder the payment screen
 * received. text, id and clickInRow find views by resource name, and orderCode reads the success
 * screen, so it only works after a booking has succeeded.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gardavik.AppTestBase;
import com.gardavik.model.DXOrder;
import com.gardavik.ui.hotel.BookOrderInfoActivity;
import com.gardavik.ui.hotel.PaymentActivity;
import com.gardavik.user.UserSteps;

/**
 * 预订、订单与储值测试的共同步骤：从桌面启动并注册新会员（注册即开通本品牌会员，新会员有 50 元返现金和
 * 一张 10 元抵用券），在首页查找酒店，从酒店详情预订房型，经入住人、酒店用品、填写订单到支付方式。
 */
abstract class BookingTestBase extends AppTestBase {

	protected static final String PASSWORD = "pw1234";
	protected static final String HOTEL = "加达维克快捷酒店(上海人民广场店)";
	/** 同品牌的另一家（大床房 229，双床房 249），分开各测试用的房量 */
	protected static final String HOTEL2 = "加达维克快捷酒店(上海南京东路店)";
	protected static final String GUEST = "林入住";

	/** 从启动注册一个新会员并登录，回到主界面；返回手机号 */
	protected String registerMember() {
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		String mobile = newMobile();
		// The nickname is built from the mobile from index 7 on, so it follows whatever newMobile
		// returned.
		UserSteps.register(app, server, mobile, PASSWORD, "房客" + mobile.substring(7));
		assertEquals("TrunkActivityGroup", app.current().getClass().getSimpleName());
		return mobile;
	}

	/** 在酒店预订页查找酒店，打开酒店详情 */
	protected void openHotel(String hotel) {
		app.click("酒店预订");
		app.click("#JDZY_check");
		// 酒店列表由应用自己的线程载入，按真实时间等它
		for (int i = 0; i < 60 && app.find(hotel) == null; i++) {
			app.pause(500);
		}
		app.click(hotel);
		assertEquals("HotelDetailActivity", app.current().getClass().getSimpleName());
	}

	/** 在酒店详情预订房型，经入住人、酒店用品进入填写订单，选好房间数后提交进入支付方式 */
	protected DXOrder bookRoom(String room, int rooms) {
		clickInRow(room, "hoteal_detail_tab_layout_houseStyle_book");
		return fillGuestAndOrder(rooms);
	}

	/** 从入住人界面：填入住人，经酒店用品到填写订单，选好房间数后提交进入支付方式 */
	protected DXOrder fillGuestAndOrder(int rooms) {
		assertEquals("GuestInfoAcitivty", app.current().getClass().getSimpleName());
		app.type("#guest_info_name", GUEST);
		app.click("#btn_next");
		// The supplies screen only sometimes follows the guest screen, so a second next click
		// passes it when it is shown.
		if (app.current().getClass().getSimpleName().equals("HotelSuppliesActivity")) {
			app.click("#btn_next");
		}
		assertTrue(app.current() instanceof BookOrderInfoActivity);
		// The order screen starts at one room, so it needs rooms − 1 plus clicks: 2 gives one
		// click, and 1 or less gives none.
		for (int i = 1; i < rooms; i++) {
			app.click("#book_order_plus");
		}
		app.click("#btn_next");
		assertTrue(app.current() instanceof PaymentActivity);
		// This is the order the payment screen was started with; callers use its begin date to
		// query room counts.
		return (DXOrder) app.current().getIntent().getSerializableExtra("com.gardavik.model.order");
	}

	/** 点列表里含有该文字的那一行中的按钮 */
	protected void clickInRow(String text, String buttonId) {
		View row = app.find(text);
		assertNotNull(text, row);
		// Walks up from the matched text to the row, the child whose parent is the AdapterView, so
		// the button found is the one in that same row.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		row.findViewById(id(buttonId)).performClick();
		app.settle();
	}

	protected String text(String id) {
		View v = app.find("#" + id);
		assertNotNull(id, v);
		return ((TextView) v).getText().toString();
	}

	protected int id(String name) {
		// Looks up the generated id by name at run time; getIdentifier returns 0 for an unknown
		// name.
		return app.app().getResources().getIdentifier(name, "id", app.app().getPackageName());
	}

	/** 预订成功页上的订单号 */
	protected String orderCode() {
		return text("book_success_code").replace("订单号：", "");
	}
}
