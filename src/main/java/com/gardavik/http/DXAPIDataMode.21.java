package com.gardavik.http;

import android.content.Context;
import android.text.TextUtils;
import com.gardavik.model.AllKeyword;
import com.gardavik.model.AssociateLib;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXRecentlyViewed;
import com.gardavik.model.Dish;
import com.gardavik.model.ImageUrl;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads, writes and clears JSON cache files kept under "dxFiles1.95" in the app files directory.
 * Each reader and its writer must use the same file name and the same keys, or cached data is
 * silently not found.
 */
public class DXAPIDataMode {
	
    private Context mContext;

	/**
	 * Read DXRecentlyViewed from Cache
	 * @return
	 */
	public ArrayList<DXRecentlyViewed> readDXRecentlyViewed() {
		// DXFILE
		String cacheDXRecentlyViewed = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myDXRecentlyViewed.dat";
		
		
		// Stays null when the file is missing or empty, or when the array is absent or empty.
		// Callers get null rather than an empty list in those cases.
		ArrayList<DXRecentlyViewed> output = null;
		String str = FileHelper.ReadStringFromFile(cacheDXRecentlyViewed);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObj = new JSONObject(str);
				JSONArray myDXRecentlyViewedObjArray = jsonObj.optJSONArray("listRecentlyViewed");

				if (myDXRecentlyViewedObjArray != null) {
					int arrayLenght = myDXRecentlyViewedObjArray.length();

					if (arrayLenght > 0) 
					{
						output = new ArrayList<DXRecentlyViewed>();
						for(int i = 0; i < arrayLenght; i ++ )
						{

							JSONObject js = myDXRecentlyViewedObjArray.optJSONObject(i);
							DXRecentlyViewed mDXRecentlyViewed = JSONObject2RecentlyViewed(js);
							// Array entries that are not JSON objects give null here and are
							// skipped, so the result can be shorter than the stored array.
							if( mDXRecentlyViewed != null)
							{
								output.add(mDXRecentlyViewed);
							}
						}
					}
					
				}
				
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}
		return output;

	}

	/**
	 * Write myDXRecentlyViewed list to Cache
	 * @param input
	 * @param mContext 
	 */
	private void writeDXRecentlyViewed(ArrayList<DXRecentlyViewed> input, Context mContext) {
		
		// DXFILE
		String cacheDXRecentlyViewed = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myDXRecentlyViewed.dat";
		// A null or empty list writes nothing, so the file on disk keeps its previous content.
		// Removing it goes through cleanCacheRecentlyViewed.
		if(input != null && input.size() > 0)
		{
			String s = dXRecentlyViewedList2String(input);
			if( s != null)
			{
				FileHelper.WriteStringToFile(s, cacheDXRecentlyViewed, false);
			}
		}
	}
	/**
	 * save new keyword user input to cacheFile
	 * @param userKeyword
	 */
	public void addUserAssociateLib( String userKeyword  )
	{
		ArrayList<String> mListKeyword = new ArrayList<String>();
		String repeat = null;
		boolean add = true;
		// Null means nothing is stored yet, and the keyword list then starts empty.
		AssociateLib associateLib = readUserAssociateLib();
		if(associateLib == null )
		{
			associateLib = new AssociateLib();
		}else
			
		{
			AllKeyword allKeyWord = associateLib.getAllKeyword();
			if(allKeyWord != null) 
			{
				mListKeyword = associateLib.getAllKeyword().getListKeyword();
			}
			if(mListKeyword == null )
			{
				mListKeyword = new ArrayList<String>();
			}
			else if(mListKeyword != null && mListKeyword.size() > 0 )
			{
				// The match is exact and case-sensitive. The last equal entry found is the one
				// removed.
				for( String str : mListKeyword)
				{
					if ( str.equals(userKeyword))
					{
						repeat = str;
					}
				}
				if( repeat != null)
				{
					mListKeyword.remove(repeat);
				}
			}
		}
		if( add) {
			// The keyword goes to index 0 after any equal entry has been removed, so the list
			// stays most-recent-first with no duplicates. For ["b","a","c"] and "a" the stored
			// list becomes ["a","b","c"].
			mListKeyword.add(0,userKeyword);
		}
		writetUserAssociateLib( mListKeyword, mContext );
	}
	
	/**
	 * write user associateLib to userAssociateLib.dat
	 * @param input
	 * @param mContext
	 */
	private void writetUserAssociateLib(ArrayList<String> input, Context mContext) {
		// DXFILE
		String cacheUserAssociateLib = FileHelper.getAppFilesDir(mContext)
			+ "/dxFiles1.95/"
			+ "userAssociateLib.dat";
		// Same rule as for recently viewed: an empty list leaves the old file in place.
		if(input != null && input.size() > 0)
		{
			String s = userAssociateLibString(input);
			if( s != null)
			{
				FileHelper.WriteStringToFile(s, cacheUserAssociateLib, false);
			}
		}
	}

	/**
	 * read user associateLib from cache file
	 * @return
	 */
	public AssociateLib readUserAssociateLib() {
		// DXFILE
		String cacheAssociateLib = FileHelper.getAppFilesDir(mContext)
			+ "/dxFiles1.95/"
			+ "userAssociateLib.dat";
		// Null when the file is missing or empty, or holds no "allKeyword" entries.
		AssociateLib output = null;
		String str = FileHelper.ReadStringFromFile(cacheAssociateLib);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObj = new JSONObject(str);
				// The layout mirrors userAssociateLibString: {"allKeyword":[{"listKeyword":"..."},
				// ...]}, one object per keyword, in stored order.
				JSONArray allKeywordObj = jsonObj.optJSONArray("allKeyword");

				if (allKeywordObj != null) {
					
					int arrayLenght = allKeywordObj.length();

						if (arrayLenght > 0) 
						{
							output = new AssociateLib();
							AllKeyword allKeyWord = new AllKeyword();
							ArrayList<String> mListKeyword = new ArrayList<String>();
							for(int i = 0; i < arrayLenght; i ++ )
							{
								JSONObject js=allKeywordObj.optJSONObject(i);
								if( js != null)
								{
									// optString gives an empty string when "listKeyword" is
									// absent, so such an entry still adds "" to the list.
									String keyword = js.optString("listKeyword").toString();
									mListKeyword.add(keyword);
								}
							}
							allKeyWord.setListKeyword(mListKeyword);
							output.setAllKeyword(allKeyWord);
						}
				}
				
				
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}

		
		return output;
	}
	
	
	/**
	 * Serialises the keyword list. Returns null for a null list or on a JSONException.
	 */
	private String userAssociateLibString(ArrayList<String> input) {
		String output = null;

		// to JSONObject
		if (input != null) {
			try {
				JSONObject myjson = new JSONObject();
				JSONArray userAssociateLib = new JSONArray();
				// The order of the input list is the order on disk, so the most recent keyword
				// stays first.
				for (String userKeyword : input) {
					JSONObject js = UseerAssociateLibJSONObject(userKeyword);
					
					userAssociateLib.put(js);
				}
				myjson.put("allKeyword", userAssociateLib);
				if (DXLogUtil.DEBUG)
				DXLogUtil.i("用户历史输入："+myjson.toString());
				output = myjson.toString();
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}
		return output;
	}

	
	/**
	 * Wraps one keyword as {"listKeyword": keyword}. A null keyword gives null.
	 */
	private JSONObject UseerAssociateLibJSONObject(String input) {
		JSONObject output = null;
		if (input == null) {
			return output;
		}

		try {
			output = new JSONObject();
			output.putOpt("listKeyword", input);
			
		} catch (Exception e) {
			if (DXLogUtil.DEBUG)
			e.printStackTrace();
			output = null;
		}
		return output;
	}
/**
 * Converts one entry for the cache file. putOpt leaves out keys whose value is null, and the
 * reader's optString turns them back into empty strings, so null fields come back as "". Any
 * exception gives null.
 */
private JSONObject DXRecentlyViewed2JSONObject(DXRecentlyViewed input) {
JSONObject output = null;
		
		if (input == null) {
			return output;
		}

		try {
			output = new JSONObject();
				
			output.putOpt("id", input.getId());
			output.putOpt("brandID", input.getBrandID());
			output.putOpt("name", input.getName());
			output.putOpt("address", input.getAddress());
			output.putOpt("type", input.getType());
			output.putOpt("subCategoryName", input.getSubCategoryName());
			output.putOpt("viewTime", input.getViewTime());
			output.putOpt("globalPhone", input.getGlobalPhone());
			output.putOpt("costPerPerson", input.getCostPerPerson());
			output.putOpt("description", input.getDescription());
			output.putOpt("latitude", input.getLatitude());
			output.putOpt("longitude", input.getLongitude());
			output.putOpt("sendMessagePrompt", input.getSendMessagePrompt());
			output.putOpt("distance", input.getDistance());
			
			JSONArray iconArray = new JSONArray();
			String[] listIcon = input.getListIcon();
			if(listIcon != null)
			{
				int count = listIcon.length;
				if ( count > 0)
				{
					for(int i = 0; i < count; i ++)
					{
						iconArray.put(listIcon[i]);
					}
				}
			}
			// listIcon and phones are always written, even as empty arrays. listImageUrl, listDish
			// and listTag are written only when non-empty. The reader treats a missing array and
			// an empty one alike and leaves the field unset.
			output.putOpt("listIcon", iconArray);
			
			JSONArray phonesArray = new JSONArray();
			String[] phones = input.getPhones();
			if(phones != null)
			{
				int count = phones.length;
				if ( count > 0)
				{
					for(int i = 0; i < count; i ++)
					{
						phonesArray.put(phones[i]);
					}
				}
			}
			output.putOpt("phones", phonesArray);
			
			ArrayList<ImageUrl> listImageUrls = input.getListImageUrl();
			if(listImageUrls != null)
			{
				int count = listImageUrls.size();
				if(count > 0 )
				{
					JSONArray imageUrlArray = new JSONArray();
					for(int i = 0; i < count; i ++)
					{
						ImageUrl imageUrl = listImageUrls.get(i);
						JSONObject imageUrlObj = analysisImageUrlToJSONObject(imageUrl);
						if( imageUrlObj != null)
						{
							imageUrlArray.put(imageUrlObj);
						}
					}
					output.putOpt("listImageUrl", imageUrlArray);
				}
			}
			
			// With a null value, put leaves the key out, in line with the putOpt calls above.
			output.put("featureDesc", input.getFeatureDesc());
			
			ArrayList<Dish> listDish = input.getListDish();
			if(listDish != null)
			{
				int count = listDish.size();
				if(count > 0 )
				{
					JSONArray listDishArray = new JSONArray();
					for(int i = 0; i < count; i ++)
					{
						Dish dish = listDish.get(i);
						JSONObject dishObj = analysisDishToJSONObject(dish);
						if( dishObj != null)
						{
							listDishArray.put(dishObj);
						}
					}
					output.putOpt("listDish", listDishArray);
				}
			}
			
			ArrayList<String> listTag = input.getListTag();
			if(listTag != null)
			{
				int count = listTag.size();
				if(count > 0 )
				{
					JSONArray listTagArray = new JSONArray();
					for(int i = 0; i < count; i ++)
					{
						String tag = listTag.get(i);
						// Empty tags are dropped here and again on read.
						if (!TextUtils.isEmpty(tag))
						{
							listTagArray.put(tag);
						}
					}
					output.putOpt("listTag", listTagArray);
				}
			}
			
		} catch (Exception e) {
			if (DXLogUtil.DEBUG)
			e.printStackTrace();
			output = null;
		}
		return output;
	}
	
	/**
	 * Inverse of DXRecentlyViewed2JSONObject. It returns null only when the object itself is null.
	 */
	private DXRecentlyViewed JSONObject2RecentlyViewed(JSONObject js)
	{
		DXRecentlyViewed mDXRecentlyViewed = null;
		if( js != null)
		{
			mDXRecentlyViewed = new DXRecentlyViewed();
			
			String id = js.optString("id");
			mDXRecentlyViewed.setId(id);
			
			// optInt falls back to 0 when brandID is absent or not numeric.
			int brandID = js.optInt("brandID");
			mDXRecentlyViewed.setBrandID(brandID);
			
			String name = js.optString("name");
			mDXRecentlyViewed.setName(name);
			
			String address = js.optString("address");
			mDXRecentlyViewed.setAddress(address);
			
			int type = Integer.parseInt(js.optString("type"));
			mDXRecentlyViewed.setType(type);
			
			String subCategoryName = js.optString("subCategoryName");
			mDXRecentlyViewed.setSubCategoryName(subCategoryName);
			
			String viewTime = js.optString("viewTime");
			mDXRecentlyViewed.setViewTime(viewTime);
			
			String globalPhone = js.optString("globalPhone");
			mDXRecentlyViewed.setGlobalPhone(globalPhone);
			
			String costPerPerson = js.optString("costPerPerson");
			mDXRecentlyViewed.setCostPerPerson(costPerPerson);
			
			String description = js.optString("description");
			mDXRecentlyViewed.setDescription(description);
			
			String latitude = js.optString("latitude");
			mDXRecentlyViewed.setLatitude(latitude);
			
			String longitude = js.optString("longitude");
			mDXRecentlyViewed.setLongitude(longitude);
			
			String sendMessagePrompt = js.optString("sendMessagePrompt");
			mDXRecentlyViewed.setSendMessagePrompt(sendMessagePrompt);
			
			String distance = js.optString("distance");
			mDXRecentlyViewed.setDistance(distance);
			
			JSONArray iconArray = js.optJSONArray("listIcon");
			if(iconArray != null)
			{
				int iconArrayLength = iconArray.length();
				if (iconArrayLength > 0)
				{
					String[] listIcon = new String[iconArrayLength];
					for(int i = 0; i < iconArrayLength; i ++)
					{
						String icon = iconArray.optString(i);
						listIcon[i] = icon;
					}
					mDXRecentlyViewed.setListIcon(listIcon);
				}
			}
			
			JSONArray phonesArray = js.optJSONArray("phones");
			if( phonesArray != null)
			{
				int phonesArrayLength = phonesArray.length();
				if (phonesArrayLength > 0)
				{
					String[] listPhones = new String[phonesArrayLength];
					for(int i = 0; i < phonesArrayLength; i ++)
					{
						String phoneItem = phonesArray.optString(i);
						listPhones[i] = phoneItem;
					}
					mDXRecentlyViewed.setPhones(listPhones);
				}
			}
			
			JSONArray imageUrlArray = js.optJSONArray("listImageUrl");
			if( imageUrlArray != null)
			{
				int arrayLength = imageUrlArray.length();
				if (arrayLength > 0)
				{
					ArrayList<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
					for(int i = 0; i < arrayLength; i ++)
					{
						JSONObject imageUrlObj = imageUrlArray.optJSONObject(i);
						ImageUrl imageUrl = analysisImageUrl(imageUrlObj);
						if( imageUrl != null)
						{
							imageUrlList.add(imageUrl);
						}
					}
					mDXRecentlyViewed.setListImageUrl(imageUrlList);
				}
			}
			
			String featureDesc = js.optString("featureDesc");
			mDXRecentlyViewed.setFeatureDesc(featureDesc);
			
			JSONArray listDishArray = js.optJSONArray("listDish");
			if( listDishArray != null)
			{
				int arrayLength = listDishArray.length();
				if (arrayLength > 0)
				{
					ArrayList<Dish> listDish = new ArrayList<Dish>();
					for(int i = 0; i < arrayLength; i++)
					{
						JSONObject dishObj = listDishArray.optJSONObject(i);
						Dish mDish = analysisDish(dishObj);
						if( mDish != null)
						{
							listDish.add(mDish);
						}
					}
					mDXRecentlyViewed.setListDish(listDish);
				}
			}
			
			JSONArray listTagArray = js.optJSONArray("listTag");
			if( listTagArray != null)
			{
				int arrayLength = listTagArray.length();
				if (arrayLength > 0)
				{
					ArrayList<String> tagList = new ArrayList<String>();
					for(int i = 0; i < arrayLength; i ++)
					{
						String tag = listTagArray.optString(i);
						if (!TextUtils.isEmpty(tag))
						{
							tagList.add(tag);
						}
					}
					mDXRecentlyViewed.setListTag(tagList);
				}
			}
			
		}
		return mDXRecentlyViewed;
	}


	private String dXRecentlyViewedList2String (ArrayList<DXRecentlyViewed> input) {
		String output = null;

		// to JSONObject
		if (input != null) {
			try {
				JSONObject myjson = new JSONObject();
				JSONArray myDXRecentlyViewedObjArray = new JSONArray();
				for (DXRecentlyViewed dxRecentlyViewed : input) {
					JSONObject myDXRecentlyJsonObject = DXRecentlyViewed2JSONObject(dxRecentlyViewed);
					// A null from the converter goes into the array as is. On read, optJSONObject
					// gives null for it and the entry is skipped.
					myDXRecentlyViewedObjArray.put(myDXRecentlyJsonObject);
				}
				myjson.put("listRecentlyViewed", myDXRecentlyViewedObjArray);
				if (DXLogUtil.DEBUG)
				DXLogUtil.i(" 最近浏览JOSN："+myjson.toString());
				output = myjson.toString();
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * clean my Recently Viewed local cacheFile
	 */
	public void cleanCacheRecentlyViewed() {
		// DXFILE
		String cacheDXRecentlyViewed = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myDXRecentlyViewed.dat";
		// Deletes the file that readDXRecentlyViewed reads, so the next read returns null.
		FileHelper.deleteFile(cacheDXRecentlyViewed);
	}
	
	public void cleanCacheReservation() {
		// DXFILE
		String cacheDXReservation = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myReservationDX.dat";
		// Both reservation cache files are removed, the general one and the seven-day one.
		FileHelper.deleteFile(cacheDXReservation);
		String cacheDXReservation7Days = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myReservation7day.dat";
		FileHelper.deleteFile(cacheDXReservation7Days);
	}
	
	/**
	 * 我的常用和最近浏览公用一个缓存删除
	 */
	public void cleanCacheForMyHotel() {
		// DXFILE
		String myFavoriteHotelCache = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myFavoriteHotel.dat";
		String myHistoryHotelCache = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myHistoryHotel.dat";
		// The favourite and history hotel caches are always cleared together.
		FileHelper.deleteFile(myFavoriteHotelCache);
		FileHelper.deleteFile(myHistoryHotelCache);
	}
	
	/**
	 * 将DXActivityItem转换成JSONObject
	 * @param dxActivityItem 
	 * @return JSONObject
	 */
	public JSONObject dxActivityItemToJSONObject(DXActivityItem dxActivityItem) {
		// Created before the null check, so a null item yields an empty object rather than null.
		JSONObject dxActivityItemJsonObject = new JSONObject();
		try {
			if(dxActivityItem == null || dxActivityItem == null) return dxActivityItemJsonObject;
			
			// id
			String id = dxActivityItem.getId();
			dxActivityItemJsonObject.put("id", id);
			
			// tips
			String tips = dxActivityItem.getTips();
			dxActivityItemJsonObject.put("tips", tips);
			
			// code
			String code = dxActivityItem.getCode();
			dxActivityItemJsonObject.put("code", code);

			// useExplain
			String useExplain = dxActivityItem.getUseExplain();
			dxActivityItemJsonObject.put("useExplain", useExplain);
			
			// name
			String name = dxActivityItem.getName();
			dxActivityItemJsonObject.put("name", name);
			
			// description
			String description = dxActivityItem.getDescription();
			dxActivityItemJsonObject.put("description", description);

			// endDate
			String endDate = dxActivityItem.getEndDate();
			dxActivityItemJsonObject.put("endDate", endDate);
			
			// publishDate
			String publishDate = dxActivityItem.getPublishDate();
			dxActivityItemJsonObject.put("publishDate", publishDate);
			
			// beginDate
			String beginDate = dxActivityItem.getBeginDate();
			dxActivityItemJsonObject.put("beginDate", beginDate);
			
			// activityType
			JSONArray activityTypeArray = new JSONArray();
			ArrayList<String> activityTypesList = dxActivityItem.getActivityTypes();
			if(activityTypesList != null && activityTypesList.size() > 0) {
				for( int index = 0; index < activityTypesList.size(); index ++) {
					String activityType = activityTypesList.get(index);
					activityTypeArray.put(activityType);
				}
			}
			dxActivityItemJsonObject.put("activityType", activityTypeArray);
			
			// status
			String status = dxActivityItem.getStatus();
			dxActivityItemJsonObject.put("status", status);
			
			// phone
			String phone = dxActivityItem.getPhone();
			dxActivityItemJsonObject.put("phone", phone);
			
			// addFavNum
			String addFavNum = dxActivityItem.getAddFavNum();
			dxActivityItemJsonObject.put("addFavNum", addFavNum);
			
			// isUseable
			String isUseable = String.valueOf(dxActivityItem.isUseable());
			// Booleans are stored as the strings "true" or "false", not as JSON booleans.
			dxActivityItemJsonObject.put("isUseable", isUseable);
			
			// isUsed
			String isUsed = String.valueOf(dxActivityItem.isUsed());
			dxActivityItemJsonObject.put("isUsed", isUsed);
			
			// usedTime
			String usedTime = dxActivityItem.getUsedTime();
			dxActivityItemJsonObject.put("usedTime", usedTime);
			
			// merchantID
			String merchantID = dxActivityItem.getMerchantID();
			dxActivityItemJsonObject.put("merchantID", merchantID);
			
			// useNum
			String useNum = dxActivityItem.getUseNum();
			dxActivityItemJsonObject.put("useNum", useNum);
			
			// image
			String image = dxActivityItem.getImage();
			dxActivityItemJsonObject.put("image", image);
			
			// distance
			String distance = dxActivityItem.getDistance();
			dxActivityItemJsonObject.put("distance", distance);
			

			// address
			String address = dxActivityItem.getAddress();
			dxActivityItemJsonObject.put("address", address);
			
			// merchantName
			String merchantName = dxActivityItem.getMerchantName();
			dxActivityItemJsonObject.put("merchantName", merchantName);
			
			// scope
			String scope = dxActivityItem.getScope();
			dxActivityItemJsonObject.put("scope", scope);
			
			
			// isRecommend
			String commentStar = String.valueOf(dxActivityItem.isRecommend());
			dxActivityItemJsonObject.put("isRecommend", commentStar);

			// haveFeedback
			String hasFeedback = dxActivityItem.getHasFeedBack();
			// The key is spelled "hasFeedBack" with a capital B. Readers must use the same
			// spelling.
			dxActivityItemJsonObject.put("hasFeedBack", hasFeedback);
			
			// feedBackText
			String listFeedBackText = dxActivityItem.getFeedBackText();
			dxActivityItemJsonObject.put("feedBackText", listFeedBackText);

			// overplusDays
			String overplusDays = dxActivityItem.getOverplusDays();
			dxActivityItemJsonObject.put("overplusDays", overplusDays);
			
			// consumedCount
			String consumedCount = dxActivityItem.getConsumedCount();
			dxActivityItemJsonObject.put("consumedCount", consumedCount);

			// listCity
			JSONArray cityArray = new JSONArray();
			ArrayList<DXCity> listCity = dxActivityItem.getCitys();
			if (listCity != null && listCity.size() > 0) {
				for (int index = 0; index < listCity.size(); index++) {
					DXCity dxCity = listCity.get(index);
					JSONObject dxCityjsonObject = dxCityToJSONObject(dxCity);
					
					cityArray.put(dxCityjsonObject);
				}
			}
			dxActivityItemJsonObject.put("listCity", cityArray);
			
			// usedCount
			int usedCount = dxActivityItem.getUsedCount();
			dxActivityItemJsonObject.put("usedCount", usedCount);
			
			// addressAndType			
			String addressAndType = dxActivityItem.getAddressAndType();
			dxActivityItemJsonObject.put("addressAndType", addressAndType);
			
			// listPlace
			JSONArray dxPlaceJsonArray = new JSONArray();
			ArrayList<DXPlace> dxPlaceList = dxActivityItem.getListPlace();
			// Each place and each city is converted by its own helper, and whatever that helper
			// returns is added as is.
			if (dxPlaceList != null && dxPlaceList.size() > 0)
			{
				for (int index = 0; index < dxPlaceList.size(); index++) 
				{
					DXPlace dxPlace = dxPlaceList.get(index);
					JSONObject dxPlacejsonObject = dXPlaceToJSJsonObject(dxPlace);
					dxPlaceJsonArray.put(dxPlacejsonObject);
				}
			}
			
			dxActivityItemJsonObject.put("listPlace", dxPlaceJsonArray);
			
		} catch (Exception e ) {
			// On any exception the fields put so far are kept, and the partly filled object is
			// still returned.
			e.printStackTrace();
		}
		

		return dxActivityItemJsonObject;
	}

}
