/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so each abstract method
 * describes exactly one request: verb, path, query, form or body parameters, and the type its
 * response is converted into. Methods with a fixed relative path resolve against the base URL of
 * the Retrofit instance that creates the implementation. Methods taking a @Url argument replace
 * that path with the URL passed by the caller. Return types fall into three groups: ApiResponse<T>
 * for enveloped replies, JsonObject for replies the caller parses itself, and ResponseBody for raw
 * bytes or text. Nothing is sent when a method is called; the returned Call is lazy and goes out
 * only when it is executed or enqueued, and each Call can be run once. The recommendation
 * repository reaches getUserLikeCate, saveUserLikeCate and refreshNewsRecommendWidget through
 * ApiCore.initCq().
 */
package com.belbevik.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseADBean;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.BaseNewsBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.UserLikeCatesBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.common.adapter.widgets.weather.WeatherBean;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.sync.UpLoadMediaBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetServer {
    /**
     * 核心登录
     * @param params
     * @return
     */
    @POST("third/app/login/sdauth")
    Call<ApiResponse<UserEntity>> bindUserMessage(@Body Map<String, String> params);

    /**
     * 获取核心验证码
     * @param params 手机号
     */
    @POST("account/appeal/code")
    Call<JsonObject> sendCodeNew(@Body Map<String, String> params);

    /**
     * 获取滑块
     *
     * @return
     */
    @GET("server/slide")
    Call<JsonObject> getSlideCodeMessage();

    /**
     * 校验滑块 提交
     *
     * @return
     */
    @POST("server/test/slide")
    Call<JsonObject> vertifySlideCodeMessage(@Body RequestBody requestBody);

    /**
     *  校验token 会返回滑块验证码的一些参数
     * @return
     */
    @GET("third/accesstoken/sdauth")
    Call<JsonObject> vertifyToken();

    @GET
    Call<JsonObject> requestGetWeb(@Url String url, @QueryMap Map<String, String> params);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取云计数上传的参数
     * @return 上传的路径和token
     */
    @GET("v2/app/media/key")
    Call<JsonObject> getMediaKey();

    /**
     * POSTs an already built RequestBody, often multipart, to an absolute upload URL given per
     * call, so the configured base URL plays no part. The Content-Type header comes from the
     * RequestBody's own media type. The reply is expected to be the ApiResponse envelope wrapping
     * an UpLoadMediaBody.
     */
    @POST
    @Streaming
    Call<ApiResponse<UpLoadMediaBody>> requestMediaResult(@Url String url, @Body RequestBody requestBody);


    /**
     * 上传文件并获取结果
     *
     * @param baseUrl    上传地址
     * @param baseData   上传参数
     * @param platform   平台
     * @param token      token
     * @param parameters 上传内容
     * @return
     */
    @Streaming
    @POST
    Call<ApiResponse<JsonObject>> requestFileResult(@Url String baseUrl, @Query("uploadParam") String baseData, @Query("platform") String platform, @Query("token") String token, @Body RequestBody parameters);

    /**
     * Same transport as requestFileResult, but no uploadParam, platform or token query values are
     * added. Anything the upload endpoint needs must therefore already be inside requestBody or
     * the URL. The reply is left as a raw JsonObject instead of being unwrapped from ApiResponse.
     */
    @Streaming
    @POST
    Call<JsonObject> requestFilePost(@Url String baseUrl, @Body RequestBody requestBody);

    /**
     * 获取默认频道栏目列表
     */
    @GET("app/article/topnav")
    Call<ApiResponse<List<ChannelData>>> requestChannelList();

    /**
     * 获取底部导航
     */
    @GET("v1/app/config/nav")
    Call<ApiResponse<List<MainNavigationEntity>>> requestBottomCartoon();

    /**
     * 获取直播分类
     */
    @GET("app/live/cate")
    Call<ApiResponse<List<ChannelData>>> requestLiveTabs();

    /**
     * 获取广告
     */
    @GET("api_advert/get_advert")
    Call<ApiResponse<List<AdvertBean>>> requestAdvertByModuleId(@Query("adsenseId") String adsenseId, @Query("articleId") String articleId, @Query("type") String type, @Query("orgId") String orgId
            , @Query("adsenseModule") String adsenseTypes, @Query("adsenseTypes") String adsenseContents, @Query("cateId") String cateId);

    /**
     * 获取图文广告
     */
    @GET("api_advert/get_diagram_advert")
    Call<ApiResponse<List<AdvertBean.AdvertVoListBean>>> getDiagramAdvert(@Query("orgId") String orgId, @Query("lastWeight") String lastWeight);

    /**
     * 获取广告
     */
    @GET
    SDLiveData<ApiResponse<BaseADBean>> requestAD(@Url String url, @Query("adsenseId") String adsenseId);

    /**
     * 获取广告曝光
     */
    @PUT("api_advert/add_impression")
    @FormUrlEncoded
    Call<ApiResponse<String>> addShowNum(@Field("id") String id);

    /**
     * 广告点击
     */
    @PUT("api_advert/add_page_view")
    @FormUrlEncoded
    Call<ApiResponse<String>> addClickNum(@Field("id") String id);

    /**
     * 文章点赞
     *
     * @param type 点赞类型
     */
    @POST("v1/app/article/like")
    @FormUrlEncoded
    Call<ApiResponse<String>> requestArticleLike(@Field("type") String type, @Field("id") String id);

    /**
     * 文章取消点赞
     */
    @POST("v1/app/article/unlike")
    @FormUrlEncoded
    Call<ApiResponse<String>> cancleArticleLike(@Field("id") String id);

    /**
     * 收藏
     */
    @POST("v2/app/favorites/add")
    @FormUrlEncoded
    Call<ApiResponse<String>> requestFavorites(@Field("title") String title, @Field("opentype") String opentype, @Field("articleid") String articleid, @Field("type") String type);

    /**
     * 取消收藏
     */
    @GET("v2/app/favorites/cancel")
    Call<ApiResponse<String>> cancleFavorites(@Query("type") String type, @Query("articleid") String articleid);

    /**
     * 获取基础配置
     */
    @GET("v1/app/config/baseconfig")
    Call<JsonObject> getBaseConfig();

    /**
     * 订阅
     */
    @POST("v2/osps/app/official_account/follow")
    @FormUrlEncoded
    Call<ApiResponse<JsonObject>> subscribeAccount(@Field("id") String orgchannelsid, @Field("type") int subtype);

    /**
     * 选择订阅
     */
    @POST("v2/osps/app/official_account/follow")
    @FormUrlEncoded
    Call<JsonObject> requestAddSub(@Field("id") String orgchannelsid, @Field("type") int subtype);

    /**
     * baseConfig获取导航
     */
    @GET
    Call<ApiResponse<JsonObject>> requestTopNavs(@Url String url);

    /**
     * POST请求
     */
    @POST
    @FormUrlEncoded
    Call<JsonObject> requestPostWeb(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Overload of the form-encoded requestPostWeb, and the second argument's type decides which
     * one runs. A Map picks the form version, so {"a":"1"} is sent as a=1 with a form content
     * type. A RequestBody picks this version, which sends the body bytes unchanged, with the
     * Content-Type taken from the body's media type, for example JSON built by the caller.
     */
    @POST
    Call<JsonObject> requestPostWeb(@Url String url, @Body RequestBody requestBody);

    /**
     * 请求新闻等列表-externUrl
     */
    @GET
    Call<ApiResponse> requestNews(@Url String url, @Query("page") int page);

    /**
     * 请求新闻等列表
     */
    @GET("v2/app/widget/entry/index")
    Call<ApiResponse> requestNews(@Query("page") int page, @Query("type") String type, @Query("cateid") String subCateid);

    /**
     * 头条和推荐
     */
    @GET("/v1/app/article/like/refresh")
    Call<ApiResponse<ArrayList<NewsBean>>> refreshNewsRecommendWidget(@Query("widgetid") String widgetid);

    /**
     * 用户偏好分类
     */
    @GET("v1/app/article/cate/like")
    Call<ApiResponse<ArrayList<UserLikeCatesBean>>> getUserLikeCate(@Query("widgetid") String widgetid);

    /**
     * 刷新
     *
     * @param url
     * @param page
     * @return
     */
    @GET
    Call<ApiResponse<BaseNewsBean>> requestNews(@Url String url, @Query("page") int page, @Query("type") String pageType, @Query("param") String pageParam);

    /**
     * 直播详情上拉分页
     *
     * @param page
     * @param livecateid
     * @return
     */
    @GET("app/live")
    Call<JsonObject> requestLiveListDetail(@Query("page") String page, @Query("livecateid") String livecateid);

    /**
     * 订阅分类-id
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestSubsNews(@Query("page") int page, @Query("type") String type, @Query("subcateid") String subCateid);

    /**
     * 获取直播商品数据
     *
     * @param url
     * @param orgcontentid
     * @return
     */
    @GET
    Call<ApiResponse<List<ShoppingBean>>> requestShopData(@Url String url, @Query("id") String orgcontentid);

    /**
     * 赞
     * @param opentype      应用分类id
     * @param articleid     稿件id
     */
    @POST("v2/app/like/add")
    @FormUrlEncoded
    Call<ApiResponse<String>> requestLike(@Field("opentype") String opentype, @Field("articleid") String articleid);

    /**
     * 取消赞
     */
    @GET("v2/app/like/cancel")
    Call<ApiResponse<String>> cancleLike(@Query("opentype") String opentype, @Query("articleid") String articleid);

    /**
     * 获取政务号
     */
    @GET("v2/app/widget/entry/index")
    Call<JsonObject> requestCountyServers(@Query("type") String type, @Query("orgid") String orgid);

    /**
     * 天气
     */
    @GET("v2/app/weather")
    Call<ApiResponse<WeatherBean>> getWeather(@Query("city") String city);

    /**
     * 举报
     */
    @POST("v2/app/report/add")
    @FormUrlEncoded
    Call<ApiResponse<Integer>> report(@Field("title") String title, @Field("articleid") String articleid, @Field("type") String type, @Field("content") String content);

    /**
     * 分享统计
     * dest 微信：weixin 微博：sina 朋友圈：pengyouquan QQ：qq Qzone：qzone
     *
     * @return
     */
    @POST("v1/app/article/sharelog")
    @FormUrlEncoded
    Call<JsonObject> countShare(@Field("articleid") String articleid, @Field("type") String articletype, @Field("dest") String dest);

    /**
     * 分享卡片链接
     */
    @GET("v1/app/article/sharecard")
    Call<ResponseBody> getArticleShare(@Query("id") String articleid);

    /**
     * 直播分享
     */
    @GET("v2/app/live/share/card")
    Call<ResponseBody> getLiveShare(@Query("id") String articleid);

    /**
     * 政务分享
     */
    @GET("v1/osps/app/govask/history/share/card")
    Call<ResponseBody> getPoliticsShare(@Query("id") String id);

    /**
     * tv分享
     */
    @GET("v2/app/media/share/card")
    Call<ResponseBody> getTvShare(@Query("id") String id, @Query("type") String type);

    /**
     * 直播订阅
     *
     * @param live_id 直播ID
     * @return
     */
    @POST("v2/app/live/sub")
    @FormUrlEncoded
    Call<JsonObject> liveSubscribeForLiveId(@Field("live_id") String live_id);

    /**
     * 直播取消订阅
     *
     * @param live_id 直播ID
     * @return
     */
    @POST("v2/app/live/sub/cancel")
    @FormUrlEncoded
    Call<JsonObject> liveCancleSubscribeForLiveId(@Field("live_id") String live_id);

    /**
     * 上传用户偏好
     *
     * @param widgetid 获取标识id
     * @return
     */
    @POST("/v1/app/article/cate/like")
    @FormUrlEncoded
    Call<JsonObject> saveUserLikeCate(@Field("widgetid") String widgetid, @Field("cateids") String cateids);

    /**
     * 获取评论数
     */
    @GET("comment_page/get_comment_total")
    Call<ApiResponse<String>> getCommentNumber(@Query("classifyKey") String classifyKey, @Query("platformKey") String platformKey, @Query("orgKey") String orgKey, @Query("programId") String programId, @Query("columnKey") String columnKey);

    /**
     * 获取全部评论
     */
    @GET("comment_page/get_comment_list")
    Call<JsonObject> requestCommentall(@Query("programId") String programId, @Query("classifyKey") String classifyKey, @Query("orgKey") String orgKey, @Query("platformKey") String platformKey);

    /**
     * 发表评论
     */
    @POST("comment_page/save_comment")
    Call<JsonObject> toComment(@Query("programId") String newsId, @Query("commentContent") String commentContent, @Query("classifyKey") String typeKey, @Query("orgKey") String orgKey, @Query("platformKey") String platformKey
            , @Query("columnKey") String columnKey, @Query("atCommentKey") String replayContent, @Query("atLoginId") String replaytype, @Query("atLoginName") String userName, @Query("redirectStr") String redirectStr, @Query("edition") Integer edition);

    /**
     * 发表评论
     */
    @POST
    Call<ApiResponse<BaseNewsBean>> toComment(@Url String url, @Body RequestBody requestBody);

    /**
     * 设置不感兴趣
     */
    @POST("v1/app/ugc/block/item")
    @FormUrlEncoded
    Call<JsonObject> setUninterest(@Field("block_id") String contentid, @Field("block_type") String type);

    /**
     * 不感兴趣
     */
    @POST
    @FormUrlEncoded
    Call<ApiResponse<JsonArray>> requestUnLike(@Url String url, @Field("requestid") String requestid, @Field("type") String type, @Field("id") String id, @Field("scene_type") String sceneType);

    /**
     * 设置问答不感兴趣
     */
    @POST("api_answer/noInterest")
    Call<JsonObject> setWendaUninterest(@Body Map<String, String> params);


    /**
     * 拉黑用户
     */
    @POST("block/add")
    Call<JsonObject> setBlack(@Body Map<String, String> params);


    /**
     * 政务号点赞
     */
    @PUT("api_answer/update_like_status")
    Call<ApiResponse<PoliticsLikeBean>> politicsPriase(@Body JsonObject params);

    /**
     * 政务号收藏
     */
    @PUT("api_answer/update_collect_status")
    Call<ApiResponse<PoliticsCollectBean>> requestPoliticsFavorites(@Body JsonObject params);

    @PUT("v1/app/store/coupon/remain_status")
    Call<JsonObject> observerRushState(@Query("pendantId") int pendantId, @Query("_orgid_") String orgid);

    /**
     * 提交答题信息
     */
    @POST("answer/submit")
    @FormUrlEncoded
    Call<JsonObject> postAnswerMessage(@Field("answerJson") String answerJson, @Field("questionActiveKey") String questionActiveKey, @Field("liveId") String liveId);

    /**
     * 获取答题记录
     */
    @GET("answer/answer_review")
    Call<JsonObject> getAnswerQuestionRecord(@Query("token") String token, @Query("questionActiveKey") String questionActiveKey, @Query("liveId") String liveId);

    /**
     * 删除评论
     *
     * @param map
     * @return
     */
    @HTTP(method = "DELETE", path = "comment_remove/remove_comment", hasBody = true)
    Call<ApiResponse> removeMyComment(@Body Map<String, String> map);


    /**
     * 统计
     *
     * @param fileUrl json串
     * @return
     */
    @POST("v2/app/stat")
    @FormUrlEncoded
    Call<JsonObject> statisticsTime(@Field("callType") String type, @Field("recordTs") String fileUrl);

    /**
     * 心跳
     *
     * @return
     */
    @GET
    Call<JsonObject> tvHeartBeat(@Url String heartBeatUrl);

    /**
     * 获取白名单
     *
     * @return
     */
    @GET("v1/app/config/bridgePriv")
    Call<JsonObject> getWhiteList();

    /**
     * 支付账号登录
     *
     * @return
     */
    @GET("payment/account/login")
    Call<ApiResponse<Object>> paymentLogin(@Query("code") String code);

    /**
     * The argument named openid is sent under the query key "code", and orgid under "_orgid_". A
     * call zxingLogin("abc", "5") therefore requests v1/app/sys/shop/login?code=abc&_orgid_=5. The
     * reply is handed back as an unwrapped JsonObject.
     */
    @GET("v1/app/sys/shop/login")
    Call<JsonObject> zxingLogin(@Query("code") String openid, @Query("_orgid_") String orgid);

    /**
     * 获取悬浮窗配置信息
     */
    @GET("v1/app/config/floating")
    Call<ApiResponse<FloatBean>> getFloatWindow(@Query("name") String name);

    /**
     * Form POST carrying id, type and praise as separate fields, with all three passed as strings.
     * Any argument passed as null is left out of the form body rather than sent empty. The reply
     * uses the ApiResponse<String> envelope, like the other like and unlike calls.
     */
    @POST("v1/osps/app/govask/unlike")
    @FormUrlEncoded
    Call<ApiResponse<String>> politicsCanclePriase(@Field("id") String id, @Field("type") String type, @Field("praise") String praise);

    /**
     * 兑换优惠券
     */
    @POST("v1/app/store/platform/coupon/exchange")
    Call<JsonObject> postShanDianRushCoupon(@Body RequestBody body, @Query("_orgid_") String orgid, @Query("sign") String sign, @Query("timestamp") String timestamp);

    /**
     * 提交姓名电话
     */
    @POST("v1/app/store/coupon/createUserInfo")
    Call<JsonObject> postShanDianRushUserMessage(@Body JsonObject data, @Query("_orgid_") String orgid);

    /**
     * 判断秒杀状态
     */
    @GET("v1/app/store/coupon/all_lighting?")
    Call<JsonObject> getShanDianRushListState(@Query("_orgid_") String orgid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("couponIdList") String idList);


    /**
     * 判断秒杀状态
     */
    @GET("v1/app/store/coupon/remain_status")
    Call<JsonObject> getShanDianRushState(@Query("pendantId") int pendantId, @Query("_orgid_") String orgid);

    /**
     * 获取用户设置信息
     */
    @GET("v1/app/store/coupon/getInfoSetting")
    Call<JsonObject> getShanDianRushUserSet(@Query("id") String pendantId, @Query("_orgid_") String orgid);

    /**
     * 获取验证码
     */
    @GET("v1/app/store/captcha/get")
    Call<JsonObject> getShanDianRushScore(@Query("_orgid_") String orgid);

    /**
     * 记者回复问政
     */
    @POST("v1/osps/app/govask/reporter/ask/reply")
    @FormUrlEncoded
    Call<JsonObject> releaseJournaReply(@Field("id") String id, @Field("reply") String reply);

    /**
     * 检测版本更新 xx.apk
     *
     * @return
     */
    @GET("v1/app/config/checkversion")
    Call<ApiResponse<UpdateBean>> checkVersion(@Query("version") String version, @Query("platform") String platform);

    /**
     * 获取每日直播数据
     *
     * @param widgetid 组件id
     * @return
     */
    @GET("v2/app/widget/entry/widget_dayLive/daylive")
    Call<ApiResponse<WidgetLiveBean>> getDaylive(@Query("widgetid") int widgetid);



    /**
     * 获取直播组件信息
     * @return
     */
    @GET("v2/app/widget/entry/chuangqi_live/info")
    Call<ApiResponse<WidgetLiveBean>> getLiveInfo(@Query("widgetid") int widgetid);
    /**
     * 查询直播
     * @return
     */
    @GET("v2/app/live/simple/detail")
    Call<ApiResponse<WidgetLiveBean>> getLiveBean(@Query("id") String id);


    /**
     * 文章详情
     */
    @GET("v1/app/article/detail")
    Call<ApiResponse<com.belbevik.news.compent.newsdetails.NewsDetail>> requestNewsDetail(@Query("id") String id);

    /**
     * 热门搜索
     */
    @GET("v1/app/search/hot")
    Call<ApiResponse<List<com.belbevik.search.SearchBean>>> requestSearchHot();
}
