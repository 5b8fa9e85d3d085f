/*
 * Walks the member area reached from 我的酒店: the member page with its masked details, the points
 * page, turning one-click card payment on and off, and the Q+ service list on a hotel's detail
 * page. Screens are checked by activity simple name through UserSteps.shown and by searching the
 * text dump from app.screen(), which pairs view ids with their text. The first test logs in a
 * member from the seed data. The second registers a new one, so payment starts from 未开通.
 */
package com.gardavik.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardavik.AppTestBase;
import com.gardavik.user.UserSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 会员（工作 7）：我的酒店进入会员页（MySevenActivity），积分（MyScoreActivity），一键支付管理
 * （MyPayManagementInfoActivity），酒店详情里的 Q+ 服务（QService）
 */
public class MembershipTest extends AppTestBase {

	/** 数据里的会员 13800000001：会员页遮住姓名、邮箱、手机中间几位；积分页显示总数和明细（只读，不改它的数据） */
	@Test
	public void memberPageAndPoints() {
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		app.type("#et_username", "13800000001");
		app.type("#et_pwd", "abc123");
		app.click("#btn_login7d");
		app.click("我的酒店");
		// Row 1 of the My Hotel list opens the member page.
		app.item("#myhotel_listview", 1);
		assertEquals("MySevenActivity", UserSteps.shown(app));
		assertEquals("我的加达维克快捷", UserSteps.title(app));
		String page = app.screen();
		// The expected values show the masking: the mobile keeps its first three and last four
		// digits, and the name shows only its last character after asterisks.
		assertTrue(page, page.contains("#myseven_member 800000001"));
		assertTrue(page, page.contains("#myseven_mobile 138****0001"));
		assertTrue(page, page.contains("#myseven_email xi***a@example.com"));
		assertTrue(page, page.contains("#myseven_name **达"));

		app.click("我的积分");
		assertEquals("MyScoreActivity", UserSteps.shown(app));
		page = app.screen();
		// The total must be a positive whole number with no leading zero; (?s) lets .* span the
		// dump's line breaks.
		assertTrue(page, page.matches("(?s).*#score_textview 积分总数：[1-9]\\d*\n.*"));
		assertTrue(page, page.contains("#myscore_item_score +259\n      #myscore_item_reason 入住北京王府井店\n"
				+ "      #myscore_item_date 2012-07-02"));
		app.back();
		assertEquals("MySevenActivity", UserSteps.shown(app));
	}

	/** 新会员开通一键支付（绑定信用卡），关闭时密码错误不关闭，密码正确才关闭 */
	@Test
	public void openAndClosePayDirect() {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "pay123", "付" + mobile.substring(7));
		app.click("我的酒店");
		app.item("#myhotel_listview", 1);
		app.click("支付管理");
		assertEquals("MyPayManagementInfoActivity", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("一键支付：未开通"));

		app.click("#pay_management_button");
		assertEquals("PaytrainActivity", UserSteps.shown(app));
		app.type("#card_number", "4111111111111111");
		app.type("#card_name", "付款人");
		app.type("#cert_number", "310101198001010011");
		app.type("#card_valid_date", "0930");
		app.type("#cvv", "123");
		app.type("#card_pay_password", "pay123");
		app.click("#card_submit");
		assertEquals("MyPayManagementInfoActivity", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("一键支付：已开通"));

		app.click("#pay_management_button");
		app.type("输入框", "bad999");
		app.click("确定");
		// A wrong password both toasts 关闭失败 and leaves a 密码错误 message on screen. After 取消, payment
		// is still shown as 已开通.
		assertEquals("关闭失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(app.screen(), app.screen().contains("密码错误"));
		app.click("取消");
		assertTrue(app.screen(), app.screen().contains("一键支付：已开通"));

		app.click("#pay_management_button");
		app.type("输入框", "pay123");
		app.click("确定");
		assertEquals("一键支付已关闭", ShadowToast.getTextOfLatestToast());
		assertTrue(app.screen(), app.screen().contains("一键支付：未开通"));
	}

	/** 酒店详情的简介里点 Q+ 服务，列出该酒店的 Q+ 服务 */
	@Test
	public void qPlusServicesOfHotel() {
		UserSteps.toMainTabs(app);
		app.click("#JDZY_check");
		// The pauses give the hotel list, and then the detail page, time to load before the next
		// step.
		app.pause(2000);
		app.item("#list", 0);
		app.pause(1000);
		assertEquals("HotelDetailActivity", UserSteps.shown(app));
		app.click("简介");
		app.click("#hoteldetail_qplus_gallery");
		assertEquals("QService", UserSteps.shown(app));
		String page = app.screen();
		// The dump gives the list size in its header line, so exactly one Q+ service is expected,
		// with its description nested under its name.
		assertTrue(page, page.contains("列表 #qplus_list_view (1 项)"));
		assertTrue(page, page.contains("#qplus_name 免费无线网络\n      #qpuls_description 全店覆盖"));
		app.back();
		assertEquals("HotelDetailActivity", UserSteps.shown(app));
	}
}
