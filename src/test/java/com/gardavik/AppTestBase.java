/*
 * Runs before every Robolectric test. It starts the shared stub server on first use and resets
 * static state that would otherwise carry the previous test's Application into this one. It then
 * gives the test a fresh AppDriver.
 */
package com.gardavik;

import com.gardavik.host.AppDriver;
import com.gardavik.host.AppHost;
import com.gardavik.service.AutoGetLocationServices;
import com.gardavik.stub.StubServer;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.ui.widget.MDialog;
import com.gardavik.util.ActivityHolder;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.image.DownloadImage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * 测试的共同起点：本 JVM 里只启动一次本机服务器（端口来自 surefire 给的 gardavik.server 属性），
 * 每个测试一个新的宿主驱动。服务器的数据在测试之间保留，测试各用自己的账号。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;
	private static int accounts;
	protected AppDriver app;

	@Before
	public void startHost() {
		// The class lock keeps the server to a single start even if tests run on several threads.
		synchronized (AppTestBase.class) {
			if (server == null) {
				server = AppHost.startServer();
			}
		}
		newProcess();
		app = new AppDriver();
	}

	/**
	 * 设备上每次都是新的应用进程；Robolectric 每个测试换一个 Application，应用类的静态字段却留在 JVM 里。
	 * 清掉拿着上一个测试的 Application/Context 的单例（否则偏好设置还读写上一个测试的），
	 * 进程级的定位状态回到进程刚启动时的值
	 */
	private static void newProcess() {
		// Field names are passed as strings, so renaming these fields in the app classes breaks
		// the reset only at run time; the same holds for imageCache below.
		ReflectionHelpers.setStaticField(DXPreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(MDialog.class, "dialog", null);
		ReflectionHelpers.setStaticField(ActivityHolder.class, "instance", null);
		LBSLocation.lastLocationTime = 0L;
		DXUtils.IS_AUTO_UPDATE = true;
		AutoGetLocationServices.am = null;
		AutoGetLocationServices.pi = null;
		// 进程内存里的图片缓存（文件缓存在新的应用目录里是空的）
		ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(DownloadImage.class, "imageCache").clear();
	}

	/** 每次一个没用过的手机号 */
	protected static synchronized String newMobile() {
		// The counter is static and only grows, so numbers never repeat in the JVM: the first call
		// gives 13900000001.
		return String.format("1390000%04d", ++accounts);
	}
}
