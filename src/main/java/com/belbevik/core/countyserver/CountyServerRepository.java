/*
 * Fetches county service data through one shared instance: requestServers builds the
 * county-servers call for the "IconGrid" type and the app's orgid, then hands it with the callback
 * to the base requestData.
 */
package com.belbevik.core.countyserver;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;

public class CountyServerRepository extends BaseRepository {
    private static final CountyServerRepository INSTANCE = new CountyServerRepository();

    private CountyServerRepository() {
    }

    public static CountyServerRepository getInstance() {
        return INSTANCE;
    }

    public void requestServers(BaseCallBack<JsonObject> callBack) {
        requestData(ApiCore.initCq().requestCountyServers("IconGrid", BaseApp.orgid), callBack);
    }

}
