package com.gardavik.http;

import android.content.Context;
import android.text.TextUtils;
import com.gardavik.model.Brand;
import com.gardavik.model.DXPhone;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXRecentlyViewed;
import com.gardavik.model.DXReply;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXRoom;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXSupplies;
import com.gardavik.model.DXThreadList;
import com.gardavik.model.DxMemberBaseList;
import com.gardavik.model.Weather;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts the app's model objects to and from the JSON kept in local cache files. It also
 * maintains the cached reservation lists and the recently viewed list, using mContext to locate
 * the app files directory.
 */
public class DXAPIDataMode {

    private Context mContext;

    /**
     * Returns null for a null thread or when any put fails. The place, check-in place and reply
     * keys are always present, holding an empty object when the source is null.
     */
    private JSONObject synthesisThreadList(DXThreadList threadList) {
        if (threadList != null) {
            try {
                JSONObject js = new JSONObject();

                String id = threadList.getId();
                js.put("id", id);

                long memberID = threadList.getMemberID();
                js.put("memberID", memberID);

                String nick = threadList.getNick();
                js.put("nick", nick);

                String replyNum = threadList.getReplyNum();
                js.put("replyNum", replyNum);

                DXPlace dxPlace = threadList.getPlace();
                JSONObject placeObject = new JSONObject();
                if (dxPlace != null) {
                    String placeId = dxPlace.getId();
                    placeObject.put("id", placeId);
                    String placeName = dxPlace.getName();
                    placeObject.put("name", placeName);
                    String cityId = dxPlace.getCityId();
                    placeObject.put("cityID", cityId);
                    String latitude = dxPlace.getLatitude();
                    placeObject.optString("latitude", latitude);
                    String longitude = dxPlace.getLongitude();
                    placeObject.put("longitude", longitude);
                }
                js.put("place", placeObject);

                boolean isCheckIn = threadList.isCheckIn();
                js.put("isCheckIn", isCheckIn);

                DXPlace checkInPlace = threadList.getCheckInPlace();
                JSONObject checkInPlaceObj = new JSONObject();
                if (checkInPlace != null) {
                    String placeId = checkInPlace.getId();
                    checkInPlaceObj.put("id", placeId);
                    String placeName = checkInPlace.getName();
                    checkInPlaceObj.put("name", placeName);
                    String cityId = checkInPlace.getCityId();
                    checkInPlaceObj.put("cityID", cityId);
                    String latitude = checkInPlace.getLatitude();
                    checkInPlaceObj.optString("latitude", latitude);
                    String longitude = checkInPlace.getLongitude();
                    checkInPlaceObj.put("longitude", longitude);
                }
                js.put("checkInPlace", checkInPlaceObj);

                // When the member is null, the helper returns null and put removes "dxMemberBase",
                // so the key is absent rather than null.
                DxMemberBaseList memberBase = threadList.getMemberBaseList();
                JSONObject dxMemberBaseContent = synthesisMemberBaseList(memberBase);
                js.put("dxMemberBase", dxMemberBaseContent);

                String threadContent = threadList.getContent();
                js.put("content", threadContent);

                String createDate = threadList.getCreateDate();
                js.put("createDate", createDate);

                String lastReply = threadList.getLastReply();
                js.put("lastReply", lastReply);

                String totalReply = threadList.getTotalReply();
                js.put("totalReply", totalReply);

                String image = threadList.getImage();
                js.put("image", image);

                String thumbs = threadList.getThumbs();
                js.put("thumbs", thumbs);

                DXReply reply = threadList.getReply();
                JSONObject replyObject = new JSONObject();
                if (reply != null) {
                    String replyId = reply.getId();
                    replyObject.optString("id", replyId);
                    String threadID = reply.getThreadID();
                    replyObject.put("threadID", threadID);
                    String replyContent = reply.getContent();
                    replyObject.put("content", replyContent);
                    String replyCreateDate = reply.getCreateDate();
                    replyObject.put("createDate", replyCreateDate);
                    DxMemberBaseList replyMemberBase = reply.getMemberBaseList();
                    JSONObject replyDxMemberBase = synthesisMemberBaseList(replyMemberBase);
                    replyObject.put("dxMemberBase", replyDxMemberBase);
                }
                js.put("reply", replyObject);

                return js;
            } catch (Exception e) {
                if (DXLogUtil.DEBUG) e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for a null member or on any put failure. "place" is always written, as an empty
     * object when the member has no place.
     */
    private JSONObject synthesisMemberBaseList(DxMemberBaseList memberBaseList) {
        if (memberBaseList != null) {
            try {
                JSONObject js = new JSONObject();

                long id = memberBaseList.getId();
                js.put("id", id);

                String nick = memberBaseList.getNick();
                js.put("nick", nick);

                String gender = memberBaseList.getGender();
                js.put("gender", gender);

                String image = memberBaseList.getImage();
                js.put("image", image);

                boolean isOnline = memberBaseList.isOnline();
                js.put("isOnline", isOnline);

                String distance = memberBaseList.getDistance();
                js.put("distance", distance);

                String newPrivateMessage = memberBaseList.getNewPrivateMessage();
                js.put("newPrivateMessage", newPrivateMessage);

                DXPlace place = memberBaseList.getPlace();
                JSONObject jsonObject = new JSONObject();
                if (place != null) {
                    String placeId = place.getId();
                    jsonObject.put("id", placeId);
                    String placeName = place.getName();
                    jsonObject.optString("name", placeName);
                }
                js.put("place", jsonObject);

                String sign = memberBaseList.getSign();
                js.put("sign", sign);

                int certLevel = memberBaseList.getCertLevel();
                js.put("certLevel", certLevel);

                return js;
            } catch (Exception e) {
                if (DXLogUtil.DEBUG) e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * A null reservation yields an empty JSON object rather than null. Any exception while
     * building yields null, which the writer skips.
     */
    private JSONObject synthesisReservation(DXReservation inputReservation) {
        try {
            JSONObject jObject = new JSONObject();
            if (inputReservation != null) {
                Brand brand = inputReservation.getBrand();
                JSONObject brandObject = synthesisBrand(brand);
                jObject.put("brand", brandObject);

                String hotelId = inputReservation.getHotelID();
                jObject.put("hotelID", hotelId);

                String placeID = inputReservation.getPlaceID();
                jObject.put("placeID", placeID);

                String hotelName = inputReservation.getHotelName();
                jObject.put("hotelName", hotelName);

                String hotelAddress = inputReservation.getHotelAddress();
                jObject.put("hotelAddress", hotelAddress);

                String latitude = inputReservation.getLatitude();
                jObject.put("latitude", latitude);

                String longitude = inputReservation.getLongitude();
                jObject.put("longitude", longitude);

                // Each row is read as {number, description}. A row with an empty number still adds
                // an empty object, keeping array positions aligned with the source rows. A null
                // listPhone omits the key entirely.
                String[][] listPhone = inputReservation.getListPhone();
                JSONArray phoneArray = new JSONArray();
                if (listPhone != null) {
                    int size = listPhone.length;
                    for (int j = 0; j < size; j++) {
                        JSONObject phone = new JSONObject();
                        String phoneNum = listPhone[j][0];
                        if (!TextUtils.isEmpty(phoneNum)) {
                            phone.put("number", phoneNum);
                            phone.put("description", listPhone[j][1]);
                        }
                        phoneArray.put(phone);
                    }
                    jObject.put("listPhone", phoneArray);
                }

                String orderCode = inputReservation.getOrderCode();
                jObject.put("orderCode", orderCode);

                String pointCount = inputReservation.getPointCount();
                jObject.put("pointCount", pointCount);

                boolean isPointForRoom = inputReservation.isPointForRoom();
                jObject.put("isPointForRoom", isPointForRoom);

                String id = inputReservation.getId();
                jObject.put("id", id);

                String createDate = inputReservation.getCreateDate();
                jObject.put("createDate", createDate);

                String endDate = inputReservation.getEndDate();
                jObject.put("endDate", endDate);

                String beginDate = inputReservation.getBeginDate();
                jObject.put("beginDate", beginDate);

                String roomId = inputReservation.getRoomID();
                jObject.put("roomID", roomId);

                String recvTimeTip = inputReservation.getRecvTimeTip();
                jObject.put("recvTimeTip", recvTimeTip);

                String remindNote = inputReservation.getRemindNote();
                jObject.put("remindNote", remindNote);

                String statusID = inputReservation.getStatusID();
                jObject.put("statusID", statusID);

                String status = inputReservation.getStatus();
                jObject.put("status", status);

                String statusDescription = inputReservation.getStatusDescription();
                jObject.put("statusDescription", statusDescription);

                String paymentType = inputReservation.getPaymentType();
                jObject.put("paymentType", paymentType);

                boolean isPayable = inputReservation.isPayable();
                jObject.put("isPayable", isPayable);

                int paymentStatusID = inputReservation.getPaymentStatusID();
                jObject.put("paymentStatusID", paymentStatusID);

                String paymentStatus = inputReservation.getPaymentStatus();
                jObject.put("paymentStatus", paymentStatus);

                String recvTime = inputReservation.getRecvTime();
                jObject.put("recvTime", recvTime);

                String totalReservationPrice = inputReservation.getTotalReservationPrice();
                jObject.put("totalReservationPrice", totalReservationPrice);

                String totalRoomPrice = inputReservation.getTotalRoomPrice();
                jObject.put("totalRoomPrice", totalRoomPrice);

                String totalRoomPoint = inputReservation.getTotalRoomPoint();
                jObject.put("totalRoomPoint", totalRoomPoint);

                String totalGoodPrice = inputReservation.getTotalGoodPrice();
                jObject.put("totalGoodPrice", totalGoodPrice);

                // An empty guest array leaves jaGuest as null. JSONObject.put with a null value
                // removes the key, so "listCheckInGuest" is absent both when the array is null and
                // when it is empty.
                String[] listGuset = inputReservation.getListCheckInGuest();
                JSONArray jaGuest = null;
                if (listGuset != null) {
                    int mySize = listGuset.length;
                    if (mySize > 0) {
                        jaGuest = new JSONArray();
                        for (int i = 0; i < mySize; i++) {
                            jaGuest.put(listGuset[i]);
                        }
                    }
                    jObject.put("listCheckInGuest", jaGuest);
                }

                String contactName = inputReservation.getContactName();
                jObject.put("contactName", contactName);

                String contactPhone = inputReservation.getContactPhone();
                jObject.put("contactPhone", contactPhone);

                boolean isCancelable = inputReservation.isCancelable();
                jObject.put("isCancelable", isCancelable);

                boolean isConfirmed = inputReservation.isConfirmed();
                jObject.put("isConfirmed", isConfirmed);

                String roomCount = inputReservation.getRoomCount();
                jObject.put("roomCount", roomCount);

                boolean isOnlinePay = inputReservation.isOnlinePay();
                jObject.put("isOnlinePay", isOnlinePay);

                boolean isOnlineReservation = inputReservation.isOnlineReservation();
                jObject.put("isOnlineReservation", isOnlineReservation);

                boolean isHotelGoodsList = inputReservation.isHotelGoodsList();
                jObject.put("isHotelGoodsList", isHotelGoodsList);

                String earlyArrivalTime = inputReservation.getEarlyArrivalTime();
                jObject.put("earlyArrivalTime", earlyArrivalTime);

                String lateArrivalTime = inputReservation.getLateArrivalTime();
                jObject.put("lateArrivalTime", lateArrivalTime);

                boolean isSMSConfirm = inputReservation.isSMSConfirm();
                jObject.put("isSMSConfirm", isSMSConfirm);

                boolean isEmailConfirm = inputReservation.isEmailConfirm();
                jObject.put("isEmailConfirm", isEmailConfirm);

                boolean isComment = inputReservation.isComment();
                jObject.put("isComment", isComment);

                String roomNumLimit = inputReservation.getRoomNumLimit();
                jObject.put("roomNumLimit", roomNumLimit);

                String comment = inputReservation.getComment();
                jObject.put("comment", comment);

                String email = inputReservation.getEmail();
                jObject.put("email", email);

                String mobile = inputReservation.getMobile();
                jObject.put("mobile", mobile);
                String[] listAction = inputReservation.getListAction();
                JSONArray listActionArray = new JSONArray();
                if (DXLogUtil.DEBUG) DXLogUtil.e("预订动作Action：" + listActionArray);
                if (listAction != null) {
                    int listActionSize = listAction.length;
                    if (listActionSize > 0) {
                        for (int i = 0; i < listActionSize; i++) {
                            listActionArray.put(listAction[i]);
                        }
                    }
                }
                jObject.put("listAction", listActionArray);

                DXRallyPoint point = inputReservation.getRallyPoint();
                JSONObject rallyPoint = synthesisRallyPoint(point);
                jObject.put("rallyPoint", rallyPoint);

                DXRoom[] listRoom = inputReservation.getListRoom();
                JSONArray jsonListRoom = new JSONArray();

                if (listRoom != null) {
                    int listRoomSize = listRoom.length;
                    if (listRoomSize > 0) {
                        for (int i = 0; i < listRoomSize; i++) {
                            DXRoom mDXRoom = listRoom[i];
                            JSONObject js = new JSONObject();
                            String roomID = mDXRoom.getId();
                            js.put("id", roomID);
                            String roomName = mDXRoom.getName();
                            js.put("name", roomName);
                            String roomPrice = mDXRoom.getPrice();
                            js.put("price", roomPrice);
                            String count = mDXRoom.getCount();
                            js.put("count", count);
                            String roomHotelId = mDXRoom.getId();
                            js.put("hotelID", roomHotelId);
                            String date = mDXRoom.getDate();
                            js.put("date", date);
                            jsonListRoom.put(js);
                        }
                    }
                }
                jObject.put("listRoom", jsonListRoom);

                // Unlike listRoom and listAction, "listGood" is only written when at least one
                // good exists. Readers must treat a missing key as no goods.
                DXSupplies[] listGood = inputReservation.getListGood();
                JSONArray jsonListGood = new JSONArray();
                if (listGood != null) {
                    int listGoodSize = listGood.length;
                    if (listGoodSize > 0) {
                        for (int i = 0; i < listGoodSize; i++) {
                            JSONObject js = new JSONObject();
                            DXSupplies mDXSupplies = listGood[i];
                            String goodId = mDXSupplies.getId();
                            js.put("id", goodId);
                            String goodName = mDXSupplies.getName();
                            js.put("name", goodName);
                            String goodUnit = mDXSupplies.getUnit();
                            js.put("unit", goodUnit);
                            String goodInfo = mDXSupplies.getInfo();
                            js.put("info", goodInfo);
                            String goodReceptionPrice = mDXSupplies.getReceptionPrice();
                            js.put("receptionPrice", goodReceptionPrice);
                            String goodWebPrice = mDXSupplies.getWebPrice();
                            js.put("webPrice", goodWebPrice);
                            String goodQuantity = mDXSupplies.getQuantity();
                            js.put("quantity", goodQuantity);
                            String goodPackageType = mDXSupplies.getPackageType();
                            js.put("packageType", goodPackageType);
                            boolean goodLast = mDXSupplies.isLast();
                            js.put("isLast", goodLast);
                            boolean isDisplay = mDXSupplies.isDisplay();
                            js.put("isDisplay", isDisplay);
                            jsonListGood.put(js);
                        }
                        jObject.put("listGood", jsonListGood);
                    }
                }
                // "listWeather" is always written, as an empty array when there is no weather
                // data.
                JSONArray listWeatherArray=new JSONArray();
                ArrayList<Weather> listWeather = inputReservation.getListWeather();
                if(listWeather!=null&&listWeather.size()>0){
                    for(Weather weather:listWeather){
                        listWeatherArray.put(synthesisWeather(weather));
                    }
                }
                jObject.put("listWeather", listWeatherArray);

                JSONObject cityObj = dxCityToJSONObject(inputReservation.getCity());
                jObject.put("city", cityObj);
            }
            return jObject;
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null, not an empty list, when the file is empty, cannot be parsed, or holds no
     * "listReservation" entries. Parse errors are swallowed without logging. Entries whose
     * analysis yields null are dropped.
     */
    public ArrayList<DXReservation> readListDXReservation(int dXReservationType) {
        String cacheReservation = null;
        switch (dXReservationType) {
            case 0:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservationDX.dat";
                break;
            case 1:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservation7day.dat";
                break;
            default:
                break;
        }

        String content = FileHelper.ReadStringFromFile(cacheReservation);

        ArrayList<DXReservation> output = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jObject = new JSONObject(content);
                JSONArray jsa = jObject.optJSONArray("listReservation");
                if (jsa != null) {
                    int size = jsa.length();
                    if (size > 0) {
                        output = new ArrayList<DXReservation>();
                        for (int i = 0; i < size; i++) {
                            DXReservation mDXReservation = analysisReservation(jsa
                                    .optJSONObject(i));
                            if (mDXReservation != null)
                                output.add(mDXReservation);
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
        return output;

    }

    /**
     * Types 0 and 1 pick the two cache files. These paths must stay identical to the ones in
     * readListDXReservation, or written data will never be read back. A null or empty input writes
     * nothing, so the file keeps its previous content rather than being emptied.
     */
    public void writeListDXReservation(ArrayList<DXReservation> input, int dXReservationType) {
        String cacheReservation = null;
        switch (dXReservationType) {
            case 0:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservationDX.dat";
                break;
            case 1:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservation7day.dat";
                break;
            default:
                break;
        }
        String content;
        JSONObject temp;
        JSONArray jsa;
        JSONObject json;
        try {
            if (input != null && input.size() > 0) {
                jsa = new JSONArray();
                json = new JSONObject();
                for (DXReservation dxReservation : input) {
                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.i("写 hotelID:" + dxReservation.getHotelID());
                    }
                    // synthesisReservation returns null when a reservation throws during
                    // conversion. That entry is left out of the array, so one bad record shrinks
                    // the list instead of aborting the whole write.
                    temp = synthesisReservation(dxReservation);
                    if (temp != null)
                        jsa.put(temp);
                }
                json.put("listReservation", jsa);
                content = json.toString();
                if (content != null) {
                    FileHelper.WriteStringToFile(content, cacheReservation, false);
                }
            }
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) e.printStackTrace();
        }

    }

    /**
     * Marks the reservation with status "有效" and status ID "1" before storing. This changes the
     * caller's object, not a copy. The new entry goes to index 0, so the cache file lists the
     * newest reservation first.
     */
    public boolean addDXReservation(DXReservation input, int dXReservationType) {
        boolean isOK = false;
        if (input != null) {
            input.setStatus("有效");
            input.setStatusID("1");
            ArrayList<DXReservation> list = readListDXReservation(dXReservationType);
            if (list == null) {
                list = new ArrayList<DXReservation>();
            }
            list.add(0, input);
            writeListDXReservation(list, dXReservationType);
            isOK = true;
        }
        return isOK;
    }

    /**
     * Only the first reservation whose id matches is set to "取消" with status ID "4". The method
     * returns true whenever the cached list was non-empty and was rewritten, whether or not any id
     * matched. A null id, or a missing or empty cache, returns false and writes nothing.
     */
    public boolean cancelDXReservation(String inputId, int dXReservationType) {
        boolean isOK = false;
        if (inputId != null) {
            ArrayList<DXReservation> list = readListDXReservation(dXReservationType);
            if (list != null && list.size() > 0) {
                for (DXReservation dxReservation : list) {
                    if (dxReservation.getId().equals(inputId)) {
                        dxReservation.setStatus("取消");
                        dxReservation.setStatusID("4");
                        break;
                    }
                }
                writeListDXReservation(list, dXReservationType);
                return true;
            }
        }
        return isOK;
    }

    public DXRecentlyViewed dXSubHotel2DXRecentlyViewed(DXSubHotel input) {

        if (input == null)
            return null;
        // Coordinates are stored as text by string concatenation. For example, 31.2 becomes
        // "31.2", the form the reverse conversion parses.
        DXRecentlyViewed output = new DXRecentlyViewed(input.getId(), input.getBrandID(),
                input.getName(), input.getAddress(), input.getGlobalPhone(),
                input.getDescription(), "" + input.getLatitude(), "" + input.getLongitude());
        return output;

    }

    /**
     * Latitude and longitude are parsed from the strings written by dXSubHotel2DXRecentlyViewed,
     * for example "31.2" back to 31.2. Both share one try block, so if latitude fails (including a
     * null string, which parseDouble rejects), longitude is not set either and both keep their
     * defaults.
     */
    public DXSubHotel dXRecentlyViewed2DXSubHotel(DXRecentlyViewed input) {

        if (input == null)
            return null;
        DXSubHotel output = new DXSubHotel();

        output.setId(input.getId());
        output.setName(input.getName());
        output.setAddress(input.getAddress());
        output.setGlobalPhone(input.getGlobalPhone());
        output.setBrandID(input.getBrandID());
        output.setDescription(input.getDescription());

        try {
            output.setLatitude(Double.parseDouble(input.getLatitude()));
            output.setLongitude(Double.parseDouble(input.getLongitude()));
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) e.printStackTrace();
        }
        return output;

    }

    /**
     * A null phone list gives a null number array. An empty list gives a zero-length array, so
     * callers must handle both.
     */
    public DXRecentlyViewed dXPlace2DXRecentlyViewed(DXPlace input) {

        if (input == null)
            return null;
        ArrayList<DXPhone> phones = input.getPhones();
        String[] StringArray = null;
        if (phones != null) {
            int size = phones.size();
            StringArray = new String[size];
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    StringArray[i] = phones.get(i).getNumber();
                }
            }
        }
        DXRecentlyViewed output = new DXRecentlyViewed(input.getId(), input.getName(),
                input.getAddress(), input.getSubCategoryName(), input.getCostPerPerson(),
                input.getListIcon(), StringArray, input.getDescription(), input.getLatitude(),
                input.getLongitude(), input.getSendMessagePrompt(), input.getListImageUrl(),
                input.getFeatureDesc(), input.getListDish(), input.getListTags(),
                input.getDistance());
        return output;

    }

    /**
     * input must be non-null, because its id is read before any check. An entry with the same id
     * is removed first, so re-adding moves it to the front instead of duplicating it. If several
     * entries share that id, only the last one found is removed.
     */
    public void addDXRecentlyViewed(DXRecentlyViewed input) {
        String id = input.getId();
        boolean isAdd=true;
        DXRecentlyViewed removeItem = null;
        ArrayList<DXRecentlyViewed> mList = readDXRecentlyViewed();
        if (mList == null)
            mList = new ArrayList<DXRecentlyViewed>();
        else {

            if (mList != null && mList.size() > 0) {
                for (DXRecentlyViewed dxRecentlyViewed : mList) {
                    if (dxRecentlyViewed.getId().equals(id)) {
                        removeItem = dxRecentlyViewed;
                    }
                }
            }
            if (removeItem != null) {
                mList.remove(removeItem);
            }
        }

        if(isAdd){
        mList.add(0, input);
        }
        // newest entries are at the front, so the oldest one is dropped from the end
        if (mList.size() > 50) {
            mList.remove(mList.size() - 1);
        }
        writeDXRecentlyViewed(mList, mContext);
    }


}
