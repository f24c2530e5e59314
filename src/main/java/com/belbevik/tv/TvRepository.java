/*
 * Wraps the audio/TV network service in one shared repository whose methods each build a request
 * and pass it, together with the caller's callback, to the inherited requestData. The service
 * comes from ApiAudio.getInstance() and is kept in a field when the singleton is built. Callers
 * reach everything through getInstance() and get results only through the BaseCallBack they
 * supply. No method keeps state between calls, so requests can be issued in any order. Several
 * methods do not use the stored field and call ApiAudio.getInstance() again on each request.
 */
package com.belbevik.tv;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ClassifyContentEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.ShanDianHaoEntity;
import com.belbevik.tv.entity.VideoEntity;

import java.util.List;
import java.util.Map;

public class TvRepository extends BaseRepository {

    /**
     * Created eagerly when the class initializes, so getInstance() needs no locking and always
     * returns this one object.
     */
    private static final TvRepository REPOSITORY = new TvRepository();

    /**
     * Set once in the private constructor. The methods that use it share whatever instance
     * ApiAudio.getInstance() returned at that moment.
     */
    private NetServerAudio netServer;

    /**
     * Private, so REPOSITORY is the only instance and the service lookup runs once.
     */
    private TvRepository() {
        netServer = ApiAudio.getInstance();
    }

    public static TvRepository getInstance() {
        return REPOSITORY;
    }

    public void requestSDH(BaseCallBack<ApiResponse<ShanDianHaoEntity>> callBack){
        // Takes no parameters. The request comes from requestCarefulNews and its response is typed
        // as ShanDianHaoEntity.
        requestData(netServer.requestCarefulNews(), callBack);
    }

    public void requestClassifiedContent(int classifyId, BaseCallBack<ApiResponse<List<ClassifyContentEntity>>> callBack) {
        // classifyId is passed to the service unchanged. The repository does not check its range.
        requestData(netServer.requestClassifiedContent(classifyId), callBack);
    }

    public void requestTVChannel(BaseCallBack<ApiResponse<List<ChannelEntity>>> callBack) {
        requestData(netServer.requestChannel(), callBack);
    }


    /**
     * 请求某频道当前播放节目信息及所有节目信息
     *
     * @param categoryid
     */
    public void requestTVProgram(int categoryid, BaseCallBack<ApiResponse<ProgramEntity>> callBack) {
        requestData(netServer.requestProgram(categoryid), callBack);
    }


    /**
     * 请求某频道 当前或指定日期 的节目列表
     *
     * @param categoryid
     * @param timestamp
     */
    public void requestTVProgram(int categoryid, long timestamp, BaseCallBack<ApiResponse<ProgramEntity>> callBack) {
        // Same call as the one-argument overload with a timestamp added. The service call alone
        // decides what the timestamp selects.
        requestData(netServer.requestProgram(categoryid, timestamp), callBack);
    }


    /**
     * 请求某频道有视频直播的节目列表信息
     *
     * @param categoryid
     */
    public void requestTVVideo(int categoryid, BaseCallBack<ApiResponse<List<VideoEntity>>> callBack) {
        // Uses the service's tvLiveList, while the radio counterpart requestRadioList uses
        // radioLiveList with the same parameter and response types.
        requestData(netServer.tvLiveList(categoryid), callBack);
    }


    /**
     * 请求所有广播分类信息及各分类下的频道信息
     */
    public void requestRadioChannel(BaseCallBack<ApiResponse<List<ChannelEntity>>> callBack) {
        // This is the radio counterpart of requestTVChannel, with the same response type but a
        // different service call.
        requestData(netServer.requestRadioChannel(), callBack);
    }


    /**
     * 请求某频道当前播放节目信息及所有节目信息
     *
     * @param categoryid
     */
    public void requestRadioProgram(int categoryid, BaseCallBack<ApiResponse<ProgramEntity>> callBack) {
        requestData(netServer.requestRadioProgram(categoryid), callBack);
    }


    /**
     * 请求某频道 当前或指定日期 的节目列表
     *
     * @param categoryid
     * @param timestamp
     */
    public void requestRadioProgram(int categoryid, long timestamp, BaseCallBack<ApiResponse<ProgramEntity>> callBack) {
        requestData(netServer.requestRadioProgram(categoryid, timestamp), callBack);
    }


    /**
     * 请求某频道的直播节目列表信息
     *
     * @param categoryid
     */
    public void requestRadioList(int categoryid, BaseCallBack<ApiResponse<List<VideoEntity>>> callBack) {
        requestData(netServer.radioLiveList(categoryid), callBack);
    }

    /**
     * 请求融媒平台主播列表
     *
     * @param categoryId
     * @param page
     * @param title
     */
    public void requestBroadcastList(String categoryId, int page, String title, BaseCallBack<ApiResponse<List<BroadcastListEntity>>> callBack) {
        // Looks up ApiAudio.getInstance() on every call rather than using the stored netServer.
        // The page and title values are forwarded unchanged.
        requestData(ApiAudio.getInstance().broadcastList(categoryId, page, title), callBack);
    }

    /**
     * 请求融媒平台主播详情
     *
     * @param id
     */
    public void requestRadioBroadcastDetail(String id, BaseCallBack<ApiResponse<BroadcastListEntity>> callBack) {
        // The id string is forwarded as is. No check for null or empty is made here.
        requestData(ApiAudio.getInstance().radioBroadcastDetail(id), callBack);
    }


    /**
     * 获取节目单日历
     *
     * @param channelId
     * @param numberofday
     * @param type
     * @param tags
     */
    public void getProgramCalendar(String channelId, String numberofday, String type, String tags, BaseCallBack<ApiResponse<List<String>>> callBack) {
        // All four filters are strings and are forwarded unchanged, so any conversion from numbers
        // is the caller's job.
        requestData(ApiAudio.getInstance().programCalendar(channelId, numberofday, type, tags), callBack);
    }

    /**
     * 获取节目单详情
     *
     * @param channelId
     * @param numberofday
     * @param startTime
     * @param page
     */
    public void getTVProgramDetail(String channelId, String numberofday, String startTime, int page, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        // This positional overload and the Map overload below share one response type. They differ
        // only in how the service receives the parameters.
        requestData(ApiAudio.getInstance().tvProgramDetail(channelId, numberofday, startTime, page), callBack);
    }

    /**
     * 获取节目单详情
     *
     * @param params
     */
    public void getTVProgramDetail(Map<String, Object> params, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        // The map goes to the service unchanged, so its keys must match what the service expects.
        requestData(ApiAudio.getInstance().tvProgramDetail(params), callBack);
    }

    /**
     * 获取FM节目单详情
     *
     * @param channelId
     * @param numberofday
     * @param startTime
     * @param page
     */
    public void getRadioProgramDetail(String channelId, String numberofday, String startTime, int page, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        requestData(ApiAudio.getInstance().radioProgramDetail(channelId, numberofday, startTime, page), callBack);
    }

    /**
     * 获取FM节目单详情
     *
     * @param params
     */
    public void getRadioProgramDetail(Map<String, Object> params, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        // This is the radio counterpart of the Map-based TV detail request, with the same response
        // type.
        requestData(ApiAudio.getInstance().radioProgramDetail(params), callBack);
    }



    /**
     * 获取新节目单详情
     *
     * @param params
     */
    public void getTVProgramDetailNew(Map<String, Object> params, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        requestData(ApiAudio.getInstance().tvProgramDetailNew(params), callBack);
    }

    /**
     * 获取新FM节目单详情
     *
     * @param params
     */
    public void getRadioProgramDetailNew(Map<String, Object> params, BaseCallBack<ApiResponse<TVDetailEntity>> callBack) {
        // Differs from getRadioProgramDetail(Map) only in the service method it calls.
        requestData(ApiAudio.getInstance().radioProgramDetailNew(params), callBack);
    }

    /**
     * 请求电视频道详情 传递的是频道的categoryID
     */
    public void requestChannelByChannelId(String categoryId, BaseCallBack<ApiResponse<ChannelEntity>> callBack) {
        // The argument is a categoryId, so the id must not be confused with the frequencyId used
        // by the radio lookup below.
        requestData(netServer.requestChannelByChannelId(categoryId), callBack);
    }

    /**
     * 请求FM频道详情 传递是FM频道的frequencyId
     */
    public void requestRadioChannelByChannelId(String frequencyId, BaseCallBack<ApiResponse<ChannelEntity>> callBack) {
        requestData(netServer.requestRadioChannelByChannelId(frequencyId), callBack);
    }


    /**
     * 请求所有市级电视台直播
     */
    public void requestCityChannel(BaseCallBack<ApiResponse<List<ChannelEntity>>> callBack) {
        requestData(netServer.requestCityChannel(), callBack);
    }

    /**
     * 请求某市级电视台信息
     */
    public void requestCityChannelByChannelId(String ctlId, BaseCallBack<ApiResponse<ChannelEntity>> callBack) {
        requestData(netServer.requestCityChannelByChannelId(ctlId), callBack);
    }

    /**
     * 请求某频道有视频直播的节目列表信息
     */
    public void requestCityVideo(String cityId, int categoryid, BaseCallBack<ApiResponse> callBack) {
        // The callback is typed with a raw ApiResponse, so the caller must cast the body itself.
        requestData(netServer.cityLiveList(cityId, categoryid), callBack);
    }

    /**
     * 查询某电视台节目单
     *
     * @param channleId
     * @param startTime
     * @param endTime
     */
    public void requestTVHistoryProgram(String channleId, String startTime, String endTime, BaseCallBack<ApiResponse<HistoryProgramEntity>> callBack) {
        // HistoryProgramEntity has no import, so it must resolve from this package, not
        // com.belbevik.tv.entity.
        requestData(netServer.requestHistoryProgram(channleId, startTime, endTime), callBack);
    }


}
