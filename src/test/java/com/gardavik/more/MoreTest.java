/*
 * Exercises three entries of the 更多 tab. Feedback is stored by the server and read back as JSON.
 * The 关于 page has a new-feature link that replays the guide. The 最新活动 list has rows that open a
 * web page. Feedback is counted on the server before and after each attempt, so a rejected blank
 * entry and an accepted one can be told apart.
 */
package com.gardavik.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.gardavik.AppTestBase;
import com.gardavik.dxversion.R;
import com.gardavik.ui.AnimationGuideActivity;
import com.gardavik.ui.MoreActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.other.AboutActivity;
import com.gardavik.ui.other.AdsListActivity;
import com.gardavik.ui.other.DXAdActivity;
import com.gardavik.ui.other.DXFeedbackActivity;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.user.UserSteps;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * 更多：意见反馈（sys/feedback，服务器保存）、关于（新功能介绍）、最新活动列表与活动网页
 */
public class MoreTest extends AppTestBase {

	/** 空的反馈不发送；填写后发送，服务器收到并保存，回到更多 */
	@Test
	public void feedback() throws Exception {
		UserSteps.toMainTabs(app);
		app.click("更多");
		app.click("意见反馈");
		assertEquals(DXFeedbackActivity.class, app.current().getClass());
		// Counting first proves two things whatever earlier tests stored: blank input was not
		// sent, and a real entry added exactly one record.
		int before = server.feedbacks().size();

		app.click("#btn_next");
		assertTrue(app.screen().contains("请输入反馈内容"));
		// Three spaces count as empty: nothing reaches the server and the page stays open.
		app.type("#et_feedback", "   ");
		app.click("#btn_next");
		assertEquals(before, server.feedbacks().size());
		assertEquals(DXFeedbackActivity.class, app.current().getClass());

		// A fresh mobile number in the text makes the stored entry unique to this run.
		String text = "入住流程很顺畅 " + newMobile();
		app.type("#et_feedback", text);
		// The counter shows the characters left, MAXLENGTH minus the typed length.
		assertTrue(app.screen().contains(String.valueOf(DXFeedbackActivity.MAXLENGTH - text.length())));
		app.click("#btn_next");
		assertTrue(app.screen().contains("反馈已提交"));
		assertEquals(MoreActivity.class, app.innermost().getClass());

		List<String> all = server.feedbacks();
		assertEquals(before + 1, all.size());
		JSONObject f = new JSONObject(all.get(all.size() - 1));
		assertEquals(text, f.getString("feedbackDescription"));
		// 默认选中第二种“功能建议”，类型号为位置加 4
		assertEquals("5", f.getString("feedbackType"));
	}

	/** 关于里的新功能介绍打开引导页，看完回到关于而不是再进主界面 */
	@Test
	public void aboutShowsGuide() {
		UserSteps.toMainTabs(app);
		app.click("更多");
		app.click("关于我们");
		assertEquals(AboutActivity.class, app.current().getClass());
		app.click("#tv_new_function");
		assertEquals(AnimationGuideActivity.class, app.current().getClass());
		app.page("#viewpage_id", 3);
		// Paging to the last guide page, index 3, and touching it closes the guide. The next back
		// then leaves 关于 for the main tab group.
		app.touch(400, 700);
		assertEquals(AboutActivity.class, app.current().getClass());
		app.back();
		assertEquals(TrunkActivityGroup.class, app.current().getClass());
	}

	/** 最新活动：点一条活动，网页带上渠道号与会话打开，页面加载完进度框关闭 */
	@Test
	public void adsOpenPage() {
		UserSteps.toMainTabs(app);
		app.click("最新活动");
		assertEquals(AdsListActivity.class, app.innermost().getClass());
		app.click("会员储值满500送50");
		assertEquals(DXAdActivity.class, app.current().getClass());

		// 进度框显示着，网页视图在界面上
		WebView web = (WebView) app.current().findViewById(R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		String session = DXPreferences.getInstance(app.app()).getSessionId();
		assertTrue(session.length() > 0);
		// The page URL must start at the test server and point at notice2.html with a query. It
		// must also end with sid=1002 and the current session id, which is first checked to be
		// non-empty.
		assertTrue(url, url.startsWith(server.httpUrl()) && url.contains("notice2.html?")
				&& url.endsWith("sid=1002&sessionId=" + session));
		// Finishing the page load is what closes the progress dialog.
		app.web(url, "会员储值满500送50");
		assertNull(app.dialog());

		app.back();
		assertEquals(AdsListActivity.class, app.innermost().getClass());
	}
}
