/*
 * Shows the current member's real name, ID card, address, phone and email for editing, and saves
 * them through HomeNetWorkTask. onCreate fills the fields from the cache and only afterwards
 * attaches the text watchers. Because of that order, the save button starts disabled and turns on
 * with the first non-empty edit of any field. Pressing save runs next, which reads the trimmed
 * fields and starts the task with tag 1. The result comes back through bindData, which closes the
 * screen on success.
 */
package com.gardavik.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.model.DXMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;

/**
 * 账户设置
 */
public class AccountSettingActivity extends DXActivity {

	/**
	 * These views are looked up lazily by the get...Instance methods below, so code should call
	 * those methods rather than read the fields.
	 */
	EditText etTrueName,etIDCard,etAddress,etPhone,etEmails;
	
	/**
	 * onCreate calls this member's getters with no null check, so the cache must already hold a
	 * member when the screen opens.
	 */
	DXMember currentDxMember;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable=true;
		setTitle(getResources().getString(R.string.str_account_set));
		setNextBtnText(getResources().getString(R.string.btn_save));
		// Save starts disabled and gray until one of the watchers below enables it.
		btn_next.setEnabled(false);
		btn_next.setTextColor(getResources().getColor(R.color.gray));
		
		currentDxMember = cache.getCurrentDxMember();
		// The fields are filled before the watchers are added, so loading the stored values does
		// not count as an edit.
		this.getTrueNameInstance().setText(currentDxMember.getName());
		this.getIdCardInstance().setText(currentDxMember.getMemberIDCard());
		this.getEmailsInstance().setText(currentDxMember.getEmail());
		this.getPhoneInstance().setText(currentDxMember.getPhone());
		this.getAddressaInstance().setText(currentDxMember.getAddress());
		
		this.getTrueNameInstance().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				// Any non-empty text here turns the save button on. isUpdate is shared by all five
				// watchers, so only the first qualifying edit in any field changes the button, and
				// clearing a field later never disables it again.
				if(getTrueNameInstance().getText()!=null && !"".equals(getTrueNameInstance().getText().toString()))
			{
				if (!isUpdate) {
					isUpdate = true;
					if (isUpdate) {
						changeNextImage(R.drawable.btn_normal);
						btn_next.setTextColor(getResources().getColor(R.color.white));
						btn_next.setEnabled(true);
					}
					}
				}
			}
		});
		this.getIdCardInstance().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				// Same rule as the name field, sharing the same one-shot isUpdate flag.
				if(getIdCardInstance().getText()!=null && !"".equals(getIdCardInstance().getText().toString()))												
				{
					if (!isUpdate) {
						isUpdate = true;
						if (isUpdate) {
							changeNextImage(R.drawable.btn_normal);
							btn_next.setTextColor(getResources().getColor(R.color.white));
							btn_next.setEnabled(true);
						}
					}
				}
			}
		});
		this.getEmailsInstance().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				// Same rule as the name field, sharing the same one-shot isUpdate flag.
				if(getEmailsInstance().getText()!=null && !"".equals(getEmailsInstance().getText().toString()))
				{	
					if (!isUpdate) {
						isUpdate = true;
						if (isUpdate) {
							changeNextImage(R.drawable.btn_normal);
							btn_next.setTextColor(getResources().getColor(R.color.white));
							btn_next.setEnabled(true);
						}
					}
				}
			}
		});
		this.getPhoneInstance().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				// Same rule as the name field, sharing the same one-shot isUpdate flag.
				if(getPhoneInstance().getText()!=null && !"".equals(getPhoneInstance().getText().toString()))
				{
					if (!isUpdate) {
						isUpdate = true;
						if (isUpdate) {
							changeNextImage(R.drawable.btn_normal);
							btn_next.setTextColor(getResources().getColor(R.color.white));
							btn_next.setEnabled(true);
						}
					}
				}
			}
		});
		this.getAddressaInstance().addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				// Same rule as the name field, sharing the same one-shot isUpdate flag.
				if(getAddressaInstance().getText()!=null && !"".equals(getAddressaInstance().getText().toString()))
				{																
					if (!isUpdate) {
					isUpdate = true;
					if (isUpdate) {
						changeNextImage(R.drawable.btn_normal);
						btn_next.setTextColor(getResources().getColor(R.color.white));
						btn_next.setEnabled(true);
					}
				}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void back() {
		finish();		
	}

	@Override
	protected void next() {
		getEditTextOnSave();
	}

	@Override
	protected View getCenterView() {
		// Supplies the body layout that holds the five fields found by the get...Instance methods.
		return LayoutInflater.from(this).inflate(R.layout.account_set, null);
	}
	
	/**
	 * One-way flag: the first non-empty edit sets it to true, and nothing in this class resets it.
	 */
	boolean isUpdate = false;
	
	/**
	 * 获得输入框内容并执行保存操作
	 */
	private void getEditTextOnSave(){
		// Values are trimmed, and empty fields are sent as empty strings. The task call below
		// takes its arguments in this order: name, ID card, address, handler, email, phone.
		String truename = getTrueNameInstance().getText().toString().trim();
		String idcard = getIdCardInstance().getText().toString().trim();
		String address = getAddressaInstance().getText().toString().trim();
		String phone =  getPhoneInstance().getText().toString().trim();
		String emails = getEmailsInstance().getText().toString().trim();
		
		// These click listeners are attached on each save, so they take effect only after the
		// first save attempt. Tapping phone shows a note when the field is non-empty, and tapping
		// email shows one when the cached member already has an email.
		this.getPhoneInstance().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!"".equals(getPhoneInstance().getText().toString())){
					DXUtils.showToast(AccountSettingActivity.this, R.string.str_note_phonesetting);
				}
			}
		});
		this.getEmailsInstance().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DXMember currentDxMember = AccountSettingActivity.this.cache.getCurrentDxMember();
				if(null != currentDxMember && !TextUtils.isEmpty(currentDxMember.getEmail())){
						DXUtils.showToast(AccountSettingActivity.this, R.string.str_gotoemailsetting_limmited);
				}
			}
		});
		// Tag 1 is the value bindData checks to recognise the result of this save.
		new HomeNetWorkTask().execute(this,1, truename,idcard,address,dxHandler,emails,phone);
		
	}
	
	/**
	 * 真实姓名
	 */
	private EditText getTrueNameInstance(){
		// The first call finds the view by id and caches it; later calls return the cached view.
		if(etTrueName == null){
			etTrueName = (EditText) findViewById(R.id.et_true_name);
		}
		return etTrueName;
	}
	
	/**
	 * 身份证号
	 */
	private EditText getIdCardInstance(){
		if(etIDCard == null){
			etIDCard = (EditText) findViewById(R.id.et_idcard);
		}
		return etIDCard;
	}
	
	/**
	 * 住址
	 */
	private EditText getAddressaInstance(){
		if(etAddress == null){
			etAddress = (EditText) findViewById(R.id.et_addr);
		}
		return etAddress;
	}
	
	/**
	 * 手机号
	 */
	private EditText getPhoneInstance(){
		if(etPhone == null){
			etPhone = (EditText) findViewById(R.id.et_phone);
		}
		return etPhone;
	}
	
	/**
	 * 邮箱地址
	 */
	private EditText getEmailsInstance(){
		if(etEmails == null){
			etEmails = (EditText) findViewById(R.id.et_emails);
		}
		return etEmails;
	}
	
	@Override
	public void bindData(int tag, Object object) {
		// Results that arrive after the activity is destroyed are ignored, so no toast or finish
		// runs after teardown.
		if(!super.hasDetroy()){
			super.bindData(tag, object);
			if(tag==1){/**保存账户设置**/
				// Message 5 goes to dxHandler before the result is read, whether the save
				// succeeded or not.
				dxHandler.sendEmptyMessage(5);
				// The object is cast to Boolean. True shows success and closes the screen; false
				// shows failure and keeps the form open for another try.
				Boolean result=(Boolean)object;
				if(result){
					DXUtils.showToast(this, R.string.str_save_success);
					finish();
				}else{
					DXUtils.showToast(this, R.string.str_save_fail);
				}
			}
		}
	}

	
	
}
