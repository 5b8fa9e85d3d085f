package com.gardavik.util.listener;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 拍照或选取图片完成后的回调
 */
public interface InsertionPictureOnFinishListener {
	/**
	 * @param mUri 图片的Uri
	 * @param mBitmap 图片
	 */
	public void onAddImageFinish(Uri mUri, Bitmap mBitmap);
}
