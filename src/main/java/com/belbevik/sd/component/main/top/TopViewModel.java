package com.belbevik.sd.component.main.top;

import android.text.TextUtils;

import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

/**
 * Pages of one channel's feed for TopFragment, requested through TopRepository (recommend, circle,
 * video or widget list by the channel type). A non-empty page 1 can also be kept in TopDatabase,
 * under the param it was requested with, for TopFragment to show when the network fails.
 */
public class TopViewModel extends com.belbevik.core.vm.TopViewModel {

    /**
     * Requests one page and posts its rows to liveData (null when the request failed). lastTime
     * is the publish time of the last timeline row shown, 0 from the start. With saveCache, a
     * successful page 1 that has rows replaces the cached page of param.
     */
    public void request(int page, String type, String param, boolean saveCache, long lastTime) {
        TopRepository.getInstance().requestTopData(new ListCallBack() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                if (response.getStatus() != 1) {
                    liveData.setValue(null);
                    return;
                }
                String body = dataJson(response);
                List<CommonNewsBean> list = parseRows(body);
                if (saveCache && page == 1 && !list.isEmpty() && !TextUtils.isEmpty(param)) {
                    TopDatabase.getInstance().topCacheDao().insert(new TopCacheData(param, body));
                }
                liveData.setValue(list);
            }
        }, page, type, param, lastTime);
    }
}
