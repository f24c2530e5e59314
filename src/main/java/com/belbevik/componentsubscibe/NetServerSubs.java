/*
 * Declares the Retrofit GET endpoints of the subscription feature: category columns, recommended
 * and followed accounts, rank lists, article lists and account detail. Each method only builds a
 * Call, and the request runs when the caller executes or enqueues it. The paged methods take page
 * and pagesize as query parameters.
 */
package com.belbevik.componentsubscibe;

import com.belbevik.componentsubscibe.rank.BaseSubBean;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.componentsubscibe.rank.RankTitleNewBean;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 订阅部分网络请求
 */
public interface NetServerSubs {
    /**
     * 添加订阅标题
     */
    @GET("v2/osps/app/official_account/column?_orgid_=1")
    Call<ApiResponse<List<RankTitle>>> requestAddSubsTitle();

    /**
     * 添加订阅列表内容
     */
    @GET("v2/osps/app/official_account/recommend/follow")
    Call<ApiResponse<BaseSubBean>> requestAddSubsList(@Query("cateid") String cateid, @Query("page") int page, @Query("pagesize") int pagesize);


    /**
     * 我的订阅列表
     */
    @GET("v2/osps/app/official_account/myfollow")
    Call<ApiResponse<BaseSubBean>> requestMySubsList(@Query("type") String type, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * Uses the same column path as requestAddSubsTitle, but _orgid_ comes from the caller and
     * parent_id is added as a query parameter.
     */
    @GET("v2/osps/app/official_account/column")
    Call<ApiResponse<List<RankTitleNewBean>>> requestSubsRankTitle(@Query("_orgid_") String orgid, @Query("parent_id") String parentId);

    @GET("v2/osps/app/official_account/rank/byarticle")
    Call<ApiResponse<BaseSubBean>> requestSubsRankList(@Query("cateid") String cateId, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 我的订阅文章列表
     */
    @GET("v2/osps/app/official_account/recommend/article")
    Call<ApiResponse> requestMySubNewsList(@Query("my_follow") String cateId, @Query("page") int page, @Query("pagesize") int pagesize);

    @GET("v2/osps/app/official_account/detail")
    Call<ApiResponse<SubsDetail>> requestSubsDetails(@Query("depid") String depid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL.
     */
    @GET("/v2/app/widget/entry/index")
    Call<ApiResponse> requestSubsList(@Query("page") int page, @Query("type") String type, @Query("subcateid") String cateId);


    /**
     * page and type are fixed in the path, and Retrofit appends subcateid after them.
     */
    @GET("v2/app/widget/entry/index?page=1&type=departmentBase")
    Call<ApiResponse> requestSubsDetailsNew(@Query("subcateid") String depid);
}
