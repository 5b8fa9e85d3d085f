/*
 * Holds the steps that account tests share, all driven through one AppDriver: start from the
 * launcher to the main tabs, register with the SMS code the StubServer recorded, log out, and read
 * the current screen. shown and title look at app.innermost(), so inside TrunkActivityGroup they
 * report the tab's child activity rather than the group. register and logout expect the app to
 * already show the login page or the main tabs; registerFromStart chains toMainTabs and register
 * and checks the screen before and after.
 */
package com.gardavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.dxversion.activity.NineGridHome;
import com.gardavik.host.AppDriver;
import com.gardavik.stub.StubServer;
import com.gardavik.ui.TrunkActivityGroup;

/**
 * 账号相关测试共用的操作步骤：从桌面启动到主界面、在登录页注册新账号、退出登录，以及读屏幕上的内容。
 */
public final class UserSteps {

	private UserSteps() {
	}

	/** 从桌面图标启动，给出定位，走完首次启动的引导页，停在主界面 */
	public static void toMainTabs(AppDriver app) {
		// Starts NineGridHome with no extras, gives a fixed location, pages #viewpage_id to page 3
		// and taps the fixed point (400, 700) to leave the guide. The assertion compares classes
		// exactly, so a subclass of TrunkActivityGroup would fail it.
		app.start(NineGridHome.class, null);
		app.location(31.2304, 121.4737);
		app.page("#viewpage_id", 3);
		app.touch(400, 700);
		assertEquals(TrunkActivityGroup.class, app.current().getClass());
	}

	/** 在登录页点“注册”，用服务器短信发出的验证码注册新账号；注册后即已登录 */
	public static void register(AppDriver app, StubServer server, String mobile, String password, String nick) {
		app.click("注册");
		app.type("#phone_num", mobile);
		app.click("#btn_get_verification_code");
		// Checking the code first makes a missing SMS fail with the message 验证码短信 instead of
		// typing null.
		assertNotNull("验证码短信", server.lastPhoneCode(mobile));
		app.type("#verification_code", server.lastPhoneCode(mobile));
		app.type("#et_pwd", password);
		app.type("#et_nickname", nick);
		app.click("#btn_next");
	}

	/** 从主界面的“更多”安全退出 */
	public static void logout(AppDriver app) {
		app.click("更多");
		app.click("安全退出");
		app.click("确定");
	}

	/** 从主界面点“个人主页”到登录页（未登录时），注册一个新账号，回到个人主页 */
	public static void registerFromStart(AppDriver app, StubServer server, String mobile, String password, String nick) {
		toMainTabs(app);
		app.click("个人主页");
		// Requires a logged-out app: the person tab must open DXLoginActivity.
		assertEquals("DXLoginActivity", shown(app));
		register(app, server, mobile, password, nick);
		assertEquals("PersonPageActivity", shown(app));
	}

	/** 显示着内容的界面的类名（ActivityGroup 取其子界面） */
	public static String shown(AppDriver app) {
		// Returns the simple class name, so tests compare plain strings such as
		// PersonPageActivity.
		return app.innermost().getClass().getSimpleName();
	}

	/** 标题栏的文字 */
	public static String title(AppDriver app) {
		// Gives null when the screen has no tv_title or that view is not a TextView.
		return text(app.innermost().findViewById(R.id.tv_title));
	}

	/** 浮层提示框（MDialog）的消息，没有显示时为 null */
	public static String overlayMessage(AppDriver app) {
		View o = app.overlay();
		// Also gives null when the overlay has no mdialog_message view.
		return o == null ? null : text(o.findViewById(R.id.mdialog_message));
	}

	/** 关掉浮层提示框（点它的第一个按钮） */
	public static void closeOverlay(AppDriver app) {
		assertTrue("浮层提示框", app.overlay() != null);
		app.click("#mdialog_positive_button");
	}

	public static String text(View v) {
		// Any non-TextView, including null from findViewById, gives null.
		return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
	}
}
