/*
 * Fetches live columns and pages of a column's lives through LiveFgtRepository and posts the
 * results to two observable fields for the list fragments. Columns are posted only on success. A
 * page is posted as a parsed list on success and as null on error, which the observer reads as a
 * failed page.
 */
package com.belbevik.component_live.list;

import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.live.LiveFgtRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.live.LiveListDetailBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * The live columns and a page of a column's lives.
 */
public class LiveListViewModel extends BaseViewModel {
    public final UnPeekLiveData<List<ChannelData>> mLiveColumns = new UnPeekLiveData<>();
    /**
     * A page of lives; null when the request failed.
     */
    public final UnPeekLiveData<List<LiveListDetailBean>> mLiveList = new UnPeekLiveData.Builder<List<LiveListDetailBean>>()
            .setAllowNullValue(true).create();

    public void requestColumns() {
        LiveFgtRepository.instance().request(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
                // No onError override, so a failed request leaves mLiveColumns unchanged.
                mLiveColumns.postValue(response.getData());
            }
        });
    }

    public void requestLiveList(int page, String columnId) {
        LiveFgtRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // The untyped data is turned back into JSON and its infos entry read as a list of
                // LiveListDetailBean.
                mLiveList.postValue(JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos", new TypeToken<List<LiveListDetailBean>>() {
                }));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // This null is why mLiveList is built with setAllowNullValue(true).
                mLiveList.postValue(null);
            }
        }, page, columnId);
    }
}
