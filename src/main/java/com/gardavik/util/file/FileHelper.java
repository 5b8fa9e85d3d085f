/*
 * File utilities: choosing the storage root for FileConstants, creating its folders, reading
 * assets and files as UTF-8 text, writing text by overwrite or append, and deleting files or
 * folder trees. Failures come back as null or false instead of exceptions, and streams are always
 * closed in finally through close.
 */
package com.gardavik.util.file;

import android.content.Context;
import android.os.Environment;

import com.gardavik.util.DXLogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件读写、删除，assets 读取，缓存文件夹管理
 */
public class FileHelper {

	/**
	 * Used for both reading and writing, so text written here reads back unchanged.
	 */
	private static final String CHARSET = "UTF-8";

	/** 追加写入时多段内容之间的分隔符 */

	/**
	 * SD卡是否可用
	 */
	public static boolean checkSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 初始化文件夹路径：SD卡可用时用SD卡，否则用应用的files目录
	 */
	public static void initCacheFile(Context context) {
		// Must run before checkFileDirectory or any use of the FileConstants paths.
		if (checkSDCard()) {
			FileConstants.setRoot(Environment.getExternalStorageDirectory().getPath());
		} else {
			// The files directory path has no trailing slash and ROOT_NAME starts with one, so the
			// two join correctly.
			FileConstants.setRoot(getAppFilesDir(context));
		}
	}

	/**
	 * 检查文件夹，不存在的新建
	 * @return 文件夹都存在时返回true
	 */
	public static boolean checkFileDirectory() {
		// Stops at the first folder that cannot be made.
		return makeDirs(FileConstants.SAVE_FILE_PATH_DIRECTORY)
				&& makeDirs(FileConstants.SAVE_FILE_PATH_DIRECTORY_IM)
				&& makeDirs(FileConstants.SAVE_FILE_PATH_DIRECTORY_IMAGE);
	}

	private static boolean makeDirs(String path) {
		File dir = new File(path);
		// mkdirs also creates missing parent folders; it fails when a plain file already has the
		// name.
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * 应用私有files目录路径（不以"/"结尾）
	 */
	public static String getAppFilesDir(Context context) {
		return context.getFilesDir().getPath();
	}

	/**
	 * 读取assets中的文本文件
	 * @param isLineBreak 是否保留换行
	 * @return 读取失败返回null
	 */
	public static String getFromAssets(Context context, String fileName, boolean isLineBreak) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			// readLine drops line endings, so the flag decides how the lines are joined.
			return readLines(in, isLineBreak);
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("读取assets文件失败：" + fileName);
			}
		} finally {
			close(in);
		}
		return null;
	}

	private static String readLines(InputStream in, boolean isLineBreak) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, CHARSET));
		StringBuilder sb = new StringBuilder();
		String line;
		boolean first = true;
		while ((line = reader.readLine()) != null) {
			// A newline goes only between lines: "a\r\nb\n" gives "a\nb" with the flag set and
			// "ab" without it.
			if (isLineBreak && !first) {
				sb.append("\n");
			}
			sb.append(line);
			first = false;
		}
		return sb.toString();
	}

	/**
	 * 读取文件全部内容
	 * @return 文件不存在或读取失败返回null
	 */
	public static String ReadStringFromFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at the end of the file, which ends the loop.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// Decoding all the bytes at once keeps multi-byte characters intact even when they are
			// split across 4096-byte reads.
			return new String(out.toByteArray(), CHARSET);
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} finally {
			close(in);
		}
		return null;
	}

	/**
	 * 写入文件，父文件夹不存在时新建
	 * @param isAppend true 追加到文件末尾，false 覆盖
	 */
	public static boolean WriteStringToFile(String content, String path, boolean isAppend) {
		if (content == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		// Missing parent folders are created; if that fails, nothing is written.
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// Append mode adds to the end of the file; otherwise the file is truncated first.
			out = new FileOutputStream(file, isAppend);
			out.write(content.getBytes(CHARSET));
			out.flush();
			return true;
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} finally {
			close(out);
		}
		return false;
	}

	/**
	 * 写入缓存文件，文件夹不存在时新建
	 */
	public static boolean WriteStringToFile(String content, String folder, String path, boolean isAppend) {
		// The folder is created separately from path's own parent, which the three-argument
		// version also creates.
		if (!makeDirs(folder)) {
			return false;
		}
		return WriteStringToFile(content, path, isAppend);
	}

	/**
	 * 删除单个文件
	 */
	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		// Folders and nonexistent paths give false.
		return file.isFile() && file.delete();
	}

	/**
	 * 删除文件，或删除文件夹及其中全部内容
	 */
	public static boolean deleteAllFile(String path) {
		return delete(new File(path));
	}

	/**
	 * 删除文件夹及其中全部内容
	 */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		// Returns false if the path is not a folder.
		return dir.isDirectory() && delete(dir);
	}

	/**
	 * 删除文件夹中的全部内容，保留文件夹本身
	 */
	public static void deleteDirectoryAllFile(String path) {
		File[] files = new File(path).listFiles();
		// listFiles returns null when the path does not exist or is not a folder.
		if (files == null) {
			return;
		}
		for (File f : files) {
			delete(f);
		}
	}

	/**
	 * 删除文件夹下（不含子文件夹）以指定后缀结尾的文件
	 */
	public static void deleteEndFile(String path, String suffix) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// The suffix is given without the dot: "tmp" matches "a.tmp" but not "atmp", and
			// subfolders are skipped.
			if (f.isFile() && f.getName().endsWith("." + suffix)) {
				f.delete();
			}
		}
	}

	private static boolean delete(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// Children are deleted first because a non-empty folder cannot be deleted; the result
			// reflects only this file or folder, not its children.
			if (files != null) {
				for (File f : files) {
					delete(f);
				}
			}
		}
		return file.exists() && file.delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				// A failed close is ignored.
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
