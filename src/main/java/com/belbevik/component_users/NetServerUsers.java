package com.belbevik.component_users;

import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Endpoints of the user centre: the signed-in user, the user page's menu, notices, coupons, red
 * packets, invitations and feedback. All of them answer for the user of the session.
 */
public interface NetServerUsers {

    /**
     * 用户信息
     */
    @GET("v1/app/user/info")
    Call<ApiResponse<UserEntity>> getUserInfo();

    /**
     * 我的页面菜单配置: bg_my_top, right_sign and the "list" of rows
     */
    @GET("v1/app/user/menu")
    Call<ApiResponse<JsonObject>> getMyMenuConfig();

    /**
     * 上报推送标识, JSON body {pushkey, jpushkey}
     */
    @POST("v1/app/user/pushkey")
    Call<JsonObject> setPushKey(@Body RequestBody body);

    /**
     * 未读消息数
     */
    @GET("v1/app/notice/unread")
    Call<ApiResponse<Integer>> getUnreadCount();

    /**
     * 消息列表
     */
    @GET("v1/app/notice")
    Call<ApiResponse<List<NoticeEntity>>> getNotices(@Query("type") int type, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 消息置为已读, JSON body {id}
     */
    @POST("v1/app/notice/read")
    Call<ApiResponse<JsonElement>> readNotice(@Body RequestBody body);

    /**
     * 上传头像, multipart part "file"
     */
    @Multipart
    @POST("v1/app/user/avatar")
    Call<ApiResponse<UserEntity>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * 修改资料, JSON body {nickname, sex, birthday, signature}
     */
    @POST("v1/app/user/edit")
    Call<ApiResponse<UserEntity>> editUserInfo(@Body RequestBody body);

    /**
     * 退出登录
     */
    @POST("v1/app/user/logout")
    Call<ApiResponse<JsonElement>> logout();

    /**
     * 修改我的直播
     */
    @FormUrlEncoded
    @POST("v1/app/live/my/edit")
    Call<ApiResponse<JsonElement>> editLiveInfo(@Field("id") String id, @Field("title") String title, @Field("poster") String poster);

    /**
     * 我的直播
     */
    @GET("v1/app/live/my")
    Call<ApiResponse<ArrayList<LiveInfoEntity>>> getMyLives();

    /**
     * 卡券二维码图片
     */
    @GET("v1/app/store/coupon/qrcode")
    Call<ResponseBody> getTicketQrcode(@Query("id") int id, @Query("cateid") String cateid);

    /**
     * 我的卡券
     */
    @GET("v1/app/store/coupon/my")
    Call<ApiResponse<ArrayList<CardTicketEntity>>> getTicket(@Query("page") int page, @Query("pagesize") int pageSize, @Query("state") int state, @Query("coupontype") int couponType);

    /**
     * 删除卡券
     */
    @FormUrlEncoded
    @POST("v1/app/store/coupon/my/delete")
    Call<ApiResponse<JsonElement>> deleteMyTicket(@Field("id") String id);

    /**
     * 核销卡券
     */
    @FormUrlEncoded
    @POST("v1/app/store/coupon/writeoff")
    Call<ApiResponse<JsonElement>> writeOffTicket(@Field("code") String code);

    /**
     * 核销记录
     */
    @GET("v1/app/store/coupon/writeoff/record")
    Call<ApiResponse<WriteOffRecordEntity>> getSellerRecord(@Query("timetype") int timeType, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("v1/app/feedback")
    Call<ApiResponse<JsonElement>> feedback(@Field("content") String content, @Field("images") String images, @Field("contact") String contact);

    /**
     * 红包余额和提现账号
     */
    @GET("v1/app/redpacket/account")
    Call<ApiResponse<JsonObject>> getPayAccount();

    /**
     * 红包记录
     */
    @GET("v1/app/redpacket/record")
    Call<ApiResponse<RedPacketEntity>> getRedPacketRecord(@Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 提现记录
     */
    @GET("v1/app/redpacket/cashout/record")
    Call<ApiResponse<RedPacketEntity>> getCashOutRecord(@Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * 提现到绑定的账号
     */
    @FormUrlEncoded
    @POST("v1/app/redpacket/cashout")
    Call<ApiResponse<JsonElement>> cashOut(@Field("money") String money);

    /**
     * 绑定提现账号
     */
    @FormUrlEncoded
    @POST("v1/app/redpacket/account/bind")
    Call<ApiResponse<JsonElement>> bindPayAccount(@Field("account") String account);

    /**
     * 提现规则
     */
    @GET("v1/app/redpacket/rule")
    Call<ApiResponse<PayRulesEntity>> getPayRule();

    /**
     * 我的问政
     */
    @GET("v1/osps/app/govask/my")
    Call<ApiResponse<ArrayList<PoliticsListBeanNew>>> getMyAskQuestion(@Query("page") int page, @Query("type") String type);

    /**
     * 我邀请的好友: count and lists
     */
    @GET("v1/app/user/invite/list")
    Call<ApiResponse<JsonObject>> getInvitedUsers(@Query("page") int page, @Query("pagesize") int pageSize);
}
