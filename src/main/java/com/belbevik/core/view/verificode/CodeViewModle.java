package com.belbevik.core.view.verificode;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Requests of the slide captcha: a puzzle, and the check of where it was slid to.
 */
public class CodeViewModle extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /** The puzzle {key, bg, piece, y}: background and piece as Base64 PNG; null when it failed. */
    public final UnPeekLiveData<JsonObject> slideData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();

    /** The answer of a check as {status, msg, data}, data the captcha token when it passed. */
    public final UnPeekLiveData<JsonObject> checkData = new UnPeekLiveData<>();

    public void getSlide() {
        REPOSITORY.send(ApiCore.init().getSlideCodeMessage(), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonElement data = response.get("data");
                slideData.setValue(data != null && data.isJsonObject() ? data.getAsJsonObject() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                slideData.setValue(null);
            }
        });
    }

    /**
     * Checks the puzzle of key slid to x (pixels of its background).
     */
    public void checkSlide(String key, int x, String type) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("x", x);
        body.addProperty("type", type);
        REPOSITORY.send(ApiCore.init().vertifySlideCodeMessage(
                RequestBody.create(body.toString(), MediaType.parse("application/json"))), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                checkData.setValue(response);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                JsonObject failed = new JsonObject();
                failed.addProperty("status", 0);
                failed.addProperty("msg", msg);
                checkData.setValue(failed);
            }
        });
    }

    private static class Repository extends BaseRepository {
        <T> void send(retrofit2.Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
