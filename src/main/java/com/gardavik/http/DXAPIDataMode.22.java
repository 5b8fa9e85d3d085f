package com.gardavik.http;

import android.content.Context;
import com.gardavik.model.BusinessDistrict;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXDistrict;
import com.gardavik.model.DXImage;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXPhone;
import com.gardavik.model.DXPlace;
import com.gardavik.model.Dish;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.Merchant;
import com.gardavik.model.RecommandDetail;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.page.IPageList;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DXAPIDataMode {

	private Context mContext;
	
	/**
	 * A null city gives an empty object. Numbers and booleans are written as strings; for example,
	 * a recommended city gets "isDXRecommend": "true". District ids are the exception and stay
	 * JSON numbers. A missing district or business-district array still yields an empty array. Any
	 * exception stops the copy and returns whatever keys were already put.
	 */
	public JSONObject dxCityToJSONObject(DXCity city) {
		JSONObject cityJsonObject = new JSONObject();
		try {
			if(city != null){
				String id = String.valueOf(city.getId());
				// org.json drops the key when put is given a null value, so null string fields are
				// absent from the output instead of appearing as JSON null.
				cityJsonObject.put("id", id);
				
				String name = city.getName();
				cityJsonObject.put("name", name);
				
				String provinceID = String.valueOf(city.getProvinceID());
				cityJsonObject.put("provinceID", provinceID);
				
				String pinyin = city.getPinyin();
				cityJsonObject.put("pinyin", pinyin);
				
				String dxRecommend = String.valueOf(city.isDXRecommend());
				cityJsonObject.put("isDXRecommend", dxRecommend);
				
				String hotelRecommend = String.valueOf(city.isHotelRecommend());
				cityJsonObject.put("isHotelRecommend", hotelRecommend);
				
				String latitude = String.valueOf(city.getLatitude());
				cityJsonObject.put("latitude", latitude);
				
				String longitude = String.valueOf(city.getLongitude());
				cityJsonObject.put("longitude", longitude);

				String isHotel = String.valueOf(city.isHotel());
				cityJsonObject.put("isHotel", isHotel);
				
				JSONArray cityDistrictArray = new JSONArray();
				DXDistrict[] cityDistricts = city.getCityDistricts();
				if(cityDistricts != null && cityDistricts.length > 0){
					for (int i = 0; i < cityDistricts.length; i++) {
						JSONObject cityDistrictJsonObject = new JSONObject();
						DXDistrict cityDistrict = cityDistricts[i];
						
						int districtId = cityDistrict.getId();
						cityDistrictJsonObject.put("id", districtId);
						
						String districtName = cityDistrict.getName();
						cityDistrictJsonObject.put("name", districtName);
						
						String districtPy = cityDistrict.getPinyin();
						cityDistrictJsonObject.put("pinyin", districtPy);
						
						cityDistrictArray.put(cityDistrictJsonObject);
					}
				}
				
				cityJsonObject.put("listCityDistrict", cityDistrictArray);
				
				JSONArray listBusinessDistrictArray = new JSONArray();
				BusinessDistrict[] businessDistrictArray = city.getBusinessDistrict();
				if(businessDistrictArray != null && businessDistrictArray.length > 0){
					for (int i = 0; i < businessDistrictArray.length; i++) {
						JSONObject businessDistrictJsonObject = new JSONObject();
						BusinessDistrict businessDistrict = businessDistrictArray[i];
						
						String businessId = String.valueOf(businessDistrict.getId());
						businessDistrictJsonObject.put("id", businessId);
						
						String businessName = businessDistrict.getName();
						businessDistrictJsonObject.put("name", businessName);
						
						String cityDistrictID = String.valueOf(businessDistrict.getCityDistrictID());
						businessDistrictJsonObject.put("cityDistrictID", cityDistrictID);
						
						listBusinessDistrictArray.put(businessDistrictJsonObject);
					}
				}
				
				cityJsonObject.put("listBusinessDistrict", listBusinessDistrictArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cityJsonObject;
	}
	
	/**
	 * DXPlace 2 JSJsonObject
	 * @param dxPlace
	 * @return
	 */
	public JSONObject dXPlaceToJSJsonObject(DXPlace dxPlace) {
		
		JSONObject dxPlaceJsonObject = new JSONObject();
		
		try {
			if(dxPlace != null){
				
				String id = dxPlace.getId();
				dxPlaceJsonObject.put("id", id);
				
				String categoryID = dxPlace.getCategoryID();
				dxPlaceJsonObject.put("categoryID", categoryID);
				
				String subCategoryID = dxPlace.getSubCategoryID();
				dxPlaceJsonObject.put("subCategoryID", subCategoryID);
				
				String costPerPerson = dxPlace.getCostPerPerson();
				dxPlaceJsonObject.put("costPerPerson", costPerPerson);
				
				String subCategoryTitle = dxPlace.getSubCategoryTitle();
				// The title is stored under "subCategoryOrCategoryTitle", not "subCategoryTitle".
				dxPlaceJsonObject.put("subCategoryOrCategoryTitle", subCategoryTitle);
				
				JSONArray listIconJsonArray = new JSONArray();
				String[] listIcon = dxPlace.getListIcon();
				if(listIcon != null && listIcon.length > 0){
					for (int i = 0; i < listIcon.length; i++) {
						String iconString = listIcon[i];
						listIconJsonArray.put(iconString);
					} 
				}
				
				dxPlaceJsonObject.put("listIcon", listIconJsonArray);
				
				//districtName
				String districtName = dxPlace.getDistrictName();
				dxPlaceJsonObject.put("districtName", districtName);
				
				//businessName
				String businessName = dxPlace.getBusinessName();
				dxPlaceJsonObject.put("businessName", businessName);
				
				String name = dxPlace.getName();
				dxPlaceJsonObject.put("name", name);
				
				String address = dxPlace.getAddress();
				dxPlaceJsonObject.put("address", address);
				
				String latitude = dxPlace.getLatitude();
				dxPlaceJsonObject.put("latitude", latitude);
				
				String longitude = dxPlace.getLongitude();
				dxPlaceJsonObject.put("longitude", longitude);
				
				String distance = dxPlace.getDistance();
				dxPlaceJsonObject.put("distance", distance);
				
				String avgConsume = dxPlace.getAvgConsume();
				dxPlaceJsonObject.put("avgConsume", avgConsume);
				
				String nominateDesc = dxPlace.getNominateDesc();
				dxPlaceJsonObject.put("nominateDesc", nominateDesc);
				
				String sendMessagePrompt = dxPlace.getSendMessagePrompt();
				dxPlaceJsonObject.put("sendMessagePrompt", sendMessagePrompt);
				
				String description = dxPlace.getDescription();
				dxPlaceJsonObject.put("description", description);
				
				String image = dxPlace.getImage();
				dxPlaceJsonObject.put("image", image);
				
				String totalCheckIn = String.valueOf(dxPlace.getTotalCheckIn());
				dxPlaceJsonObject.put("totalCheckIn", totalCheckIn);
				
				String totalActivity = String.valueOf(dxPlace.getTotalActivity());
				dxPlaceJsonObject.put("totalActivity", totalActivity);
				
				JSONArray tagsJsonArray = new JSONArray();
				ArrayList<String> tags = dxPlace.getListTags();
				if(tags != null && tags.size() > 0){
					for (int i = 0; i < tags.size(); i++) {
						String tag = tags.get(i);
						tagsJsonArray.put(tag);
					}
				}
				dxPlaceJsonObject.put("listTag", tagsJsonArray);
				
				String isRecommend = String.valueOf(dxPlace.isRecommend());
				dxPlaceJsonObject.put("isRecommend", isRecommend);
				
				DXCity dxCity = dxPlace.getCity();
				// City, merchant and message always appear as objects, empty when the source is
				// null, because the helper methods never return null.
				JSONObject dxCityJsonObject = dxCityToJSONObject(dxCity);
				dxPlaceJsonObject.put("city", dxCityJsonObject);
				
				
				Merchant dxMerchant = dxPlace.getMerchant();
				JSONObject dxMerchantjsonObject = dxMerchantToJsonObject(dxMerchant);
				dxPlaceJsonObject.put("merchant", dxMerchantjsonObject);
				
				JSONArray phonesJsonArray = new JSONArray();
				ArrayList<DXPhone> phones =  dxPlace.getPhones();
				if(phones != null && phones.size() > 0){
					for (int i = 0; i < phones.size(); i++) {
						DXPhone dxPhone = phones.get(i);
						JSONObject dxPhoneJsonObject = dxPhoneToJsonObject(dxPhone);
						phonesJsonArray.put(dxPhoneJsonObject);
					}
				}
				
				dxPlaceJsonObject.put("listPhone", phonesJsonArray);
				
				JSONArray imageArray = new JSONArray();
				ArrayList<DXImage> images = dxPlace.getImageList();
				if(images != null && images.size() > 0){
					for (int i = 0; i < images.size(); i++) {
						DXImage dxImage = images.get(i);
						JSONObject dxImageJsonObject = dxImageToJsonObject(dxImage);
						imageArray.put(dxImageJsonObject);
					}
				}
				
				dxPlaceJsonObject.put("listImage", imageArray);
				
				String cityId = dxPlace.getCityId();
				dxPlaceJsonObject.put("cityID", cityId);
				
				String support = dxPlace.getSupport();
				dxPlaceJsonObject.put("support", support);
				
				String visitDate = dxPlace.getVisitDate();
				dxPlaceJsonObject.put("visitDate", visitDate);
				
				boolean isShowRecommandDish = dxPlace.isShowRecommandDish();
				// This is put as a real boolean, unlike isRecommend, which goes in as the string
				// "true" or "false".
				dxPlaceJsonObject.put("isShowRecommandDish", isShowRecommandDish);
				
				JSONArray dishsJsonArray = new JSONArray();
				ArrayList<Dish> dishs = dxPlace.getListDish();
				if(dishs != null && dishs.size() > 0){
					for (int i = 0; i < dishs.size(); i++) {
						Dish dish = dishs.get(i);
						JSONObject dishJsonObject = dishToJSONObject(dish);
						dishsJsonArray.put(dishJsonObject);
					}
				}
				
				dxPlaceJsonObject.put("listDish", dishsJsonArray);
				
				JSONArray dishTitleArrayJsonArray = new JSONArray();
				ArrayList<String> listDishTitle = dxPlace.getListDishTitle();
				if(listDishTitle != null && listDishTitle.size() > 0){
					for (int i = 0; i < listDishTitle.size(); i++) {
						String dishTitle = listDishTitle.get(i);
						dishTitleArrayJsonArray.put(dishTitle);
					}
				}
				dxPlaceJsonObject.put("listDishTitle", dishTitleArrayJsonArray);
				
				//listActivity
				JSONArray activityItemsJsonArray = new JSONArray();
				ArrayList<DXActivityItem> activityItems = dxPlace.getListActivity();
				if(activityItems != null && activityItems.size() > 0){
					for (int i = 0; i < activityItems.size(); i++) {
						DXActivityItem activityItem = activityItems.get(i);
						JSONObject activityItemJsonObject = dxActivityItemToJSONObject(activityItem);
						activityItemsJsonArray.put(activityItemJsonObject);
					}
				}
				dxPlaceJsonObject.put("listActivity", activityItemsJsonArray);
				
				DXMessage dxMessage = dxPlace.getMessage();
				JSONObject dxMessageJsonObject = dxMessageToJSJsonObject(dxMessage);
				dxPlaceJsonObject.put("message", dxMessageJsonObject);
				
				//favoriteStatus
				String favoriteStatus = dxPlace.getFavoriteStatus();
				dxPlaceJsonObject.put("favoriteStatus", favoriteStatus);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dxPlaceJsonObject;
	}
	
	/**
	 * DXMerchant 2 JSONObject
	 * @param dxMerchant
	 * @return
	 */
	public JSONObject dxMerchantToJsonObject(Merchant dxMerchant){
		JSONObject dxMerchantJsonObject = new JSONObject();
		
		try {
			if(dxMerchant != null){
				String id = dxMerchant.getId();
				dxMerchantJsonObject.put("id", id);
				
				String branchID = dxMerchant.getBranchID();
				dxMerchantJsonObject.put("branchID", branchID);
				
				String name = dxMerchant.getName();
				dxMerchantJsonObject.put("name", name);
				
				String brandDescription = dxMerchant.getBrandDescription();
				dxMerchantJsonObject.put("brandDescription", brandDescription);
				
				String storeDescription = dxMerchant.getStoreDescription();
				dxMerchantJsonObject.put("storeDescription", storeDescription);
				
				String canReserve = String.valueOf(dxMerchant.isCanReserve());
				dxMerchantJsonObject.put("canReserve", canReserve);
				
				JSONArray phonesJsonArray = new JSONArray();
				ArrayList<DXPhone> phones = dxMerchant.getPhones();
				if(phones != null && phones.size() > 0){
					for (int i = 0; i < phones.size(); i++) {
						DXPhone phone = phones.get(i);
						JSONObject phoneJsonObject = dxPhoneToJsonObject(phone);
						phonesJsonArray.put(phoneJsonObject);
					}
				}
				dxMerchantJsonObject.put("listPhone", phonesJsonArray);
				
				String image = dxMerchant.getImage();
				dxMerchantJsonObject.put("image", image);
				
				// The merchant carries its own copy of the city, including its district lists.
				DXCity city = dxMerchant.getCity();
				JSONObject cityJsonObject = dxCityToJSONObject(city);
				dxMerchantJsonObject.put("city", cityJsonObject);
				
				String description = dxMerchant.getDescription();
				dxMerchantJsonObject.put("description", description);
				
				String banner = dxMerchant.getBanner();
				dxMerchantJsonObject.put("banner", banner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dxMerchantJsonObject;
	}
	
	/**
	 * DXPhone 2 JsonObject
	 * @param dxPhone
	 * @return
	 */
	public JSONObject dxPhoneToJsonObject(DXPhone dxPhone){
		JSONObject dxPhoneJsonObject = new JSONObject();
		
		if(dxPhone != null){
			// The try sits inside the null check, so an exception leaves a partially filled
			// object, which is still returned.
			try {
				String number = dxPhone.getNumber();
				dxPhoneJsonObject.put("number", number);
				
				String description = dxPhone.getDescription();
				dxPhoneJsonObject.put("description", description);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dxPhoneJsonObject;
	}
	
	/**
	 * DXImage 2 JsonObject
	 * @param dxImage
	 * @return
	 */
	public JSONObject dxImageToJsonObject(DXImage dxImage){
		JSONObject dxImageJsonObject = new JSONObject();
		
		if(dxImage != null){
			// As with phones, an exception here returns the image object with only the keys put so
			// far.
			try {
				String title = dxImage.getTitle();
				dxImageJsonObject.put("title", title);
				
				String thumbs = dxImage.getThumbs();
				dxImageJsonObject.put("thumbs", thumbs);
				
				String imageUrl = dxImage.getImage();
				dxImageJsonObject.put("image", imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dxImageJsonObject;
	}
	
	/**
	 * Dish 2 JsonObject
	 * @param dish
	 * @return
	 */
	public JSONObject dishToJSONObject(Dish dish){
		JSONObject dishJsonObject = new JSONObject();
		
		try {
			if(dish != null){
				// Dish ids are put as JSON numbers, unlike the string ids used for places and
				// merchants.
				long id = dish.getId();
				dishJsonObject.put("id", id);
				
				String name = dish.getName();
				dishJsonObject.put("name", name);
				
				String thumbnail = dish.getThumbnail();
				dishJsonObject.put("thumbnail", thumbnail);
				
				JSONArray detailsJsonArray = new JSONArray();
				ArrayList<RecommandDetail> details = dish.getListRecommandDetail();
				if(details != null && details.size() > 0){
					for (int i = 0; i < details.size(); i++) {
						RecommandDetail detail = details.get(i);
						JSONObject detailJsonObject = recommandDetailToJsonObject(detail);
						detailsJsonArray.put(detailJsonObject);
					}
				}
				dishJsonObject.put("listRecommandDetail", detailsJsonArray);
				
				String placeName = dish.getPlaceName();
				dishJsonObject.put("placeName", placeName);
				
				String placeID = dish.getPlaceID();
				dishJsonObject.put("placeID", placeID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dishJsonObject;
	}
	
	/**
	 * RecommandDetail 2 JsonObject
	 * @param recommandDetail
	 * @return
	 */
	public JSONObject recommandDetailToJsonObject(RecommandDetail recommandDetail){
		JSONObject jsonObject = new JSONObject();
		
		if(recommandDetail != null){
			try {
				// Detail ids are put as JSON numbers.
				long id = recommandDetail.getId();
				jsonObject.put("id", id);
				
				String image = recommandDetail.getImage();
				jsonObject.put("image", image);
				
				String content = recommandDetail.getContent();
				jsonObject.put("content", content);
				
				String nickname = recommandDetail.getNickname();
				jsonObject.put("nickname", nickname);
				
				String userThumbnail = recommandDetail.getUserThumbnail();
				jsonObject.put("userThumbnail", userThumbnail);
				
				String createDate = recommandDetail.getCreateDate();
				jsonObject.put("createDate", createDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	public JSONObject dxMessageToJSJsonObject(DXMessage dxMessage){
		JSONObject jsonObject = new JSONObject();
		
		if(dxMessage != null){
			try {
				String id = dxMessage.getId();
				jsonObject.put("id", id);
				
				String placeID = dxMessage.getPlaceID();
				jsonObject.put("placeID", placeID);
				
				String placeName = dxMessage.getPlaceName();
				jsonObject.put("placeName", placeName);
				
				String createDate = dxMessage.getCreateDate();
				jsonObject.put("createDate", createDate);
				
				String s_content = dxMessage.getContent();
				jsonObject.put("content", s_content);
				
				String commentCount = dxMessage.getCommentCount();
				jsonObject.put("commentCount", commentCount);
				
				String image = dxMessage.getImage();
				jsonObject.put("image", image);
				
				long memberID = dxMessage.getMemberID();
				// memberID goes in as a number, while isSupport below is a string.
				jsonObject.put("memberID", memberID);
				
				String memberNick = dxMessage.getMemberNick();
				jsonObject.put("memberNick", memberNick);
				
				String gender = dxMessage.getMemberGender();
				// The key is "gender", not "memberGender" as the getter's name would suggest.
				jsonObject.put("gender", gender);
				
				String memberImage = dxMessage.getMemberImage();
				jsonObject.put("memberImage", memberImage);
				
				String placeImage = dxMessage.getPlaceImage();
				jsonObject.put("placeImage", placeImage);
				
				String thumbImage = dxMessage.getThumbImage();
				jsonObject.put("thumbImage", thumbImage);
				
				String isSupport = String.valueOf(dxMessage.isSupport());
				jsonObject.put("isSupport", isSupport);
				
				ImageUrl imageUrl = dxMessage.getImageUrl();
				jsonObject.put("imageUrl", analysisImageUrlToJSONObject(imageUrl));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	
	
	/**
	 * [Role]
	 *	添加缓存的优惠
	 * @param dxActivityItem
	 * @return
	 */
	public boolean addCacheMyPrivilage(DXActivityItem dxActivityItem) {
		// The page starts empty and is filled from the cache file. If the file cannot be read, it
		// stays a fresh DXPage.
		DXPage dxPage = new DXPage();
		readDXActivityList(dxPage);
		ArrayList<IPageList> listActivity;
		if(dxPage != null){
			listActivity = dxPage.getList();
			if(listActivity != null){
				// Inserting at index 0 keeps the cache newest first. Ids are not checked, so
				// adding the same item twice stores two copies.
				listActivity.add(0,dxActivityItem);
			}else{
				listActivity = new ArrayList<IPageList>();
				listActivity.add(0,dxActivityItem);
			}
		}else{
			listActivity = new ArrayList<IPageList>();
			listActivity.add(0,dxActivityItem);
		}
		writeDXActivityList(listActivity);
		return false;
	}
	
	/**
	 * [Role]
	 *	按ID删除优惠
	 * @param id
	 * @return boolean
	 */
	public boolean deleteDXActivityByID(String id) {
		boolean result = false;
		DXPage dxPage = new DXPage();
		readDXActivityList(dxPage);
		if(dxPage != null){
			ArrayList<IPageList> listActivity = dxPage.getList();
			if(listActivity != null && listActivity.size() > 0){
				for (int i = 0; i < listActivity.size(); i++) {
					DXActivityItem dxActivityItem = (DXActivityItem) listActivity.get(i);
					// Only the first item with this id is removed.
					if(dxActivityItem.getId().equals(id)){
						result = true;
						listActivity.remove(i);
						break;
					}
				}
				
				// The file is rewritten only when an item was removed. If that was the last item,
				// the list is now empty and dxActivityList2JSON hands null to the write.
				if(result){
					writeDXActivityList(listActivity);
				}
			}
		}
		return result;
	}
	
	/**
	 * [Role]
	 *	按ID更改优惠
	 * @param id
	 * @return boolean
	 */
	public boolean changeDXActivityByID(String id,String hasFeedBack,String consumedCount,String status) {
		boolean result = false;
		DXPage dxPage = new DXPage();
		boolean isread = readDXActivityList(dxPage);
		// Nothing is written when the cache could not be read.
		if(isread && dxPage != null){
			ArrayList<IPageList> listActivity = dxPage.getList();
			if(listActivity != null && listActivity.size() > 0){
				for (int i = 0; i < listActivity.size(); i++) {
					DXActivityItem dxActivityItem = (DXActivityItem) listActivity.get(i);
					// Only the first matching item is changed. The three values are stored as
					// given.
					if(dxActivityItem.getId().equals(id)){
						dxActivityItem.setHasFeedBack(hasFeedBack);
						dxActivityItem.setConsumedCount(consumedCount);
						dxActivityItem.setStatus(status);
						break;
					}
				}
				// The file is rewritten even when no id matched, and the result is the write's
				// outcome. So true does not mean an item was found.
				result = writeDXActivityList(listActivity);
			}
		}
		return result;
	}
	
	/**
	 * [Role]
	 *	缓存DXActivityList
	 * @param list
	 * @return boolean
	 */
	public boolean writeDXActivityList(ArrayList<IPageList> list){
		String jsonString = dxActivityList2JSON(list);
		// This must match the path readDXActivityList builds, or the cache written here is never
		// read back.
		String fileName = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/" + "dxActivityItem.dat";
		
		FileHelper.deleteAllFile(fileName);
		return FileHelper.WriteStringToFile(jsonString, fileName, false);
	}
	
	/**
	 * [Role]
	 *	DXActivityList 转 JSON
	 * @param list
	 * @return
	 */
	public String dxActivityList2JSON(ArrayList<IPageList> list){
		// A null or empty list gives null, not "[]". Every element must be a DXActivityItem,
		// otherwise the cast throws ClassCastException, and nothing here catches it.
		if(list != null && list.size() > 0){
			JSONArray dxActivityArray = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				DXActivityItem item = (DXActivityItem) list.get(i);
				JSONObject dxActivityJsonObject = dxActivityItemToJSONObject(item);
				dxActivityArray.put(dxActivityJsonObject);
			}
			return dxActivityArray.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * [Role]
	 *	读取缓存的DXActivityList
	 * @param dxPage
	 * @return boolean
	 */
	public boolean readDXActivityList(DXPage dxPage){
		String fileName = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"+ "dxActivityItem.dat";
		String jsonString = FileHelper.ReadStringFromFile(fileName);
		try {
			// A null string from the file read returns false and leaves dxPage untouched.
			if (jsonString != null) {
				JSONArray dxActivityArray = new JSONArray(jsonString);
				for (int i = 0; i < dxActivityArray.length(); i++) {
					// Entries that are not objects give null here. Items for which
					// analysisActivity returns null are skipped, so positions in dxPage can differ
					// from positions in the file.
					JSONObject dxActivityJsonObject = dxActivityArray.optJSONObject(i);
					DXActivityItem dxActivityItem = analysisActivity(dxActivityJsonObject);
					if(dxActivityItem != null){
						dxPage.addList(dxActivityItem);
					}
				}
				return true;
			}
		} catch (Exception e) {
			// An exception thrown partway through leaves the items already added in dxPage, while
			// the method still returns false.
			e.printStackTrace();
		}
		return false;
	}

}
