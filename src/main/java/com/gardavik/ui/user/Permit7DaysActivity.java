/*
 * Shows the brand description from the brand extra and sends the user to ToBindImmediatelyActivity
 * with all of its own extras. When that page returns a non-cancelled result code, this page
 * forwards it to its caller and closes.
 */
package com.gardavik.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardavik.constants.CodeConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.Brand;
import com.gardavik.ui.DXActivity;

/**
 * 7天通行证：要用酒店会员功能（预订、我的会员页）而当前还没有该品牌的会员卡时进入（请求码13，主菜单为1114）。
 * 显示品牌介绍，去绑定会员卡（ToBindImmediatelyActivity）；绑定完成后把结果（16，主菜单进入时1114）传回调用的页面。
 * extra：brand 品牌（可为空），requestCode 调用页面的请求码（主菜单进入时带）
 */
public class Permit7DaysActivity extends DXActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_bind7days);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();

		// 品牌介绍
		Brand brand = (Brand) getIntent().getSerializableExtra("brand");
		// With no brand, or an empty description, the layout's default text stays.
		if (brand != null && !TextUtils.isEmpty(brand.getDescription())) {
			((TextView) findViewById(R.id.permit7days_desc)).setText(brand.getDescription());
		}

		findViewById(R.id.permit7days_bind).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Permit7DaysActivity.this, ToBindImmediatelyActivity.class);
				intent.putExtras(getIntent());
				// 绑定页与登录成功页按此请求码回传结果：13 时为16
				if (!getIntent().hasExtra("requestCode")) {
					intent.putExtra("requestCode", CodeConstants.REQUEST_CODE_BANDING_7DAY);
				}
				// This page always listens on REQUEST_CODE_BANDING_7DAY, whatever requestCode
				// extra the bind page carries.
				startActivityForResult(intent, CodeConstants.REQUEST_CODE_BANDING_7DAY);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 绑定完成，结果原样传回调用的页面
		if (requestCode == CodeConstants.REQUEST_CODE_BANDING_7DAY && resultCode != RESULT_CANCELED) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.permit7days, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}
}
