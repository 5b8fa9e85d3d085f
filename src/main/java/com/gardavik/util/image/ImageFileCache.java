/*
 * Stores downloaded image bytes as files named by the hex MD5 of their url and reads them back as
 * bitmaps. DownloadImage checks it after its memory cache and before the network. All three public
 * methods reach the same file for a url through getFile.
 */
package com.gardavik.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardavik.util.DXLogUtil;
import com.gardavik.util.file.FileConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片文件缓存：以url的MD5为文件名保存在 FileConstants.SAVE_FILE_PATH_DIRECTORY_IMAGE 下
 */
public class ImageFileCache {

	/**
	 * 从缓存读取图片，没有缓存返回null
	 */
	public Bitmap getImage(String url) {
		File file = getFile(url);
		if (!file.isFile()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// A file that exists but will not decode is deleted, so the next load goes to the network
		// instead.
		if (bitmap == null) {
			// 文件损坏，删除
			file.delete();
		}
		return bitmap;
	}

	/**
	 * 保存下载到的图片数据
	 */
	public boolean saveImage(String url, byte[] data) {
		File file = getFile(url);
		File dir = file.getParentFile();
		// Creates the directory on first save; if that fails, nothing is written and the method
		// returns false.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
			// A partly written file is removed so getImage never reads truncated data.
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	/**
	 * 删除url对应的缓存
	 */
	public void removeImage(String url) {
		getFile(url).delete();
	}

	private File getFile(String url) {
		return new File(FileConstants.SAVE_FILE_PATH_DIRECTORY_IMAGE, md5(url));
	}

	private static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR with 0x100 forces three hex digits and substring(1) keeps the last two,
				// preserving leading zeros: byte 0x0a gives 10a, then 0a, so the name is always 32
				// characters.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// The fallback name is the decimal String.hashCode of the url.
			return String.valueOf(str.hashCode());
		}
	}
}
