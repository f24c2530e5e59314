/*
 * Each method builds one request and passes it with the caller's callback to the inherited
 * requestData, which drives the callback. All but the column request go through a NetServerLive
 * proxy; the column request uses ApiCore. Callbacks typed with a raw ApiResponse leave parsing of
 * the data to the caller.
 */
package com.belbevik.component_live.live;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.live.LiveListDetailBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;

import java.util.List;

/**
 * Live lists: columns, lists by column, vertical lives, recommendations, and live comments.
 */
public class LiveFgtRepository extends BaseRepository {
    /**
     * Single shared instance; instance() always returns it.
     */
    private static final LiveFgtRepository REPOSITORY = new LiveFgtRepository();

    public static LiveFgtRepository instance() {
        return REPOSITORY;
    }

    /**
     * Creates a new proxy from SDHeartApi.initRetrofit() on each call rather than keeping one.
     */
    private NetServerLive api() {
        return SDHeartApi.initRetrofit().create(NetServerLive.class);
    }

    /**
     * 直播分类
     */
    public void request(BaseCallBack<ApiResponse<List<ChannelData>>> back) {
        requestData(ApiCore.init().requestLiveTabs(), back);
    }

    public void requestLiveRecommendList(BaseCallBack<ApiResponse> back, int page, String categoryPid, String keyWord) {
        requestData(api().requestLiveRecommendList(page, categoryPid, keyWord), back);
    }

    /**
     * Used by LiveListViewModel with a page number and the column id as livecateid.
     */
    public void requestLiveListDetail(BaseCallBack<ApiResponse> back, int page, String livecateid) {
        requestData(api().requestLiveListDetail(page, livecateid), back);
    }

    public void requestLiveVerticalListDetail(BaseCallBack<ApiResponse> back, int page, String listPid, String lcolumn) {
        requestData(api().requestLiveVerticalListDetail(page, listPid, lcolumn), back);
    }

    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> back, String sourceid) {
        // This overload passes null in place of the page; the other passes the given page.
        requestData(api().requestLiveVerticalListFromID(sourceid, null), back);
    }

    public void requestLiveVerticalListFromID(BaseCallBack<ApiResponse<List<LiveListDetailBean>>> back, String sourceid, int page) {
        requestData(api().requestLiveVerticalListFromID(sourceid, page), back);
    }

    public void commonSaveContent(String from, String content, String uid, String username, String avatar, String cid,
                                  String sourceid, String isdraft, String toname, String toid, BaseCallBack<JsonObject> back) {
        // Unlike the others, delivers a bare JsonObject, not an ApiResponse.
        requestData(api().commonSaveContent(from, content, uid, username, avatar, cid, sourceid, isdraft, toname, toid), back);
    }
}
