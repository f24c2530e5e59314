/*
 * Forwards each column request to the ApiApp service and hands the call and its callback to the
 * inherited requestData, which delivers the result to the callback.
 */
package com.belbevik.sd.component.column;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.net.ApiApp;

import java.util.List;

public class ColumnRepository extends BaseRepository {
    /**
     * Created eagerly at class load, so every caller shares the one instance.
     */
    private static final ColumnRepository CITY_REPOSITORY = new ColumnRepository();
    public static ColumnRepository instance() {
        return CITY_REPOSITORY;
    }

    /**
     * The callback comes first here, unlike the other two methods.
     */
    public void requestList(BaseCallBack<ApiResponse<List<ChannelData>>> callBack,String cateid) {
        requestData(ApiApp.init().requestColumnList(cateid), callBack);
    }

    public void getArticleNoWidgetList(String id, int page, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        requestData(ApiApp.init().getArticleNoWidgetList(id,page), callBack);
    }

    /**
     * The share lookup also sends BaseApp.orgid along with the column id.
     */
    public void getCateShareById(String id, BaseCallBack<JsonObject> baseCallBack) {
        requestData(ApiApp.init().getCateShareById(id, BaseApp.orgid), baseCallBack);
    }
}
