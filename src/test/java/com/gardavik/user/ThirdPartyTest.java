/*
 * Drives the app through partner-account flows using the inherited `app` driver and stub `server`:
 * Tencent and Sina weibo sign-in through the app's web view, binding and unbinding those services
 * under sync settings, and binding a hotel member card before booking. Each test starts from the
 * launcher through UserSteps and reads screens by activity class name and title. Authorisation
 * pages are fed to the app with app.web(url, pageText). The stub OAuthClient turns a verifier v
 * into the token "qq_" + v, and Sina tokens arrive in the redirect address. The sync-settings test
 * relies on the private helpers at the end to find and click switch rows in the settings list.
 */
package com.gardavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.gardavik.AppTestBase;
import com.gardavik.dxversion.R;
import com.gardavik.dxversion.activity.NineGridHome;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 合作账号（工作 11）：腾讯微博、新浪微博登录（授权页是应用自己的网页视图），合作商列表，同步设置里绑定与解除
 */
public class ThirdPartyTest extends AppTestBase {

	/**
	 * Authorisation page address passed to app.web in the Tencent sign-in steps; the sync-settings
	 * test spells the same address out in full.
	 */
	private static final String QQ_AUTH = "https://open.t.qq.com/cgi-bin/authorize";

	/** 腾讯微博登录：首次为其开通账号；再次授权进同一账号；保存的账号令牌在下次启动时自动登录 */
	@Test
	public void tencentLoginOpensAccountAndLogsInAgain() {
		// newMobile() must give at least eight characters: substring(5) drops the first five, and
		// the expected title takes the next three. The expected title is the first six characters
		// of the token, because the stub OAuthClient makes "qq_" + verifier; with a verifier of
		// 123456 the title is 用户qq_123.
		String verifier = newMobile().substring(5);
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		// Item 0 of #thirdpart_grid on the person tab leads to the Tencent sign-in, as the QQ
		// authorisation pages that follow show.
		app.item("#thirdpart_grid", 0);
		assertEquals("DXSingleThirdPartLogin", UserSteps.shown(app));
		// A page without the success text and code leaves the app on the sign-in screen; only the
		// page carrying 授权成功 and the code moves it on.
		app.web(QQ_AUTH, "请输入QQ号码和密码");
		assertEquals("DXSingleThirdPartLogin", UserSteps.shown(app));
		app.web(QQ_AUTH, "授权成功，授权码：" + verifier);
		// The first sign-in with this verifier creates an account, so Login7DSuccess comes before
		// the person page.
		assertEquals("Login7DSuccess", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("#login7d_prompt 已为您开通账号"));
		app.click("#login7d_ok");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("用户qq_" + verifier.substring(0, 3), UserSteps.title(app));

		// Logging out and authorising again with the same verifier must skip Login7DSuccess and
		// land on the same account, shown by the same title.
		UserSteps.logout(app);
		app.click("个人主页");
		app.item("#thirdpart_grid", 0);
		app.web(QQ_AUTH, "授权成功，授权码：" + verifier);
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("用户qq_" + verifier.substring(0, 3), UserSteps.title(app));

		// 应用重新启动：内存里的会员与会话没有了，保存的账号与令牌随启动配置自动登录
		DXCacheApplication cache = (DXCacheApplication) app.app();
		cache.setCurrentDxMember(null);
		cache.setConfigurationState(-1);
		DXPreferences.getInstance(app.app()).setSessionId("");
		// Unlike UserSteps.toMainTabs, no guide pages are paged through here: right after the
		// location, the main tabs must already be the current activity.
		app.start(NineGridHome.class, null);
		app.location(31.2304, 121.4737);
		assertEquals("TrunkActivityGroup", app.current().getClass().getSimpleName());
		// The person tab must open straight onto the person page, with no login screen, under the
		// same qq_ name.
		app.click("个人主页");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("用户qq_" + verifier.substring(0, 3), UserSteps.title(app));
	}

	/** 从“使用合作账号登录”的列表选新浪微博：拒绝授权回到登录页；同意授权则开通账号 */
	@Test
	public void sinaLoginFromPartnerList() {
		// The token is unique per run because it is built from newMobile(), which needs at least
		// seven characters here; the expected title is its first six characters, "sina" plus two
		// more.
		String token = "sina" + newMobile().substring(5);
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		app.click("使用合作账号登录");
		assertEquals("DXThirdPartLogin", UserSteps.shown(app));
		// The partner list must offer both the Tencent and the Sina row, found by their
		// #thirdpartitemtitle text.
		String page = app.screen();
		assertTrue(page, page.contains("#thirdpartitemtitle 腾讯微博"));
		assertTrue(page, page.contains("#thirdpartitemtitle 新浪微博"));

		app.click("新浪微博");
		assertEquals("DXSingleThirdPartLogin", UserSteps.shown(app));
		app.web("https://api.weibo.com/oauth2/authorize", "登录新浪微博");
		// Refused consent arrives as a redirect with error=access_denied in the query and an empty
		// page; it must return to the partner list without creating an account.
		app.web("http://www.redirect-host.example/?error=access_denied&error_code=21330", "");
		assertEquals("DXThirdPartLogin", UserSteps.shown(app));

		app.click("新浪微博");
		app.web("https://api.weibo.com/oauth2/authorize", "登录新浪微博");
		// Consent arrives as a redirect carrying access_token and expires_in in the fragment after
		// #.
		app.web("http://www.redirect-host.example/#access_token=" + token + "&expires_in=3600", "");
		assertEquals("Login7DSuccess", UserSteps.shown(app));
		app.click("#login7d_ok");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("用户" + token.substring(0, 6), UserSteps.title(app));
	}

	/** 设置里的同步设置：打开开关去授权绑定，关掉开关确认后解除 */
	@Test
	public void bindAndUnbindSyncServices() {
		// mobile needs at least eight characters: substring(7) builds the nickname and
		// substring(5) the Tencent verifier.
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "syn123", "同" + mobile.substring(7));
		app.click("设置");
		app.click("同步设置");
		assertEquals("SynchronizingSettingActivity", UserSteps.shown(app));
		// Row 0 is Tencent and row 1 is Sina, as the bind titles that follow show; a newly
		// registered account starts with both switches off.
		assertFalse(switchOn(0));
		assertFalse(switchOn(1));

		// 腾讯微博：授权页给出授权码
		switchRow(0);
		assertEquals("Get3rdPartAccountActivity", UserSteps.shown(app));
		assertEquals("绑定腾讯微博账号", UserSteps.title(app));
		// Binding through a page that reports the code gives the toast 绑定成功 and returns to the
		// sync screen.
		app.web("https://open.t.qq.com/cgi-bin/authorize", "授权成功，授权码：" + mobile.substring(5));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("SynchronizingSettingActivity", UserSteps.shown(app));
		// 新浪微博：授权后跳到回调地址
		switchRow(1);
		assertEquals("绑定新浪微博账号", UserSteps.title(app));
		// The Sina binding is checked only by the return to the sync screen; no toast is asserted
		// for it.
		app.web("http://www.oauth-callback.example/#access_token=s" + mobile + "&expires_in=3600", "");
		assertEquals("SynchronizingSettingActivity", UserSteps.shown(app));
		// Leaving and reopening sync settings checks the switches on a newly built list rather
		// than on the rows just clicked.
		app.back();
		app.click("同步设置");
		assertTrue(switchOn(0));
		assertTrue(switchOn(1));

		// 关掉开关：取消时保持绑定，确定后解除
		switchRow(1);
		// Turning a bound switch off asks for confirmation first; 取消 must leave both the binding
		// and the switch on.
		app.click("取消");
		assertTrue(switchOn(1));
		switchRow(1);
		app.click("确定");
		assertEquals("已解除绑定", ShadowToast.getTextOfLatestToast());
		app.back();
		app.click("同步设置");
		// Unbinding Sina must leave the Tencent binding in place.
		assertTrue(switchOn(0));
		assertFalse(switchOn(1));
	}

	/** 未登录时在酒店详情预订：先去绑定会员卡（Permit7DaysActivity、ToBindImmediatelyActivity），为卡开通账号后接着预订 */
	@Test
	public void bindHotelCardBeforeBooking() {
		String mobile = newMobile();
		// issueHotelCard registers a card for this holder, mobile and password card66 on the stub
		// server and returns the card number, which is then typed as the user name.
		String card = server.issueHotelCard("卡主" + mobile.substring(7), mobile, "card66");
		UserSteps.toMainTabs(app);
		// The user is not logged in here, so booking leads to Permit7DaysActivity instead of the
		// guest form.
		app.click("#JDZY_check");
		app.pause(2000);
		app.item("#list", 0);
		app.pause(1000);
		app.click("#hoteal_detail_tab_layout_houseStyle_book");
		assertEquals("Permit7DaysActivity", UserSteps.shown(app));
		app.click("#permit7days_bind");
		assertEquals("ToBindImmediatelyActivity", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("#thirdpartsingleLogintile 加达维克会员"));

		// A wrong password comes first: card00 must raise 会员密码错误, and cancelling that message must
		// keep the bind screen.
		app.type("#et_username", card);
		app.type("#et_pwd", "card00");
		app.click("#btn_thirdpart_login_button");
		assertTrue(app.screen(), app.screen().contains("会员密码错误"));
		app.click("取消");
		assertEquals("ToBindImmediatelyActivity", UserSteps.shown(app));

		// Only the password is typed again; the test relies on the card number from the failed try
		// still being in #et_username.
		app.type("#et_pwd", "card66");
		app.click("#btn_thirdpart_login_button");
		assertEquals("Login7DSuccess", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("已为您开通账号并绑定会员卡"));
		app.click("#login7d_ok");
		// Booking resumes once the account is made: the guest form must show, in
		// #guest_info_phone, the card holder's mobile given to issueHotelCard.
		assertEquals("GuestInfoAcitivty", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("输入 #guest_info_phone " + mobile));
	}

	private ListView syncList() {
		app.screen(); // 让列表排好各行
		// Looks up the list on the innermost activity; the result is null when that screen has no
		// lst_sign_record.
		return (ListView) app.innermost().findViewById(R.id.lst_sign_record);
	}

	private boolean switchOn(int row) {
		// Reads the private mChecked field by reflection, so the view with id iamgeview_bind must
		// have such a field. getChildAt counts only rows currently laid out, so the row must be on
		// screen, or the call fails on null.
		return ReflectionHelpers.<Boolean>getField(syncList().getChildAt(row).findViewById(R.id.iamgeview_bind), "mChecked");
	}

	private void switchRow(int row) {
		// Clicks the switch view itself, not its row, then settles the driver so that callers can
		// check the screen or dialog it leads to right away.
		syncList().getChildAt(row).findViewById(R.id.iamgeview_bind).performClick();
		app.settle();
	}
}
