package com.belbevik.core.sync;

import android.content.Context;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads a picked file to the media service: first the upload key, then the file. The uploaded
 * files, or null when the upload failed, go to upLoadFileResultData.
 */
public class FileBurstUtils {

    /**
     * Shared by every screen that uploads; a screen hears only the uploads finished after it began
     * to observe, not an earlier screen's.
     */
    public static final UnPeekLiveData<List<FileResultBean>> upLoadFileResultData = new UnPeekLiveData.Builder<List<FileResultBean>>()
            .setAllowNullValue(true)
            .create();

    private static final Repository REPOSITORY = new Repository();

    /**
     * Uploads the file at path; uploadParam is passed on to the media service as it is.
     */
    public static void uploadFile(String path, Context context, String uploadParam) {
        REPOSITORY.send(ApiCore.init().getMediaKey(), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonElement key = response.get("data");
                if (key == null || !key.isJsonPrimitive()) {
                    onError("no upload key");
                    return;
                }
                RequestBody file = RequestBody.create(new File(path), MediaType.parse("application/octet-stream"));
                REPOSITORY.send(ApiCore.init().requestFileResult(ApiConstance.API_CORE + "v2/app/media/upload",
                        uploadParam, "android", key.getAsString(), file), new BaseCallBack<ApiResponse<JsonObject>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<JsonObject> result) {
                        if (result.getStatus() != 1 || result.getData() == null) {
                            onError(result.getMsg());
                            return;
                        }
                        List<FileResultBean> files = new ArrayList<>(Collections.singletonList(
                                GsonUtils.fromJson(result.getData().toString(), FileResultBean.class)));
                        upLoadFileResultData.setValue(files);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        upLoadFileResultData.setValue(null);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                upLoadFileResultData.setValue(null);
            }
        });
    }

    private static class Repository extends BaseRepository {
        <T> void send(retrofit2.Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
