/*
 * Checks the stored-value and voucher screens of a newly registered member. They are first viewed
 * as read-only pages under the member page, then used as choices while paying online. A new member
 * starts with a cash balance of 50.0, gift money of 0.0 and one ¥10 voucher. The payment test
 * settles the rest by card and reads the remaining balance from the server.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.gardavik.ui.hotel.BookSuccessActivity;
import com.gardavik.ui.hotel.CreditVoucherActivity;
import com.gardavik.ui.hotel.InstructionsActivity;
import com.gardavik.ui.hotel.MyStoredValueActivity;
import com.gardavik.ui.hotel.MyVouchersAndValue;
import com.gardavik.ui.hotel.OnlinePaymentActivity;

import org.junit.Test;

/**
 * 储值与抵用券：会员页的优惠券与储值、抵用券列表、使用说明；支付时选用储值和抵用券。
 */
public class StoredValueTest extends BookingTestBase {

	/** 我的酒店 → 品牌会员 → 优惠券与储值：新会员的礼金、现金余额和抵用券；抵用券列表只查看；使用说明 */
	@Test
	public void vouchersAndValueOfANewMember() {
		registerMember();
		app.click("我的酒店");
		app.click("我的加达维克快捷");
		app.click("优惠券与储值");
		assertTrue(app.current() instanceof MyVouchersAndValue);
		assertEquals("0.0", text("lj_numble"));
		assertEquals("50.0", text("xj_numble"));
		assertEquals("1", text("zhuang_shu"));

		app.click("#imageView_btn_arrow_right");
		assertTrue(app.current() instanceof CreditVoucherActivity);
		assertEquals("¥10", text("tv_cash"));
		// Opened from the member page, the voucher list has no confirm button, so vouchers can
		// only be viewed there.
		assertNull(app.find("#btn_next"));
		app.back();

		app.click("#imageView_menu");
		assertTrue(app.current() instanceof InstructionsActivity);
		assertTrue(text("instruction_desc").contains("每晚限用一张抵用券"));
	}

	/** 支付时改用储值：超过余额的金额被拒并清空；不用抵用券、现金付 30，其余刷卡；余额只扣 30 */
	@Test
	public void choosingStoredValueAndVouchersAtPayment() {
		String mobile = registerMember();
		openHotel(HOTEL2);
		bookRoom("大床房", 1);
		app.click("在线支付");
		app.click("使用储值或抵用券");
		assertTrue(app.current() instanceof MyStoredValueActivity);
		assertEquals("¥50.0", text("stored_value_cash_balance_unit"));
		assertEquals("50.0", text("stored_value_cash_unit"));

		app.type("#stored_value_cash_unit", "80");
		// Typing 80 against a balance of 50 raises the 金额超出 dialog. After 确定 the field is left
		// empty rather than capped at 50.
		assertEquals("金额超出", shadowOf((AlertDialog) app.dialog()).getTitle().toString());
		app.click("确定");
		assertEquals("", text("stored_value_cash_unit"));
		app.type("#stored_value_cash_unit", "30");
		// With 30 typed the page total reads ¥40.0. After row 0 is tapped it shows 0 vouchers and
		// ¥30.0, so the extra 10 came from a voucher that was already chosen.
		assertEquals("¥40.0", text("the_page_total_unit"));

		app.click("#electronic_credit_voucher_item");
		assertTrue(app.current() instanceof CreditVoucherActivity);
		app.item("#credit_voucher_listview", 0);
		app.click("#btn_next");
		assertEquals("0张，共抵¥0.0", text("credit_voucher_unit"));
		assertEquals("¥30.0", text("the_page_total_unit"));
		app.click("#btn_next");

		assertTrue(app.current() instanceof OnlinePaymentActivity);
		assertEquals("¥30.0", text("total_unit"));
		assertEquals("¥199.0", text("also_pay_unit"));
		app.click("#credit_card");
		app.type("#card_number", "4111111111111111");
		app.type("#card_name", GUEST);
		app.type("#cert_number", "310101198506010011");
		app.type("#card_valid_date", "1230");
		app.type("#cvv", "123");
		app.type("#card_pay_password", PASSWORD);
		app.click("#card_submit");
		assertTrue(app.current() instanceof BookSuccessActivity);
		// Only the 30 used is taken: 50 - 30 leaves 20.0 on the server, and the ¥199.0 remainder
		// is paid by card.
		assertEquals(20.0, server.balance(mobile, 1), 0.001);
	}
}
