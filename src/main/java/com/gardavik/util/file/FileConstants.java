/*
 * Holds the app's storage paths, all derived from one root plus ROOT_NAME. They start from the
 * external storage directory when the class loads, and setRoot recomputes them together.
 */
package com.gardavik.util.file;

import android.os.Environment;

/**
 * 文件路径常量。目录均以"/"结尾；FileHelper.initCacheFile 按当前存储状态重新设置
 */
public class FileConstants {

	/** 根目录名 */
	static final String ROOT_NAME = "/gardavik/";

	/** 文件保存目录（SD卡可用时在SD卡上，否则在应用私有目录） */
	public static String SAVE_FILE_PATH_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + ROOT_NAME;

	/** IM 缓存目录 */
	public static String SAVE_FILE_PATH_DIRECTORY_IM = SAVE_FILE_PATH_DIRECTORY + "im/";

	/** 图片缓存目录 */
	public static String SAVE_FILE_PATH_DIRECTORY_IMAGE = SAVE_FILE_PATH_DIRECTORY + "image/";

	/** IM 图片url缓存文件 imurlmap */
	public static String CACHE_IM_URL_MAP = SAVE_FILE_PATH_DIRECTORY_IM + "imurlmap";

	/** 旧版本在应用files目录下建立的缓存文件夹，启动时删除 */
	public static final String[] oldCacheVersion = { "/dxFiles/", "/rallyPoint/", "/addRecord/", "/imgfiles/",
			"/dxFiles1.9/", "/rallyPoint1.9/", "/addRecord1.9/", "/imgfiles1.9/" };

	/**
	 * 以 root 为根目录设置各路径
	 */
	static void setRoot(String root) {
		// Order matters here: each path is built from the one set just above it, so a different
		// order would mix old and new roots. For example, the root "/data/x/files" gives
		// "/data/x/files/gardavik/im/imurlmap".
		SAVE_FILE_PATH_DIRECTORY = root + ROOT_NAME;
		SAVE_FILE_PATH_DIRECTORY_IM = SAVE_FILE_PATH_DIRECTORY + "im/";
		SAVE_FILE_PATH_DIRECTORY_IMAGE = SAVE_FILE_PATH_DIRECTORY + "image/";
		CACHE_IM_URL_MAP = SAVE_FILE_PATH_DIRECTORY_IM + "imurlmap";
	}
}
