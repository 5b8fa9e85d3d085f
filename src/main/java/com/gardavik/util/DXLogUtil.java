/*
 * Wraps Android logcat calls behind static switches and can also copy each message, followed by
 * CRLF, into one text file through FileHelper. DEBUG gates logcat for most methods; v also prints
 * when IS_DEBUG is set, Logger uses ISSERVERLOG or DEBUG, s goes to standard output, and b has no
 * console output at all. File copies depend on PRINTLOG for i, v, e, w and s, on ISSERVERLOG for
 * Logger, and on S_PRINTLOG for b. Only the message text reaches the file; tags and throwables
 * appear only in logcat.
 */
package com.gardavik.util;

import android.util.Log;

import com.gardavik.util.file.FileConstants;
import com.gardavik.util.file.FileHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DXLogUtil {
	/**
	 * Tag used by the one-argument methods and by Logger.
	 */
	public static final String TAG = "chujian";
	/**
	 * On by default, so logcat output stays active unless setDEBUG(false) is called.
	 */
	public static boolean DEBUG = true;
	public static boolean ISSERVERLOG = false;
	/**
	 * Off by default; setPRINTLOG switches file copies for i, v, e, w and s.
	 */
	private static boolean PRINTLOG = false;
	/**
	 * Gates only b, and this class offers no setter for it.
	 */
	private static boolean S_PRINTLOG = false;
	/**
	 * Lets v reach logcat even while DEBUG is off.
	 */
	private static boolean IS_DEBUG = false;
	public static boolean IS_SEND_REPORT = false;
	/**
	 * Plain concatenation: no separator is inserted between the directory value and dxlog.txt.
	 */
	private static final String LOG_PATH = new StringBuilder(
			String.valueOf(FileConstants.SAVE_FILE_PATH_DIRECTORY)).append("dxlog.txt")
			.toString();

	public static void i(String msg) {
		if (DEBUG)
			Log.i(TAG, msg);
		if (PRINTLOG) {
			// String.valueOf turns a null message into the text null before CRLF is appended.
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG)
			Log.i(tag, msg);
		if (PRINTLOG) {
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	/**
	 * The throwable goes to logcat only; the file receives just msg.
	 */
	public static void i(String tag, String msg, Throwable tr) {
		if (DEBUG)
			Log.i(tag, msg, tr);
		if (PRINTLOG) {
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void v(String msg) {
		// Unlike the other levels, also logs when only IS_DEBUG is on.
		if (DEBUG || IS_DEBUG)
			Log.v(TAG, msg);
		if (PRINTLOG)
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
	}

	public static void v(String tag, String msg) {
		if (DEBUG || IS_DEBUG)
			Log.v(tag, msg);
		if (PRINTLOG) {

			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void e(String msg) {
		if (DEBUG)
			Log.e(TAG, msg);
		if (PRINTLOG) {

			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG)
			Log.e(tag, msg);
		if (PRINTLOG) {
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG)
			Log.e(tag, msg, tr);
		if (PRINTLOG) {
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void w(String msg) {
		if (DEBUG)
			Log.w(TAG, msg);
		if (PRINTLOG) {

			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG)
			Log.w(tag, msg);
		if (PRINTLOG) {

			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(msg))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static boolean isDEBUG() {
		return DEBUG;
	}

	public static void setDEBUG(boolean debug) {
		DEBUG = debug;
	}

	public static boolean isPrintlog() {
		return PRINTLOG;
	}

	/**
	 * Same result as isPrintlog; both read PRINTLOG.
	 */
	public static boolean isPRINTLOG() {
		return PRINTLOG;
	}

	public static void setPRINTLOG(boolean pRINTLOG) {
		PRINTLOG = pRINTLOG;
	}

	public static void Logger(String string) {
		// Logs to logcat when either ISSERVERLOG or DEBUG is on, but writes the file copy only
		// under ISSERVERLOG, ignoring PRINTLOG.
		if (ISSERVERLOG | DEBUG)
			Log.v(TAG, string);
		if (ISSERVERLOG) {
			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(string))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void s(String string) {
		// Prints to standard output rather than logcat.
		if (DEBUG)
			System.out.println(string);
		if (PRINTLOG) {

			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(string))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	public static void b(String string) {
		// Ignores DEBUG entirely; the message goes only to the file.
		if (S_PRINTLOG) {

			FileHelper.WriteStringToFile(new StringBuilder(String.valueOf(string))
					.append("\r\n").toString(), LOG_PATH, true);
		}
	}

	/**
	 * Renders the full stack trace, including any cause chain, into one string, for example to
	 * pass as a message to e.
	 */
	public static String getStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		return sw.toString();
	}
}
