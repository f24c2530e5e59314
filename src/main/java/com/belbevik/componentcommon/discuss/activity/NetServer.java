/*
 * Declares the Retrofit endpoints used by the discussion and flash-card screens. They cover
 * comment listing, posting, praise and its cancellation, blocking, reporting, education and
 * think-tank widget lists, and flash-card accounts and content pages. Paths resolve against the
 * base URL of whichever Retrofit instance creates the interface. Every argument goes out as a URL
 * query parameter, POST calls included, with no request body. Comment, block, report and title
 * calls return raw JsonObject for callers to parse; the rest are wrapped in ApiResponse.
 */
package com.belbevik.componentcommon.discuss.activity;

import com.google.gson.JsonObject;
import com.belbevik.componentcommon.discuss.thinktank.ThinkTankSeach;
import com.belbevik.core.entity.FlashCardContentData;
import com.belbevik.core.entity.FlashCardDataEntity;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetServer {
 /**
  * Pages by item offset and pageSize, unlike the flash-card content call, which pages by page
  * number.
  */
 @GET("comment_page/get_comment_list")
 Call<JsonObject> requestCommentAll(@Query("programId") String programId, @Query("classifyKey") String classifyKey, @Query("orgKey") String orgKey, @Query("platformKey") String platformKey, @Query("pageSize") int pageSize, @Query("offset") int offset, @Query("columnKey") String columnKey);

 /**
  * Reply target fields travel with the comment; Retrofit leaves out a query parameter whose value
  * is null, so a top-level comment can pass nulls there and edition may be null.
  */
 @POST("comment_page/save_comment")
 Call<JsonObject> commonSaveContent(@Query("programId") String programId,
                                    @Query("commentContent") String commentContent,
                                    @Query("classifyKey") String classifyKey,
                                    @Query("orgKey") String orgKey,
                                    @Query("platformKey") String platformKey,
                                    @Query("columnKey") String columnKey,
                                    @Query("atCommentKey") String atCommentKey,
                                    @Query("atLoginId") String atLoginId,
                                    @Query("atLoginName") String atLoginName,
                                    @Query("redirectStr") String redirectStr,
                                    @Query("edition") Integer edition);

 /**
  * 点赞接口
  *
  * @param commentKey 评论主键
  */
 @POST("comment_page/praise")
 Call<JsonObject> commonPraise(@Query("commentKey") String commentKey);

 /**
  * 取消赞接口
  *
  * @param commentKey 评论主键
  */
 @POST("comment_page/cancel_praise")
 Call<JsonObject> commonCancelPraise(@Query("commentKey") String commentKey);

 /**
  * 保存评论到黑名单
  *
  * @param blockedUserId   被拉黑用户id
  * @param blockedUserName 被拉黑用户名
  * @param platformKey     平台标识
  */
 @POST("block_page/block_users")
 Call<JsonObject> commonSaveBlack(@Query("blockedUserId") String blockedUserId,
                                  @Query("blockedUserName") String blockedUserName,
                                  @Query("platformKey") String platformKey);

 /**
  * 举报
  *
  * @param commentKey  评论标识
  * @param loginName   被举报的用户名
  * @param reason      举报的理由
  * @param orgKey      组织标识
  * @param platformKey 平台标识
  */
 @POST("comment_page/save_report")
 Call<JsonObject> commonReport(@Query("commentKey") String commentKey,
                               @Query("loginName") String loginName,
                               @Query("reason") String reason,
                               @Query("orgKey") String orgKey,
                               @Query("platformKey") String platformKey);

 /**
  * The reply is a raw ApiResponse, so its payload is untyped for the caller.
  */
 @GET("v2/app/widget/entry/index?")
 Call<ApiResponse> requestEducationList(@Query("parentId") String parent_id, @Query("page") int page, @Query("type") String type);

 /**
  * Returns a typed list of ThinkTankSeach for the given widget id.
  */
 @GET("v2/app/widget/entry/widget_subs_five/info")
 Call<ApiResponse<List<ThinkTankSeach>>> thinkTankList(@Query("widgetid") String widgetid);

 /**
  * Page, count and parent id are fixed in the path, so this call always sends page=1, num=7 and
  * parent_id=0.
  */
 @GET("classify/lists?page=1&num=7&parent_id=0")
 Call<JsonObject> requestEducationTitle();

 /**
  * 扫码闪卡服务列表
  */
 @GET("v1/app/shanka")
 Call<ApiResponse<FlashCardDataEntity>> getFlashCardAccount();

 /**
  * 扫码闪卡内容
  */
 @GET("v1/app/shanka/content")
 Call<ApiResponse<FlashCardContentData>> getFlashCardContent(@Query("shanka_id") String shankaId,
                                                             @Query("page") int page,
                                                             @Query("page_size") int pageSize);
}
