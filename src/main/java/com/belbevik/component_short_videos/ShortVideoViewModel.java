/*
 * Loads one page of a column's short videos through one static repository shared by all instances
 * and hands each result to videosData.
 */
package com.belbevik.component_short_videos;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.sd.net.ApiApp;
import com.google.gson.reflect.TypeToken;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * The short videos of a column, a page at a time; each answered page goes to videosData, null
 * when the request failed.
 */
public class ShortVideoViewModel extends BaseViewModel {
    private static final Repository REPOSITORY = new Repository();

    /**
     * Built to accept null, which stands for a failed request, so observers can tell it apart from
     * a page of videos.
     */
    public final UnPeekLiveData<List<ShortVideoBean>> videosData =
            new UnPeekLiveData.Builder<List<ShortVideoBean>>().setAllowNullValue(true).create();

    public void getShortVideoList(int page, String cateid) {
        REPOSITORY.request(page, cateid, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // The response data is turned back into JSON so that its "infos" array can be read
                // as ShortVideoBean items.
                List<ShortVideoBean> list = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos",
                        new TypeToken<List<ShortVideoBean>>() {
                        });
                // If that array can't be read, nothing is posted, not even null, so observers hear
                // nothing for this page.
                if (list != null) {
                    videosData.postValue(list);
                }
            }

            @Override
            public void onError(String msg) {
                videosData.postValue(null);
            }
        });
    }

    private static final class Repository extends BaseRepository {
        void request(int page, String cateid, BaseCallBack<ApiResponse> callBack) {
            requestData(ApiApp.init().getShortVideos(page, cateid), callBack);
        }
    }
}
