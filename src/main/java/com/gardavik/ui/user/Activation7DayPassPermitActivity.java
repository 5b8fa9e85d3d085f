package com.gardavik.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.DXMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

/**
 * 激活7天通行证
 * 合作商账号登录后服务器要求验证绑定时进入：确认后把该账号绑定到点典会员，再用该账号重新登录
 */
public class Activation7DayPassPermitActivity extends DXActivity implements IBindData {

	/** 第三方登录的绑定信息（AccoundBindInfo） */
	public static final String KEY_ACCOUNDBINDINFO = "activation_accound_bind_info";
	/** 合作商账号密码 */
	public static final String KEY_PASSWORD = "activation_password";
	/** 合作商账号 */
	public static final String KEY_ACCOUNT = "activation_account";
	/** 点典会员手机号 */
	public static final String KEY_MOBILE = "activation_mobile";
	/** 点典会员邮箱 */
	public static final String KEY_EMAIL = "activation_email";
	/** 点典会员id */
	public static final String KEY_DXMEMBERID = "activation_dxmemberid";

	private AccoundBindInfo accoundBindInfo;
	private String account;
	private String password;
	private String dxMemberID;
	private int thirdPartyID = -1;
	private int actionRequestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_acc_activation_title);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();

		Intent intent = getIntent();
		accoundBindInfo = (AccoundBindInfo) intent.getSerializableExtra(KEY_ACCOUNDBINDINFO);
		account = intent.getStringExtra(KEY_ACCOUNT);
		password = intent.getStringExtra(KEY_PASSWORD);
		dxMemberID = intent.getStringExtra(KEY_DXMEMBERID);
		actionRequestCode = intent.getIntExtra("requestCode", -1);
		String loginThirdPartyID = intent.getStringExtra("loginThirdPartyID");
		if (!TextUtils.isEmpty(loginThirdPartyID)) {
			try {
				thirdPartyID = Integer.parseInt(loginThirdPartyID);
			} catch (NumberFormatException e) {
				thirdPartyID = -1;
			}
		}
		if (DXLogUtil.DEBUG) {
			DXLogUtil.v("激活通行证 account === " + account + ", thirdPartyID === " + thirdPartyID
					+ ", dxMemberID === " + dxMemberID);
		}

		// 服务器的提示语
		if (accoundBindInfo != null && !TextUtils.isEmpty(accoundBindInfo.getPrompt())) {
			((TextView) findViewById(R.id.permit_tvid)).setText(accoundBindInfo.getPrompt());
		}
		setInfoText(R.id.activation_account, R.string.str_acc_activation_account, account);
		setInfoText(R.id.activation_mobile, R.string.str_acc_activation_mobile, intent.getStringExtra(KEY_MOBILE));
		setInfoText(R.id.activation_email, R.string.str_acc_activation_email, intent.getStringExtra(KEY_EMAIL));

		Button permitButton = (Button) findViewById(R.id.permit_btn);
		permitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activate();
			}
		});
	}

	/** 有内容时显示一行信息，否则隐藏 */
	private void setInfoText(int viewId, int formatId, String value) {
		TextView textView = (TextView) findViewById(viewId);
		if (TextUtils.isEmpty(value)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(String.format(getString(formatId), value));
		}
	}

	/** 激活：把合作商账号绑定到点典会员 */
	private void activate() {
		if (!DXUtils.isAvailable(this)) {
			DXUtils.showToast(this, R.string.str_network_error);
			return;
		}
		showDialog(1000);
		new UserNetWorkTask().execute(this, 107, account, password, dxHandler, dxMemberID);
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy()) {
			return;
		}
		super.bindData(tag, object);
		if (tag == 107) {
			if (object instanceof Boolean && (Boolean) object) {
				// 绑定成功，用合作商账号重新登录
				accoundBindInfo = new AccoundBindInfo();
				new UserNetWorkTask().execute(this, 32, thirdPartyID, account, password, dxHandler,
						"", "", accoundBindInfo);
				return;
			}
			DXUtils.showToast(this, R.string.str_acc_activation_failed);
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 32) {
			dxHandler.sendEmptyMessage(5);
			if (object instanceof Boolean && (Boolean) object && accoundBindInfo != null
					&& !accoundBindInfo.isBindVerify()) {
				// 登录成功，保存登录信息
				DXMember dxMember = cache.getCurrentDxMember();
				if (dxMember != null) {
					if (pref.getIsAutoLogin()) {
						pref.setUserName(dxMember.getId() + "");
						pref.setPassword(dxMember.getPassword());
					}
					if (dxMember.isValidMobile()) {
						if (!pref.getIsAutoLogin()) {
							pref.setUserName(dxMember.getPhone());
						}
						pref.setUserPhone(dxMember.getPhone());
					} else {
						if (!pref.getIsAutoLogin()) {
							pref.setUserName("");
						}
						pref.setUserPhone("");
					}
					pref.setDxMemberId(dxMember.getId());
				}
				if (!TextUtils.isEmpty(accoundBindInfo.getPrompt())) {
					Intent intent = new Intent(this, Login7DSuccess.class);
					intent.putExtras(getIntent());
					intent.putExtra(Login7DSuccess.KEY_BINDPROMPT, accoundBindInfo);
					startActivityForResult(intent, actionRequestCode != -1 ? actionRequestCode : 213);
				} else {
					Login7DSuccess.startAfterLogin(this);
				}
			} else {
				DXUtils.showToast(this, R.string.str_acc_activation_failed);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 后续页面完成后把结果传回登录页
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (actionRequestCode != -1 && requestCode == actionRequestCode) {
			setResult(resultCode);
			finish();
		} else if (requestCode == 213) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.activation7day_pass_permit, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		accoundBindInfo = null;
		account = null;
		password = null;
		dxMemberID = null;
	}
}
