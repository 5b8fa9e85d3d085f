/*
 * End-to-end tests of the profile screens, run through AppDriver against the shared stub server.
 * They cover editing profile data with the birthday and city wheels and a verified phone change,
 * changing the avatar through picker and crop intents, account-settings validation, favourites,
 * recently viewed hotels and member search. Each test registers fresh accounts from newMobile, and
 * nicknames take the number's last four digits so they stay unique. Results are read from
 * app.screen() text, overlay messages and the latest toast, while save() and waitFor() handle the
 * app's timing rules.
 */
package com.gardavik.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.gardavik.AppTestBase;
import com.gardavik.ui.home.FriendSearchActivity;
import com.gardavik.user.UserSteps;
import com.gardavik.util.cache.DXCacheApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 个人资料（工作 12）：个人主页、修改资料、账户设置、我的收藏，以及查找会员
 */
public class ProfileTest extends AppTestBase {

	/** 修改资料：滚轮选生日和城市；随后改手机号要验证码；昵称不能与他人重复；保存后个人主页显示新昵称和签名 */
	@Test
	public void modifyProfileFromPersonPage() {
		String mobile = newMobile();
		String newMobile = newMobile();
		// substring(7) of the 11-digit number keeps its last four digits: 13900000012 gives the
		// nickname 资0012.
		String nick = "资" + mobile.substring(7);
		UserSteps.registerFromStart(app, server, mobile, "pro123", nick);
		assertTrue(app.screen(), app.screen().contains("#level LV1"));
		app.click("修改资料");
		assertEquals("ModifyPersonMessage", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("输入 #txt_nick " + nick));

		// 滚轮（一屏 5 行）：生日的年份从今年往下拨两行多，省份往上拨三行多（上海 北京 广州 杭州），点完成后表单显示所选
		app.click("#birthday");
		View year = app.find("#birthday_year");
		// Dragging from 30% to 80% of the wheel's height moves it down by half a screen, 2.5 of
		// its 5 rows, which settles two years before the current year.
		app.drag(year, year.getWidth() / 2f, year.getHeight() * 0.3f, year.getWidth() / 2f, year.getHeight() * 0.8f);
		app.click("#btnbirthdayfinish");
		String birthday = UserSteps.text(app.find("#txt_birthday"));
		assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 2) + "年"));
		app.click("#city");
		View province = app.find("#country");
		// From 90% to 20% of the height is 3.5 rows up, which settles three rows on, from 上海 to
		// 杭州.
		app.drag(province, province.getWidth() / 2f, province.getHeight() * 0.9f, province.getWidth() / 2f, province.getHeight() * 0.2f);
		app.click("#btnfinish");
		assertEquals("杭州", UserSteps.text(app.find("#txt_city")));
		// 先改了别的再改手机号，验证码一栏也要出现
		app.type("#txt_phone", newMobile);

		app.type("#txt_nick", "小达");
		app.type("#sendcomment_comment", "周末去杭州");
		// The phone number has changed but no code was entered, so the save is refused.
		save();
		assertEquals("验证码不能为空", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);
		app.click("#btn_get_verification_code");
		// 倒计时每秒减一，按格式显示
		app.advance(1000);
		// One second after the code request, the countdown must read 50 to 59 seconds.
		assertTrue(UserSteps.text(app.find("#btn_get_verification_code")).matches("5\\d秒后重新获取"));
		String code = server.lastPhoneCode(newMobile);
		// Picks a code that is certain to differ from the real one.
		app.type("#phone_verification", code.equals("000000") ? "111111" : "000000");
		save();
		assertEquals("验证码不正确，请重新输入", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);
		app.type("#phone_verification", code);
		save();
		// The code is now accepted, but the server already holds 小达 for another member, so the
		// save still fails and the form stays open.
		assertEquals("昵称已被使用", UserSteps.overlayMessage(app));
		UserSteps.closeOverlay(app);
		assertEquals("ModifyPersonMessage", UserSteps.shown(app));

		app.type("#txt_nick", "新" + nick);
		save();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("PersonPageActivity", UserSteps.shown(app));
		assertEquals("新" + nick, UserSteps.title(app));
		assertTrue(app.screen(), app.screen().contains("#signature 周末去杭州"));
		// The server discards the code once it has been used.
		assertNull("验证码用过即作废", server.lastPhoneCode(newMobile));
	}

	/** 换头像：相册选图、剪裁应用交回剪好的图，保存后头像上传到服务器，会员资料里是服务器上的图片 */
	@Test
	public void changeAvatar() throws Exception {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "pro123", "头" + mobile.substring(7));
		app.click("修改资料");
		app.click("#head");
		app.click("从相册选择");
		// A 200×150 image is saved as PNG, and its file Uri answers the album picker.
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		File file = new File(app.app().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(app.answer(new Intent().setData(Uri.fromFile(file))));
		// After the pick, the app launches cropping by this action.
		assertEquals("com.android.camera.action.CROP", app.outside().getAction());
		// The crop result comes back as a 96×96 bitmap in the data extra.
		assertTrue(app.answer(new Intent().putExtra("data", Bitmap.createScaledBitmap(photo, 96, 96, true))));
		save();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		String image = ((DXCacheApplication) app.app()).getCurrentDxMember().getImage();
		// The member image points at the stub server's /img/ path, which shows the upload
		// happened.
		assertTrue(image, image.startsWith(server.httpUrl() + "/img/"));
	}

	/** 修改资料的保存 3 秒内只认一次：等过 3 秒再点保存 */
	private void save() {
		// 3100 ms is past the 3-second window in which a repeated save is ignored.
		app.pause(3100);
		app.click("#btn_next");
	}

	/** 设置里的账户设置：身份证号不对时服务器拒绝，改对后保存并关闭，再进来显示保存的内容 */
	@Test
	public void accountSettings() {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "acc123", "账" + mobile.substring(7));
		app.click("设置");
		app.click("账户设置");
		assertEquals("AccountSettingActivity", UserSteps.shown(app));
		assertTrue(app.screen(), app.screen().contains("输入 #et_phone " + mobile));

		app.type("#et_true_name", "林账户");
		// The server rejects a 5-digit id, which produces both the overlay and the failure toast.
		app.type("#et_idcard", "12345");
		app.type("#et_addr", "杭州市西湖区");
		app.click("#btn_next");
		assertEquals("身份证号码不正确", UserSteps.overlayMessage(app));
		assertEquals("保存失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		UserSteps.closeOverlay(app);
		assertEquals("AccountSettingActivity", UserSteps.shown(app));

		// An 18-character id is accepted, and saving returns to the settings screen.
		app.type("#et_idcard", "33010619900101002X");
		app.click("#btn_next");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("SetingActivity", UserSteps.shown(app));
		app.click("账户设置");
		// Reopening the screen must show the saved values.
		String page = app.screen();
		assertTrue(page, page.contains("输入 #et_true_name 林账户"));
		assertTrue(page, page.contains("输入 #et_idcard 33010619900101002X"));
		assertTrue(page, page.contains("输入 #et_addr 杭州市西湖区"));
	}

	/** 个人主页的心愿单进入我的收藏：先显示心愿单，两边都没有收藏，没有出错提示 */
	@Test
	public void favouritesFromPersonPage() {
		String mobile = newMobile();
		UserSteps.registerFromStart(app, server, mobile, "fav123", "藏" + mobile.substring(7));
		app.click("#favourite");
		assertEquals("MyFavoritesActivity", UserSteps.shown(app));
		assertEquals("我的收藏", UserSteps.title(app));
		// A null overlay means no error dialog was shown.
		assertNull(UserSteps.overlayMessage(app));
		assertTrue(app.screen(), app.screen().contains("#my_favorites_empty 暂无收藏"));
		// The second tab must be empty as well.
		app.click("商家");
		assertNull(UserSteps.overlayMessage(app));
		assertTrue(app.screen(), app.screen().contains("#my_favorites_empty 暂无收藏"));
	}

	/** 最近浏览：看过的酒店出现在列表里，点它打开详情（带上日期，取到房型）；清空后显示空列表提示 */
	@Test
	public void recentlyViewedHotelOpensDetail() {
		String hotel = "加达维克快捷酒店(上海人民广场店)";
		String mobile = newMobile();
		UserSteps.toMainTabs(app);
		// The hotel is viewed while logged out, and after registering it must still appear in the
		// recent list.
		app.click("#JDZY_check");
		waitFor(hotel);
		app.click(hotel);
		assertEquals("HotelDetailActivity", UserSteps.shown(app));
		// Two backs leave the detail screen and then the list, returning to the main tabs.
		app.back();
		app.back();
		app.click("个人主页");
		UserSteps.register(app, server, mobile, "rec123", "览" + mobile.substring(7));
		app.click("最近浏览");
		assertEquals("DXRecentlyViewedActivity", UserSteps.shown(app));
		assertEquals("最近浏览", UserSteps.title(app));
		assertTrue(app.screen(), app.screen().contains("#recently_viewed_name " + hotel));

		// Opens the first row, which must be the hotel viewed earlier.
		app.item("#recently_viewed_listview", 0);
		assertEquals("HotelDetailActivity", UserSteps.shown(app));
		assertEquals(hotel, UserSteps.title(app));
		waitFor("大床房");
		app.back();
		// The button, confirmed with 确定, clears the history.
		app.click("#btn_next");
		app.click("确定");
		assertTrue(app.screen(), app.screen().contains("#recently_viewed_empty 还没有浏览过的酒店"));
		assertTrue(app.screen(), !app.screen().contains("#recently_viewed_name"));
	}

	/** 等屏幕上出现这段文字（列表、房态由应用自己的线程按真实时间取），最多约 20 秒 */
	private void waitFor(String text) {
		// Up to 100 tries of 200 ms, about 20 s, followed by a final assertion that prints the
		// screen if the text never appears.
		for (int i = 0; i < 100 && !app.screen().contains(text); i++) {
			app.pause(200);
		}
		assertTrue(text + "\n" + app.screen(), app.screen().contains(text));
	}

	/** 查找会员（应用里没有入口，直接启动）：空关键字不查；按昵称找到他人，找不到自己 */
	@Test
	public void searchMemberAndOpenHisPage() {
		String mobile = newMobile();
		String other = newMobile();
		UserSteps.registerFromStart(app, server, other, "oth123", "寻人" + other.substring(7));
		// Logs out so that the searcher is a different member.
		UserSteps.logout(app);
		app.click("个人主页");
		UserSteps.register(app, server, mobile, "fnd123", "找人" + mobile.substring(7));

		// Started directly, since no screen leads here.
		app.start(FriendSearchActivity.class, null);
		app.click("#btn_searchFourth");
		assertEquals("关键字不能为空!", ShadowToast.getTextOfLatestToast());
		app.type("#edit_searchFourth", "寻人" + other.substring(7));
		app.click("#btn_searchFourth");
		String page = app.screen();
		assertTrue(page, page.contains("共1条结果"));
		assertTrue(page, page.contains("#tvName 寻人" + other.substring(7)));
		// 自己不在结果里
		app.type("#edit_searchFourth", "找人" + mobile.substring(7));
		app.click("#btn_searchFourth");
		// Searching for one's own nickname must yield no result rows.
		assertTrue(app.screen(), !app.screen().contains("#tvName"));
	}
}
