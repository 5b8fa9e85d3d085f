/*
 * Helpers for decoding images from resources, byte arrays, files and picked content. An instance
 * remembers every bitmap getBitmap returns, so recycleBitmaps can free them together.
 * findUriByImage reads a picked image fully into memory and measures it with a bounds-only decode.
 * It then either returns the image as it is, or returns a placeholder at once while a background
 * thread runs compress and posts the result to the listener on the main thread. readBytes is the
 * shared stream reader and always closes its stream.
 */
package com.gardavik.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gardavik.model.LoadImage;
import com.gardavik.util.DXLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 图片工具类：读取资源图片、本地缓存图片，选取图片后的压缩
 */
public class ImageUtil {

	/** 超过此大小（字节）的图片需要压缩 */
	private static final int MAX_IMAGE_BYTES = 200 * 1024;
	/** 压缩后的最大边长 */
	private static final int MAX_IMAGE_SIDE = 640;

	/**
	 * 图片压缩完成回调，在主线程调用
	 */
	public interface OnCompressFinishListener {
		public void finishListener(LoadImage loadImage);
	}

	private Context mContext;
	/** 本实例读取的图片，recycleBitmaps时统一回收 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public ImageUtil(Context context) {
		mContext = context;
	}

	/**
	 * 读取资源图片并记录，界面销毁时调用recycleBitmaps回收
	 */
	public Bitmap getBitmap(int resId) {
		Bitmap bitmap = readDrawableBitmap(mContext, resId);
		if (bitmap != null) {
			bitmaps.add(bitmap);
		}
		return bitmap;
	}

	/**
	 * 回收getBitmap读取的全部图片
	 */
	public void recycleBitmaps() {
		// Recycled bitmaps cannot be drawn, so call this only once no view still shows one;
		// bitmaps already recycled are skipped, and clearing the list makes a second call do
		// nothing.
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}

	/**
	 * 以较省内存的方式读取资源图片
	 */
	public static Bitmap readDrawableBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops transparency, so 480×800 takes
		// about 750 KB instead of 1.5 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, opt);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 字节转图片
	 */
	public static Bitmap bytes2Bimap(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/**
	 * 读取本地缓存图片，文件不存在返回null
	 */
	public static Bitmap getImgCacheFromLocal2Bitmap(String path) {
		// Returns null for a null path, or when the path is missing or is a directory.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 读取本地缓存图片的字节，文件不存在返回null
	 */
	public static byte[] getImgCacheFromLocal2Byte(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			// readBytes closes the stream; a missing file or a read failure is logged only in
			// debug builds, and the method returns null.
			return readBytes(new FileInputStream(path));
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 根据Uri（为null时用文件路径）读取选取的图片。图片不大时直接返回（isCompress为false）；
	 * 较大时返回isCompress为true的对象，压缩在后台进行，完成后回调listener
	 * @return 读取失败返回null
	 */
	public static LoadImage findUriByImage(Context context, Uri uri, String imagePath,
			final OnCompressFinishListener listener) {
		final byte[] data;
		try {
			// A non-null uri wins, and imagePath is used only when uri is null; any failure while
			// opening or reading returns null.
			InputStream in = uri != null ? context.getContentResolver().openInputStream(uri)
					: new FileInputStream(imagePath);
			data = readBytes(in);
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// Fills only outWidth and outHeight without allocating pixels; data that is not an image
		// leaves them at 0 or below, and the method returns null.
		BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		if (opt.outWidth <= 0 || opt.outHeight <= 0) {
			return null;
		}
		final LoadImage loadImage = new LoadImage();
		// Both limits must hold: 150 KB at 600×400 is returned decoded with its original bytes,
		// while 150 KB at 1200×900 or 300 KB at 600×400 goes to compression.
		if (data.length <= MAX_IMAGE_BYTES && Math.max(opt.outWidth, opt.outHeight) <= MAX_IMAGE_SIDE) {
			loadImage.setBitmap(bytes2Bimap(data));
			loadImage.setImageByte(data);
			loadImage.setCompress(false);
			return loadImage;
		}
		// This object carries only the flag; the compressed bitmap and bytes arrive later as a
		// separate LoadImage through the listener, which receives null if decoding fails.
		loadImage.setCompress(true);
		final int side = Math.max(opt.outWidth, opt.outHeight);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Decoding and JPEG encoding happen on this thread; only the listener call is
				// posted back to the main thread.
				final LoadImage result = compress(data, side);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.finishListener(result);
						}
					}
				});
			}
		}).start();
		return loadImage;
	}

	/**
	 * 按比例缩小到最大边长以内并以JPEG压缩
	 */
	private static LoadImage compress(byte[] data, int side) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 1;
		// Picks the largest power-of-two sample size that keeps the longer side at 640 or more.
		// For side 3000, 1500 and 750 qualify but 375 does not, so inSampleSize is 4 and the
		// decode is about 750 pixels.
		while (side / (opt.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
			opt.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		if (bitmap == null) {
			return null;
		}
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Sampling only gets near the limit, so scaling sets the exact size: 750 becomes 640 at
		// scale 0.853, and a 1000-pixel side decoded at inSampleSize 1 is scaled by 0.64.
		if (max > MAX_IMAGE_SIDE) {
			float scale = (float) MAX_IMAGE_SIDE / max;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			if (scaled != bitmap) {
				// The unscaled bitmap is recycled only when createScaledBitmap returned a new
				// object, never the one that is kept.
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80 JPEG, so transparency is lost; the returned bytes are this JPEG and the
		// bitmap is the scaled one.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		LoadImage loadImage = new LoadImage();
		loadImage.setBitmap(bitmap);
		loadImage.setImageByte(out.toByteArray());
		loadImage.setCompress(true);
		return loadImage;
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Stops at end of stream, and an empty stream yields an empty array.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
