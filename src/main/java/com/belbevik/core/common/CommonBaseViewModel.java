package com.belbevik.core.common;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import retrofit2.Call;

/**
 * Actions many screens share: version check, usage statistics, following an account, liking,
 * favorites and the comment count. Each result goes to its own LiveData; a failed request posts
 * nothing unless the field says otherwise.
 */
public class CommonBaseViewModel extends BaseViewModel {
    private static final String TAG = "CommonBaseViewModel";
    /**
     * Platform name sent with the version check and the comment count.
     */
    private static final String PLATFORM = "android";
    /**
     * Type of the content liked through articleLike.
     */
    private static final String LIKE_TYPE = "article";

    private static final Repository REPOSITORY = new Repository();

    /**
     * The newer version the server offers, or null when there is none or the check failed.
     */
    public final UnPeekLiveData<UpdateBean> versionLiveData = new UnPeekLiveData.Builder<UpdateBean>()
            .setAllowNullValue(true)
            .create();

    /**
     * Follow state of the account after requestAddSub: 1 followed, 0 not followed; null when the
     * request failed.
     */
    public final UnPeekLiveData<Integer> addSubData = new UnPeekLiveData.Builder<Integer>()
            .setAllowNullValue(true)
            .create();

    /**
     * Fan count of the account after requestAddSub, when the server sends it.
     */
    public final UnPeekLiveData<Integer> focusNumData = new UnPeekLiveData<>();

    /**
     * New like count after a successful articleLike.
     */
    public final UnPeekLiveData<Integer> mLikeLiveData = new UnPeekLiveData<>();

    /**
     * New like count after a successful articleCancleLike.
     */
    public final UnPeekLiveData<Integer> unlikeData = new UnPeekLiveData<>();

    /**
     * The server's data after a successful customFavorites; it may be null.
     */
    public final UnPeekLiveData<String> favoritesData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    /**
     * The server's data after a successful customCancleFavorites; it may be null.
     */
    public final UnPeekLiveData<String> unfavoritesData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    /**
     * Comment count of the item asked for with getCommentNumber, "0" when the server sends none.
     */
    public final UnPeekLiveData<String> mCommentNumber = new UnPeekLiveData<>();

    /**
     * Reports that the app came to the foreground ("0") or went to the background ("1"), with the
     * current time in milliseconds. The answer is only logged.
     */
    public void statisticsTime(String type) {
        String recordTs = String.valueOf(System.currentTimeMillis());
        REPOSITORY.send(ApiCore.init().statisticsTime(type, recordTs), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                Log.i(TAG, "statisticsTime " + type + ": " + response);
            }
        });
    }

    /**
     * Asks the server for a version newer than the installed one; the answer goes to
     * versionLiveData.
     */
    public void checkVersion() {
        REPOSITORY.send(ApiCore.init().checkVersion(AppUtils.getAppVersionName(), PLATFORM), new BaseCallBack<ApiResponse<UpdateBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<UpdateBean> response) {
                versionLiveData.postValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                versionLiveData.postValue(null);
            }
        });
    }

    /**
     * Follows or unfollows the account id (type 0 lets the server switch the current state). The
     * new state goes to addSubData, the fan count to focusNumData.
     */
    public void requestAddSub(String id, int type) {
        REPOSITORY.send(ApiCore.init().requestAddSub(id, type), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonObject data = dataObject(response);
                if (statusOf(response) == 1 && data != null) {
                    addSubData.postValue(intOf(data, "is_follow", 0));
                    if (data.has("fans")) {
                        focusNumData.postValue(intOf(data, "fans", 0));
                    }
                } else {
                    showMsg(response);
                    addSubData.postValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                addSubData.postValue(null);
            }
        });
    }

    /**
     * Likes the article id; mLikeLiveData then gets likeNum + 1.
     */
    public void articleLike(String id, int likeNum) {
        REPOSITORY.send(ApiCore.init().requestArticleLike(LIKE_TYPE, id), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    mLikeLiveData.postValue(likeNum + 1);
                } else {
                    showMsg(response.getMsg());
                }
            }
        });
    }

    /**
     * Takes back the like of the article id; unlikeData then gets likeNum - 1, never below 0.
     */
    public void articleCancleLike(String id, int likeNum) {
        REPOSITORY.send(ApiCore.init().cancleArticleLike(id), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    unlikeData.postValue(Math.max(likeNum - 1, 0));
                } else {
                    showMsg(response.getMsg());
                }
            }
        });
    }

    /**
     * Adds the item to the user's favorites; favoritesData gets the answer's data.
     */
    public void customFavorites(String title, String opentype, String articleid, String type) {
        REPOSITORY.send(ApiCore.init().requestFavorites(title, opentype, articleid, type), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    favoritesData.postValue(response.getData());
                } else {
                    showMsg(response.getMsg());
                }
            }
        });
    }

    /**
     * Removes the item from the user's favorites; unfavoritesData gets the answer's data.
     */
    public void customCancleFavorites(String type, String articleid) {
        REPOSITORY.send(ApiCore.init().cancleFavorites(type, articleid), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    unfavoritesData.postValue(response.getData());
                } else {
                    showMsg(response.getMsg());
                }
            }
        });
    }

    /**
     * Comment count of programId (of kind classifyKey, in column columnKey) for this org; the count
     * goes to mCommentNumber.
     */
    public void getCommentNumber(String classifyKey, String programId, String columnKey) {
        REPOSITORY.send(ApiCore.init().getCommentNumber(classifyKey, PLATFORM, BaseApp.orgid, programId, columnKey), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    String number = response.getData();
                    mCommentNumber.postValue(TextUtils.isEmpty(number) ? "0" : number);
                }
            }
        });
    }

    private static int statusOf(JsonObject response) {
        return response == null ? 0 : intOf(response, "status", 0);
    }

    private static JsonObject dataObject(JsonObject response) {
        JsonElement data = response == null ? null : response.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    private static int intOf(JsonObject object, String key, int fallback) {
        JsonElement value = object.get(key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsInt() : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void showMsg(JsonObject response) {
        JsonElement msg = response == null ? null : response.get("msg");
        showMsg(msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null);
    }

    private static void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Sends this view model's requests through BaseRepository.
     */
    private static final class Repository extends BaseRepository {
        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
