/*
 * Loads images for ImageViews or callbacks through a queue held by each instance. addTask checks
 * the shared memory cache and delivers a hit at once; otherwise it queues the request, and nothing
 * downloads until doTask or taskRestart starts workers. Each worker pulls tasks through nextTask
 * and runs loadBitmap, which tries memory, then ImageFileCache, then an HTTP GET. It posts the
 * result to the main looper, where deliver hands it to the callback or sets it on the view. The
 * queue, viewUrls, running and isPause are guarded by the instance lock; the static cache has its
 * own lock and is shared by every instance.
 */
package com.gardavik.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.gardavik.model.DownloadImageUtil;
import com.gardavik.util.DXLogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片下载队列：addTask 加入任务，doTask 开始下载，下载完成后在主线程把图片设置到ImageView
 * （或交给ImageCallback）。先查内存缓存，再查文件缓存，最后联网下载
 */
public class DownloadImage {

	/**
	 * 图片加载完成回调，在主线程调用
	 */
	public interface ImageCallback {
		/**
		 * Receives the bitmap, which is null when loading failed; deliver always calls both
		 * overloads, the url one first and then the tag one.
		 */
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);

		public void imageLoaded(Bitmap imageBitmap, DownloadImageUtil callBackTag);
	}

	/** 任务 */
	private static class Task {
		String url;
		ImageView view;
		ImageCallback callback;
		DownloadImageUtil tag;
	}

	/** 内存缓存，所有队列共用 */
	private static final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * FIFO queue; workers take from the front, and stopTask empties it, so queued tasks are
	 * dropped but tasks a worker has already taken still finish.
	 */
	private final LinkedList<Task> tasks = new LinkedList<Task>();
	/** 每个ImageView最后请求的url，列表复用控件时只显示最后一次的图片 */
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	private final ImageFileCache fileCache = new ImageFileCache();
	/**
	 * Bound to the main looper, so deliver, and with it every view update and callback, runs on
	 * the UI thread whichever worker posts.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 同时下载的线程数 */
	private final int threadCount;
	/** 正在运行的下载线程数 */
	private int running = 0;
	/**
	 * Read by doTask before it starts threads and by nextTask before each task, so pausing lets
	 * each worker finish its current image and then exit.
	 */
	private boolean isPause = false;

	public DownloadImage() {
		this(1);
	}

	/**
	 * @param threadCount 同时下载的线程数
	 */
	public DownloadImage(int threadCount) {
		// Values below 1 become 1, e.g. 0 or -3 give a single worker.
		this.threadCount = threadCount < 1 ? 1 : threadCount;
	}

	/**
	 * 加入任务，图片下载后设置到view
	 */
	public void addTask(String url, ImageView view) {
		addTask(url, view, null, null);
	}

	/**
	 * 加入任务，图片下载后交给callback（不直接设置view）
	 */
	public void addTask(String url, ImageView view, ImageCallback callback, DownloadImageUtil tag) {
		if (url == null || url.length() == 0) {
			return;
		}
		Task task = new Task();
		task.url = url;
		task.view = view;
		task.callback = callback;
		task.tag = tag;
		// The lookup runs outside the instance lock because it only needs the imageCache lock.
		Bitmap bitmap = getFromMemory(url);
		synchronized (this) {
			if (view != null) {
				// Recorded even on a cache hit, so a later result for an older url on the same
				// view is ignored.
				viewUrls.put(view, url);
			}
			if (bitmap == null) {
				tasks.add(task);
				return;
			}
		}
		// 内存中已有，直接显示
		deliver(task, bitmap);
	}

	/**
	 * 开始执行队列中的任务
	 */
	public synchronized void doTask() {
		// Starts no more workers than threadCount and no more than there are queued tasks; e.g.
		// threadCount 3 with 1 running and 2 queued starts exactly one more, and calling it again
		// while workers run starts only the shortfall.
		while (!isPause && running < threadCount && running < tasks.size()) {
			// Counted before the thread starts and under the lock, so repeated calls cannot
			// overshoot threadCount; nextTask decrements it when the worker exits.
			running++;
			new Thread(new Runnable() {
				@Override
				public void run() {
					Task task;
					while ((task = nextTask()) != null) {
						final Task t = task;
						// Runs on the worker thread, so disk and network work stay off the main
						// thread.
						final Bitmap bitmap = loadBitmap(t.url);
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A null bitmap still reaches callbacks, but plain views ignore
								// it.
								deliver(t, bitmap);
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * 暂停，当前正在下载的图片完成后停止
	 */
	public synchronized void taskPause() {
		isPause = true;
	}

	/**
	 * 恢复并继续执行
	 */
	public void taskRestart() {
		synchronized (this) {
			// The flag is cleared under the lock, then doTask takes the lock itself to start
			// workers for what is still queued.
			isPause = false;
		}
		doTask();
	}

	/**
	 * 停止并清空队列
	 */
	public synchronized void stopTask() {
		tasks.clear();
		// Once viewUrls is empty, any in-flight result for a plain view finds no matching url in
		// deliver and is discarded.
		viewUrls.clear();
	}

	/**
	 * 删除url对应的内存和文件缓存
	 */
	public void deleteImageCache(String url) {
		synchronized (imageCache) {
			imageCache.remove(url);
		}
		fileCache.removeImage(url);
	}

	private synchronized Task nextTask() {
		// Returning null ends the worker loop, and running drops in the same locked step so doTask
		// always sees the exact number of live workers.
		if (isPause || tasks.isEmpty()) {
			// 线程即将结束
			running--;
			return null;
		}
		return tasks.removeFirst();
	}

	private void deliver(Task task, Bitmap bitmap) {
		if (task.callback != null) {
			task.callback.imageLoaded(bitmap, task.url);
			task.callback.imageLoaded(bitmap, task.tag);
			return;
		}
		if (bitmap == null || task.view == null) {
			return;
		}
		synchronized (this) {
			// Drops stale results: if a reused row view asked for A and then B, a late result for
			// A is not shown.
			if (!task.url.equals(viewUrls.get(task.view))) {
				return;
			}
		}
		task.view.setImageBitmap(bitmap);
	}

	private Bitmap getFromMemory(String url) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(url);
			Bitmap bitmap = ref == null ? null : ref.get();
			// A bitmap recycled elsewhere counts as missing and its entry is dropped, so it is
			// loaded again rather than drawn.
			if (bitmap != null && bitmap.isRecycled()) {
				imageCache.remove(url);
				bitmap = null;
			}
			return bitmap;
		}
	}

	/**
	 * 依次从内存、文件缓存、网络取图片，失败返回null
	 */
	private Bitmap loadBitmap(String url) {
		Bitmap bitmap = getFromMemory(url);
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
		}
		if (bitmap == null) {
			byte[] data = download(url);
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					// Only bytes that decode are written to disk, so a response that is not an
					// image never enters the file cache.
					fileCache.saveImage(url, data);
				}
			}
		}
		if (bitmap != null) {
			synchronized (imageCache) {
				// File-cache hits are promoted to memory as well; the SoftReference lets the
				// runtime reclaim bitmaps under memory pressure.
				imageCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	private byte[] download(String url) {
		HttpParams params = new BasicHttpParams();
		// Connect timeout 15 s and read timeout 20 s, in milliseconds; a timeout lands in the
		// catch and the method returns null.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// Any status other than 200 returns null without reading the body.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toByteArray(response.getEntity());
			}
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("图片下载失败：" + url + " " + e);
			}
		} finally {
			// Each download gets its own client, which is always shut down, so no connection
			// outlives the call.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
