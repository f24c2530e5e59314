/*
 * Fetches live-room details, like counts and recommendation pages through repositories, and
 * publishes each result or failure as LiveData for fragments to observe. The three live requests
 * make the same repository call and follow the same error rule. Each posts to its own stream
 * (mLiveData, mLiveRefreshData, mLiveAnotherData), so a first load, a refresh and a second source
 * each reach only their own observers. A Timer-driven feed pushes text into mLiveChatListData
 * until onCleared cancels it. The remaining setters relay player sources and child beans through
 * postValue, so callers need not be on the main thread.
 */
package com.belbevik.component_live.live;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.live.components.LiveRecommendBean;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveViewModel extends BaseViewModel {

    /**
     * Holds the result of the first live-room load: the server's bean on success, a flagged
     * placeholder when the key is rejected, or null for any other error.
     */
    public final MutableLiveData<LiveBean> mLiveData = new MutableLiveData<>();
    public final MutableLiveData<LiveBean> mLiveRefreshData = new MutableLiveData<>();
    public final MutableLiveData<LiveBean> mLiveAnotherData = new MutableLiveData<>();
    public final MutableLiveData<SuperPlayerModel> mLivePlayerData = new MutableLiveData<>();
    public final MutableLiveData<String> mLiveLikeNumLiveData = new MutableLiveData<>();
    /**
     * The two child-bean streams are kept apart. changeSonBean feeds liveSonData and
     * socketChangeSonBean feeds socketLiveSonData, so observers can tell which source a change
     * came from.
     */
    public final UnPeekLiveData<LiveBean.SonBean> liveSonData = new UnPeekLiveData.Builder<LiveBean.SonBean>().create();
    public final UnPeekLiveData<LiveBean.SonBean> socketLiveSonData = new UnPeekLiveData.Builder<LiveBean.SonBean>().create();
    public final MutableLiveData<String> mLiveChatListData = new MutableLiveData<>();
    public final MutableLiveData<List<LiveRecommendBean>> mLiveRecommendData = new MutableLiveData<>();

    public void requestLive(String key, String start, String end) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> lsRespBeanApiResponse) {
                // postValue may be called off the main thread. If several posts arrive before the
                // main thread handles them, observers receive only the last one.
                mLiveData.postValue(lsRespBeanApiResponse.getData());
            }

            @Override
            public void onError(String message) {
                // String concatenation turns a null message into the text "null", so equals cannot
                // throw here. Only an exact match of the expected error text produces the flagged
                // placeholder.
                if (("" + message).equals("口令错误")) {
                    // The placeholder carries setErrorLiveKey(true) and invite code "1". This lets
                    // observers tell a rejected key apart from a plain failure, which posts null
                    // instead.
                    LiveBean liveBean = new LiveBean();
                    liveBean.setErrorLiveKey(true);
                    liveBean.setInvite_code("1");
                    mLiveData.postValue(liveBean);
                } else {
                    mLiveData.postValue(null);
                }
            }
        }, key, start, end);
    }


    /**
     * Same request and error rule as requestLive, but every outcome goes to mLiveRefreshData, so
     * refresh observers react apart from the first load.
     */
    public void requestLiveRefresh(String key, String start, String end) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> lsRespBeanApiResponse) {
                mLiveRefreshData.postValue(lsRespBeanApiResponse.getData());
            }

            @Override
            public void onError(String message) {
                if (("" + message).equals("口令错误")) {
                    LiveBean liveBean = new LiveBean();
                    liveBean.setErrorLiveKey(true);
                    liveBean.setInvite_code("1");
                    mLiveRefreshData.postValue(liveBean);
                } else {
                    mLiveRefreshData.postValue(null);
                }
            }
        }, key, start, end);
    }

    /**
     * The same flow again, with every outcome published to mLiveAnotherData.
     */
    public void requestLive2(String key, String start, String end) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> lsRespBeanApiResponse) {
                mLiveAnotherData.postValue(lsRespBeanApiResponse.getData());
            }

            @Override
            public void onError(String message) {
                if (("" + message).equals("口令错误")) {
                    LiveBean liveBean = new LiveBean();
                    liveBean.setErrorLiveKey(true);
                    liveBean.setInvite_code("1");
                    mLiveAnotherData.postValue(liveBean);
                } else {
                    mLiveAnotherData.postValue(null);
                }

            }
        }, key, start, end);
    }

    /**
     * Owned by requestLiveChatListData and cancelled in onCleared. A Timer runs its task on its
     * own background thread, which is why the task posts its value rather than setting it.
     */
    private Timer mChatTimer;

    /**
     * Each call replaces any earlier Timer: the first post comes after 1000 ms, then one every 1000 ms.
     * Only one feed runs at a time.
     */
    public void requestLiveChatListData() {
         if (mChatTimer != null) {
             mChatTimer.cancel();
         }
         mChatTimer = new Timer();
         mChatTimer.schedule(new TimerTask() {
             @Override
             public void run() {
                 String a="十六世纪的洛杉矶的历史记录的计算量较大阿里山可见度是";
                 // nextInt(15) returns 0 to 14, so each tick posts a prefix of 0 to 14 characters.
                 // A draw of 0 posts an empty string.
                 a=a.substring(0,(new Random()).nextInt(15));
                 mLiveChatListData.postValue(a);
             }
         },1000,1000);

    }

    /**
     * status is sent as its decimal text. On success the returned text goes to
     * mLiveLikeNumLiveData.
     */
    public void requestLiveLikeNumListData(String id,int status) {
        LiveRepository.instance().requestLiveLikeNum(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> lsRespBeanApiResponse) {
                mLiveLikeNumLiveData.postValue(lsRespBeanApiResponse.getData());
            }
        }, id, status + "");
    }

    @Override
    protected void onCleared() {
        // Stops the Timer's thread when the ViewModel is discarded, so no further chat posts
        // follow.
        if (mChatTimer != null) {
            mChatTimer.cancel();
            mChatTimer = null;
        }
        super.onCleared();
    }

    /**
     * Fetches one recommendation page. A failure posts null, which the recommend list observer
     * uses to choose the empty state on page 1 or to step the page back after a load-more.
     */
    public void requestLiveRecommend(int page,String categoryPid,String keyWord){
        LiveFgtRepository.instance().requestLiveRecommendList(new BaseCallBack<ApiResponse>() {
            @Override
            public void onError(String message) {
                super.onError(message);
                mLiveRecommendData.postValue(null);
            }

            @Override
            public void onSdSuccess(ApiResponse apiResponse) {
                // The untyped response data is turned back into JSON, and its "infos" array is
                // parsed into LiveRecommendBean items.
                List<LiveRecommendBean> liveRecommendBeans = JSONUtils.requestList(JSONUtils.toJson(apiResponse.getData()),"infos",new TypeToken<List<LiveRecommendBean>>(){});
                mLiveRecommendData.postValue(liveRecommendBeans);

            }
        },page,categoryPid,keyWord);
    }

    /**
     * This setter and the two below only forward their argument with postValue to main-thread
     * observers.
     */
    public void changePlaySource(SuperPlayerModel playerModel) {
        mLivePlayerData.postValue(playerModel);
    }

    public void changeSonBean(LiveBean.SonBean sonBean) {
        liveSonData.postValue(sonBean);
    }

    public void socketChangeSonBean(LiveBean.SonBean sonBean) {
        socketLiveSonData.postValue(sonBean);
    }
}
