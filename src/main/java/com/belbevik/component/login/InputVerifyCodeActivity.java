/*
 * Runs SMS verification for a password change. On start it shows a slide captcha, and a passed
 * captcha triggers the one-argument verifyPhone. A non-empty smsVerifyData value starts a
 * 60-second resend countdown and supplies codeKey and the phone hint. The user then types the
 * code, btEnsure sends it with codeKey through the two-argument verifyPhone, and a non-empty
 * verifyCodeData value moves on to the new-password route. One progressDialog field covers both
 * requests, and each observer dismisses it.
 */
package com.belbevik.component.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;

import java.util.Locale;

@Route(path = "/login/input_code")
public class InputVerifyCodeActivity extends BaseAty implements SlideVerifiCode.VerifySlideCode {

    @BindView(R2.id.code_layout)
    CodeLayout codeLayout;

    @BindView(R2.id.tv_get_again)
    TextView tvGetAgain;

    @BindView(R2.id.tv_count_time)
    TextView tvCountTime;

    @BindView(R2.id.tv_phone_hint)
    TextView tvPhoneHint;

    private LoginViewModel loginViewModel;

    private EpProgressDialog progressDialog;

    private CodeViewModle codeViewModle;

    private SlideVerifiCode slideDialog;

    /**
     * Bound to the looper of the thread that creates the activity, so countTime runs there, and
     * onDestroy must remove its pending posts.
     */
    final Handler handler = new Handler();

    int remainTime = 60;

    /**
     * Holds the first field of the last non-empty smsVerifyData value. It stays null until one
     * arrives, and btEnsure sends it as it is.
     */
    private String codeKey;

    Runnable countTime = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the current value, decrements it and reposts itself a second later.
            // Starting from 60, the label reads 60s down to 1s. The tick that finds 0 hides the
            // label, re-enables resend and resets the count to 60, so resend stays disabled for
            // about 60 seconds.
            if (remainTime > 0) {
                tvCountTime.setVisibility(View.VISIBLE);
                tvCountTime.setText(String.format(Locale.CHINA, "%ds", remainTime));
                tvGetAgain.setTextColor(ContextCompat.getColor(InputVerifyCodeActivity.this, R.color.black_999));
                tvGetAgain.setEnabled(false);
                remainTime--;
                handler.postDelayed(this, 1000);
            } else {
                tvCountTime.setVisibility(View.GONE);
                tvGetAgain.setEnabled(true);
                tvGetAgain.setTextColor(ContextCompat.getColor(InputVerifyCodeActivity.this, R.color.primary));
                remainTime = 60;
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_input_verify_code;
    }

    @Override
    protected void init() {
        super.init();
        ImmersionBar.with(this).fitsSystemWindows(false).init();
        FinishActivityViewModel finishActivityViewModel = getAppScopeVm(FinishActivityViewModel.class);
        finishActivityViewModel.finishData.observe(this, integer -> finish());
        loginViewModel = getAtyScopeVm(LoginViewModel.class);
        codeViewModle = getAtyScopeVm(CodeViewModle.class);
        showSlideCode();
        // The value has the form key||hint, and the pipes are escaped because split takes a regex.
        // So "k1||hint" gives codeKey "k1" and hint "hint", while a value without "||" sets only
        // codeKey.
        loginViewModel.smsVerifyData.observe(this, s -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(s)) {
                codeLayout.setEditTextFocus();
                handler.post(countTime);
                String[] info = s.split("\\|\\|");
                if (info.length > 0) {
                    codeKey = info[0];
                    if (info.length > 1) {
                        tvPhoneHint.setText(info[1]);
                    }
                }
            }
        });

        loginViewModel.verifyCodeData.observe(this, s -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A non-empty result is passed as "code" to the new-password screen, with codeKey and
            // fromPage="verifyCode".
            if (!TextUtils.isEmpty(s)) {
                ARouter.getInstance().build("/login/set_passwd_new")
                        .withString("fromPage", "verifyCode")
                        .withString("code", s)
                        .withString("codeKey", codeKey)
                        .navigation();
            }
        });
    }

    private void showSlideCode() {
        slideDialog = new SlideVerifiCode(this, codeViewModle, this);
        slideDialog.showSlide("code");
        // Closing the captcha finishes the whole screen rather than returning to the code input.
        slideDialog.setOnCloseListener(() -> finish());
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.tv_get_again)
    void tvGetAgain() {
        showSlideCode();
    }

    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        if (TextUtils.isEmpty(codeLayout.getCodeText())) {
            ToastUtils.showShort("请先获取验证码");
            return;
        }
        // 验证码长度为 6 位
        if (codeLayout.getCodeText().length() < 6) {
            ToastUtils.showShort("请输入完整验证码");
            return;
        }

        // Dismisses any dialog still showing before the field is replaced, so a repeated tap
        // cannot leave an unreachable dialog on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
        loginViewModel.verifyPhone(codeLayout.getCodeText(), codeKey);

    }

    @OnClick(R2.id.tv_not_receive_code)
    void tvNotReceiveCode() {
        CodeNotReceiveReasonDialog codeNotReceiveReasonDialog = new CodeNotReceiveReasonDialog(this);
        codeNotReceiveReasonDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending countdown ticks so they do not touch views after the activity is gone.
        handler.removeCallbacks(countTime);
    }

    @Override
    public void verifySlide(boolean success, String msg, String captcha) {
        // Only a passed slide is acted on, and the captcha string it returns is what the
        // one-argument verifyPhone receives.
        if (success) {
            slideDialog.dismiss();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = EpProgressDialog.createDialog(this);
            progressDialog.show();
            loginViewModel.verifyPhone(captcha);
        }
    }
}
