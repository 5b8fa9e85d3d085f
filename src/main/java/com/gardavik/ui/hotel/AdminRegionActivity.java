/*
 * Lists the districts of the city passed in, with a "no district limit" row at the top, and marks
 * the current choice with a check. A tap returns that choice to the caller through setResult and
 * closes the screen.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.constants.HotelConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXDistrict;
import com.gardavik.ui.DXActivity;

/**
 * 城区选择：列出当前城市（currentCity）的城区，当前城区（currentDistrict）打勾。
 * 选中城区时返回 RESULT_OK，pos_type 为 1（城区），hotel_postion 为所选 DXDistrict；
 * 选“不限城区”时 pos_type 为 0。
 */
public class AdminRegionActivity extends DXActivity {

	/** 返回的位置类型：不限 */
	private static final int POS_TYPE_UNLIMITED = 0;

	/**
	 * Never null after onCreate; with no city or no districts it is an empty array, so only the
	 * unlimited row is listed.
	 */
	private DXDistrict[] districts;
	/**
	 * Null means "unlimited" is the current choice.
	 */
	private DXDistrict currentDistrict;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.booking_admin_region_title);
		changeBackImage(R.drawable.search_arrow_left);
		hideNextBtn();
		mIsBackable = true;

		DXCity city = (DXCity) getIntent().getSerializableExtra("currentCity");
		currentDistrict = (DXDistrict) getIntent().getSerializableExtra("currentDistrict");
		if (city != null) {
			districts = city.getCityDistricts();
		}
		if (districts == null) {
			districts = new DXDistrict[0];
		}

		ListView listView = (ListView) findViewById(R.id.admin_region_list);
		listView.setAdapter(new RegionAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// 第0行为不限城区
				if (position == 0) {
					intent.putExtra("pos_type", POS_TYPE_UNLIMITED);
				} else {
					intent.putExtra("pos_type", HotelConstants.ADMIN_REGION_REQUEST_CODE);
					// List rows are shifted by one against the array because row 0 is the
					// unlimited row: row 3 returns districts[2].
					intent.putExtra(HotelConstants.HOTEL_POISTION, districts[position - 1]);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private class RegionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for the unlimited entry.
			return districts.length + 1;
		}

		@Override
		public Object getItem(int position) {
			// getItem follows the same shift; the unlimited row has no district and returns null.
			return position == 0 ? null : districts[position - 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.admin_region_item, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.admin_region_name);
			View check = convertView.findViewById(R.id.admin_region_check);
			boolean checked;
			if (position == 0) {
				name.setText(R.string.booking_admin_region_unlimited);
				// Exactly one row is checked when currentDistrict matches a district, by id rather
				// than by object identity, since the extra is a deserialized copy.
				checked = currentDistrict == null;
			} else {
				DXDistrict district = districts[position - 1];
				name.setText(district.getName());
				checked = currentDistrict != null && currentDistrict.getId() == district.getId();
			}
			check.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.admin_region, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}
}
