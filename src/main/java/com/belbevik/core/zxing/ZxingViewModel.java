/*
 * Sends a scanned code, together with BaseApp.orgid, to the sign-in request through a private
 * BaseRepository, and posts one text on loginLiveData for each call.
 */
package com.belbevik.core.zxing;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.base.BaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Sign-in on another device by scanning its code ("lxh:..."): the server's data on success, an
 * empty text when it refused or failed.
 */
public class ZxingViewModel extends BaseViewModel {

    /**
     * A single static repository serves every instance.
     */
    private static final Repository REPOSITORY = new Repository();

    public final UnPeekLiveData<String> loginLiveData = new UnPeekLiveData<>();

    public void zxingLogin(String code) {
        REPOSITORY.send(code, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonElement status = response.get("status");
                // status is compared as text, so both the number 1 and the string "1" pass; a
                // missing status fails.
                boolean ok = status != null && "1".equals(status.getAsString());
                // String.valueOf gives the data element as JSON text, for example {"a":1}, and a
                // missing data gives "null".
                loginLiveData.setValue(ok ? String.valueOf(response.get("data")) : "");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // An error posts the same empty text as a refusal, so observers cannot tell the
                // two apart.
                loginLiveData.setValue("");
            }
        });
    }

    private static final class Repository extends BaseRepository {
        void send(String code, BaseCallBack<JsonObject> callBack) {
            requestData(ApiCore.init().zxingLogin(code, BaseApp.orgid), callBack);
        }
    }
}
