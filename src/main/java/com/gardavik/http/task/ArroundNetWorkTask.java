/*
 * Background network task that turns a numeric tag plus positional arguments into one server
 * request and hands the parsed result to a callback. doInBackground reads the callback and context
 * from params[0] and the tag from params[1], runs a session check for tags that aren't background
 * tasks, then picks a DXRequestUtils builder and a DXAPIDataMode call for each tag; tags not
 * listed go to the parent class. onPostExecute calls the parent's removeTask on itself, then
 * passes tag and result to the IBindData callback. Each caller must put its arguments in exactly
 * the positions that its tag's case casts them from.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXPoint;
import com.gardavik.model.DXSendRecommandDish;
import com.gardavik.model.DXUploadImage;
import com.gardavik.model.Dish;
import com.gardavik.model.HomeRecommendInfo;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.RecommandDetail;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;

import java.util.ArrayList;

/**
 * @类描述	发起基础联网请求线程
 */
public class ArroundNetWorkTask extends NetWorkTask {
    /**
     * Receives the result in onPostExecute. It is set from params[0] when that implements
     * IBindData, or replaced by params[10] for tag 165; when null, the result is dropped.
     */
    private IBindData mBindData;
    /**
     * Set only when params[0] is a Context; without it doInBackground returns null before any
     * request is made.
     */
    private Context mContext;
    /**
     * Tag from params[1], kept so onPostExecute and onCancelled can report which request this was.
     */
    private int mTag;


    public ArroundNetWorkTask() {
    }

    /**
     * params[0] 为回调/上下文，params[1] 为联网tag，其后为各请求的参数
     */
    @Override
    protected Object doInBackground(Object... params) {
        // params[0] may be both a callback and a Context, as with an activity implementing
        // IBindData, so both checks run independently rather than as else-if.
        if (params[0] instanceof IBindData) {
            mBindData = (IBindData)params[0];
        }
        if (params[0] instanceof Context) {
            mContext = (Context)params[0];
        }

        // If params[0] is a callback but not a Context, onPostExecute still calls bindData with a
        // null result, and since mTag is read only below, it reports tag 0.
        if (mContext == null) {
            return null;
        }

        // A new API model is made for each run; the preferences from getInstance hold the session
        // id checked below.
        DXAPIDataMode apiDataModel = new DXAPIDataMode(mContext);
        DXPreferences prefs = DXPreferences.getInstance(mContext);
        // Unboxing cast: params[1] must be a non-null Integer, otherwise this throws.
        mTag = (Integer)params[1];

        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("ArroundNetWorkTask 当前联网tag ： " + mTag);
        }

        // Tags the parent treats as background tasks skip this step. All others first call
        // isCheckSessionAvailable with the preferences and API model, then stop with a null result
        // if the stored session id is still empty.
        if (!isBackgroundNetWorkTask(mTag)) {
            isCheckSessionAvailable(mContext, prefs, apiDataModel);

            // 检测session是否为空
            if (TextUtils.isEmpty(prefs.getSessionId())) {
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
                }

                return null;
            }
        }

        Object t_ret;
        // Each case casts params from index 2 onward in a fixed order; a wrong type, a short array
        // or a null where a primitive is unboxed throws, except where caught below.
        switch (mTag) {
            /**
             * 签到
             */
            case 5 :
                String checkInPlaceId = (String)params[2];
                boolean isPrivate = (Boolean)params[3];
                ArrayList<String> listSyncServiceCheckIn = (ArrayList<String>)params[4];
                String checkInContent = (String)params[5];
                Handler checkInHandler = (Handler)params[6];
                boolean isSupport = (Boolean)params[7];
                boolean isSendImageDelayCheckIn = (Boolean)params[8];
                String checkInLat = (String)params[9];
                String checkInLng = (String)params[10];
                int coordinateTypeCheckIn = (Integer)params[11];
                // The handler at params[6] is not part of the request string; only the API call
                // receives it.
                String checkInRequest = DXRequestUtils.getCheckInData(checkInPlaceId, isPrivate, listSyncServiceCheckIn,
                        checkInContent, isSupport, isSendImageDelayCheckIn, checkInLat, checkInLng, coordinateTypeCheckIn);
                t_ret = apiDataModel.checkIn(checkInRequest, checkInHandler);
                break;

            /**
             * 获取地点图片
             */
            case 10 :
                String placeIdImage = (String)params[2];
                String indexImage = (String)params[3];
                String sizeImage = (String)params[4];
                Handler handlerImage = (Handler)params[5];
                t_ret = apiDataModel.getPlaceImage(placeIdImage, indexImage, sizeImage, handlerImage);
                break;

            /**
             * 获取分类场景
             */
            case 28 :
                // Only a handler is needed here, and no request string is built.
                t_ret = apiDataModel.getPlaceCategoryAndScence((Handler)params[2]);
                break;

            /**
             * 添加留言评论
             */
            case 8 :

                /**
                 * 添加活动评论
                 */
            case 13 :
                // Tags 8 and 13 share one argument layout and differ only in which API call is
                // made; neither reads params[5].
                String messageID = (String)params[2];
                String strComment = (String)params[3];
                Handler handler = (Handler)params[4];
                ArrayList<DXPoint> listPoint = (ArrayList<DXPoint>)params[6];

                if (mTag == 13) {
                    t_ret = apiDataModel.addActivityComment(messageID, strComment, handler, listPoint);
                } else {
                    t_ret = apiDataModel.addMessageComment(messageID, strComment, handler, listPoint);
                }
                break;

            /**
             * 上传图片
             */
            case 165 :
                // The listed sync services go with the image. params[9] names a locally cached
                // full-size original that is used only for the cleanup below.
                ArrayList<String> listSyncService = (ArrayList<String>)params[2];
                byte[] imageDdataUploadImage = (byte[])params[3];
                String imageFileSuffixUploadImage = (String)params[4];
                Handler handlerUploadImage = (Handler)params[5];
                String imageTitleUploadImage = (String)params[6];
                String entityTypeUploadImage = (String)params[7];
                String entityIDUploadImage = (String)params[8];
                String cacheImagePathUploadImage = (String)params[9];

                // An optional eleventh argument overrides the callback taken from params[0], so
                // the upload result can go to a different receiver.
                if (params.length > 10) {
                    mBindData = (IBindData)params[10];
                }

                DXUploadImage returnUploadImage = apiDataModel.uploadImage(handlerUploadImage, imageDdataUploadImage, imageTitleUploadImage,
                        entityTypeUploadImage, entityIDUploadImage, imageFileSuffixUploadImage, listSyncService);

                // 上传成功后，删除暂存的原图（大图）
                if (returnUploadImage != null && returnUploadImage.isSucceed()) {
                    // The cached file is deleted only after a non-null, succeeded result; after a
                    // failure it stays on disk.
                    if (!TextUtils.isEmpty(cacheImagePathUploadImage)) {
                        FileHelper.deleteFile(cacheImagePathUploadImage);
                    }
                }

                t_ret = returnUploadImage;
                break;

            /**
             * 找点
             */
            case 120 :
                // Eleven arguments, params[2] through params[12], go straight to addPlace in
                // order, with the handler at params[11] and the point list at params[12].
                t_ret = apiDataModel.addPlace((String)params[2], (String)params[3], (String)params[4], (String)params[5], (String)params[6],
                        (ArrayList<String>)params[7], (String)params[8], (String)params[9], (String)params[10], (Handler)params[11],
                        (ArrayList<DXPoint>)params[12]);
                break;

            /**
             * 获取推荐菜品详情
             */
            case 121 :
                // Defaults to 0 so that a bad argument still yields a request. For example,
                // passing Integer 5 instead of Long 5L makes the cast throw ClassCastException,
                // which is caught, and the detail request is then built for dish 0.
                long dishID = 0L;

                try {
                    dishID = (Long)params[2];
                } catch (Exception ex) {
                    if (DXLogUtil.DEBUG) {
                        ex.printStackTrace();
                    }
                }

                // Unlike the dish id, this cast is not guarded.
                Handler dxHandler1 = (Handler)params[3];
                String t_strGetDishDetailFinal = DXRequestUtils.getDishDetailRequest(dishID);
                t_ret = apiDataModel.getDishDetail(t_strGetDishDetailFinal, dxHandler1);
                break;

            /**
             * 会议按地点数量累加
             */
            case 162 :
                String placeID = (String)params[2];
                Handler placeHandler = (Handler)params[3];
                // The place id alone forms the request; the handler goes only to the API call.
                String tempMeetingFinalStr = DXRequestUtils.addMeetingCountsByPlaceRequst(placeID);
                t_ret = apiDataModel.addMeetingCountsByPlace(tempMeetingFinalStr, placeHandler);
                break;

            /**
             * 删除签到
             */
            case 168 :
                String checkInId = (String)params[2];
                Handler deleteCheckInHandler = (Handler)params[3];
                String checkInStr = DXRequestUtils.deleteCheckInRequst(checkInId);
                t_ret = apiDataModel.deleteCheckIn(checkInStr, deleteCheckInHandler);
                break;

            /**
             * 找点列表数据
             */
            case 126 :
                String findPlacelat = (String)params[2];
                String findPlacelog = (String)params[3];
                String findPlacecityid = (String)params[4];
                String businessdistrictid = (String)params[5];
                String districtid = (String)params[6];
                String findPlacecatid = (String)params[7];
                String findPlacesubcatid = (String)params[8];
                String findPlacesceneid = (String)params[9];
                String findPlacearrengeid = (String)params[10];
                String findPlacesortfield = (String)params[11];
                // Page index and size are ints here, while tags 141 and 139 take them as Strings,
                // so each caller must match the types of its own case.
                int findPlacepageindex = (Integer)params[12];
                int findPlacepagesize = (Integer)params[13];
                Handler findPlacehandle = (Handler)params[14];
                // The arrange list is passed to the API call and is not part of the request
                // string.
                ArrayList<DXArrange> listFindPlaceArrangeModel = (ArrayList<DXArrange>)params[15];
                String findPlaceString = DXRequestUtils.getPlaceListReuqest(findPlacelat, findPlacelog, findPlacecityid, businessdistrictid,
                        districtid, findPlacecatid, findPlacesubcatid, findPlacesceneid, findPlacearrengeid, findPlacesortfield,
                        findPlacepageindex, findPlacepagesize);
                t_ret = apiDataModel.getPlaceList(findPlaceString, findPlacehandle, listFindPlaceArrangeModel);
                break;

            // 获取最新留言
            case 59 :
                // Tags 59, 60 and 69 share one layout: an id string, two Integers, the handler,
                // and a DXPage object passed through to the API call.
                t_ret = apiDataModel.getPlaceMessageList((String)params[2], (Integer)params[3], (Integer)params[4], (Handler)params[5],
                        (DXPage)params[6]);
                break;

            // 获取其他用户留言
            case 60 :
                t_ret = apiDataModel.getMessageByMemberID((String)params[2], (Integer)params[3], (Integer)params[4], (Handler)params[5],
                        (DXPage)params[6]);
                break;

            // 获取留言的评论
            case 69 :
                t_ret = apiDataModel.getMessageComment((String)params[2], (Integer)params[3], (Integer)params[4], (Handler)params[5],
                        (DXPage)params[6]);
                break;

            // 按地名和要素类别获取周边地点列表
            case 73 :
                String roundPlacelat = (String)params[2];
                String roundPlacelog = (String)params[3];
                String roundPlacekeyword = (String)params[4];
                String cityid = (String)params[5];
                String catid = (String)params[6];
                String subcatid = (String)params[7];
                // Cast to Integer without unboxing, so a null value passes this method unchanged.
                Integer pageindex = (Integer)params[8];
                Integer pagesize = (Integer)params[9];
                // A second latitude/longitude pair, separate from the one at params[2] and
                // params[3], also goes into the request.
                String roundPlacePagelat = (String)params[10];
                String roundPlacePagelog = (String)params[11];
                Handler roundPlaceHandle = (Handler)params[12];
                int coordinateType = (Integer)params[13];
                String roundPlaceString = DXRequestUtils.getRoundPlaceByKeywordAndCityData(roundPlacelat, roundPlacelog, roundPlacekeyword,
                        cityid, catid, subcatid, pageindex, pagesize, roundPlacePagelat, roundPlacePagelog, coordinateType);
                t_ret = apiDataModel.getRoundPlaceByKeywordAndCity(roundPlaceString, roundPlaceHandle);
                break;

            // 获取地点详情
            case 83 :
                String detailPlaceId = (String)params[2];
                Handler detailPlaceHandle = (Handler)params[3];
                String detailPlaceLat = (String)params[4];
                String detailPlaceLog = (String)params[5];
                int coordinateTypeGcj = (Integer)params[6];
                // The detail request carries the caller's coordinates and coordinate type along
                // with the place id.
                String placeDetailString = DXRequestUtils.getPlaceDetailData(detailPlaceId, detailPlaceLat, detailPlaceLog, coordinateTypeGcj);
                t_ret = apiDataModel.getPlaceDetail(placeDetailString, detailPlaceHandle);
                break;

            // 获取留言详情
            case 157 :
                String messageDetailID = (String)params[2];
                Handler messageDetailHandle = (Handler)params[3];
                String messageDetailString = DXRequestUtils.getMessageDetailData(messageDetailID);
                t_ret = apiDataModel.getMessageDetail(messageDetailString, messageDetailHandle);
                break;

            // 获取商户列表
            case 147 :
                // One request is built for the whole list of merchant ids.
                ArrayList<String> merchantID = (ArrayList<String>)params[2];
                Handler merchantHandle = (Handler)params[3];
                String merchantString = DXRequestUtils.getMerchantListRequest(merchantID);
                t_ret = apiDataModel.getMerchantList(merchantString, merchantHandle);
                break;

            // 按房间ID获取商户列表
            case 142 :
                String merchantRoomID = (String)params[2];
                Handler merchantRoomHandle = (Handler)params[3];
                String merchantRoomString = DXRequestUtils.getMerchantListByRoomIDRequest(merchantRoomID);
                t_ret = apiDataModel.getMerchantListByRoomID(merchantRoomString, merchantRoomHandle);
                break;

            // 检测两个用户是否可以聊天
            case 143 :
                String fromMerchantID = (String)params[2];
                String toMerchantID = (String)params[3];
                Handler chatMerchantHandle = (Handler)params[4];
                // Both member ids go into a single request.
                String chatMerchantString = DXRequestUtils.getMerchantListByMembersRequest(fromMerchantID, toMerchantID);
                t_ret = apiDataModel.getMerchantListByMembers(chatMerchantString, chatMerchantHandle);
                break;

            // 获取首页推荐信息列表
            case 141 :
                String lat1 = (String)params[2];
                String log1 = (String)params[3];
                String cityid1 = (String)params[4];
                // Page index and size arrive as Strings for this tag.
                String pageIndex = (String)params[5];
                String pageSize = (String)params[6];
                Handler streat1 = (Handler)params[7];
                int coordinateTypeHomeRecommend = (Integer)params[8];
                String homeRecommendString = DXRequestUtils.getHomeRecommendInfoListRequest(lat1, log1, cityid1, pageIndex, pageSize,
                        coordinateTypeHomeRecommend);
                HomeRecommendInfo info = apiDataModel.getHomeRecommendInfoList(homeRecommendString, streat1);
                t_ret = info;
                break;

            // 获取城市热词列表
            case 138 :
                String cityIDHotWord = (String)params[2];
                String latHotWord = (String)params[3];
                String lngHotWord = (String)params[4];
                Handler handlerHotWord = (Handler)params[5];
                int coordinateTypeHotWord = (Integer)params[6];
                String cityPlaceString = DXRequestUtils.getHotWordListRequest(cityIDHotWord, latHotWord, lngHotWord, coordinateTypeHotWord);
                t_ret = apiDataModel.getHotWordList(cityPlaceString, handlerHotWord);
                break;

            // 获取我收藏的菜品列表
            case 139 :
                String memberIDFavouriteDish = (String)params[2];
                String pageIndexFavouriteDish = (String)params[3];
                String pageSizeFavouriteDish = (String)params[4];
                Handler handlerFavouriteDish = (Handler)params[5];
                String myFavoriteDishString = DXRequestUtils.getMyFavoriteDishRequest(memberIDFavouriteDish, pageIndexFavouriteDish,
                        pageSizeFavouriteDish);
                t_ret = apiDataModel.getMyFavoriteDish(myFavoriteDishString, handlerFavouriteDish);
                break;

            // 添加或取消收藏的菜品
            case 140 :
                String dishIDFavouriteDish = (String)params[2];
                // The collection count is sent as given; this method doesn't decide between adding
                // and cancelling.
                int collectionCountsFavouriteDish = (Integer)params[3];
                Handler handlerFavouriteDish1 = (Handler)params[4];
                String addOrCancelFavoriteDishString = DXRequestUtils.addOrCancelFavoriteDishRequest(dishIDFavouriteDish, collectionCountsFavouriteDish);
                t_ret = apiDataModel.addOrCancelFavoriteDish(addOrCancelFavoriteDishString, handlerFavouriteDish1);
                break;

            // 添加或取消收藏的地点
            case 124 :
                String placeIDFavoritePlace = (String)params[2];
                int collectionCountsFavoritePlace = (Integer)params[3];
                Handler handlerFavoritePlace = (Handler)params[4];
                String addOrCancelFavoritePlaceString = DXRequestUtils.addOrCancelFavoritePlaceRequest(placeIDFavoritePlace,
                        collectionCountsFavoritePlace);
                t_ret = apiDataModel.addOrCancelFavoritePlace(addOrCancelFavoritePlaceString, handlerFavoritePlace);
                break;

            // 查询推荐菜品
            case 122 :
                String cityId2 = (String)params[2];
                String lat2 = (String)params[3];
                String lng = (String)params[4];
                Handler handlerRecomman = (Handler)params[5];
                String merchantID3 = (String)params[6];
                String recommanDishString = DXRequestUtils.getRecommanDishRequest(cityId2, lat2, lng, merchantID3);
                t_ret = apiDataModel.getRecommanDish(recommanDishString, handlerRecomman);
                break;

            // 发送推荐菜品
            case 128 :
                // imageID goes into the recommendation request. The raw bytes and suffix are used
                // only when the image is sent after the dish, below.
                String imageID = (String)params[2];
                byte[] imageDdata = (byte[])params[3];
                String imageFileSuffix = (String)params[4];
                String content = (String)params[5];
                String placeIDRecommand = (String)params[6];
                String dishName = (String)params[7];
                ArrayList<String> listSyncService1 = (ArrayList<String>)params[8];
                Handler handler1 = (Handler)params[9];
                boolean isSendImageDelay = (Boolean)params[10];

                String requestStringrequestString = DXRequestUtils.sendRecommandDishRequest(imageID, content, placeIDRecommand, dishName,
                        listSyncService1, isSendImageDelay);
                DXSendRecommandDish dxSendRecommandDish = apiDataModel.sendRecommandDish(requestStringrequestString, handler1);

                // With delayed sending, the dish is posted first and its response supplies the
                // image title, entity type and entity id for the upload. Without delayed sending,
                // or if the post returned null, no upload happens and the dish result is returned
                // as is.
                if (dxSendRecommandDish != null && isSendImageDelay) {
                    DXUploadImage uploadImage = apiDataModel.uploadImage(handler1, imageDdata, dxSendRecommandDish.getImageTitle(),
                            dxSendRecommandDish.getEntityType(), dxSendRecommandDish.getEntityID(), imageFileSuffix, listSyncService1);

                    if (uploadImage != null) {

                        Dish returnDish = dxSendRecommandDish.getDish();

                        if (returnDish != null) {
                            ArrayList<RecommandDetail> listRecommandDetail = returnDish.getListRecommandDetail();

                            // Finds the recommendation detail whose id equals the numeric entity
                            // id and gives it the uploaded image URL, falling back to getImage
                            // when no ImageUrl came back. For example, entity id "42" matches the
                            // item with id 42, and only that first match is updated.
                            for (RecommandDetail item : listRecommandDetail) {
                                try {
                                    if (item.getId() == Integer.parseInt(dxSendRecommandDish.getEntityID())) {
                                        ImageUrl imageUrl = uploadImage.getImageUrl();

                                        if (imageUrl != null) {
                                            item.setImage(imageUrl.getImageUrl());
                                        } else {
                                            item.setImage(uploadImage.getImage());
                                        }

                                        break;
                                    }
                                } catch (NumberFormatException ex) {
                                    if (DXLogUtil.DEBUG) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Records the upload outcome on the dish result even when no detail
                        // matched.
                        dxSendRecommandDish.setUploadImageSucceed(uploadImage.isSucceed());
                    }
                }

                t_ret = dxSendRecommandDish;
                break;

            // Tags not handled here go to the parent's doInBackground with the same params, so the
            // parent decides their result.
            default :
                t_ret = super.doInBackground(params);
                break;
        }
        return t_ret;
    }
    @Override
    protected void onPostExecute(Object result) {
        // Removal comes before the callback, and null results are delivered too, as on a missing
        // context or session.
        removeTask(this);
        if (mBindData != null) {
            mBindData.bindData(mTag, result);
        }
    }

    @Override
    protected void onCancelled() {
        // Only logs the tag; this override makes no bindData call.
        super.onCancelled();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("FocusNetWorkTask 当前连接的线程已取消，tag = " + mTag);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
