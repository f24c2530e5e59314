/*
 * Declares a Retrofit service whose methods each build a GET request without sending it; callers
 * execute or enqueue the returned Call. Most responses come wrapped in ApiResponse, typed where
 * the body is parsed into a bean or JsonObject and raw otherwise, while getCateShareById yields a
 * bare JsonObject. Paths starting with a slash resolve from the host root, and the others resolve
 * relative to the base URL's path.
 */
package com.belbevik.sd.net;

import com.google.gson.JsonObject;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.sd.component.city.ProvinceBean;
import com.belbevik.sd.component.start.LauncherBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetServerApp {


    /**
     * A null cateid leaves that query parameter out, while page, being an int, is always sent.
     */
    @GET("v1/app/article")
    Call<ApiResponse<JsonObject>> getArticleNoWidgetList(@Query("cateid") String cateid, @Query("page") int page);



    /**
     * Shares its path with requestQuanzi, which sends circleId and themeId instead of cateid and
     * lastTime; null string values are left out of the query.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestNews(@Query("page") int page, @Query("type") String cate, @Query("cateid") String cateid, @Query("lastTime") long lastTime);



    /**
     * 圈子资讯
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestQuanzi(@Query("page") int page, @Query("type") String cate, @Query("circleId") String circleId, @Query("themeId") String themeId);


    /**
     * 城市列表数据
     */
    @GET("v2/app/topnav/city")
    Call<ApiResponse<List<ProvinceBean>>> requestCityList();

    /**
     * 根据城市id获取频道数据
     */
    @GET("v2/app/topnav?platform=1")
    Call<ApiResponse> requestChannelList(@Query("city") String cityId);

    /**
     * 获取更多频道列表
     */
    @GET("v1/app/article/cate")
    Call<ApiResponse<List<ChannelData>>> requestColumnList(@Query("type") String type);


    /**
     * 推荐接口
     */
    @GET
    Call<ApiResponse> requestRecommendNews(@Url String url, @Query("start") int start, @Query("imei") String imei, @Query("cnt") int cnt, @Query("userid") int userid);

    /**
     * Raw ApiResponse: the caller must interpret the config body itself.
     */
    @GET("v1/app/config/baseconfig")
    Call<ApiResponse> requestBaseconfig();

    /**
     * Same path as getArticleNoWidgetList, but the body stays a raw ApiResponse rather than a
     * parsed JsonObject.
     */
    @GET("v1/app/article")
    Call<ApiResponse> getShortVideos(@Query("page") int page, @Query("cateid") String cateid);


    /**
     * 获取启动配置
     */
    @GET("app/config/launchconfig")
    Call<ApiResponse<LauncherBean>> requestLaunchconfig();

    /**
     * 获取百姓热线配置
     */
    @GET("app/api_config/info?name=govaskconfig")
    Call<ApiResponse<JsonObject>> requestPoliticsSettingJava();

    /**
     * 获取百姓热线配置
     */
    @GET("v1/osps/app/govask/config")
    Call<ApiResponse<PoliticsSettingBean>> requestPoliticsSetting();

    /**
     * The body is the plain JSON object, not wrapped in ApiResponse, and the query keys are cateId
     * and orgid rather than the lowercase cateid used elsewhere.
     */
    @GET("v2/app/cate/info")
    Call<JsonObject> getCateShareById(@Query("cateId")String cateId,@Query("orgid")String orgid);



}
