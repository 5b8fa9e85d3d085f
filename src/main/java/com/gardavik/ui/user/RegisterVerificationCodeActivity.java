/*
 * Collects a phone number, checks that it is non-empty and exactly 11 characters long, and starts
 * a UserNetWorkTask with tag 164. When the task calls bindData with a PhoneValidateCode, the
 * screen passes its own extras and that code on to DXRegisterActivity for a result. The request
 * code is the caller's "requestCode" extra, or 213 if there is none. onActivityResult uses the
 * same request code and the "start_activity_from" extra to decide whether to finish and what
 * result to hand back.
 */
package com.gardavik.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.PhoneValidateCode;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;
import com.gardavik.util.string.StringUtils;

public class RegisterVerificationCodeActivity extends DXActivity implements IBindData{

	/**
	 * -1 means the caller passed no "requestCode" extra. The value is set once in onCreate and
	 * read in bindData and onActivityResult.
	 */
	private int actionRequestCode = -1;
	/**
	 * Used only when the child returns result 0, as the argument to
	 * DXLoginActivity.isCheckForResultOnBack.
	 */
	private String actionClass = null;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsBackable = true;
		changeBackImage(R.drawable.search_arrow_left);
		setTopTitle(R.string.str_register);
		hideNextBtn();
		
		actionClass = getIntent().getStringExtra("start_activity_from");
		actionRequestCode = getIntent().getIntExtra("requestCode", -1);
		
		final EditText phone = (EditText)findViewById(R.id.phone_num);
		final InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		Button getVerifyCode = (Button)findViewById(R.id.btn_get_verification_code);
		getVerifyCode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String phoneNum = phone.getText().toString().trim();
				if(StringUtils.isEmpty(phoneNum)){
					DXUtils.showMessageDialog("", "", getString(R.string.str_phone_null), "", dxHandler);
					return;
				}
				// Only the trimmed length is checked, not whether the characters are digits, so
				// any 11-character input passes; " 13800138000 " trims to 11 characters and is
				// accepted.
				if(phoneNum.length()!= 11){
					DXUtils.showMessageDialog("", "", getString(R.string.str_phone_format_error), "", dxHandler);
					return;
				}
				showDialog(DIALOG_PROGRESS_ID);
				new UserNetWorkTask().execute(RegisterVerificationCodeActivity.this, 164, phoneNum, dxHandler, 1);
				// The keyboard is hidden after the request starts, so it is not in front of the
				// progress dialog.
				manager.hideSoftInputFromWindow(phone.getApplicationWindowToken(), 0);   
			}
		});
	}
	@Override
	protected void back() {
		finish();
	}
	
	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.get_verification_code, null);
	}
	
	@Override
	protected void next() {}

	public void bindData(int tag, Object object) {
		// Callbacks that arrive after the activity is destroyed, or that carry another tag, are
		// ignored. A tag-164 result that is not a PhoneValidateCode starts nothing but still sends
		// message 5 to dxHandler.
		if(!hasDetroy() && tag == 164){
			if(object instanceof PhoneValidateCode){
				Intent intent = new Intent(this, DXRegisterActivity.class);
				// Copying the incoming extras forwards "requestCode" and "start_activity_from" to
				// the registration screen.
				intent.putExtras(getIntent());
				intent.putExtra("phoneValidateCode", (PhoneValidateCode)object);
				if (actionRequestCode != -1){
					startActivityForResult(intent,actionRequestCode);
				}else{
					startActivityForResult(intent, 213);
				}
			}
			dxHandler.sendEmptyMessage(5);
		}
	}
	
	/**
	 * Result 0 is Activity.RESULT_CANCELED. It closes this screen only if both checks pass. For
	 * any other result, a match on the caller's request code passes that same code back as the
	 * result code, and RESULT_OK under the default code 213 finishes without setting a result.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 0) {
			if (isCheckMemberInfo()&&DXLoginActivity.isCheckForResultOnBack(actionClass)) {
				finish();
				return;
			}
		} else {
			
			if(actionRequestCode != -1 && requestCode == actionRequestCode){
				setResult(actionRequestCode);
				finish();
			}else if(resultCode==Activity.RESULT_OK && requestCode == 213){
				finish();
			}
		}
	}
	
}
