/*
 * Runs the online payment screen for a hotel reservation: it shows the reservation price, how much
 * coupons and stored value cover, and how much is still owed, then submits the booking with a
 * payment password. The assets come either from the cache or from network task 16, whose answer
 * reaches bindData, and bindAssetsData then applies default coupons first, then gift money (cash
 * type 1), then cash (cash type 2) against the total. The user can change those selections in
 * MyStoredValueActivity (request 1001) or pay the remainder by credit card (request 10), and the
 * confirm button is shown only once nothing remains owed. Confirming opens a password dialog that
 * calls submitReservation, which either completes an existing reservation (tag 18) or submits a
 * new order (tag 89); bindData handles both answers. The coupon id, cash type id and cash amount
 * lists are shared state: bindAssetsData builds them, the 1001 result replaces them, and every
 * submission sends them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 在线支付页
 */
public class OnlinePaymentActivity extends DXActivity implements IBindData {
	/**
	 * Passed to submitOrderStatus. ORDERS_SUBMITTED means nothing is left to pay: the confirm
	 * button is shown and the card row is disabled. ORDERS_NOT_SUBMITTED hides the confirm button
	 * and enables the card row.
	 */
	private final int ORDERS_SUBMITTED = 1, ORDERS_NOT_SUBMITTED = 2;
	// 储值信息接口
	private SparseArray<DXListCash> listCash = null;
	/**
	 * Holds the coupon list. It is either taken from the cache or created empty here and then
	 * filled in place by task 16.
	 */
	private DXTicket ticket = null;
	/**
	 * Sum already covered by coupons and stored value. bindAssetsData only adds to it with +=,
	 * while the 1001 result overwrites it with the total chosen in MyStoredValueActivity.
	 */
	private float mTotlaAssets = 0.0f;// 记录抵用券与储值共付
	/**
	 * Total minus mTotlaAssets. The 1001 path clamps it at 0, and bindAssetsData sets it to 0 when
	 * gift money or cash covers the rest.
	 */
	private float mAlsoPayment = 0.0f;// 记录共还需支付
	private ArrayList<Integer> eTicketID = new ArrayList<Integer>();// 电子抵用券id
	/**
	 * bindAssetsData appends to cashTypeID and cashTypeAmount together, and only for a type whose
	 * balance is positive, so entries at the same index belong to each other.
	 */
	private ArrayList<Integer> cashTypeID = new ArrayList<Integer>();// 礼金、现金id
	ArrayList<Double> cashTypeAmount = new ArrayList<Double>();// 礼金、现金价格
	/**
	 * Kept after a successful password entry so that showNetworkErrorDialog can resubmit without
	 * asking for the password again.
	 */
	private String mPassword="";
	private float totalReservationPrice;// 预订总价
	// 货币单位
	private String mFormat;
	// 需付、共付、还需要支付文本
	private TextView mNeedUnit, mTotalUnit, mAlsoPayUnit;
	/**
	 * A non-empty value means the screen was opened to finish an unfinished order. It changes the
	 * button text, the submission path (tag 18 instead of 89) and makes the result go back to the
	 * caller as code 17.
	 */
	private String fromTag;
	private ThirdPartyMember thirdPartyMember=null;
	private DXOrder order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra "totalReservationPrice" must be a numeric string, or parseFloat throws.
		// mFormat must be set before initView, because initView formats the price with it.
		super.onCreate(savedInstanceState);
		setBackBtnText(R.string.str_other_pay_type);
		setTopTitle(R.string.str_title_online_payment);
		//如果该标记不为空,说明是从未完成订单跳过来的
		fromTag=getIntent().getStringExtra("completePayment");
		if(!TextUtils.isEmpty(fromTag)){
			setNextBtnText(R.string.str_complete_payment);
		}else{
			setNextBtnText(R.string.str_ok);
		}
		totalReservationPrice = Float.parseFloat(getIntent().getStringExtra(
				"totalReservationPrice"));
		mFormat = getString(R.string.str_currency_unit);
		initView();
		order=(DXOrder)getIntent().getSerializableExtra("com.gardavik.model.order");
		if(DXLogUtil.DEBUG){
			DXLogUtil.e("order中的酒店品牌："+order.getBrandID());
		}
		// The member picked here by brand id gives the name shown in the password dialog.
		thirdPartyMember=getThirdPartyMember(order.getBrandID());
		// The cache is used only when both the cash list and the coupons are present. Otherwise
		// empty containers are created, task 16 fills them in place, and the progress dialog stays
		// up until bindData sends message 5.
		if (cache.getListCash() != null && cache.getTicket() != null) {
			listCash = cache.getListCash();
			ticket = cache.getTicket();
			bindAssetsData();
		} else {
			showDialog(DIALOG_PROGRESS_ID);
			listCash = new SparseArray<DXListCash>();
			ticket = new DXTicket();
			if (order != null) {
				new HotelNetWorkTask().execute(this, 16,
						listCash, ticket, dxHandler, order.getBrandID(), order
								.getHotelID(), order.getRoomID(),
						order.getBeginDate(), order.getEndDate(), false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears and drops the lists and view references once the screen is gone. bindData checks
		// hasDetroy, so any late network answers are ignored.
		super.onDestroy();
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
		if (mAlsoPayUnit != null) {
			mAlsoPayUnit = null;
		}
		if (mTotalUnit != null) {
			mTotalUnit = null;
		}
		if (mNeedUnit != null) {
			mNeedUnit = null;
		}
		if(order!=null){
			order=null;
		}
		if(thirdPartyMember!=null){
			thirdPartyMember=null;
		}
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected View getCenterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.online_payment,null);
		return view;
	}

	@Override
	protected void next() {
		// Only reachable while the next button is visible, which submitOrderStatus allows only in
		// the ORDERS_SUBMITTED state.
		showConfrimDialog();
	}

	// 初始化界面
	private void initView() {
		// "Total paid" and "still to pay" start at 0 until bindAssetsData or the 1001 result fills
		// them in.
		String value = String.format(mFormat, "0");
		TextView needPrice = initNeedView();
		needPrice.setText(String.format(mFormat, totalReservationPrice));
		TextView totalPrice = initTotalView();
		totalPrice.setText(value);
		TextView alsoPay = initAlsoPayView();
		alsoPay.setText(value);
		// 初始化按钮和支付方式(按钮状态：可用)
		submitOrderStatus(ORDERS_NOT_SUBMITTED);
	}

	/**
	 * 监听下方选项
	 */
	public void onClickItem(View view) {
		// A single bundle serves both rows and is cleared at the start of each case.
		Bundle bundle = new Bundle();
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("所使用的抵用\ufffdid" + eTicketID);
			DXLogUtil.e("所使用的礼金、现金id" + cashTypeID);
		}
		switch (view.getId()) {
		case R.id.stored_value_item:
			new NetWorkTask().execute(this, 26,
					"payHotelOrderByOnline", null);
			bundle.clear();
			// Sends the current price, covered total and selected ids so MyStoredValueActivity can
			// start from them. total_payment goes as a string because the 1001 result is read back
			// with parseFloat.
			bundle.putSerializable("ticket", ticket);
			bundle.putSparseParcelableArray("listCash", listCash);
			bundle.putFloat("totalReservationPrice", totalReservationPrice);
			bundle.putString("total_payment", mTotlaAssets + "");
			bundle.putIntegerArrayList("ticketID", eTicketID);
			bundle.putIntegerArrayList("cashTypeID", cashTypeID);
			startActivityForResult(new Intent(this, MyStoredValueActivity.class)
					.putExtras(bundle), 1001);
			break;
		case R.id.credit_card_item:
			bundle.clear();
			// The payment object carries the coupon and cash selections, so the card pays only the
			// remainder. putExtras(getIntent()) also forwards every extra this screen received
			// (order, price, paymentModeID), and results come back under request 10.
			DXPayment payment=new DXPayment();
			String paymentModeID=getIntent().getStringExtra("paymentModeID");
			payment.setPaymentModeID(paymentModeID);
			payment.seteTicketID(eTicketID);
			payment.setCashTypeID(cashTypeID);
			payment.setCashTypeAmount(cashTypeAmount);
			bundle.putSerializable("payment",payment);
			bundle.putString("completePayment",fromTag);
			startActivityForResult(new Intent(OnlinePaymentActivity.this,
					CreditCardPaymentActivity.class).putExtras(bundle)
					.putExtras(getIntent()), 10);
			break;
		}
	}

	// 显示支付密码确认框
	private void showConfrimDialog() {
		// Builds a vertical layout with a hint, the member name (empty when there is no member or
		// no name) and a masked password field.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置标题文本
		builder.setTitle(R.string.str_payment_password);
		// 设置图标
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// 自定义布局
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView contentView = new TextView(this);
		contentView.setTextSize(17.0f);
		contentView.setText(R.string.str_payment_password_tip);
		linearLayout.addView(contentView,layoutParams);
		TextView pUser = new TextView(this);
		pUser.setTextSize(17.0f);
		String name="";
		if(thirdPartyMember!=null){
			name=thirdPartyMember.getName();
			if(StringUtils.isEmpty(name)){
				name="";
			}
		}
		pUser.setText(getString(R.string.str_name)+name);
		linearLayout.addView(pUser,layoutParams);
		final EditText pEdit = new EditText(this);
		pEdit.setTextSize(17.0f);
		pEdit.setText("");
		pEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		linearLayout.addView(pEdit,layoutParams);
		builder.setView(linearLayout);
		// 设置确定取消按钮
		builder.setPositiveButton(R.string.str_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The input is trimmed first. A blank entry only shows a toast and submits
						// nothing, and the keyboard is hidden either way.
						String passwrod = pEdit.getText().toString().trim();
						if (TextUtils.isEmpty(passwrod)) {
							DXUtils.showToast(OnlinePaymentActivity.this,
									R.string.str_sdx_password);
						} else {
							mPassword=passwrod;
							submitReservation(passwrod);
						}
						InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(pEdit
								.getApplicationWindowToken(), 0);
					}
				});
		builder.setNegativeButton(R.string.str_cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						builder.create().dismiss();
						InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(pEdit
								.getApplicationWindowToken(), 0);
					}
				});
		builder.create().show();
	}

	// 预订提交
	private void submitReservation(String password) {
		// The progress dialog opened here is closed when bindData sends message 5 for tag 18 or
		// 89.
		showDialog(DIALOG_PROGRESS_ID);
		String paymentModeID = getIntent().getStringExtra("paymentModeID");
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("支付方式" + paymentModeID);
			DXLogUtil.e("所使用抵用\ufffd张数：" + eTicketID.size());
			DXLogUtil.e("礼金、现金张数：" + cashTypeID.size());
		}
		if (!TextUtils.isEmpty(fromTag)) {
			int brandId = order.getBrandID();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("OnlinePaymentActivity中的酒店品牌：" + brandId);
			}
			String reservationId=getIntent().getStringExtra("reservationID");
			// Completes an existing reservation: card type 0, blank card fields and "false" for
			// direct payment, followed by the password and cash amounts.
			String request = DXRequestUtils.getRequestConfirmReservationV161(
					brandId, reservationId, paymentModeID, eTicketID,
					cashTypeID, 0, " ", " ", " ", " ", " ", " ", "false",
					password, cashTypeAmount);
			new HotelNetWorkTask().execute(this, 18,
					request, dxHandler);
		}else{
			// Reads the order from the intent again rather than using the field, and sends it with
			// the payment under tag 89.
			DXOrder order = (DXOrder) getIntent().getSerializableExtra(
					"com.gardavik.model.order");
			DXPayment payment=new DXPayment();
			payment.setPaymentModeID(paymentModeID);
			payment.seteTicketID(eTicketID);
			payment.setCashTypeID(cashTypeID);
			payment.setCardTypeID(0);
			payment.setActivePayDirect("false");
			payment.setPassword(password);
			payment.setCashTypeAmount(cashTypeAmount);
			new HotelNetWorkTask().execute(this,
					89, order, payment,password,dxHandler);
		}
	}

	// 需付初始化
	private TextView initNeedView() {
		// Looked up once, then reused from the field until onDestroy clears it. initTotalView and
		// initAlsoPayView work the same way.
		if (mNeedUnit == null) {
			mNeedUnit = (TextView) findViewById(R.id.needed_unit);
		}
		return mNeedUnit;
	}

	// 共付初始化
	private TextView initTotalView() {
		if (mTotalUnit == null) {
			mTotalUnit = (TextView) findViewById(R.id.total_unit);
		}
		return mTotalUnit;
	}

	// 还需支付初始化
	private TextView initAlsoPayView() {
		if (mAlsoPayUnit == null) {
			mAlsoPayUnit = (TextView) findViewById(R.id.also_pay_unit);
		}
		return mAlsoPayUnit;
	}

	// 当前订单提交状态
	private void submitOrderStatus(int status) {
		// The Alipay row is hidden in both states, so only the card row actually changes between
		// them.
		RelativeLayout creditCardItem = (RelativeLayout) findViewById(R.id.credit_card_item);
		TextView creditCardView = (TextView) findViewById(R.id.credit_card);// 信用卡
		ImageView creditCardArrow = (ImageView) findViewById(R.id.credit_card_arrow);// 箭头
		RelativeLayout alipayPaymentItem = (RelativeLayout) findViewById(R.id.alipay_payment_item);
		TextView alipayPaymentView = (TextView) findViewById(R.id.alipay_payment);// 支付宝
		ImageView alipayPaymentArrow = (ImageView) findViewById(R.id.alipay_payment_arrow);// 箭头
		int availableColor = getResources().getColor(R.color.black);
		int unAvailableColor = getResources().getColor(
				R.color.not_order_submit_color);
		switch (status) {
		case ORDERS_SUBMITTED:
			showNextBtn();
			creditCardItem.setClickable(false);
			creditCardItem.setFocusable(false);
			creditCardView.setTextColor(unAvailableColor);
			creditCardArrow.setVisibility(View.GONE);
			alipayPaymentItem.setClickable(false);
			alipayPaymentItem.setFocusable(false);
			alipayPaymentView.setTextColor(unAvailableColor);
			alipayPaymentArrow.setVisibility(View.GONE);
			alipayPaymentItem.setVisibility(View.GONE);
			break;
		case ORDERS_NOT_SUBMITTED:
			hideNextBtn();
			creditCardItem.setClickable(true);
			creditCardItem.setFocusable(true);
			creditCardView.setTextColor(availableColor);
			creditCardArrow.setVisibility(View.VISIBLE);
			alipayPaymentItem.setClickable(true);
			alipayPaymentItem.setFocusable(true);
			alipayPaymentView.setTextColor(availableColor);
			alipayPaymentArrow.setVisibility(View.VISIBLE);
			alipayPaymentItem.setVisibility(View.GONE);// 隐藏支付宝支付
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from request 1001 replaces the covered total and all three selection lists
		// with what MyStoredValueActivity returned.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:// 储值
				mTotlaAssets = Float.parseFloat(data
						.getStringExtra("total_payment"));// 记录抵用券与储值共付
				if (eTicketID.size() > 0) {
					eTicketID.clear();
				}
				eTicketID = data.getIntegerArrayListExtra("ticketID");
				if (cashTypeID.size() > 0) {
					cashTypeID.clear();
				}
				cashTypeID = data.getIntegerArrayListExtra("cashTypeID");
				if (cashTypeAmount.size() > 0) {
					cashTypeAmount.clear();
				}
				// Amounts arrive as strings and are parsed into cashTypeAmount in order. The
				// result must carry this list, because it is read without a null check.
				ArrayList<String> cashTypeAmountArrayList = data
						.getStringArrayListExtra("cashTypeAmountID");
				for (int i = 0; i < cashTypeAmountArrayList.size(); i++) {
					cashTypeAmount.add(Double
							.parseDouble(cashTypeAmountArrayList.get(i)));
				}
				if (DXLogUtil.DEBUG) {
					DXLogUtil.v("当前抵用\ufffd与储值共付：" + mTotlaAssets);
					DXLogUtil.v("电子抵用\ufffdid集合大小：" + eTicketID);
					DXLogUtil.v("所使用的礼金、现金id集合大小：" + cashTypeID);
				}
				TextView totalPrice = initTotalView();
				String totalValue = String.format(mFormat, mTotlaAssets);
				totalPrice.setText(totalValue);
				// Example: a price of 300 with 350 covered gives -50, which is clamped to 0, so
				// the confirm button is shown. With 200 covered, 100 remains and the card row
				// stays enabled.
				mAlsoPayment = totalReservationPrice - mTotlaAssets;
				if (mAlsoPayment < 0) {
					mAlsoPayment = 0.0f;
				}
				String alsoPaymentValue = String
						.format(mFormat, mAlsoPayment);
				TextView alsoPay = initAlsoPayView();
				alsoPay.setText(alsoPaymentValue);
				submitOrderStatus((mAlsoPayment <= 0.0f) ? ORDERS_SUBMITTED
						: ORDERS_NOT_SUBMITTED);
				break;
			}
		}
		// Checked whatever the result code is. Request 10 is used both for the card screen and for
		// BookSuccessActivity. Codes 11, 12, 15 and 16 are passed straight to this screen's
		// caller, and 17 also forwards its data.
		if (requestCode == 10) {
			if (resultCode == 11) {
				setResult(11);
				finish();
			} else if (resultCode == 12) {
				setResult(12);
				finish();
			} else if (resultCode == 16) {
				setResult(16);
				finish();
			}else if(resultCode==15){
				setResult(15);
				finish();
			}else if(resultCode==17){//更新未完成订单列表
				setResult(17,data);
				finish();
			}
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		 if(!super.hasDetroy()){
		switch (tag) {
		case 16:
			// For tag 16 the object is a Boolean telling whether the asset query succeeded.
			boolean flag = (Boolean) object;
			if (flag) {// 存储查询储值成功
				// Caching lets a later visit skip task 16 and go straight to bindAssetsData.
				cache.setListCash(listCash);
				cache.setTicket(ticket);
				bindAssetsData();
			} else {
				DXUtils.showToast(this, R.string.str_not_data);
			}
			// Both cases send message 5 once the task answers. This pairs with the
			// showDialog(DIALOG_PROGRESS_ID) calls in onCreate and submitReservation.
			dxHandler.sendEmptyMessage(5);
			break;
		case 89:
		case 18:
			// The progress dialog is closed before the answer is examined, so it closes for every
			// outcome.
			dxHandler.sendEmptyMessage(5);
			if (object != null) {
				if (object instanceof DXReservation) {
					DXReservation reservation = (DXReservation) object;
					String[] errorInfo = reservation.getErrorInfo();
					if (errorInfo != null) {// 错误信息
						// Error code "400" means no room is available, and errorInfo[1] holds the
						// message to show. Any other error offers a resubmit.
						if ("400".equals(errorInfo[0])) {// 400: 酒店无房
							showNoRoomAvailableDialog(errorInfo[1]);
						} else {// 网络错误
							showNetworkErrorDialog();
						}
					} else {
						// When finishing an unfinished order, the confirmed reservation goes back
						// to the caller as result 17 instead of opening the success screen.
						if(!TextUtils.isEmpty(fromTag)){
							setResult(17,new Intent().putExtra("com.gardavik.model.conReservation", reservation));
							finish();
						}else{
							// 酒店有房
							Intent intent = new Intent(this, BookSuccessActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Bundle bundle = new Bundle();
							bundle.putSerializable("com.gardavik.model.conReservation",
									reservation);
							intent.putExtras(bundle);
							// Uses request 10, so the result codes from the success screen are
							// forwarded in onActivityResult just like those from the card screen.
							startActivityForResult(intent, 10);
						}
					}
				}
			} else {
				DXUtils.showToast(this, R.string.str_submit_failure);
			}
			break;
		}
	}
	}

	// 网络错误，重新提交对话框
	private void showNetworkErrorDialog() {
		// The positive button only closes the dialog, and the negative one resubmits with the
		// saved mPassword. The back key is consumed, so one of the two buttons must be chosen.
		AlertDialog.Builder alert = new AlertDialog.Builder(this)
				.setTitle(R.string.str_network_error).setMessage(
						R.string.str_submit_again_hint).setPositiveButton(
						R.string.str_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.str_submit_again,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								submitReservation(mPassword);
								dialog.dismiss();
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							return true;
						}
						return false;
					}
				});
		alert.show();
	}

	// 酒店无房间
	private void showNoRoomAvailableDialog(String message) {
		// Result 15 asks the caller to pick another hotel and 16 another room type. The back key
		// is consumed, so the user must choose one.
		AlertDialog.Builder alert = new AlertDialog.Builder(this)
				.setTitle(R.string.str_reservation_failure).setMessage(message)
				.setPositiveButton(R.string.str_select_other_hotel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								setResult(15);
								finish();
							}
						}).setNegativeButton(R.string.str_select_other_room_type,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								setResult(16);
								finish();
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							return true;
						}
						return false;
					}
				});
		alert.show();
	}

	/**
	 * 获取抵用劵与现金，礼金
	 * 
	 */
	private void bindAssetsData() {
		// Only coupons marked as default count: their amounts are added to mTotlaAssets and their
		// numbers to eTicketID. Both strings must parse as numbers.
		if (ticket != null) {
			ArrayList<DXListTicket> list = ticket.getListTicket();
			if (list != null && list.size() > 0) {
				for (DXListTicket listTicket : list) {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("ticketNo = " + listTicket.getTicketNo());
						DXLogUtil.v("creationDate = "
								+ listTicket.getCreationDate());
						DXLogUtil.v("amount = " + listTicket.getAmount());
						DXLogUtil.v("name = " + listTicket.getName());
						DXLogUtil.v("validDateBegin = "
								+ listTicket.getValidDateBegin());
						DXLogUtil.v("validDateEnd = "
								+ listTicket.getValidDateEnd());
						DXLogUtil.v("state = " + listTicket.getState());
						DXLogUtil.v("isDefault = " + listTicket.isDefault());
					}
					if (listTicket.isDefault()) {
						mTotlaAssets += Float.parseFloat(listTicket.getAmount());
						eTicketID.add(Integer.parseInt(listTicket.getTicketNo()));
					}
				}
			}
		}
		// Example: price 500, default coupons 100, gift money 150, cash 400. After coupons 400
		// remains, which is more than 150, so all gift money is used (covered 250). The remaining
		// 250 fits within the 400 cash (covered 500, still owed 0), giving cashTypeID [1, 2] and
		// amounts [150, 250].
		float totalPrice = totalReservationPrice;// 订单总价
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("订单总价：" + totalPrice);
			DXLogUtil.i("可使用的抵用\ufffd价格：" + mTotlaAssets);
		}
		// When the coupons alone cover the price, no cash is used and mAlsoPayment keeps its
		// earlier value, which is 0 on the first pass, so the order can be confirmed.
		if (mTotlaAssets < totalPrice) {// 抵用卷总价格小于订单总金额，使用现金，礼金支付
			if (cashTypeAmount != null) {
				cashTypeAmount.clear();
			}
			if (listCash == null || listCash.size() <= 0) {
				// 没有礼金、现金
				mAlsoPayment = totalPrice - mTotlaAssets;
			} else {// 存在礼金，现金
				int size = listCash.size();
				float cashType1 = 0.0f;// 礼金
				float cashType2 = 0.0f;// 现金
				for (int i = 0; i < size; i++) {
					DXListCash cash = listCash.get(i);
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("cashTypeID = " + cash.getCashTypeID());
						DXLogUtil.v("name = " + cash.getName());
						DXLogUtil.v("amount = " + cash.getAmount());
						DXLogUtil.v("description = " + cash.getDescription());
						DXLogUtil.v("priority = " + cash.getPriority());
					}
					// Only types "1" (gift money) and "2" (cash) are read, and other types are
					// ignored. If a type appears twice, the later entry wins.
					if (cash.getCashTypeID().equals("1")) {// 名称为
															// 礼金
						cashType1 = Float.parseFloat(cash.getAmount());
					} else if (cash.getCashTypeID().equals("2")) {// 名称为
																	// 现金
						cashType2 = Float.parseFloat(cash.getAmount());
					}
				}
				mAlsoPayment = totalPrice - mTotlaAssets;
				if (DXLogUtil.DEBUG) {
					DXLogUtil.i("扣除可用抵用\ufffd价格后还需支付：" + mAlsoPayment);
					DXLogUtil.i("当前礼金：" + cashType1);
					DXLogUtil.i("当前现金：" + cashType2);
				}
				// Gift money covers the rest, so only the remainder is charged to it, not the
				// whole balance.
				if (mAlsoPayment <= cashType1) {// 抵用卷 + 礼金足够支付订单
					mTotlaAssets += mAlsoPayment;
					if (cashType1 > 0.0f) {
						cashTypeAmount.add(Double.valueOf(mAlsoPayment));
						cashTypeID.add(1);
					}
					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("抵用\ufffd + 礼金足够支付订单：" + mTotlaAssets);
					}
					mAlsoPayment = 0.0f;
				} else {// 抵用卷 + 礼金不能支付订单
					mTotlaAssets += cashType1;
					if (cashType1 > 0.0f) {
						cashTypeAmount.add(Double.valueOf(cashType1));
						cashTypeID.add(1);
					}
					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("当前抵用\ufffd + 礼金总额：" + mTotlaAssets);
					}
					mAlsoPayment = totalPrice - mTotlaAssets;
					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("扣除可用抵用\ufffd价格 + 礼金价格后还需支付：" + mAlsoPayment);
					}
					// Cash is tried only after gift money is used up, again charging no more than
					// the remainder.
					if (mAlsoPayment <= cashType2) {// 抵用卷 + 礼金 + 现金足够支付该订单
						mTotlaAssets += mAlsoPayment;
						if (cashType2 > 0.0f) {
							cashTypeAmount.add(Double.valueOf(mAlsoPayment));
							cashTypeID.add(2);
						}
						mAlsoPayment = 0.0f;
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("抵用\ufffd + 礼金 + 现金足够支付该订单："
									+ mTotlaAssets);
						}
					} else {// 抵用卷 + 礼金 + 现金不能支付订单, 使用信用卡支付
						mTotlaAssets += cashType2;
						if (cashType2 > 0.0f) {
							cashTypeAmount.add(Double.valueOf(cashType2));
							cashTypeID.add(2);
						}
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("当前抵用\ufffd + 礼金 + 现金总额：" + mTotlaAssets);
						}
						// Neither balance is enough, so this remainder is what the credit card row
						// must pay.
						mAlsoPayment = totalPrice - mTotlaAssets;// 需要使用信用卡支付
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("还需要使用信用卡支付：" + mAlsoPayment);
						}
					}
				}
			}
		}
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("共付：" + mTotlaAssets);
			DXLogUtil.e("需付：" + mAlsoPayment);
		}
		// 显示共付
		String totalValue = String.format(mFormat, mTotlaAssets);
		TextView totalPrice2 = initTotalView();
		totalPrice2.setText(totalValue);
		// 显示还需支付
		if (mAlsoPayment > 0.0f) {
			String alsoPaymentValue = String.format(mFormat, mAlsoPayment);
			TextView alsoPay = initAlsoPayView();
			alsoPay.setText(alsoPaymentValue);
		}
		// An exact comparison: the confirm button appears only when one of the branches above has
		// set mAlsoPayment to exactly 0.
		submitOrderStatus((mAlsoPayment == 0.0f) ? ORDERS_SUBMITTED
				: ORDERS_NOT_SUBMITTED);
	}
}
