package com.belbevik.component_live.live;

import com.belbevik.core.net.ApiResponse;

import com.google.gson.JsonObject;

import java.util.List;

import com.belbevik.component_live.live.components.LiveReleaseBean;
import com.belbevik.component_live.live.home_video.HomeVideoDetail;
import com.belbevik.core.common.adapter.widgets.live.LiveListDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live room endpoints of the core API.
 */
public interface NetServerLive {

    /**
     * 直播详情; code is the passcode of a room that needs one
     */
    @GET("v2/app/live/detail")
    Call<ApiResponse<LiveBean>> requestLive(@Query("id") String id, @Query("start") String start, @Query("code") String code);

    /**
     * 直播点赞
     */
    @FormUrlEncoded
    @POST("v2/app/live/like")
    Call<ApiResponse<String>> requestLiveLikeNum(@Field("id") String id, @Field("status") String status);

    /**
     * 直播推荐: by keyword, by category (categoryPid) or all
     */
    @GET("v2/app/live/recommend")
    Call<ApiResponse> requestLiveRecommendList(@Query("page") int page, @Query("category_pid") String categoryPid, @Query("keyword") String keyWord);

    /**
     * 直播列表 of a column
     */
    @GET("app/live")
    Call<ApiResponse> requestLiveListDetail(@Query("page") int page, @Query("livecateid") String livecateid);

    /**
     * 竖屏直播列表
     */
    @GET("v2/app/live/vertical")
    Call<ApiResponse> requestLiveVerticalListDetail(@Query("page") int page, @Query("list_pid") String listPid, @Query("lcolumn") String lcolumn);

    /**
     * 同一来源下的竖屏直播
     */
    @GET("v2/app/live/vertical/source")
    Call<ApiResponse<List<LiveListDetailBean>>> requestLiveVerticalListFromID(@Query("sourceid") String sourceid, @Query("page") Integer page);

    /**
     * 直播评论
     */
    @FormUrlEncoded
    @POST("v2/app/live/comment")
    Call<JsonObject> commonSaveContent(@Field("from") String from, @Field("content") String content, @Field("uid") String uid,
                                       @Field("username") String username, @Field("avatar") String avatar, @Field("cid") String cid,
                                       @Field("sourceid") String sourceid, @Field("isdraft") String isdraft,
                                       @Field("toname") String toname, @Field("toid") String toid);

    /**
     * 礼物列表
     */
    @GET("v2/app/live/gift")
    Call<ApiResponse> dataPresentSource();

    /**
     * 送礼物
     */
    @FormUrlEncoded
    @POST("v2/app/live/gift/send")
    Call<ApiResponse<String>> sendPresent(@Field("gift_id") String giftId, @Field("live_id") String liveId, @Field("count") String count);

    /**
     * 拆红包: the answer is the text of the result
     */
    @FormUrlEncoded
    @POST("v2/app/live/redpacket/open")
    Call<ApiResponse<String>> openRedPacket(@Field("id") String id, @Field("live_id") String liveId);

    /**
     * 图文直播: a page of a room's feed, newest first
     */
    @GET("v2/app/live/release")
    Call<ApiResponse<List<LiveReleaseBean>>> requestLiveRelease(@Query("live_id") String liveId, @Query("page") int page);

    /**
     * 发布图文; gallery is the JSON list of the item's media
     */
    @FormUrlEncoded
    @POST("v2/app/live/release/add")
    Call<ApiResponse<String>> addLiveRelease(@Field("live_id") String liveId, @Field("body") String body, @Field("gallery") String gallery);

    @FormUrlEncoded
    @POST("v2/app/live/release/edit")
    Call<ApiResponse<String>> editLiveRelease(@Field("live_id") String liveId, @Field("id") String id, @Field("gallery") String gallery, @Field("body") String body);

    @FormUrlEncoded
    @POST("v2/app/live/release/delete")
    Call<ApiResponse<String>> delLiveRelease(@Field("id") String id);

    /**
     * 申请直播: the text and the uploaded background image
     */
    @FormUrlEncoded
    @POST("v2/app/live/apply")
    Call<ApiResponse<String>> addLive(@Field("title") String title, @Field("thumb") String thumb);

    /**
     * 直播身份认证: name, ID number and the uploaded ID photo
     */
    @FormUrlEncoded
    @POST("v2/app/live/auth")
    Call<ApiResponse<String>> addAuth(@Field("name") String name, @Field("idcard") String idCard, @Field("card_img") String cardImg);

    /**
     * 竖版视频: the video of id first, then the other videos of its column
     */
    @GET("v1/app/article/video/slider")
    Call<ApiResponse<List<HomeVideoDetail>>> requestHomeVideoList(@Query("id") String id);

    /**
     * 竖版视频详情 (the article detail)
     */
    @GET("v1/app/article/detail")
    Call<ApiResponse<HomeVideoDetail>> requestHomeVideoDetail(@Query("id") String id);
}
