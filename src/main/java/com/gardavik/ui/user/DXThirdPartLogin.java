/*
 * Lists all partner login providers and opens the single-partner login page for the one tapped.
 * That page gets this page's extras plus the partner id. The list comes from the cache, or from
 * the thirdPartLoginList intent extra when the cache has none. Partner logos load through the
 * shared image downloader, which is resumed and paused with the activity and stopped on destroy.
 * Non-cancelled results from the partner page are passed back to the caller, and the page then
 * closes.
 */
package com.gardavik.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.ThirdParty;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;

import java.util.ArrayList;

/**
 * 更多合作商登录：列出全部合作商，选中后进入该合作商的账号登录页
 */
public class DXThirdPartLogin extends DXActivity {

	private ArrayList<ThirdParty> listThirdParty;
	private String actionClass;
	/**
	 * -1 means the caller gave no request code, and 213 is then used for the partner page.
	 */
	private int actionRequestCode = -1;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.thirdpart_singleloginbutton);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();

		actionClass = getIntent().getStringExtra("start_activity_from");
		actionRequestCode = getIntent().getIntExtra("requestCode", -1);

		// 合作商登录方式列表（除默认登录方式外，所有合作商），登录页已放入缓存
		listThirdParty = cache.getThirdPartLogin();
		// When the cache returns null, the extra is used instead. If both are null, the adapter
		// reports zero rows and the empty view shows.
		if (listThirdParty == null) {
			listThirdParty = (ArrayList<ThirdParty>) getIntent().getSerializableExtra("thirdPartLoginList");
		}
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("合作商数量 ==== " + (listThirdParty == null ? 0 : listThirdParty.size()));
		}

		ListView listView = (ListView) findViewById(R.id.thirdpartloginList);
		listView.setEmptyView(findViewById(R.id.thirdpartlogin_empty));
		listView.setAdapter(new ThirdPartAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the adapter, which returns null when the list is
				// missing, so the null check skips such clicks.
				ThirdParty thirdParty = (ThirdParty) parent.getItemAtPosition(position);
				if (thirdParty != null) {
					Intent intent = new Intent(DXThirdPartLogin.this, DXSingleThirdPartLogin.class);
					intent.putExtras(getIntent());
					// The partner id is sent as a decimal string.
					intent.putExtra("loginThirdPartyID", Integer.toString(thirdParty.getId()));
					if (actionRequestCode != -1) {
						startActivityForResult(intent, actionRequestCode);
					} else {
						startActivityForResult(intent, 213);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel, this page closes too only when both isCheckMemberInfo and DXLoginActivity's
		// rule for the caller class return true. Otherwise the user stays here to pick another
		// partner.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (isCheckMemberInfo() && DXLoginActivity.isCheckForResultOnBack(actionClass)) {
				finish();
			}
			return;
		}
		// 登录完成，结果回传登录页
		if (actionRequestCode != -1 && requestCode == actionRequestCode) {
			setResult(resultCode);
			finish();
		} else if (requestCode == 213) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.thirdpartlogin, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the downloader queue that onPause paused.
		getDownloadImage().taskRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getDownloadImage().taskPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listThirdParty = null;
		actionClass = null;
		getDownloadImage().stopTask();
	}

	class ThirdPartAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is null-safe, so a missing list shows the empty view instead of failing.
			return listThirdParty != null ? listThirdParty.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listThirdParty != null ? listThirdParty.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.thirdpartloginitem, null);
			}
			// getView is called only for positions below getCount, so listThirdParty is non-null
			// here.
			ThirdParty thirdParty = listThirdParty.get(position);
			ImageView logo = (ImageView) convertView.findViewById(R.id.thirdparntitemlogo);
			TextView title = (TextView) convertView.findViewById(R.id.thirdpartitemtitle);
			TextView desc = (TextView) convertView.findViewById(R.id.thirdpartitemdesc);
			title.setText(thirdParty.getName());
			desc.setText(thirdParty.getDescription());
			// Each bound row queues its logo with its ImageView and runs the queue. A recycled row
			// queues again for its new partner.
			getDownloadImage().addTask(thirdParty.getImage(), logo);
			getDownloadImage().doTask();
			return convertView;
		}
	}
}
