/*
 * Shows the order summary for the chosen room and nights, lets the user pick a room count within a
 * computed limit, and collects the guest name and phone. onCreate sorts the nights, computes
 * roomLimit and the starting roomCount, then fills the views. The minus and plus buttons change
 * roomCount and call refreshCount, which recalculates the total. next() validates the input,
 * writes it into order and starts PaymentActivity with request code 10.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.constants.HotelConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXRoom;
import com.gardavik.model.DXSubHotel;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 填写订单：所订酒店、房型、日期和每晚房价，选择房间数，填写入住人和手机号码，显示订单总额。
 * 提交时把订单（com.gardavik.model.order）、订单总额（totalReservationPrice）和酒店ID（hotelID）
 * 连同收到的 extras 交给支付方式界面，由它向 hotel/addHotelReservation 提交预订。
 * 支付及预订成功界面返回的 11、12、15、16、17 转交给调用方；14（从支付返回）时留在本界面。
 */
public class BookOrderInfoActivity extends DXActivity {

	/** 酒店未给出可订间数时的上限 */
	private static final int DEFAULT_ROOM_LIMIT = 5;

	/**
	 * Read from the intent and updated in next() before it is passed on.
	 */
	private DXOrder order;
	private DXSubHotel hotel;
	/** 每晚的房间，按日期排序 */
	private ArrayList<DXRoom> nights = new ArrayList<DXRoom>();

	private TextView countText, totalText;
	private EditText guestEdit, phoneEdit;
	/**
	 * Stays between 1 and roomLimit; the buttons never move it past either end.
	 */
	private int roomCount = 1;
	/**
	 * Always at least 1, since it is only replaced by positive values.
	 */
	private int roomLimit = DEFAULT_ROOM_LIMIT;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.booking_order_title);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.booking_order_submit);
		changeNextImage(R.drawable.btn_normal);
		mIsBackable = true;

		order = (DXOrder) getIntent().getSerializableExtra(HotelConstants.ORDER_SERIALIZABLE_KEY);
		hotel = (DXSubHotel) getIntent().getSerializableExtra(HotelConstants.HOTEL_SERIALIZABLE_KEY);
		final HashMap<DXRoom, String> roomMap = (HashMap<DXRoom, String>) getIntent().getSerializableExtra(
				HotelConstants.ROOM_SERIALIZABLE_KEY);
		// Without a room map there are no nights, the price list is empty and the total is 0.
		if (roomMap != null) {
			nights.addAll(roomMap.keySet());
			Collections.sort(nights, new Comparator<DXRoom>() {
				@Override
				public int compare(DXRoom r1, DXRoom r2) {
					// Rooms are ordered by the text of their map values, compared as strings; a
					// missing value compares as "null".
					return String.valueOf(roomMap.get(r1)).compareTo(String.valueOf(roomMap.get(r2)));
				}
			});
		}

		((TextView) findViewById(R.id.book_order_hotel)).setText(hotel != null ? hotel.getName() : "");
		StringBuilder prices = new StringBuilder();
		for (DXRoom room : nights) {
			if (prices.length() > 0) {
				prices.append('\n');
			}
			prices.append(getString(R.string.booking_order_night_price, DateUtils.parseJsonDate(room.getDate()),
					room.getPrice()));
		}
		((TextView) findViewById(R.id.book_order_prices)).setText(prices.toString());
		if (!nights.isEmpty()) {
			((TextView) findViewById(R.id.book_order_room)).setText(getString(R.string.booking_order_room,
					nights.get(0).getName()));
		}
		((TextView) findViewById(R.id.book_order_dates)).setText(getString(R.string.booking_order_dates,
				order.getBeginDate(), order.getEndDate(),
				DateUtils.getDaysBetween(order.getBeginDate(), order.getEndDate())));

		// 可订间数：酒店的限制，且不超过每晚的剩余房间数
		if (hotel != null && parseInt(hotel.getRoomNumLimit()) > 0) {
			// Example: a hotel limit of "3" with nights left "5" and "2" gives a limit of 2,
			// because the loop below takes the smallest positive count.
			roomLimit = parseInt(hotel.getRoomNumLimit());
		}
		for (DXRoom room : nights) {
			int left = parseInt(room.getCount());
			// Zero or unparseable counts are ignored rather than blocking the booking.
			if (left > 0 && left < roomLimit) {
				roomLimit = left;
			}
		}
		if (parseInt(order.getRoomCount()) > 0) {
			// The order's requested count is capped by the limit; when it is not positive, the
			// count stays at 1.
			roomCount = Math.min(parseInt(order.getRoomCount()), roomLimit);
		}
		((TextView) findViewById(R.id.book_order_limit)).setText(getString(R.string.booking_order_room_limit,
				roomLimit));

		countText = (TextView) findViewById(R.id.book_order_count);
		totalText = (TextView) findViewById(R.id.book_order_total);
		findViewById(R.id.book_order_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roomCount > 1) {
					roomCount--;
					refreshCount();
				}
			}
		});
		findViewById(R.id.book_order_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roomCount < roomLimit) {
					roomCount++;
					refreshCount();
				}
			}
		});
		refreshCount();

		guestEdit = (EditText) findViewById(R.id.book_order_guest);
		phoneEdit = (EditText) findViewById(R.id.book_order_phone);
		guestEdit.setText(order.getContactName());
		phoneEdit.setText(order.getContactPhone());
	}

	private static int parseInt(String s) {
		try {
			// Null input throws on trim and is caught too, so null, blank or non-numeric text all
			// give 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 订单总额：每晚房价之和乘以房间数 */
	private String getTotalPrice() {
		float total = 0f;
		for (DXRoom room : nights) {
			try {
				// An unparseable price adds nothing to the sum.
				total += Float.parseFloat(room.getPrice());
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("房价无法解析：" + room.getPrice());
				}
			}
		}
		total *= roomCount;
		// Whole totals have no decimals: nights of 299.5 and 300.5 with 2 rooms give 1200.
		// Otherwise two decimals are shown, e.g. 199.5 gives "199.50".
		return total == (int) total ? String.valueOf((int) total) : String.format("%.2f", total);
	}

	private void refreshCount() {
		countText.setText(String.valueOf(roomCount));
		totalText.setText(getString(R.string.booking_order_total, getTotalPrice()));
	}

	@Override
	protected void next() {
		String guest = guestEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(guest)) {
			DXUtils.showToast(this, R.string.booking_guest_name_hint);
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			DXUtils.showToast(this, R.string.str_phone_null);
			return;
		}
		// The phone must be exactly 11 characters after trimming; its content is not checked.
		if (phone.length() != 11) {
			DXUtils.showToast(this, R.string.str_phone_format_error);
			return;
		}
		order.setRoomCount(String.valueOf(roomCount));
		order.setListCheckInGuest(new String[] { guest });
		order.setContactName(guest);
		order.setContactPhone(phone);

		Intent intent = new Intent(this, PaymentActivity.class);
		// All incoming extras are copied first, so the updated order put next replaces the
		// original one.
		intent.putExtras(getIntent());
		intent.putExtra(HotelConstants.ORDER_SERIALIZABLE_KEY, order);
		intent.putExtra("totalReservationPrice", getTotalPrice());
		intent.putExtra("hotelID", order.getHotelID());
		startActivityForResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of request 10 are handled by passBookingResult in GuestInfoAcitivty.
		GuestInfoAcitivty.passBookingResult(this, requestCode, resultCode, data);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.bookorderinfo, null);
	}

	@Override
	protected void back() {
		finish();
	}
}
