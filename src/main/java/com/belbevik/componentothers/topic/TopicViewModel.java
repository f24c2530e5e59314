package com.belbevik.componentothers.topic;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.componentothers.net.OthersRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/**
 * Loads the newsclue pages: pages of posts (all or one topic's), the topic list and one topic's
 * detail.
 */
public class TopicViewModel extends BaseViewModel {

    /**
     * One page of posts; null when the request failed or the server refused it.
     */
    public final MutableLiveData<List<TopicListBean>> liveData = new MutableLiveData<>();

    /**
     * The topics; null when the server refused the request. Nothing is posted when the request
     * fails.
     */
    public final MutableLiveData<List<TopicThemeBean>> mCommentData = new MutableLiveData<>();

    /**
     * Number of topics, posted right after mCommentData when the caller asked for it; it tells
     * the page to show the topics it has just received.
     */
    public final MutableLiveData<Integer> totalData = new MutableLiveData<>();

    /**
     * The topic whose posts were asked for, sent with its first page; null when there is none.
     */
    public final MutableLiveData<TopicThemeBean> themedetailData = new MutableLiveData<>();

    private final OthersRepository repository = OthersRepository.instance();

    /**
     * Requests one page (1-based) of posts of the topic cateid, or of all topics when it is empty.
     * On the first page of a topic, the topic's detail is requested too.
     */
    public void requestExposeList(String cateid, int page) {
        repository.requestExposeList(cateid, page, new BaseCallBack<ApiResponse<List<TopicListBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<TopicListBean>> response) {
                liveData.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                liveData.setValue(null);
            }
        });
        if (!TextUtils.isEmpty(cateid) && page == 1) {
            repository.requestExposeTheme(cateid, new BaseCallBack<ApiResponse<TopicThemeBean>>() {
                @Override
                public void onSdSuccess(ApiResponse<TopicThemeBean> response) {
                    themedetailData.setValue(response.getStatus() == 1 ? response.getData() : null);
                }
            });
        }
    }

    /**
     * Requests the topic list; with notifyTotal, totalData follows the list.
     */
    public void requestExposeThemes(boolean notifyTotal) {
        repository.requestExposeThemes(new BaseCallBack<ApiResponse<List<TopicThemeBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<TopicThemeBean>> response) {
                List<TopicThemeBean> list = response.getStatus() == 1 ? response.getData() : null;
                mCommentData.setValue(list);
                if (notifyTotal) {
                    totalData.setValue(list == null ? 0 : list.size());
                }
            }
        });
    }
}
