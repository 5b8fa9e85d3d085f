package com.gardavik.http;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXBadge;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXImage;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXPhone;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXPoint;
import com.gardavik.model.Dish;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.Merchant;
import com.gardavik.model.MessageComment;
import com.gardavik.model.RecommandDetail;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON into the app's model objects.
 */
public class DXAPIDataMode {

	/**
	 * Builds a comment from a message-comment object and returns null for null input. A missing
	 * string key becomes an empty string, and a missing memberID becomes 0.
	 */
	private MessageComment analysisMessageComment(JSONObject json) {
		MessageComment comment = null;
		if (json != null) {
			comment = new MessageComment();
			String id = json.optString("id");
			comment.setId(id);

			String messageID = json.optString("messageID");
			comment.setMessageID(messageID);

			String placeID = json.optString("placeID");
			comment.setPlaceID(placeID);

			long memberID = json.optLong("memberID");
			comment.setMemberID(memberID);

			String memberNick = json.optString("memberNick");
			comment.setMemberNick(memberNick);

			String memberImage = json.optString("memberImage");
			comment.setMemberImage(memberImage);

			String memberGender = json.optString("memberGender");
			comment.setGender(memberGender);

			String createDate = json.optString("createDate");
			comment.setCreateDate(createDate);

			String s_content = json.optString("content");
			comment.setContent(s_content);
		}
		return comment;
	}

	/**
	 * Appends to the caller's list without clearing it. A null array adds nothing, and non-object
	 * elements are skipped.
	 */
	private void getDxPoints(JSONArray array, ArrayList<DXPoint> points) {
		if (array != null) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject object = array.optJSONObject(i);
				DXPoint point = getDxPoint(object);
				if (point != null) {
					points.add(point);
				}
			}
		}
	}

	private DXPoint getDxPoint(JSONObject json) {
		DXPoint point = null;
		if (json != null) {
			point = new DXPoint();
			String score = json.optString("score");
			point.setScore(score);

			String name = json.optString("name");
			point.setName(name);
		}
		return point;
	}

	/**
	 * Fills the caller's page with totals and messages from a server response. Returns false for a
	 * null page, an empty or "null" body, a missing responseData, or any exception while parsing.
	 */
	private boolean analysisGetPlaceMessageList(String content, Handler handler, DXPage page) {
		// A body that is the literal text "null" is treated like an empty one, so the method
		// returns false without parsing and the page is left untouched.
		if (page != null && !TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				// The notification is handed to the handler before responseData is checked, so it
				// is still delivered when the call returns false for a missing responseData.
				analysisNotification(s_notification, handler);

				JSONObject responseData = json.optJSONObject("responseData");
				if (responseData == null) {
					return false;
				}

				JSONObject pageJson = responseData.optJSONObject("page");
				if (pageJson != null) {
					String stotal = pageJson.optString("total");
					if (!TextUtils.isEmpty(stotal)) {
						// Integer.parseInt throws NumberFormatException on a non-numeric value.
						// The catch below turns that into false, but any fields already set on the
						// page stay set.
						page.setTotal(Integer.parseInt(stotal));
					}

					String size = pageJson.optString("size");
					if (!TextUtils.isEmpty(size)) {
						page.setSize(Integer.parseInt(size));
					}

					String index = pageJson.optString("index");
					if (!TextUtils.isEmpty(index)) {
						page.setIndex(Integer.parseInt(index));
					}

					JSONArray listMessageArray = pageJson.optJSONArray("listMessage");
					if (listMessageArray != null) {
						int messageSize = listMessageArray.length();
						for (int i = 0; i < messageSize; i++) {
							JSONObject messageObj = listMessageArray.optJSONObject(i);
							// Elements that are not JSON objects give null here and are skipped,
							// so the page can hold fewer messages than the array length.
							DXMessage message = analysisMessage(messageObj);
							if (message != null) {
								page.addList(message);
							}
						}
					}
				}
				// True means the envelope parsed and had a responseData, even if it held no page
				// object and nothing was added.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Maps a message object and returns null for null input. The comment list and imageUrl are set
	 * only when the response carries them.
	 */
	private DXMessage analysisMessage(JSONObject json) {
		DXMessage message = null;
		if (json != null) {
			message = new DXMessage();
			String id = json.optString("id");
			message.setId(id);

			String placeID = json.optString("placeID");
			message.setPlaceID(placeID);

			String placeName = json.optString("placeName");
			message.setPlaceName(placeName);

			String createDate = json.optString("createDate");
			message.setCreateDate(createDate);

			String s_content = json.optString("content");
			message.setContent(s_content);

			String commentCount = json.optString("commentCount");
			message.setCommentCount(commentCount);

			JSONArray listArray = json.optJSONArray("listMessageComment");
			if (listArray != null) {
				int size = listArray.length();
				// An empty comment array leaves setListMessageComment uncalled, so the message
				// keeps whatever list it had from construction.
				if (size > 0) {
					ArrayList<MessageComment> listMessageComment = new ArrayList<MessageComment>();
					for (int i = 0; i < size; i++) {
						JSONObject commentObj = listArray.optJSONObject(i);
						MessageComment comment = analysisMessageComment(commentObj);
						if (comment != null) {
							listMessageComment.add(comment);
						}
					}
					message.setListMessageComment(listMessageComment);
				}
			}

			String image = json.optString("image");
			message.setImage(image);

			JSONObject imageUrlObj = json.optJSONObject("imageUrl");
			ImageUrl imageUrl = analysisImageUrl(imageUrlObj);
			if (imageUrl != null) {
				message.setImageUrl(imageUrl);
			}

			long memberID = json.optLong("memberID");
			message.setMemberID(memberID);

			String memberNick = json.optString("memberNick");
			message.setMemberNick(memberNick);

			String gender = json.optString("memberGender");
			message.setMemberGender(gender);

			String memberImage = json.optString("memberImage");
			message.setMemberImage(memberImage);

			String placeImage = json.optString("placeImage");
			message.setPlaceImage(placeImage);

			String thumbImage = json.optString("thumbImage");
			message.setThumbImage(thumbImage);

			String isSupport = json.optString("isSupport");
			// Only the exact string "true" counts. A JSON boolean true also reads as "true"
			// through optString. A missing key, "True", "1" or any other value gives false.
			if ("true".equals(isSupport)) {
				message.setSupport(true);
			} else {
				message.setSupport(false);
			}

			// A missing key reads as false.
			boolean isLoadingImage = json.optBoolean("isLoadingImage");
			message.setLoadingImage(isLoadingImage);

			String entityType = json.optString("entityType");
			message.setEntityType(entityType);

			String entityID = json.optString("entityID");
			message.setEntityID(entityID);
		}
		return message;
	}

	/**
	 * Only JSONException is caught here, so an exception of any other type from the parsing
	 * reaches the caller. Badges are appended to the caller's list, which is not cleared first.
	 */
	private boolean analysisGetBadge(String content, Handler handler, ArrayList<DXBadge> badges) {
		boolean result = false;
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);

				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson != null) {
					JSONArray listBadgeData = responseJson.optJSONArray("listBadge");
					getBadges(listBadgeData, badges);
					// This is set once responseData exists, even when listBadge is absent and no
					// badge was added.
					result = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Appends to the caller's list. A null array adds nothing, and non-object elements are
	 * skipped.
	 */
	public void getBadges(JSONArray array, ArrayList<DXBadge> badges) {
		if (array != null) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject badgeObj = array.optJSONObject(i);
				DXBadge badge = getBadge(badgeObj);
				if (badge != null) {
					badges.add(badge);
				}
			}
		}
	}

	private DXBadge getBadge(JSONObject json) {
		DXBadge badge = null;
		if (json != null) {
			badge = new DXBadge();
			String id = json.optString("id");
			badge.setId(id);

			String name = json.optString("name");
			badge.setName(name);

			String image = json.optString("image");
			badge.setImage(image);

			String badgeLevel = json.optString("badgeLevel");
			badge.setBadgeLevel(badgeLevel);

			String isAcquired = json.optString("isAcquired");
			// The same exact-"true" rule applies here as for isSupport.
			if ("true".equals(isAcquired)) {
				badge.setAcquired(true);
			} else {
				badge.setAcquired(false);
			}

			String gradeID = json.optString("gradeID");
			badge.setGradeID(gradeID);

			String gradeName = json.optString("gradeName");
			badge.setGradeName(gradeName);

			String description = json.optString("description");
			badge.setDescription(description);
		}
		return badge;
	}

	/**
	 * Maps a place object, including its nested city, merchant, phones, images, dishes, activities
	 * and message. Returns null for null input. The three count fields are set only when present
	 * and non-empty.
	 */
	private DXPlace analysisPlace(JSONObject json) {
		DXPlace place = null;
		if (json != null) {
			place = new DXPlace();
			String id = json.optString("id");
			place.setId(id);

			String categoryID = json.optString("categoryID");
			place.setCategoryID(categoryID);

			String subCategoryID = json.optString("subCategoryID");
			place.setSubCategoryID(subCategoryID);
			
			String costPerPerson = json.optString("costPerPerson");
			place.setCostPerPerson(costPerPerson);
			
			String subCategoryTitle = json
					.optString("subCategoryOrCategoryTitle");
			place.setSubCategoryTitle(subCategoryTitle);

			JSONArray iconArray = json.optJSONArray("listIcon");
			if (iconArray != null) {
				int length = iconArray.length();
				if (length > 0) {
					String[] listIcon = new String[length];
					for (int i = 0; i < length; i++) {
						// Unlike the tag lists, empty entries are kept here, so each icon keeps
						// its array position.
						listIcon[i] = iconArray.optString(i);
					}
					place.setListIcon(listIcon);
				}
			}

			String districtName = json.optString("districtName");
			place.setDistrictName(districtName);

			String businessName = json.optString("businessName");
			place.setBusinessName(businessName);

			String name = json.optString("name");
			place.setName(name);

			String address = json.optString("address");
			place.setAddress(address);

			String latitude = json.optString("latitude");
			place.setLatitude(latitude);

			String longitude = json.optString("longitude");
			place.setLongitude(longitude);
			
			String distance = json.optString("distance");
			place.setDistance(distance);

			String avgConsume = json.optString("avgConsume");
			place.setAvgConsume(avgConsume);

			String nominateDesc = json.optString("nominateDesc");
			place.setNominateDesc(nominateDesc);

			String sendMessagePrompt = json.optString("sendMessagePrompt");
			place.setSendMessagePrompt(sendMessagePrompt);

			String description = json.optString("description");
			place.setDescription(description);

			String image = json.optString("image");
			place.setImage(image);

			String totalCheckIn = json.optString("totalCheckIn");
			if (!TextUtils.isEmpty(totalCheckIn)) {
				// Integer.parseInt throws NumberFormatException on a non-numeric value, and
				// nothing in this method catches it, so the exception reaches the caller and no
				// place is returned.
				place.setTotalCheckIn(Integer.parseInt(totalCheckIn));
			}

			String totalActivity = json.optString("totalActivity");
			if (!TextUtils.isEmpty(totalActivity)) {
				place.setTotalActivity(Integer.parseInt(totalActivity));
			}

			String totalImage = json.optString("totalImage");
			if (!TextUtils.isEmpty(totalImage)) {
				place.setTotalImage(Integer.parseInt(totalImage));
			}

			JSONArray listTag = json.optJSONArray("listTag");

			int len = 0;

			// len is assigned only when listTag is non-null. The short-circuit keeps length() from
			// being called on null.
			if (listTag != null && (len = listTag.length()) > 0) {
				ArrayList<String> tags = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					String tag = listTag.optString(i);
					// Empty tag strings are dropped, so tags can be fewer than the array length.
					if (!TextUtils.isEmpty(tag)) {
						tags.add(tag);
					}
				}
				place.setListTags(tags);
			}

			String isRecommend = json.optString("isRecommend");
			if ("true".equals(isRecommend)) {
				place.setRecommend(true);
			} else {
				place.setRecommend(false);
			}

			JSONObject s_city = json.optJSONObject("city");
			if (s_city != null) {
				DXCity city = analysisCity(s_city);
				if (city != null) {
					place.setCity(city);
				}
			}

			JSONObject s_merchant = json.optJSONObject("merchant");
			if (s_merchant != null) {
				Merchant merchant = analysisMerchant(s_merchant);
				if (merchant != null) {
					place.setMerchant(merchant);
				}
			}

			JSONArray phoneJson = json.optJSONArray("listPhone");
			if (phoneJson != null) {
				int length = phoneJson.length();
				for (int i = 0; i < length; i++) {
					JSONObject jObject = phoneJson.optJSONObject(i);
					DXPhone phone = getPhone(jObject);
					if (phone != null) {
						// Phones and images are added one at a time, so an empty array adds
						// nothing and calls no setter.
						place.addPhones(phone);
					}
				}
			}

			JSONArray imageArray = json.optJSONArray("listImage");
			if (imageArray != null) {
				int length = imageArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jObject = imageArray.optJSONObject(i);
					if (jObject != null) {
						DXImage img = new DXImage();
						String title = jObject.optString("title");
						img.setTitle(title);

						String thumbs = jObject.optString("thumbs");
						img.setThumbs(thumbs);

						String imageUrl = jObject.optString("image");
						img.setImage(imageUrl);
						place.addImage(img);
					}
				}
			}

			String cityId = json.optString("cityID");
			place.setCityId(cityId);

			String support = json.optString("support");
			place.setSupport(support);

			String visitDate = json.optString("visitDate");
			place.setVisitDate(visitDate);
			
			// The explicit false default means a missing key turns the dish section off.
			boolean isShowRecommandDish = json.optBoolean("isShowRecommandDish",false);
			place.setShowRecommandDish(isShowRecommandDish);

			JSONArray listDishArray = json.optJSONArray("listDish");
			if (null != listDishArray) {
				int length = listDishArray.length();
				// An empty dish array leaves setListDish uncalled, and the same applies to the
				// title, activity and image URL lists below.
				if (length > 0) {
					ArrayList<Dish> listDish = new ArrayList<Dish>();
					for (int i = 0; i < length; i++) {
						JSONObject dishObj = listDishArray.optJSONObject(i);
						Dish dish = analysisDish(dishObj);
						if (null != dish) {
							listDish.add(dish);
						}
					}
					place.setListDish(listDish);
				}

			}
			JSONArray dishTitleArray = json.optJSONArray("listDishTitle");
			if (null != dishTitleArray&&dishTitleArray.length()>0) {
				int length = dishTitleArray.length();
				ArrayList<String> listDishTitle = new ArrayList<String>();
				for (int i = 0; i < length; i++) {
					String dishTitle = dishTitleArray.optString(i);
					if (!TextUtils.isEmpty(dishTitle)) {
						listDishTitle.add(dishTitle);
					}
				}
				place.setListDishTitle(listDishTitle);
			}

			JSONArray activityArray = json.optJSONArray("listActivity");
			if (activityArray != null) {
				int size = activityArray.length();
				if (size > 0) {
					ArrayList<DXActivityItem> listActivity = new ArrayList<DXActivityItem>();
					for (int i = 0; i < size; i++) {
						JSONObject activityObj = activityArray.optJSONObject(i);
						DXActivityItem activityItem = analysisActivity(activityObj);
						if (activityItem != null) {
							listActivity.add(activityItem);
						}
					}
					place.setListActivity(listActivity);
				}
			}

			JSONObject messageObj = json.optJSONObject("message");
			DXMessage message = analysisMessage(messageObj);
			if (message != null) {
				place.setMessage(message);
			}

			String favoriteStatus = json.optString("favoriteStatus");
			place.setFavoriteStatus(favoriteStatus);

			String favoriteUsers = json.optString("favoriteUsers");
			place.setFavoriteUsers(favoriteUsers);

			String meetingUsers = json.optString("meetingUsers");
			place.setMeetingUsers(meetingUsers);

			String featureDesc = json.optString("featureDesc");
			place.setFeatureDesc(featureDesc);

			String subCategoryName = json.optString("subCategoryName");
			place.setSubCategoryName(subCategoryName);

			JSONArray imageUrlArray = json.optJSONArray("listImageUrl");
			if (imageUrlArray != null) {
				int size = imageUrlArray.length();
				if (size > 0) {

					ArrayList<ImageUrl> listImageUrl = new ArrayList<ImageUrl>();
					for (int i = 0; i < size; i++) {
						JSONObject jsonObj = imageUrlArray.optJSONObject(i);
						ImageUrl imageUrl = analysisImageUrl(jsonObj);
						if (imageUrl != null) {
							listImageUrl.add(imageUrl);
						}
					}

					place.setListImageUrl(listImageUrl);
				}
			}

			String collectime = json.optString("collectime");
			place.setCollectime(collectime);

		}
		return place;
	}
	
	/**
	 * Maps a dish and its recommendation details. Returns null for null input, and a missing id
	 * becomes 0.
	 */
	private Dish analysisDish(JSONObject json) {
		Dish dish = null;
		if (null != json) {
			dish = new Dish();
			long id=json.optLong("id");
			dish.setId(id);
			
			String name = json.optString("name");
			dish.setName(name);

			String favoriteStatus = json.optString("favoriteStatus");
			dish.setFavoriteStatus(favoriteStatus);
			
			String collectnum = json.optString("collectnum");
			dish.setCollectnum(collectnum);			
			
			String thumbnail = json.optString("thumbnail");
			dish.setThumbnail(thumbnail);
			
			JSONArray recommandDetailArray = json.optJSONArray("listRecommandDetail");
			if (null != recommandDetailArray) {
				int length = recommandDetailArray.length();
				if (length > 0) {
					ArrayList<RecommandDetail> listRecommandDetails = new ArrayList<RecommandDetail>();
					for (int i = 0; i < length; i++) {
						JSONObject recommandDetailObj = recommandDetailArray
								.optJSONObject(i);
						RecommandDetail recommandDetail = analysisRecommandDetail(recommandDetailObj);
						if (null != recommandDetail) {
							listRecommandDetails.add(recommandDetail);
						}
					}
					dish.setListRecommandDetail(listRecommandDetails);;
				}
			}
			
			String placeName=json.optString("placeName");
			dish.setPlaceName(placeName);
			
			String placeID=json.optString("placeID");
			dish.setPlaceID(placeID);
			
			JSONArray listTag = json.optJSONArray("listTag");
			if(listTag!=null){
				int length=listTag.length();
				if(length>0){
					String lTag;
					ArrayList<String> listTages = new ArrayList<String>(); 
					for(int i = 0 ; i < length ; i++){
						lTag = listTag.optString(i);
						// Empty tag strings are skipped, as they are for places.
						if (!TextUtils.isEmpty(lTag)) {
							listTages.add(lTag);
						}
					}
					dish.setListTag(listTages);;
				}
			}
			String collectime=json.optString("collectime");
			dish.setCollectime(collectime);
		}
		return dish;
	}
	
	/**
	 * Builds a JSON object from a dish, or returns null for a null dish or a JSONException. An
	 * empty detail list writes no listRecommandDetail key.
	 */
	private JSONObject analysisDishToJSONObject(Dish dish)
	{
		try {
			if (null != dish) {
				JSONObject dishObj = new JSONObject();
				// The id is a primitive long, so it is always written, even as 0. The string
				// fields after it go through putOpt, which skips null values, so a null getter
				// result leaves that key out instead of writing JSON null.
				dishObj.putOpt("id", dish.getId());
				dishObj.putOpt("name", dish.getName());
				dishObj.putOpt("favoriteStatus", dish.getFavoriteStatus());
				dishObj.putOpt("collectnum", dish.getCollectnum());
				dishObj.putOpt("thumbnail", dish.getThumbnail());
				ArrayList<RecommandDetail> listRecommandDetails = dish
						.getListRecommandDetail();
				if (listRecommandDetails != null) {
					int size = listRecommandDetails.size();
					if (size > 0) {
						JSONArray listRecommandDetailArray = new JSONArray();
						for (int i = 0; i < size; i++) {
							RecommandDetail recommandDetail = listRecommandDetails
									.get(i);
							JSONObject recommandDetailObj = analysisRecommandDetailToJSONObject(recommandDetail);
							// Details that fail to convert are left out, so the array can be
							// shorter than the list.
							if (recommandDetailObj != null) {
								listRecommandDetailArray
										.put(recommandDetailObj);
							}
						}
						dishObj.putOpt("listRecommandDetail",
								listRecommandDetailArray);
					}
				}
				dishObj.putOpt("placeName", dish.getPlaceName());
				dishObj.putOpt("placeID", dish.getPlaceID());
				return dishObj;
			}
		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns null for null input. Here memberID is read as a string, while messages and comments
	 * read it as a long.
	 */
	private RecommandDetail analysisRecommandDetail(JSONObject json) {
		RecommandDetail recomailDetail = null;
		if (null != json) {
			recomailDetail = new RecommandDetail();
			long id=json.optLong("id");
			recomailDetail.setId(id);

			String image = json.optString("image");
			recomailDetail.setImage(image);

			String content = json.optString("content");
			recomailDetail.setContent(content);
			
			String nickname=json.optString("nickname");
			recomailDetail.setNickname(nickname);

			String userThumbnail = json.optString("userThumbnail");
			recomailDetail.setUserThumbnail(userThumbnail);

			String createDate = json.optString("createDate");
			recomailDetail.setCreateDate(createDate);
			
			String memberId=json.optString("memberID");
			recomailDetail.setMemberId(memberId);
		}
		return recomailDetail;
	}

	/**
	 * Returns null for a null detail or a JSONException. The long id is always written, and null
	 * strings are omitted by putOpt.
	 */
	private JSONObject analysisRecommandDetailToJSONObject(RecommandDetail recommandDetail)
	{
		if(recommandDetail!=null){
			try {
				JSONObject object = new JSONObject();

				object.putOpt("id", recommandDetail.getId());
				object.putOpt("image", recommandDetail.getImage());
				object.putOpt("content", recommandDetail.getContent());
				object.putOpt("nickname", recommandDetail.getNickname());
				object.putOpt("userThumbnail", recommandDetail.getUserThumbnail());
				object.putOpt("createDate", recommandDetail.getCreateDate());

				return object;
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}

	/**
	 * Maps a merchant. Reservation follows the exact-"true" rule, and the phones and city are
	 * attached only when present.
	 */
	private Merchant analysisMerchant(JSONObject json) {
		Merchant merchant = null;
		if (json != null) {
			merchant = new Merchant();
			String id = json.optString("id");
			merchant.setId(id);

			String branchID = json.optString("branchID");
			merchant.setBranchID(branchID);

			String name = json.optString("name");
			merchant.setName(name);

			String brandDescription = json.optString("brandDescription");
			merchant.setBrandDescription(brandDescription);

			String storeDescription = json.optString("storeDescription");
			merchant.setStoreDescription(storeDescription);

			String canReserve = json.optString("canReserve");
			if ("true".equals(canReserve)) {
				merchant.setCanReserve(true);
			} else {
				merchant.setCanReserve(false);
			}

			JSONArray phoneArray = json.optJSONArray("listPhone");
			if (phoneArray != null) {
				int size = phoneArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jObject = phoneArray.optJSONObject(i);
					DXPhone phone = getPhone(jObject);
					if (phone != null) {
						merchant.addPhones(phone);
					}
				}
			}

			String image = json.optString("image");
			merchant.setImage(image);

			JSONObject cityObject = json.optJSONObject("city");
			if (cityObject != null) {
				DXCity city = analysisCity(cityObject);
				if (city != null) {
					merchant.setCity(city);
				}
			}

			String description = json.optString("description");
			merchant.setDescription(description);

			String banner = json.optString("banner");
			merchant.setBanner(banner);
		}
		return merchant;
	}

	/**
	 * Returns null for a null element, which makes both phone loops skip non-object entries.
	 */
	private DXPhone getPhone(JSONObject jObject) {
		DXPhone phone = null;
		if (jObject != null) {
			phone = new DXPhone();
			String pNumber = jObject.optString("number");
			phone.setNumber(pNumber);

			String descr = jObject.optString("description");
			phone.setDescription(descr);
		}

		return phone;
	}

}
