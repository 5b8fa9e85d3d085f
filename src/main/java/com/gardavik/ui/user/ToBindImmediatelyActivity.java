/*
 * Binds a third-party brand account to the current member held in the shared cache. initComponents
 * looks up the ThirdParty whose id matches the brand id, records it in loginThirdPartyID, and uses
 * it to set the logo, title and account hint. The bind button checks the input and starts a
 * UserNetWorkTask with tag 32, passing a new AccoundBindInfo for the task to fill in. On success,
 * bindData reads that object to choose a next screen: the activation screen when verification is
 * needed, the success screen when there is a prompt, or otherwise finishing with a result.
 * onActivityResult passes selected child results back to the caller.
 */
package com.gardavik.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.Brand;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.ThirdParty;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

import java.util.ArrayList;

public class ToBindImmediatelyActivity extends DXActivity implements IBindData
{
  /**
   * Created anew on each valid bind click and handed to the task, then read in bindData. It is
   * null before the first click and after onDestroy.
   */
  private AccoundBindInfo  accoundBindInfo;
  /**
   * Stored at click time so that bindData can forward them to the activation screen. They hold the
   * raw text, not trimmed.
   */
  private String account;
  private String password;
  /**
   * Toggled by the checkbox row. It is read only in bindData on success, where it sets pref's
   * auto-login flag; that flag then decides which member fields are saved.
   */
  private boolean isAutoLogon = true;//自动登录
  /**
   * Stays -1 when no ThirdParty matches. bindData then forwards "-1" and removes only a cached
   * member whose brand ID is -1.
   */
  private int loginThirdPartyID = -1;//账号对应第三方ID
  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_bind7days);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
        hideNextBtn();
		
		initComponents();
    }
	
  private void initComponents() {
	  ThirdParty  thirdpart = null;
	  final Brand brand = (Brand) getIntent().getSerializableExtra("brand");
	  DXUpdateItem  updateItem   = cache.getUpdateItem();
	if(updateItem!=null){
		  ArrayList<ThirdParty> listThirdParty  = updateItem.getListThirdParty();
		  if(listThirdParty!=null){
			  int allSize  = listThirdParty.size();
			  if(allSize>0){
				  for(int i =0;i<allSize;i++){
					  ThirdParty tempThirdpart = listThirdParty.get(i);
					  if(tempThirdpart!=null){
						  // The brand id comes from the "brand" extra. Without that extra it is 1
						  // on the 7-day package and 0 on any other package. The click handler
						  // repeats the same rule, so the lookup and the request use the same id.
						  int brandId = 0;//客户端对要绑定的品牌的ID
						  if(brand!= null){
							  brandId = brand.getId();
						  }else if (DXUtils.isCheck7dayVersion(getPackageName())) {
								brandId = 1;
					      }
						  int currentId = tempThirdpart.getId();//遍历当前的品牌ID
						  // The first entry whose id matches wins, and the loop stops there.
						  if(currentId == brandId){
							  thirdpart = tempThirdpart;
							  loginThirdPartyID = thirdpart.getId();
						     break;
						  }
					  }
				  }
			  }
		  }
	 }
	final ImageView autoLogin_Image  = (ImageView)findViewById(R.id.checkbox_image);
	LinearLayout  checkBox_layout   =(LinearLayout)findViewById(R.id.layout_checkbox);
		
    checkBox_layout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(isAutoLogon){
				autoLogin_Image.setImageResource(R.drawable.dialog_kuang);
				isAutoLogon = false;
			}else{
				autoLogin_Image.setImageResource(R.drawable.dialog_kuang_xuanzhong);
				isAutoLogon = true;
			}	
		}
	});
	
	
	final EditText edtAccount  = (EditText)findViewById(R.id.et_username);//三方账号
    final EditText edtPassword = (EditText)findViewById(R.id.et_pwd);//三方账号的密码

	Button  bind  = (Button)findViewById(R.id.btn_thirdpart_login_button);
	bind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// TextUtils.isEmpty treats a string of spaces as non-empty, so such input
					// passes checkInput.
					account  = edtAccount.getText().toString();
					password = edtPassword.getText().toString();
					if (checkInput(account, password)) {
						showDialog(DIALOG_PROGRESS_ID);
						accoundBindInfo = new AccoundBindInfo();
			        	String dxMemberID  = "";
			        	String dxPassword  = "";
			    		// With no current member, an empty member id and password are sent.
			    		DXMember  dxMember  = cache.getCurrentDxMember(); 
						if(dxMember!=null){
							dxMemberID = dxMember.getId()+"";
							dxPassword = dxMember.getPassword();
						}
						int brandID = 0;
						if(brand!= null){
							brandID = brand.getId();
						}else if (DXUtils.isCheck7dayVersion(getPackageName())) {
							brandID = 1;
				        }
						new UserNetWorkTask().execute(ToBindImmediatelyActivity.this,
										32,
										brandID,account,password,dxHandler,dxMemberID,dxPassword,accoundBindInfo);
					}
				  }
			   });
	// If no ThirdParty matched, the logo, title and hints stay as the layout defines them.
	if(thirdpart!=null){
		ImageView logo                     = (ImageView)findViewById(R.id.thirdpartsingleloginlogo);
		String url = thirdpart.getImage();//logo image
		// The queued download is paused in onPause, restarted in onResume and stopped in
		// onDestroy.
		getDownloadImage().addTask(url, logo);
		getDownloadImage().doTask();
		
		TextView thirdPart_Login_Title_TextView = (TextView)findViewById(R.id.thirdpartsingleLogintile);
		String title = thirdpart.getName();
		thirdPart_Login_Title_TextView.setText(title);
		String accouontHint = thirdpart.getLoginTip();//第三方账号输入的提示信息
		//账号
		edtAccount.setHint(accouontHint);
		//密码
		edtPassword.setHint(R.string.str_enter_password);
	}
	
}
@Override
protected void back() {
	finish();
}
@Override
protected View getCenterView() {

	return inflater.inflate(R.layout.singlethirdpartlogin, null);
}
@Override
protected void next() {
}
@Override
protected void onResume() {
	super.onResume();
	getDownloadImage().taskRestart();
}
@Override
protected void onPause() {
	super.onPause();
	getDownloadImage().taskPause();
}
@Override
protected void onDestroy() {
	super.onDestroy();
	accoundBindInfo = null;
	account         = null;
	password        = null;
	getDownloadImage().stopTask();
}
/**
 * 检测输入用户名，密码是否合法
 * 
 * @return true 合法 false 非法
 */
private boolean checkInput(final String name, final String password) {
	// The name is checked before the password, so at most one toast appears per click.
	boolean result = false;
	if (TextUtils.isEmpty(name)) {
		DXUtils.showToast(this, R.string.str_toast_inputerr);
	} else if (TextUtils.isEmpty(password)) {
		DXUtils.showToast(this, R.string.str_password_not_null);
	} else {
		result = true;
	}
	return result;
}

@Override
public void bindData(final int tag, final Object object) 
{
	// Callbacks after destruction are dropped entirely. Message 5 goes to dxHandler for every
	// tag-32 callback, including failures and non-Boolean results.
	if(!super.hasDetroy())
	 {
		super.bindData(tag, object);
		if (tag == 32)
	     {
			if(object instanceof Boolean)
		      {
				boolean success = (Boolean)object;
				if(success)
		    	 {
					if(isAutoLogon){
						pref.setIsAutoLogin(true);//自动登录OK
					}else{
						pref.setIsAutoLogin(false);
					}
					if (accoundBindInfo!=null) 
					 {
						if(DXLogUtil.DEBUG)DXLogUtil.v("accoundBindInfo getPrompt（）-------第三方登录------"+accoundBindInfo.getPrompt());
						if(DXLogUtil.DEBUG)DXLogUtil.v("accoundBindInfo  isBindVerify（） -------第三方登录------"+accoundBindInfo.isBindVerify());
						// Child screens use the caller's "requestCode" extra, or 213 when none was
						// given.
						int actionRequestCode = getIntent().getIntExtra("requestCode", -1);
						
						if(DXLogUtil.DEBUG)DXLogUtil.e("actionRequestCode ==bindData== " + actionRequestCode);
						
						if (accoundBindInfo.isBindVerify()) 
						{
							String dxMemberID  = "";
							String mobile  = "";
							String email  = "";
							DXMember  dxMember  = cache.getCurrentDxMember(); 
							if(dxMember!=null){
								 dxMemberID = dxMember.getId()+"";
								 mobile   = dxMember.getMobile();
								 email    = dxMember.getEmail(); 
							}
							Intent  intent = new Intent(this,Activation7DayPassPermitActivity.class);
							// The new intent carries the incoming extras plus the credentials and
							// the member's id, mobile and email.
							intent.putExtras(getIntent());
							intent.putExtra(Activation7DayPassPermitActivity.KEY_ACCOUNDBINDINFO, accoundBindInfo);
							intent.putExtra(Activation7DayPassPermitActivity.KEY_PASSWORD, password);
							intent.putExtra(Activation7DayPassPermitActivity.KEY_ACCOUNT, account);
							intent.putExtra(Activation7DayPassPermitActivity.KEY_MOBILE, mobile);
							intent.putExtra(Activation7DayPassPermitActivity.KEY_EMAIL, email);
							intent.putExtra(Activation7DayPassPermitActivity.KEY_DXMEMBERID, dxMemberID);
							intent.putExtra("loginThirdPartyID", loginThirdPartyID+"");
							if(DXLogUtil.DEBUG)DXLogUtil.v("account === "+account);
							if(DXLogUtil.DEBUG)DXLogUtil.v("mobile === "+mobile);
							if(DXLogUtil.DEBUG)DXLogUtil.v("email === "+email);
							if(DXLogUtil.DEBUG)DXLogUtil.v("dxMemberID === "+dxMemberID);
							if(DXLogUtil.DEBUG)DXLogUtil.v("thirdPartyID === "+loginThirdPartyID);
							if (actionRequestCode != -1){
								startActivityForResult(intent,actionRequestCode);	
							}else{
								startActivityForResult(intent, 213);
							}
							// The current member is cleared only after the activation screen has
							// started, because its fields have already been copied into the
							// intent.
							cache.setCurrentDxMember(null);//清空当前的电信账号信息
							
							//从第三方账号列表中删除与绑定品牌相同的记录
							ArrayList<ThirdPartyMember>   thirdPartyMembers = null;
							thirdPartyMembers= cache.getListThirdPartyMembers(); 
							if(thirdPartyMembers!=null){
								int size  = thirdPartyMembers.size();
								// Only the first member whose brand ID equals loginThirdPartyID is
								// removed. The break right after remove keeps the loop from
								// running past the shortened list.
								for(int i  = 0;i<size;i++){
									ThirdPartyMember member = thirdPartyMembers.get(i);
									if(member!=null){
										int brandId = member.getBrandID();
										if(brandId==loginThirdPartyID){
											thirdPartyMembers.remove(i);
											break;
										}
									}
								}
								
							}
						} else 
						{
						  DXMember member = cache.getCurrentDxMember();
						  if(member!=null){
							  // The saved user name depends on two flags. With auto-login it is
							  // the member id, for example "42". Without auto-login it is the
							  // phone number for a valid mobile, or "" otherwise.
							  if(pref.getIsAutoLogin()){
								  pref.setUserName(""+member.getId());
							    }
							if(member.isValidMobile()){
								if(!pref.getIsAutoLogin()){
									pref.setUserName(member.getPhone());
								}
  								pref.setUserPhone(member.getPhone());
							}else{
								if(!pref.getIsAutoLogin()){
  								  pref.setUserName("");
								}
							 pref.setUserPhone("");
							}
							// The password is saved only when auto-login is on.
							if(pref.getIsAutoLogin()){
								pref.setPassword(member.getPassword());
							}
						    pref.setDxMemberId(member.getId());
							}								
				    	   // A non-empty prompt opens Login7DSuccess. Otherwise the screen
				    	   // finishes with result 1114 if the caller passed request code 1114, and
				    	   // with 16 in every other case.
				    	   if (!TextUtils.isEmpty(accoundBindInfo.getPrompt()))
				    	   {
				    		  Intent  intent = new Intent(this,Login7DSuccess.class);
				    		  intent.putExtra(Login7DSuccess.KEY_BINDPROMPT, accoundBindInfo);
				    		  intent.putExtras(getIntent());
				    		  if (actionRequestCode != -1){
				    			  startActivityForResult(intent,actionRequestCode);
				    		  }else{
				    			  startActivityForResult(intent, 213);
				    		  }
				    	   }else{
				    		  if(actionRequestCode == 1114){
				    			  setResult(1114);
					    		  finish();  
				    		  }else{
				    		  setResult(16);
					    	  finish();
				    		  }
					      } 
					 }
				}
		     }
		      }
			dxHandler.sendEmptyMessage(5);
	     }
	  }
   }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Child screens are started with the caller's request code or 213, so the codes 13 and 10
	// match only when the caller passed them. Results under 213 and all other combinations leave
	// this screen open.
	if(requestCode == 13){
		if(resultCode == 16){
			setResult(16);
	    	finish(); 
		}

	}else if(requestCode == 10){
	    if (resultCode == 12) {
	    	setResult(12);
	    	finish();
		}else if (resultCode == 15) {
	    	setResult(15);
	    	finish();
		}
		
	}
	
}
}
