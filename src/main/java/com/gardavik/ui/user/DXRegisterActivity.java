/*
 * Registration screen for completing sign-up after a phone verification code has been issued. It
 * reads the phone number and expected code from the starting intent, runs a 60-second resend
 * countdown on the code button, and checks the code, password and nickname locally before starting
 * a register task. Network results return through bindData: a successful register starts a login
 * task, and a successful login saves preferences and moves to the caller's target screen.
 */
package com.gardavik.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.DXMember;
import com.gardavik.model.PhoneValidateCode;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.string.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DXRegisterActivity extends DXActivity implements IBindData{
	private boolean isAutoLogon = true;
	private String actionClass;
	/**
	 * A value of -1 means the caller passed no request code, so the screen finishes itself instead
	 * of waiting for a result.
	 */
	private int actionRequestCode = -1;
	private PhoneValidateCode phoneValidateCode;
	private String phone;
	/**
	 * Expected code held in memory; register() compares the typed code against it, and a resend
	 * replaces it.
	 */
	private String validateCode;
	
	//重新获取验证码的标志
	private boolean isAgainVerifiyCode = false;
	//定时器的时间，默认时60秒
	private int timer = 60;
	
	private EditText verifiyCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_register);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.str_submit);
		mIsBackable = true;
		
		// Without a "start_activity_from" extra, a successful login returns to the caller or opens
		// TrunkActivityGroup.
		actionClass = getIntent().getStringExtra("start_activity_from");
		actionRequestCode = getIntent().getIntExtra("requestCode", -1);
		phoneValidateCode = (PhoneValidateCode) getIntent().getSerializableExtra("phoneValidateCode");
		if(phoneValidateCode != null){
			phone = phoneValidateCode.getPhone();
			validateCode = phoneValidateCode.getValidateCode();
		}
		if(DXLogUtil.DEBUG){
			DXLogUtil.e("phone ================ " + phone);
			DXLogUtil.e("Class<Activity> ==== " + actionClass);
			DXLogUtil.e("actionRequestCode ==== " + actionRequestCode);
		}
		
		init();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.chujian_register, null);
	}
	@Override
	protected void back() {
		finish();
	}
	@Override
	protected void next() {
		register();
	}
	
	
	private Handler handler;
	private Runnable runnable;
	
	/**
	 * When no resend is allowed yet, shows the count in dark grey and ticks it down once a second.
	 * Otherwise it shows the white resend label.
	 */
	private void changeAgainVerifiyCodeState(final Button againVerifiyCode){
		final int white = getResources().getColor(R.color.white);
		final int darkGray = getResources().getColor(R.color.text_color);
		if(!isAgainVerifiyCode){
			final String format = getString(R.string.str_again_ver_code_timer_format);
			againVerifiyCode.setTextColor(darkGray);
			againVerifiyCode.setText(String.format(format,timer));
			
			handler = new Handler();
			runnable = new Runnable() {
				@Override
				public void run() {
					// Pre-decrement means the label reads 60, then 59 after one second, and so on.
					// When it reaches 0, resend is enabled and timer resets to 60 for the next
					// round.
					againVerifiyCode.setText(String.format(format,--timer));
					if(DXRegisterActivity.this.timer <= 0){
						isAgainVerifiyCode = true;
						timer = 60;
						againVerifiyCode.setTextColor(white);
						againVerifiyCode.setText(R.string.str_again_get_ver_code);
					}else {
						// Reposts this same runnable, so onDestroy can cancel the chain through
						// the runnable field.
						handler.postDelayed(this, 1000);
					}
				}
			};
			handler.postDelayed(runnable, 1000);
		}else{
			againVerifiyCode.setTextColor(white);
			againVerifiyCode.setText(R.string.str_again_get_ver_code);
		}
	}
	private EditText regPassword,nick;

	private void init(){
		verifiyCode = (EditText) findViewById(R.id.verification_code);
		final Button againVerifiyCode = (Button) findViewById(R.id.btn_get_verification_code);
		
		// isAgainVerifiyCode starts false, so the countdown begins as soon as the screen opens.
		changeAgainVerifiyCodeState(againVerifiyCode);//初始化时开始倒计时
		
		againVerifiyCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps during the countdown do nothing. A tap after it ends restarts the countdown
				// and requests a new code for the same phone. The result comes back as tag 164.
				if(isAgainVerifiyCode){
					isAgainVerifiyCode = false;
					changeAgainVerifiyCodeState(againVerifiyCode);
					new UserNetWorkTask().execute(DXRegisterActivity.this, Integer.valueOf(164),phone,
							DXRegisterActivity.this.dxHandler,Integer.valueOf(1));
				}
			}
		});
		
		
		regPassword = (EditText) findViewById(R.id.et_pwd);
		nick = (EditText) findViewById(R.id.et_nickname);
		
		TextView tCheckDXlaw = (TextView) findViewById(R.id.check_register_terms);
		tCheckDXlaw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(DXRegisterActivity.this);
					builder.setTitle(R.string.str_terms_hint);
					
					View view = inflater.inflate(R.layout.view_user_terms, null);
					TextView tx = (TextView) view.findViewById(R.id.terms);
					// Any failure building the terms dialog is caught and only printed in debug
					// builds, so the dialog just does not appear.
					tx.setText(FileHelper.getFromAssets(DXRegisterActivity.this, "gardavikTerms.txt", true));//运营条款 terms
					
					builder.setView(view);
					builder.setNegativeButton(R.string.str_ikown, null); //我知道了
					builder.create();
					builder.show();
				} catch (Exception e) {
					if(DXLogUtil.DEBUG){
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	
	
	@Override
	public void bindData(int tag, Object object) {
		if(tag == 106){
			if(object instanceof Boolean && (Boolean)object){
				String password = regPassword.getText().toString().trim();
				
				// Logs in with the phone and the password still in the field, so the field must
				// not be cleared between register and login.
				new UserNetWorkTask().execute(this, Integer.valueOf(20), phone,
						password,dxHandler);
			}else{
				dxHandler.sendEmptyMessage(5);
			}
		}else if(tag == 20){
			if(object instanceof Boolean && (Boolean)object){
				// isAutoLogon is never changed here, so this stores true.
				if (isAutoLogon) {
					pref.setIsAutoLogin(true);
				} else {
					pref.setIsAutoLogin(false);
				}
				DXMember dxMember = cache.getCurrentDxMember();
				if(dxMember != null){//保存用户名
					// With auto-login on, the user name saved is the member id as text. With it
					// off, the saved name is the phone for a valid mobile, or "" otherwise.
					if(pref.getIsAutoLogin()){
						pref.setUserName(dxMember.getId()+"");
					}
					if(dxMember.isValidMobile()){
						if(!pref.getIsAutoLogin()){
							pref.setUserName(dxMember.getPhone());
						}
						pref.setUserPhone(dxMember.getPhone());
					}else{
						if(!pref.getIsAutoLogin()){
							pref.setUserName("");
						}
						pref.setUserPhone("");
					}
					long id = dxMember.getId();
					//保存用户id
					pref.setDxMemberId(id);
				}
				if(pref.getIsAutoLogin()){//保存用户密码
					String password = regPassword.getText().toString().trim();
					pref.setPassword(password);
				}
				
				// Navigation order: a named target activity comes first, then returning a result
				// to a caller that used a request code, and last TrunkActivityGroup with
				// CLEAR_TOP.
				if (!TextUtils.isEmpty(actionClass)) {
					startActivityActionClass();
				} else {
					if(actionRequestCode!= -1){
						setResult(RESULT_OK);
						finish();
					} else {
						Intent intent = new Intent(this, TrunkActivityGroup.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("from", "MainActivity");
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					}
				}
			}
			// Sent after a login result of either outcome, and also when register fails.
			dxHandler.sendEmptyMessage(5);
		}else if(tag == 164){
			if(object instanceof PhoneValidateCode){
				phoneValidateCode = (PhoneValidateCode) object;
				phone = phoneValidateCode.getPhone();
				validateCode = phoneValidateCode.getValidateCode();
			}
		}
	}
	
	private void startActivityActionClass() {
		Intent intent = new Intent();
		intent.setClassName(this, actionClass);
		// Copies all extras of the starting intent onto the target, so the target sees the same
		// start_activity_from and requestCode values.
		intent.putExtras(getIntent());
		if (actionRequestCode != -1) {
			// The screen stays open so onActivityResult can pass on the target's result.
			startActivityForResult(intent, actionRequestCode);
		} else {
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			// Returns the request code itself as the result code, not RESULT_OK.
			if (actionRequestCode != -1 && requestCode == actionRequestCode) {
				setResult(actionRequestCode);
				finish();
			} else if (resultCode == RESULT_OK && requestCode == 213) {
				setResult(RESULT_OK);
				finish();
			}
		} else {
			if (isCheckMemberInfo() && DXLoginActivity.isCheckForResultOnBack(actionClass)) {
				finish();
			}
		}
	}
	
	
	/**
	 * Checks run in order: code, then password, then nickname. Only the first failing rule shows a
	 * dialog.
	 */
	private void register(){
		
		String inputVerifiyCode = verifiyCode.getText().toString().trim();
		if(TextUtils.isEmpty(inputVerifiyCode)){
			DXUtils.showMessageDialog("", "", getString(R.string.str_verify_code_null),
					"", dxHandler);
			return;
		}else if(!inputVerifiyCode.equals(validateCode)){
			DXUtils.showMessageDialog("", "", getString(R.string.str_verify_code_error),
					"", dxHandler);
			return;
		}
		
		
		String password = regPassword.getText().toString().trim();
		if(TextUtils.isEmpty(password)){
			DXUtils.showMessageDialog("", "", getString(R.string.str_password_not_null), "", dxHandler);
			return;
		}else if(password.length() < 4 || password.length() >20){
			DXUtils.showMessageDialog("", "密码格式出错啦", getString(R.string.str_password_limmited), "", dxHandler);
			return;
		}else if(!isDigitAndLetter(password)){
			DXUtils.showMessageDialog("", "密码格式出错啦", getString(R.string.str_password_limmit), "", dxHandler);
			return;
		}
		String name = nick.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			DXUtils.showMessageDialog("", "", getString(R.string.str_nick_not_null), "", dxHandler);
			return;
			
		}else if(name.length() < 2 || name.length() >12){
			DXUtils.showMessageDialog("", "昵称格式出错啦", getString(R.string.str_nick_name_error_register), "", dxHandler);
			return;
		}else if(StringUtils.checkIsContainsCharacter(name)){
			DXUtils.showMessageDialog("", "昵称格式出错啦", getString(R.string.str_nick_figure_and_appoint), "", dxHandler);
			return;
		}
		showDialog(DIALOG_PROGRESS_ID);
		// Sends empty strings in the first and third positions, with the typed code last. The
		// dialog opened above stays up until a message reaches dxHandler.
		new UserNetWorkTask().execute(this, Integer.valueOf(106),
				"", name, "", password, phone,dxHandler,inputVerifiyCode);
	}
	
	/**
	 * Only ASCII letters and digits match. For example, "abc_12" and "密码12" both return false.
	 */
	private static boolean isDigitAndLetter(CharSequence str) {
		String rex = "^[A-Za-z0-9]+$";
		Pattern pattern = Pattern.compile(rex);
		Matcher m = pattern.matcher(str);
		return m.matches();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(regPassword != null){
			regPassword = null;
		}
		if(nick != null){
			nick = null;
		}
		if(actionClass != null){
			actionClass = null;
		}
		if(handler != null){
			if(runnable != null){
				// Removing the pending runnable stops the countdown from updating a destroyed
				// view.
				handler.removeCallbacks(runnable);
				runnable =null;
			}
			handler = null;
		}
	}
}
