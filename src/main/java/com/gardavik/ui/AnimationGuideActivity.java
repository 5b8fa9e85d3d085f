/*
 * Shows a swipeable guide of full-screen images with a row of page indicator dots, then leaves for
 * the main screen. onCreate looks up the pager and indicator row, loads the focused and normal dot
 * drawables, and getLayout inflates one image page and one dot per page: four pages, or five when
 * DXUtils.isCheckCjLifeVersion holds for the package. The page change listener moves the focused
 * drawable to the selected dot. A tap on the last page, or a touch there beyond set coordinates,
 * calls gotoMainActivity once, guarded by isEnter, and onDestroy recycles the loaded bitmaps.
 */
package com.gardavik.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardavik.dxversion.R;
import com.gardavik.ui.widget.BasicImageView;
import com.gardavik.util.DXUtils;
import com.gardavik.util.image.ImageUtil;

import java.util.ArrayList;

/**
 * 动画引导页
 *
 */
public class AnimationGuideActivity extends DXActivity {
	private ViewPager pager;
	private ArrayList<View> views;
	private LinearLayout imageButtonLayout;
	/**
	 * Holds the caller's "from" extra; gotoMainActivity only finishes when it is "AboutActivity"
	 * and otherwise opens TrunkActivityGroup.
	 */
	private String tag = "";
	private Bitmap bitmapA = null;
	private Bitmap bitmapB = null;
	private Bitmap bitmapC = null;
	private Bitmap bitmapD = null;
	private Drawable drawableFoucs;
	private Drawable drawableNomal;
	/**
	 * Set once the guide starts leaving, so later touches or clicks on the last page do not start
	 * the next screen a second time.
	 */
	private boolean isEnter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideTitleView();
		if (pager == null) {
			pager = (ViewPager) findViewById(R.id.viewpage_id);
		}

		if (imageButtonLayout == null) {
			imageButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
			// The indicator row is hidden, though getLayout still fills it and onPageSelected
			// still updates it.
			imageButtonLayout.setVisibility(View.GONE);
		}

		if (getIntent().hasExtra("from")) {
			tag = getIntent().getStringExtra("from");
		}

		if (drawableFoucs == null) {
			drawableFoucs = getResources().getDrawable(
					R.drawable.indicator_foucs);
		}

		if (drawableNomal == null) {
			drawableNomal = getResources()
					.getDrawable(R.drawable.indicator_nomal);

		}

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int postion) {
				// Highlights only the dot at the selected index: with four pages, selecting page 2
				// sets child 2 to the focused drawable and children 0, 1 and 3 to the normal one.
				if (pager == null
						|| imageButtonLayout.getChildCount() <= 0) {
					return;
				}

				for (int i = 0; i < imageButtonLayout.getChildCount(); i++) {
					if (i == postion) {
						((ImageView) imageButtonLayout.getChildAt(postion))
								.setImageDrawable(drawableFoucs);

					} else {
						((ImageView) imageButtonLayout.getChildAt(i))
								.setImageDrawable(drawableNomal);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// getLayout must run before the adapter gets its data, since it builds the views list the
		// adapter shows.
		getLayout();
		AwesomePagerAdapter adapter = new AwesomePagerAdapter();
		adapter.setData(views);
		pager.setAdapter(adapter);
	}

	private void getLayout() {
		// Page count is 4, or 5 when DXUtils.isCheckCjLifeVersion accepts the package; the exit
		// listeners go on the last page, index 3 or 4.
		int size = 4;
		views = new ArrayList<View>();
		if (DXUtils.isCheckCjLifeVersion(getPackageName())) {
			size = 5;
		}
		for (int i = 0; i < size; i++) {
			ImageView iamgeView = (ImageView) inflater.inflate(
					R.layout.animationguideactivity_item, null);
			if (i == 0) {
				bitmapA = ImageUtil.readDrawableBitmap(getApplicationContext(),
						R.drawable.anim_a);
				iamgeView.setImageBitmap(bitmapA);
			} else if (i == 1) {
				bitmapB = ImageUtil.readDrawableBitmap(getApplicationContext(),
						R.drawable.anim_b);
				iamgeView.setImageBitmap(bitmapB);
			} else if (i == 2) {
				bitmapC = ImageUtil.readDrawableBitmap(getApplicationContext(),
						R.drawable.anim_c);
				iamgeView.setImageBitmap(bitmapC);
			} else if (i == 3) {
				bitmapD = ImageUtil.readDrawableBitmap(getApplicationContext(),
						R.drawable.anim_d);
				iamgeView.setImageBitmap(bitmapD);
				// With five pages, index 3 is not the last page, so it gets no exit listeners.
				if (!DXUtils.isCheckCjLifeVersion(getPackageName())) {
					setListener(iamgeView);
				}

			} else if (i == 4) {
				// Index 4 only exists in the five-page case and becomes the exit page.
				bitmapD = ImageUtil.readDrawableBitmap(getApplicationContext(),
						R.drawable.anim_e);
				iamgeView.setImageBitmap(bitmapD);
				setListener(iamgeView);
			}

			views.add(iamgeView);

			View buttonView = inflater.inflate(
					R.layout.periphery_recommend_button, null);
			// The first dot starts focused to match the pager's initial page 0.
			if (i == 0) {
				((BasicImageView) buttonView.findViewById(R.id.imageButton))
						.setImageDrawable(drawableFoucs);
			} else {
				((BasicImageView) buttonView.findViewById(R.id.imageButton))
						.setImageDrawable(drawableNomal);
			}
			imageButtonLayout.addView(buttonView);

		}

	}

	private void setListener(ImageView imageView) {
		imageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Coordinates are in pixels relative to the image view; the exit fires only when x
				// exceeds 350 and y exceeds 500, and returning false leaves the event unconsumed
				// so the click listener still receives the tap.
				float touchX = event.getX();
				float touchY = event.getY();
				if (Math.abs(touchX) > 350 && Math.abs(touchY) > 500) {
					if (!isEnter) {
						gotoMainActivity();
						isEnter = true;
					}

				}

				return false;
			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isEnter) {
					gotoMainActivity();
					isEnter = true;
				}
			}
		});
	}

	private void gotoMainActivity() {

		// From AboutActivity the guide simply closes; otherwise TrunkActivityGroup starts with a
		// "from" extra chosen by DXUtils.isCheckNoticeCustomizedVersionFotRepeat.
		if (tag.equals("AboutActivity")) {
			finish();
		} else {
			Intent intent = new Intent(AnimationGuideActivity.this,
					TrunkActivityGroup.class);
			if (DXUtils.isCheckNoticeCustomizedVersionFotRepeat()) {
				intent.putExtra("from", "MainActivityToNotice");
			} else {
				intent.putExtra("from", "MainActivity");
			}
			startActivity(intent);
			overridePendingTransition(R.anim.enter, R.anim.exit);
			// This activity stays alive for 2000 ms after the new one starts, while the transition
			// set by overridePendingTransition plays, and then finishes.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 2000);
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.animationguideactivity, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {

	}

	/**
	 * Serves the prebuilt page views from the list given to setData, adding each to the pager when
	 * it is instantiated and removing it when destroyed.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		private ArrayList<View> data;

		public void setData(ArrayList<View> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return data != null ? data.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = null;

			if (data != null) {
				view = data.get(position);
				((ViewPager) container).addView(view);
			}

			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View container, Object obj) {

			return container == obj;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable container, ClassLoader obj) {

		}

		@Override
		public Parcelable saveState() {

			return null;
		}

		@Override
		public int getItemPosition(Object object) {

			// POSITION_NONE tells the pager every item has changed, so notifyDataSetChanged
			// destroys and re-instantiates all pages.
			return POSITION_NONE;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyResouce();
	}

	private void destroyResouce() {
		// Recycles each loaded bitmap unless it is already recycled, then drops the bitmap
		// references and both indicator drawables.
		if (bitmapA != null) {
			if (!bitmapA.isRecycled()) {
				bitmapA.recycle();
			}
			bitmapA = null;
		}
		if (bitmapB != null) {
			if (!bitmapB.isRecycled()) {
				bitmapB.recycle();
			}
			bitmapB = null;
		}
		if (bitmapC != null) {
			if (!bitmapC.isRecycled()) {
				bitmapC.recycle();
			}
			bitmapC = null;
		}
		if (bitmapD != null) {
			if (!bitmapD.isRecycled()) {
				bitmapD.recycle();
			}
			bitmapD = null;
		}

		if (drawableNomal != null) {
			drawableNomal = null;

		}
		if (drawableFoucs != null) {

			drawableFoucs = null;
		}
		System.gc();
	}

}
