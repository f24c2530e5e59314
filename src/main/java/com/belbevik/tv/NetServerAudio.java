/*
 * Retrofit interface in which each method is one GET on a v1 or v2 app/tv or app/radio path.
 * Parameters are appended as query parameters, and each method returns a Call that the caller must
 * execute or enqueue. TV and radio mostly mirror each other: channel lists, one channel,
 * schedules, live lists and programme details. Overloads on the same path differ only in the
 * optional parameters they send.
 */
package com.belbevik.tv;

import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ClassifyContentEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.ShanDianHaoEntity;
import com.belbevik.tv.entity.VideoEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The TV and radio requests of TvRepository. A timestamp picks the schedule's day (milliseconds);
 * without it the schedule is today's.
 */
public interface NetServerAudio {

    /**
     * Takes no parameters and returns one ShanDianHaoEntity, not a list.
     */
    @GET("v1/app/tv/chosen")
    Call<ApiResponse<ShanDianHaoEntity>> requestCarefulNews();

    @GET("v1/app/tv/classify")
    Call<ApiResponse<List<ClassifyContentEntity>>> requestClassifiedContent(@Query("classifyid") int classifyId);

    @GET("v1/app/tv/channel")
    Call<ApiResponse<List<ChannelEntity>>> requestChannel();

    /**
     * Retrofit builds the query only from the declared parameters, so this overload sends
     * categoryid alone and no timestamp at all.
     */
    @GET("v1/app/tv/program")
    Call<ApiResponse<ProgramEntity>> requestProgram(@Query("categoryid") int categoryid);

    @GET("v1/app/tv/program")
    Call<ApiResponse<ProgramEntity>> requestProgram(@Query("categoryid") int categoryid, @Query("timestamp") long timestamp);

    @GET("v1/app/tv/video")
    Call<ApiResponse<List<VideoEntity>>> tvLiveList(@Query("categoryid") int categoryid);

    @GET("v1/app/radio/channel")
    Call<ApiResponse<List<ChannelEntity>>> requestRadioChannel();

    @GET("v1/app/radio/program")
    Call<ApiResponse<ProgramEntity>> requestRadioProgram(@Query("categoryid") int categoryid);

    @GET("v1/app/radio/program")
    Call<ApiResponse<ProgramEntity>> requestRadioProgram(@Query("categoryid") int categoryid, @Query("timestamp") long timestamp);

    @GET("v1/app/radio/video")
    Call<ApiResponse<List<VideoEntity>>> radioLiveList(@Query("categoryid") int categoryid);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null categoryId or title
     * adds no filter for it.
     */
    @GET("v1/app/radio/broadcast")
    Call<ApiResponse<List<BroadcastListEntity>>> broadcastList(@Query("categoryid") String categoryId, @Query("page") int page, @Query("title") String title);

    @GET("v1/app/radio/broadcast/info")
    Call<ApiResponse<BroadcastListEntity>> radioBroadcastDetail(@Query("id") String id);

    /**
     * Every parameter is a String, numberofday included, so each is sent to the server exactly as
     * passed.
     */
    @GET("v1/app/tv/program/calendar")
    Call<ApiResponse<List<String>>> programCalendar(@Query("channelid") String channelId, @Query("numberofday") String numberofday, @Query("type") String type, @Query("tags") String tags);

    @GET("v1/app/tv/program/detail")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetail(@Query("channelid") String channelId, @Query("numberofday") String numberofday, @Query("starttime") String startTime, @Query("page") int page);

    /**
     * Each map entry becomes one query parameter, named by its key and valued by its value's
     * toString. A null key or value makes Retrofit throw.
     */
    @GET("v1/app/tv/program/detail")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetail(@QueryMap Map<String, Object> params);

    @GET("v1/app/radio/program/detail")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetail(@Query("channelid") String channelId, @Query("numberofday") String numberofday, @Query("starttime") String startTime, @Query("page") int page);

    @GET("v1/app/radio/program/detail")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetail(@QueryMap Map<String, Object> params);

    /**
     * The v2 path of the same detail request; it takes only a map.
     */
    @GET("v2/app/tv/program/detail")
    Call<ApiResponse<TVDetailEntity>> tvProgramDetailNew(@QueryMap Map<String, Object> params);

    @GET("v2/app/radio/program/detail")
    Call<ApiResponse<TVDetailEntity>> radioProgramDetailNew(@QueryMap Map<String, Object> params);

    /**
     * The TV channel is looked up by categoryid, the radio channel by frequencyid, and the city
     * channel by ctlid.
     */
    @GET("v1/app/tv/channel/info")
    Call<ApiResponse<ChannelEntity>> requestChannelByChannelId(@Query("categoryid") String categoryId);

    @GET("v1/app/radio/channel/info")
    Call<ApiResponse<ChannelEntity>> requestRadioChannelByChannelId(@Query("frequencyid") String frequencyId);

    @GET("v1/app/tv/city")
    Call<ApiResponse<List<ChannelEntity>>> requestCityChannel();

    @GET("v1/app/tv/city/info")
    Call<ApiResponse<ChannelEntity>> requestCityChannelByChannelId(@Query("ctlid") String ctlId);

    /**
     * The int is sent as the page parameter. The response has no declared data type, so callers
     * get a raw ApiResponse.
     */
    @GET("v1/app/tv/city/video")
    Call<ApiResponse> cityLiveList(@Query("cityid") String cityId, @Query("page") int categoryid);

    /**
     * The replay window is given by starttime and endtime strings, passed through unchanged.
     */
    @GET("v1/app/tv/history")
    Call<ApiResponse<HistoryProgramEntity>> requestHistoryProgram(@Query("channelid") String channleId, @Query("starttime") String startTime, @Query("endtime") String endTime);
}
