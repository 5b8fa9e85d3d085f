/*
 * Runs hotel-related server calls off the UI thread: doInBackground reads an optional callback or
 * Context from values[0], an integer tag from values[1] and tag-specific arguments from values[2]
 * onward, then hands them to one DXAPIDataMode call chosen by the tag. Before dispatching, tags
 * that isBackgroundNetWorkTask does not mark as background get a session check, and the task stops
 * with null if no session id is stored. Tags not handled here go to the parent's doInBackground.
 * onPostExecute then removes the task and gives the tag and result to the IBindData callback, if
 * one was supplied.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.Cert;
import com.gardavik.model.DXHotleBrand;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXListCreaditCardType;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXTicket;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;

import java.util.ArrayList;

/**
 * Each instance keeps the callback, Context and tag of its run in fields, so the result step and
 * the cancel log can use them after the background work ends.
 */
public class HotelNetWorkTask extends NetWorkTask {
	private Context mContext;
	private IBindData mBindData;
	private int mTag;

	@Override
	protected Object doInBackground(Object... values) {
		Object result;
		// The two instanceof checks are independent: an object that is both an IBindData and a
		// Context fills both fields, while a callback that is not a Context leaves mContext unset,
		// so the method returns null below.
		if (values[0] instanceof IBindData)
			mBindData = (IBindData) values[0];

		if (values[0] instanceof Context)
			mContext = (Context) values[0];

		if (mContext == null)
			return null;

		DXAPIDataMode mDXAPIDataMode = new DXAPIDataMode(mContext);
		DXPreferences mDXPreferences = DXPreferences.getInstance(mContext);

		// values[1] must be an Integer; unboxing a null throws. The tag is stored in the field so
		// that onPostExecute and onCancelled report the same value.
		mTag = (Integer) values[1];
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("HotelNetWorkTask 当前联网tag ： " + mTag);

		// Foreground requests need a valid session: isCheckSessionAvailable runs first, and only a
		// non-empty stored session id lets the switch run; otherwise the callback receives null.
		if (!isBackgroundNetWorkTask(mTag)) {
			isCheckSessionAvailable(mContext, mDXPreferences, mDXAPIDataMode);
			if (TextUtils.isEmpty(mDXPreferences.getSessionId())) {
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				return null;
			}
		}

		// Every case casts values by fixed position, so callers must pass arguments in exactly the
		// order each case reads them; a wrong type fails with ClassCastException on this
		// background thread.
		switch (mTag) {
		case 89:

			DXOrder orderEntity = (DXOrder) values[2];
			DXPayment paymentEntity = (DXPayment) values[3];
			String reservationID = (String) values[4];
			Handler addReservationHandler = (Handler) values[5];

			// The Handler is passed through as well, so the data layer can report progress to it
			// while the returned object becomes the callback's result.
			result = mDXAPIDataMode.addHotelReservation(orderEntity,
					paymentEntity, reservationID, addReservationHandler);
			break;

		case 95: {
			String mReservationId = (String) values[2];
			String memberID = (String) values[3];
			String source = (String) values[4];
			Handler cancelResree = (Handler) values[5];
			result = mDXAPIDataMode.cancelHotelReservation(mReservationId,
					memberID, source, cancelResree);
			break;
		}
		case 99:
		// Tags 99 and 116 share one argument layout of thirteen slots (0 to 12) and the same
		// request, so they differ only in the tag the callback receives.
		case 116: {
			int cityID = (Integer) values[2];
			String latitude = (String) values[3];
			String longitude = (String) values[4];
			String brandUpdateTime = (String) values[5];
			String hotelUpdateTimeByCityID = (String) values[6];
			String startDate = (String) values[7];
			String endDate = (String) values[8];
			Handler searchHotelByLocation = (Handler) values[9];
			String operator = (String) values[10];
			ArrayList<Integer> listCacheCityID = (ArrayList<Integer>) values[11];
			ArrayList<String> listCacheHotelUpdateTime = (ArrayList<String>) values[12];
			// The request string is built from all the search and cache arguments first, and only
			// that string plus the handler reach getHotelRoomState.
			String requestParam = DXRequestUtils.getHotelRoomStateRequest(
					cityID, latitude, longitude, brandUpdateTime,
					hotelUpdateTimeByCityID, startDate, endDate, operator,
					listCacheCityID, listCacheHotelUpdateTime);
			result = mDXAPIDataMode.getHotelRoomState(requestParam,
					searchHotelByLocation);
			break;
		}

		case 94: {
			Handler getLocationByKeywordHandler = (Handler) values[2];
			String keyword = (String) values[3];
			int index = (Integer) values[4];
			int count = (Integer) values[5];

			result = mDXAPIDataMode.getLatAndLonByKeyword(
					getLocationByKeywordHandler, keyword, index, count);
			break;
		}

		case 88: {
			Handler getHotelSuppliesHandler = (Handler) values[2];
			String sourceId = (String) values[3];
			String hotelID = (String) values[4];
			String startDate = (String) values[5];
			String endDate = (String) values[6];
			String roomID = (String) values[7];

			result = mDXAPIDataMode.getHotelSupplies(getHotelSuppliesHandler,
					sourceId, hotelID, startDate, endDate, roomID);
			break;
		}
		case 34: {
			// 品牌列表与价格范围（酒店筛选），结果填入 values[2]，返回是否成功
			DXHotleBrand hotelBrand = (DXHotleBrand) values[2];
			Handler getBrandListHandler = (Handler) values[3];
			result = mDXAPIDataMode.getBrandList(hotelBrand, getBrandListHandler);
			break;
		}
		case 12: {
			Handler getHotelRoomStatusHandler = (Handler) values[2];
			String hotelID = (String) values[3];
			String checkindate = (String) values[4];
			String checkoutdate = (String) values[5];
			String source = (String) values[6];
			// brandID is unboxed from an Integer; a null in values[7] throws NullPointerException.
			int brandID = (Integer) values[7];
			String latitudeForHotel = (String) values[8];
			String longitudeForHotel = (String) values[9];

			result = mDXAPIDataMode.getHotelRoomStatusByHotelID(
					getHotelRoomStatusHandler, hotelID, checkindate,
					checkoutdate, source, brandID, latitudeForHotel,
					longitudeForHotel);
			break;
		}
		case 31: {
			int jumpTag = (Integer) values[2];
			int flag = (Integer) values[3];
			Handler getHotelReservationHandler = (Handler) values[4];
			int brandID = (Integer) values[5];
			String memberID = (String) values[6];

			// getHotelReservation takes brandID and memberID first, an order different from the
			// slots they are read from.
			result = mDXAPIDataMode.getHotelReservation(brandID, memberID,
					jumpTag, flag, getHotelReservationHandler);
			break;
		}
		case 17: {
			ArrayList<DXListCreaditCardType> listCreaditCardType = (ArrayList<DXListCreaditCardType>) values[2];
			ArrayList<Cert> listCert = (ArrayList<Cert>) values[3];
			Handler getCreditCardTypeListHandler = (Handler) values[4];
			result = mDXAPIDataMode.getCreditCardTypeList(listCreaditCardType,
					listCert, getCreditCardTypeListHandler);
			break;
		}
		case 18: {
			String sessionId = (String) values[2];
			Handler confirmReservationHandler = (Handler) values[3];
			result = mDXAPIDataMode.confirmReservationV161(sessionId,
					confirmReservationHandler);
			break;
		}
		case 30: {
			int memberID = (Integer) values[2];
			String sourceID = (String) values[3];
			String roomTypeID = (String) values[4];
			String checkinDate = (String) values[5];
			String checkoutDate = (String) values[6];
			Handler getPaymentModeHandler = (Handler) values[7];
			result = mDXAPIDataMode.getDXPaymentMode(memberID, sourceID,
					roomTypeID, checkinDate, checkoutDate,
					getPaymentModeHandler);
			break;
		}
		case 14:

			String mobileMemberIdForActiovatePayDirect = (String) values[2];
			Handler handlerActivationCode = (Handler) values[3];
			result = mDXAPIDataMode.activatePayDirect(
					mobileMemberIdForActiovatePayDirect,
					handlerActivationCode);
			break;

		case 15:

			// Slots are swapped compared with tag 14: the handler is at values[2] and the member
			// id at values[3]. handlerActivationCode is the variable declared in case 14, visible
			// here because all cases share the switch's scope.
			String mobileMemberIdForDeActiovatePayDirect = (String) values[3];
			handlerActivationCode = (Handler) values[2];

			result = mDXAPIDataMode.deActivatePayDirect(
					mobileMemberIdForDeActiovatePayDirect, handlerActivationCode);
			break;
		case 16: {
			SparseArray<DXListCash> listCash = (SparseArray<DXListCash>) values[2];
			DXTicket ticket = (DXTicket) values[3];
			Handler getStoredPropertyHandler = (Handler) values[4];
			int brandID = (Integer) values[5];
			String hotelID = (String) values[6];
			String roomTypeID = (String) values[7];
			String beginDate = (String) values[8];
			String endDate = (String) values[9];

			// values[10] must be a Boolean; it is unboxed straight into the request builder and
			// throws on null.
			String requestParam = DXRequestUtils.getStoredPropertyRequest(
					brandID, hotelID, roomTypeID, beginDate, endDate,
					(Boolean) values[10]);
			result = mDXAPIDataMode.getStoredProperty(listCash, ticket,
					getStoredPropertyHandler, requestParam);
			break;
		}
		case 149:
			String memberIDWhenReservationConfirmed = (String) values[2];
			String startDateForMyHotel = (String) values[3];
			String endDateForMyHotel = (String) values[4];
			Handler handlerForMyHotel = (Handler) values[5];
			boolean checkUpdate = (Boolean) values[6];

			// Tag 149 passes 2 to both getMyHotelRequest and getMyHotelByTag, while tag 150 passes
			// 1 in the same two places; apart from that integer the two cases are identical.
			String requestString = DXRequestUtils.getMyHotelRequest(
					memberIDWhenReservationConfirmed,
					2, startDateForMyHotel,
					endDateForMyHotel);
			result = mDXAPIDataMode.getMyHotelByTag(requestString,
					handlerForMyHotel, 2,
					checkUpdate);
			break;
		case 150:
			// memberIDWhenReservationConfirmed and requestString are the variables declared in
			// case 149, reused through the shared switch scope.
			memberIDWhenReservationConfirmed = (String) values[2];
			String startDateForMyHotelBeforeCheckout = (String) values[3];
			String endDateForMyHotelBeforeCheckout = (String) values[4];
			Handler handlerForMyHotelBeforeCheckout = (Handler) values[5];
			boolean checkUpdateBeforeCheckout = (Boolean) values[6];

			requestString = DXRequestUtils.getMyHotelRequest(
					memberIDWhenReservationConfirmed,
					1,
					startDateForMyHotelBeforeCheckout,
					endDateForMyHotelBeforeCheckout);
			result = mDXAPIDataMode.getMyHotelByTag(requestString,
					handlerForMyHotelBeforeCheckout,
					1, checkUpdateBeforeCheckout);
			break;
		case 101:
			int merchantIDForAddOrCancelCollectHotel = (Integer) values[2];
			int operator = (Integer) values[3];
			Handler handlerForAddOrCancelShop = (Handler) values[4];

			requestString = DXRequestUtils.addOrCancelFavoriteHotelRequest(
					merchantIDForAddOrCancelCollectHotel, operator);
			result = mDXAPIDataMode.addOrCancelFavoriteHotel(requestString,
					handlerForAddOrCancelShop);
			break;
		/**
		 * 收藏酒店
		 */
		case 114:

			int memberId = (Integer) values[2];
			int isDeleteMyShop = (Integer) values[3];
			DXSubHotel mDXSubHotel = (DXSubHotel) values[4];

			// Only 1 and 2 act: 1 cancels using memberId turned into a string, 2 adds the given
			// hotel; any other value does nothing. In every case the callback receives null.
			if (isDeleteMyShop == 1) {
				String id = String.valueOf(memberId);
				mDXAPIDataMode.cancelMyFavoriteHotel(id);

			} else if (isDeleteMyShop == 2) {
				mDXAPIDataMode.addMyFavoriteHotel(mDXSubHotel);
			}
			result = null;
			break;
		case 129:
			String memberIDForDeleteCheckIn = (String) values[2];
			int isThisID = (Integer) values[3];
			Handler handlerForDeleteCheckIn = (Handler) values[4];

			requestString = DXRequestUtils.deleteCheckInOrContactRequest(
					memberIDForDeleteCheckIn, isThisID);
			result = mDXAPIDataMode.deleteCheckInOrContact(requestString,
					handlerForDeleteCheckIn);
			break;
		case 117:
			int memberIDForReadList = (Integer) values[2];

			// This tag takes no Handler, so the only output is the returned list.
			result = mDXAPIDataMode.readListDXReservation(memberIDForReadList);
			break;

		default:
			result = super.doInBackground(values);
			break;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object values) {
		// The task is removed before the callback runs, so bindData sees it already gone from
		// whatever removeTask keeps.
		removeTask(this);
		if (mBindData != null)
			mBindData.bindData(mTag, values);
	}

	@Override
	protected void onCancelled() {
		// Only logs after the parent's handling; it does not call bindData.
		super.onCancelled();
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("HotelNetWorkTask 当前连接的线程已取消，tag = " + mTag);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Adds nothing beyond the parent's progress handling.
		super.onProgressUpdate(values);
	}
}
