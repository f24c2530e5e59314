/*
 * Wraps each NetServerOthers endpoint in a method that builds the Retrofit call and passes it,
 * with the caller's callback, to BaseRepository's requestData. Callers get results only through
 * that callback; nothing is returned or cached here.
 */
package com.belbevik.componentothers.net;

import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.bean.PaikeCateInfo;
import com.belbevik.componentothers.bean.PaikeShareBean;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.componentothers.topic.TopicListBean;
import com.belbevik.componentothers.topic.TopicThemeBean;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;

import java.util.List;

/**
 * Sends the snapshot and newsclue requests ({@link NetServerOthers}) over the app's API client;
 * every callback runs on the main thread. One instance is shared by all callers.
 */
public class OthersRepository extends BaseRepository {

    /**
     * Created once when the class loads; the instance keeps no fields of its own.
     */
    private static final OthersRepository REPOSITORY = new OthersRepository();

    public static OthersRepository instance() {
        return REPOSITORY;
    }

    /**
     * Called anew by every request method, so each call builds a service from whatever
     * initRetrofit returns at that moment.
     */
    private NetServerOthers api() {
        return SDHeartApi.initRetrofit().create(NetServerOthers.class);
    }

    /**
     * page and keyword go into the query as text, exactly as given; requestMyPaikes below takes
     * its page the same way.
     */
    public void requestPaikes(String page, String keyword, String cateid, BaseCallBack<ApiResponse<List<PaiKeBean>>> callBack) {
        requestData(api().getPaikes(page, keyword, cateid), callBack);
    }

    public void requestMyPaikes(String page, BaseCallBack<ApiResponse<List<PaiKeBean>>> callBack) {
        requestData(api().getMyPaikes(page), callBack);
    }

    public void requestPaikeThemes(BaseCallBack<ApiResponse<List<PaikeTheme>>> callBack) {
        requestData(api().getPaikeThemes(), callBack);
    }

    public void requestPaikeCateInfo(String cateid, BaseCallBack<ApiResponse<PaikeCateInfo>> callBack) {
        requestData(api().getPaikeCateInfo(cateid), callBack);
    }

    public void requestPaikeShare(String cateid, BaseCallBack<ApiResponse<PaikeShareBean>> callBack) {
        requestData(api().getPaikeShare(cateid), callBack);
    }

    /**
     * Unlike the snapshot lists, the newsclue page is passed as an int.
     */
    public void requestExposeList(String cateid, int page, BaseCallBack<ApiResponse<List<TopicListBean>>> callBack) {
        requestData(api().getExposeList(cateid, page), callBack);
    }

    public void requestExposeThemes(BaseCallBack<ApiResponse<List<TopicThemeBean>>> callBack) {
        requestData(api().getExposeThemes(), callBack);
    }

    /**
     * cateid is sent as given, and the whole topic arrives as one TopicThemeBean.
     */
    public void requestExposeTheme(String cateid, BaseCallBack<ApiResponse<TopicThemeBean>> callBack) {
        requestData(api().getExposeTheme(cateid), callBack);
    }
}
