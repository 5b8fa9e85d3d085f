/*
 * Shows the supplies available for the booked room. The list comes from the launching intent or,
 * when that extra is absent, from one HotelNetWorkTask request whose reply reaches bindData with
 * tag 88. The `supplies` list is shared by the adapter, the empty text and bindData, and refresh
 * must follow every change so that the list and the empty view agree. Next opens
 * BookOrderInfoActivity with request code 10, and every result is handed to
 * GuestInfoAcitivty.passBookingResult.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.constants.HotelConstants;
import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.model.DXHotelSupplies;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXSupplies;
import com.gardavik.ui.DXActivity;

import java.util.ArrayList;

/**
 * 酒店用品：显示所订房型可用的酒店用品清单。
 * 清单由调用方放在 HotalSupplies 里；没有时按订单的酒店、日期和房型向 hotel/getHotelGoodList 取。
 * 下一步进入填写订单界面，收到的 extras 原样带过去；后续界面返回的 11、12、15、16、17 转交给调用方。
 */
public class HotelSuppliesActivity extends DXActivity {

	/**
	 * Backing list for SuppliesAdapter. It is non-null once onCreate has run, and bindData only
	 * ever appends to it.
	 */
	private ArrayList<DXSupplies> supplies;
	private SuppliesAdapter adapter;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.booking_supplies_title);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.booking_next_step);
		changeNextImage(R.drawable.btn_normal);
		mIsBackable = true;

		supplies = getIntent().getParcelableArrayListExtra(HotelConstants.KEY_HOTEL_HOTAL_SUPPLIES);
		// Only a missing extra (null) triggers the network load. An empty list passed in shows the
		// empty text without any request.
		boolean isLoad = supplies == null;
		if (isLoad) {
			supplies = new ArrayList<DXSupplies>();
		}
		emptyView = (TextView) findViewById(R.id.hotel_supplies_empty);
		ListView listView = (ListView) findViewById(R.id.hotel_supplies_list);
		adapter = new SuppliesAdapter();
		listView.setAdapter(adapter);

		// The adapter is already attached at this point, so bindData only has to append to the
		// list and call refresh.
		if (isLoad) {
			// When no list was passed, the order extra is required, because its hotel ID, dates
			// and room ID are read without a null check.
			DXOrder order = (DXOrder) getIntent().getSerializableExtra(HotelConstants.ORDER_SERIALIZABLE_KEY);
			showDialog(DIALOG_PROGRESS_ID);
			new HotelNetWorkTask().execute(this, 88, dxHandler, order.getHotelID(), order.getBeginDate(),
					order.getEndDate(), order.getRoomID(), " ");
		} else {
			refresh();
		}
	}

	private void refresh() {
		// Runs after every load, so an empty or failed reply leaves the empty text visible.
		emptyView.setVisibility(supplies.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		// Other tags are ignored. For tag 88 the list is refreshed and message 5 is sent even when
		// the reply is not a DXHotelSupplies.
		if (tag == 88) {
			if (object instanceof DXHotelSupplies) {
				DXSupplies[] list = ((DXHotelSupplies) object).getSupplies();
				if (list != null) {
					// Null entries in the reply array are skipped, so the adapter never receives a
					// null item.
					for (DXSupplies s : list) {
						if (s != null) {
							supplies.add(s);
						}
					}
				}
			}
			refresh();
			dxHandler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void next() {
		Intent intent = new Intent(this, BookOrderInfoActivity.class);
		// Copies every extra of this screen, including the supplies list or the order, to the
		// order-info screen.
		intent.putExtras(getIntent());
		startActivityForResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result from later screens, whatever its request code, goes through
		// passBookingResult with this activity.
		GuestInfoAcitivty.passBookingResult(this, requestCode, resultCode, data);
	}

	private class SuppliesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return supplies.size();
		}

		@Override
		public Object getItem(int position) {
			return supplies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, but every field is set again. The reception price
			// visibility is set in both branches, so a reused row never keeps the previous item's
			// state.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_hotelsupplies, null);
			}
			// The price line appends "/" plus the unit only when a unit exists: unit "box" gives
			// "/box", and an empty or null unit gives "".
			DXSupplies s = supplies.get(position);
			((TextView) convertView.findViewById(R.id.hotel_supplies_name)).setText(s.getName());
			((TextView) convertView.findViewById(R.id.hotel_supplies_price)).setText(getString(
					R.string.booking_supplies_price, s.getWebPrice(), TextUtils.isEmpty(s.getUnit()) ? "" : "/" + s.getUnit()));
			TextView reception = (TextView) convertView.findViewById(R.id.hotel_supplies_reception_price);
			if (TextUtils.isEmpty(s.getReceptionPrice())) {
				reception.setVisibility(View.GONE);
			} else {
				reception.setVisibility(View.VISIBLE);
				reception.setText(getString(R.string.booking_supplies_reception_price, s.getReceptionPrice()));
			}
			((TextView) convertView.findViewById(R.id.hotel_supplies_info)).setText(s.getInfo());
			return convertView;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.hotel_supplies, null);
	}

	@Override
	protected void back() {
		finish();
	}
}
