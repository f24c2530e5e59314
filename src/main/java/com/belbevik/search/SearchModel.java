/*
 * Requests the hot topics from the server and posts them to mutableLiveData. Every failure is
 * posted as null.
 */
package com.belbevik.search;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * The search screen's hot topics.
 */
public class SearchModel extends BaseViewModel {

    /**
     * One Repository is shared by every SearchModel instance.
     */
    private static final Repository REPOSITORY = new Repository();

    /** The hot topics; null when the request failed. */
    public final MutableLiveData<List<SearchBean>> mutableLiveData = new MutableLiveData<>();

    /** Keyword suggestions for the typed text. */
    public final MutableLiveData<HotWordList> hotWordListMutableLiveData = new MutableLiveData<>();

    public void request() {
        REPOSITORY.send(new BaseCallBack<ApiResponse<List<SearchBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<SearchBean>> response) {
                // Any status other than 1 counts as failure: observers get null instead of the
                // data, even if the response carries data.
                mutableLiveData.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                // super.onError runs the base callback's own error handling before null is posted,
                // so both paths end in null.
                super.onError(msg);
                mutableLiveData.setValue(null);
            }
        });
    }

    private static final class Repository extends BaseRepository {
        void send(BaseCallBack<ApiResponse<List<SearchBean>>> callBack) {
            requestData(ApiCore.init().requestSearchHot(), callBack);
        }
    }
}
