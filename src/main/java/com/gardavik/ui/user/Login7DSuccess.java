/*
 * Shows the prompt from the bind info passed in KEY_BINDPROMPT. The OK button, the title back
 * button and the hardware back key all route onward through startAfterLogin instead of returning
 * to the login page.
 */
package com.gardavik.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gardavik.constants.CodeConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.TrunkActivityGroup;

/**
 * 合作商账号登录成功页：显示服务器返回的绑定提示，确定后进入登录前要去的页面
 */
public class Login7DSuccess extends DXActivity {

	/** 绑定信息（AccoundBindInfo），显示其中的提示语 */
	public static final String KEY_BINDPROMPT = "login7d_bind_prompt";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_acc_login_success_title);
		hideNextBtn();

		AccoundBindInfo bindInfo = (AccoundBindInfo) getIntent().getSerializableExtra(KEY_BINDPROMPT);
		if (bindInfo != null) {
			((TextView) findViewById(R.id.login7d_prompt)).setText(bindInfo.getPrompt());
		}
		findViewById(R.id.login7d_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAfterLogin(Login7DSuccess.this);
			}
		});
	}

	/**
	 * 登录完成后的去向（与登录页一致）：
	 * 有 start_activity_from 时进入该页面；需要回传结果（requestCode）时返回结果；否则回到首页
	 */
	static void startAfterLogin(Activity activity) {
		// All routing data comes from the given activity's own intent, which its caller filled
		// with the original login extras.
		Intent from = activity.getIntent();
		String actionClass = from.getStringExtra("start_activity_from");
		int actionRequestCode = from.getIntExtra("requestCode", -1);
		// Three cases. A named target class is opened with all the extras. Otherwise a request
		// code alone picks the result code. Otherwise the trunk group is opened as home. Example:
		// requestCode REQUEST_CODE_BANDING_7DAY with no target sets
		// RESULT_CODE_BACK_TO_CONTINUE_THE_HOTEL and finishes.
		if (!TextUtils.isEmpty(actionClass)) {
			Intent intent = new Intent();
			intent.setClassName(activity, actionClass);
			intent.putExtras(from);
			if (actionRequestCode != -1) {
				// 结果回来后在onActivityResult中结束
				activity.startActivityForResult(intent, actionRequestCode);
				return;
			}
			activity.startActivity(intent);
			activity.setResult(Activity.RESULT_OK);
		} else if (actionRequestCode != -1) {
			if (actionRequestCode == CodeConstants.ENTER_MYSEVEN_REQUEST_CODE) {
				activity.setResult(CodeConstants.ENTER_MYSEVEN_REQUEST_CODE);
			} else if (actionRequestCode == CodeConstants.REQUEST_CODE_BANDING_7DAY) {
				// 绑定会员页等待结果16
				activity.setResult(CodeConstants.RESULT_CODE_BACK_TO_CONTINUE_THE_HOTEL);
			} else {
				activity.setResult(Activity.RESULT_OK);
			}
		} else {
			Intent trunkIntent = new Intent(activity, TrunkActivityGroup.class);
			// CLEAR_TOP reuses a trunk group already in the task and drops the activities above
			// it.
			trunkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			trunkIntent.putExtra("from", "MainActivity");
			activity.startActivity(trunkIntent);
			activity.setResult(Activity.RESULT_OK);
		}
		// Every path except the one waiting for a result finishes the activity.
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-cancelled result from the target is forwarded unchanged and this page closes. On
		// cancel it stays open.
		if (resultCode != RESULT_CANCELED) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.activation7day_pass_permit_success, null);
	}

	@Override
	protected void back() {
		// 已登录成功，返回与确定相同
		startAfterLogin(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键也与确定相同，不回到登录页
		if (keyCode == KeyEvent.KEYCODE_BACK && !dialog.isVisible()) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void next() {
	}
}
