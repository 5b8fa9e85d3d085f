/*
 * Runs login, registration, third-party account, verification-code and password-reset API calls in
 * the background, choosing the call by an integer tag and handing the result back to a callback.
 * doInBackground takes the callback and context from params[0] and the tag from params[1]. For
 * tags that aren't background tasks it checks the session first, then reads the call's own
 * arguments from params[2] onward by fixed position. Most cases build a request string with
 * DXRequestUtils before calling DXAPIDataMode. Unknown tags go to NetWorkTask, and onPostExecute
 * unregisters the task before passing the tag and result to the IBindData.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;

public class UserNetWorkTask extends NetWorkTask {

	private int mTag;
	private IBindData mBindData;
	private Context mContext;

	@Override
	protected Object doInBackground(Object... params) {

		// Both checks read params[0], so the caller must pass one object that is a Context and
		// also implements IBindData to get both a context and a callback.
		if (params[0] instanceof IBindData) {
			mBindData = (IBindData) params[0];
		}
		if (params[0] instanceof Context) {
			mContext = (Context) params[0];
		}

		// Without a context nothing can be called; the null returned here still goes through
		// onPostExecute to any callback that was set.
		if (null == mContext) {
			return null;
		}

		DXAPIDataMode apiDataMode = new DXAPIDataMode(mContext);

		DXPreferences preferences = DXPreferences.getInstance(mContext);

		Object obj = null;

		mTag = (Integer) params[1];

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("UserNetWorkTask 当前联网tag ： " + mTag);

		// Non-background tags call isCheckSessionAvailable, then stop with a null result if the
		// stored session id is still empty.
		if (!isBackgroundNetWorkTask(mTag)) {

			isCheckSessionAvailable(mContext, preferences, apiDataMode);

			if (TextUtils.isEmpty(preferences.getSessionId())) {
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				return null;
			}
		}

		switch (mTag) {

		// Tags 20 and 25 take the same path and pass the raw member ID and password, without
		// building a request string.
		case 20:
		case 25:

			String memberID = (String) params[2];
			String password = (String) params[3];
			Handler dxHandle1 = (Handler) params[4];

			obj = apiDataMode.loginGardavik(memberID, password, dxHandle1);
			break;

		case 106:

			String nickname = (String) params[2];
			String headUrl = (String) params[3];
			String login = (String) params[4];
			String pwd = (String) params[5];
			String phoneNum = (String) params[6];
			Handler dxHandle = (Handler) params[7];

			String validateCode = (String) params[8];

			String registerGardavikRequestData = DXRequestUtils
					.getRequestRegisterData(nickname, headUrl, login, pwd,
							phoneNum, validateCode);

			obj = apiDataMode.registerGardavik(registerGardavikRequestData,
					dxHandle);
			break;

		// 第三方登陆
		case 29:

		// Tags 29 and 32 share this third-party login path; bindInfo from params[8] goes to
		// loginThirdParty alongside the request, not into it.
		case 32:
			
			int thirdPartyID1 = (Integer) params[2];
			String openLoginCode1 = (String) params[3];
			String openAccessToken1 = (String) params[4];
			Handler dxHandler1 = (Handler) params[5];
			String loginName11 = (String) params[6]; //登录名称
			String loginPassword1 = (String) params[7]; //登录密码
			AccoundBindInfo bindInfo1 = (AccoundBindInfo) params[8];

			String getloginThirdPartyRequeset = DXRequestUtils
					.getloginThirdPartyRequeset(thirdPartyID1, openLoginCode1,
							openAccessToken1, loginName11, loginPassword1);

			obj = apiDataMode.loginThirdParty(getloginThirdPartyRequeset,
					dxHandler1, bindInfo1);

			break;

		// 绑定第三方登陆
		case 33:
			int thirdPartyID2 = (Integer) params[2];
			String openLoginCode2 = (String) params[3];
			String openAccessToken2 = (String) params[4];
			Handler dxHandler2 = (Handler) params[5];
			String bindThirdPartyRequeset = DXRequestUtils
					.getBindThirdPartyRequeset(thirdPartyID2, openLoginCode2,
							openAccessToken2);
			obj = apiDataMode.bindThirdLogin(bindThirdPartyRequeset,
					dxHandler2);
			break;

			// 第三方注册
		case 110:
			String name1 = (String) params[2];
			
			// 证件类型可能以Integer或String传入
			int certTypeId1 = -1;
			try {
				// A String or null in params[3] makes this cast or unboxing throw, which leads to
				// the String fallback below.
				certTypeId1 = (Integer) params[3];
			} catch (Exception e) {

				// For example "3" becomes 3. A non-numeric string throws NumberFormatException
				// from inside the catch, and nothing here catches it.
				String tempCertTypeId1 = (String) params[3];
				if (!TextUtils.isEmpty(tempCertTypeId1)) {
					certTypeId1 = Integer.valueOf(tempCertTypeId1);
				}
			}
			
			String certTypeName1 = (String) params[4];
			String certNo1 = (String) params[5];
			String mobilePhone1 = (String) params[6];
			String pwdString1 = (String) params[7];
			String email1 = (String) params[8];
			String gender1 = (String) params[9];
			Handler dxHandler3 = (Handler) params[10];
			AccoundBindInfo bindInfo = (AccoundBindInfo) params[11];
			// params[12] to params[14] carry the third-party identity used in the registration
			// request, while bindInfo from params[11] goes only to registerThirdParty.
			int thirdPartyID = (Integer) params[12];
			String openLoginCode = (String) params[13];
			String openAccessToken = (String) params[14];
			String registerThirdPartyRequest = DXRequestUtils
					.registerThirdPartyRequest(name1, certTypeId1, certTypeName1,
							certNo1, mobilePhone1, pwdString1, email1,
							gender1, thirdPartyID, openLoginCode,
							openAccessToken);

			obj = apiDataMode.registerThirdParty(registerThirdPartyRequest,
					dxHandler3, bindInfo);
			break;

		case 111:
			int thirdPartyID4 = (Integer) params[2];
			String thirdPartyMemberID = (String) params[3];
			Handler handler = (Handler) params[4];
			// This call takes the raw third-party ID and member ID; no request string is built
			// first.
			obj = apiDataMode.getThirdPartyMember(thirdPartyID4,
					thirdPartyMemberID, handler);
			break;

		// 绑定酒店会员（激活7天通行证）
		case 107:
			String bindLoginString = (String) params[2];
			String bindPassword = (String) params[3];
			Handler bindHandler = (Handler) params[4];
			String bindMemberID = (String) params[5];
			obj = apiDataMode.bind7Daysinn(bindLoginString, bindPassword, bindHandler, bindMemberID);
			break;

			// 获取第三方积分
		case 112:
			int thirdPartyID3 = (Integer) params[2];
			// Start and end times are read as Integer here, so callers must box them as Integer
			// and not String.
			int startTime = (Integer) params[3];
			int endTime = (Integer) params[4];
			Handler handler3 = (Handler) params[5];
			obj = apiDataMode.getThirdPartyPoint(thirdPartyID3, startTime,
					endTime, handler3);
			break;
			
			 // 获取验证码
			case 164:
				String phone = (String)params[2];
				Handler handler2 = (Handler)params[3];
				// The reset flag is an int, not a boolean, and goes straight into the
				// validate-code request builder.
				int resetPassword = (Integer)params[4];
				String getPhoneValidateCodeRequest = DXRequestUtils.getPhoneValidateCodeRequest(phone, resetPassword);
				obj = apiDataMode.getPhoneValidateCode(getPhoneValidateCodeRequest, handler2);
				break;	
				
				//重置密码
				case 87:
					String resetPsdPhone = (String)params[2]; //手机号
					String resetPsdGmail = (String)params[3]; //邮箱
					
					Handler resetPasswordHandler = (Handler)params[4];
					
					// Both the phone number and the email are passed to the request builder
					// together.
					String resetPasswordRequest = DXRequestUtils.resetPasswordRequest(resetPsdPhone, resetPsdGmail);
					
					obj = apiDataMode.resetPassword(resetPasswordRequest, resetPasswordHandler);
					break;
		default:
			// Any tag not listed here goes to NetWorkTask with the whole params array unchanged.
			obj = super.doInBackground(params);
			break;
		}

		return obj;

	}

	@Override
	protected void onPostExecute(Object result) {
		// The task is removed before the callback runs, so it is unregistered even without an
		// IBindData.
		removeTask(this);
		if (mBindData != null) {
			mBindData.bindData(mTag, result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("FocusNetWorkTask 当前连接的线程已取消，tag = " + mTag);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
