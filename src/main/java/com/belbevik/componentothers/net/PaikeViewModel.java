package com.belbevik.componentothers.net;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.componentothers.bean.PaiKeBean;
import com.belbevik.componentothers.bean.PaikeCateInfo;
import com.belbevik.componentothers.bean.PaikeShareBean;
import com.belbevik.componentothers.bean.PaikeTheme;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the snapshot pages: pages of posts (all, one topic's or the user's own), the topic list,
 * and for a topic page its name and what sharing it sends.
 */
public class PaikeViewModel extends BaseViewModel {

    /**
     * One page of posts; null when the request failed or the server refused it.
     */
    public final MutableLiveData<List<PaiKeBean>> mCommentData = new MutableLiveData<>();

    /**
     * The topics, always in a list that can be added to (empty when the server refused the
     * request). Nothing is posted when the request fails.
     */
    public final MutableLiveData<List<PaikeTheme>> mCommentDataTheme = new MutableLiveData<>();

    /**
     * Share content of the topic asked for by requestPaikes; null when there is none.
     */
    public final MutableLiveData<PaikeShareBean> paikeShareBeanLiveData = new MutableLiveData<>();

    /**
     * The topic asked for by requestPaikes; null when there is none.
     */
    public final MutableLiveData<PaikeCateInfo> paikeCateinfoLiveData = new MutableLiveData<>();

    private final OthersRepository repository = OthersRepository.instance();

    /**
     * Requests one page (1-based, as text) of posts of the topic cateid, or of all topics when it
     * is empty. On the first page of a topic, the topic and its share content are requested too.
     */
    public void requestPaikes(String page, String keyword, String cateid) {
        repository.requestPaikes(page, keyword, cateid, new PostsCallBack());
        if (!TextUtils.isEmpty(cateid) && "1".equals(page)) {
            repository.requestPaikeCateInfo(cateid, new BaseCallBack<ApiResponse<PaikeCateInfo>>() {
                @Override
                public void onSdSuccess(ApiResponse<PaikeCateInfo> response) {
                    paikeCateinfoLiveData.setValue(response.getStatus() == 1 ? response.getData() : null);
                }
            });
            repository.requestPaikeShare(cateid, new BaseCallBack<ApiResponse<PaikeShareBean>>() {
                @Override
                public void onSdSuccess(ApiResponse<PaikeShareBean> response) {
                    paikeShareBeanLiveData.setValue(response.getStatus() == 1 ? response.getData() : null);
                }
            });
        }
    }

    /**
     * Requests one page (1-based, as text) of the signed-in user's posts.
     */
    public void requestMyPaikes(String page) {
        repository.requestMyPaikes(page, new PostsCallBack());
    }

    /**
     * Requests the topic list.
     */
    public void requestPaikesTheme() {
        repository.requestPaikeThemes(new BaseCallBack<ApiResponse<List<PaikeTheme>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<PaikeTheme>> response) {
                List<PaikeTheme> list = new ArrayList<>();
                if (response.getStatus() == 1 && response.getData() != null) {
                    list.addAll(response.getData());
                }
                mCommentDataTheme.setValue(list);
            }
        });
    }

    /**
     * Posts a page of posts to mCommentData, or null when the request failed or was refused.
     */
    private class PostsCallBack extends BaseCallBack<ApiResponse<List<PaiKeBean>>> {

        @Override
        public void onSdSuccess(ApiResponse<List<PaiKeBean>> response) {
            mCommentData.setValue(response.getStatus() == 1 ? response.getData() : null);
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            mCommentData.setValue(null);
        }
    }
}
