/*
 * Handles one-step payment of a hotel order: it works out how much of the order's total price the
 * user's default vouchers and stored gift and cash balances cover, shows the covered and remaining
 * amounts, and submits the booking with a payment password. onCreate takes the voucher and cash
 * lists from the cache or starts network task 16, whose reply reaches bindData and is turned into
 * amounts by bindAssetsData. The lists eTicketID, cashTypeID and cashTypeAmount are shared state:
 * bindAssetsData fills them with defaults, onActivityResult replaces them with the choice returned
 * by MyStoredValueActivity, and submitReservation sends them. submitReservation uses task 18 when
 * a "completePayment" extra was passed and task 89 otherwise. bindData then routes the reservation
 * reply to an error dialog, to result 17, or to BookSuccessActivity, whose result codes are passed
 * back to this screen's caller.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXListTicket;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXTicket;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 一键支付界面
 */
public class PayDirectActivity extends DXActivity implements IBindData {

	/**
	 * Remaining amount to pay, looked up lazily by initPayView and nulled in onDestroy.
	 */
	private TextView mPayUnit;

	/**
	 * Amount covered by vouchers and stored value, looked up lazily by initTotalView.
	 */
	private TextView mTotalUnit;

	/**
	 * Order total price, looked up lazily by initNeedView.
	 */
	private TextView mNeedUnit;

	/**
	 * Currency pattern used with both the String "0.0" and float amounts, so its specifier must
	 * accept both types, such as %s; %f would throw on the String.
	 */
	private String mFormat;

	/**
	 * Non-empty when the caller passed "completePayment"; it picks the button text, the request
	 * sent in submitReservation and how a successful reply is handled in bindData.
	 */
	private String fromTag;

	private DXOrder order;

	/**
	 * Order price against which all covered and remaining amounts are computed.
	 */
	private float totalReservationPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBackBtnText(R.string.str_other_pay_type);

		// A missing or empty extra means a new order; any other value means an existing
		// reservation is being completed.
		fromTag = getIntent().getStringExtra("completePayment");
		if (!TextUtils.isEmpty(fromTag)) {
			setNextBtnText(R.string.str_complete_payment);
		} else {
			setNextBtnText(R.string.str_payment_submit);
		}
		setTopTitle(R.string.str_title_pay_direct);

		changeNextImage(R.drawable.btn_normal);

		// The extra must hold a numeric string: Float.parseFloat throws on null or non-numeric
		// text.
		totalReservationPrice = Float.parseFloat(getIntent().getStringExtra("totalReservationPrice"));

		// Must be set before initView, which formats amounts with it.
		mFormat = getString(R.string.str_currency_unit);

		initView();

		order = (DXOrder)getIntent().getSerializableExtra("com.gardavik.model.order");

		// Its name is shown in the password dialog, and its isPayDirect flag can select payment
		// mode 2 in submitReservation.
		thirdPartyMember = getThirdPartyMember(order.getBrandID());

		// Both lists must be cached to skip the request; with only one cached, both are fetched
		// again.
		if (cache.getListCash() != null && cache.getTicket() != null) {
			listCash = cache.getListCash();
			ticket = cache.getTicket();
			bindAssetsData();
		} else {
			// bindData sends message 5 to dxHandler once task 16 replies.
			showDialog(DIALOG_PROGRESS_ID);
			// Empty containers are handed to task 16 to fill; bindData caches these same objects
			// on success.
			listCash = new SparseArray<DXListCash>();
			ticket = new DXTicket();

			if (order != null) {
				new HotelNetWorkTask().execute(this, 16, listCash, ticket, dxHandler, order.getBrandID(),
						order.getHotelID(), order.getRoomID(), order.getBeginDate(), order.getEndDate(), false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops references and empties the selection lists; fromTag and mPassword are reset to
		// empty strings rather than null.
		super.onDestroy();
		if (thirdPartyMember != null) {
			thirdPartyMember = null;
		}

		if (order != null) {
			order = null;
		}

		if (cashTypeAmount != null) {
			cashTypeAmount.clear();
			cashTypeAmount = null;
		}

		if (cashTypeID != null) {
			cashTypeID.clear();
			cashTypeID = null;
		}

		if (eTicketID != null) {
			eTicketID.clear();
			eTicketID = null;
		}

		if (ticket != null) {
			ticket = null;
		}

		if (listCash != null) {
			listCash = null;
		}

		if (mPayUnit != null) {
			mPayUnit = null;
		}

		if (mTotalUnit != null) {
			mTotalUnit = null;
		}

		if (mNeedUnit != null) {
			mNeedUnit = null;
		}

		fromTag = "";
		mPassword = "";
	}

	@Override
	protected void back() {
		// Request code 10 sends PaymentActivity's result through the code-10 branch of
		// onActivityResult, so its exit codes reach this screen's caller.
		startActivityForResult(new Intent(this, PaymentActivity.class).putExtras(getIntent()), 10);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed unless the inherited dialog is visible; other keys return
		// false.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!dialog.isVisible()) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected View getCenterView() {
		// Inflated without a parent; the view is returned to the base class.
		View view = LayoutInflater.from(this).inflate(R.layout.pay_direct, null);
		return view;
	}

	@Override
	protected void next() {
		// Only asks for the password; the dialog's OK button performs the submission.
		showConfrimDialog();
	}

	/** 初始化View */
	private void initView() {

		// Covered and remaining amounts start at "0.0" until bindAssetsData or onActivityResult
		// replaces them.
		String value = String.format(mFormat, "0.0");
		// 总金额需要支付
		TextView needPrice = initNeedView();
		needPrice.setText(String.format(mFormat, totalReservationPrice));
		// 总共付
		TextView totalPrice = initTotalView();
		totalPrice.setText(value);
		// 还需要付
		TextView payPrice = initPayView();
		payPrice.setText(value);
	}

	/**
	 * Last entered password, kept so the retry button in showNetworkErrorDialog can resubmit
	 * without asking again.
	 */
	private String mPassword = "";

	private void showConfrimDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.str_payment_password);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView contentView = new TextView(this);
		contentView.setTextSize(17f);
		contentView.setText(R.string.str_payment_password_tip);

		linearLayout.addView(contentView, layoutParams); 
		
		TextView pUser = new TextView(this); 
		pUser.setTextSize(17f);
		// With no member or an empty name, the label shows only the str_name prefix.
		String name = "";
		if (thirdPartyMember != null) {
			name = thirdPartyMember.getName();
			if (StringUtils.isEmpty(name))
				name = "";
		}
		pUser.setText(getString(R.string.str_name) + name);
		linearLayout.addView(pUser, layoutParams);
		
		final EditText pEdit = new EditText(this);
		pEdit.setTextSize(17f);
		pEdit.setText("");
		pEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		linearLayout.addView(pEdit, layoutParams);

		builder.setView(linearLayout);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Input is trimmed; a blank entry only shows a toast and submits nothing.
				String passwrod = pEdit.getText().toString().trim();
				if (TextUtils.isEmpty(passwrod)) {
					DXUtils.showToast(PayDirectActivity.this, R.string.str_sdx_password);
				} else {
					mPassword = passwrod;
					submitReservation(passwrod);
				}
				// The keyboard is hidden after either outcome.
				InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}

		});
		builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				builder.create().dismiss();
				InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}
		});
		builder.create().show();
	}

	private void submitReservation(String password) {
		showDialog(DIALOG_PROGRESS_ID);

		// May be null; when it is, the member's pay-direct flag can supply mode "2".
		String paymentModeID = getIntent().getStringExtra("paymentModeID");

		// 未指定支付方式且第三方会员支持直接支付时，使用支付方式 2
		if (TextUtils.isEmpty(paymentModeID) && thirdPartyMember != null && thirdPartyMember.isPayDirect()) {
			paymentModeID = "2";
		}

		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("支付方式" + paymentModeID);
			DXLogUtil.e("所使用抵用\ufffd张数：" + eTicketID.size());
			DXLogUtil.e("礼金、现金张数：" + cashTypeID.size());
			DXLogUtil.e("使用金额：" + cashTypeAmount.size());
		}

		// Completing a reservation: the reservationID extra, the selected vouchers, the cash ids
		// and amounts and the password go through task 18, with card type 0 and fixed placeholder
		// values for the other parameters.
		if (!TextUtils.isEmpty(fromTag)/* 补全预订单 */) {
			int brandId = order.getBrandID();
			String reservationId = getIntent().getStringExtra("reservationID");
			String request = DXRequestUtils.getRequestConfirmReservationV161(brandId, reservationId, paymentModeID, eTicketID, cashTypeID, 0, " ", " ", " ", " ", " ", " ", "false", password, cashTypeAmount);
			new HotelNetWorkTask().execute(this, 18, request, dxHandler);
		} else {
			// New order: the selections and password are packed into a DXPayment with card type 0
			// and activePayDirect "false", then sent through task 89.
			DXOrder order = (DXOrder)getIntent().getSerializableExtra("com.gardavik.model.order");
			DXPayment payment = new DXPayment();
			payment.setPaymentModeID(paymentModeID);
			payment.seteTicketID(eTicketID);
			payment.setCashTypeID(cashTypeID);
			payment.setCardTypeID(0);
			payment.setActivePayDirect("false");
			payment.setPassword(password);
			payment.setCashTypeAmount(cashTypeAmount);
			new HotelNetWorkTask().execute(this, 89, order, payment, password, dxHandler);
		}
	}

	/** 初始化需要view */
	private TextView initNeedView() {
		// Looked up once and reused; after onDestroy nulls it, a later call would look it up
		// again.
		if (mNeedUnit == null) {
			mNeedUnit = (TextView)findViewById(R.id.needed_unit);
		}
		return mNeedUnit;
	}

	/** 初始化总付view */
	private TextView initTotalView() {
		if (mTotalUnit == null) {
			mTotalUnit = (TextView)findViewById(R.id.total_unit);
		}
		return mTotalUnit;
	}

	/** 初始化还需付view */
	private TextView initPayView() {
		if (mPayUnit == null) {
			mPayUnit = (TextView)findViewById(R.id.pay_unit);
		}
		return mPayUnit;
	}

	/**
	 * Opens MyStoredValueActivity with the lists, the price, the current covered total and the
	 * selected ids; a RESULT_OK reply under 1001 replaces the selections in onActivityResult.
	 */
	public void onClickLayout(View view) {
		new NetWorkTask().execute(this, 26, "payHotelOrderByTrain", null);

		Bundle bundle = new Bundle();
		bundle.putSerializable("ticket", ticket);
		bundle.putSparseParcelableArray("listCash", listCash);
		bundle.putFloat("totalReservationPrice", totalReservationPrice);

		// 传递总共支付价格
		bundle.putString("total_payment", mTotlaAssets + "");

		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("所使用的抵用\ufffdid" + eTicketID);
			DXLogUtil.e("所使用的礼金、现金id" + cashTypeID);
		}

		bundle.putIntegerArrayList("ticketID", eTicketID);
		bundle.putIntegerArrayList("cashTypeID", cashTypeID);
		startActivityForResult(new Intent(PayDirectActivity.this, MyStoredValueActivity.class).putExtras(bundle), 1001);
	}

	/**
	 * Sum of voucher, gift and cash amounts applied to the order; bindAssetsData adds to it and
	 * onActivityResult overwrites it.
	 */
	private float mTotlaAssets = 0.0f; // 当前总金额

	/**
	 * Amount left after vouchers and stored value; it stays 0 when vouchers alone cover the price.
	 */
	private float mAlsoPayment = 0.0f;

	// 抵用卡选择
	private ArrayList<Integer> eTicketID = new ArrayList<Integer>();
	// 礼金、现金选择
	private ArrayList<Integer> cashTypeID = new ArrayList<Integer>();
	// 使用金额
	ArrayList<Double> cashTypeAmount = new ArrayList<Double>();

	/**
	 * Keyed collection of stored-value balances; bindAssetsData reads the entries with keys 0 to
	 * size-1.
	 */
	private SparseArray<DXListCash> listCash = null;

	private DXTicket ticket = null;

	private ThirdPartyMember thirdPartyMember = null;

	/** 抵用卡与礼金、现金列表及提交预订的请求结果 */
	@Override
	public void bindData(int tag, Object object) {
		// Replies arriving after the base activity reports destruction are ignored.
		if (super.hasDetroy())
			return;
		if (tag == 16) {
			// For tag 16 the reply is a Boolean telling whether listCash and ticket were filled.
			if ((Boolean)object) {
				// The filled objects are cached so that the next onCreate can skip the request.
				cache.setListCash(listCash);
				cache.setTicket(ticket);
				bindAssetsData();
			} else {
				DXUtils.showToast(this, R.string.str_not_data);
			}

			dxHandler.sendEmptyMessage(5);
		} else if (tag == 89 || tag == 18) {
			dxHandler.sendEmptyMessage(5);
			if (object != null) {
				DXReservation reservation = (DXReservation)object;
				String[] errorInfo = reservation.getErrorInfo();
				if (errorInfo != null) {
					// Code "400" shows the server message from index 1 in the no-room dialog; any
					// other error offers a retry.
					if ("400".equals(errorInfo[0])) {
						showNoRoomAvailableDialog(errorInfo[1]);
					} else {
						showNetworkErrorDialog();
					}
				} else {
					if (!TextUtils.isEmpty(fromTag)/* 补全预订单 */) {
						// Completion hands the confirmed reservation back to the caller with
						// result 17.
						setResult(17, new Intent().putExtra("com.gardavik.model.conReservation", reservation));
						finish();
					} else {
						Intent intent = new Intent(this, BookSuccessActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("com.gardavik.model.conReservation", reservation);
						intent.putExtras(bundle);
						// Request code 10 lets BookSuccessActivity's exit codes be forwarded in
						// onActivityResult.
						startActivityForResult(intent, 10);
					}
				}
			} else {
				DXUtils.showToast(this, R.string.str_submit_failure);
			}
		}
	}

	private void showNetworkErrorDialog() {
		// The positive button only closes the dialog; the negative one resubmits with the saved
		// mPassword.
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle(R.string.str_network_error).setMessage(R.string.str_submit_again_hint).setPositiveButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.str_submit_again, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				submitReservation(mPassword);
				dialog.dismiss();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is swallowed so the user has to choose one of the buttons.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		alert.show();
	}

	private void showNoRoomAvailableDialog(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setTitle(R.string.str_reservation_failure).setMessage(message).setPositiveButton(R.string.str_select_other_hotel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Result 15 goes with the other-hotel button and 16 with the other-room-type
				// button; both close this screen.
				setResult(15);
				finish();
			}
		}).setNegativeButton(R.string.str_select_other_room_type, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				setResult(16);
				finish();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is swallowed here as well, forcing one of the two choices.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		alert.show();
	}

	/** 通过所获取的抵用券与礼金、现金算出默认需要支付的金额 */
	private void bindAssetsData() {
		if (ticket != null) {
			ArrayList<DXListTicket> list = ticket.getListTicket();
			if (list != null && list.size() > 0) {
				for (DXListTicket listTicket : list) {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("ticketNo = " + listTicket.getTicketNo());
						DXLogUtil.v("creationDate = " + listTicket.getCreationDate());
						DXLogUtil.v("amount = " + listTicket.getAmount());
						DXLogUtil.v("name = " + listTicket.getName());
						DXLogUtil.v("validDateBegin = " + listTicket.getValidDateBegin());
						DXLogUtil.v("validDateEnd = " + listTicket.getValidDateEnd());
						DXLogUtil.v("state = " + listTicket.getState());
						DXLogUtil.v("isDefault = " + listTicket.isDefault());
					}
					// Only default vouchers count; amount and ticket number must parse as numbers.
					if (listTicket.isDefault()) {
						mTotlaAssets += Float.parseFloat(listTicket.getAmount());
						// 抵用卡id
						eTicketID.add(Integer.parseInt(listTicket.getTicketNo()));
					}
				}
			}
		}

		// 订单总价格
		float totalPrice = totalReservationPrice;
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("订单总价：" + totalPrice);
			DXLogUtil.i("可使用的抵用\ufffd价格：" + mTotlaAssets);
		}

		// 扣除抵用券以后是否足付订单，不足支付需计算用户礼金以及现金
		if (mTotlaAssets < totalPrice) {

			if (cashTypeAmount != null) {
				cashTypeAmount.clear();
			}

			// Gift (type "1") is drawn before cash (type "2"). E.g. price 500, vouchers 150, gift
			// 200, cash 100: gift 200 brings the total to 350, cash 100 brings it to 450, and 50
			// remains to pay.
			if (listCash != null && listCash.size() > 0) {
				int size = listCash.size();
				float cashType1 = 0.0f;
				float cashType2 = 0.0f;
				for (int i = 0; i < size; i++) {
					DXListCash cash = listCash.get(i);
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("cashTypeID = " + cash.getCashTypeID());
						DXLogUtil.v("name = " + cash.getName());
						DXLogUtil.v("amount = " + cash.getAmount());
						DXLogUtil.v("description = " + cash.getDescription());
						DXLogUtil.v("priority = " + cash.getPriority());
					}

					// A later entry of the same type overwrites the earlier balance instead of
					// adding to it.
					if (cash.getCashTypeID().equals("1")) {
						cashType1 = Float.parseFloat(cash.getAmount());
					} else if (cash.getCashTypeID().equals("2")) {
						cashType2 = Float.parseFloat(cash.getAmount());
					}
				}

				mAlsoPayment = totalPrice - mTotlaAssets;
				if (DXLogUtil.DEBUG) {
					DXLogUtil.i("扣除可用抵用\ufffd价格后还需支付：" + mAlsoPayment);
					DXLogUtil.i("当前礼金：" + cashType1);
					DXLogUtil.i("当前现金：" + cashType2);
				}
				// Gift covers the rest, so only the remainder is drawn: price 300, vouchers 100,
				// gift 250 draws 200.
				if (mAlsoPayment <= cashType1 /* 礼金 */) {
					mTotlaAssets += mAlsoPayment;
					// 使用礼金金额
					if (cashType1 > 0) {
						cashTypeAmount.add(Double.valueOf(mAlsoPayment));
						// 礼金 id
						cashTypeID.add(1);
					}
					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("抵用\ufffd + 礼金足够支付订单：" + mTotlaAssets);
					}
					mAlsoPayment = 0.0f;
				} else {
					// Gift falls short, so the whole balance is used and cash covers what remains.
					mTotlaAssets += cashType1;
					// 使用礼金金额
					if (cashType1 > 0) {
						cashTypeAmount.add(Double.valueOf(cashType1));
						// 使用礼金id
						cashTypeID.add(1);
					}
					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("当前抵用\ufffd + 礼金总额：" + mTotlaAssets);
					}
					mAlsoPayment = totalPrice - mTotlaAssets;
					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("扣除可用抵用\ufffd价格 + 礼金价格后还需支付：" + mAlsoPayment);
					}

					// Cash covers what remains, so only that remainder is drawn.
					if (mAlsoPayment <= cashType2) {
						mTotlaAssets += mAlsoPayment;
						// 使用现金金额
						if (cashType2 > 0) {
							cashTypeAmount.add(Double.valueOf(mAlsoPayment));
							// 使用现金id
							cashTypeID.add(2);
						}
						mAlsoPayment = 0;
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("抵用\ufffd + 礼金 + 现金足够支付该订单：" + mTotlaAssets);
						}
					} else {
						// Both balances are exhausted; the leftover mAlsoPayment is shown as still
						// to pay.
						mTotlaAssets += cashType2;
						if (cashType2 > 0) {
							cashTypeAmount.add(Double.valueOf(cashType2));
							cashTypeID.add(2);
						}
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("当前抵用\ufffd + 礼金 + 现金总额：" + mTotlaAssets);
						}
						mAlsoPayment = totalPrice - mTotlaAssets;
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("还需要使用信用卡支付：" + mAlsoPayment);
						}
					}
				}
			} else {
				// With no cash entries, the remainder is the price minus vouchers only.
				mAlsoPayment = totalPrice - mTotlaAssets;
			}
		}

		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("共付：" + mTotlaAssets);
			DXLogUtil.e("需付：" + mAlsoPayment);
		}

		String totalValue = String.format(mFormat, mTotlaAssets);
		initTotalView().setText(totalValue);

		// When nothing remains, the pay view keeps the "0.0" set by initView.
		if (mAlsoPayment > 0) {
			String alsoPaymentValue = String.format(mFormat, mAlsoPayment);
			initPayView().setText(alsoPaymentValue);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001 :
					// The returned covered total replaces the default one computed by
					// bindAssetsData.
					mTotlaAssets = Float.parseFloat(data.getStringExtra("total_payment"));

					if (eTicketID.size() > 0) {
						eTicketID.clear();
					}
					// The returned lists replace the current ones.
					eTicketID = data.getIntegerArrayListExtra("ticketID");

					if (cashTypeID.size() > 0) {
						cashTypeID.clear();
					}
					cashTypeID = data.getIntegerArrayListExtra("cashTypeID");

					if (cashTypeAmount.size() > 0) {
						cashTypeAmount.clear();
					}
					// Amounts come back as strings under "cashTypeAmountID" and are parsed in
					// order, matching the order of cashTypeID; a missing list would throw.
					ArrayList<String> cashTypeAmountArrayList = data.getStringArrayListExtra("cashTypeAmountID");
					for (int i = 0; i < cashTypeAmountArrayList.size(); i++) {
						cashTypeAmount.add(Double.parseDouble(cashTypeAmountArrayList.get(i)));
					}

					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("当前抵用\ufffd与储值共付：" + mTotlaAssets);
						DXLogUtil.v("电子抵用\ufffdid集合大小：" + eTicketID);
						DXLogUtil.v("所使用的礼金、现金id集合大小：" + cashTypeID);
					}

					TextView totalPrice = initTotalView();
					String totalValue = String.format(mFormat, mTotlaAssets);
					totalPrice.setText(totalValue);

					// Clamped at zero: price 300 with 350 returned shows 0.
					mAlsoPayment = totalReservationPrice - mTotlaAssets;
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("需要支付：" + mAlsoPayment);
					}
					if (mAlsoPayment < 0) {
						mAlsoPayment = 0.0f;
					}

					String alsoPaymentValue = String.format(mFormat, mAlsoPayment);
					initPayView().setText(alsoPaymentValue);
					break;
			}
		}

		// Request 10 covers PaymentActivity and BookSuccessActivity: codes 11, 12, 14, 15 and 16
		// are forwarded, 17 is forwarded with its data, and any other code keeps this screen open.
		if (requestCode == 10) {
			if (11 == resultCode) {
				setResult(11);
				finish();
			} else if (12 == resultCode) {
				setResult(12);
				finish();
			} else if (14 == resultCode) {
				setResult(14);
				finish();
			} else if (16 == resultCode) {
				setResult(16);
				finish();
			} else if (15 == resultCode) {
				setResult(15);
				finish();
			} else if (17 == resultCode) {
				setResult(17, data);
				finish();
			}
		}
	}

}
