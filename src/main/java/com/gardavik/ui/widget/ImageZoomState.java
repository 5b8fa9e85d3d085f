/*
 * Holds zoom and pan values as an Observable. Each setter marks the state changed only when the
 * value actually differs. Observers hear nothing until notifyObservers is called, which reset does
 * and other callers must do after setting values.
 */
package com.gardavik.ui.widget;

import java.util.Observable;

/**
 * 图片缩放状态：缩放倍数和平移位置（图片上显示在中心的点，按图片宽高的比例，0.5为居中）
 * 修改后调用notifyObservers()通知ImageZoomView重画
 */
public class ImageZoomState extends Observable {

	private float mZoom = 1.0f;
	private float mPanX = 0.5f;
	private float mPanY = 0.5f;

	public float getmZoom() {
		return mZoom;
	}

	public void setmZoom(float zoom) {
		if (zoom != mZoom) {
			mZoom = zoom;
			setChanged();
		}
	}

	public float getmPanX() {
		return mPanX;
	}

	public void setmPanX(float panX) {
		if (panX != mPanX) {
			mPanX = panX;
			setChanged();
		}
	}

	public float getmPanY() {
		return mPanY;
	}

	public void setmPanY(float panY) {
		if (panY != mPanY) {
			mPanY = panY;
			setChanged();
		}
	}

	/** 恢复为原始大小、居中 */
	public void reset() {
		setmZoom(1.0f);
		setmPanX(0.5f);
		setmPanY(0.5f);
		notifyObservers();
	}
}
