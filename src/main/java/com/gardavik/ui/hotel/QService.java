/*
 * Shows a hotel's DXQPlus entries in a list, where each row has a name, a description and an icon.
 * The hotel comes from an intent extra read by getHotel, and its list feeds QplusAdapter, whose
 * Images array holds one bitmap slot per position. Rows with no bitmap queue their icon URL
 * through getDownloadImage().addTask. doTask is called when the list first shows rows and again
 * whenever scrolling stops. The helper is paused, restarted and stopped along with the activity
 * lifecycle.
 */
package com.gardavik.ui.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXQPlus;
import com.gardavik.model.DXSubHotel;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.BasicListView;

import java.util.ArrayList;

public class QService extends DXActivity {
	/**
	 * set true once the list first shows items and the initial image download has been started
	 */
	private boolean isFirstLoadingEnd = false;
	/**
	 * list adapter
	 */
	private QplusAdapter qplusAdater;
	public static final int QSERVICE_PIC_WHAT = 5;
	private BasicListView qplusListView;
	private LayoutInflater inflater;
	private DXSubHotel hotel;

	@Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.qplus_list, null);
		return view;
	}

	@Override
	protected void back() {
		finish();
	}
	
	@Override
	protected void next() {
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(getString(R.string.qplus));
		setBackBtnText(R.string.str_close);
		init();
	}
	
	
	
	private void init(){
		qplusListView = (BasicListView) findViewById(R.id.qplus_list_view);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must come before the next line, which reads the hotel field that getHotel fills.
		getHotel();
		ArrayList<DXQPlus> qServerList = hotel.getqPlusList();
		qplusAdater = new QplusAdapter(this);
		qplusAdater.setData(qServerList);
		// Sized to the list so that every position has a slot; a null slot means no bitmap is held
		// for that row.
		qplusAdater.Images = new Bitmap[qServerList.size()];
		qplusListView.setAdapter(qplusAdater);
        qplusListView.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// doTask is held back while the list moves and is called only once it settles.
				switch (scrollState) {
				// scrolling stopped
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					getDownloadImage().doTask();
					break;

				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// onScroll can fire before any row exists. Waiting for visible rows and then
				// setting the flag makes this first call happen only once; later calls come from
				// scroll-idle.
				if(visibleItemCount > 0 && !isFirstLoadingEnd){
					isFirstLoadingEnd = true;
					getDownloadImage().doTask();
				}
			}
		});
	}


	/**
	 * Reads the extra only on the first call and reuses it afterwards; it stays null if the intent
	 * has no such extra.
	 */
	private DXSubHotel getHotel() {
		if (this.hotel == null) {
			this.hotel = (DXSubHotel) getIntent().getSerializableExtra("com.gardavik.model.hotel");
		}
		return hotel;
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		if (inflater != null) {
			inflater = null;
		}
		if (qplusAdater != null) {
			if (qplusAdater.Images != null) {
				qplusAdater.Images = null;
			}
			if (qplusAdater.qplusList != null) {
				qplusAdater.qplusList.clear();
				qplusAdater.qplusList = null;
			}
			qplusAdater = null;
		}
		if (hotel != null) {
			hotel = null;
		}
		if (this.qplusListView != null) {
			qplusListView = null;
		}	
		getDownloadImage().stopTask();
	}

	class QplusAdapter extends BaseAdapter {
		/**
		 * items shown by the adapter
		 */
		ArrayList<DXQPlus> qplusList = new ArrayList<DXQPlus>();
		/**
		 * icons by list position
		 */
		private Bitmap[] Images;
		public QplusAdapter(Context context) {
			super();
		}
		
		@Override
		public int getCount() {
			int dataSize = qplusList.size();
			return dataSize;
		}

		@Override
		public Object getItem(int position) {
			return qplusList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderQplus vh = null;
			// A recycled row reuses the holder kept in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.qplus_list_item, null);
				vh = new ViewHolderQplus();
				vh.qplusName = (TextView) convertView.findViewById(R.id.qplus_name);
				vh.qplusDescription = (TextView) convertView.findViewById(R.id.qpuls_description);
				vh.qplusIcon = (ImageView) convertView.findViewById(R.id.qplus_icon);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolderQplus) convertView.getTag();
			}
			
			//set data
			DXQPlus mDXQPlus = qplusList.get(position);
			String str = mDXQPlus.getName();
			// A missing value, or the literal text "null", is shown as an empty string.
			vh.qplusName.setText(str == null ||str.equals("null") ? "" : str);
			str = mDXQPlus.getDescription();
			vh.qplusDescription.setText(str == null ||str.equals("null") ? "" : str);
			// LayoutParams sizes are raw pixels, so the icon is forced to 64 by 64 px and
			// stretched to fill that box.
			vh.qplusIcon.setLayoutParams(new LinearLayout.LayoutParams(64, 64));
			vh.qplusIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			vh.qplusIcon.setAdjustViewBounds(true);
			
			// A filled slot is shown directly. Otherwise an empty URL shows the bundled default
			// icon, and any other URL is queued together with the view it should fill.
			if (Images[position] == null) {
				String url = mDXQPlus.getIconUrl();
				if(TextUtils.isEmpty(url)){
					vh.qplusIcon.setImageResource(R.drawable.q_icon_01);
				}else{
					getDownloadImage().addTask(url, vh.qplusIcon);	
				}	
			} else {
				vh.qplusIcon.setImageBitmap(Images[position]);
			}
			return convertView;
		}
		public void setData(ArrayList<DXQPlus> temp){
			qplusList = temp;
		}
	}
	static class ViewHolderQplus {
		/* used to display image */
		ImageView qplusIcon;
		/* used to display qplus name */
		TextView qplusName;
		// used to display qplus description
		TextView qplusDescription;
	}
}
