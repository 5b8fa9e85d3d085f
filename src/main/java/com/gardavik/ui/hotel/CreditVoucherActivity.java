/*
 * Lists the e-vouchers carried by the DXTicket extra, either read-only or, in select mode, as
 * checkable rows whose ticket numbers the user toggles. The mode extra is read once in onCreate
 * and fixes the next button, the click listener and the row view class for the whole life of the
 * screen. selectedList starts from the ticket_default extra, is changed by row taps within
 * numberLimit, is read by the adapter to tick rows, and is returned by next.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXListTicket;
import com.gardavik.model.DXTicket;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.DXListViewItemLayout;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;

import java.util.ArrayList;

/**
 * 电子抵用券列表
 * mode 0：只查看（我的优惠券与储值）；mode 1：选择本次使用的抵用券（储值支付），
 * 确定后以 RESULT_OK 返回选中的券号列表 "AvailableTicketList"
 */
public class CreditVoucherActivity extends DXActivity {

	/** 只查看 */
	private static final int MODE_VIEW = 0;
	/** 选择使用 */
	private static final int MODE_SELECT = 1;

	private DXTicket ticket;
	private ArrayList<DXListTicket> listTicket;
	/**
	 * Read once in onCreate and never changed afterwards, which the adapter relies on when it
	 * reuses rows.
	 */
	private int mode = MODE_VIEW;
	/** 选中的券号 */
	private ArrayList<String> selectedList = new ArrayList<String>();
	/** 可同时使用的张数，-1为不限 */
	private int numberLimit = -1;
	private VoucherAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_acc_voucher_title);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;

		Intent intent = getIntent();
		ticket = (DXTicket) intent.getSerializableExtra("ticket");
		mode = intent.getIntExtra("mode", MODE_VIEW);
		ArrayList<String> defaults = intent.getStringArrayListExtra("ticket_default");
		if (defaults != null) {
			// Defaults are added without checking them against listTicket, so next returns them
			// even when no row shows them.
			selectedList.addAll(defaults);
		}

		if (mode == MODE_SELECT) {
			setNextBtnText(R.string.str_ok);
			changeNextImage(R.drawable.btn_normal);
		} else {
			hideNextBtn();
		}

		if (ticket != null) {
			listTicket = ticket.getListTicket();
			try {
				if (!TextUtils.isEmpty(ticket.getTicketNumberLimit())) {
					numberLimit = Integer.parseInt(ticket.getTicketNumberLimit());
				}
			} catch (NumberFormatException e) {
				numberLimit = -1;
			}
			if (!TextUtils.isEmpty(ticket.getDescription())) {
				TextView descView = (TextView) findViewById(R.id.credit_voucher_desc);
				descView.setText(ticket.getDescription());
				descView.setVisibility(View.VISIBLE);
			}
		}
		if (DXLogUtil.DEBUG) {
			DXLogUtil.v("抵用券模式 mode === " + mode + ", 限用张数 === " + numberLimit + ", 默认选中 === " + selectedList);
		}

		ListView listView = (ListView) findViewById(R.id.credit_voucher_listview);
		listView.setEmptyView(findViewById(R.id.credit_voucher_empty));
		adapter = new VoucherAdapter();
		listView.setAdapter(adapter);
		if (mode == MODE_SELECT) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DXListTicket item = (DXListTicket) adapter.getItem(position);
					if (item == null) {
						return;
					}
					String ticketNo = item.getTicketNo();
					// Deselecting always works; a new selection is refused with a toast once the
					// limit is reached, e.g. with a limit of 2 and two tickets chosen, a third tap
					// only shows the message.
					if (selectedList.contains(ticketNo)) {
						selectedList.remove(ticketNo);
					} else if (numberLimit > 0 && selectedList.size() >= numberLimit) {
						DXUtils.showToast(CreditVoucherActivity.this,
								String.format(getString(R.string.str_acc_voucher_limit), numberLimit));
						return;
					} else {
						selectedList.add(ticketNo);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.credit_voucher_list, null);
	}

	@Override
	protected void back() {
		finish();
	}

	/** 确定：返回选中的抵用券 */
	@Override
	protected void next() {
		Intent data = new Intent();
		// Returns the whole selection, defaults included, as the caller's new list.
		data.putStringArrayListExtra("AvailableTicketList", selectedList);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ticket = null;
		listTicket = null;
		adapter = null;
	}

	class VoucherAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list gives a count of 0, so getView never runs against it.
			return listTicket != null ? listTicket.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listTicket != null ? listTicket.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DXListTicket item = listTicket.get(position);
			String faceValue = String.format(getString(R.string.str_currency_unit), item.getAmount());
			String stopDate = String.format(getString(R.string.str_stop_date),
					DateUtils.parseJsonDate(item.getValidDateEnd()));
			// The row class depends on mode, and since mode never changes after onCreate, every
			// recycled convertView is already the class it is cast to here.
			if (mode == MODE_SELECT) {
				DXListViewItemLayout row;
				if (convertView == null) {
					row = new DXListViewItemLayout(getApplicationContext(),
							DXListViewItemLayout.TAG_CREDIT_VOUCHER_LIST);
				} else {
					row = (DXListViewItemLayout) convertView;
				}
				row.mFaceValueTextView.setText(faceValue);
				row.mItemTextView.setText(stopDate);
				row.checkBox.setChecked(selectedList.contains(item.getTicketNo()));
				return row;
			}
			DXVouchersAndValue row;
			if (convertView == null) {
				row = new DXVouchersAndValue(getApplicationContext());
			} else {
				row = (DXVouchersAndValue) convertView;
			}
			row.tv_cash.setText(faceValue);
			row.tv_daoqi.setText(stopDate);
			return row;
		}
	}
}
