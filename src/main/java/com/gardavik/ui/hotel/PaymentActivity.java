/*
 * Lets the user choose how to pay for a hotel order and submits the reservation when paying at the
 * front desk is chosen. onCreate reads the order from the intent and sets the initial choice:
 * front-desk pay, or no front-desk pay if the brand's third-party member has pay-direct. It then
 * builds the mode list from the shared cache, or requests it with network tag 30 and builds it
 * when bindData receives the reply. Extra mode rows open PayDirectActivity, OnlinePaymentActivity
 * or an opening dialog under request code 10. onActivityResult passes child results back to the
 * caller.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.model.DXPaymentMode;
import com.gardavik.model.DXPaymentModeList;
import com.gardavik.model.DXReservation;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

import java.util.ArrayList;

/**
 * 支付方式选择
 * 
 */
public class PaymentActivity extends DXActivity implements IBindData {

	/**
	 * Key under which the DXReservation is put in the extras for BookSuccessActivity.
	 */
	public final static String CONFRIM_RASERVATION = "com.gardavik.model.conReservation";

	/**
	 * 到店支付的单选按钮
	 */
	private ImageView rbPayFront = null;

	/**
	 * 当前到店支付是否被勾选
	 */
	private boolean isCheckPayFront = true;

	/**
	 * Amount from the "completePayment" extra; when non-empty the front-desk row, total layout and
	 * next button are hidden, and the value is shown as currency and passed on to child
	 * activities.
	 */
	private String fromTag;
	/**
	 * Filled lazily from the cache by getPayment; index 0 is the front-desk mode.
	 */
	private DXPaymentMode[] payment;
	/**
	 * Its isPayDirect decides the initial selection and whether the pay-direct row opens its page
	 * or the opening dialog.
	 */
	private ThirdPartyMember thirdPartyMember = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		RelativeLayout defaultSelect = (RelativeLayout) findViewById(R.id.payment_select_front);
		setTitle(getString(R.string.str_payment_name));
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		fromTag = getIntent().getStringExtra("completePayment");
		rbPayFront = (ImageView) findViewById(R.id.payment_radio_front);

		// The order extra must be present, since getBrandID is called on it without a null check.
		DXOrder order = (DXOrder) getIntent().getSerializableExtra("com.gardavik.model.order");
		thirdPartyMember = getThirdPartyMember(order.getBrandID());
		if (!TextUtils.isEmpty(fromTag)) 
		{
			defaultSelect.setVisibility(View.GONE);
			LinearLayout TotalReservationPriceLayout = (LinearLayout) findViewById(R.id.total_reservation_price_layout);
			String mFormat = getString(R.string.str_currency_unit);
			TextView needPrice = (TextView) findViewById(R.id.needed_unit);
			needPrice.setText(String.format(mFormat, fromTag));
			TotalReservationPriceLayout.setVisibility(View.GONE);
			hideNextBtn();
		} 
		else 
		{
			setNextBtnText(R.string.str_ok);
			changeNextImage(R.drawable.btn_normal);

			defaultSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(0);
				}
			});

			// select(1) clears the front-desk radio, so next() will not submit until the user taps
			// the front-desk row again.
			if (thirdPartyMember != null && thirdPartyMember.isPayDirect()) 
			{
				select(1);
			} 
			else 
			{
				select(0);
			}
		}

		// When the cache already holds modes no request is made; otherwise bindData fills the
		// cache and calls createPayment.
		if (cache.getPaymentMode() == null) {
			showDialog(DIALOG_PROGRESS_ID);
			// 获取支付方式列表
			new HotelNetWorkTask().execute(this, Integer.valueOf(30),
					Integer.valueOf(order.getBrandID()), order.getHotelID(), order.getRoomID(),
					order.getBeginDate(), order.getEndDate(), dxHandler);

		} 
		else 
		{
			createPayment();
		}
	}

	/**
	 * 清空参数
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if (rbPayFront != null) 
		{
			rbPayFront = null;
		}

		if (payment != null) 
		{
			payment = null;
		}

		if (thirdPartyMember != null) 
		{
			thirdPartyMember = null;
		}

		fromTag = "";
	}

	private DXPaymentMode[] getPayment() 
	{
		// Returns null while the cache has no modes, which createPayment and getPaymentId check
		// for.
		if (payment == null) 
		{
			payment = cache.getPaymentMode();
		}
		return payment;
	}

	/**
	 * 创建支付方式，有几项支付方式就添加几项
	 */
	private void createPayment() 
	{
		TextView title1, des1;

		title1 = (TextView) findViewById(R.id.payment_title1);
		des1 = (TextView) findViewById(R.id.payment_des1);
		// Mode 0 fills the fixed row and modes 1 onward get inflated rows; for example three modes
		// give two extra rows, each preceded by a separator.
		DXPaymentMode[] paymentMode = getPayment();
		if (paymentMode != null) 
		{
			title1.setText(paymentMode[0].getName());
			des1.setText(paymentMode[0].getDescription());
			if (DXLogUtil.DEBUG) 
			{
				DXLogUtil.e("支付方式：" + paymentMode[0].getName());
				DXLogUtil.e("支付支付描述：" + paymentMode[0].getDescription());
				DXLogUtil.v("paymentMode.length  === " + paymentMode.length);
			}
			if (paymentMode.length > 1) 
			{
				LinearLayout otherPaymentLayout = (LinearLayout) findViewById(R.id.other_payment_layout);

				LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
				//创建从索引为1开始到最后一种支付方式
				for (int i = 1; i < paymentMode.length; i++) 
				{
					DXPaymentMode mode = paymentMode[i];
					View view = layoutInflater.inflate(R.layout.payment_items, null);

					final RelativeLayout otherPayment = (RelativeLayout) view
							.findViewById(R.id.payment_select_payTrain);
					
					//使用tag保存支付方式id
					otherPayment.setTag(mode.getId());
					// The tag holds the mode id, which onClick compares to "2" and "3"; any other
					// id only clears the front-desk radio through select(1).
					otherPayment.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							// 2为直通车支付
							if ( ((String) v.getTag()).equals("2") ) 
							{
								if (DXLogUtil.DEBUG) 
								{
									DXLogUtil.e("当前选中的是直通车 === " + String.valueOf(thirdPartyMember));
								}

								// The condition passes only when the member exists and isPayDirect
								// is true; otherwise the dialog offers to open the service.
								if (thirdPartyMember != null
										&& (thirdPartyMember == null || thirdPartyMember
												.isPayDirect())) 
								{
									ArrayList<String> listTag = new ArrayList<String>();
									listTag.add("2");
									// Tag 26 with "selectPayType" reports the chosen type; next()
									// sends "1" the same way.
									new NetWorkTask().execute(PaymentActivity.this,
											Integer.valueOf(26), "selectPayType", listTag);

									// The original intent extras are copied so the child receives
									// the order, and request code 10 routes its result to
									// onActivityResult.
									startActivityForResult(
											new Intent(PaymentActivity.this,PayDirectActivity.class)
											.putExtras(getIntent()).putExtra("paymentModeID", (String) v.getTag())
											.putExtra("completePayment", fromTag),
											10);
								} 
								else 
								{
									showDialog();
								}
							} 
							else if( ((String) v.getTag()).equals("3")) //3为在线支付
							{
								ArrayList<String> listTag = new ArrayList<String>();
								listTag.add("3");
								new NetWorkTask().execute(PaymentActivity.this,
										Integer.valueOf(26), "selectPayType", listTag);
								
								Intent intent = new Intent(PaymentActivity.this,OnlinePaymentActivity.class);
								
								startActivityForResult(
										intent.putExtras(getIntent())
										.putExtra("paymentModeID", (String) v.getTag())
										
											.putExtra("completePayment", fromTag),
											10);
								
								
							}
							// Runs after every row click, even after a child activity has been
							// started, so the front-desk choice is always cleared.
							select(1);
						}
					});

					// 支付名称
					TextView title, des;
					title = (TextView) view.findViewById(R.id.payment_title2);
					des = (TextView) view.findViewById(R.id.payment_des2);

					title.setText(mode.getName());
					des.setText(mode.getDescription());
					if (DXLogUtil.DEBUG) 
					{
						DXLogUtil.e("支付方式id:" + mode.getId());
						DXLogUtil.e("支付方式：" + mode.getName());
						DXLogUtil.e("支付支付描述：" + mode.getDescription());
					}
					//添加分割线
					ImageView image = new ImageView(this);
					// Each extra row gets its own separator, added just before the row.
					image.setBackgroundResource(R.drawable.separator);
					otherPaymentLayout.addView(image);
					otherPaymentLayout.addView(otherPayment);
				}

			}
		}
	}

	/**
	 * 切换到店支付单选按钮的选中状态
	 * @param type 0为到店支付，1为其他支付方式
	 */
	private void select(int type) 
	{
		// Values other than 0 and 1 leave the state unchanged.
		switch (type) 
		{
		case 0:
			isCheckPayFront = true;
			rbPayFront.setBackgroundResource(R.drawable.radio_on);
			break;
		case 1:

			isCheckPayFront = false;
			rbPayFront.setBackgroundDrawable(null);
			break;
		}
	}

	/**
	 * 显示开通直通车的提示对话框
	 */
	private void showDialog() 
	{
		// Needs at least two modes; the notice shown comes from mode 1 whichever row was clicked.
		if (getPayment().length > 1) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.str_payment_tip1);
			builder.setIcon(android.R.drawable.ic_dialog_info);

			TextView contentView = new TextView(this);
			contentView.setTextSize(17.0f);
			contentView.setText(getPayment()[1].getNotice());
			builder.setView(contentView);
			builder.setPositiveButton(R.string.str_open,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) 
				{
					
					
					// The result of PaytrainActivity also comes back under request code 10.
					startActivityForResult(new Intent(PaymentActivity.this,PaytrainActivity.class)
							.putExtra("action","PaymentActivity")
							.putExtras(getIntent())
							.putExtra("hotelID",getIntent().getStringExtra("hotelID")),10);
				}
			});

			builder.setNegativeButton(R.string.str_cancel,
					new DialogInterface.OnClickListener
					()
					{
				public void onClick(DialogInterface dialog, int which) {

					// Cancel restores the front-desk choice only when the member exists and lacks
					// pay-direct; with no member the selection stays cleared.
					if (thirdPartyMember != null && !thirdPartyMember.isPayDirect()) {
						select(0);
					}
				}
			});

			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {

						if (thirdPartyMember != null && !thirdPartyMember.isPayDirect()) {
							select(0);
						}
					}
					// Returning false lets the dialog still handle back, so the key closes it
					// after the selection is restored.
					return false;
				}
			});

			builder.create().show();
		}
	}

	/**
	 * 获取支付的id
	 */
	private String getPaymentId() 
	{
		
		
	// Front-desk gives mode 0's id, otherwise mode 1's id whichever extra row was tapped; with no
	// modes loaded the id is empty.
	return 	isCheckPayFront ? (getPayment() != null ? getPayment()[0].getId(): "")
	: (getPayment() != null ? getPayment()[1].getId() : "");	
		
	
		
			
	}

	/**
	 * 提交订单
	 */
	private void submitReservation() 
	{
		showDialog(DIALOG_PROGRESS_ID);
		
		
		DXOrder order = (DXOrder) getIntent().getSerializableExtra("com.gardavik.model.order");
		// Only the payment mode id is set on the payment sent with the order.
		DXPayment payment = new DXPayment();
		
		
		payment.setPaymentModeID(getPaymentId());
		
		
		// Tag 89 makes the reply arrive in bindData.
		new HotelNetWorkTask().execute(this, Integer.valueOf(89), order, payment, "", dxHandler);
	}

	/**
	 * 处理receive的消息
	 */
	@Override
	public void bindData(int tag, Object object) {
		// Replies that arrive after the activity is destroyed are dropped.
		if (!super.hasDetroy()) {
			if (tag == 89) 
			{
				if (object != null && object instanceof DXReservation) 
				{
					DXReservation reservation = (DXReservation) object;
					String[] errorInfo = reservation.getErrorInfo();
					if (errorInfo != null) 
					{
						// Code "400" shows errorInfo[1] in the no-room dialog; any other code
						// offers to resubmit.
						if ("400".equals(errorInfo[0])) 
						{
							showNoRoomAvailableDialog(errorInfo[1]);
						} 
						
						else 
						{
							showNetworkErrorDialog();
						}
					} 
					
					else 
					{
						Intent intent = new Intent(PaymentActivity.this,BookSuccessActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable(CONFRIM_RASERVATION, reservation);
						intent.putExtras(bundle);
						startActivityForResult(intent, 10);
					}
				}

				// Message 5 goes to dxHandler for every tag-89 reply, whether or not it was a
				// reservation.
				dxHandler.sendEmptyMessage(5);

			}

			
			else if (tag == 30) 
			{

				if (object != null && object instanceof DXPaymentModeList) 
				{
					DXPaymentModeList paymentMode = (DXPaymentModeList) object;
					
					// Storing the list in the cache lets later openings skip the request.
					cache.setPaymentMode(paymentMode.getPaymentMode());
					createPayment();
				}
				
				
				dxHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * 显示网络错误，提示重新提交订单
	 */
	private void showNetworkErrorDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this)
		.setTitle(R.string.str_network_error)
		.setMessage(R.string.str_submit_again_hint)
		.setPositiveButton(R.string.str_cancel,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		})
		.setNegativeButton(R.string.str_submit_again,
				new DialogInterface.OnClickListener() {

			@Override
			
			public void onClick(DialogInterface dialog, int whichButton) {
				// Resubmitting starts a new tag-89 request, so bindData handles its result again.
				submitReservation();
				dialog.dismiss();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back is consumed, so the user must choose one of the two buttons.
				if (keyCode == KeyEvent.KEYCODE_BACK)
					return true;
				return false;
			}
		});
		alert.show();
	}

	
	private void showNoRoomAvailableDialog(String errorInfo) 
	{

		AlertDialog.Builder alert = new AlertDialog.Builder(this)
		.setTitle(R.string.str_reservation_failure)
		.setMessage(errorInfo)
		.setPositiveButton(R.string.str_select_other_hotel,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				// Result 15 asks the caller to pick another hotel and 16 another room type;
				// onActivityResult forwards the same codes from children.
				setResult(15);
				finish();
			}
		})
		.setNegativeButton(R.string.str_select_other_room_type,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
				setResult(16);
				finish();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK)
					return true;
				return false;
			}
		});
		alert.show();
	}

	/**
	 * 处理于子Activity的返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results 11, 12, 15 and 16 are forwarded as they are, 17 is forwarded with its data, 14
		// only finishes, and other codes are ignored.
		if (requestCode == 10) 
		{
			if (resultCode == 11) 
			{
				setResult(11);
				finish();
			} 
			
			else if (resultCode == 12) 
			{
				setResult(12);
				finish();
			} 
			
			else if(resultCode == 14)
			{
				finish();
			}
			else if(resultCode == 16)
			{
				setResult(16);
				finish();
			}
			else if(resultCode == 15)
			{
				setResult(15);
				finish();
			}
			else if(resultCode == 17)
			{
				setResult(17,data);
				finish();
			}
			
		}
	}

	/**
	 * 返回时通过setResult通知启动本页面的Activity
	 */
	protected void back() 
	{
		// Result 14 tells the caller the user backed out.
		setResult(14);
		finish();
	}

	
	/**
	 * 处理返回事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// While the inherited dialog is visible, back goes to the superclass; otherwise result
			// 14 is set and the activity finishes.
			if (dialog.isVisible()) 
			{
				return super.onKeyDown(keyCode, event);
			}
			setResult(14);
			finish();
		}
		return false;
	}

	/**
	 * 下一步提交订单
	 */
	@Override
	protected void next() 
	{
		// Only front-desk pay submits from here; the other modes go through their own child
		// activities.
		if (isCheckPayFront) 
		{
			submitReservation();
			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("1");
			new NetWorkTask().execute(this, Integer.valueOf(26),"selectPayType", listTag);

		} 
		else 
		{
			DXUtils.showToast(this, R.string.str_not_selcet_payment_type);
		}
	}

	/**
	 * 返回中间显示的payment视图
	 */
	@Override
	protected View getCenterView() 
	{
		// Inflated without a parent; the returned view is the screen's central content, found by
		// findViewById in onCreate and createPayment.
		View view = LayoutInflater.from(this).inflate(R.layout.payment, null);
		return view;
	}

}
