/*
 * Draws a horizontal progress bar from bitmap resources: a background made of left, stretched
 * middle and right pieces, a filled part whose middle piece is re-stretched on every draw to reach
 * the current position, and a round knob drawn at that position. Progress is held in pixels in
 * current_progress; setProgress turns a 0–100 value into pixels using widthPercent, which only
 * onMeasure sets, so calls made before the first measure give 0. Price limits and pricePercent are
 * stored beside the bar but do not affect drawing.
 */
package com.gardavik.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.gardavik.dxversion.R;
import com.gardavik.util.DXUtils;

public class ProgressBar extends View {

	private Bitmap progress_left, progress_middle, progress_right, progress_bg_left, progress_bg_right, progress_bg_middle, progress_button;
	/**
	 * Pixel offset from x, not a percentage; it sets both the knob position and the filled width,
	 * and it starts at the full bar width.
	 */
	private float current_progress; // 进度条

	/**
	 * Left inset; the width sums subtract it twice to keep equal margins on both sides.
	 */
	private float x = 15;
	private float y = 0;
	private float bg_y = y;
	public static final int BG_W = 449, BG_H = 16, PROGRESS_BUTTON_W = 39, PROGRESS_BUTTON_H = 40;

	/**
	 * Static, so all instances share the value written by the most recently constructed one.
	 */
	public static float PROGRESSBAR_WIDTH;
	public final int minValue = 0, maxValue =100;

	/**
	 * Only values above 100 are clamped; negative values pass through and put the knob left of the
	 * start. Example: 50 with widthPercent 4.41 gives 220.5 px.
	 */
	public void setProgress(int value) {
		if(value>100){
			value=100;
		}
		convert(value);
	}

	private int min_price = 0, max_price = 2000, step_price = 200;

	public int getStep_price() {
		return step_price;
	}

	public void setStep_price(int step_price) {
		this.step_price = step_price;
	}

	public int getMin_price() {
		return min_price;
	}

	public void setMin_price(int min_price) {
		this.min_price = min_price;
	}

	public int getMax_price() {
		return max_price;
	}

	public void setMax_price(int max_price) {
		this.max_price = max_price;
		// Integer division: 2000 gives 20, and any value below 100 gives 0.
		pricePercent = max_price / 100;
	}

	public float widthPercent;
	public int pricePercent;
	public int left_x;
	public int right_x;

	public ProgressBar(Context context, AttributeSet att) {
		super(context, att);
		progress_bg_middle = creatImage(context, R.drawable.progress_bg_middle);
		progress_bg_right = creatImage(context, R.drawable.progress_bg_right);

		progress_bg_left = creatImage(context, R.drawable.progressbar_bg_left);
		progress_button = creatImage(context, R.drawable.progressbar_round);

		if (progress_bg_middle != null && progress_bg_left != null && progress_bg_middle != null) {
			// Middle piece is stretched to the screen width minus both caps and both insets, e.g.
			// 480 − 10 − 10 − 30 = 430 px.
			progress_bg_middle = zoomImage(progress_bg_middle, DXUtils.SRCEEN_WIDTH - progress_bg_left.getWidth()
					- progress_bg_right.getWidth() - x * 2, progress_bg_middle.getHeight());
		} else {
			progress_bg_middle = null;
		}
		progress_middle = creatImage(context, R.drawable.progress_middle);
		progress_left = creatImage(context, R.drawable.progressbar_left);

		progress_right = creatImage(context, R.drawable.progress_bg_right);

		// Uses the default x of 15; the four-argument constructor changes x only after this has
		// run, so these widths never reflect its x.
		PROGRESSBAR_WIDTH = DXUtils.SRCEEN_WIDTH - progress_bg_left.getWidth() - progress_bg_right.getWidth() - x * 2;
		current_progress = DXUtils.SRCEEN_WIDTH - progress_bg_left.getWidth() - progress_bg_right.getWidth() - x * 2;
	}

	public ProgressBar(Context context, AttributeSet att, int x, int y) {
		this(context, att);
		this.x = x;
		this.y = y;

	}

	private final Bitmap creatImage(Context context, int bitAdress) {
		return BitmapFactory.decodeResource(context.getResources(), bitAdress);
	}

	/**
	 * Only stores the position; nothing is redrawn until redraw or another invalidation happens.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Kept for EXACTLY and UNSPECIFIED modes; once AT_MOST overwrites them, the new values persist
	 * for later passes.
	 */
	private int measureWidht = 480, measureHeight = 50;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Pixels per percent: with a 480 px screen and a 39 px knob, (480 − 39) / 100 = 4.41.
		widthPercent = (DXUtils.SRCEEN_WIDTH - progress_button.getWidth()) / 100.0f;
		pricePercent = max_price / 100;

		setMeasure(widthMeasureSpec);

		setMeasuredDimension(measureWidht, measureHeight);
	}

	private void setMeasure(int widthMeasureSpec) {
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.AT_MOST:
			measureWidht = DXUtils.SRCEEN_WIDTH;
			measureHeight = 100;
			break;
		}
	}

	/**
	 * Recycles the source bitmap unless it is the one returned, so callers must keep only the returned bitmap. onDraw rescales
	 * the previous draw's result rather than the original resource.
	 */
	public Bitmap zoomImage(Bitmap bgimage, float newWidth, float newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
		if (bitmap != bgimage && !bgimage.isRecycled()) {
			bgimage.recycle();

		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// The bar sits 17 px below y, and the knob is drawn 15 px above the bar.
		bg_y = y + 17;

		if (progress_bg_middle != null) {

			drawImage(canvas, progress_bg_left, x, bg_y);

			drawImage(canvas, progress_bg_middle, x + progress_bg_left.getWidth(), bg_y);

			// The right cap is shifted 2 px left so it overlaps the end of the middle piece.
			drawImage(canvas, progress_bg_right, x + progress_bg_left.getWidth() + progress_bg_middle.getWidth() - 2,
					bg_y);

		}

		// The fill only appears once progress covers the left cap. Its middle reaches half a knob
		// past the progress, e.g. 220 − 10 + 19.5 = 229.5 px.
		if (current_progress >= progress_left.getWidth()) {
			progress_middle = zoomImage(progress_middle, current_progress - progress_left.getWidth()
					+ progress_button.getWidth() / 2.0f, progress_middle.getHeight());

			drawImage(canvas, progress_middle, x + progress_left.getWidth(), bg_y);

			// Drawn after the middle so the cap covers the middle's left edge.
			drawImage(canvas, progress_left, x, bg_y);

		}

			if (current_progress >= progress_button.getWidth() / 2 + PROGRESSBAR_WIDTH - progress_right.getWidth()) {
				drawImage(canvas, progress_right, x + progress_button.getWidth() / 2.0f + PROGRESSBAR_WIDTH
						- progress_right.getWidth(), bg_y);
			}

		// progress_button.getWidth() / 2 is integer division (39 → 19), so the knob centre lands
		// at x + current_progress + 10, give or take a pixel.
		drawImage(canvas, progress_button, x + current_progress - progress_button.getWidth() / 2 + 10, bg_y - 15);

	}

	private void drawImage(Canvas canvas, Bitmap bitmap, float x, float y) {
		canvas.drawBitmap(bitmap, x, y, null);
	}

	public int getPricePercent() {
		return pricePercent;
	}

	public void setPricePercent(int pricePercent) {
		this.pricePercent = pricePercent;
	}

	public float getCurrent_high_progress() {
		return current_progress;
	}

	public void setCurrent_high_progress(float current_high_progress) {
		this.current_progress = current_high_progress;
	}

	public void redraw() {
		postInvalidate();
	}

	private void convert(int value) {
		current_progress = value * widthPercent;

	}

	// 以下逻辑是 根据控件 x 轴的centerX 为中心 推算出 左侧 和右侧的 X坐标
	public float getLeftX(Activity activity) {
		float screen_x = activity.getWindowManager().getDefaultDisplay().getWidth();

		// Half of the space left beside the stretched middle piece, measured against the live
		// display width.
		return Math.abs((screen_x - progress_bg_middle.getWidth()) / 2);
	}

	public float getRightX(Activity activity) {
		float screen_x = activity.getWindowManager().getDefaultDisplay().getWidth();

		// Mirrors getLeftX from the right edge of the display.
		return Math.abs(screen_x - getLeftX(activity));
	}

}
