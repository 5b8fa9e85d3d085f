/*
 * Runs the app as an interactive console inside a Robolectric test. startServer brings up the
 * local stub backend and makes HTTPS use its certificate. An AppDriver then launches NineGridHome,
 * and each command line, read from standard input or the host.input file, is dispatched to one
 * driver call. After every command, including one that failed, the screen is printed as text and
 * saveScreen renders the activity, the overlay and any dialog into target/screen.png. quit or end
 * of input stops the server.
 */
package com.gardavik.host;

import com.gardavik.dxversion.activity.NineGridHome;
import com.gardavik.stub.StubServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URI;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 应用的启动入口（README 的启动命令）：在 Robolectric 里从桌面图标 NineGridHome 启动应用，
 * 后端用 stubs/server 的本机服务器。每读一行命令执行一次，然后打印当前界面。
 * 命令：show | click #id或文字 | item #列表id 位置 | type #id或“输入框” 文字 | page #翻页id 页 | touch x y | back
 *       | longpress #id或文字 | longpress #列表id 位置（长按视图或列表的一行）
 *       | drag #id x0 y0 x1 y1（在视图上拖动，坐标相对视图）
 *       | wait 毫秒 | location 纬度 经度 | web 网址 页面正文 | clock 毫秒（只推进假时钟） | home 毫秒（离开应用再回来） | alarm [action]（触发最早的定时）
 *       | pick 图片文件（相册选中它） | crop（剪裁应用交回剪好的图） | quit
 * 命令来自标准输入，或 -Dhost.input=文件。每次打印界面后把它画进 target/screen.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		// Started before the first activity, and startServer throws if either port property is
		// missing, so no command is ever read without a backend.
		StubServer server = startServer();
		AppDriver d = new AppDriver();
		d.start(NineGridHome.class, null);
		System.out.print(d.screen());
		saveScreen(d);
		String input = System.getProperty("host.input");
		// An unset or empty host.input reads standard input as UTF-8; a named file is read through
		// FileReader with the platform default charset.
		BufferedReader in = new BufferedReader(input == null || input.isEmpty()
				? new InputStreamReader(System.in, "UTF-8") : new FileReader(input));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			// Skipped lines are neither echoed nor followed by a screen print, so a command file
			// can carry // notes and blank lines freely.
			if (line.isEmpty() || line.startsWith("//")) {
				continue;
			}
			System.out.println("> " + line);
			// The limit of three keeps everything after the second word in w[2], spaces included:
			// "type #name hello world" gives w[2] = "hello world".
			String[] w = line.split("\\s+", 3);
			try {
				switch (w[0]) {
				// quit returns at once, so no final screen is printed or saved.
				case "quit":
					server.stop();
					return;
				case "click":
					// The raw text after the six characters of "click " is used instead of w[1],
					// so a button label containing spaces stays whole.
					d.click(line.substring(6).trim());
					break;
				case "item":
					// A missing position raises ArrayIndexOutOfBoundsException and a non-number
					// raises NumberFormatException; both are caught below and printed, and the
					// loop continues.
					d.item(w[1], Integer.parseInt(w[2]));
					break;
				case "longpress":
					// 长按：#列表id 位置 是列表的一行，否则是 id 或文字指的视图
					if (w.length == 3 && w[1].startsWith("#") && w[2].matches("\\d+")) {
						// "longpress #list 3" reaches this branch; "longpress #list" or "longpress
						// Save" falls to the else branch, which passes the text after the ten
						// characters of "longpress " with position -1.
						d.longPress(w[1], Integer.parseInt(w[2]));
					} else {
						d.longPress(line.substring(10).trim(), -1);
					}
					break;
				case "type":
					// With no text after the id, an empty string is typed.
					d.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "page":
					d.page(w[1], Integer.parseInt(w[2]));
					break;
				case "touch":
					d.touch(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					break;
				case "drag": {
					// 在视图上拖动，坐标相对视图左上角；先按窗口重新排好（打印界面时列表被排成了别的大小）
					String[] a = line.split("\\s+");
					android.view.View v = d.find(a[1]);
					v.requestLayout();
					d.settle();
					// Printing the settled size lets the coordinates in the command be checked
					// against the view's real bounds.
					System.out.println("[host] " + a[1] + " 大小 " + v.getWidth() + "x" + v.getHeight());
					d.drag(v, Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4]), Float.parseFloat(a[5]));
					// 打印界面会把列表重新排开，这里先报拖动后的状态
					if (v instanceof android.widget.AdapterView) {
						android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
						// First and last visible positions, for example 3-7 after a list has been
						// scrolled down.
						System.out.println("[host] 列表显示第 " + list.getFirstVisiblePosition() + "-" + list.getLastVisiblePosition() + " 项");
					} else if (v instanceof com.gardavik.ui.widget.picker.WheelView) {
						System.out.println("[host] 滚轮当前第 " + ((com.gardavik.ui.widget.picker.WheelView) v).getCurrentItem() + " 项");
					} else if (v instanceof com.gardavik.ui.widget.SlipButton) {
						// The switch state is read through reflection from the field mChecked.
						boolean on = org.robolectric.util.ReflectionHelpers.<Boolean>getField(v, "mChecked");
						System.out.println("[host] 开关" + (on ? "开" : "关"));
					}
					break;
				}
				case "back":
					d.back();
					break;
				case "wait":
					// 真实时间等待：应用自己开的线程也走完
					d.pause(Long.parseLong(w[1]));
					break;
				case "clock":
					// 只推进假时钟（Handler 的延时消息到点），不按真实时间等
					d.advance(Long.parseLong(w[1]));
					break;
				case "home":
					d.home(Long.parseLong(w[1]));
					break;
				case "alarm":
					// null is passed when no action word follows, and whatever fireAlarm returns
					// is printed.
					System.out.println("[host] 定时：" + d.fireAlarm(w.length > 1 ? w[1] : null));
					break;
				case "location":
					// Latitude comes first, then longitude, both parsed as doubles.
					d.location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
					break;
				case "web":
					d.web(w[1], w.length > 2 ? w[2] : "");
					break;
				case "pick":
					// 相册：选中这个图片文件
					System.out.println("[host] 相册：" + d.answer(new android.content.Intent()
							.setData(android.net.Uri.fromFile(new java.io.File(line.substring(5).trim())))));
					break;
				case "crop":
					// crop builds the reply from the Intent d.outside() returns; with no request,
					// null is passed to answer.
					System.out.println("[host] 剪裁：" + d.answer(crop(d.outside())));
					break;
				case "show":
					break;
				default:
					System.out.println("[host] 不认识的命令");
				}
			} catch (RuntimeException e) {
				System.out.println("[host] 出错：" + e);
				e.printStackTrace(System.out);
			}
			// Runs after every command, including show, an unknown word and a failed one.
			System.out.print(d.screen());
			saveScreen(d);
		}
		server.stop();
	}

	/** 剪裁应用的活：把请求里的图片缩成 outputX x outputY，作为 "data" 交回 */
	private static android.content.Intent crop(android.content.Intent request) {
		// With no request or no data Uri there is nothing to crop, and null goes back to the
		// caller.
		if (request == null || request.getData() == null) {
			return null;
		}
		android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeFile(request.getData().getPath());
		// A missing outputX or outputY keeps that side of the source: a 640x480 image with only
		// outputX=100 becomes 100x480, scaled with filtering.
		android.graphics.Bitmap out = android.graphics.Bitmap.createScaledBitmap(image,
				request.getIntExtra("outputX", image.getWidth()), request.getIntExtra("outputY", image.getHeight()), true);
		return new android.content.Intent().putExtra("data", out);
	}

	/**
	 * Sets the force-layout flag on v and, recursively, on every descendant, so the following
	 * measure recomputes each view instead of reusing cached sizes.
	 */
	private static void forceLayout(android.view.View v) {
		v.forceLayout();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				forceLayout(((android.view.ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** 把当前界面（和它上面的对话框）画成 target/screen.png */
	private static void saveScreen(AppDriver d) throws java.io.IOException {
		android.app.Activity a = d.current();
		// With no current activity, nothing is written and the previous screen.png stays on disk.
		if (a == null) {
			return;
		}
		android.view.View root = a.getWindow().getDecorView();
		// 打印界面时列表被按别的大小排过，画之前按窗口大小重新排一遍
		forceLayout(root);
		// EXACTLY at the decor view's current width and height makes the tree fill the same bounds
		// it already occupies.
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(root.getWidth(), android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(root.getHeight(), android.view.View.MeasureSpec.EXACTLY));
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
		// Math.max(1, …) keeps createBitmap from receiving a zero size, which it rejects, when the
		// window has not been laid out yet.
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
				Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
		android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
		root.draw(canvas);
		// 应用自己的浮层提示框（MDialog）画在窗口中间
		android.view.View overlay = d.overlay();
		// The overlay is drawn only once it has a width; save and restore undo its centering
		// translation, so the dialog below is centered from the canvas origin.
		if (overlay != null && overlay.getWidth() > 0) {
			canvas.save();
			canvas.translate((root.getWidth() - overlay.getWidth()) / 2f, (root.getHeight() - overlay.getHeight()) / 2f);
			overlay.draw(canvas);
			canvas.restore();
		}
		android.app.Dialog dialog = d.dialog();
		if (dialog != null && dialog.getWindow() != null) {
			android.view.View top = dialog.getWindow().getDecorView();
			// The whole activity is painted over before the dialog is drawn, so the dialog stands
			// out from the screen beneath it.
			canvas.drawColor(0x99000000);
			canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// The target directory is not created here; if it is missing, the IOException propagates
		// out of run.
		java.io.File file = new java.io.File("target", "screen.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** 按系统属性 gardavik.server(.https) 的端口在本进程里启动本机服务器 */
	public static StubServer startServer() {
		String http = System.getProperty("gardavik.server");
		String https = System.getProperty("gardavik.server.https");
		if (http == null || https == null) {
			throw new IllegalStateException("gardavik.server / gardavik.server.https 没有设置");
		}
		// Only the port of each URL is used; the host and scheme in the properties are ignored.
		StubServer server = StubServer.start(URI.create(http).getPort(), URI.create(https).getPort());
		// 设备的信任库里装上本机服务器的自签证书（如同在手机上安装证书），HTTPS 调用才能连上
		HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory());
		return server;
	}
}
