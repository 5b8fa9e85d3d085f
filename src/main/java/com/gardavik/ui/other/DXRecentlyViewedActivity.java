/*
 * Shows the recently viewed entries read from the data layer's cache, in the order the cache
 * returns them, and reloads them on every resume. The adapter, the item click handler and setData
 * all share mList, and setData clears and refills it before it notifies the adapter. Tapping an
 * entry of hotel type opens hotel details for a one-night stay starting today; other types do
 * nothing. The top-right button clears the cache after the user confirms, and it is shown only
 * while the list has entries.
 */
package com.gardavik.ui.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.constants.Constants;
import com.gardavik.constants.KeyConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.DXRecentlyViewed;
import com.gardavik.model.DXSubHotel;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.hotel.HotelDetailActivity;
import com.gardavik.ui.hotel.SubHotelActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 最近浏览：酒店详情记下的酒店（及地点），最新的在前；点酒店进入酒店详情，可清空
 */
public class DXRecentlyViewedActivity extends DXActivity {

	private ListView mListView = null;
	private TextView mEmptyView = null;
	/**
	 * Backing list for the adapter. It stays the same instance and is refilled in place, so the
	 * adapter always reads the current contents.
	 */
	private ArrayList<DXRecentlyViewed> mList = new ArrayList<DXRecentlyViewed>();
	private RecentlyViewedAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_nine_grid_recently_viewed);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		setNextBtnText(R.string.str_recently_viewed_clean);

		mListView = (ListView) findViewById(R.id.recently_viewed_listview);
		mEmptyView = (TextView) findViewById(R.id.recently_viewed_empty);
		// The empty view appears by itself when the adapter reports zero rows, so setData only has
		// to toggle the clear button.
		mListView.setEmptyView(mEmptyView);
		mAdapter = new RecentlyViewedAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores a click for a position that mList no longer holds, for example after the
				// list was cleared but before the rows were redrawn.
				if (position < mList.size()) {
					showHotelDetail(mList.get(position));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情回来时重新读取，刚看过的排到最前
		setData();
	}

	/**
	 * 读取缓存里的最近浏览（最新的在前），没有时显示空列表提示
	 */
	private void setData() {
		mList.clear();
		// A null result from the cache is treated as an empty list.
		ArrayList<DXRecentlyViewed> list = dataMode.readDXRecentlyViewed();
		if (list != null) {
			mList.addAll(list);
		}
		if (mList.size() > 0) {
			showNextBtn();
		} else {
			hideNextBtn();
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 酒店进入酒店详情，入住今天、离店明天；地点的页面不在此版本中，不处理
	 */
	private void showHotelDetail(DXRecentlyViewed item) {
		if (item.getType() != Constants.TYPE_HOTEL) {
			return;
		}
		// When the conversion yields null, the click does nothing.
		DXSubHotel hotel = dataMode.dXRecentlyViewed2DXSubHotel(item);
		if (hotel != null) {
			Intent intent = new Intent(this, HotelDetailActivity.class);
			Bundle bundle = new Bundle();
			// Check-in is today and check-out is tomorrow, both computed with the 4 a.m. rollover
			// of getNowDate.
			bundle.putString("startDate", getNowDate(0));
			bundle.putString("endDate", getNowDate(1));
			bundle.putSerializable(SubHotelActivity.SERIALIZABLE_KEY, hotel);
			bundle.putString("from", KeyConstants.KEY_DXRECENTLYVIEWED);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 今天之后第afterDay天的日期 "yyyy-MM-dd"，凌晨4点前按前一天计算
	 */
	private String getNowDate(int afterDay) {
		Calendar calendar = Calendar.getInstance();
		// Before 4 a.m. the day moves back by one: at 02:30, getNowDate(0) returns yesterday's
		// date and getNowDate(1) returns today's.
		if (calendar.get(Calendar.HOUR_OF_DAY) < 4) {
			calendar.add(Calendar.DATE, -1);
		}
		calendar.add(Calendar.DATE, afterDay);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	class RecentlyViewedAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. A view is inflated only when none is supplied, and its child
			// views are cached in a ViewHolder tag so reused rows skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.recently_viewed_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.recently_viewed_name);
				holder.address = (TextView) convertView.findViewById(R.id.recently_viewed_address);
				holder.time = (TextView) convertView.findViewById(R.id.recently_viewed_time);
				holder.arrow = convertView.findViewById(R.id.recently_viewed_arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DXRecentlyViewed item = mList.get(position);
			holder.name.setText(item.getName());
			holder.address.setText(item.getAddress());
			// The visit time is put into a string resource template.
			holder.time.setText(getString(R.string.str_recently_viewed_time, item.getViewTime()));
			// 只有酒店可以点进详情
			holder.arrow.setVisibility(item.getType() == Constants.TYPE_HOTEL ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	static class ViewHolder {
		TextView name;
		TextView address;
		TextView time;
		View arrow;
	}

	@Override
	protected void back() {
		finish();
	}

	/**
	 * 清空最近浏览
	 */
	@Override
	protected void next() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.str_nine_grid_recently_viewed);
		builder.setMessage(R.string.str_recently_viewed_clean_describe);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the stored list. setData then rereads the now empty cache, hides the
				// clear button and refreshes the adapter.
				dataMode.cleanCacheRecentlyViewed();
				setData();
			}
		});
		// Cancel has no listener, so it only dismisses the dialog.
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.recently_viewed, null);
	}
}
