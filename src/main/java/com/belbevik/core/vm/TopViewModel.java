package com.belbevik.core.vm;

import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Pages of a feed list. Every request posts its rows to {@link #liveData}: null when the request
 * failed (no answer, or a status other than 1), an empty list when the page has no rows. The
 * caller keeps the page number and decides whether the rows replace or extend its list.
 */
public class TopViewModel extends BaseViewModel {

    private static final Requests REQUESTS = new Requests();

    /**
     * Rows of the last answered page; null marks a failed request.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> liveData =
            new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();

    /**
     * One page of the list of this type and category: GET v2/app/widget/entry/index with page,
     * type and cateid (param). A null type or param is left out of the query.
     */
    public void request(int page, String type, String param) {
        REQUESTS.send(ApiCore.init().requestNews(page, type, param), new ListCallBack());
    }

    /**
     * One page of the list at source, a full address given by the server: GET source with page.
     */
    public void request(String source, int page) {
        REQUESTS.send(ApiCore.init().requestNews(source, page), new ListCallBack());
    }

    /**
     * The rows of an answer's data object ("infos", parsed as the feed's rows); an empty list when
     * the data is absent.
     */
    protected static List<CommonNewsBean> parseRows(String body) {
        List<CommonNewsBean> list = new ArrayList<>();
        if (body != null) {
            AnalyUtils.analysisList(body, list);
        }
        return list;
    }

    /**
     * The answer's data object as JSON, or null when it has none.
     */
    protected static String dataJson(ApiResponse response) {
        return response.getData() == null ? null : GsonUtils.toJson(response.getData());
    }

    /**
     * Posts the rows of a list answer, or null when it failed.
     */
    protected class ListCallBack extends BaseCallBack<ApiResponse> {
        @Override
        public void onSdSuccess(ApiResponse response) {
            if (response.getStatus() != 1) {
                liveData.setValue(null);
                return;
            }
            liveData.setValue(parseRows(dataJson(response)));
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            liveData.setValue(null);
        }
    }

    /**
     * Sends a call through BaseRepository, which answers on the main thread.
     */
    private static class Requests extends BaseRepository {
        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
