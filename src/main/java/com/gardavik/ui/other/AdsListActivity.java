/*
 * Lists notices by name and opens a tapped notice's contentUrl in DXAdActivity. The "from" extra
 * decides where the list comes from and how leaving works. From "MoreActivity" or "homepage", the
 * list is fetched with NetWorkTask tag 23 and filled in bindData from cache.getNotices().
 * Otherwise it is read from the serialized "ads_list" extra. When the app is not marked running in
 * pref, leaving starts TrunkActivityGroup first through backToMore.
 */
package com.gardavik.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.NoticeItem;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.TrunkActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsListActivity extends TrunkActivity {

	private ListView mAdsListView = null;
	private List<NoticeItem> mAdsArrayList = null;

	private String mFrom = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This can be null when the extra is missing. Every comparison calls equals on the
		// constant, so null matches no case.
		mFrom = this.getIntent().getStringExtra("from");
		if ("homepage".equals(mFrom)) {
			changeBackImage(R.drawable.btn_icon_9grids);
		}
		else {
			changeBackImage(R.drawable.search_arrow_left);
			mIsBackable = true;
		}
		hideNextBtn();
		setTopTitle(R.string.str_new_activity);

		mAdsListView = (ListView) findViewById(R.id.ads_listview);
		if ("MoreActivity".equalsIgnoreCase(mFrom) || "homepage".equals(mFrom)) {// 如果是从更多里面或者是主页跳转过来的
			// 直接跳转过来的则刷新数据
			showDialog(DIALOG_PROGRESS_ID);
			new NetWorkTask().execute(this, 23);
		} else {
			// A missing extra gives null, and setData replaces null with an empty list.
			mAdsArrayList = (List<NoticeItem>) this.getIntent().getSerializableExtra("ads_list");
			setData();
		}
	}

	/**
	 * Call only after mAdsArrayList is assigned. The adapter reads the field directly, so a new
	 * list gets a new adapter here each time.
	 */
	private void setData() {
		if (mAdsArrayList == null) {
			mAdsArrayList = new ArrayList<NoticeItem>(0);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.i("AdsListActivity", "mAdsArrayList == NULL, so create one empty list");
			}
		}

		mAdsListView.setAdapter(new AdsListAdapter());
		mAdsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String urlString = mAdsArrayList.get(position).contentUrl;
				// A null or empty URL makes the tap do nothing.
				if (!StringUtils.isEmpty(urlString)) {
					Intent intent = new Intent();
					// 将网页链接传到DXAdactivity中显示
					intent.putExtra("ad_url", urlString);
					ActivityNavigate.startActivity(AdsListActivity.this, "com.gardavik.ui.other.DXAdActivity", intent);
				}
			}
		});
	}

	class AdsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAdsArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAdsArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView adsTitle = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ads_item, null);
				adsTitle = (TextView) convertView.findViewById(R.id.ads_title);
				// The row's TextView is kept as the tag, so recycled rows skip findViewById.
				convertView.setTag(adsTitle);
			} else {
				adsTitle = (TextView) convertView.getTag();
			}

			adsTitle.setText(mAdsArrayList.get(position).name);

			return convertView;
		}
	}

	@Override
	protected void back() {
		if ("homepage".equals(mFrom)) {
			super.back();
		}else {
			if (!pref.isAppRunning()) {
				// Starts the group screen before finishing, so leaving a screen opened while the
				// app was not running still shows an app screen.
				backToMore();
			}
			AdsListActivity.this.finish();
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.ads_list, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if ("homepage".equals(mFrom)) {
				super.back();
			}else {
				if (!pref.isAppRunning()) {
					backToMore();
				}
			}
		}
		// super.onKeyDown still runs for every key, including back after the branches above.
		return super.onKeyDown(keyCode, event);
	}
	
	private void backToMore() {
		Intent intent = new Intent(this, TrunkActivityGroup.class);
		// Both extras are fixed values that the group activity reads.
		intent.putExtra("launch_mode", 4);
		intent.putExtra("target_id", 5);
		startActivity(intent);
	}

	@Override
	protected void onHorizontalTouchEvent() {
		// Only when opened from "Notification" does a horizontal swipe finish here. Every other
		// source uses the base behavior.
		if ("Notification".equalsIgnoreCase(mFrom)){
			if (!pref.isAppRunning()) {
				backToMore();
			}
			AdsListActivity.this.finish();
		}
		else {
			super.onHorizontalTouchEvent();
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// A null or false result only dismisses the dialog, so the list stays without an adapter.
		if (object == null || (object instanceof Boolean && !(Boolean) object)) {
			dismissProgressDialog();
			return;
		}
		if (tag == 23) {
			mAdsArrayList = cache.getNotices();
			setData();
			dismissProgressDialog();
		}
	}

}
