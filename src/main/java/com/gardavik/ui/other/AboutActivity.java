/*
 * Shows the about screen. Its title, icon and description texts depend on which app variant the
 * package name matches in DXUtils. The content comes from R.layout.about through getCenterView.
 * The ImageUtil made in onCreate loads the bitmaps, and onDestroy frees them. Tapping the
 * new-function text opens AnimationGuideActivity with "from" set to "AboutActivity".
 */
package com.gardavik.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.ui.AnimationGuideActivity;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.image.ImageUtil;

public class AboutActivity extends DXActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mainPackgae = getPackageName();
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("当前工程主包名：" + mainPackgae);
		}
		// If no variant matches, the title is left as it was.
		if (DXUtils.isCheckCjHotelVersion(mainPackgae)) {
			this.setTitle(getString(R.string.str_about_hotel));
		}else if (DXUtils.isCheckCjLifeVersion(mainPackgae)) {
			this.setTitle(getString(R.string.str_about));
		}else if (DXUtils.isCheck7dayVersion(mainPackgae)) {
			this.setTitle(getString(R.string.str_about_seven));
		}
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();
		util = new ImageUtil(this);
		ImageView image = (ImageView) this.findViewById(R.id.iv_icon);
		TextView describe1 = (TextView) findViewById(R.id.tv_describe_1);
		TextView describe2 = (TextView) findViewById(R.id.tv_describe_2);
		TextView describe3 = (TextView) findViewById(R.id.tv_describe_3);
		TextView newFunction = (TextView) findViewById(R.id.tv_new_function);
		newFunction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this, AnimationGuideActivity.class);
				intent.putExtra("from", "AboutActivity");
				startActivity(intent);
			}
		});
		// In this branch describe1 is made visible if the layout hid it, and all three texts are
		// filled. In the other branch only describe1 is set, and describe2 and describe3 keep the
		// layout's text.
		if (DXUtils.isCheck7dayVersion(this.getPackageName())) {
			image.setImageBitmap(util.getBitmap(R.drawable.icon));
			if (describe1.getVisibility() == TextView.GONE) {
				describe1.setVisibility(TextView.VISIBLE);
			}
			describe1.setText(R.string.about_tel);
			describe2.setText(R.string.str_adbut_7day_company);
			describe3.setText(R.string.str_copyright);
		} else {
			image.setImageBitmap(util.getBitmap(R.drawable.about_img));
			describe1.setText(R.string.str_about_7day_describe);
		}
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
		
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.about, null);
	}
	
	/**
	 * Owns the bitmaps shown here. onDestroy recycles them and drops the reference.
	 */
	private ImageUtil util;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(util != null){
			util.recycleBitmaps();
			util = null;
		}
	}
}
