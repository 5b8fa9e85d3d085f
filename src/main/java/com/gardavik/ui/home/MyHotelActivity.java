/*
 * Shows the user's third-party brand memberships from the cache, under a fixed "订单管理" header row.
 * Tapping a member opens MySevenActivity with that member and reports the click with NetWorkTask
 * tag 26. Tapping the header reports its own click, shows progress and starts HotelNetWorkTask tag
 * 117. bindData then opens AllOrdersActivity with the returned reservations.
 */
package com.gardavik.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXReservation;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.TrunkActivity;
import com.gardavik.ui.hotel.AllOrdersActivity;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.util.DXUtils;

import java.util.ArrayList;

public class MyHotelActivity extends TrunkActivity implements IBindData {

	private MyHotelAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		hideNextBtn();
		
		setTopTitle(R.string.str_my_hotel);
		changeBackImage(R.drawable.btn_icon_9grids);

		BasicListView listView = (BasicListView) findViewById(R.id.myhotel_listview);
		
		//Add a myhotel_item into the top of the listview.
		View view = inflater.inflate(R.layout.myhotel_item, null);
		((TextView)view.findViewById(R.id.hotel_name)).setText("订单管理");
		RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.layout_myhotel_item);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getoOrderManage();
			}
		});
		// The header is added before setAdapter, so list positions include it.
		listView.addHeaderView(view);
		
		ArrayList<ThirdPartyMember> mThirdPartyMembers = cache.getListThirdPartyMembers();
		
		if (adapter == null) {
			
			// A null or empty cached list becomes an empty list, which leaves only the header
			// visible.
			if (mThirdPartyMembers == null || mThirdPartyMembers.size() == 0){
				
				mThirdPartyMembers = new ArrayList<ThirdPartyMember>();
				adapter = new MyHotelAdapter(mThirdPartyMembers, getApplicationContext());
			}else {
				adapter = new MyHotelAdapter(mThirdPartyMembers, getApplicationContext());
			}
			
			listView.setAdapter(adapter);
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// getItemAtPosition accounts for the header. The header's item data is null, so
				// the null check below ignores it.
				ThirdPartyMember mThirdPartyMember = (ThirdPartyMember)arg0.getItemAtPosition(arg2);
				
				if (mThirdPartyMember != null) {
					
					//Add the thirdpartymember's data into an intent & pass the intent into "myseven". 
					Intent intent = new Intent();
					intent.putExtra("thirdPartyMember", mThirdPartyMember);
					
					ActivityNavigate.startActivity(MyHotelActivity.this, "com.gardavik.ui.hotel.MySevenActivity",
					      intent);
					
					ArrayList<String> listTag = new ArrayList<String>();
					// The brand id is sent as a single-string tag list with the click report.
					listTag.add(Integer.toString(mThirdPartyMember.getBrandID()));
					new NetWorkTask().execute(MyHotelActivity.this,26,"clickOneInMyHotel",listTag);
				}
			}
		});
		

	}

	@Override
	protected View getCenterView() {
		
		return inflater.inflate(R.layout.myhotel, null);
	}

	private void getoOrderManage() {
		
		new NetWorkTask().execute(this, 26, "clickBookManager",null);
		showDialog(DIALOG_PROGRESS_ID);
		// The version flag is passed as 1 when DXUtils.isCheck7dayVersion is true for this
		// package, and as 0 otherwise.
		new HotelNetWorkTask().execute(this, 117,(DXUtils.isCheck7dayVersion(getPackageName()))?1:0);
		
	}
	@Override
	public void bindData(int tag, Object object) {
		
		if(!super.hasDetroy()){
			
			switch (tag) {
			case 117:
				
				// The result for tag 117 is cast unchecked to a reservation list and passed with
				// the stored brand id.
				ArrayList<DXReservation> arr = (ArrayList<DXReservation>) object;
				Intent intent=new Intent(this, AllOrdersActivity.class);
				intent.putExtra("allorders", arr);
				intent.putExtra("type_reservation", pref.getBrandId());
				startActivity(intent);
				break;
			}
			// The progress message is sent after any tag, which closes the dialog opened in
			// getoOrderManage.
			dxHandler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();

		if (adapter != null) {
			adapter = null;
		}
	}
	
	class MyHotelAdapter extends BaseAdapter {

		private ArrayList<ThirdPartyMember> arrayList;
		private Context context;
		
		public MyHotelAdapter(ArrayList<ThirdPartyMember> arrayList, Context context) {
			
			this.arrayList = arrayList;
			this.context = context;
		}
		
		private void setData(ArrayList<ThirdPartyMember> arrayList) {
			
			this.arrayList = arrayList;
		}
		
		@Override
		public int getCount() {
			
			return arrayList != null ? arrayList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			
			return arrayList != null ? arrayList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Standard holder reuse: a new row is inflated once and its views are cached in the tag.
		 * Each row shows the brand name through the str_my_txt format string.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// If the list is empty, the convertView passed in is returned unchanged.
			if (arrayList != null && arrayList.size() > 0) {
				
				ViewHolder vHolder = null;
				
				if (convertView == null) {
					
					convertView = inflater.inflate(R.layout.myhotel_item, null);
					
					vHolder = new ViewHolder();
					vHolder.hotelName = (TextView)convertView.findViewById(R.id.hotel_name);
					vHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.layout_myhotel_item);
					convertView.setTag(vHolder);
				}else {
					
					vHolder = (ViewHolder) convertView.getTag();
				}
				
				ThirdPartyMember tPartyMember = arrayList.get(position);
				
				if (tPartyMember != null) {
					
					String format = getResources().getString(R.string.str_my_txt);
					vHolder.hotelName.setText(String.format(format, tPartyMember.getBrandName()));
				}
			}
			
			return convertView;
		}
		
		class ViewHolder{
			
			TextView hotelName;
			RelativeLayout relativeLayout;
		}
	}
}
