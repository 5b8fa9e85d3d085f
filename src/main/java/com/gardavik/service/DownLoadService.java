/*
 * Runs one download per start request. onStartCommand reads the link, then starts a worker thread
 * that calls download, which saves the file into the save directory. If a file comes back, the
 * worker opens the system package installer on it, and in every case it ends with
 * stopSelf(startId). Each request has its own thread, and the threads share no state.
 */
package com.gardavik.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.gardavik.util.DXLogUtil;
import com.gardavik.util.file.FileConstants;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 客户端升级下载：下载 Intent 中 "Url" 指向的安装包到文件保存目录，完成后打开安装界面
 */
public class DownLoadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; returning null means no client can bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The intent can be null when the system restarts a service, so that case is treated like
		// a missing link.
		final String url = intent == null ? null : intent.getStringExtra("Url");
		if (url == null || url.length() == 0) {
			// Stopping with this startId ends the request at once, without touching other requests
			// that are still running.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The network and file work runs off the main thread, since Android does not allow network
		// calls on the main thread and they would block the UI.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = download(url);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// Needed because an activity started from a service has no task of its own to
					// join.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				}
				// Runs on success and on failure alike; stopSelf(startId) stops the service only
				// if no newer start request has come in since.
				stopSelf(startId);
			}
		}).start();
		// Not sticky: if the process is killed, the download is not restarted.
		return START_NOT_STICKY;
	}

	/**
	 * 下载到文件保存目录，失败返回null
	 */
	private File download(String url) {
		// The file name is the part after the last '/': a link ending in "/files/client.apk" gives
		// "client.apk", while one ending in "/get?id=5" gives "get?id=5", which fails the check
		// below and becomes "update.apk".
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (!name.endsWith(".apk")) {
			name = "update.apk";
		}
		File dir = new File(FileConstants.SAVE_FILE_PATH_DIRECTORY);
		// Returns null if the directory is missing and cannot be created, before any network call
		// is made.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		// An existing file of the same name is overwritten when the output stream opens.
		File file = new File(dir, name);
		DefaultHttpClient client = new DefaultHttpClient();
		FileOutputStream out = null;
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// Any status other than 200 returns null; the finally block still shuts down the
			// client.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			InputStream in = response.getEntity().getContent();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1 at end of stream.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			return file;
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("升级包下载失败：" + url + " " + e);
			}
			// Removes the partial file so a failed download does not leave a broken package
			// behind.
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
			// Releases the client's connections on every path, including early returns.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
