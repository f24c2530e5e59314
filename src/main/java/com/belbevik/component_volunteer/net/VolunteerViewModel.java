package com.belbevik.component_volunteer.net;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.home.bean.VolunteerItemBean;
import com.belbevik.component_volunteer.utils.LoginCallBack;
import com.belbevik.component_volunteer.utils.LoginCallBackUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.vm.AppUserViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.List;

import retrofit2.Call;

/**
 * View model of the volunteer pages, shared through the application: the member's volunteer
 * standing, withdrawing a pending account deletion, logging out, and the news that a new position
 * was stored.
 */
public class VolunteerViewModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The member's volunteer standing after getMobileHome; nothing is posted when it failed.
     */
    public final MutableLiveData<MemberBean> mMemberData = new MutableLiveData<>();

    /**
     * The server's message after a successful cancelLogoff.
     */
    public final UnPeekLiveData<String> cancelLogoffData = new UnPeekLiveData<>();

    /**
     * After logout: the server's message when it succeeded, "" when it failed.
     */
    public final UnPeekLiveData<String> logoutLiveData = new UnPeekLiveData<>();

    /**
     * Posted (with "") each time a new position was stored under "location_info".
     */
    public final MutableLiveData<String> locationData = new MutableLiveData<>();

    /**
     * A page of a volunteer list after getList; null when the request failed.
     */
    public final MutableLiveData<List<VolunteerItemBean>> listData = new MutableLiveData<>();

    /**
     * Requests a page of the volunteer list of the type; it goes to listData.
     */
    public void getList(String type, int page) {
        REPOSITORY.send(server().getList(type, page), new BaseCallBack<ApiResponse<List<VolunteerItemBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<VolunteerItemBean>> response) {
                listData.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                listData.setValue(null);
            }
        });
    }

    /**
     * Requests the member's volunteer standing; it goes to mMemberData and to the registered
     * LoginCallBack.
     */
    public void getMobileHome() {
        REPOSITORY.send(server().getMobileHome(), new BaseCallBack<ApiResponse<MemberBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<MemberBean> response) {
                MemberBean memberBean = response.getData();
                if (response.getStatus() != 1 || memberBean == null) {
                    return;
                }
                mMemberData.setValue(memberBean);
                LoginCallBack callBack = LoginCallBackUtils.getCallBack();
                if (callBack != null) {
                    callBack.LoginCallBackLisener(memberBean);
                }
            }
        });
    }

    /**
     * Withdraws the member's pending account deletion; success goes to cancelLogoffData, a
     * refusal is shown as a toast.
     */
    public void cancelLogoff() {
        REPOSITORY.send(server().cancelLogoff(), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    cancelLogoffData.setValue(response.getMsg() == null ? "" : response.getMsg());
                } else if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * Logs the member out. On success the cookies, the current user and the member's volunteer
     * flags are cleared and the app's user becomes null; the outcome goes to logoutLiveData.
     */
    public void logout() {
        REPOSITORY.send(server().logout(), new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() != 1) {
                    logoutLiveData.setValue("");
                    return;
                }
                clearUser();
                logoutLiveData.setValue(TextUtils.isEmpty(response.getMsg()) ? "退出登录成功" : response.getMsg());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                logoutLiveData.setValue("");
            }
        });
    }

    private static void clearUser() {
        ((CookieJarImpl) VolunteerApi.COOKIE_JAR).getCookieStore().removeAllCookie();
        BaseApp.getInstance().clearUserEntity();
        BaseApp.getInstance().clearUserEntityChildren();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("isVolunteer", false);
        mmkv.encode("isTeamCreator", false);
        mmkv.remove("verified");
        mmkv.remove("memberId");
        mmkv.remove("user_info");
        BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.postValue(null);
    }

    private static VolunteerServer server() {
        return VolunteerApi.initRetrofit().create(VolunteerServer.class);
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
