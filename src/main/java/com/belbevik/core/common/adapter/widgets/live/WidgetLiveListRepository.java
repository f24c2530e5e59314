/*
 * Singleton gateway for the live widget requests. Each method builds one ApiCore.initCq() call and
 * passes it, together with the caller's callback, to the inherited requestData. getLiveInfo
 * receives the widget id from requestLiveInfo under the parameter name lid.
 */
package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

public class WidgetLiveListRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads; instance() returns this same object every time.
     */
    private static final WidgetLiveListRepository REPOSITORY = new WidgetLiveListRepository();

    public static WidgetLiveListRepository instance() {
        return REPOSITORY;
    }

    public void requestDaylive(BaseCallBack<ApiResponse<WidgetLiveBean>> callBack,
                               int widgetid) {
        requestData(ApiCore.initCq().getDaylive(widgetid), callBack);
    }
    public void getLiveInfo(BaseCallBack<ApiResponse<WidgetLiveBean>> callBack,
                               int lid) {
        requestData(ApiCore.initCq().getLiveInfo(lid), callBack);
    }
    public void getLiveBean(BaseCallBack<ApiResponse<WidgetLiveBean>> callBack,
                               String lid) {
        requestData(ApiCore.initCq().getLiveBean(lid), callBack);
    }
    
}
