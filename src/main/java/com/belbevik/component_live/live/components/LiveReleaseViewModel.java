/*
 * Wraps three LiveRepository calls for the feed: each callback posts its outcome to one LiveData,
 * so the fragment reacts by observing rather than by return values. Pages go to
 * mLiveReleaseContentData, and a successful delete or edit posts the item's id to its own
 * LiveData.
 */
package com.belbevik.component_live.live.components;

import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * The pages of a live room's feed, and a reporter's edits and deletions.
 */
public class LiveReleaseViewModel extends BaseViewModel {
    /**
     * A page of items; null when the request failed.
     */
    public final UnPeekLiveData<List<LiveReleaseBean>> mLiveReleaseContentData = new UnPeekLiveData.Builder<List<LiveReleaseBean>>()
            .setAllowNullValue(true).create();
    /**
     * Receives the id of a deleted item; nothing is posted when the server's status is not 1.
     */
    public final UnPeekLiveData<String> mLiveReleaseDelData = new UnPeekLiveData<>();
    /**
     * Same for edits: the edited item's id, on status 1 only.
     */
    public final UnPeekLiveData<String> mLiveReleaseEditData = new UnPeekLiveData<>();

    public void requestLiveReleaseContent(String liveId, int page) {
        LiveRepository.instance().requestLiveRelease(new BaseCallBack<ApiResponse<List<LiveReleaseBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<LiveReleaseBean>> response) {
                mLiveReleaseContentData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A null posts the failure so an observer can still end its refresh or load-more;
                // setAllowNullValue above lets this value through.
                mLiveReleaseContentData.postValue(null);
            }
        }, liveId, page);
    }

    public void delLiveDetail(String id) {
        LiveRepository.instance().delLiveRelease(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) mLiveReleaseDelData.postValue(id);
            }
        }, id);
    }

    public void editDetail(String liveId, String id, String gallery, String body) {
        LiveRepository.instance().editLiveRelease(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) mLiveReleaseEditData.postValue(id);
            }
        }, liveId, id, gallery, body);
    }
}
