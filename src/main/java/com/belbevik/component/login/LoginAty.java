/*
 * Drives the login screen: the phone field, either the SMS-code row or the password field, the
 * agreement box and the login button feed LoginViewModel. Its sendCodeData and loginData answers
 * come back to the observers set up in init. A sent code starts a countdown on a main-thread
 * Handler that re-posts countTime every second and keeps the get-code text disabled; onDestroy
 * removes it. Each request opens one progress dialog, which is closed when its answer arrives.
 */
package com.belbevik.component.login;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.vm.AppUserViewModel;

/**
 * Login with the app's own account: phone and SMS code (a new phone is registered and then asked
 * for a password), or phone and password. The agreement must be accepted first. A login is kept
 * in BaseApp and the local user table and posted app-wide.
 */
@Route(path = "/login/login")
public class LoginAty extends BaseAty {

    /** Seconds before another code may be asked for. */
    static final int COUNT_SECONDS = 60;

    EditText etPhone;
    EditText etCode;
    EditText etPasswd;
    TextView tvGetCode;
    TextView tvSwitchMode;
    View layoutCode;
    CheckBox checkAgree;
    Button btLogin;

    private LoginViewModel loginViewModel;
    private AppUserViewModel appUserViewModel;
    private EpProgressDialog progressDialog;
    /**
     * false shows the code row and true the password field; tvSwitchMode flips it and login reads
     * it to choose which credential is sent.
     */
    private boolean passwdMode;
    /**
     * Seconds left in the countdown, set to COUNT_SECONDS when a code is sent and decremented by
     * countTime.
     */
    private int remainTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable countTime = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current value, decrements it and re-posts itself after one
            // second. Starting at 60, the text reads 60s down to 1s, and the 61st run, at zero,
            // re-enables the text with the get-again label.
            if (remainTime > 0) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText(remainTime + "s");
                remainTime--;
                handler.postDelayed(this, 1000);
            } else {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.login_get_code_again);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPasswd = findViewById(R.id.et_passwd);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvSwitchMode = findViewById(R.id.tv_switch_mode);
        layoutCode = findViewById(R.id.layout_code);
        checkAgree = findViewById(R.id.check_agree);
        btLogin = findViewById(R.id.bt_login);
        TextView txtProtocol = findViewById(R.id.txt_protocol);
        // The agreement line is plain text with two TextSpans, type 1 for the user agreement and
        // type 2 for the privacy policy.
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        builder.append("《用户协议》", new TextSpan(1, "《用户协议》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        builder.append("《隐私政策》", new TextSpan(2, "《隐私政策》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtProtocol.setText(builder);
        txtProtocol.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what lets the spans receive taps; the transparent highlight hides
        // the tap colour.
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        loginViewModel = getAtyScopeVm(LoginViewModel.class);
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        // A sent code moves focus to the code field and starts the countdown; a refusal (false)
        // only closes the progress dialog, so the user can ask again.
        loginViewModel.sendCodeData.observe(this, sent -> {
            dismissProgress();
            if (sent) {
                etCode.requestFocus();
                remainTime = COUNT_SECONDS;
                // Posting puts the countdown on the Handler, so removeCallbacks in onDestroy can
                // stop it.
                handler.post(countTime);
            }
        });
        loginViewModel.loginData.observe(this, this::onLogin);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tvGetCode.setOnClickListener(v -> {
            // No progress dialog and no request unless PhoneUtil.checkPhone accepts the trimmed
            // phone.
            if (PhoneUtil.checkPhone(etPhone.getText().toString().trim())) {
                showProgress();
                loginViewModel.sendCode(etPhone.getText().toString().trim());
            }
        });
        // Switching only swaps visibility and the label; text typed into the hidden field stays.
        tvSwitchMode.setOnClickListener(v -> {
            passwdMode = !passwdMode;
            layoutCode.setVisibility(passwdMode ? View.GONE : View.VISIBLE);
            etPasswd.setVisibility(passwdMode ? View.VISIBLE : View.GONE);
            tvSwitchMode.setText(passwdMode ? R.string.login_by_code : R.string.login_by_passwd);
        });
        btLogin.setOnClickListener(v -> {
            // With the box unticked, UserLoginHintDialog asks first: yes ticks the box and logs
            // in, and no leaves everything as it is.
            if (checkAgree.isChecked()) {
                login();
            } else {
                UserLoginHintDialog.showLoginHintDialog(this, new UserLoginHintDialog.LoginHintSelectTextInterface() {
                    @Override
                    public void selectYes() {
                        checkAgree.setChecked(true);
                        login();
                    }

                    @Override
                    public void selectNo() {
                    }
                }).show();
            }
        });
    }

    /**
     * Validates, then sends one credential. In password mode code is null and the password goes
     * untrimmed; in code mode the password is null and the trimmed code goes. A failed check
     * returns before the progress dialog opens, so no dialog is left showing.
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        if (!PhoneUtil.checkPhone(phone)) {
            return;
        }
        if (passwdMode) {
            if (!PhoneUtil.checkPass(etPasswd.getText().toString())) {
                return;
            }
            showProgress();
            loginViewModel.login(phone, null, etPasswd.getText().toString());
        } else {
            // Only an empty code is caught here, with a toast; its content and length are left to
            // the server.
            if (TextUtils.isEmpty(etCode.getText())) {
                com.blankj.utilcode.util.ToastUtils.showShort(R.string.login_input_code);
                return;
            }
            showProgress();
            loginViewModel.login(phone, etCode.getText().toString().trim(), null);
        }
    }

    /**
     * Keeps the user; a new user is asked for a password, whose screen posts the user when it
     * closes.
     */
    private void onLogin(UserEntity user) {
        dismissProgress();
        // A null user means the login was refused or failed, and the view model has already
        // toasted, so the screen stays open for another try.
        if (user == null) {
            return;
        }
        // The user is kept in BaseApp and the local user table before the branch, so both paths
        // leave it signed in.
        BaseApp.getInstance().setUserEntity(user);
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        // registered was set by LoginViewModel while it parsed this same answer, before loginData
        // was set. A new user goes to the set-password screen with param "register" and is not
        // posted here; any other user is posted on userLiveData.
        if (loginViewModel.registered) {
            ARouter.getInstance().build("/login/set_passwd").withString("param", "register").navigation();
        } else {
            appUserViewModel.userLiveData.postValue(user);
        }
        // The screen closes on both paths once a user came back.
        finish();
    }

    private void showProgress() {
        // Closing any earlier dialog first keeps repeated taps from stacking dialogs, and
        // progressDialog always points at the one that is showing.
        dismissProgress();
        progressDialog = EpProgressDialog.createDialog(this);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so countTime no longer re-posts itself after the screen is
        // gone.
        handler.removeCallbacks(countTime);
        super.onDestroy();
    }
}
