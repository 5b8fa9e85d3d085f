/*
 * Asks for the guest's name and mobile number and writes them into the order passed from the hotel
 * detail screen. onCreate shows the hotel, one room name and the stay dates, pre-filling the form
 * from the order or from the brand's member record. next validates, updates the order and forwards
 * every incoming extra plus the updated order to the supplies or order screen with request code
 * 10. passBookingResult, shared with the later screens, hands results 11, 12, 15, 16 and 17 back
 * up the chain.
 */
package com.gardavik.ui.hotel;

import android.app.Activity;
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
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;

import java.util.HashMap;

/**
 * 入住人信息：填写订单的入住人姓名和手机号码。
 * 由酒店详情传入订单、酒店、房型（每晚一项）、酒店用品和预订提示；下一步时把入住人写入订单，
 * 酒店有用品清单时进入酒店用品界面，否则直接进入填写订单界面，这些 extras 原样带过去。
 * 后续界面返回的 11、12、15、16、17 转交给酒店详情。
 */
public class GuestInfoAcitivty extends DXActivity {

	private EditText nameEdit, phoneEdit;
	private DXOrder order;
	private DXSubHotel hotel;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.booking_guest_title);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.booking_next_step);
		changeNextImage(R.drawable.btn_normal);
		mIsBackable = true;

		order = (DXOrder) getIntent().getSerializableExtra(HotelConstants.ORDER_SERIALIZABLE_KEY);
		hotel = (DXSubHotel) getIntent().getSerializableExtra(HotelConstants.HOTEL_SERIALIZABLE_KEY);
		HashMap<DXRoom, String> roomMap = (HashMap<DXRoom, String>) getIntent().getSerializableExtra(
				HotelConstants.ROOM_SERIALIZABLE_KEY);

		((TextView) findViewById(R.id.guest_info_hotel)).setText(hotel != null ? hotel.getName() : "");
		if (roomMap != null && !roomMap.isEmpty()) {
			// HashMap iteration order is unspecified, so with several entries the name shown is
			// that of whichever key comes first.
			DXRoom room = roomMap.keySet().iterator().next();
			((TextView) findViewById(R.id.guest_info_room)).setText(getString(R.string.booking_order_room,
					room.getName()));
		}
		((TextView) findViewById(R.id.guest_info_dates)).setText(getString(R.string.booking_order_dates,
				order.getBeginDate(), order.getEndDate(),
				DateUtils.getDaysBetween(order.getBeginDate(), order.getEndDate())));

		nameEdit = (EditText) findViewById(R.id.guest_info_name);
		phoneEdit = (EditText) findViewById(R.id.guest_info_phone);

		// 订单里已有入住人时沿用，否则用该品牌会员的姓名和手机
		String name = order.getContactName();
		String phone = order.getContactPhone();
		ThirdPartyMember member = getThirdPartyMember(order.getBrandID());
		// Name and phone are replaced together from the member, so a phone already in the order is
		// dropped when its name is empty; a null member or one with ID -1 is skipped.
		if (TextUtils.isEmpty(name) && member != null && member.getId() != -1) {
			name = member.getName();
			phone = member.getMobile();
		}
		nameEdit.setText(name);
		phoneEdit.setText(phone);
	}

	@Override
	protected void next() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			DXUtils.showToast(this, R.string.booking_guest_name_hint);
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			DXUtils.showToast(this, R.string.str_phone_null);
			return;
		}
		// Only the length is checked: "13800138000" passes, a 12-character entry fails.
		if (phone.length() != 11) {
			DXUtils.showToast(this, R.string.str_phone_format_error);
			return;
		}

		// The guest list holds this single name, and the same name and phone become the order
		// contact.
		order.setListCheckInGuest(new String[] { name });
		order.setContactName(name);
		order.setContactPhone(phone);
		// An empty room count defaults to one room.
		if (TextUtils.isEmpty(order.getRoomCount())) {
			order.setRoomCount("1");
		}

		Intent intent;
		if (hotel != null && hotel.isHotelGoodsList()) {
			intent = new Intent(this, HotelSuppliesActivity.class);
		} else {
			intent = new Intent(this, BookOrderInfoActivity.class);
		}
		// All incoming extras are copied first, then the order key is overwritten with the updated
		// order; reversing these lines would send the original order on.
		intent.putExtras(getIntent());
		intent.putExtra(HotelConstants.ORDER_SERIALIZABLE_KEY, order);
		startActivityForResult(intent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		passBookingResult(this, requestCode, resultCode, data);
	}

	/**
	 * 预订链上的界面（入住人、酒店用品、填写订单）把 11、12、15、16、17 交给调用方并关闭；
	 * 14（从支付返回）和直接返回时留在本界面
	 */
	static void passBookingResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only request 10 with one of these five codes finishes the screen; other codes, such as
		// 14 or a plain back, keep it open. A null data becomes an empty Intent so the caller
		// always receives one.
		if (requestCode == 10 && (resultCode == 11 || resultCode == 12 || resultCode == 15
				|| resultCode == 16 || resultCode == 17)) {
			activity.setResult(resultCode, data != null ? data : new Intent());
			activity.finish();
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.guest_info, null);
	}

	@Override
	protected void back() {
		finish();
	}
}
