/*
 * Runs the booking flow end to end against the stub server: each test registers a fresh member,
 * opens a hotel and goes through the shared guest and order steps. It then submits a payment
 * choice and checks both the screen reached and the reservation the server stored. Server state is
 * read through server.reservation, availableRooms and balance, and an online payment is completed
 * with markOrderPaid, so every paymentStatusID check depends on the submit click having run first.
 * registerMember must come before openHotel, because the base steps start from the main tabs it
 * returns to.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.ui.hotel.BookSuccessActivity;
import com.gardavik.ui.hotel.CreditCardPaymentActivity;
import com.gardavik.ui.hotel.HotelDetailActivity;
import com.gardavik.ui.hotel.OnlinePaymentActivity;
import com.gardavik.ui.hotel.PayDirectActivity;
import com.gardavik.ui.hotel.PaymentActivity;
import com.gardavik.ui.hotel.PaytrainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 预订：从首页查找酒店、酒店详情起，经入住人、填写订单、支付方式到预订成功。
 */
public class BookingTest extends BookingTestBase {

	/** 到店支付：没填入住人不能下一步；订两间房，预订成功后订单未支付，当晚房量少两间；完成回到主界面 */
	@Test
	public void bookTwoRoomsPayingAtTheHotel() throws Exception {
		registerMember();
		openHotel(HOTEL);
		clickInRow("大床房", "hoteal_detail_tab_layout_houseStyle_book");
		app.click("#btn_next");
		assertEquals("请填写入住人姓名", ShadowToast.getTextOfLatestToast());
		DXOrder order = fillGuestAndOrder(2);
		// Taken once the payment screen is reached but before the booking is submitted, so the
		// later drop of exactly two comes from the submit click alone.
		int before = server.availableRooms(10011, order.getBeginDate());

		app.click("#btn_next");
		assertTrue(app.current() instanceof BookSuccessActivity);
		// 398 matches two rooms at 199, the weekday price this room type shows in HotelDetailTest.
		assertEquals("订单总额：¥398", text("book_success_price"));
		JSONObject r = new JSONObject(server.reservation(orderCode()));
		assertEquals("2", r.getString("roomCount"));
		assertEquals(GUEST, r.getJSONArray("listCheckInGuest").getString(0));
		// Pay-at-hotel leaves the order at 0, unpaid, while the card and direct payments below
		// stay at 2 until the bank confirms.
		assertEquals(0, r.getInt("paymentStatusID"));
		assertEquals(before - 2, server.availableRooms(10011, order.getBeginDate()));

		// On the success screen the same button finishes and returns to the main tabs.
		app.click("#btn_next");
		assertEquals("TrunkActivityGroup", app.current().getClass().getSimpleName());
	}

	/** 选支付方式时最后一间房被订走：提交得到满房提示，选“选择其他房型”回到酒店详情 */
	@Test
	public void lastRoomTakenWhileChoosingPayment() throws Exception {
		registerMember();
		openHotel(HOTEL);
		DXOrder order = bookRoom("商务套房", 1);
		// 同一会员在别处订走了剩下的房间
		DXPayment atHotel = new DXPayment();
		atHotel.setPaymentModeID("1");
		// At most five extra bookings for the same dates drain the room type; the bound keeps the
		// loop finite if the count never falls, and the assertion after it then fails.
		for (int i = 0; i < 5 && server.availableRooms(10013, order.getBeginDate()) > 0; i++) {
			new DXAPIDataMode(app.app()).addHotelReservation(order, atHotel, "", null);
		}
		assertEquals(0, server.availableRooms(10013, order.getBeginDate()));

		// The payment screen still holds the order made before the rooms ran out, so submitting it
		// now gets the full-room answer.
		app.click("#btn_next");
		AlertDialog d = (AlertDialog) app.dialog();
		assertEquals("预订失败", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().contains("已满房"));
		app.click("选择其他房型");
		assertTrue(app.current() instanceof HotelDetailActivity);
	}

	/** 在线支付：储值和抵用券不够时其余用信用卡；卡号不对不能提交；信用卡部分等银行确认，markOrderPaid 后才已支付；再看酒店周边 */
	@Test
	public void cardPaymentStaysUnpaidUntilTheBankConfirms() throws Exception {
		String mobile = registerMember();
		openHotel(HOTEL2);
		bookRoom("大床房", 1);
		app.click("在线支付");
		assertTrue(app.current() instanceof OnlinePaymentActivity);
		// 新会员：10 元抵用券 + 50 元返现金，还需支付 169
		assertEquals("¥60.0", text("total_unit"));
		// 169 is the 229 room price minus the 10 voucher and the 50 cash back.
		assertEquals("¥169.0", text("also_pay_unit"));
		// 返回再进来：缓存的返现金仍然抵扣
		app.back();
		app.click("在线支付");
		assertEquals("¥60.0", text("total_unit"));
		assertEquals("¥169.0", text("also_pay_unit"));

		app.click("#credit_card");
		assertTrue(app.current() instanceof CreditCardPaymentActivity);
		// A four-digit card number is rejected on the client with a toast, and the card screen
		// stays open.
		app.type("#card_number", "4111");
		app.click("#card_submit");
		assertEquals("请输入正确的信用卡卡号", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof CreditCardPaymentActivity);
		fillCard();
		app.click("#card_submit");

		assertTrue(app.current() instanceof BookSuccessActivity);
		String code = orderCode();
		// The order waits for the bank at 2 while the 50 cash back is already spent, which is why
		// the balance below is 0; only markOrderPaid moves it to 1.
		assertEquals(2, new JSONObject(server.reservation(code)).getInt("paymentStatusID"));
		assertEquals(0.0, server.balance(mobile, 1), 0.001);
		assertTrue(server.markOrderPaid(code));
		assertEquals(1, new JSONObject(server.reservation(code)).getInt("paymentStatusID"));

		// 查看酒店周边：经各支付界面回到酒店详情的周边页，列出周边分类，没有错误提示
		app.click("查看酒店周边");
		assertTrue(app.current() instanceof HotelDetailActivity);
		// The screen dump is the failure message, so a missing category shows what was on screen
		// instead.
		assertTrue(app.screen(), app.find("美食") != null && app.find("全部分类") != null);
		assertNull(app.overlay());
	}

	/** 直通车支付：未开通时先开通（PaytrainActivity），再进入直通车支付；支付密码错误被拒，正确后订单等银行确认 */
	@Test
	public void payDirectIsOpenedFirstAndNeedsThePassword() throws Exception {
		registerMember();
		openHotel(HOTEL2);
		bookRoom("双床房", 1);
		app.click("直通车支付");
		app.click("开通");
		assertTrue(app.current() instanceof PaytrainActivity);
		fillCard();
		app.click("#card_submit");
		assertTrue(app.current() instanceof PayDirectActivity);
		// 189 is the 249 room price less the same 60 of voucher and cash back.
		assertEquals("¥189.0", text("pay_unit"));

		app.click("#btn_next");
		app.type("输入框", "wrong1");
		app.click("确定");
		// A wrong payment password gets an alert, and after 取消 the order stays on the
		// direct-payment screen.
		assertEquals("会员密码错误", shadowOf((AlertDialog) app.dialog()).getMessage().toString());
		app.click("取消");
		assertTrue(app.current() instanceof PayDirectActivity);

		app.click("#btn_next");
		app.type("输入框", PASSWORD);
		app.click("确定");
		assertTrue(app.current() instanceof BookSuccessActivity);
		String code = orderCode();
		assertEquals(2, new JSONObject(server.reservation(code)).getInt("paymentStatusID"));
		assertTrue(server.markOrderPaid(code));
		assertEquals(1, new JSONObject(server.reservation(code)).getInt("paymentStatusID"));
	}

	/**
	 * Fills every card field with values that get past the card checks; opening direct payment
	 * uses the same field ids, so both tests share it.
	 */
	private void fillCard() {
		app.type("#card_number", "4111111111111111");
		app.type("#card_name", GUEST);
		app.type("#cert_number", "310101198506010011");
		app.type("#card_valid_date", "1230");
		app.type("#cvv", "123");
		app.type("#card_pay_password", PASSWORD);
	}
}
