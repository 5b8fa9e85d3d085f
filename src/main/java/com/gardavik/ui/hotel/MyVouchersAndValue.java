/*
 * Shows the user's gift money, cash balance and voucher count for the hotel area. onCreate wires
 * the views, shows a progress dialog and starts network request 16, handing it an empty
 * SparseArray of cash entries and an empty DXTicket for the task to fill. The result arrives in
 * bindData, which copies the filled containers into the text views. The arrow and the menu icon
 * read the same ticket to open the voucher list or the instructions screen, so both depend on that
 * request having populated it.
 */
package com.gardavik.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXTicket;
import com.gardavik.ui.DXActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyVouchersAndValue extends DXActivity implements IBindData {

	private ImageView imageView_menu;// 说明
	private ImageView imageView_vouchers_and_value;// 点击箭头;
	private TextView cash_gift;// 礼金
	private TextView cash;// 现金
	private TextView quantity;// 抵用券

	/**
	 * Filled in place by the network task, and read only after bindData reports success.
	 */
	private SparseArray<DXListCash> listCash = null;
	private DXTicket ticket = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.str_my_vouchers_and_value));
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();
		init();
		showDialog(DIALOG_PROGRESS_ID);
		// Both containers must exist before execute, because the task receives these same
		// references and bindAssetsData reads them afterwards.
		listCash = new SparseArray<DXListCash>();
		ticket = new DXTicket();
		// 请求 16：获取资产数据
		new HotelNetWorkTask().execute(MyVouchersAndValue.this, 16, listCash, ticket, dxHandler, 1, "", "", "", "", true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every view and model reference, and clears listCash so any entries the task filled
		// are released.
		if (null != ticket) {
			ticket = null;
		}
		if (null != listCash) {
			listCash.clear();
			listCash = null;
		}
		if (null != cash) {
			cash = null;
		}
		if (null != cash_gift) {
			cash_gift = null;
		}
		if (null != quantity) {
			quantity = null;
		}
		if (null != imageView_menu) {
			imageView_menu = null;
		}
		if (null != imageView_vouchers_and_value) {
			imageView_vouchers_and_value = null;
		}
	}

	private void init() {
		imageView_vouchers_and_value = (ImageView) findViewById(R.id.imageView_btn_arrow_right);
		imageView_vouchers_and_value.setOnClickListener(listener);
		quantity = (TextView) findViewById(R.id.zhuang_shu);
		cash_gift = (TextView) findViewById(R.id.lj_numble);
		cash = (TextView) findViewById(R.id.xj_numble);
		// 说明
		imageView_menu = (ImageView) findViewById(R.id.imageView_menu);
		imageView_menu.setOnClickListener(listener);

	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			switch (id) {
			case R.id.imageView_btn_arrow_right:
				// 点击查看抵用券、代金券
				if (null != ticket.getListTicket()) {
					showCreditVoucherActivity();
				}
				break;
			// 说明
			case R.id.imageView_menu:
				Intent intent = new Intent(MyVouchersAndValue.this, InstructionsActivity.class);
				// Passes whatever comment the request stored, or the DXTicket default if the
				// request has not finished.
				intent.putExtra("comment", ticket.getComment());
				startActivity(intent);
				break;

			}
		}
	};

	@Override
	protected View getCenterView() {
		int layoutId = R.layout.my_vouchers_value;
		return LayoutInflater.from(this).inflate(layoutId, null);
	}

	@Override
	public void bindData(int requestID, Object data) {
		// The network callback can arrive after the screen has closed, when the views are gone, so
		// nothing is bound then.
		if (MyVouchersAndValue.super.hasDetroy()) {
			return;
		}
		switch (requestID) {
		// 获取资产数据
		case 16:

			if (data instanceof Boolean && ((Boolean) data).booleanValue()) {

				bindAssetsData();
			}

			// Sent whether the request succeeded or not, so the handler hears about every
			// completed request 16.
			dxHandler.sendEmptyMessage(5);

			break;
		}
	}

	private void bindAssetsData() {

		ArrayList<String> strcashs = new ArrayList<String>();// 礼金和现金的金额（原封不动的金额）
		ArrayList<String> cashid = new ArrayList<String>();

		// With no cash entries, none of the three fields is touched, not even the voucher count.
		if (listCash.size() > 0) {

			// Entries are fetched with get(i), so the keys 0 to size-1 are looked up, and a
			// missing key gives null.
			for (int i = 0; i < listCash.size(); i++) {
				DXListCash cash = listCash.get(i);
				cashid.add(cash.getCashTypeID());
				strcashs.add(cash.getAmount());
			}

			// 礼金
			if ("1".equals(cashid.get(0))) {
				// Parsing as a float normalises the text: "12.50" is shown as "12.5", and any zero
				// such as "0.00" as "0.0". A non-numeric amount throws NumberFormatException.
				if (Float.parseFloat(strcashs.get(0)) == 0) {
					cash_gift.setText("0.0");
				} else {
					cash_gift.setText(Float.parseFloat(strcashs.get(0)) + "");
				}
			}
			// 现金
			if (cashid.size() > 1 && "2".equals(cashid.get(1))) {
				if (Float.parseFloat(strcashs.get(1)) == 0) {
					cash.setText("0.0");
				} else {
					cash.setText(Float.parseFloat(strcashs.get(1)) + "");
				}
			}
			// 代金券的张数
			if (null != ticket.getListTicket()) {
				quantity.setText(String.valueOf(ticket.getListTicket().size()));
			} else {
				quantity.setText("0");
			}
		}
	}

	/**
	 * 显示抵用券 信息
	 */
	public void showCreditVoucherActivity() {
		if (ticket == null || ticket.getListTicket().size() == 0) {
			return;
		}
		Intent intent = new Intent(MyVouchersAndValue.this, CreditVoucherActivity.class);
		Bundle mBundle = new Bundle();
		// The whole ticket is passed serialised with mode 0, and request code 0 identifies any
		// result CreditVoucherActivity returns.
		mBundle.putSerializable("ticket", ticket);
		mBundle.putInt("mode", 0);
		intent.putExtras(mBundle);
		startActivityForResult(intent, 0);

	}

	/**
	 * Each row is a HashMap that needs a "face_value" string parseable as a float and a "date"
	 * string.
	 */
	class DialogAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> arrayList;
		private Context context;

		public DialogAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
			arrayList = list;
			this.context = context;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DXVouchersAndValue DXCreditVouchers = null;
			// Recycled rows are reused on the assumption that every convertView was created by
			// this adapter as a DXVouchersAndValue.
			if (convertView == null) {
				DXCreditVouchers = new DXVouchersAndValue(getApplicationContext());
			} else {
				DXCreditVouchers = (DXVouchersAndValue) convertView;
			}
			if (null != arrayList && arrayList.size() > 0) {
				HashMap<String, Object> voucher = arrayList.get(position);
				String cashCost = context.getString(R.string.str_currency_unit);
				cashCost = String.format(cashCost, Float.parseFloat((String) voucher.get("face_value")));
				String stopDate = context.getString(R.string.str_stop_date);
				stopDate = String.format(stopDate, (String) voucher.get("date"));
				DXCreditVouchers.tv_cash.setText(cashCost);
				// Only the first 13 characters of the formatted stop-date text are shown, and a
				// shorter result throws StringIndexOutOfBoundsException.
				DXCreditVouchers.tv_daoqi.setText(stopDate.substring(0, 13));

			}

			return DXCreditVouchers;
		}

	}
}
