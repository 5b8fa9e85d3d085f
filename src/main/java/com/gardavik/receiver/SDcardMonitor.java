/*
 * Reports the free space on the device data partition in bytes, as free blocks times block size.
 */
package com.gardavik.receiver;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间检查
 */
public class SDcardMonitor {

	/**
	 * 内部存储（/data）的可用空间，单位字节
	 */
	public static long getAvailableInternalMemorySize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Casts to long before multiplying to avoid int overflow: 1,000,000 blocks × 4096 bytes is
		// 4,096,000,000, which is more than the int maximum of 2,147,483,647.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}
