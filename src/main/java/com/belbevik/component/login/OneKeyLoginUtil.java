/*
 * Runs the phone-number one-tap login flow of the gateway auth SDK and hands the resulting token
 * to a callback. login() builds a token listener, fetches the SDK helper and styles its auth page.
 * It then installs a UI click handler, supplies the auth info, checks the environment and requests
 * a login token. The helper lives in one static field shared by all calls, so hideLoading() and
 * quitLogin() act on whatever instance the latest login() stored, and they do nothing before the
 * first call.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class OneKeyLoginUtil {

    private static final String TAG = "OneKeyLogin";

    /**
     * Package-private callback that is only ever handed a non-empty token string.
     */
    interface OnTokenResultListener {
        void getToken(String  token);
    }

    /**
     * Replaced on every login() call; the failure listener, the UI click handler and the two
     * static helpers all read it.
     */
    private static PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * isShowToast controls only whether failure messages are toasted. onTokenResultListener may be
     * null, in which case a token is parsed but dropped.
     */
    public static void login(Context context, String authInfo, final boolean isShowToast, final OnTokenResultListener onTokenResultListener) {

        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.i(TAG, "onTokenSuccess: " + s);
                // The raw result is JSON parsed into TokenRet. Empty input, a null parse or an
                // empty token all end without a callback, and a parse exception is only printed.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        TokenRet tokenRet = GsonUtils.fromJson(s, TokenRet.class);
                        if (tokenRet != null) {
                            String token = tokenRet.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // 拿到跳转第三方运营商登录需要的token
                                if (onTokenResultListener != null) {
                                    onTokenResultListener.getToken(token);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTokenFailed(String s) {

                // Hides the SDK's loading state first, so the auth page stops loading whatever the
                // failure is.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.hideLoginLoading();
                }
                Log.i(TAG, "onTokenFailed: " + s);
                if (isShowToast && !TextUtils.isEmpty(s)) {
                    try {
                        TokenRet tokenRet = GsonUtils.fromJson(s, TokenRet.class);
                        // Failures whose code matches either of these two values are not toasted;
                        // every other parsed failure shows the SDK's message when isShowToast is
                        // true.
                        if (tokenRet != null &&
                                !"700000".equals(tokenRet.getCode()) &&
                                !"700001".equals(tokenRet.getCode())) {
                            ToastUtils.showShort(tokenRet.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // getInstance receives the listener built in this call, so token results go to this
        // invocation's callback.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener);

        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogoHidden(false)
                .setLogBtnText("⼀键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.selector_bt_onekey_login))
                .setNumberSizeDp(28)
                .setNumberColor(0xff000000)
                .setDialogWidth(300)
                .setDialogHeight(350)
                .setNumFieldOffsetY(60)
                .setLogBtnOffsetY(120)
                .setSloganText("本机号码⼀键登录")
                .setSloganOffsetY(10)
                .setSwitchOffsetY(200)
                .setUncheckedImgDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_a))
                .setCheckedImgDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_b))
                .setPrivacyOffsetY(240)
                .setAppPrivacyTwo("《用户协议》", ApiConstance.API_CORE + "v1/app/about/agreement?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1")
                .setAppPrivacyThree("《隐私政策》", ApiConstance.API_CORE + "v1/app/about/privacy_policy?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1")
                .setProtocolGravity(Gravity.LEFT)
                .setNavReturnImgDrawable(ResourceUtils.getDrawable(R.drawable.ic_close))
                .create());

        // Click codes outside the four listed ones are only logged and leave the auth page open.
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String obj) {
                Log.e(TAG, "onClick: " + code);
                // These UI event codes close the auth page
                switch (code) {
                    case "700000":
                    case "700001":
                    case "700010":
                    case "700011":
                        mPhoneNumberAuthHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        });
        mPhoneNumberAuthHelper.setAuthSDKInfo(authInfo);
        // 2: login service type
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        // 5000 is passed as the timeout for this token request, in milliseconds.
        mPhoneNumberAuthHelper.getLoginToken(context, 5000);
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
    }

    /**
     * Does nothing until login() has stored a helper.
     */
    public static void hideLoading() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.hideLoginLoading();
        }
    }

    public static void quitLogin() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
        }
    }
}
