/*
 * Runs the app inside Robolectric the way a device would. A stack of Screen records mirrors the
 * launched activities. follow() drains the launches, service starts and stops, and finishing
 * activities that the shadows recorded, drives each through its lifecycle in device order, and
 * routes results back to the caller. settle() is the pump every action ends with: it steps the
 * fake clock in 100ms slices and waits for counted pool tasks until several quiet rounds pass.
 * Actions find views through find() and set actor so open() can credit an embedded child. screen()
 * renders what is visible as text.
 */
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
		/**
		 * Drives this activity's lifecycle; activity() always reads the instance through it.
		 */
		ActivityController<? extends Activity> controller;
		/**
		 * The Screen on top when this one was opened; finish() delivers the result to it only
		 * while it is still in the stack.
		 */
		Screen caller;
		/**
		 * The activity that asked for the launch; when it has a parent (an embedded child), the
		 * result goes straight to its onActivityResult instead of through the caller's shadow.
		 */
		Activity callerActivity;
		/**
		 * -1 means no result is expected; start() never sets it, so directly started screens never
		 * report back.
		 */
		int requestCode = -1;
		/**
		 * Kept so receiveResult can be given the same intent the request was made with.
		 */
		Intent intent;

		Activity activity() {
			return controller.get();
		}
	}

	/**
	 * Screens in launch order; the last one is in the foreground. follow() may remove finished
	 * screens from any position.
	 */
	private final List<Screen> stack = new ArrayList<Screen>();
	/**
	 * Async tasks run here on real threads, so settle() has to wait for them in real time as well
	 * as step the fake clock.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 16, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	/**
	 * Number of toasts already reported. screen() prints only when the shown count grows past it,
	 * and then only the latest text, even if several toasts arrived in between.
	 */
	private int toastsSeen;
	/**
	 * Identity set, so each posted Notification object is reported once; a new object with the
	 * same content is reported again.
	 */
	private final java.util.Set<android.app.Notification> notificationsSeen = java.util.Collections
			.newSetFromMap(new java.util.IdentityHashMap<android.app.Notification, Boolean>());
	/**
	 * The first activity ever pushed. It stays set after it finishes, because follow() reads every
	 * recorded launch through its shadow.
	 */
	private Activity first;
	/**
	 * One live controller per service class name; a start reuses it until the service stops itself
	 * or is stopped.
	 */
	private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Global counter used as the startId for every onStartCommand across all services; the first
	 * start gets 1.
	 */
	private int serviceStarts;
	/** 交给任务池、还没跑完的后台任务数 */
	private final java.util.concurrent.atomic.AtomicInteger unfinished = new java.util.concurrent.atomic.AtomicInteger();
	/** 本机没有界面处理、该由别的应用（相册、相机、剪裁）回答的最近一次请求，及发出它的界面和请求码 */
	private Intent outside;
	/**
	 * Receives answer(); chosen by the same rule open() uses for callerActivity.
	 */
	private Activity outsideCaller;
	/**
	 * A negative code means the outside request asked for no result, and answer() then does
	 * nothing.
	 */
	private int outsideCode;
	/** 每个服务最近一次启动的 startId */
	private final java.util.Map<String, Integer> lastStartIds = new java.util.HashMap<String, Integer>();

	/**
	 * Installs process-wide Robolectric hooks and device state that later launches rely on; a
	 * second driver replaces the executor hook with its own counter.
	 */
	public AppDriver() {
		// 经计数交给任务池：任务从交出到跑完都算在内（线程池的 activeCount 在任务刚交给空闲线程、尚未开始时为 0）
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// Counting before execute means a task still waiting in the queue already makes
			// settle() busy; the decrement in finally keeps the count right when a task throws.
			unfinished.incrementAndGet();
			executor.execute(() -> {
				try {
					task.run();
				} finally {
					unfinished.decrementAndGet();
				}
			});
		});
		allowEmbeddedActivities();
		// 设备的内部存储有 1GB 空闲（Robolectric 默认报 0 字节）
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
		// 设备插着存储卡
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 设备的定位服务开着：GPS 与网络定位都可用（Robolectric 默认只开 GPS；location 命令两者都给位置）
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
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
			// The original flags object is kept so every other flag method is forwarded to it
			// unchanged.
			final Object original = field.get(null);
			// The proxy answers only sandboxActivitySdkBasedContext with false and forwards any
			// other call, with its arguments, to the original object.
			field.set(null, java.lang.reflect.Proxy.newProxyInstance(featureFlags.getClassLoader(),
					new Class<?>[] { featureFlags }, (proxy, method, args) ->
							"sandboxActivitySdkBasedContext".equals(method.getName()) ? Boolean.FALSE
									: method.invoke(original, args)));
		} catch (ReflectiveOperationException e) {
			// A missing flag class or field makes building the driver fail outright rather than
			// leave embedded activities half-working.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Source of the package manager and of the system services used below.
	 */
	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** 以给定的 Intent 启动一个界面并让它跑到稳定 */
	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		// Unlike open(), the new screen is set up and resumed before push() pauses the old top;
		// the old top is then stopped.
		Screen s = new Screen();
		// A null intent becomes a fresh explicit one; a supplied intent is changed in place to
		// name cls.
		s.intent = intent == null ? new Intent(app(), cls) : intent.setComponent(new ComponentName(app(), cls));
		s.controller = Robolectric.buildActivity(cls, s.intent).setup();
		// Also records first when this is the first screen ever started.
		ActivityController<? extends Activity> covered = push(s);
		if (covered != null) {
			covered.stop();
		}
		settle();
		// Returns the instance even if it finished during settle().
		return cls.cast(s.activity());
	}

	public Activity current() {
		// Null when nothing has been started yet.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
	}

	/** 当前界面里真正显示内容的 Activity：ActivityGroup 取其当前子界面 */
	public Activity innermost() {
		Activity a = current();
		// Descends while a group shows a child. For example, a group showing a menu child yields
		// the child; a group with no shown child yields the group itself.
		while (a instanceof ActivityGroup && shownChild((ActivityGroup) a) != null) {
			a = shownChild((ActivityGroup) a);
		}
		return a;
	}

	/** ActivityGroup 里窗口正显示着的子界面 */
	static Activity shownChild(ActivityGroup group) {
		// Reads the private record list of LocalActivityManager; each record carries the child
		// activity and its window.
		List<?> records = ReflectionHelpers.getField(group.getLocalActivityManager(), "mActivityArray");
		Activity shown = null;
		for (Object r : records) {
			Activity child = ReflectionHelpers.getField(r, "activity");
			android.view.Window w = ReflectionHelpers.getField(r, "window");
			// peekDecorView is checked first so a window without a decor view is not made to build
			// one just to test visibility.
			if (child != null && w != null && w.peekDecorView() != null && w.getDecorView().isShown()) {
				// The scan continues, so when several children are shown the last record wins.
				shown = child;
			}
		}
		return shown;
	}

	/**
	 * 放进界面栈并暂停原来的顶层界面。像设备一样，被盖住的界面要等新界面起来（onResume）之后才 onStop：
	 * 返回它，由调用者在新界面起来后停止（正在结束的界面不返回，它由 finish 停止并销毁）；没有则为 null
	 */
	private ActivityController<? extends Activity> push(Screen s) {
		// Set only once; this becomes the shadow through which all later launches are read.
		if (first == null) {
			first = s.activity();
		}
		ActivityController<? extends Activity> covered = null;
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
			top.pause();
			// A finishing top is only paused here; finish() stops and destroys it later.
			if (!top.get().isFinishing()) {
				covered = top;
			}
		}
		stack.add(s);
		return covered;
	}

	/** 让主线程消息、后台任务与界面切换都走完；期间时钟按 100ms 步进 */
	public void settle() {
		// Stops after 4 consecutive rounds with no pending task and no screen change, or after 600
		// rounds (60 s of fake time). For example, a task spanning 3 rounds followed by 4 quiet
		// rounds takes 7 rounds, or 700 ms of fake time.
		int quiet = 0;
		for (int round = 0; round < 600 && quiet < 4; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Read before follow(), so a task that ends during this round still keeps the round
			// busy.
			boolean busy = unfinished.get() > 0;
			boolean moved = follow();
			if (busy) {
				try {
					// A real sleep, taken only while tasks run, gives pool threads time to post
					// their results to the main looper.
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
		// Steps in 100ms slices, rounding up: ms = 250 runs slices at t = 0, 100 and 200, which is
		// 300 ms, and the closing settle() adds at least another 400 ms.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			follow();
		}
		settle();
	}

	/**
	 * 按真实时间等待，假时钟同样推进：应用自己开的线程（new Thread，不在任务池里，settle 看不到）
	 * 要真实时间才走得完（如酒店列表的 TimeThread、TabDataThread）
	 */
	public void pause(long ms) {
		// The same rounding as advance(); each slice also sleeps 100 ms of real time, so fake and
		// real time move together.
		for (long t = 0; t < ms; t += 100) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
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
		// While first is null nothing is read, so launches recorded before any screen exists are
		// not followed until one does.
		while (first != null && (next = shadowOf(first).getNextStartedActivityForResult()) != null) {
			moved |= open(next.intent, next.requestCode);
		}
		Intent service;
		// Every start counts as movement, so settle() keeps going after a service start.
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			startService(service);
			moved = true;
		}
		// Stops do not count as movement.
		while ((service = shadowOf(app()).getNextStoppedService()) != null) {
			stopService(service);
		}
		// Scans from the top down so that removing index i does not shift entries still to be
		// visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.activity().isFinishing() || s.activity().isDestroyed()) {
				stack.remove(i);
				// After the removal, i equals the size only when s was the last element, meaning
				// it was in the foreground.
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
		// An implicit intent is resolved through the package manager; if nothing resolves it, it
		// is logged and dropped.
		if (cn == null) {
			android.content.pm.ResolveInfo ri = app().getPackageManager().resolveService(intent, 0);
			cn = ri == null ? null : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
		}
		if (cn == null) {
			System.out.println("[host] 没有服务处理：" + intent);
			return;
		}
		ServiceController<? extends Service> sc = services.get(cn.getClassName());
		// 设备上服务 stopSelf()（或以最近一次的 startId 调 stopSelf）后即被销毁，再启动时是新的实例（重新 onCreate）
		if (sc != null) {
			org.robolectric.shadows.ShadowService ss = shadowOf(sc.get());
			// A stopSelf id at or below 0 is treated as a plain stopSelf(); otherwise the service
			// is torn down only when the id matches its latest start, so stopSelf(oldId) keeps it
			// alive.
			if (ss.isStoppedBySelf() && (ss.getStopSelfId() <= 0 || ss.getStopSelfId() == lastStartIds.get(cn.getClassName()))) {
				sc.destroy();
				sc = null;
			}
		}
		try {
			if (sc == null) {
				// onCreate runs only for a new instance; reused instances get only onStartCommand.
				sc = Robolectric.buildService((Class<? extends Service>) Class.forName(cn.getClassName()), intent).create();
				services.put(cn.getClassName(), sc);
			}
			// Recorded before startCommand, so a stopSelf(startId) made inside onStartCommand
			// matches on the next start.
			lastStartIds.put(cn.getClassName(), ++serviceStarts);
			sc.withIntent(intent).startCommand(0, serviceStarts);
			// IntentService 在自己的线程里处理：等它处理完（设备上这远比随后的定位结果之类来得快）
			for (Looper l : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
				if (l != Looper.getMainLooper() && l.getThread().isAlive()) {
					shadowOf(l).idle();
				}
			}
		} catch (ClassNotFoundException e) {
			System.out.println("[host] 找不到服务类：" + cn.getClassName());
		}
	}

	/**
	 * Removing the controller means the next start of this class builds and creates a new
	 * instance; an unknown or unresolved service is ignored.
	 */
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

	/**
	 * Turns one recorded launch into a new top Screen, or keeps it as an outside request when no
	 * activity resolves it; returns whether the stack grew.
	 */
	@SuppressWarnings("unchecked")
	private boolean open(Intent intent, int requestCode) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			cn = intent.resolveActivity(app().getPackageManager());
		}
		if (cn == null) {
			System.out.println("[host] 没有界面处理：" + intent);
			// Only the latest unresolved request is kept; an earlier unanswered one is
			// overwritten.
			outside = intent;
			outsideCode = requestCode;
			outsideCaller = actor != null && actor.getParent() != null && !actor.isFinishing() ? actor : innermost();
			return false;
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
			Screen s = new Screen();
			// The screen on top at this moment, which is the one a result returns to in finish().
			s.caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			// 发起启动的界面：刚被点的视图所在的嵌入子界面（如主界面左侧的菜单），否则是正显示的界面
			s.callerActivity = actor != null && actor.getParent() != null && !actor.isFinishing() ? actor : innermost();
			s.requestCode = requestCode;
			s.intent = intent;
			// Built without lifecycle calls so that push() pauses the old top first; then the new
			// screen is created and resumed, and only then is the old top stopped, in device
			// order.
			s.controller = Robolectric.buildActivity(cls, intent);
			ActivityController<? extends Activity> covered = push(s);
			s.controller.setup();
			if (covered != null) {
				covered.stop();
			}
			return true;
		} catch (ClassNotFoundException e) {
			System.out.println("[host] 找不到界面类：" + cn.getClassName());
			return false;
		}
	}

	/** 本机没有界面处理的最近一次请求（没有则为 null） */
	public Intent outside() {
		return outside;
	}

	/** 像别的应用处理完一样，把 RESULT_OK 和 data 交回发出最近那次请求的界面 */
	public boolean answer(Intent data) {
		// Returns false when nothing is pending or when no result was requested.
		if (outside == null || outsideCode < 0) {
			return false;
		}
		Intent request = outside;
		// Cleared before delivery, so a new outside request made from onActivityResult is kept.
		outside = null;
		// An embedded child gets its protected onActivityResult called directly; a top-level
		// activity gets the result through its shadow, matched against the original request.
		if (outsideCaller.getParent() != null) {
			ReflectionHelpers.callInstanceMethod(Activity.class, outsideCaller, "onActivityResult",
					ClassParameter.from(int.class, outsideCode), ClassParameter.from(int.class, Activity.RESULT_OK),
					ClassParameter.from(Intent.class, data));
		} else {
			shadowOf(outsideCaller).receiveResult(request, Activity.RESULT_OK, data);
		}
		settle();
		return true;
	}

	/**
	 * Called after s has left the stack; wasTop tells whether it was in the foreground.
	 */
	private void finish(Screen s, boolean wasTop) {
		Activity a = s.activity();
		ShadowActivity sa = shadowOf(a);
		// Only a foreground screen that is not yet destroyed is still resumed and needs pausing.
		if (!a.isDestroyed() && wasTop) {
			s.controller.pause();
		}
		// A result is sent only when a request code was given and the caller has not itself left
		// the stack.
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
		// The screen now on top comes back through onRestart and onResume before the finished one
		// is stopped.
		if (wasTop && !stack.isEmpty()) {
			ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
			top.restart().resume();
		}
		// 像设备一样，结束的界面在下面的界面回到前台之后才 onStop、onDestroy
		if (!a.isDestroyed()) {
			s.controller.stop().destroy();
		}
	}

	// ---------------------------------------------------------------- 操作

	public View find(String target) {
		// 应用的浮层提示框（MDialog）显示时先在它里面找
		View v = overlay() == null ? null : find(overlay(), target);
		return v != null ? v : find(rootView(), target);
	}

	private View find(View root, String target) {
		if (root == null) {
			return null;
		}
		// "#android:button1" drops its 9-character prefix and looks up "button1" among framework
		// ids; an unknown name gives id 0, which returns null.
		if (target.startsWith("#android:")) {
			// 系统的 id（如语音识别对话框的输入框 #android:edit、按钮 #android:button1）
			int id = app().getResources().getIdentifier(target.substring(9), "id", "android");
			return id == 0 ? null : findShown(root, id);
		}
		// "#name" looks up name among the app's own ids; any other target is matched as exact
		// trimmed text.
		if (target.startsWith("#")) {
			int id = app().getResources().getIdentifier(target.substring(1), "id", app().getPackageName());
			View v = id == 0 ? null : findShown(root, id);
			return v;
		}
		return findText(root, target);
	}

	/**
	 * Depth-first, in child order. A non-visible view hides its whole subtree, even from an exact
	 * id match.
	 */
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

	/**
	 * Used by type() when its target names no view: it returns the first visible EditText,
	 * depth-first.
	 */
	private View firstEdit(View v) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof EditText) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = firstEdit(g.getChildAt(i));
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * The match is exact after trimming: "OK " matches "OK", but "OK!" does not. Only TextView and
	 * its subclasses, such as buttons, can match.
	 */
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

	/**
	 * Robolectric 的 Activity.getCurrentFocus 只返回 setCurrentFocus 设过的视图；设备上它是窗口里有焦点的视图。
	 * 每次操作前按窗口的焦点设好（界面及其显示中的子界面）
	 */
	private void syncFocus() {
		// Walks the top activity, then each shown embedded child in turn, giving every one the
		// focus its window reports.
		Activity a = current();
		while (a != null) {
			shadowOf(a).setCurrentFocus(a.getWindow().getCurrentFocus());
			a = a instanceof ActivityGroup ? shownChild((ActivityGroup) a) : null;
		}
	}

	/** 点击：先找对话框，再找界面；点不到可点的视图时向上找可点的父视图 */
	public boolean click(String target) {
		syncFocus();
		View v = find(target);
		if (v == null) {
			System.out.println("[host] 找不到：" + target);
			return false;
		}
		View c = v;
		// Climbs until it reaches a clickable view, a direct child of an AdapterView (a row), or
		// the top of the view tree. For example, a plain TextView inside a list row climbs to the
		// row.
		while (c != null && !c.isClickable() && !(c.getParent() instanceof AdapterView) && c.getParent() instanceof View) {
			c = (View) c.getParent();
		}
		// Set before the click and cleared only after settle(), so launches followed during
		// settle() see which activity was touched.
		actor = activityOf(v);
		// 行视图自己有点击监听时（如列表头）由它处理点击，与设备一致
		if (c != null && c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) c.getParent();
			int pos = list.getPositionForView(c);
			list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
		} else {
			(c == null ? v : c).performClick();
		}
		settle();
		actor = null;
		return true;
	}

	/** 正被点的视图所在的界面（点击期间），open 用它找发起启动的嵌入子界面 */
	private Activity actor;

	/**
	 * Unwraps ContextWrapper layers, such as a theme wrapper, until it reaches an Activity;
	 * returns null when there is none.
	 */
	private static Activity activityOf(View v) {
		Context c = v.getContext();
		while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	public boolean item(String listTarget, int position) {
		syncFocus();
		View v = find(listTarget);
		if (!(v instanceof AdapterView)) {
			System.out.println("[host] 不是列表：" + listTarget);
			return false;
		}
		AdapterView<?> list = (AdapterView<?>) v;
		// Makes the adapter's rows exist as children before one is picked.
		shadowOf(list).populateItems();
		// position is an adapter position; with first visible position 10, position 12 takes child
		// 2.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		actor = activityOf(list);
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		settle();
		actor = null;
		return true;
	}

	/**
	 * 长按视图（position 小于 0 时）或列表的第 position 行：手指在它中间按下，时钟走过长按时限后抬起。
	 * 触摸事件从窗口的根视图分发，长按由视图系统自己判定（列表的行长按、视图的长按监听、手势识别），与设备一致
	 */
	public boolean longPress(String target, int position) {
		syncFocus();
		View v = find(target);
		// position >= 0 requires an AdapterView; a negative position long-presses the found view
		// itself.
		if (v == null || position >= 0 && !(v instanceof AdapterView)) {
			System.out.println("[host] " + (v == null ? "找不到：" : "不是列表：") + target);
			return false;
		}
		// 打印界面时列表被排成了别的大小：先按窗口重新排好
		v.requestLayout();
		// The layout pass has to finish before the row and its window coordinates are read.
		settle();
		if (position >= 0) {
			AdapterView<?> list = (AdapterView<?>) v;
			v = list.getChildAt(position - list.getFirstVisiblePosition());
			if (v == null) {
				System.out.println("[host] 第 " + position + " 行不在屏幕上");
				return false;
			}
		}
		int[] at = new int[2];
		// Window coordinates are needed because the events enter at the root view; the press lands
		// at the view's centre.
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		actor = activityOf(v);
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		root.dispatchTouchEvent(e);
		e.recycle();
		// 手指按住不动：点按与长按的时限都过去，视图的延时检查到点
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout()
				+ android.view.ViewConfiguration.getLongPressTimeout() + 100));
		// Keeps downTime t so the up event belongs to the same gesture.
		e = android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(e);
		e.recycle();
		settle();
		actor = null;
		return true;
	}

	/** type 的目标写“输入框”时：显示中的（对话框里或界面上）第一个输入框，用于没有 id 的输入框 */
	public boolean type(String target, String text) {
		View v = "输入框".equals(target) ? firstEdit(rootView()) : find(target);
		if (!(v instanceof EditText)) {
			System.out.println("[host] 不是输入框：" + target);
			return false;
		}
		// 像手指点进输入框再打字：输入框得到焦点
		v.requestFocus();
		((EditText) v).setText(text);
		settle();
		return true;
	}

	/** 翻到 ViewPager 的第 n 页（等同手指滑动） */
	public boolean page(String target, int n) {
		// setCurrentItem is called without smooth scrolling, so the page is switched at once; n is
		// zero-based, while screen() prints pages from 1.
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
		syncFocus();
		// Coordinates are relative to the dialog window when a dialog is showing, otherwise to the
		// activity window.
		View root = rootView();
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		// The up event is stamped 50 ms after the down event, but the fake clock itself does not
		// move.
		android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(down);
		root.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		settle();
	}

	/**
	 * 手指在视图上拖动：在视图内的 (x0, y0) 按下，分 10 步移到 (x1, y1) 后抬起（坐标相对视图左上角），
	 * 触摸事件直接交给这个视图（下拉刷新、滑动开关、滚轮、字母索引条）
	 */
	public void drag(View v, float x0, float y0, float x1, float y1) {
		// Coordinates are local to v because the events go straight to it. For example, x0 = 0 and
		// x1 = 100 move through 10, 20 … 100, with events 20 ms apart and the up event at t + 220.
		syncFocus();
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		for (int i = 1; i <= 10; i++) {
			e = android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		e = android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x1, y1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		settle();
	}

	/** 按返回键：像设备一样把按键交给显示中的界面，它不处理时再交给外层的 ActivityGroup */
	public void back() {
		syncFocus();
		// A showing dialog takes the key and nothing else sees it.
		Dialog d = dialog();
		if (d != null) {
			// 对话框显示时它是最上层的窗口，返回键先交给它（可取消的对话框就此关闭）
			d.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
			d.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
			settle();
			return;
		}
		Activity a = innermost();
		// The innermost activity goes first; only when it consumes neither event and is not itself
		// the top activity does the top activity get the key.
		if (a != null && !key(a, android.view.KeyEvent.KEYCODE_BACK) && a != current()) {
			key(current(), android.view.KeyEvent.KEYCODE_BACK);
		}
		settle();
	}

	private static boolean key(Activity a, int code) {
		// Counts as handled if either the down or the up event was consumed.
		boolean down = a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
		boolean up = a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
		return down || up;
	}

	public void location(double lat, double lng) {
		// 设备上所有的 LocationManager 都收到同一个定位；Robolectric 给每个 Context（应用、界面、嵌入的子界面、
		// 服务）各一个，监听只记在各自的那个上，所以每个都送一遍
		java.util.Set<Context> contexts = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Context, Boolean>());
		// The application context is included so listeners registered on it also receive the fix.
		contexts.add(app());
		for (Screen s : stack) {
			contexts.add(s.activity());
			if (s.activity() instanceof ActivityGroup) {
				List<?> records = ReflectionHelpers.getField(((ActivityGroup) s.activity()).getLocalActivityManager(), "mActivityArray");
				for (Object r : records) {
					Activity child = ReflectionHelpers.getField(r, "activity");
					if (child != null) {
						contexts.add(child);
					}
				}
			}
		}
		// Running services hold their own managers too.
		for (ServiceController<? extends Service> sc : services.values()) {
			contexts.add(sc.get());
		}
		// Deduplicated by identity, since several contexts can return the same manager.
		java.util.Set<LocationManager> managers = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<LocationManager, Boolean>());
		for (Context c : contexts) {
			managers.add((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
		}
		for (LocationManager lm : managers) {
			// Each manager gets one fix per provider, with 20 m accuracy and a real wall-clock
			// timestamp.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				Location l = new Location(provider);
				l.setLatitude(lat);
				l.setLongitude(lng);
				l.setAccuracy(20);
				l.setTime(System.currentTimeMillis());
				shadowOf(lm).simulateLocation(l);
			}
		}
		settle();
	}

	/**
	 * 像 AlarmManager 一样触发最早的一个定时（假时钟不动）：一次性的定时移除，重复的排到下一次；
	 * PendingIntent 由系统送出，所以广播接收者拿到的是应用的 Context，而不是设定时的界面
	 * （Robolectric 的 PendingIntent.send 会把设定时的界面当作 onReceive 的 Context）。没有定时时返回 null。
	 */
	public Intent fireAlarm() {
		// A null action means every scheduled alarm is a candidate.
		return fireAlarm(null);
	}

	/** 同 fireAlarm()，只触发 Intent 的 action 为 action 的定时中最早的一个 */
	public Intent fireAlarm(String action) {
		android.app.AlarmManager am = (android.app.AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a = null;
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm x : shadowOf(am).getScheduledAlarms()) {
			// Alarms without an operation are skipped; on equal trigger times the first one listed
			// wins.
			if (x.operation != null && (action == null || action.equals(shadowOf(x.operation).getSavedIntent().getAction()))
					&& (a == null || x.triggerAtTime < a.triggerAtTime)) {
				a = x;
			}
		}
		if (a == null) {
			return null;
		}
		am.cancel(a.operation);
		if (a.interval > 0) {
			// A repeating alarm is registered again one interval later: a trigger at 1000 with
			// interval 60000 next fires at 61000.
			am.setRepeating(a.type, a.triggerAtTime + a.interval, a.interval, a.operation);
		}
		org.robolectric.shadows.ShadowPendingIntent pi = shadowOf(a.operation);
		// A copy is sent and returned, so callers cannot change the saved intent.
		Intent intent = new Intent(pi.getSavedIntent());
		if (pi.isBroadcastIntent()) {
			app().sendBroadcast(intent);
		} else if (pi.isServiceIntent()) {
			app().startService(intent);
		} else {
			// Started from the application context, this launch is then followed through the
			// shared record of launches during settle().
			app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		settle();
		return intent;
	}

	/**
	 * 显示中的 WebView 到了网址 url 的页面（本机没有外网，登录授权页等由它代替），页面正文为 body：像设备一样
	 * 回调 WebViewClient 的 onPageStarted、onPageFinished；应用随后用 javascript:window.接口.方法(...) 取页面内容时，
	 * 把由字符串常量和 document.getElementsByTagName('body')[0].innerHTML 拼成的参数交给它注册的 JS 接口。
	 */
	public boolean web(String url, String body) {
		// Only the activity window is searched; WebViews inside dialogs are not found.
		android.webkit.WebView v = current() == null ? null : findWebView(current().getWindow().getDecorView());
		if (v == null) {
			System.out.println("[host] 没有网页视图");
			return false;
		}
		org.robolectric.shadows.ShadowWebView sw = shadowOf(v);
		android.webkit.WebViewClient client = sw.getWebViewClient();
		if (client != null) {
			client.onPageStarted(v, url, null);
			// Settling between the two callbacks lets work posted from onPageStarted run first, as
			// it would during a real page load.
			settle();
			client.onPageFinished(v, url);
			settle();
		}
		// For example,
		// "javascript:window.obj.show('<a>'+document.getElementsByTagName('body')[0].innerHTML+'</a>');"
		// gives interface obj, method show, and the argument list that follows.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^javascript:window\\.(\\w+)\\.(\\w+)\\((.*)\\);?$")
				.matcher(String.valueOf(sw.getLastLoadedUrl()));
		if (m.matches() && sw.getJavascriptInterface(m.group(1)) != null) {
			StringBuilder arg = new StringBuilder();
			java.util.regex.Matcher t = java.util.regex.Pattern
					.compile("'([^']*)'|document\\.getElementsByTagName\\('body'\\)\\[0\\]\\.innerHTML").matcher(m.group(3));
			// Quoted literals and the body expression are joined in order and everything else is
			// dropped, so the example passes "<a>" + body + "</a>".
			while (t.find()) {
				arg.append(t.group(1) != null ? t.group(1) : body);
			}
			Object js = sw.getJavascriptInterface(m.group(1));
			try {
				// getMethod finds only public methods that take a single String.
				java.lang.reflect.Method method = js.getClass().getMethod(m.group(2), String.class);
				method.setAccessible(true);
				method.invoke(js, arg.toString());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		pause(500); // 接口方法可能开线程
		return true;
	}

	/**
	 * Depth-first; any non-visible view hides its subtree, and the first visible WebView wins.
	 */
	private static android.webkit.WebView findWebView(View v) {
		if (v instanceof android.webkit.WebView) {
			return v.getVisibility() == View.VISIBLE ? (android.webkit.WebView) v : null;
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** 像按 Home 键离开应用：顶层界面 onPause、onStop；ms 毫秒（假时钟）后再回到应用：onRestart、onResume */
	public void home(long ms) {
		// Only the top screen of the stack is paused and stopped; advance() then moves the fake
		// clock and settles while it is stopped.
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
		top.pause().stop();
		advance(ms);
		top.restart().resume();
		settle();
	}

	/** 正在显示的对话框（没有则为 null） */
	public Dialog dialog() {
		// 最新的一个还显示着的、属于当前界面（或它内嵌的子界面）的；下面的界面和销毁了的界面的对话框看不见
		Activity top = current();
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Newest first, so the most recently shown dialog that still qualifies wins.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			Activity owner = d.getOwnerActivity();
			// A dialog with no owner activity always qualifies; an owned one must belong to the
			// top activity or a direct child of it.
			if (d.isShowing() && (owner == null || owner == top || owner.getParent() == top)) {
				return d;
			}
		}
		return null;
	}

	/** 应用自己的浮层提示框 MDialog（经 WindowManager 加上，不是 Dialog）显示时的视图，否则为 null */
	public View overlay() {
		// Reads the static field dialog and returns its dialogView only while it reports visible.
		Object md = ReflectionHelpers.getStaticField(com.gardavik.ui.widget.MDialog.class, "dialog");
		return md != null && ((com.gardavik.ui.widget.MDialog) md).isVisible()
				? (View) ReflectionHelpers.getField(md, "dialogView") : null;
	}

	/**
	 * The overlay is not included here; find() searches it separately.
	 */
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
		// An embedded screen is shown as "== Outer > Inner".
		if (innermost() != a) {
			sb.append(" > ").append(innermost().getClass().getSimpleName());
		}
		sb.append('\n');
		int shown = ShadowToast.shownToastCount();
		if (shown > toastsSeen) {
			sb.append("[Toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			toastsSeen = shown;
		}
		// 通知栏里新出现的通知
		for (android.app.Notification n : shadowOf((android.app.NotificationManager) app()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (notificationsSeen.add(n)) {
				sb.append("[通知] ").append(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)).append(' ')
						.append(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
			}
		}
		// Dumps the whole activity window, including shown embedded children, before the overlay
		// and dialog sections.
		dump(a.getWindow().getDecorView(), sb, "  ");
		if (overlay() != null) {
			sb.append("[提示框]\n");
			dump(overlay(), sb, "    ");
		}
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
				// getItems throws for dialogs with custom content, so items stays null and no list
				// is printed.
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

	/** 地图：级别和各图层的标注（标题和标注图中心的屏幕坐标，touch 这个坐标即点中它） */
	private void dumpMap(com.mapbar.android.maps.MapView map, StringBuilder sb, String indent, String id) {
		int[] at = new int[2];
		map.getLocationOnScreen(at);
		// The zoom is read from a private field of the map view.
		sb.append(indent).append("地图 ").append(id).append("第 ").append((Object) ReflectionHelpers.getField(map, "mZoom"))
				.append(" 级\n");
		// Iterates over a copy of the overlays, so changes made while dumping do not disturb the
		// loop.
		for (com.mapbar.android.maps.Overlay o : map.getOverlays().toArray(new com.mapbar.android.maps.Overlay[0])) {
			if (!(o instanceof com.mapbar.android.maps.ItemizedOverlay)) {
				continue;
			}
			List<com.mapbar.android.maps.OverlayItem> items = ReflectionHelpers.getField(o, "mItems");
			android.graphics.drawable.Drawable def = ReflectionHelpers.getField(o, "mDefaultMarker");
			for (com.mapbar.android.maps.OverlayItem item : items) {
				android.graphics.Point p = map.getProjection().toPixels(item.getPoint(), null);
				android.graphics.drawable.Drawable marker = item.getMarker(0) != null ? item.getMarker(0) : def;
				// A marker's bounds are relative to its point. For example, with the map at (0,
				// 100), the point at pixel (200, 150) and bounds (-10, -30, 10, 0), whose centre
				// is (0, -15), the printed position is (200, 235).
				android.graphics.Rect b = marker == null ? new android.graphics.Rect() : marker.getBounds();
				String title = item.getTitle() == null || item.getTitle().isEmpty() ? "(无标题)" : item.getTitle();
				sb.append(indent).append("  标注 ").append(o.getClass().getSimpleName()).append(' ').append(title)
						.append(item.getSnippet() == null || item.getSnippet().isEmpty() ? "" : " " + item.getSnippet())
						.append(" (").append(at[0] + p.x + b.centerX()).append(", ").append(at[1] + p.y + b.centerY())
						.append(")\n");
			}
		}
	}

	private void dump(View v, StringBuilder sb, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		// Only ids whose top byte is 0x7f, the app's own resource package, are named; a name that
		// cannot be resolved leaves the id blank.
		if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
			try {
				id = "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
			} catch (RuntimeException e) {
				id = "";
			}
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Newlines are flattened so each view's text prints on one line.
			String text = String.valueOf(t.getText()).replace('\n', ' ').trim();
			String kind = v instanceof EditText ? "输入" : v instanceof CompoundButton
					? (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") : v.isClickable() ? "按钮" : "";
			// Views with no text are printed only when they are inputs or carry an id.
			if (text.length() > 0 || v instanceof EditText || id.length() > 0) {
				sb.append(indent).append(kind.isEmpty() ? "" : kind + " ").append(id);
				// An empty input shows its hint in parentheses.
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
		if (v instanceof com.mapbar.android.maps.MapView) {
			dumpMap((com.mapbar.android.maps.MapView) v, sb, indent, id);
		}
		if (v instanceof android.support.v4.view.ViewPager) {
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
			// Pages are printed from 1: the first of three pages reads "1/3".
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
				// Each child is labelled with its adapter position, and the return below keeps
				// rows from being dumped a second time as ordinary children.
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
