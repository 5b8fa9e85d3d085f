package com.gardavik.model;

/**
 * 图片下载回调的标记，由 DownloadImage.ImageCallback.imageLoaded(Bitmap, DownloadImageUtil) 传回。
 * 调用方不读取其内容。
 */
public class DownloadImageUtil {
}
