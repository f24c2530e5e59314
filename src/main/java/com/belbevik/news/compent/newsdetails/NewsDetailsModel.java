package com.belbevik.news.compent.newsdetails;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Loads an article's details for the detail screen.
 */
public class NewsDetailsModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The article of the last request; one without id when the server had none (the screen says
     * so and closes), null when the request failed.
     */
    public final MutableLiveData<NewsDetail> mutableLiveData = new MutableLiveData<>();

    public void request(String id) {
        REPOSITORY.send(id, new BaseCallBack<ApiResponse<NewsDetail>>() {
            @Override
            public void onSdSuccess(ApiResponse<NewsDetail> response) {
                mutableLiveData.setValue(response.getStatus() == 1 ? response.getData() : new NewsDetail());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.setValue(null);
            }
        });
    }

    private static final class Repository extends BaseRepository {
        void send(String id, BaseCallBack<ApiResponse<NewsDetail>> callBack) {
            requestData(ApiCore.init().requestNewsDetail(id), callBack);
        }
    }
}
