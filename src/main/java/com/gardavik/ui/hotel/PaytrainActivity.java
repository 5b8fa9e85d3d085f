/*
 * Reuses CreditCardPaymentActivity's card form to open one-click payment instead of paying. It
 * overrides the superclass hooks: initPayment sets the text and brand, filterCardTypes narrows the
 * card list, showOpenPayDirect hides the open option, and submit posts the card fields as JSON
 * with HotelNetWorkTask tag 14. bindData handles tag 14 itself and passes every other tag to the
 * superclass. The static savePayDirectState is shared with MyPayManagementInfoActivity.
 */
package com.gardavik.ui.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardavik.constants.KeyConstants;
import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.model.DXListCreaditCardType;
import com.gardavik.model.DXOrder;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 开通一键支付（直通车）：绑定一张可开通的信用卡，由服务器开通（hotel/activatePayDirect）
 * 从支付方式页进入（extra action = "PaymentActivity"）时，开通后继续一键支付，其返回码原样传回；
 * 从支付管理页进入时，开通后以 RESULT_OK 返回
 */
public class PaytrainActivity extends CreditCardPaymentActivity {

	private int brandID = 1;
	private String action;

	@Override
	protected void initPayment() {
		setTopTitle(R.string.str_acc_paytrain_title);
		action = getIntent().getStringExtra("action");
		DXOrder order = (DXOrder) getIntent().getSerializableExtra("com.gardavik.model.order");
		ThirdPartyMember member = pref.getThirdPartyMemberPreferences();
		// An order's brand ID is used as given, without the positive check applied to the member;
		// with neither, the brand stays 1.
		if (order != null) {
			brandID = order.getBrandID();
		} else if (member != null && member.getBrandID() > 0) {
			brandID = member.getBrandID();
		}
		findViewById(R.id.card_payment_amount).setVisibility(View.GONE);
		((TextView) findViewById(R.id.card_payment_tip)).setText(R.string.str_acc_paytrain_tip);
		((Button) findViewById(R.id.card_submit)).setText(R.string.str_open);
	}

	/** 开通页本身就是开通，不再显示开通选项 */
	@Override
	protected void showOpenPayDirect(boolean canOpen) {
		super.showOpenPayDirect(false);
	}

	/** 只列出可开通一键支付的卡 */
	@Override
	protected ArrayList<DXListCreaditCardType> filterCardTypes(ArrayList<DXListCreaditCardType> types) {
		ArrayList<DXListCreaditCardType> canOpen = new ArrayList<DXListCreaditCardType>();
		for (DXListCreaditCardType type : types) {
			// Keeps only card types whose getCanOpenDirectPay value passes isTrue.
			if (isTrue(type.getCanOpenDirectPay())) {
				canOpen.add(type);
			}
		}
		// When no type qualifies, the full list is returned unfiltered, so the form never ends up
		// with no card types.
		return canOpen.size() > 0 ? canOpen : types;
	}

	@Override
	protected void submit() {
		// The card fields are not declared in this class; they come from the superclass form.
		JSONObject request = new JSONObject();
		try {
			request.put(KeyConstants.KEY_BRANDID, brandID);
			request.put(KeyConstants.KEY_CARDTYPEID, cardTypeID);
			request.put("cardNumber", cardNumber);
			request.put(KeyConstants.KEY_NAME, cardName);
			request.put(KeyConstants.KEY_CERTTYPEID, certTypeID);
			request.put(KeyConstants.KEY_CERTNUMBER, certNumber);
			request.put("cardValidDate", cardValidDate);
			request.put("cvv", cvv);
			request.put(KeyConstants.KEY_PASSWORD, password);
		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		new HotelNetWorkTask().execute(this, 14, request.toString(), dxHandler);
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		// Tags other than 14 belong to the superclass's own requests.
		if (tag != 14) {
			super.bindData(tag, object);
			return;
		}
		dxHandler.sendEmptyMessage(5);
		// Only a Boolean true counts as success; anything else shows the failure toast and keeps
		// the user on the form.
		if (object instanceof Boolean && (Boolean) object) {
			savePayDirectState(pref, cache.getListThirdPartyMembers(), brandID, true);
			DXUtils.showToast(this, R.string.str_acc_paytrain_success);
			// From the payment screen, it continues straight into PayDirectActivity with the same
			// extras, paymentModeID "2" and request code 10.
			if ("PaymentActivity".equals(action)) {
				// 继续使用一键支付
				startActivityForResult(new Intent(this, PayDirectActivity.class).putExtras(getIntent())
						.putExtra("paymentModeID", "2"), 10);
			} else {
				setResult(RESULT_OK);
				finish();
			}
		} else {
			DXUtils.showToast(this, R.string.str_acc_paytrain_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 一键支付页的返回码原样传给支付方式页
		if (requestCode == 10 && resultCode != RESULT_CANCELED) {
			// Non-cancel results from PayDirectActivity pass through unchanged and close this
			// screen. A cancel leaves the user here.
			setResult(resultCode, data);
			finish();
		}
	}

	/**
	 * 保存酒店会员的一键支付状态：本地保存的当前会员与缓存中的会员列表
	 */
	static void savePayDirectState(DXPreferences pref, ArrayList<ThirdPartyMember> members,
			int brandID, boolean isPayDirect) {
		// The saved member is updated and saved again only when its brand matches. Members in the
		// cached list are changed in place, with no separate save.
		ThirdPartyMember member = pref.getThirdPartyMemberPreferences();
		if (member != null && member.getBrandID() == brandID) {
			member.setPayDirect(isPayDirect);
			pref.setThirdPartyMemberPreferences(member);
		}
		if (members != null) {
			for (ThirdPartyMember m : members) {
				if (m != null && m.getBrandID() == brandID) {
					m.setPayDirect(isPayDirect);
				}
			}
		}
	}
}
