package com.belbevik.component.login;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Requests of the login screens. A refused request toasts the server's message; the observers get
 * what the screens go on with.
 */
public class LoginViewModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /** true once a login code was sent, false when it was refused. */
    public final MutableLiveData<Boolean> sendCodeData = new MutableLiveData<>();

    /** The signed-in user; null when the login was refused. */
    public final MutableLiveData<UserEntity> loginData = new MutableLiveData<>();

    /** Whether the user of the last login was just registered. */
    public boolean registered;

    /** "codekey||hint" after the SMS code of the password flow was sent; "" when refused. */
    public final MutableLiveData<String> smsVerifyData = new MutableLiveData<>();

    /** The SMS code once the server accepted it; "" when refused. */
    public final MutableLiveData<String> verifyCodeData = new MutableLiveData<>();

    /** 1 once the password was set, 0 when refused. */
    public final MutableLiveData<Integer> setPasswdLiveData = new MutableLiveData<>();

    /** true once the account-deletion code was sent. */
    public final MutableLiveData<Boolean> cancelCodeData = new MutableLiveData<>();

    /** true once the account was deleted. */
    public final MutableLiveData<Boolean> cancelData = new MutableLiveData<>();

    public void sendCode(String phone) {
        REPOSITORY.send(REPOSITORY.api().sendCode(phone), sendCodeData, response -> true, false);
    }

    /**
     * Logs in with the SMS code, or with the password when code is null.
     */
    public void login(String phone, String code, String passwd) {
        REPOSITORY.send(REPOSITORY.api().login(phone, code, passwd), loginData, response -> {
            // a refusal carries null data, which no JsonObject can be read from
            JsonObject data = response.getData() != null && response.getData().isJsonObject()
                    ? response.getData().getAsJsonObject() : null;
            registered = data != null && data.has("register") && data.get("register").getAsBoolean();
            return data == null ? null : GsonUtils.fromJson(data.toString(), UserEntity.class);
        }, null);
    }

    public void setPasswd(String passwd, String oldPasswd) {
        REPOSITORY.send(REPOSITORY.api().setPasswd(passwd, oldPasswd), setPasswdLiveData, response -> 1, 0);
    }

    /**
     * Sends the SMS code of the password flow once the slide captcha passed.
     */
    public void verifyPhone(String captcha) {
        REPOSITORY.send(REPOSITORY.api().sendPasswdCode(captcha), smsVerifyData, ApiResponse::getData, "");
    }

    /**
     * Checks the typed SMS code against the code the server sent under codeKey.
     */
    public void verifyPhone(String code, String codeKey) {
        REPOSITORY.send(REPOSITORY.api().checkPasswdCode(code, codeKey), verifyCodeData, response -> code, "");
    }

    public void setPasswdBySms(String code, String codeKey, String passwd) {
        REPOSITORY.send(REPOSITORY.api().setPasswdBySms(code, codeKey, passwd), setPasswdLiveData, response -> 1, 0);
    }

    public void sendCancelCode() {
        REPOSITORY.send(REPOSITORY.api().sendCancelCode(), cancelCodeData, response -> true, false);
    }

    public void cancelAccount(String code) {
        REPOSITORY.send(REPOSITORY.api().cancelAccount(code), cancelData, response -> true, false);
    }

    private interface Result<T, R> {
        R of(ApiResponse<T> response);
    }

    private static class Repository extends BaseRepository {

        NetServerLogin api() {
            return SDHeartApi.initRetrofit().create(NetServerLogin.class);
        }

        /**
         * Posts what the accepted answer gives, or the refusal value after toasting why.
         */
        <T, R> void send(retrofit2.Call<ApiResponse<T>> call, MutableLiveData<R> target, Result<T, R> result, R refused) {
            requestData(call, new BaseCallBack<ApiResponse<T>>() {
                @Override
                public void onSdSuccess(ApiResponse<T> response) {
                    if (response.getStatus() == 1) {
                        target.setValue(result.of(response));
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            ToastUtils.showShort(response.getMsg());
                        }
                        target.setValue(refused);
                    }
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    ToastUtils.showShort("网络错误，请稍后重试");
                    target.setValue(refused);
                }
            });
        }
    }
}
