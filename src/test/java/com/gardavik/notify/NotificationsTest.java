/*
 * Covers push notifications and the notice list. AlarmReceiver is driven by firing its two alarm
 * actions in turn. PUSH_REQUEST fetches pushes and, for an activity push, schedules PENDING_TO_AD,
 * which then posts the notification. The settings switch decides whether the fetch happens at all.
 * The notice list reads and deletes the new member's welcome notice on the server.
 */
package com.gardavik.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gardavik.AppTestBase;
import com.gardavik.ui.home.NoticeficationListActivity;
import com.gardavik.ui.other.AdsListActivity;
import com.gardavik.user.UserSteps;

import org.junit.Test;

/**
 * 通知与设置：AlarmReceiver 定时取推送并发通知，设置里的推送开关，个人主页的通知列表
 */
public class NotificationsTest extends AppTestBase {

	/**
	 * Action strings of the alarms the app schedules; fireAlarm takes them to deliver each alarm
	 * as if its time had come.
	 */
	private static final String PUSH_REQUEST = "com.gardavik.dxversion.action.PUSH_REQUEST";
	private static final String PENDING_TO_AD = "com.gardavik.dxversion.action.PENDING_TO_AD";

	/**
	 * The shadow of this manager lists every notification posted so far.
	 */
	private NotificationManager notifications() {
		return (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 加载页设下的推送定时到点：取推送，活动类推送按其延时再定时，到点后发出通知；点通知打开活动列表。
	 * 取完后按服务器给的间隔再定时
	 */
	@Test
	public void pushPollingPostsNotification() {
		UserSteps.toMainTabs(app);
		assertNotNull(app.fireAlarm(PUSH_REQUEST));
		// The fetch alone posts nothing; the notification waits for the ad alarm that the fetch
		// scheduled.
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		assertNotNull(app.fireAlarm(PENDING_TO_AD));

		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("会员日：储值满500送50", String.valueOf(n.tickerText));

		// 用户点通知：系统送出它的 PendingIntent
		app.app().sendBroadcast(new Intent(shadowOf(n.contentIntent).getSavedIntent()));
		app.settle();
		assertEquals(AdsListActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("会员储值满500送50"));

		// 已取过的推送不再发：下次到点没有新通知
		assertNotNull(app.fireAlarm(PUSH_REQUEST));
		// The push was already handled, so this fetch schedules no ad alarm and fireAlarm returns
		// null.
		assertNull(app.fireAlarm(PENDING_TO_AD));
	}

	/** 设置里点一下开关关掉“接收推送通知”后，到点不再取推送；把滑块拨回开，照常发通知 */
	@Test
	public void pushSwitchInSettings() {
		UserSteps.toMainTabs(app);
		app.click("更多");
		app.click("设置");
		View slip = app.find("#iamgeview_move_pass_set");
		// A drag that starts and ends at the centre acts as a tap, which switches pushes off.
		app.drag(slip, slip.getWidth() / 2f, slip.getHeight() / 2f, slip.getWidth() / 2f, slip.getHeight() / 2f);
		app.back();
		assertNotNull(app.fireAlarm(PUSH_REQUEST));
		app.pause(300);
		// With pushes off, the fetch schedules no ad alarm and nothing is posted.
		assertNull(app.fireAlarm(PENDING_TO_AD));
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

		app.click("设置");
		slip = app.find("#iamgeview_move_pass_set");
		// Sliding from 2 px to width - 2 px moves the knob back to on, so the next fetch again
		// posts exactly one notification.
		app.drag(slip, 2, slip.getHeight() / 2f, slip.getWidth() - 2, slip.getHeight() / 2f);
		app.back();
		assertNotNull(app.fireAlarm(PUSH_REQUEST));
		assertNotNull(app.fireAlarm(PENDING_TO_AD));
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
	}

	/** 新会员的欢迎通知出现在个人主页的通知列表里；长按可取消或删除，删掉唯一的一条后列表即空 */
	@Test
	public void noticeListAndDelete() {
		UserSteps.toMainTabs(app);
		app.click("个人主页");
		String mobile = newMobile();
		UserSteps.register(app, server, mobile, "abc123", "n" + mobile.substring(6));
		app.click("个人主页");

		app.click("通知");
		assertEquals(NoticeficationListActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("欢迎加入，新会员礼券已放入您的账户"));
		assertTrue(app.screen().contains("刚刚"));

		// 手指按住这一行：问是否删除，抬起手指也不打开通知的详情
		app.longPress("#notice_list_listview", 1);
		assertEquals(NoticeficationListActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("您确定是否删除"));
		app.click("取消");
		assertTrue(app.screen().contains("欢迎加入"));
		app.longPress("#notice_list_listview", 1);
		app.click("确定");
		assertTrue(app.screen().contains("删除成功"));
		// 删掉最后一条：服务器回空列表，这一行当即从列表里消失
		assertFalse(app.screen().contains("欢迎加入"));

		// 重新打开，服务器上已没有这条通知
		app.back();
		app.click("通知");
		assertFalse(app.screen().contains("欢迎加入"));
	}
}
