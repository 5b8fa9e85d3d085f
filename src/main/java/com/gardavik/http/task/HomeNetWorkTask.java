/*
 * Runs one network request per task for member profile edits, account binding, member and friend
 * lookups, avatar changes, notifications, user images and favourite places. doInBackground reads
 * params[0] as the caller, params[1] as an Integer tag, and params[2] onward as tag-specific
 * arguments in a fixed order. Foreground tags need a stored session id after the superclass
 * session check, or the task ends with null. Most cases build a request string with DXRequestUtils
 * and pass it with a Handler to DXAPIDataMode. onPostExecute removes the task and calls the
 * caller's bindData with the tag and the result.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.DXChangeMemberAvatar;
import com.gardavik.model.DXUploadImage;
import com.gardavik.model.ImageUrl;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;

/**
 * 从页面发出获取网络数据的请求，通过回调函数bindData，传递给UI主线程处理
 *
 *
 */
public class HomeNetWorkTask extends NetWorkTask{
	/**
	 * Filled only when params[0] implements IBindData; a null here means results are dropped.
	 */
	private IBindData mBindData;
	/**
	 * Read from the same params[0], so one caller object must be both a Context and an IBindData.
	 */
	private Context mContext;
	private int mTag;
	
	@Override
	protected Object doInBackground(Object... params) {
		
		if (params[0] instanceof IBindData) {
			mBindData = (IBindData) params[0];
		}

		if (params[0] instanceof Context) {
			mContext = (Context) params[0];
		}
		// Without a Context no request is made and bindData receives null.
		if (mContext == null) {
			return null;
		}
		DXAPIDataMode dAPIDataMode = new DXAPIDataMode(mContext);

		DXPreferences dPreferences = DXPreferences.getInstance(mContext);
		
		// A null or non-Integer params[1] fails here, before the session check.
		mTag = (Integer) params[1];
		
		if(DXLogUtil.DEBUG){
			DXLogUtil.e("HomeNetWorkTask 当前联网tag ： " +mTag);
		}
		
		// Background tags skip both the session check and the empty-session exit.
		if (!isBackgroundNetWorkTask(mTag)) {
			//除了后台联网Task,统一在这里验证
			isCheckSessionAvailable(mContext, dPreferences, dAPIDataMode);


			if (TextUtils.isEmpty(dPreferences.getSessionId())) {

				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				}
				
				return null;
			}
			
		}

		
		// Each case casts params by position, so the caller's array order must match the case
		// exactly.
		switch (mTag) {
		case 1://完善会员资料
			String name = (String)params[2];
			String idCard = (String)params[3];
			String address = (String)params[4];
			Handler infoHandler = (Handler)params[5];
			String completeEmail = (String)params[6];
			String completeMobile = (String)params[7];
			String completeRequest = DXRequestUtils.getCompleteDXMemberInfoData(name, idCard, address, completeEmail, completeMobile);
			// completeEmail and completeMobile come after the Handler in params but go into the
			// request after address.
			return dAPIDataMode.completeDXMemberInfo(completeRequest, infoHandler);
			
		case 86://修改昵称
			String newNickName = (String)params[2];
			Handler handler = (Handler)params[3];
			// Nick and city changes pass raw values straight to DXAPIDataMode without a
			// DXRequestUtils request string.
			return dAPIDataMode.changeMemberNick(newNickName,handler);
			
		case 102://修改资料，选择城市信息
			String cityID = (String)params[2];
			Handler mCityHandler = (Handler)params[3];
			return dAPIDataMode.changeMemberCity(cityID,mCityHandler);
			
		case 67://修改性别
			String gender = (String)params[2];
			Handler genderHandler = (Handler)params[3];
			// On success the same Handler also gets empty message 5, in addition to whatever
			// changeMemberGender posts to it.
			boolean isEditGenger = dAPIDataMode.changeMemberGender(gender, genderHandler);
			if (isEditGenger) {
				genderHandler.sendEmptyMessage(5);
			}
			return isEditGenger;
		case 70://修改感言
			String sign = (String) params[2];
			Handler signHandler = (Handler) params[3];
			// Same success pattern as the gender change: a true result also sends empty message 5
			// to the handler.
			boolean isEdit = dAPIDataMode.changeMemberSign(sign, signHandler);
			if (isEdit) {
				signHandler.sendEmptyMessage(5);
			}
			return isEdit;
		case 105:
			String email = (String) params[2];
			Handler emailHandler = (Handler)params[3];
			return dAPIDataMode.changeMemberEmail(email, emailHandler);
			
		case 104:
			//修改手机号
			String validateNumber = (String)params[2];
			Handler hander = (Handler) params[3];
			return dAPIDataMode.changeMemberPhone(validateNumber, hander);
		case 103:
			String oldPass = (String)params[2];
			String newPassword = (String) params[3];
			Handler handler2 = (Handler) params[4];
			
			return dAPIDataMode.changePassword(oldPass, newPassword, handler2);
		case 6:
			String bindCode = (String) params[2];
			Handler unbindhandler = (Handler) params[3];
			
			return dAPIDataMode.unbindSyncService(bindCode, unbindhandler);
			
		case 135:
			String keyCode71 = (String)params[2];
			String keyCode72 = (String)params[3];
			String keyCode73 = (String)params[4];
			Handler bindSyncHandler = (Handler)params[5];
			// The three codes from params[2] to params[4] are passed to bindSyncService in the
			// same order.
			return dAPIDataMode.bindSyncService(keyCode71, keyCode72, keyCode73, bindSyncHandler);
			
		case 151:
			Handler mGHandler = (Handler)params[2];
			// Only a Handler is taken from params; the first argument is fixed in the code.
			return dAPIDataMode.getCityByProvinceList("", mGHandler);
			
		case 153://修改会员资料
			String modifyNick = (String)params[2];
			String modifyCityID = (String)params[3];
			String modifyGender = (String)params[4];
			String birthday = (String)params[5];
			String modifySign = (String)params[6];
			String modifyMobile = (String)params[7];
			String modifyEmail = (String)params[8];
			Handler modifyHandler = (Handler)params[9];
			// validateCode is read after the Handler but is the last argument of
			// modifyDXMemberInfoRequest.
			String validateCode = (String)params[10];
			String modifyRequest = DXRequestUtils.modifyDXMemberInfoRequest(modifyNick, modifyCityID, modifyGender, birthday, modifySign, modifyMobile, modifyEmail, validateCode);
			return dAPIDataMode.modifyDXMemberInfo(modifyRequest, modifyHandler);
			
		case 154:
			
			String memberID = (String)params[2];
			String keyWords = (String)params[3];
			String currentIndex = (String)params[4];
			String currentPageSize = (String)params[5];
			Handler dBHandler = (Handler)params[6];
			
			String bNewRequest = DXRequestUtils.getDXMemberListByKeywordsRequest(memberID, keyWords, currentIndex, currentPageSize);
			return dAPIDataMode.getDXMemberListByKeywords(bNewRequest, dBHandler);
			
			
		case 64:
			String dxMemberNick = (String)params[2];
			Handler dxMemberHandler = (Handler)params[3];
			String dNewRequest = DXRequestUtils.getDxMemberByNickRequest(dxMemberNick);
			return dAPIDataMode.getDxMemberByNick(dNewRequest, dxMemberHandler);
		case 65:
			String memberId = (String)params[2];
			Handler eHandler = (Handler)params[3];
			return dAPIDataMode.getGardaVikMember(memberId,eHandler );
			
		case 144:
			String DXMemberID = (String)params[2];
			Handler hHandler = (Handler)params[3];
			
			String hNewRequest = DXRequestUtils.getMucRoomListByDXMemberIDRequest(DXMemberID);
			
			return dAPIDataMode.getMucRoomListByDXMemberID(hNewRequest, hHandler);
			
		case 146:
			
			String DXMemberID2 = (String)params[2];
			Handler iHandler = (Handler)params[3];
			
			String fNewRequest = DXRequestUtils.getFriendListbyDXMemberIDRequest(DXMemberID2);
			
			return dAPIDataMode.getFriendListbyDXMemberID(fNewRequest, iHandler);
			
		case 11:
			
			String DXMemberNick2 = (String)params[2];
			byte[] imageBytes = (byte[])params[3];
			Handler jHandler = (Handler)params[4];
			boolean sendImageDelayed = (Boolean)params[5];
			
			// With no image bytes no request is sent at all and null is returned.
			if (imageBytes == null) {  //没有图片时返回
				return null;
			}else {
				
				String gNewRequest = DXRequestUtils.getChangeMemberHead(DXMemberNick2,sendImageDelayed);	
				// The upload below needs this response's image title, entity type and entity id,
				// so the avatar change has to run first.
				DXChangeMemberAvatar changeAvatarBean = dAPIDataMode.changeMemberAvatar(gNewRequest, jHandler);


					// The bean is returned only when the avatar change succeeded and a delayed
					// upload was asked for; with sendImageDelayed false the method returns null
					// here.
					if (changeAvatarBean != null && sendImageDelayed) {
						
						
						// The avatar upload always uses the png suffix, whatever the bytes
						// contain.
						DXUploadImage uploadImage = dAPIDataMode.uploadImage(jHandler, imageBytes, changeAvatarBean.getImageTitle(), changeAvatarBean.getEntityType(), changeAvatarBean.getEntityID(), "png",null);

					
						
					
						if (uploadImage != null) {
							
							// The member image prefers the full image URL and falls back to the
							// thumbnail value when the upload returns no ImageUrl.
							ImageUrl imageUrl = uploadImage.getImageUrl();
							if(imageUrl != null) 
								changeAvatarBean.getDxMember().setImage(imageUrl.getImageUrl());
							else 
								changeAvatarBean.getDxMember().setImage(uploadImage.getThumbs());
							changeAvatarBean.setUploadImageSucceed(uploadImage.isSucceed());
						}

						return changeAvatarBean;
					}


				return null;
				
			}
		
	/*
	 * 
	 * 私信通知列表
	 */
			case 152:
				
				String DXMemberId = (String)params[2];
				
				Handler notifyHandler = (Handler)params[3];
				
				String mNotifyRequest =DXRequestUtils.getMemberNotifyListRequest(DXMemberId);
				
				
				return dAPIDataMode.getMemberNotifyList(mNotifyRequest, notifyHandler);
				
				
				
			case 127:
				String entityId = (String)params[2];
				Handler userImHandler = (Handler)params[3];
				// Unlike the string paging arguments elsewhere, index and page size here must be
				// Integers, and a null fails on unboxing.
				int index = (Integer) params[4];
				int pageSize = (Integer) params[5];
				String uNewRequest =DXRequestUtils.getUserImageListRequest(entityId, index, pageSize);
				
				return dAPIDataMode.getUserImageList(uNewRequest, userImHandler);
				
				
			case 125:
				String memberId2 = (String)params[2];
				Handler myFavaHandler = (Handler)params[3];
				// lat and lon follow the Handler in params but are passed after the member id to
				// the request builder.
				String lat = (String)params[4];
				String lon = (String)params[5];
				String favoriteRequest = DXRequestUtils.getMyFavoritePlaceRequest(memberId2,lat,lon);
				
				return dAPIDataMode.getMyFavoritePlace(favoriteRequest, myFavaHandler);
				
				
		case 163:
				
		String idKey = (String)params[2];
		Handler delHandler = (Handler)params[3];
		
		// The notification id is the only request argument; the Handler is passed separately to
		// deleteNotify.
		String delRequest = DXRequestUtils.deleteNotifyRequest(idKey);
		
		return dAPIDataMode.deleteNotify(delRequest, delHandler);
		
			}
		
		
		// Tags without a case here are handled by the superclass with the whole params array.
		return super.doInBackground(params);
	}
	


	@Override
	protected void onPostExecute(Object result) {
		// Removal happens before the callback, so a new request started from bindData is not
		// blocked by this finished task.
		removeTask(this);
		
		if (mBindData != null) {
			mBindData.bindData(mTag, result);
		}
	}
	
	
	@Override
	protected void onCancelled() {
		
		super.onCancelled();
		
		// Cancellation only logs the tag; no result reaches bindData.
		if (DXLogUtil.DEBUG) {
			
			DXLogUtil.e("FocusNetWorkTask 当前连接的线程已取消，tag = "+mTag);
		}
		}

	@Override
	protected void onProgressUpdate(Integer... values) {
	

		// Progress values go to the superclass unchanged.
		super.onProgressUpdate(values);
		

	}

}
