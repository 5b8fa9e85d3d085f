/*
 * Lists the member's hotel reservations, shows details in a dialog, and cancels a reservation
 * through a confirm dialog. The cached list is shown at once; the server list replaces it only if
 * it is not empty. A cancel request is remembered in cancelReservation so that its result, on tag
 * 95 in bindData, can update the local cache and the row in place.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXRoom;
import com.gardavik.model.HotelReservationList;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;

import java.util.ArrayList;

/**
 * 我的预订：会员的酒店订单，点一行看详情，可取消的订单可以取消。
 * 调用方传入本地缓存的订单 allorders（可为 null）和 type_reservation（品牌）；
 * 打开后按品牌向 hotel/getHotelReservation 取服务器的订单，有订单时替换列表。
 * 取消走 hotel/cancelHotelReservation，成功后同时把缓存中的该订单标为取消。
 */
public class AllOrdersActivity extends DXActivity {

	/** 取消的订单状态ID，与本地缓存取消时写入的一致 */
	private static final String STATUS_ID_CANCELLED = "4";

	/**
	 * Never null; it either wraps the caller's list or is replaced wholesale by a non-empty server
	 * list.
	 */
	private ArrayList<DXReservation> orders;
	private OrderAdapter adapter;
	private TextView emptyView;
	/** 服务器查询用的品牌 */
	private int brandID;
	/** 本地订单缓存的类型 */
	private int cacheType;
	/** 正在取消的订单 */
	private DXReservation cancelReservation;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_my_resvervation);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.booking_orders_refresh);
		changeNextImage(R.drawable.btn_normal);
		mIsBackable = true;

		// Falls back to an empty list when the caller passes no cached orders.
		orders = (ArrayList<DXReservation>) getIntent().getSerializableExtra("allorders");
		if (orders == null) {
			orders = new ArrayList<DXReservation>();
		}
		// 按品牌查服务器的订单，未给出品牌时查全部
		brandID = Math.max(0, getIntent().getIntExtra("type_reservation", 0));
		// 本地订单缓存按版本区分，与预订成功时写入的一致
		cacheType = DXUtils.isCheck7dayVersion(getPackageName()) ? 1 : 0;

		emptyView = (TextView) findViewById(R.id.allorders_empty);
		ListView listView = (ListView) findViewById(R.id.allorders_list);
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showOrderDialog(orders.get(position));
			}
		});
		// Shows the cached orders or the empty view before the network call, so the screen is
		// never blank while loading.
		refresh();
		loadOrders();
	}

	/** 取服务器的订单 */
	private void loadOrders() {
		showTitleProgress();
		// Requests the first page for brandID. The same call backs the refresh button in next().
		new HotelNetWorkTask().execute(this, 31, INDEX, SIZE, dxHandler, brandID, "");
	}

	private void refresh() {
		// The empty view depends only on orders, so every change to the list must pass through
		// refresh().
		emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		if (tag == 31) {
			hideTitleProgress();
			if (object instanceof HotelReservationList) {
				ArrayList<DXReservation> list = ((HotelReservationList) object).getListReservation();
				// 服务器没有订单时仍显示本地缓存的订单
				if (list != null && !list.isEmpty()) {
					// The adapter reads the orders field on each call, so assigning the new list
					// and calling refresh is enough.
					orders = list;
					refresh();
				}
			}
		} else if (tag == 95) {
			dxHandler.sendEmptyMessage(5);
			// A cancel counts as successful only when the result is Boolean true and a pending
			// reservation is known; any other result shows the failure toast.
			if (object instanceof Boolean && (Boolean) object && cancelReservation != null) {
				// The cache is updated with the same cacheType used when the order was stored, so
				// the cancel lands on the cached copy.
				dataMode.cancelDXReservation(cancelReservation.getId(), cacheType);
				// The reservation object is the same instance held in orders, so changing it here
				// updates its row without reloading.
				cancelReservation.setStatus(getString(R.string.booking_orders_status_cancelled));
				cancelReservation.setStatusID(STATUS_ID_CANCELLED);
				cancelReservation.setCancelable(false);
				refresh();
				DXUtils.showToast(this, R.string.booking_orders_cancel_success);
			} else {
				DXUtils.showToast(this, R.string.booking_orders_cancel_failure);
			}
			// Cleared on both outcomes, so a later result cannot apply to an old reservation.
			cancelReservation = null;
		}
	}

	private boolean isCancelable(DXReservation r) {
		// The status check covers orders that still carry the cancelable flag after being marked
		// cancelled in the cache.
		return r.isCancelable() && !STATUS_ID_CANCELLED.equals(r.getStatusID());
	}

	private String getRoomName(DXReservation r) {
		DXRoom[] rooms = r.getListRoom();
		// Only the first room's name is shown; a null or empty room array or a null first room
		// gives "".
		return rooms != null && rooms.length > 0 && rooms[0] != null ? rooms[0].getName() : "";
	}

	/** 订单详情，可取消时带“取消订单” */
	private void showOrderDialog(final DXReservation r) {
		// Builds the detail text line by line; the check-in guests are joined with "、", and the
		// contact name is used when there is no guest list.
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.booking_success_code, r.getOrderCode()));
		sb.append('\n').append(getString(R.string.booking_success_room, getRoomName(r), r.getRoomCount()));
		sb.append('\n').append(getString(R.string.booking_success_dates, DateUtils.parseJsonDate(r.getBeginDate()),
				DateUtils.parseJsonDate(r.getEndDate())));
		String[] guests = r.getListCheckInGuest();
		sb.append('\n').append(getString(R.string.booking_success_guest,
				guests != null ? TextUtils.join("、", guests) : r.getContactName()));
		sb.append('\n').append(getString(R.string.booking_success_phone, r.getContactPhone()));
		sb.append('\n').append(getString(R.string.booking_success_price, r.getTotalReservationPrice()));
		sb.append('\n').append(getString(R.string.booking_success_status, r.getStatus()));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(r.getHotelName());
		builder.setMessage(sb.toString());
		builder.setNegativeButton(R.string.str_close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The cancel button is added only for cancelable orders, so showCancelDialog is never
		// reached for others.
		if (isCancelable(r)) {
			builder.setPositiveButton(R.string.booking_orders_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showCancelDialog(r);
				}
			});
		}
		builder.create().show();
	}

	/** 确认取消；品牌要求时输入会员密码 */
	private void showCancelDialog(final DXReservation r) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.booking_orders_cancel);
		builder.setMessage(getString(R.string.booking_orders_cancel_confirm, r.getOrderCode()));
		// A password is asked for only when the order's brand is present and requires one.
		final boolean needPassword = r.getBrand() != null && r.getBrand().isCancelNeedPassword();
		// Always created so the click handler can read it; it is placed in the dialog only when a
		// password is needed.
		final EditText passwordEdit = new EditText(this);
		if (needPassword) {
			passwordEdit.setHint(R.string.booking_orders_cancel_password);
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			builder.setView(passwordEdit);
		}
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String password = needPassword ? passwordEdit.getText().toString().trim() : "";
				// An empty password stops here, before any request is sent.
				if (needPassword && TextUtils.isEmpty(password)) {
					DXUtils.showToast(AllOrdersActivity.this, R.string.booking_orders_cancel_password);
					return;
				}
				// Set before the request so that bindData knows which order the result belongs to.
				cancelReservation = r;
				if (DXLogUtil.DEBUG) {
					DXLogUtil.i("取消订单：" + r.getId());
				}
				showDialog(DIALOG_PROGRESS_ID);
				new HotelNetWorkTask().execute(AllOrdersActivity.this, 95, r.getId(), password, r.getHotelID(),
						dxHandler);
			}
		});
		builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Backed by the orders field itself, so replacing that list changes what is shown.
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.allorders_item, null);
			}
			DXReservation r = orders.get(position);
			((TextView) convertView.findViewById(R.id.allorders_item_hotel)).setText(r.getHotelName());
			((TextView) convertView.findViewById(R.id.allorders_item_status)).setText(r.getStatus());
			((TextView) convertView.findViewById(R.id.allorders_item_dates)).setText(getString(
					R.string.booking_orders_dates, DateUtils.parseJsonDate(r.getBeginDate()),
					DateUtils.parseJsonDate(r.getEndDate())));
			((TextView) convertView.findViewById(R.id.allorders_item_room)).setText(getString(
					R.string.booking_success_room, getRoomName(r), r.getRoomCount()));
			((TextView) convertView.findViewById(R.id.allorders_item_price)).setText(getString(
					R.string.str_currency_unit, r.getTotalReservationPrice()));
			((TextView) convertView.findViewById(R.id.allorders_item_code)).setText(getString(
					R.string.booking_success_code, r.getOrderCode()));
			return convertView;
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.allorders, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
		// The title bar's next button acts as a refresh.
		loadOrders();
	}
}
