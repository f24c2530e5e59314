/*
 * Holds the observable state for the vertical live screen and fills it from network requests. Most
 * request methods pass an anonymous BaseCallBack to LiveFgtRepository or LiveRepository, and its
 * success handler posts the response data to one of the public UnPeekLiveData fields that the UI
 * observes. postValue is used throughout, so results can come from any thread.
 * requestLiveChatListData starts a Timer that posts chat text every second until the Timer is
 * replaced or the ViewModel is cleared. commonSaveContent sends a comment and adds a reply prefix
 * when a recipient name is given.
 */
package com.belbevik.component_live.vertical_live;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveFgtRepository;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.widgets.live.LiveListDetailBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 竖屏直播数据ViewModel
 */
public class VerticalLiveViewModel extends BaseViewModel {
    
    public final UnPeekLiveData<List<ChannelData>> mVerticalLiveListTab = new UnPeekLiveData<>();
    public final UnPeekLiveData<LiveBean> mLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<LiveListDetailBean>> mVerticalLiveListData = new UnPeekLiveData<>();
    /**
     * Built to accept null values, because both requestLiveVerticalListFromID overloads post null
     * on error as their failure signal, so observers of this field must handle null.
     */
    public final UnPeekLiveData<List<LiveListDetailBean>> mVerticalLiveFromIDListData = new UnPeekLiveData.Builder<List<LiveListDetailBean>>()
            .setAllowNullValue(true)
            .create();
    public final UnPeekLiveData<String> mLiveChatListData = new UnPeekLiveData();
    
    public final UnPeekLiveData<List<LiveListDetailBean>> mLiveRecommendData = new UnPeekLiveData();
    
    /**
     * 获取Tab数据
     */
    public void requestVerticalLiveTab() {
        // Only success is handled, so a failed request leaves the tab list unchanged.
        LiveFgtRepository.instance().request(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
                mVerticalLiveListTab.postValue(response.getData());
            }
        });
    }
    
    /**
     * 获取列表数据
     *
     * @param list_pid 列表id
     * @param page     页码
     * @param lcolumn  当前类型
     */
    public void requestVerticalLiveListDetail(int page, String list_pid, String lcolumn) {
        LiveFgtRepository.instance().requestLiveVerticalListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // The payload is untyped here, so it is turned back into JSON text and given to
                // JSONUtils.requestList with the key "infos" and a TypeToken for the bean list.
                List<LiveListDetailBean> infos = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos", new TypeToken<List<LiveListDetailBean>>() {
                });
                mVerticalLiveListData.postValue(infos);
            }
        }, page, list_pid, lcolumn);
    }
    
    /**
     * 获取相同详情ID下的视频数据
     *
     * @param sourceid 源头id
     */
    public void requestLiveVerticalListFromID(String sourceid) {
        LiveFgtRepository.instance().requestLiveVerticalListFromID(new BaseCallBack<ApiResponse<List<LiveListDetailBean>>>() {
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mVerticalLiveFromIDListData.postValue(null);
            }
            
            @Override
            public void onSdSuccess(ApiResponse<List<LiveListDetailBean>> response) {
                mVerticalLiveFromIDListData.postValue(response.getData());
            }
        }, sourceid);
    }
    
    /**
     * 获取相同详情ID下的视频数据
     *
     * @param sourceid 源头id
     */
    public void requestLiveVerticalListFromID(String sourceid, int page) {
        // Both overloads post into the same field, so an observer cannot tell whether a value came
        // from the paged or the unpaged request.
        LiveFgtRepository.instance().requestLiveVerticalListFromID(new BaseCallBack<ApiResponse<List<LiveListDetailBean>>>() {
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mVerticalLiveFromIDListData.postValue(null);
            }
            
            @Override
            public void onSdSuccess(ApiResponse<List<LiveListDetailBean>> response) {
                mVerticalLiveFromIDListData.postValue(response.getData());
            }
        }, sourceid, page);
    }
    
    /**
     * 获取直播数据
     */
    public void requestLive(String sourceid, String linkId) {
        // The third request argument is always an empty string, and an error only reaches
        // super.onError, so mLiveData keeps its previous value when a request fails.
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                mLiveData.postValue(response.getData());
            }
    
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        }, sourceid, linkId, "");
    }
    
    /**
     * Owned by this ViewModel; at most one Timer is kept, and it is replaced or cancelled before
     * another is made.
     */
    private Timer mChatTimer;
    
    public void requestLiveChatListData() {
        // Cancelling the old Timer first stops repeated calls from leaving several timers posting
        // into mLiveChatListData at once.
        if (mChatTimer != null) {
            mChatTimer.cancel();
        }
        mChatTimer = new Timer();
        // The first run is after 1000 ms and then every 1000 ms on the Timer's own thread, which
        // is why postValue is used and not setValue.
        mChatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String text = "十六世纪的洛杉矶的历史记录的计算量较大阿里山可见度是";
                // nextInt(15) yields 0 to 14, so the posted text is a prefix of 0 to 14
                // characters; for example, 0 posts an empty string.
                mLiveChatListData.postValue(text.substring(0, new Random().nextInt(15)));
            }
        }, 1000, 1000);
        
    }
    
    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling here stops the Timer thread from posting after the ViewModel is gone, and
        // nulling the field keeps a later call from cancelling it twice.
        if (mChatTimer != null) {
            mChatTimer.cancel();
            mChatTimer = null;
        }
    }
    
    public void requestLiveListDetail(int columnId, String lcolumn) {
  
    }
    
    public void requestLiveRecommend() {
        // The page and id arguments are fixed at 1 and "0", and the "infos" list is pulled out the
        // same way as in requestVerticalLiveListDetail.
        LiveFgtRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                List<LiveListDetailBean> infos = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos", new TypeToken<List<LiveListDetailBean>>() {
                });
                mLiveRecommendData.postValue(infos);
            }
        }, 1, "0");
    }

    public void commonSaveContent(String from, String content, String uid, String username, String avatar, String cid, String sourceid, String isdraft, String toname, String toid) {
        // A non-empty toname turns content into a reply; for example, toname "A" and content "hi"
        // become "回复A:hi".
        if (!TextUtils.isEmpty(toname)) {
            content = "回复" + toname + ":" + content;
        }
        LiveFgtRepository.instance().commonSaveContent(from, content, uid, username, avatar, cid, sourceid, isdraft, toname, toid, new BaseCallBack<JsonObject>() {
            @Override
            public void onError(String errorMsg) {
                    
            }
    
            @Override
            public void onPreLoad() {
        
            }
    
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                String comment = jsonObject.get("comment").toString();
                
            }
        });
    }
}
