/*
 * Drives logging in and out from the 个人主页 tab with either an account password or a hotel member
 * card, plus the two pages a card login can lead to. Each test uses a fresh mobile and either
 * registers through the app or has the server issue a card, so its account state is known. The
 * server's replies decide which page or message appears.
 */
package com.gardavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardavik.AppTestBase;
import com.gardavik.util.cache.DXPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录与退出（工作 9）：账号登录、会员卡登录、为会员卡开通账号（Login7DSuccess）、会员卡验证绑定（Activation7DayPassPermitActivity）
 */
public class LoginTest extends AppTestBase {

	/** 主界面“个人主页”未登录时进登录页：空密码、错误密码、会话失效时账号登录、退出、再用会员卡登录 */
	@Test
	public void loginAndLogoutFromHomeMenu() {
		String mobile = newMobile();
		// Registering from the start leaves the member logged in, so logout comes first to reach
		// the login page.
		UserSteps.registerFromStart(app, server, mobile, "pw1234", "登" + mobile.substring(7));
		UserSteps.logout(app);
		app.click("个人主页");
		assertEquals("DXLoginActivity", UserSteps.shown(app));

		app.type("#et_username", mobile);
		app.type("#et_pwd", "");
		app.click("#btn_logindx");
		// An empty password is stopped in the app with a toast.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		app.type("#et_pwd", "pw9999");
		app.click("#btn_logindx");
		// A wrong password brings up a dialog that must be closed with 取消 before typing again.
		assertTrue(app.screen(), app.screen().contains("密码错误，请重新输入"));
		app.click("取消");
		assertEquals("DXLoginActivity", UserSteps.shown(app));

		// 会话已失效时点登录：先取登录配置（新会话），再接着登录
		DXPreferences.getInstance(app.app()).setSessionId("");
		app.type("#et_pwd", "pw1234");
		app.click("#btn_logindx");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("登" + mobile.substring(7), UserSteps.title(app));

		// 退出后个人主页又要登录；注册时开的会员卡（手机号与同一密码）也能登录
		UserSteps.logout(app);
		app.click("个人主页");
		assertEquals("DXLoginActivity", UserSteps.shown(app));
		app.type("#et_username", mobile);
		app.type("#et_pwd", "pw1234");
		// The card button works with the same mobile and password, since registering opened a
		// member card for them.
		app.click("#btn_login7d");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("登" + mobile.substring(7), UserSteps.title(app));
	}

	/** 未绑定账号的会员卡登录：错误密码被拒；为其开通账号后显示服务器的提示，确定后进入个人主页 */
	@Test
	public void hotelCardLoginOpensAccount() {
		String mobile = newMobile();
		// The server issues the card with no app account behind it, which is what sends a correct
		// card login to the account-opening page.
		String card = server.issueHotelCard("王卡" + mobile.substring(7), mobile, "card88");
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		app.type("#et_username", card);
		app.type("#et_pwd", "card99");
		app.click("#btn_login7d");
		// A wrong card password leaves the user on the login page after 取消.
		assertTrue(app.screen(), app.screen().contains("会员密码错误"));
		app.click("取消");
		assertEquals("DXLoginActivity", UserSteps.shown(app));

		app.type("#et_pwd", "card88");
		app.click("#btn_login7d");
		assertEquals("Login7DSuccess", UserSteps.shown(app));
		assertEquals("登录成功", UserSteps.title(app));
		assertTrue(app.screen(), app.screen().contains("已为您开通账号并绑定会员卡"));
		// 已经登录：返回键与“确定”一样去登录前要去的个人主页
		app.back();
		assertEquals("PersonPageActivity", UserSteps.shown(app));

		// 新账号的会员页是这张卡
		app.click("我的酒店");
		app.item("#myhotel_listview", 1);
		assertEquals("MySevenActivity", UserSteps.shown(app));
		// The new account's member page shows the issued card number.
		assertTrue(app.screen(), app.screen().contains("#myseven_member " + card));
	}

	/** 会员卡的手机号已有账号：登录该账号验证；账号已有本品牌会员卡时服务器拒绝绑定，停在激活页 */
	@Test
	public void hotelCardOfRegisteredMobileAsksForVerification() {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "pw1234", "验" + mobile.substring(7));
		UserSteps.logout(app);
		// This card shares its mobile with an existing account, so a card login goes to the
		// verification page instead of opening a new account.
		String card = server.issueHotelCard("验卡", mobile, "card88");
		app.click("个人主页");
		app.type("#et_username", card);
		app.type("#et_pwd", "card88");
		app.click("#btn_login7d");
		assertEquals("Activation7DayPassPermitActivity", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("会员卡账号：" + card));

		app.type("#activation_login", mobile);
		app.type("#permit_edit", "pw0000");
		app.click("#permit_btn");
		assertTrue(app.screen(), app.screen().contains("密码错误，请重新输入"));
		app.click("取消");

		app.type("#permit_edit", "pw1234");
		app.click("#permit_btn");
		// The correct account password still fails because the account already has a card of this
		// brand. The server's reason shows in the overlay, a generic toast follows, and the page
		// stays.
		assertEquals("您的账号已绑定该品牌的会员卡", UserSteps.overlayMessage(app));
		assertEquals("激活失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("Activation7DayPassPermitActivity", UserSteps.shown(app));
	}
}
