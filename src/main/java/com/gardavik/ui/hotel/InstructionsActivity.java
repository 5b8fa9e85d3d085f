/*
 * Displays the server's usage note from the "comment" extra on a single screen with no next
 * button; back simply finishes.
 */
package com.gardavik.ui.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.ui.DXActivity;

/**
 * 优惠券与储值的使用说明，内容为储值查询时服务器返回的说明（extra "comment"）
 */
public class InstructionsActivity extends DXActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_acc_instructions_title);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();

		String comment = getIntent().getStringExtra("comment");
		TextView descView = (TextView) findViewById(R.id.instruction_desc);
		// A null or empty extra shows str_not_data instead of a blank view.
		if (TextUtils.isEmpty(comment)) {
			descView.setText(R.string.str_not_data);
		} else {
			descView.setText(comment);
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.instructions, null);
	}

	@Override
	protected void back() {
		finish();
	}

	/**
	 * Does nothing, because the next button is hidden in onCreate.
	 */
	@Override
	protected void next() {
	}
}
