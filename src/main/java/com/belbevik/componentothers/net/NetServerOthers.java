package com.belbevik.componentothers.net;

import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.bean.PaikeCateInfo;
import com.belbevik.componentothers.bean.PaikeShareBean;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.componentothers.topic.TopicListBean;
import com.belbevik.componentothers.topic.TopicThemeBean;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Endpoints of the snapshot (随手拍) and newsclue (爆料/话题) pages. "My" lists answer for the user
 * of the session.
 */
public interface NetServerOthers {

    /**
     * 随手拍列表; an empty cateid lists every topic.
     */
    @GET("v1/app/snapshot")
    Call<ApiResponse<List<PaiKeBean>>> getPaikes(@Query("page") String page, @Query("keyword") String keyword,
                                                 @Query("cateid") String cateid);

    /**
     * 我的拍客
     */
    @GET("v1/app/snapshot/my")
    Call<ApiResponse<List<PaiKeBean>>> getMyPaikes(@Query("page") String page);

    /**
     * 随手拍话题列表
     */
    @GET("v1/app/snapshot/cate")
    Call<ApiResponse<List<PaikeTheme>>> getPaikeThemes();

    /**
     * 随手拍话题信息
     */
    @GET("v1/app/snapshot/cate/info")
    Call<ApiResponse<PaikeCateInfo>> getPaikeCateInfo(@Query("cateid") String cateid);

    /**
     * 随手拍话题分享内容
     */
    @GET("v1/app/snapshot/cate/share")
    Call<ApiResponse<PaikeShareBean>> getPaikeShare(@Query("cateid") String cateid);

    /**
     * 爆料列表; an empty cateid lists every topic.
     */
    @GET("v1/app/newsclue")
    Call<ApiResponse<List<TopicListBean>>> getExposeList(@Query("cateid") String cateid, @Query("page") int page);

    /**
     * 爆料话题列表
     */
    @GET("v1/app/newsclue/cate")
    Call<ApiResponse<List<TopicThemeBean>>> getExposeThemes();

    /**
     * 爆料话题详情
     */
    @GET("v1/app/newsclue/cate/info")
    Call<ApiResponse<TopicThemeBean>> getExposeTheme(@Query("cateid") String cateid);
}
