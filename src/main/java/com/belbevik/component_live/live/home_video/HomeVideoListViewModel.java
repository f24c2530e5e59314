/*
 * Loads vertical video data through LiveRepository and publishes it on two UnPeekLiveData fields.
 * requestList fills mHomeVideoListData with the list for an id, and request fills
 * mHomeVideoDetailData with a single detail. Results go out through postValue, so the callbacks
 * may run off the main thread.
 */
package com.belbevik.component_live.live.home_video;

import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * The vertical videos: the list a video opens with (it first, then the others of its column) and
 * one video's fresh detail.
 */
public class HomeVideoListViewModel extends BaseViewModel {
    public final UnPeekLiveData<List<HomeVideoDetail>> mHomeVideoListData = new UnPeekLiveData<>();
    public final UnPeekLiveData<HomeVideoDetail> mHomeVideoDetailData = new UnPeekLiveData<>();

    public void requestList(String id) {
        LiveRepository.instance().requestHomeVideoList(new BaseCallBack<ApiResponse<List<HomeVideoDetail>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<HomeVideoDetail>> response) {
                // A reply whose data is null posts nothing, so observers keep the last list they
                // received.
                if (response.getData() != null) mHomeVideoListData.postValue(response.getData());
            }
        }, id);
    }

    /**
     * Separate from requestList: it refreshes one video's detail on its own LiveData, leaving the
     * list untouched.
     */
    public void request(String id) {
        LiveRepository.instance().requestHomeVideoDetail(new BaseCallBack<ApiResponse<HomeVideoDetail>>() {
            @Override
            public void onSdSuccess(ApiResponse<HomeVideoDetail> response) {
                if (response.getData() != null) mHomeVideoDetailData.postValue(response.getData());
            }
        }, id);
    }
}
