/*
 * Lists the addresses passed in the "addresslist" extra. When one is tapped, its coordinates are
 * copied into the shared hotel query and SubHotelActivity is opened. getCenterView builds the rows
 * and a mapping from row to list index. The click handler passes that index to searchSubHotelList,
 * which sets up the query and starts the next screen on a new thread, then closes this one.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXSearchAddress;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.BasicListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubHotelAddressActivity extends DXActivity  {

	ArrayList<DXSearchAddress> list=null;
	// positions in list of the rows actually shown
	private ArrayList<Integer> shownIndexes = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void back() {
		this.finish();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		list=(ArrayList<DXSearchAddress>) this.getIntent().getSerializableExtra("addresslist");
		this.showBackBtn();
		this.changeBackImage(R.drawable.search_arrow_left);
		this.mIsBackable = true;
		this.hideNextBtn();
		this.setTitle("选择地点");
		View view = View.inflate(this, R.layout.subhoteladdress, null);
		BasicListView listView = (BasicListView)view.findViewById(R.id.list);
		// create dates
		ArrayList<Map<String, String>> listDates = new ArrayList<Map<String, String>>();
		// Cleared so that a repeated build keeps no mappings from an earlier one.
		shownIndexes.clear();
		for (int i = 0 ; i < list.size() ;i++){
			DXSearchAddress mDXSearchAddress =list.get(i);
			String dress=mDXSearchAddress.getAddress();
			String title=mDXSearchAddress.getTitle();
			// Entries whose address or title is null, empty, or contains an angle bracket get no
			// row.
			if (dress==null||dress.length()==0||dress.contains(">")||dress.contains("<")||title==null||title.length()==0||title.contains(">")||title.contains("<")) {
				continue;
			}			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", mDXSearchAddress.getTitle());
			// This key must match the "addrerss" entry in the adapter's from array below, or the
			// address column stays blank.
			map.put("addrerss", mDXSearchAddress.getAddress());
			listDates.add(map);
			// Skipped entries shift row positions. If entry 1 is skipped, row 1 shows entry 2, and
			// this list maps that row back to index 2.
			shownIndexes.add(i);
		}
		// create list adapter
		SimpleAdapter adapter = new SimpleAdapter(this, listDates, R.layout.list_addresslist, new String[] { "title", "addrerss" }, new int[] { R.id.text, R.id.textaddress });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				searchSubHotelList(shownIndexes.get(arg2));
			}
		});
		return view;
		
	}
	private void searchSubHotelList(final int index){
		showDialog(DIALOG_PROGRESS_ID);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				DXSearchAddress mDXSearchAddress =list.get(index);
				String lat =mDXSearchAddress.getLat();
				String lng = mDXSearchAddress.getLng();
				
				// The query keeps only the chosen coordinates: hotel name, city name and district
				// are cleared, and the city id is set to "0".
				cache.hotelQuery.setLat(lat);
				cache.hotelQuery.setLng(lng);
				cache.hotelQuery.setHotelName("");
				cache.hotelQuery.setCityId("0");
				cache.hotelQuery.setCityName("");
				cache.hotelQuery.setCurrentDistrictID(0);
				Intent intent = new Intent(SubHotelAddressActivity.this,SubHotelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("currentCity",cache.hotelQuery.getCityName());
				bundle.putString("hotelName",cache.hotelQuery.getHotelName());
				bundle.putString("type",cache.hotelQuery.getType());
				bundle.putString("cityID", cache.hotelQuery.getCityId());
				bundle.putString("lat", String.valueOf(lat));
				bundle.putString("lng", String.valueOf(lng));
				bundle.putString("indate", cache.hotelQuery.getInDate());
				bundle.putString("outdate", cache.hotelQuery.getOutDate());
				bundle.putString("foraddress", "");
				// The whole address list is passed on under the hotel key.
				bundle.putSerializable("com.gardavik.model.hotel", list);
				intent.putExtras(bundle);
				startActivityForResult(intent,10);
				if(cache!=null){
					cache.setCurrentHotelCityName(cache.hotelQuery.getCityName());
					cache.setCurrentHotelUseLat(lat);
					cache.setCurrentHotelUseLog(lng);
				}
				// Sent after the next screen has been started; then this screen closes.
				dxHandler.sendEmptyMessage(5);
				finish();		
			}
		});
		t.start();
	}
}
