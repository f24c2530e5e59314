package com.belbevik.component_users;

import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.InviteUserEntity;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.vm.AppUserViewModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Requests of the user centre and their results: the signed-in user (info, profile edit, avatar,
 * logout), the user page's menu, notices, coupons, red packets, invitations, feedback and the
 * user's own questions and live items. Every result is delivered on the main thread.
 */
public class UsersViewModel extends BaseViewModel {

    private static final UsersRepository REPOSITORY = UsersRepository.instance();

    /** Count of the user's unread notices: 0 when nobody is signed in, null when the request failed. */
    public final MutableLiveData<Integer> readMyunReadMessage = new MutableLiveData<>();

    /** The signed-in user as the server has it now; posted only when the server sent one. */
    public final MutableLiveData<UserEntity> loginLivedata = new MutableLiveData<>();

    /** The user page's menu config ("my_menu_config"); posted only when the server sent one. */
    public final MutableLiveData<JsonObject> myMenuConfigData = new MutableLiveData<>();

    /** The server's answer to {@link #setPushKey(RequestBody)}. */
    public final MutableLiveData<JsonObject> pushLiveData = new MutableLiveData<>();

    /** The user after a profile edit (editNeedAudit set when held for review); null when it failed. */
    public final MutableLiveData<UserEntity> editUserLiveData = new MutableLiveData<>();

    /** The user after an avatar upload, null when it failed; screens that sign out post null too. */
    public final MutableLiveData<UserEntity> userLiveData = new MutableLiveData<>();

    /** The server's message after a logout, null when it failed; screens reset it to null. */
    public final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();

    /** Message after a live item was edited, or why it failed. */
    public final MutableLiveData<String> editLiveData = new MutableLiveData<>();

    /** The user's own live items, null when they could not be had. */
    public final MutableLiveData<ArrayList<LiveInfoEntity>> myLiveData = new MutableLiveData<>();

    /** Image file of a coupon's QR code, or null when it could not be had. */
    public final MutableLiveData<File> qrcodeLiveData = new MutableLiveData<>();

    /** Answer to {@link #readMessage(RequestBody)} as {code, msg}; code 1 means marked read. */
    public final MutableLiveData<JsonObject> readMessageLiveData = new MutableLiveData<>();

    /** Message after a feedback was sent, or why it failed. */
    public final MutableLiveData<String> feedbackLiveData = new MutableLiveData<>();

    /** One page of the seller's write-off records; null when the request failed. */
    public final MutableLiveData<WriteOffRecordEntity> sellerRecordData = new MutableLiveData<>();

    /** Red-packet balance and cash-out account: {money, alipay_account}. */
    public final MutableLiveData<JsonObject> moneyLiveData = new MutableLiveData<>();

    /** Cash-out rules of red packets. */
    public final MutableLiveData<PayRulesEntity> ruleLiveData = new MutableLiveData<>();

    /** One page of red-packet records; posted only when the server sent one. */
    public final MutableLiveData<RedPacketEntity> recordLiveData = new MutableLiveData<>();

    /** One page of cash-out records; posted only when the server sent one. */
    public final MutableLiveData<RedPacketEntity> cashOutRecordLiveData = new MutableLiveData<>();

    /** The amount cashed out, or null when it was refused. */
    public final MutableLiveData<String> cashOutLiveData = new MutableLiveData<>();

    /** The account bound for cash-outs, or null when it was refused. */
    public final MutableLiveData<String> bindAccountLiveData = new MutableLiveData<>();

    /** One page of the user's own questions; empty when none, null when the request failed. */
    public final MutableLiveData<ArrayList<PoliticsListBeanNew>> askLiveData = new MutableLiveData<>();

    /** One page of the users the signed-in user invited. */
    public final MutableLiveData<List<InviteUserEntity>> invitedUsersLiveData = new MutableLiveData<>();

    /** Count of all the users the signed-in user invited. */
    public final MutableLiveData<Integer> invitedUsersCount = new MutableLiveData<>();

    /** One page of the user's coupons; empty when none, null when the request failed. */
    public final MutableLiveData<ArrayList<CardTicketEntity>> ticketLiveData = new MutableLiveData<>();

    /** true once a coupon was deleted, so the list is loaded again; false when it was not. */
    public final MutableLiveData<Boolean> deleteCardFlush = new MutableLiveData<>();

    /**
     * Asks for the count of unread notices; without a signed-in user the count is 0.
     */
    public void getMyunReadMessage() {
        if (BaseApp.getInstance().getUserEntity() == null) {
            readMyunReadMessage.setValue(0);
            return;
        }
        REPOSITORY.request(REPOSITORY.api().getUnreadCount(), new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> response) {
                readMyunReadMessage.setValue(isOk(response) && response.getData() != null ? response.getData() : 0);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                readMyunReadMessage.setValue(null);
            }
        });
    }

    /**
     * Loads the signed-in user from the server (score included) into loginLivedata.
     */
    public void isLogin() {
        REPOSITORY.request(REPOSITORY.api().getUserInfo(), new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                if (isOk(response) && response.getData() != null) {
                    loginLivedata.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Loads the user page's menu config into myMenuConfigData.
     */
    public void getMyFunctionList() {
        REPOSITORY.request(REPOSITORY.api().getMyMenuConfig(), new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                if (isOk(response) && response.getData() != null) {
                    myMenuConfigData.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Sends the device's push ids (JSON {pushkey, jpushkey}); the answer goes to pushLiveData.
     */
    public void setPushKey(RequestBody body) {
        REPOSITORY.request(REPOSITORY.api().setPushKey(body), new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                pushLiveData.setValue(response);
            }
        });
    }

    /**
     * Uploads a new avatar (multipart part "file"); the user with the new avatar goes to
     * userLiveData, null when it failed.
     */
    public void uploadAvatar(MultipartBody.Part file) {
        REPOSITORY.request(REPOSITORY.api().uploadAvatar(file), new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                userLiveData.setValue(isOk(response) ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                userLiveData.setValue(null);
            }
        });
    }

    /**
     * Saves the profile (JSON {nickname, sex, birthday, signature}); the answer goes to
     * editUserLiveData, null when it failed.
     */
    public void editUserInfo(RequestBody body) {
        REPOSITORY.request(REPOSITORY.api().editUserInfo(body), new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                if (isOk(response)) {
                    // A save that is not held for review may come without data.
                    editUserLiveData.setValue(response.getData() != null ? response.getData() : new UserEntity());
                } else {
                    editUserLiveData.setValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                editUserLiveData.setValue(null);
            }
        });
    }

    /**
     * Ends the session on the server and then on this device: the OkHttp and WebView cookies, the
     * stored user (app-wide too) and the user page's cached menu go. Its message goes to
     * logoutLiveData, null when it failed.
     */
    public void logout() {
        REPOSITORY.request(REPOSITORY.api().logout(), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                if (isOk(response)) {
                    ((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().removeAllCookie();
                    CookieManager.getInstance().removeAllCookies(null);
                    ((LoginProvider) ARouter.getInstance().build("/login/provider").navigation()).deleteUser();
                    BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.postValue(null);
                    BaseApp.getInstance().setUserEntity(null);
                    MMKV.defaultMMKV().remove("my_menu_config");
                }
                logoutLiveData.setValue(isOk(response) ? messageOf(response, R.string.users_logout_done) : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                logoutLiveData.setValue(null);
            }
        });
    }

    /**
     * Saves a live item's title and poster; the message goes to editLiveData.
     */
    public void editLiveInfo(String id, String title, String poster) {
        REPOSITORY.request(REPOSITORY.api().editLiveInfo(id, title, poster), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                editLiveData.setValue(messageOf(response, isOk(response) ? R.string.users_save_done : R.string.users_request_failed));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                editLiveData.setValue(StringUtils.getString(R.string.users_request_failed));
            }
        });
    }

    /**
     * Loads the user's own live items into myLiveData.
     */
    public void getMyLives() {
        REPOSITORY.request(REPOSITORY.api().getMyLives(), new BaseCallBack<ApiResponse<ArrayList<LiveInfoEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<LiveInfoEntity>> response) {
                myLiveData.setValue(isOk(response) && response.getData() != null ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                myLiveData.setValue(null);
            }
        });
    }

    /**
     * Fetches the QR code image of a coupon and keeps it in the cache folder; the file goes to
     * qrcodeLiveData, null when it could not be had.
     */
    public void getTicketQrcode(int id, String cateid) {
        REPOSITORY.request(REPOSITORY.api().getTicketQrcode(id, cateid), new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody body) {
                // An answer that is no image (an error envelope) is no QR code.
                MediaType type = body.contentType();
                if (type == null || !"image".equals(type.type())) {
                    qrcodeLiveData.setValue(null);
                    return;
                }
                File file = new File(Utils.getApp().getCacheDir(), "ticket_qrcode_" + id + ".png");
                try {
                    byte[] bytes = body.bytes();
                    boolean written = bytes.length > 0 && FileIOUtils.writeFileFromBytesByStream(file, bytes);
                    qrcodeLiveData.setValue(written ? file : null);
                } catch (IOException e) {
                    onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                qrcodeLiveData.setValue(null);
            }
        });
    }

    /**
     * Marks a notice read (JSON {id}); the answer goes to readMessageLiveData as {code, msg}.
     */
    public void readMessage(RequestBody body) {
        REPOSITORY.request(REPOSITORY.api().readNotice(body), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                JsonObject result = new JsonObject();
                result.addProperty("code", response.getStatus());
                result.addProperty("msg", response.getMsg());
                readMessageLiveData.setValue(result);
            }
        });
    }

    /**
     * Sends a feedback: its text, its pictures (a JSON array as text, or "") and a contact; the
     * message goes to feedbackLiveData.
     */
    public void feedback(String content, String images, String contact) {
        REPOSITORY.request(REPOSITORY.api().feedback(content, images, contact), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                feedbackLiveData.setValue(messageOf(response, isOk(response) ? R.string.users_submit_done : R.string.users_request_failed));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                feedbackLiveData.setValue(StringUtils.getString(R.string.users_request_failed));
            }
        });
    }

    /**
     * Loads a page of the seller's write-off records; timeType 1 is this month, 2 all.
     */
    public void getSellerRecord(int timeType, int page, int pageSize) {
        REPOSITORY.request(REPOSITORY.api().getSellerRecord(timeType, page, pageSize), new BaseCallBack<ApiResponse<WriteOffRecordEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<WriteOffRecordEntity> response) {
                sellerRecordData.setValue(isOk(response) ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                sellerRecordData.setValue(null);
            }
        });
    }

    /**
     * Loads the red-packet balance and cash-out account into moneyLiveData.
     */
    public void getPayAccount() {
        REPOSITORY.request(REPOSITORY.api().getPayAccount(), new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                if (isOk(response) && response.getData() != null) {
                    moneyLiveData.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Loads a page of red-packet records into recordLiveData.
     */
    public void getRedPacketRecord(int page, int num) {
        REPOSITORY.request(REPOSITORY.api().getRedPacketRecord(page, num), new BaseCallBack<ApiResponse<RedPacketEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<RedPacketEntity> response) {
                if (isOk(response) && response.getData() != null) {
                    recordLiveData.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Loads a page of cash-out records into cashOutRecordLiveData.
     */
    public void getCashOutRecord(int page, int num) {
        REPOSITORY.request(REPOSITORY.api().getCashOutRecord(page, num), new BaseCallBack<ApiResponse<RedPacketEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<RedPacketEntity> response) {
                if (isOk(response) && response.getData() != null) {
                    cashOutRecordLiveData.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Cashes the amount out to the bound account; a refusal toasts the server's message.
     */
    public void cashOut(String money) {
        REPOSITORY.request(REPOSITORY.api().cashOut(money), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                if (!isOk(response)) {
                    ToastUtils.showShort(messageOf(response, R.string.users_request_failed));
                }
                cashOutLiveData.setValue(isOk(response) ? money : null);
            }
        });
    }

    /**
     * Binds the account cash-outs go to; a refusal toasts the server's message.
     */
    public void bindPayAccount(String account) {
        REPOSITORY.request(REPOSITORY.api().bindPayAccount(account), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                if (!isOk(response)) {
                    ToastUtils.showShort(messageOf(response, R.string.users_request_failed));
                }
                bindAccountLiveData.setValue(isOk(response) ? account : null);
            }
        });
    }

    /**
     * Loads the cash-out rules into ruleLiveData.
     */
    public void getPayRule() {
        REPOSITORY.request(REPOSITORY.api().getPayRule(), new BaseCallBack<ApiResponse<PayRulesEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<PayRulesEntity> response) {
                if (isOk(response) && response.getData() != null) {
                    ruleLiveData.setValue(response.getData());
                }
            }
        });
    }

    /**
     * Loads a page of the user's own questions of the given type into askLiveData.
     */
    public void getMyAskQuestion(int page, String type) {
        REPOSITORY.request(REPOSITORY.api().getMyAskQuestion(page, type), new BaseCallBack<ApiResponse<ArrayList<PoliticsListBeanNew>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<PoliticsListBeanNew>> response) {
                if (isOk(response)) {
                    askLiveData.setValue(response.getData() != null ? response.getData() : new ArrayList<>());
                } else {
                    askLiveData.setValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                askLiveData.setValue(null);
            }
        });
    }

    /**
     * Loads a page of invited users ("lists") into invitedUsersLiveData and their total ("count")
     * into invitedUsersCount.
     */
    public void getInvitedUsers(int page, int pageSize) {
        REPOSITORY.request(REPOSITORY.api().getInvitedUsers(page, pageSize), new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                JsonObject data = response.getData();
                if (!isOk(response) || data == null) {
                    return;
                }
                JsonElement lists = data.get("lists");
                List<InviteUserEntity> users = lists != null && lists.isJsonArray()
                        ? GsonUtils.fromJson(lists.toString(), GsonUtils.getListType(InviteUserEntity.class))
                        : new ArrayList<>();
                invitedUsersLiveData.setValue(users);
                JsonElement count = data.get("count");
                invitedUsersCount.setValue(count != null && count.isJsonPrimitive() ? count.getAsInt() : users.size());
            }
        });
    }

    /**
     * Loads a page of the user's coupons of one state (1 usable, 2 used, 3 expired) and type (1
     * vouchers, 2 exchange coupons) into ticketLiveData.
     */
    public void getTicket(int page, int pageSize, int state, int couponType) {
        REPOSITORY.request(REPOSITORY.api().getTicket(page, pageSize, state, couponType), new BaseCallBack<ApiResponse<ArrayList<CardTicketEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CardTicketEntity>> response) {
                if (isOk(response)) {
                    ticketLiveData.setValue(response.getData() != null ? response.getData() : new ArrayList<>());
                } else {
                    ticketLiveData.setValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ticketLiveData.setValue(null);
            }
        });
    }

    /**
     * Deletes one of the user's coupons; deleteCardFlush tells whether it was deleted.
     */
    public void deleteMyTicket(String id) {
        REPOSITORY.request(REPOSITORY.api().deleteMyTicket(id), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                deleteCardFlush.setValue(isOk(response));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                deleteCardFlush.setValue(false);
            }
        });
    }

    /**
     * Whether the server did what was asked (status 1).
     */
    private static boolean isOk(ApiResponse<?> response) {
        return response.getStatus() == 1;
    }

    /**
     * The server's message, or the given text when it sent none.
     */
    private static String messageOf(ApiResponse<?> response, int fallback) {
        return TextUtils.isEmpty(response.getMsg()) ? StringUtils.getString(fallback) : response.getMsg();
    }
}
