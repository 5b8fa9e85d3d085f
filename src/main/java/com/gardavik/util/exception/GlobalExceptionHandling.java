/*
 * Catches uncaught exceptions for the whole process. init registers the single instance as the
 * default handler and keeps the handler it replaces. On a crash the stack trace is logged,
 * optionally sent through NetWorkTask, and then passed on to that earlier handler.
 */
package com.gardavik.util.exception;

import android.content.Context;

import com.gardavik.http.task.NetWorkTask;
import com.gardavik.util.DXLogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.concurrent.TimeUnit;

/**
 * 程序异常管理：记录未捕获的异常，需要时上报（数据收集 tag 167），再交给系统默认处理
 */
public class GlobalExceptionHandling implements UncaughtExceptionHandler {

	private static final String TAG = "GlobalExceptionHandling";
	/** 上报最多等待的秒数 */
	private static final int REPORT_WAIT_SECONDS = 5;

	private static GlobalExceptionHandling instance;

	private Context mContext;
	private UncaughtExceptionHandler mDefaultHandler;

	private GlobalExceptionHandling() {
	}

	public static synchronized GlobalExceptionHandling getInstance() {
		if (instance == null) {
			instance = new GlobalExceptionHandling();
		}
		return instance;
	}

	/**
	 * 程序启动时设置为默认异常处理
	 */
	public void init(Context context) {
		mContext = context;
		UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself on a repeated init keeps the handler from chaining to itself and calling
		// itself without end.
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		String errorMessage = sw.toString();
		DXLogUtil.e(TAG, errorMessage);
		if (DXLogUtil.IS_SEND_REPORT && mContext != null) {
			// The crashing thread waits at most REPORT_WAIT_SECONDS. A timeout or failure is only
			// logged, so the earlier handler still runs.
			try {
				// 发生时间以毫秒传入，由 NetWorkTask 格式化
				new NetWorkTask().execute(mContext, 167, String.valueOf(System.currentTimeMillis()), errorMessage)
						.get(REPORT_WAIT_SECONDS, TimeUnit.SECONDS);
			} catch (Exception e) {
				DXLogUtil.e(TAG, "异常上报失败：" + e);
			}
		}
		// If no earlier handler was kept, the method returns after logging.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
