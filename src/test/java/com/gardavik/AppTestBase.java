package com.gardavik;

import com.gardavik.host.AppDriver;
import com.gardavik.host.AppHost;
import com.gardavik.stub.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		synchronized (AppTestBase.class) {
			if (server == null) {
				server = AppHost.startServer();
			}
		}
		app = new AppDriver();
	}

	/** 每次一个没用过的手机号 */
	protected static synchronized String newMobile() {
		return String.format("1390000%04d", ++accounts);
	}
}
