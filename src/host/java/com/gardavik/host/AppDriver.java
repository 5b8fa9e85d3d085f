package com.gardavik.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * 宿主驱动：在 Robolectric 里像设备一样运行本应用。跟随应用启动的 Activity（含 startActivityForResult 的结果回传），
 * 让后台任务与主线程消息走完，并把当前界面的文字、对话框和 Toast 打印出来。AppHost 与测试共用。
 */
public class AppDriver {

	/** 一个正在运行的界面，及启动它的界面和请求码（结果回传用） */
	static class Screen {
		ActivityController<? extends Activity> controller;
		Screen caller;
		Activity callerActivity;
		int requestCode = -1;
		Intent intent;

		Activity activity() {
			return controller.get();
		}
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 16, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private int toastsSeen;
	private Activity first;
	private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<String, ServiceController<? extends Service>>();
	private int serviceStarts;

	public AppDriver() {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		allowEmbeddedActivities();
		// 设备的内部存储有 1GB 空闲（Robolectric 默认报 0 字节）
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
	}

	/**
	 * 宿主修补：SDK 35 的 ActivityThread.performLaunchActivity 在 sdk-sandbox 开关打开时要问包管理器
	 * getSdkSandboxPackageName，Robolectric 不支持，LocalActivityManager 因此起不了子界面。设备上本应用
	 * 不在 sdk sandbox 里，这里把该开关关掉。
	 */
	static void allowEmbeddedActivities() {
		try {
			Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
			Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
			java.lang.reflect.Field field = flags.getDeclaredField("FEATURE_FLAGS");
			field.setAccessible(true);
			final Object original = field.get(null);
			field.set(null, java.lang.reflect.Proxy.newProxyInstance(featureFlags.getClassLoader(),
					new Class<?>[] { featureFlags }, (proxy, method, args) ->
							"sandboxActivitySdkBasedContext".equals(method.getName()) ? Boolean.FALSE
									: method.invoke(original, args)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** 以给定的 Intent 启动一个界面并让它跑到稳定 */
	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		Screen s = new Screen();
		s.intent = intent == null ? new Intent(app(), cls) : intent.setComponent(new ComponentName(app(), cls));
		s.controller = Robolectric.buildActivity(cls, s.intent).setup();
		push(s);
		settle();
		return cls.cast(s.activity());
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	/** 当前界面里真正显示内容的 Activity：ActivityGroup 取其当前子界面 */
	public Activity innermost() {
		Activity a = current();
		while (a instanceof ActivityGroup && shownChild((ActivityGroup) a) != null) {
			a = shownChild((ActivityGroup) a);
		}
		return a;
	}

	/** ActivityGroup 里窗口正显示着的子界面 */
	static Activity shownChild(ActivityGroup group) {
		List<?> records = ReflectionHelpers.getField(group.getLocalActivityManager(), "mActivityArray");
		Activity shown = null;
		for (Object r : records) {
			Activity child = ReflectionHelpers.getField(r, "activity");
			android.view.Window w = ReflectionHelpers.getField(r, "window");
			if (child != null && w != null && w.peekDecorView() != null && w.getDecorView().isShown()) {
				shown = child;
			}
		}
		return shown;
	}

	private void push(Screen s) {
		if (first == null) {
			first = s.activity();
		}
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
			if (!top.get().isFinishing()) {
				top.pause().stop();
			}
		}
		stack.add(s);
	}

	/** 让主线程消息、后台任务与界面切换都走完；期间时钟按 100ms 步进 */
	public void settle() {
		int quiet = 0;
		for (int round = 0; round < 600 && quiet < 4; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean busy = executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
			boolean moved = follow();
			if (busy) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			quiet = busy || moved ? 0 : quiet + 1;
		}
	}

	/** 推进假时钟 */
	public void advance(long ms) {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			follow();
		}
		settle();
	}

	/** 跟随新启动的界面、结束的界面；有变化时返回 true */
	private boolean follow() {
		boolean moved = false;
		// 每次启动都记在 Instrumentation 的带请求码的列表里（从 Activity 或 Application 启动都一样），
		// 任一界面的 shadow 都能取到
		ShadowActivity.IntentForResult next;
		while (first != null && (next = shadowOf(first).getNextStartedActivityForResult()) != null) {
			moved |= open(next.intent, next.requestCode);
		}
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			startService(service);
			moved = true;
		}
		while ((service = shadowOf(app()).getNextStoppedService()) != null) {
			stopService(service);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.activity().isFinishing() || s.activity().isDestroyed()) {
				stack.remove(i);
				finish(s, i == stack.size());
				moved = true;
			}
		}
		return moved;
	}

	/** 像设备一样运行被启动的 Service：同一个 Service 只创建一次，每次启动都走 onStartCommand */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			android.content.pm.ResolveInfo ri = app().getPackageManager().resolveService(intent, 0);
			cn = ri == null ? null : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
		}
		if (cn == null) {
			System.out.println("[host] 没有服务处理：" + intent);
			return;
		}
		ServiceController<? extends Service> sc = services.get(cn.getClassName());
		try {
			if (sc == null) {
				sc = Robolectric.buildService((Class<? extends Service>) Class.forName(cn.getClassName()), intent).create();
				services.put(cn.getClassName(), sc);
			}
			sc.withIntent(intent).startCommand(0, ++serviceStarts);
		} catch (ClassNotFoundException e) {
			System.out.println("[host] 找不到服务类：" + cn.getClassName());
		}
	}

	private void stopService(Intent intent) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			android.content.pm.ResolveInfo ri = app().getPackageManager().resolveService(intent, 0);
			cn = ri == null ? null : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
		}
		ServiceController<? extends Service> sc = cn == null ? null : services.remove(cn.getClassName());
		if (sc != null) {
			sc.destroy();
		}
	}

	@SuppressWarnings("unchecked")
	private boolean open(Intent intent, int requestCode) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			cn = intent.resolveActivity(app().getPackageManager());
		}
		if (cn == null) {
			System.out.println("[host] 没有界面处理：" + intent);
			return false;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
			Screen s = new Screen();
			s.caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			s.callerActivity = innermost();
			s.requestCode = requestCode;
			s.intent = intent;
			s.controller = Robolectric.buildActivity(cls, intent);
			push(s);
			s.controller.setup();
			return true;
		} catch (ClassNotFoundException e) {
			System.out.println("[host] 找不到界面类：" + cn.getClassName());
			return false;
		}
	}

	private void finish(Screen s, boolean wasTop) {
		Activity a = s.activity();
		ShadowActivity sa = shadowOf(a);
		if (!a.isDestroyed()) {
			if (wasTop) {
				s.controller.pause();
			}
			s.controller.stop().destroy();
		}
		if (s.caller != null && s.requestCode >= 0 && stack.contains(s.caller)) {
			if (s.callerActivity != null && s.callerActivity.getParent() != null) {
				// 嵌入的子界面：像 ActivityGroup.dispatchActivityResult 一样直接交给子界面
				ReflectionHelpers.callInstanceMethod(Activity.class, s.callerActivity, "onActivityResult",
						ClassParameter.from(int.class, s.requestCode), ClassParameter.from(int.class, sa.getResultCode()),
						ClassParameter.from(Intent.class, sa.getResultIntent()));
			} else {
				shadowOf(s.caller.activity()).receiveResult(s.intent, sa.getResultCode(), sa.getResultIntent());
			}
		}
		if (wasTop && !stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
			top.restart().resume();
		}
	}

	// ---------------------------------------------------------------- 操作

	public View find(String target) {
		View root = rootView();
		if (root == null) {
			return null;
		}
		if (target.startsWith("#")) {
			int id = app().getResources().getIdentifier(target.substring(1), "id", app().getPackageName());
			View v = id == 0 ? null : findShown(root, id);
			return v;
		}
		return findText(root, target);
	}

	private View findShown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = findShown(g.getChildAt(i), id);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = findText(g.getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** 点击：先找对话框，再找界面；点不到可点的视图时向上找可点的父视图 */
	public boolean click(String target) {
		View v = find(target);
		if (v == null) {
			System.out.println("[host] 找不到：" + target);
			return false;
		}
		View c = v;
		while (c != null && !c.isClickable() && !(c.getParent() instanceof AdapterView) && c.getParent() instanceof View) {
			c = (View) c.getParent();
		}
		if (c != null && c.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) c.getParent();
			int pos = list.getPositionForView(c);
			list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
		} else {
			(c == null ? v : c).performClick();
		}
		settle();
		return true;
	}

	public boolean item(String listTarget, int position) {
		View v = find(listTarget);
		if (!(v instanceof AdapterView)) {
			System.out.println("[host] 不是列表：" + listTarget);
			return false;
		}
		AdapterView<?> list = (AdapterView<?>) v;
		shadowOf(list).populateItems();
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		settle();
		return true;
	}

	public boolean type(String target, String text) {
		View v = find(target);
		if (!(v instanceof EditText)) {
			System.out.println("[host] 不是输入框：" + target);
			return false;
		}
		((EditText) v).setText(text);
		settle();
		return true;
	}

	/** 翻到 ViewPager 的第 n 页（等同手指滑动） */
	public boolean page(String target, int n) {
		View v = find(target);
		if (!(v instanceof android.support.v4.view.ViewPager)) {
			System.out.println("[host] 不是翻页视图：" + target);
			return false;
		}
		((android.support.v4.view.ViewPager) v).setCurrentItem(n, false);
		settle();
		return true;
	}

	/** 在屏幕坐标 (x, y) 处按下再抬起手指 */
	public void touch(float x, float y) {
		View root = rootView();
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(down);
		root.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		settle();
	}

	/** 按返回键：像设备一样把按键交给显示中的界面，它不处理时再交给外层的 ActivityGroup */
	public void back() {
		Activity a = innermost();
		if (a != null && !key(a, android.view.KeyEvent.KEYCODE_BACK) && a != current()) {
			key(current(), android.view.KeyEvent.KEYCODE_BACK);
		}
		settle();
	}

	private static boolean key(Activity a, int code) {
		boolean down = a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
		boolean up = a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
		return down || up;
	}

	public void location(double lat, double lng) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lng);
			l.setAccuracy(20);
			l.setTime(System.currentTimeMillis());
			shadowOf(lm).simulateLocation(l);
		}
		settle();
	}

	/** 正在显示的对话框（没有则为 null） */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private View rootView() {
		Dialog d = dialog();
		if (d != null && d.getWindow() != null) {
			return d.getWindow().getDecorView();
		}
		Activity a = current();
		return a == null ? null : a.getWindow().getDecorView();
	}

	// ---------------------------------------------------------------- 显示

	/** 打印当前界面：Activity 名、新的 Toast、显示中的对话框，以及看得见的文字和输入框 */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = current();
		if (a == null) {
			return "[没有界面]\n";
		}
		sb.append("== ").append(a.getClass().getSimpleName());
		if (innermost() != a) {
			sb.append(" > ").append(innermost().getClass().getSimpleName());
		}
		sb.append('\n');
		int shown = ShadowToast.shownToastCount();
		if (shown > toastsSeen) {
			sb.append("[Toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			toastsSeen = shown;
		}
		dump(a.getWindow().getDecorView(), sb, "  ");
		Dialog d = dialog();
		if (d != null) {
			sb.append("[对话框]");
			if (d instanceof AlertDialog) {
				CharSequence msg = shadowOf((AlertDialog) d).getMessage();
				CharSequence title = shadowOf((AlertDialog) d).getTitle();
				if (title != null) {
					sb.append(' ').append(title);
				}
				if (msg != null) {
					sb.append(" ").append(msg);
				}
				CharSequence[] items = null;
				try {
					items = shadowOf((AlertDialog) d).getItems();
				} catch (RuntimeException e) {
					// 自定义内容的对话框没有列表项
				}
				if (items != null) {
					for (int i = 0; i < items.length; i++) {
						sb.append("\n    (").append(i).append(") ").append(items[i]);
					}
				}
			}
			sb.append('\n');
			if (d.getWindow() != null) {
				dump(d.getWindow().getDecorView(), sb, "    ");
			}
		}
		return sb.toString();
	}

	private void dump(View v, StringBuilder sb, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
			try {
				id = "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
			} catch (RuntimeException e) {
				id = "";
			}
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String text = String.valueOf(t.getText()).replace('\n', ' ').trim();
			String kind = v instanceof EditText ? "输入" : v instanceof CompoundButton
					? (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") : v.isClickable() ? "按钮" : "";
			if (text.length() > 0 || v instanceof EditText || id.length() > 0) {
				sb.append(indent).append(kind.isEmpty() ? "" : kind + " ").append(id);
				if (v instanceof EditText && text.isEmpty() && t.getHint() != null) {
					sb.append("(").append(t.getHint()).append(")");
				} else {
					sb.append(text);
				}
				sb.append('\n');
			}
		} else if (v instanceof ImageView && id.length() > 0 && v.isClickable()) {
			sb.append(indent).append("图片按钮 ").append(id).append('\n');
		}
		if (v instanceof android.support.v4.view.ViewPager) {
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
			int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
			sb.append(indent).append("翻页 ").append(id).append("第 ").append(pager.getCurrentItem() + 1)
					.append("/").append(count).append(" 页\n");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			if (v instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v;
				if (list.getAdapter() != null) {
					shadowOf(list).populateItems();
				}
				sb.append(indent).append("列表 ").append(id).append("(").append(list.getCount()).append(" 项)\n");
				for (int i = 0; i < g.getChildCount(); i++) {
					sb.append(indent).append("  ").append(i + list.getFirstVisiblePosition()).append(":\n");
					dump(g.getChildAt(i), sb, indent + "    ");
				}
				return;
			}
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), sb, indent);
			}
		}
	}
}
