/*
 * Displays the confirmed reservation and stores it in the local reservation cache. The cache type
 * is derived the same way the order list derives it. Leaving the screen always produces a result
 * code, so the payment flow can unwind; there is no plain return to the previous screen.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gardavik.constants.HotelConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXRoom;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;

/**
 * 预订成功：显示服务器确认的订单（PaymentActivity.CONFRIM_RASERVATION），并把它加入本地的我的预订。
 * “完成”返回 12，回到酒店搜索；“查看酒店周边”返回 11（sourceID 为订单成功的周边入口），
 * 回到酒店详情的周边页。支付界面把这两个结果逐级转交回去。
 */
public class BookSuccessActivity extends DXActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.booking_success_title);
		hideBackBtn();
		setNextBtnText(R.string.btn_finish);
		changeNextImage(R.drawable.btn_normal);

		findViewById(R.id.book_success_around).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("sourceID", HotelConstants.HOTEL_DETAILS_ORDER_SUCCESS_AROUND);
				// Result 11 carries sourceID so the caller can tell where the request came from.
				setResult(11, intent);
				finish();
			}
		});

		DXReservation reservation = (DXReservation) getIntent().getSerializableExtra(
				PaymentActivity.CONFRIM_RASERVATION);
		// Without a reservation extra, nothing is shown or cached.
		if (reservation != null) {
			showReservation(reservation);
			// 加入本地缓存的我的预订，订单管理从这里读取
			int type = DXUtils.isCheck7dayVersion(getPackageName()) ? 1 : 0;
			// The type must match the one AllOrdersActivity uses as cacheType, or the order would
			// not be found there.
			dataMode.addDXReservation(reservation, type);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.i("预订成功，订单号：" + reservation.getOrderCode());
			}
		}
	}

	private void showReservation(DXReservation r) {
		setText(R.id.book_success_code, getString(R.string.booking_success_code, r.getOrderCode()));
		setText(R.id.book_success_hotel, getString(R.string.booking_success_hotel, r.getHotelName()));
		setText(R.id.book_success_address, getString(R.string.booking_success_address, r.getHotelAddress()));
		DXRoom[] rooms = r.getListRoom();
		// Only the first room's name is shown; a missing room gives "".
		String roomName = rooms != null && rooms.length > 0 && rooms[0] != null ? rooms[0].getName() : "";
		setText(R.id.book_success_room, getString(R.string.booking_success_room, roomName, r.getRoomCount()));
		setText(R.id.book_success_dates, getString(R.string.booking_success_dates,
				DateUtils.parseJsonDate(r.getBeginDate()), DateUtils.parseJsonDate(r.getEndDate())));
		String[] guests = r.getListCheckInGuest();
		setText(R.id.book_success_guest, getString(R.string.booking_success_guest,
				guests != null ? TextUtils.join("、", guests) : r.getContactName()));
		setText(R.id.book_success_phone, getString(R.string.booking_success_phone, r.getContactPhone()));
		setText(R.id.book_success_price, getString(R.string.booking_success_price, r.getTotalReservationPrice()));
		// An empty status yields "", which setText turns into a hidden row, instead of a label
		// with no value.
		setText(R.id.book_success_status, TextUtils.isEmpty(r.getStatus()) ? "" : getString(
				R.string.booking_success_status, r.getStatus()));
		setText(R.id.book_success_payment, TextUtils.isEmpty(r.getPaymentStatus()) ? "" : getString(
				R.string.booking_success_payment, r.getPaymentStatus()));
		// The receive-time tip and the reminder note are joined by a newline; if both are empty,
		// the tip view is hidden.
		StringBuilder tip = new StringBuilder();
		if (!TextUtils.isEmpty(r.getRecvTimeTip())) {
			tip.append(r.getRecvTimeTip());
		}
		if (!TextUtils.isEmpty(r.getRemindNote())) {
			if (tip.length() > 0) {
				tip.append('\n');
			}
			tip.append(r.getRemindNote());
		}
		setText(R.id.book_success_tip, tip.toString());
	}

	private void setText(int id, String text) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(text);
		// Every text view written through this helper is hidden when its text is empty.
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/** 完成：回到酒店搜索 */
	@Override
	protected void next() {
		// Result 12 with no data.
		setResult(12);
		finish();
	}

	@Override
	protected void back() {
		// Back goes through next(), so it also returns 12.
		next();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 预订已提交，返回键与“完成”相同，不再回到支付界面
		if (keyCode == KeyEvent.KEYCODE_BACK && !dialog.isVisible()) {
			// This is skipped while the base class's dialog is visible; the key then goes to the
			// superclass.
			next();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.book_success, null);
	}
}
