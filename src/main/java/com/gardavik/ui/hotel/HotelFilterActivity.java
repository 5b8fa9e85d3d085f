/*
 * Lets the user pick hotel brands and a price range that filter the cached hotel list. onCreate
 * pre-fills the form from cache.getDXHotelListData, then starts the tag-34 task that fills
 * hotelBrand; bindData copies its brands into the list and shows the server's price range. Row
 * taps toggle string brand IDs in selectBrandIDs, which BrandAdapter reads to tick rows, and next
 * writes brands and prices back into the same cached object.
 */
package com.gardavik.ui.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.model.Brand;
import com.gardavik.model.DXHotelListData;
import com.gardavik.model.DXHotleBrand;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

import java.util.ArrayList;

/**
 * 酒店筛选：选择品牌和价格区间。
 * 品牌列表与房价范围由 hotel/getBrandList 取得；确定后把条件写入缓存中的酒店列表数据
 * （brandIDselectList、minPrice、maxPrice，不限时分别为 null、0、0），返回 RESULT_OK，
 * SubHotelActivity 据此重新显示列表。
 */
public class HotelFilterActivity extends DXActivity {

	private EditText minPriceEdit, maxPriceEdit;
	private TextView priceRangeText;
	private BrandAdapter adapter;

	/**
	 * Filled in place by the tag-34 task before bindData reads its list and price bounds.
	 */
	private DXHotleBrand hotelBrand = new DXHotleBrand();
	/** 品牌列表 */
	private ArrayList<Brand> brands = new ArrayList<Brand>();
	/** 选中的品牌ID */
	private ArrayList<String> selectBrandIDs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.booking_filter_title);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.str_ok);
		changeNextImage(R.drawable.btn_normal);
		mIsBackable = true;

		minPriceEdit = (EditText) findViewById(R.id.hotel_filter_min_price);
		maxPriceEdit = (EditText) findViewById(R.id.hotel_filter_max_price);
		priceRangeText = (TextView) findViewById(R.id.hotel_filter_price_range);

		// 显示当前的筛选条件
		DXHotelListData data = cache.getDXHotelListData();
		if (data != null) {
			if (data.brandIDselectList != null) {
				selectBrandIDs.addAll(data.brandIDselectList);
			}
			// A stored price of 0 means no bound, so its field is left empty.
			if (data.minPrice > 0) {
				minPriceEdit.setText(String.valueOf(data.minPrice));
			}
			if (data.maxPrice > 0) {
				maxPriceEdit.setText(String.valueOf(data.maxPrice));
			}
		}

		ListView listView = (ListView) findViewById(R.id.hotel_filter_brand_list);
		adapter = new BrandAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String brandID = String.valueOf(brands.get(position).getId());
				if (selectBrandIDs.contains(brandID)) {
					selectBrandIDs.remove(brandID);
				} else {
					selectBrandIDs.add(brandID);
				}
				adapter.notifyDataSetChanged();
			}
		});

		showDialog(DIALOG_PROGRESS_ID);
		new HotelNetWorkTask().execute(this, 34, hotelBrand, dxHandler);
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		if (tag == 34) {
			// On failure nothing is updated and the brand list stays empty; message 5 is sent
			// either way.
			if (object instanceof Boolean && (Boolean) object) {
				if (hotelBrand.getList() != null) {
					brands.clear();
					brands.addAll(hotelBrand.getList());
					adapter.notifyDataSetChanged();
				}
				// The range hint appears only when the server gave both bounds.
				if (!TextUtils.isEmpty(hotelBrand.getMinPrice()) && !TextUtils.isEmpty(hotelBrand.getMaxPrice())) {
					priceRangeText.setText(getString(R.string.booking_filter_price_range, hotelBrand.getMinPrice(),
							hotelBrand.getMaxPrice()));
					priceRangeText.setVisibility(View.VISIBLE);
				}
			}
			dxHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * A blank or non-numeric field gives 0, which next stores as no bound.
	 */
	private int getPrice(EditText edit) {
		try {
			return Integer.parseInt(edit.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void next() {
		int minPrice = getPrice(minPriceEdit);
		int maxPrice = getPrice(maxPriceEdit);
		// Order is checked only when both bounds are set: 300 to 200 is refused, 300 with a blank
		// maximum is kept as an open upper bound.
		if (minPrice > 0 && maxPrice > 0 && minPrice > maxPrice) {
			DXUtils.showToast(this, R.string.booking_filter_price_error);
			return;
		}

		DXHotelListData data = cache.getDXHotelListData();
		// Without cached list data nothing is written, yet RESULT_OK is still returned.
		if (data != null) {
			// A copy is stored, and an empty selection is stored as null meaning all brands.
			data.brandIDselectList = selectBrandIDs.isEmpty() ? null : new ArrayList<String>(selectBrandIDs);
			data.minPrice = minPrice;
			data.maxPrice = maxPrice;
		}
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("酒店筛选 品牌：" + selectBrandIDs + "，价格：" + minPrice + " - " + maxPrice);
		}
		setResult(RESULT_OK);
		finish();
	}

	private class BrandAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their inflated layout; the name and check state are set on every
			// bind so no stale tick remains.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hotel_filter_item, null);
			}
			Brand brand = brands.get(position);
			((TextView) convertView.findViewById(R.id.hotel_filter_brand_name)).setText(brand.getName());
			((CheckBox) convertView.findViewById(R.id.hotel_filter_brand_check)).setChecked(selectBrandIDs
					.contains(String.valueOf(brand.getId())));
			return convertView;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.hotel_filter, null);
	}

	@Override
	protected void back() {
		finish();
	}
}
