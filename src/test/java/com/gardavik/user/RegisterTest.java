/*
 * Covers registering from the login page, retrieving a forgotten password by SMS, and changing the
 * password in settings. Verification codes and SMS texts are read back from the test server. That
 * lets a test type the real code, a code certain to be wrong, or the new password the server
 * generated. Each test proves the outcome by logging in with the password that should now work
 * and, where it matters, by seeing the old one refused.
 */
package com.gardavik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gardavik.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 注册、找回密码、修改密码（工作 10）
 */
public class RegisterTest extends AppTestBase {

	/** 从登录页注册：号码与验证码的检查，注册后已登录并进入个人主页 */
	@Test
	public void registerFromLoginPage() {
		String mobile = newMobile();
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		app.click("注册");
		assertEquals("RegisterVerificationCodeActivity", UserSteps.shown(app));

		// 不足 11 位的号码不去取验证码
		app.type("#phone_num", "1390000");
		// The length check runs in the app, so 1390000 gets the format message without a request
		// to the server.
		app.click("#btn_get_verification_code");
		assertEquals("手机号码格式不正确", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);
		// 已注册的号码：服务器拒绝
		app.type("#phone_num", "13800000001");
		// 13800000001 is a member in the seed data, so the server refuses to send a code.
		app.click("#btn_get_verification_code");
		assertEquals("该手机号已注册，请直接登录", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);
		assertEquals("RegisterVerificationCodeActivity", UserSteps.shown(app));

		app.type("#phone_num", mobile);
		app.click("#btn_get_verification_code");
		assertEquals("DXRegisterActivity", UserSteps.shown(app));
		// 用户服务条款：对话框里是打包的条款全文，保留换行
		app.click("#check_register_terms");
		String terms = ((TextView) app.find("#terms")).getText().toString();
		// The terms text is checked for its opening title line and for a later heading, with the
		// newlines kept on both sides.
		assertTrue(terms, terms.startsWith("Gardavik酒店用户服务条款\n") && terms.contains("\n四、隐私\n"));
		app.click("我知道了");
		assertNull(app.dialog());
		String code = server.lastPhoneCode(mobile);
		// 填错验证码
		app.type("#verification_code", code.equals("000000") ? "111111" : "000000");
		app.type("#et_pwd", "pw1234");
		app.type("#et_nickname", "注" + mobile.substring(7));
		app.click("#btn_next");
		assertEquals("验证码不正确", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);
		// 密码只能是字母和数字
		app.type("#verification_code", code);
		// The code is now right, so only the hyphen fails, breaking the letters-and-digits rule.
		app.type("#et_pwd", "pw-1234");
		app.click("#btn_next");
		assertEquals("密码只能由字母和数字组成", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);

		app.type("#et_pwd", "pw1234");
		app.click("#btn_next");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("注" + mobile.substring(7), UserSteps.title(app));
		// After a successful registration the server no longer holds a code for this mobile.
		assertNull("验证码用过即作废", server.lastPhoneCode(mobile));
	}

	/** 找回密码：新密码发到手机，旧密码不能再登录，新密码能登录 */
	@Test
	public void retrievePasswordThenLogin() {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "old123", "找" + mobile.substring(7));
		UserSteps.logout(app);
		app.click("个人主页");
		app.click("忘记密码？");
		assertEquals("RetrievePasswordActivity", UserSteps.shown(app));
		// 没有注册过的号码
		app.type("#retriece_pass_id", "13999999999");
		app.click("#retrieve_btn");
		assertEquals("该手机号尚未注册", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);

		app.type("#retriece_pass_id", mobile);
		app.click("#retrieve_btn");
		String sms = server.lastMessage(mobile);
		assertTrue(sms, sms.startsWith("您的新密码是"));
		// Removing every non-digit from the SMS leaves the new password. This works only while the
		// password is all digits and the message holds no other digits.
		String newPassword = sms.replaceAll("\\D", "");
		assertTrue(app.screen(), app.screen().contains("密码重置信息已发送"));
		app.click("确定");
		assertEquals("DXLoginActivity", UserSteps.shown(app));

		app.type("#et_username", mobile);
		app.type("#et_pwd", "old123");
		app.click("#btn_logindx");
		// The old password is refused and the login page stays.
		assertEquals("DXLoginActivity", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("密码错误，请重新输入"));
		app.click("取消");

		app.type("#et_pwd", newPassword);
		app.click("#btn_logindx");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
	}

	/** 设置里修改密码：原密码错误、两次新密码不一致，成功后用新密码登录 */
	@Test
	public void changePasswordInSettings() {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "old123", "改" + mobile.substring(7));
		app.click("设置");
		app.click("修改密码");
		assertEquals("DXSetPasswordActivity", UserSteps.shown(app));

		app.type("#et_pw", "old123");
		app.type("#et_pw_new", "new123");
		app.type("#et_pw_again", "new124");
		app.click("#btn_next");
		// The two new passwords differ, and the app catches this with a toast.
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

		app.type("#et_pw", "bad123");
		app.type("#et_pw_again", "new123");
		app.click("#btn_next");
		// With the new passwords matching, a wrong original password is refused in a dialog that
		// 取消 closes.
		assertTrue(app.screen(), app.screen().contains("原密码错误"));
		app.click("取消");
		assertEquals("DXSetPasswordActivity", UserSteps.shown(app));

		app.type("#et_pw", "old123");
		app.click("#btn_next");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Success returns to the settings page, and back leaves it before logging out.
		assertEquals("SetingActivity", UserSteps.shown(app));
		app.back();

		UserSteps.logout(app);
		app.click("个人主页");
		app.type("#et_username", mobile);
		app.type("#et_pwd", "new123");
		app.click("#btn_logindx");
		assertEquals("PersonPageActivity", UserSteps.shown(app));
	}
}
