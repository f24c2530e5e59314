/*
 * Drives one-key login, or phone-number binding, with the device's number through the one-login
 * SDK, and reports the outcome to a LoginResultListener. start attaches a ThirdLoginView with
 * other login routes to the SDK's auth page, then requests a token using a styled theme. The
 * nested OneKeyLoginListener receives the token and exchanges it with the server for the phone
 * number. Depending on loginType, it then either logs in or registers and binds that number. The
 * listener holds the activity and view weakly. It reads the static loginListener, which every
 * constructor overwrites, so only the most recently built helper's listener is notified.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.cmstopcloud.librarys.utils.DensityUtils;

import com.drabetro.cloud.activities.PswLoginAty;
import com.drabetro.cloud.activities.UserAgreementPrivacyActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.AuthMobileEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginResultListener;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.service.drabetro.CloudLoginSync;
import com.drabetro.cloud.views.ThirdLoginView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.config.UserInterfaceStyle;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.zt.player.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginHelper {
    private Activity activity;
    private final String oneKeyLabel;
    /**
     * Static but assigned by each constructor, so it always holds the listener of the newest
     * helper. The nested listener reads it and clears it in notifyResult.
     */
    private static LoginResultListener loginListener;
    private String otherLoginLabel;
    private ThirdLoginView loginView;
    /**
     * A value of 1 means bind the phone number; any other value means log in. It selects the
     * button labels, whether the third-party row is hidden, and whether registerPhone or
     * loginWithToken runs.
     */
    private int loginType = 0;
    /**
     * Passed to the nested listener as sourceId, sourceName and sourceUrl, in that order, and
     * handed back with every result code. They stay empty with the two-argument constructor.
     */
    private String processId = "", extraInfo = "", extraTag = "";

    public OneKeyLoginHelper(Activity activity, LoginResultListener loginListener) {
        this.activity = activity;
        this.loginListener = loginListener;
        boolean isBindMobile = false;
        if (isBindMobile) {
            oneKeyLabel = "本机号码一键绑定";
            otherLoginLabel = "其他手机号码绑定";
        } else {
            oneKeyLabel = "本机号码一键登录";
            otherLoginLabel = "其他手机号码登录";
        }
    }

    public OneKeyLoginHelper(Activity activity, LoginResultListener loginListener, int loginType, String processId, String extraInfo, String extraTag) {
        this.activity = activity;
        this.loginListener = loginListener;
        this.loginType = loginType;
        this.processId = processId;
        this.extraInfo = extraInfo;
        this.extraTag = extraTag;
        // Only loginType 1 switches both labels to the bind wording.
        if (loginType == 1) {
            oneKeyLabel = "本机号码一键绑定";
            otherLoginLabel = "其他手机号码绑定";
        } else {
            oneKeyLabel = "本机号码一键登录";
            otherLoginLabel = "其他手机号码登录";
        }
    }

    /**
     * setLogBtnDisableIfUnChecked(true) keeps the login button disabled until the privacy box is
     * ticked. The clause strings 用户协议 and 隐私政策 must match those compared in onPrivacyClick;
     * otherwise a link tap opens neither app agreement page and the SDK's own page stays.
     */
    private OneLoginThemeConfig buildThemeConfig() {
        return new OneLoginThemeConfig.Builder()
                .setAuthBGImgPath("login_bg")
                .setStatusBar(Color.TRANSPARENT, UserInterfaceStyle.UNSPECIFIED, true)
                .setAuthNavLayout(Color.WHITE, 44, true, false)
                .setAuthNavReturnImgView("one_login_back", 20, 20, false, 8)
                .setAuthNavTextView("", Color.WHITE, 18, false, "", Color.WHITE, 18)
                .setLogoImgView("one_login", 48, 48, false, 62, 0, 0)
                .setNumberView(0xFF333333, 25, 148, 0, 0)
                .setNumberViewTypeface(TypefaceHelper.get(activity, "fonts/FZZYSK.TTF"))
                .setSloganView(0xFF999999, 13, 122, 0, 0)
                .setSloganViewTypeface(TypefaceHelper.get(activity, "fonts/FZBIAOYSJW.TTF"))
                .setSwitchViewLayout("", 107, 16)
                .setSwitchView(otherLoginLabel, 0xFF333333, 13, false, 287, 0, 0)
                .setSwitchViewTypeface(TypefaceHelper.get(activity, "fonts/FZZYSK.TTF"))
                .setLogBtnLayout("one_login_btn_bg", "one_login_btn_bg_unchecked", 288, 42, 219, 0, 0)
                .setLogBtnTextView(oneKeyLabel, Color.WHITE, 18)
                .setLogBtnTextViewTypeface(TypefaceHelper.get(activity, "fonts/FZZYSK.TTF"))
                .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)
                .setPrivacyLayout(288, 318, 0, 0, true)
                .setPrivacyCheckBox("gt_one_login_unchecked", "gt_one_login_checked", false, 11, 11, -1, 7)
                .setLogBtnDisableIfUnChecked(true)
                .setPrivacyClauseView(ContextCompat.getColor(activity, R.color.color_999999), ContextCompat.getColor(activity, com.baotounews.api.m.R.color.color_3981F1), 11)
                .setPrivacyClauseViewTypeface(TypefaceHelper.get(activity, "fonts/FZBIAOYSJW.TTF"), TypefaceHelper.get(activity, "fonts/FZBIAOYSJW.TTF"))
                .setPrivacyClauseTextStrings("已阅读并同意", "", "", "", "和", "用户协议", " ", "", "、", "隐私政策", " ", "")
                .setPrivacyLineSpacing(0f, 1.5f)
                .setPrivacyAddFrenchQuotes(false)
                .build();
    }

    /**
     * Builds a new row on every start and registers it with the SDK as a custom view. It must run
     * before requestToken, because the listener captures loginView.
     */
    private void showThirdLoginView() {
        loginView = new ThirdLoginView(activity);
        RelativeLayout.LayoutParams loginViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginViewLayoutParams.bottomMargin = DensityUtils.dp2px(activity, 57);
        loginViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginView.setLayoutParams(loginViewLayoutParams);

        loginView.findViewById(com.baotounews.api.m.R.id.txt_login_switch).setOnClickListener(this::onOtherLoginClick);
        loginView.findViewById(com.baotounews.api.m.R.id.iv_email).setOnClickListener(this::onEmailLoginClick);

        // A third-party login started from the row closes the auth page.
        loginView.setThirdLoginListener(() -> {
            OneLoginHelper.with().dismissAuthActivity();
        });

        //登录服务类型为1（绑定手机号）时隐藏第三方登录
        if (loginType == 1) {
            loginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.VISIBLE);
        }

        // The custom interface callback is empty, because clicks are handled by the listeners
        // already set on the view.
        OneLoginHelper.with().addOneLoginRegisterViewConfig(
                "third_login_button",
                new AuthRegisterViewConfig.Builder()
                        .setView(loginView)
                        .setRootViewId(0)
                        .setCustomInterface(context -> {
                        })
                        .build());
    }

    private void onOtherLoginClick(View v) {
        //其他号码登录
        LoginHelper.Companion.startAty(activity, 101, 0, "", 0, "", "", "");
        OneLoginHelper.with().dismissAuthActivity();
    }

    private void onEmailLoginClick(View v) {
        //邮箱/账号
        LoginHelper.Companion.startAty(activity, 103, 1, "", 0, "", "", "");
        OneLoginHelper.with().dismissAuthActivity();
    }

    public void start() {
        requestOneKeyLogin();
    }

    /**
     * The row is built first, so loginView is not null when the listener takes its weak reference.
     */
    private void requestOneKeyLogin() {
        showThirdLoginView();
        OneLoginHelper.with().requestToken(buildThemeConfig(), new OneKeyLoginListener(activity, loginView, loginType, processId, extraInfo, extraTag));
    }

    /**
     * A static nested class, so it keeps no hidden reference to the outer helper. The activity and
     * view are held through WeakReference, and every get is checked for null before use.
     */
    private static class OneKeyLoginListener extends AbstractOneLoginListener {

        private final WeakReference<Activity> activityRef;
        private WeakReference<ThirdLoginView> viewRef;

        /**
         * 登录服务类型：1=绑定手机号，其他=登录
         */
        private int loginType;
        private String sourceId;
        private String sourceName;
        private String phone;
        private String sourceUrl;
        private int pendingPage = 0; // 0: none, 1: user agreement, 2: privacy
        private boolean loggingIn; // a token came and its login runs

        public OneKeyLoginListener(Activity activity, ThirdLoginView loginView, int loginType, String sourceId, String sourceName, String sourceUrl) {
            this.activityRef = new WeakReference<>(activity);
            this.viewRef = new WeakReference<>(loginView);
            this.loginType = loginType;
            this.sourceId = sourceId;
            this.sourceName = sourceName;
            this.sourceUrl = sourceUrl;
        }

        @Override
        public void onAuthWebActivityCreate(Activity activity) {
            super.onAuthWebActivityCreate(activity);
            if (pendingPage != 0) {
                activity.finish();
                pendingPage = 0;
            }
        }

        @Override
        public void onPrivacyCheckBoxClick(boolean checked) {
            super.onPrivacyCheckBoxClick(checked);
            Log.d("JYOneLoginHelper", "onPrivacyCheckBoxClick: "+checked);
            if (viewRef.get() != null) {
                viewRef.get().setAgreeStatus(checked);
            }
        }

        @Override
        public void onPrivacyClick(String name, String url) {
            // Title 1 opens the user agreement and title 2 the privacy policy. Any other clause
            // name starts nothing and sets pendingPage to 0, so the SDK's own page is kept. If the
            // activity is gone, pendingPage is left unchanged.
            if (activityRef.get() != null) {
                Intent agreementIntent = new Intent(activityRef.get(), UserAgreementPrivacyActivity.class);
                if ("用户协议".equals(name)) {
                    agreementIntent.putExtra("title", 1);
                    activityRef.get().startActivity(agreementIntent);
                    pendingPage = 1;
                } else if ("隐私政策".equals(name)) {
                    agreementIntent.putExtra("title", 2);
                    activityRef.get().startActivity(agreementIntent);
                    pendingPage = 2;
                } else {
                    pendingPage = 0;
                }
            }
        }

        @Override
        public void onResult(JSONObject jSONObject) {
            Log.i("JYOneLoginHelper", "取号结果为：" + jSONObject.toString());
            try {
                if (jSONObject.getInt("status") == 200) {
                    String processId = jSONObject.getString("process_id");
                    String accessToken = jSONObject.getString("token");
                    String authCode = jSONObject.optString("authcode");

                    //获取对应手机号
                    loggingIn = true;
                    // From this point, notifyResult keeps loginListener for any code other than
                    // 200. An SDK outcome that arrives while the server login runs is delivered,
                    // but it does not release the listener before notifyResult(200).
                    requestPhoneNumber(processId, accessToken, authCode);
                } else {
                    String errorCode = jSONObject.getString("errorCode");
                    //用户点击返回按钮
                    if (errorCode.equals("-20301")||errorCode.equals("-20302")) {
                        notifyResult(-20301);
                        Log.d("JYOneLoginHelper", "用户点击返回键关闭了授权页面");
                    } else if (errorCode.equals("-20303")) {
                        Log.d("JYOneLoginHelper", "用户点击切换账号");
                        notifyResult(-20303);
                    } else {
                        notifyResult(-20000);
                    }
                }
            } catch (JSONException e) {
                 /*解析错误*/
                notifyResult(-20000);
            }
        }

        /**
         * Sends the code with the stored source values, then detaches the SDK listener and closes
         * the auth page. It is called for SDK outcomes and login success. Bind results and request
         * failures only toast and close the page, without calling loginListener. loginListener is
         * released here, unless a login is running, whose success is notified after an SDK outcome.
         */
        private void notifyResult(int resultCode) {
            // Example: with loggingIn false, notifyResult(-20301) clears loginListener and then
            // calls the captured copy. With loggingIn true, -20301 is delivered but the listener
            // is kept, and only notifyResult(200) clears it.
            LoginResultListener listener = loginListener;
            if (resultCode == 200 || !loggingIn) {
                loginListener = null;
            }
            if (listener != null) {
                listener.onResult(resultCode, sourceId, sourceName, sourceUrl);
            }
            // Runs for every code, including 200, where loginWithToken dismisses the page a second
            // time afterwards.
            OneLoginHelper.with().removeOneLoginListener();
            OneLoginHelper.with().dismissAuthActivity();
        }

        /**
         * If the activity has been collected, no request is sent, and neither loginListener nor
         * the SDK page is touched.
         */
        private void requestPhoneNumber(String processId, String accessToken, String authCode) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            getPhoneNumber(accessToken, authCode, processId, activity);
        }


        /**
         * The server turns the token, authcode and process id into the phone number returned by
         * entity.getResult(). That value is kept in phone, then used as the number to bind or
         * passed to loginWithToken as its token.
         */
        public void getPhoneNumber(String token, String authcode, String processId, Activity activity) {
            CTMediaCloudRequest.getInstance().getPhone(token, authcode, processId, AuthMobileEntity.class, new CmsSubscriber<AuthMobileEntity>(activity) {
                @Override
                public void onSuccess(AuthMobileEntity entity) {
                    phone = entity.getResult();
                    /**登录服务类型：1=绑定手机号，其他=登录*/
                    if (loginType == 1) {
                        registerPhone(activity, entity.getResult(), sourceId, sourceName, "", "", sourceUrl);
                    } else {
                        loginWithToken(entity.getResult(), activity);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.show(activity, msg);
                    OneLoginHelper.with().stopLoading();
                    OneLoginHelper.with().dismissAuthActivity();
                }
            });
        }


        /**
         * uid receives the caller's sourceUrl. Loading is stopped before the result is examined. A
         * null entity ends the flow there, with the auth page still open and no toast.
         */
        private void registerPhone(Activity activity, String phone, String sourceId, String sourceName, String nickName, String authsource, String uid) {
            CTMediaCloudRequest ctMediaCloudRequest = CTMediaCloudRequest.getInstance();
            CmsSubscriber<AccountEntity> cmsSubscriber = new CmsSubscriber<AccountEntity>(activity) {
                @Override
                public void onFailure(String msg) {
                    OneLoginHelper.with().stopLoading();
                    OneLoginHelper.with().dismissAuthActivity();
                    ToastUtils.show(activity, msg);
                }

                @Override
                public void onSuccess(AccountEntity entity) {
                    OneLoginHelper.with().stopLoading();
                    if (entity != null) {
                        //已经存在此账号
                        if (400 == (entity.getCode())) {
                            LoginHelper.Companion.startDialog(activity, 3, phone, sourceId, sourceName, entity, 0, uid);
                        }
                        //多个账号,选择一个绑定
                        else if (entity.getOld() != null && entity.getNow() != null) {
                            LoginHelper.Companion.startDialog(activity, 2, phone, sourceId, sourceName, entity, 0, uid);
                        } else {
                            //登陆成功,保存账号信息
                            AccountUtils.setAccountEntity(activity, entity);
                            // After the account is saved, points are requested, the cloud state is
                            // synced and a LoginAccountEntity event is posted. PswLoginAty is
                            // finished only when its instance is set. loginListener is not called
                            // on this path.
                            ActivityUtils.getIntegarl(activity, "SYS_LOGIN");
                            CloudLoginSync.sync(activity);
                            EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
                            OneLoginHelper.with().dismissAuthActivity();
                            ToastUtils.show(activity, "绑定成功!");
                            if (PswLoginAty.Companion.getINSTANCE() != null) {
                                PswLoginAty.Companion.getINSTANCE().finishAty();
                            }
                        }
                    }
                }
            };
            ctMediaCloudRequest.oneRegister(phone, "", "", nickName, authsource, sourceName, sourceId, uid,
                    AccountEntity.class, cmsSubscriber);
        }


        //登陆
        private void loginWithToken(String token, Activity activity) {
            CTMediaCloudRequest cloudRequest = CTMediaCloudRequest.getInstance();
            cloudRequest.oneLogin(token, "", "", 3, AccountEntity.class, new CmsSubscriber<AccountEntity>(activity) {
                @Override
                public void onFailure(String msg) {
                    ToastUtils.show(activity, msg);
                    OneLoginHelper.with().stopLoading();
                    OneLoginHelper.with().dismissAuthActivity();
                }

                @Override
                public void onSuccess(AccountEntity entity) {
                    // The account is stored before notifyResult(200) calls the listener. Code 200
                    // always releases loginListener, whatever loggingIn is.
                    OneLoginHelper.with().stopLoading();
                    AccountUtils.setAccountEntity(activity, entity);
                    notifyResult(200);
                    ToastUtils.show(activity, "登录成功");
                    OneLoginHelper.with().dismissAuthActivity();
                }
            });
        }

    }
}
