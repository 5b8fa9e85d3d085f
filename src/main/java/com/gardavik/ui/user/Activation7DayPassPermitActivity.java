/*
 * Completes a member-card login that the server flagged for binding. The user first signs in to
 * the existing account, and the card is then bound to it. The card account and password arrive as
 * intent extras and are kept for the second step. activate validates the input and starts network
 * task 20. bindData receives that result and, on success, starts task 107 with the current
 * member's id. On a successful bind it saves the login preferences and opens Login7DSuccess, whose
 * results onActivityResult passes back to the caller.
 */
package com.gardavik.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
 * 会员卡登录后服务器要求验证绑定（会员卡的手机号已注册点典账号）时进入：
 * 用户登录该点典账号验证身份，再把会员卡绑定到该账号，完成登录
 */
public class Activation7DayPassPermitActivity extends DXActivity implements IBindData {

	/** 第三方登录的绑定信息（AccoundBindInfo） */
	public static final String KEY_ACCOUNDBINDINFO = "activation_accound_bind_info";
	/** 会员卡账号的密码 */
	public static final String KEY_PASSWORD = "activation_password";
	/** 会员卡账号 */
	public static final String KEY_ACCOUNT = "activation_account";
	/** 点典会员手机号 */
	public static final String KEY_MOBILE = "activation_mobile";
	/** 点典会员邮箱 */
	public static final String KEY_EMAIL = "activation_email";
	/** 点典会员id */
	public static final String KEY_DXMEMBERID = "activation_dxmemberid";

	private AccoundBindInfo accoundBindInfo;
	private String account; // 会员卡账号
	private String password; // 会员卡密码
	private String dxPassword; // 点典账号密码
	/**
	 * Request code of the page that started the login, or -1 when none was given. It decides which
	 * request code Login7DSuccess is started with and which result is forwarded.
	 */
	private int actionRequestCode = -1;

	private EditText et_login;
	private EditText et_pwd;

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
		actionRequestCode = intent.getIntExtra("requestCode", -1);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.v("激活通行证 account === " + account + ", dxMemberID === "
					+ intent.getStringExtra(KEY_DXMEMBERID));
		}

		// 服务器的提示语
		if (accoundBindInfo != null && !TextUtils.isEmpty(accoundBindInfo.getPrompt())) {
			((TextView) findViewById(R.id.permit_tvid)).setText(accoundBindInfo.getPrompt());
		}
		TextView accountView = (TextView) findViewById(R.id.activation_account);
		// An empty card account hides the account line instead of formatting an empty value.
		if (TextUtils.isEmpty(account)) {
			accountView.setVisibility(View.GONE);
		} else {
			accountView.setText(String.format(getString(R.string.str_acc_activation_account), account));
		}

		// 预填点典账号：手机号、邮箱，或作为手机号的会员卡账号
		et_login = (EditText) findViewById(R.id.activation_login);
		et_pwd = (EditText) findViewById(R.id.permit_edit);
		String login = intent.getStringExtra(KEY_MOBILE);
		// Prefill order: the mobile extra, then the email extra, then the card account, which is
		// used only when it is exactly 1 followed by ten digits. Any other form leaves the field
		// blank.
		if (TextUtils.isEmpty(login)) {
			login = intent.getStringExtra(KEY_EMAIL);
		}
		if (TextUtils.isEmpty(login) && account != null && account.matches("1\\d{10}")) {
			login = account;
		}
		if (!TextUtils.isEmpty(login)) {
			et_login.setText(login);
		}

		findViewById(R.id.permit_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activate();
			}
		});
	}

	/** 激活：先登录点典账号验证身份 */
	private void activate() {
		// Both fields are trimmed before the checks, so input made only of spaces counts as empty.
		String login = et_login.getText().toString().trim();
		// Kept in a field because saveLoginInfo stores it after the bind succeeds.
		dxPassword = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(login)) {
			DXUtils.showToast(this, R.string.str_toast_inputerr);
			return;
		}
		if (TextUtils.isEmpty(dxPassword)) {
			DXUtils.showToast(this, R.string.str_password_not_null);
			return;
		}
		if (!DXUtils.isAvailable(this)) {
			DXUtils.showToast(this, R.string.str_network_error);
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before the progress dialog appears.
		imm.hideSoftInputFromWindow(et_pwd.getApplicationWindowToken(), 0);
		showDialog(DIALOG_PROGRESS_ID);
		// The result of task 20 comes back through bindData with tag 20.
		new UserNetWorkTask().execute(this, 20, login, dxPassword, dxHandler);
	}

	@Override
	public void bindData(int tag, Object object) {
		// Results that arrive after the activity is destroyed are dropped.
		if (super.hasDetroy()) {
			return;
		}
		super.bindData(tag, object);
		if (tag == 20) {
			DXMember dxMember = cache.getCurrentDxMember();
			// Success needs a Boolean true result and a current member in the cache. The member's
			// id goes to task 107 together with the card account and password. The return skips
			// message 5 while the second task runs.
			if (object instanceof Boolean && (Boolean) object && dxMember != null) {
				// 身份已验证，把会员卡绑定到该账号
				new UserNetWorkTask().execute(this, 107, account, password, dxHandler,
						String.valueOf(dxMember.getId()));
				return;
			}
			// Any other outcome of task 20 sends message 5 and leaves the user on this page to try
			// again.
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 107) {
			// Message 5 is sent for tag 107 whatever the outcome.
			dxHandler.sendEmptyMessage(5);
			if (object instanceof Boolean && (Boolean) object) {
				saveLoginInfo();
				// The success page gets a fresh bind info that holds only the success prompt. It
				// also gets all of this page's extras, so it can route onward by
				// start_activity_from and requestCode.
				AccoundBindInfo bindInfo = new AccoundBindInfo();
				bindInfo.setPrompt(getString(R.string.str_acc_activation_success));
				Intent intent = new Intent(this, Login7DSuccess.class);
				intent.putExtras(getIntent());
				intent.putExtra(Login7DSuccess.KEY_BINDPROMPT, bindInfo);
				// Uses the caller's request code when one was given, otherwise 213, so that
				// onActivityResult can recognise the reply.
				startActivityForResult(intent, actionRequestCode != -1 ? actionRequestCode : 213);
			} else {
				DXUtils.showToast(this, R.string.str_acc_activation_failed);
			}
		}
	}

	/** 登录成功，保存登录信息 */
	private void saveLoginInfo() {
		DXMember dxMember = cache.getCurrentDxMember();
		if (dxMember == null) {
			return;
		}
		// With auto login on, the member id and the account password are saved as credentials.
		// Otherwise the saved user name becomes the phone, or empty when the member has no valid
		// mobile.
		if (pref.getIsAutoLogin()) {
			pref.setUserName(dxMember.getId() + "");
			pref.setPassword(dxPassword);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 后续页面完成后把结果传回登录页
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Under the caller's code the result code is forwarded unchanged. 213 means no caller code
		// was given, and it is reported as RESULT_OK.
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
		// Drops the held credentials and views once the activity is destroyed.
		accoundBindInfo = null;
		account = null;
		password = null;
		dxPassword = null;
		et_login = null;
		et_pwd = null;
	}
}
