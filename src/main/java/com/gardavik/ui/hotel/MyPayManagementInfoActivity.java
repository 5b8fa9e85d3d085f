/*
 * Lets the user switch one-click payment on or off for the current hotel-member brand. Opening is
 * delegated to PaytrainActivity under REQUEST_CODE_PAYTRAIN. Closing asks for a password and sends
 * a HotelNetWorkTask request with tag 15. Both paths finish by changing `dredge`, calling
 * showState and setting RESULT_OK. `dredge` is the only state that the click listener, showState
 * and both callbacks share, so any new path that changes it must also call showState.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;

/**
 * 支付管理：一键支付的开通与关闭
 * extra dredge：1 已开通，2 未开通；状态改变后以 RESULT_OK 返回（我的城市页重新读取会员信息）
 */
public class MyPayManagementInfoActivity extends DXActivity implements IBindData {

	/** 已开通 */
	private static final int DREDGE_OPENED = 1;
	/** 未开通 */
	private static final int DREDGE_CLOSED = 2;

	private static final int REQUEST_CODE_PAYTRAIN = 10;

	private int dredge = DREDGE_CLOSED;
	private int brandID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_my_pay_management);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();

		// Any extra value other than 1 behaves as closed, because the listener and showState test
		// only for DREDGE_OPENED.
		dredge = getIntent().getIntExtra("dredge", DREDGE_CLOSED);
		ThirdPartyMember member = pref.getThirdPartyMemberPreferences();
		// Keeps brand 1 unless a saved member has a positive brand ID. This brand selects whose
		// stored state is updated after a successful close.
		if (member != null && member.getBrandID() > 0) {
			brandID = member.getBrandID();
		}

		// The listener reads `dredge` at click time, so it follows later state changes without
		// being reattached.
		findViewById(R.id.pay_management_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dredge == DREDGE_OPENED) {
					showCloseDialog();
				} else {
					startActivityForResult(new Intent(MyPayManagementInfoActivity.this, PaytrainActivity.class)
							.putExtra("action", "MyPayManagementInfoActivity"), REQUEST_CODE_PAYTRAIN);
				}
			}
		});
		showState();
	}

	/**
	 * Looks the views up on every call. It runs once at startup and again after each state change.
	 */
	private void showState() {
		TextView stateView = (TextView) findViewById(R.id.pay_management_state);
		TextView descView = (TextView) findViewById(R.id.pay_management_desc);
		Button button = (Button) findViewById(R.id.pay_management_button);
		if (dredge == DREDGE_OPENED) {
			stateView.setText(R.string.str_acc_pay_direct_opened);
			descView.setText(R.string.str_acc_pay_direct_opened_desc);
			button.setText(R.string.str_acc_pay_direct_close);
		} else {
			stateView.setText(R.string.str_acc_pay_direct_closed);
			descView.setText(R.string.str_acc_pay_direct_closed_desc);
			button.setText(R.string.str_acc_pay_direct_open);
		}
	}

	// 关闭一键支付需输入支付密码
	private void showCloseDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.str_payment_password);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView contentView = new TextView(this);
		contentView.setTextSize(17.0f);
		contentView.setText(R.string.str_payment_password_tip);
		linearLayout.addView(contentView, layoutParams);
		final EditText pEdit = new EditText(this);
		pEdit.setTextSize(17.0f);
		pEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		linearLayout.addView(pEdit, layoutParams);
		builder.setView(linearLayout);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String password = pEdit.getText().toString().trim();
				// The password is trimmed first. Blank input only shows a toast, and the dialog
				// still closes.
				if (TextUtils.isEmpty(password)) {
					DXUtils.showToast(MyPayManagementInfoActivity.this, R.string.str_sdx_password);
				} else {
					showDialog(DIALOG_PROGRESS_ID);
					// The reply arrives in bindData with tag 15, which clears the progress state
					// and applies the result.
					new HotelNetWorkTask().execute(MyPayManagementInfoActivity.this, 15, dxHandler, password);
				}
				// The keyboard is hidden on both branches, because the dialog closes either way.
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}
		});
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.create().show();
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		if (tag == 15) {
			dxHandler.sendEmptyMessage(5);
			// Only a Boolean true counts as success. Null, false or any other type shows the
			// failure toast and leaves `dredge` unchanged.
			if (object instanceof Boolean && (Boolean) object) {
				// Updates both the saved current member and the cached member list for this brand,
				// so other screens see the closed state.
				PaytrainActivity.savePayDirectState(pref, cache.getListThirdPartyMembers(), brandID, false);
				DXUtils.showToast(this, R.string.str_acc_pay_direct_close_success);
				dredge = DREDGE_CLOSED;
				showState();
				// The result is set without finishing, so the caller receives RESULT_OK once the
				// user leaves.
				setResult(RESULT_OK);
			} else {
				DXUtils.showToast(this, R.string.str_acc_pay_direct_close_failed);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed PaytrainActivity leaves the state and the result untouched.
		if (requestCode == REQUEST_CODE_PAYTRAIN && resultCode == RESULT_OK) {
			dredge = DREDGE_OPENED;
			showState();
			setResult(RESULT_OK);
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.my_pay_management, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}
}
