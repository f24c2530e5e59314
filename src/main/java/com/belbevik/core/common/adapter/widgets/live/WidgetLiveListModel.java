/*
 * Fetches live items for the widgets and hands the results to observers through three
 * UnPeekLiveData channels, one per request method. Each callback reports a failure or an empty
 * payload as null, so observers must handle null. requestDaylive posts every reply and leaves
 * observers to match the widget id. The other two methods only publish a success whose id matches
 * the request.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.base.BaseVideoViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class WidgetLiveListModel extends BaseVideoViewModel {
    /**
     * Shared by all rows of a provider, which filter its replies by widget id.
     */
    public final UnPeekLiveData<WidgetLiveBean> loadMutableLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<WidgetLiveBean> widgetLiveBeanUnPeekLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<WidgetLiveBean> liveBeanListUnPeekLiveData = new UnPeekLiveData<>();

    public void requestDaylive(int widgetid) {
        WidgetLiveListRepository.instance().requestDaylive(new BaseCallBack<ApiResponse<WidgetLiveBean>>() {
            @Override
            public void onPreLoad() {

            }
            @Override
            public void onSdSuccess(ApiResponse<WidgetLiveBean> responseData) {
                // A missing payload is posted as null, the same value an error posts.
                if (responseData.getData() != null) {
                    loadMutableLiveData.postValue(responseData.getData());
                } else {
                    loadMutableLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                loadMutableLiveData.postValue(null);
            }
        }, widgetid);
    }
    public void requestLiveInfo(int widgetid) {
        WidgetLiveListRepository.instance().getLiveInfo(new BaseCallBack<ApiResponse<WidgetLiveBean>>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onSdSuccess(ApiResponse<WidgetLiveBean> responseData) {
                if (responseData.getData() != null) {
                    // A reply for another widget is dropped, so observers of this channel get
                    // nothing for it, not even null.
                    if(widgetid==responseData.getData().getWidgetid()){
                        // setValue notifies observers during this call instead of posting as the
                        // null branches do.
                        widgetLiveBeanUnPeekLiveData.setValue(responseData.getData());
                    }
                } else {
                    widgetLiveBeanUnPeekLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                widgetLiveBeanUnPeekLiveData.postValue(null);
            }
        }, widgetid);
    }

    public void requestliveBean(String lid) {
        WidgetLiveListRepository.instance().getLiveBean(new BaseCallBack<ApiResponse<WidgetLiveBean>>() {
            @Override
            public void onPreLoad() {

            }
            @Override
            public void onSdSuccess(ApiResponse<WidgetLiveBean> responseData) {
                if (responseData.getData() != null) {
                    // lid must not be null, since equals is called on it; a reply with a different
                    // id publishes nothing.
                    if(lid.equals(responseData.getData().getId())){
                        liveBeanListUnPeekLiveData.setValue(responseData.getData());
                    }
                } else {
                    liveBeanListUnPeekLiveData.postValue(null);
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                liveBeanListUnPeekLiveData.postValue(null);
            }
        }, lid);
    }

}
