/*
 * Collects credit card details for a hotel order and submits them to the server, either together
 * with the new reservation or against an existing reservation ID when a payment is being
 * completed. onCreate must run initCardForm before initPayment, because initPayment hides the
 * password field, and then loadCardTypes, whose tag-17 task fills listCreaditCardType and listCert
 * for bindCardTypes. The selected card type decides which optional fields showCardFields reveals,
 * and checkCardInput validates only the visible fields before submit picks one of two requests.
 * bindData turns the server's reservation into a result for the caller, either directly or after
 * BookSuccessActivity returns through onActivityResult.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.Cert;
import com.gardavik.model.DXListCreaditCardType;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.model.DXReservation;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

import java.util.ArrayList;

/**
 * 信用卡支付
 * 卡信息提交给服务器支付：新订单随预订提交（hotel/addHotelReservation），补全支付的订单以预订单号提交
 * （hotel/confirmReservationV161）。支付结果以服务器返回的订单为准。
 * 返回码与在线支付页一致：11、12、15、16、17（17 带回 com.gardavik.model.conReservation）
 */
public class CreditCardPaymentActivity extends DXActivity implements IBindData {

	/** 卡类型、证件类型 */
	protected ArrayList<DXListCreaditCardType> listCreaditCardType = new ArrayList<DXListCreaditCardType>();
	/**
	 * Filled in place by the tag-17 task; spinner positions index straight into these lists, so
	 * they must stay in the same order as the adapters built from them.
	 */
	protected ArrayList<Cert> listCert = new ArrayList<Cert>();

	protected Spinner cardTypeSpinner;
	protected Spinner certTypeSpinner;
	protected EditText cardNumberEdit;
	protected EditText cardNameEdit;
	protected EditText certNumberEdit;
	protected EditText validDateEdit;
	protected EditText cvvEdit;
	protected EditText passwordEdit;
	protected CheckBox openPayDirectCheck;

	/** 本次提交的卡信息 */
	protected int cardTypeID;
	protected String cardNumber;
	protected String cardName;
	protected String certTypeID;
	protected String certNumber;
	protected String cardValidDate;
	protected String cvv;
	protected String password;

	private DXOrder order;
	private DXPayment payment;
	/**
	 * A non-empty completePayment extra switches both submit and bindData to the
	 * completing-payment path; its content is never read otherwise.
	 */
	private String fromTag;
	private String paymentModeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();
		// initCardForm must come first, because initPayment reads passwordEdit and would otherwise
		// touch a null field.
		initCardForm();
		initPayment();
		// Until this task answers, the spinner is empty, so getSelectedCardType returns null and
		// checkCardInput refuses to submit.
		loadCardTypes();
	}

	/** 订单与已选的储值、抵用券 */
	protected void initPayment() {
		setTopTitle(R.string.str_acc_card_title);
		Intent intent = getIntent();
		order = (DXOrder) intent.getSerializableExtra("com.gardavik.model.order");
		payment = (DXPayment) intent.getSerializableExtra("payment");
		// A missing payment extra becomes an empty DXPayment, so later getters and setters never
		// dereference null; isUseStoredValue then sees no tickets and hides the password.
		if (payment == null) {
			payment = new DXPayment();
		}
		fromTag = intent.getStringExtra("completePayment");
		paymentModeID = payment.getPaymentModeID();
		// The mode already on the payment wins; the paymentModeID extra is used only when that
		// mode is null or empty.
		if (TextUtils.isEmpty(paymentModeID)) {
			paymentModeID = intent.getStringExtra("paymentModeID");
		}

		String totalPrice = intent.getStringExtra("totalReservationPrice");
		TextView amountView = (TextView) findViewById(R.id.card_payment_amount);
		// The total line is shown only when the totalReservationPrice extra is present; otherwise
		// the view is removed from the layout.
		if (!TextUtils.isEmpty(totalPrice)) {
			amountView.setText(getString(R.string.str_acc_card_total)
					+ String.format(getString(R.string.str_currency_unit), totalPrice));
		} else {
			amountView.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.card_payment_tip)).setText(R.string.str_acc_card_tip);

		// 使用了储值或抵用券时需要支付密码
		if (!isUseStoredValue()) {
			// Once hidden, checkCardInput skips the password check, and an empty password is sent.
			passwordEdit.setVisibility(View.GONE);
		}
	}

	private boolean isUseStoredValue() {
		// True when at least one e-ticket or cash type ID is chosen; a null list and an empty list
		// both count as none.
		return (payment.geteTicketID() != null && payment.geteTicketID().size() > 0)
				|| (payment.getCashTypeID() != null && payment.getCashTypeID().size() > 0);
	}

	/** 初始化卡信息表单 */
	protected void initCardForm() {
		cardTypeSpinner = (Spinner) findViewById(R.id.card_type);
		certTypeSpinner = (Spinner) findViewById(R.id.cert_type);
		cardNumberEdit = (EditText) findViewById(R.id.card_number);
		cardNameEdit = (EditText) findViewById(R.id.card_name);
		certNumberEdit = (EditText) findViewById(R.id.cert_number);
		validDateEdit = (EditText) findViewById(R.id.card_valid_date);
		cvvEdit = (EditText) findViewById(R.id.cvv);
		passwordEdit = (EditText) findViewById(R.id.card_pay_password);
		openPayDirectCheck = (CheckBox) findViewById(R.id.card_open_pay_direct);

		cardTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every change of card type re-evaluates which optional fields and whether the
				// one-tap option are shown.
				showCardFields(getSelectedCardType());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.card_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog opens only after validation passes, so a rejected form
				// leaves no dialog behind.
				if (checkCardInput()) {
					showDialog(DIALOG_PROGRESS_ID);
					submit();
				}
			}
		});
	}

	/** 获取信用卡类型与证件类型 */
	protected void loadCardTypes() {
		showDialog(DIALOG_PROGRESS_ID);
		new HotelNetWorkTask().execute(this, 17, listCreaditCardType, listCert, dxHandler);
	}

	protected DXListCreaditCardType getSelectedCardType() {
		// getSelectedItemPosition gives -1 when nothing is selected, and the bounds check also
		// covers an empty list, so callers get null in both cases.
		int position = cardTypeSpinner.getSelectedItemPosition();
		if (position >= 0 && position < listCreaditCardType.size()) {
			return listCreaditCardType.get(position);
		}
		return null;
	}

	protected static boolean isTrue(String flag) {
		// "TRUE", "true" and "1" are true; null, "yes" and "0" are false.
		return "true".equalsIgnoreCase(flag) || "1".equals(flag);
	}

	/** 按卡类型显示需要填写的项 */
	protected void showCardFields(DXListCreaditCardType type) {
		// A null type turns every flag false, which hides all optional fields and the one-tap
		// option.
		boolean fillName = type != null && isTrue(type.getFillName());
		boolean fillCertType = type != null && isTrue(type.getFillCertType());
		boolean fillCertNumber = type != null && isTrue(type.getFillCertNumber());
		boolean fillCVV = type != null && isTrue(type.getFillCVV());
		cardNameEdit.setVisibility(fillName ? View.VISIBLE : View.GONE);
		// The cert layout needs both the flag and at least one loaded cert type, since an empty
		// spinner could not supply an ID.
		findViewById(R.id.cert_number_type_layout).setVisibility(fillCertType && listCert.size() > 0 ? View.VISIBLE : View.GONE);
		certNumberEdit.setVisibility(fillCertNumber ? View.VISIBLE : View.GONE);
		cvvEdit.setVisibility(fillCVV ? View.VISIBLE : View.GONE);
		showOpenPayDirect(type != null && isTrue(type.getCanOpenDirectPay()));
	}

	/** 该卡可开通一键支付时显示开通选项 */
	protected void showOpenPayDirect(boolean canOpen) {
		openPayDirectCheck.setVisibility(canOpen ? View.VISIBLE : View.GONE);
		if (!canOpen) {
			// Clearing the check when hidden keeps submit from sending "true" for a card that
			// cannot enable one-tap payment.
			openPayDirectCheck.setChecked(false);
		}
	}

	/** 可选的卡类型，开通一键支付页只列出可开通的卡 */
	protected ArrayList<DXListCreaditCardType> filterCardTypes(ArrayList<DXListCreaditCardType> types) {
		// Returns the list unchanged; bindCardTypes adopts whatever list comes back, so an
		// override may return a new filtered list.
		return types;
	}

	/** 检查并读取卡信息 */
	protected boolean checkCardInput() {
		DXListCreaditCardType type = getSelectedCardType();
		if (type == null) {
			DXUtils.showToast(this, R.string.str_acc_card_type_empty);
			return false;
		}
		try {
			// A non-numeric card type ID becomes 0 and validation continues.
			cardTypeID = Integer.parseInt(type.getCardTypeID());
		} catch (NumberFormatException e) {
			cardTypeID = 0;
		}
		cardNumber = cardNumberEdit.getText().toString().trim();
		cardName = cardNameEdit.getText().toString().trim();
		certNumber = certNumberEdit.getText().toString().trim();
		cardValidDate = validDateEdit.getText().toString().trim();
		cvv = cvvEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// Reset on every tap so a cert type from an earlier attempt is not sent after the cert
		// layout has been hidden.
		certTypeID = "";
		int certPosition = certTypeSpinner.getSelectedItemPosition();
		// The cert type is read only while its layout is visible and the spinner points inside
		// listCert; otherwise it is sent as an empty string.
		if (isVisible(findViewById(R.id.cert_number_type_layout)) && certPosition >= 0 && certPosition < listCert.size()) {
			certTypeID = String.valueOf(listCert.get(certPosition).getId());
		}

		// Checks run in order and only the first failure is shown, so an 11-character number is
		// reported here even if the date is also wrong.
		if (cardNumber.length() < 12) {
			DXUtils.showToast(this, R.string.str_acc_card_number_error);
		} else if (isVisible(cardNameEdit) && TextUtils.isEmpty(cardName)) {
			DXUtils.showToast(this, R.string.str_acc_card_name_empty);
		} else if (isVisible(certNumberEdit) && TextUtils.isEmpty(certNumber)) {
			DXUtils.showToast(this, R.string.str_acc_cert_number_empty);
		} else if (cardValidDate.length() != 4) {
			DXUtils.showToast(this, R.string.str_acc_card_valid_date_error);
		} else if (isVisible(cvvEdit) && cvv.length() != 3) {
			DXUtils.showToast(this, R.string.str_acc_card_cvv_error);
		} else if (isVisible(passwordEdit) && TextUtils.isEmpty(password)) {
			DXUtils.showToast(this, R.string.str_sdx_password);
		} else {
			return true;
		}
		return false;
	}

	private static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** 提交支付：补全支付的订单以预订单号提交，新订单随预订一起提交 */
	protected void submit() {
		if (!TextUtils.isEmpty(fromTag)) {
			// Without an order the brand ID falls back to 0.
			int brandId = order != null ? order.getBrandID() : 0;
			String request = DXRequestUtils.getRequestConfirmReservationV161(brandId,
					getIntent().getStringExtra("reservationID"), paymentModeID,
					listOrEmpty(payment.geteTicketID()), listOrEmpty(payment.getCashTypeID()), cardTypeID,
					cardNumber, cardName, certTypeID, certNumber, cardValidDate, cvv,
					String.valueOf(openPayDirectCheck.isChecked()), password,
					payment.getCashTypeAmount() != null ? payment.getCashTypeAmount() : new ArrayList<Double>());
			// Tag 18 answers in bindData together with tag 89.
			new HotelNetWorkTask().execute(this, 18, request, dxHandler);
		} else {
			// The new-order path writes the card data into the shared DXPayment and sends it with
			// the order under tag 89; the password goes both inside the payment and as its own
			// argument.
			payment.setPaymentModeID(paymentModeID);
			payment.setCardTypeID(cardTypeID);
			payment.setCardNumber(cardNumber);
			payment.setName(cardName);
			payment.setCertTypeID(certTypeID);
			payment.setCertNumber(certNumber);
			payment.setCardValidDate(cardValidDate);
			payment.setCvv(cvv);
			// The one-tap choice travels as the string "true" or "false".
			payment.setActivePayDirect(String.valueOf(openPayDirectCheck.isChecked()));
			payment.setPassword(password);
			new HotelNetWorkTask().execute(this, 89, order, payment, password, dxHandler);
		}
	}

	private static ArrayList<Integer> listOrEmpty(ArrayList<Integer> list) {
		return list != null ? list : new ArrayList<Integer>();
	}

	@Override
	public void bindData(int tag, Object object) {
		// Results that arrive after the screen is destroyed are dropped before any view is
		// touched.
		if (super.hasDetroy()) {
			return;
		}
		switch (tag) {
		case 17:
			// Message 5 goes to dxHandler before the outcome is checked, so it is sent on failure
			// too.
			dxHandler.sendEmptyMessage(5);
			// Only a Boolean true fills the spinners; null or any other object shows the failure
			// toast.
			if (object instanceof Boolean && (Boolean) object) {
				bindCardTypes();
			} else {
				DXUtils.showToast(this, R.string.str_get_data_failure);
			}
			break;
		case 89:
		// Both submit paths share the same handling of the returned reservation.
		case 18:
			// 服务器返回的订单（信用卡支付待银行确认时订单仍为未支付）
			dxHandler.sendEmptyMessage(5);
			DXReservation reservation = checkReservation(object);
			if (reservation != null) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("信用卡支付，订单：" + reservation.getId() + " " + reservation.getPaymentStatus());
				}
				if (!TextUtils.isEmpty(fromTag)) {
					// 补全支付：更新未完成订单列表
					setResult(17, new Intent().putExtra(PaymentActivity.CONFRIM_RASERVATION, reservation));
					finish();
				} else {
					Intent intent = new Intent(this, BookSuccessActivity.class);
					intent.putExtra(PaymentActivity.CONFRIM_RASERVATION, reservation);
					// A new order opens the success page with request code 10; its answer comes
					// back through onActivityResult.
					startActivityForResult(intent, 10);
				}
			}
			break;
		}
	}

	/** 填充卡类型、证件类型 */
	protected void bindCardTypes() {
		ArrayList<DXListCreaditCardType> types = filterCardTypes(listCreaditCardType);
		// The field is replaced when the filter returns a new list, so spinner positions and
		// getSelectedCardType index the same list.
		if (types != listCreaditCardType) {
			listCreaditCardType = types;
		}
		ArrayList<String> cardNames = new ArrayList<String>();
		for (DXListCreaditCardType type : listCreaditCardType) {
			cardNames.add(type.getCardTypeName());
		}
		ArrayAdapter<String> cardAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cardNames);
		cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardTypeSpinner.setAdapter(cardAdapter);

		ArrayList<String> certNames = new ArrayList<String>();
		for (Cert cert : listCert) {
			certNames.add(cert.getName());
		}
		ArrayAdapter<String> certAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, certNames);
		certAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		certTypeSpinner.setAdapter(certAdapter);

		// Called directly so the optional fields match the first card type; with an empty list
		// every optional field is hidden.
		showCardFields(getSelectedCardType());
	}

	/** 检查服务器返回的订单，出错时提示 */
	private DXReservation checkReservation(Object object) {
		// Anything other than a DXReservation, including null, counts as a failed submission.
		if (!(object instanceof DXReservation)) {
			DXUtils.showToast(this, R.string.str_submit_failure);
			return null;
		}
		DXReservation reservation = (DXReservation) object;
		String[] errorInfo = reservation.getErrorInfo();
		// errorInfo holds a code at index 0 and an optional message at index 1; any non-null array
		// means failure, whatever it contains.
		if (errorInfo != null) {
			if ("400".equals(errorInfo[0])) {// 400: 酒店无房
				showNoRoomAvailableDialog(errorInfo.length > 1 ? errorInfo[1] : "");
			} else {
				// Other errors show the server message when index 1 is non-empty, otherwise a
				// generic failure text.
				new AlertDialog.Builder(this).setTitle(R.string.str_network_error)
						.setMessage(errorInfo.length > 1 && !TextUtils.isEmpty(errorInfo[1]) ? errorInfo[1]
								: getString(R.string.str_submit_failure))
						.setPositiveButton(R.string.str_ok, null).show();
			}
			return null;
		}
		return reservation;
	}

	// 酒店无房间
	private void showNoRoomAvailableDialog(String message) {
		// Both buttons finish with a result for the caller, 15 for choosing another hotel and 16
		// for another room type; the key listener consumes Back, so the dialog closes only through
		// a button.
		new AlertDialog.Builder(this).setTitle(R.string.str_reservation_failure).setMessage(message)
				.setPositiveButton(R.string.str_select_other_hotel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setResult(15);
						finish();
					}
				}).setNegativeButton(R.string.str_select_other_room_type, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setResult(16);
						finish();
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return keyCode == KeyEvent.KEYCODE_BACK;
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 预订成功页的返回码原样传给在线支付页
		if (requestCode == 10) {
			// Codes 11, 12, 15 and 16 are forwarded without data, 17 keeps the reservation intent;
			// any other code leaves this screen open.
			if (resultCode == 11 || resultCode == 12 || resultCode == 15 || resultCode == 16) {
				setResult(resultCode);
				finish();
			} else if (resultCode == 17) {
				setResult(17, data);
				finish();
			}
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.credit_card_payment, null);
	}

	@Override
	protected void back() {
		// Finishes without setting a result.
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared together with the bindData guard, so a late answer finds empty lists rather than
		// stale ones.
		listCreaditCardType.clear();
		listCert.clear();
		order = null;
		payment = null;
	}
}
