/*
 * Shows a password-setting screen reached through the "/login/set_passwd" route, with an agreement
 * checkbox and a tappable agreement line. Confirming checks the agreement tick and the password,
 * then asks the activity-scoped LoginViewModel to set it. A result of 1 on setPasswdLiveData, the
 * back icon and the skip text all lead to jump(). jump() may publish the current user to the
 * app-scoped AppUserViewModel and then finishes.
 */
package com.belbevik.component.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.vm.AppUserViewModel;

@Route(path = "/login/set_passwd")
public class SetPasswdAty extends BaseAty {
    @BindView( R2.id.txt_passwd)EditText txtPasswd;
    @BindView( R2.id.check_agree)CheckBox checkAgree;
    @BindView( R2.id.txt_protocol)TextView txtProtocol;
    @BindView( R2.id.txt_jump)TextView txtJump;
    private AppUserViewModel appUserViewModel;
    /**
     * Injected by ARouter in onCreate; any non-empty value makes jump() post the user entity.
     */
    @Autowired
    String param;
    private LoginViewModel loginViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_passwd);
        // Injection and binding come right after setContentView, so param and the bound views are
        // set before the code below uses them.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        SpannableStringBuilder builder=new SpannableStringBuilder("登录表示同意");
        // Below Lollipop only the leading text is shown, without either agreement span.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.append("《用户协议》",new TextSpan(1,"《用户协议》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("和");
            builder.append("《隐私政策》",new TextSpan(2,"《隐私政策》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtProtocol.setText(builder);
        txtProtocol.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod lets clickable spans in the text receive taps, and the transparent
        // highlight keeps a tapped span from being tinted.
        txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        appUserViewModel=this.getAppScopeVm(AppUserViewModel.class);
        loginViewModel=this.getAtyScopeVm(LoginViewModel.class);
        loginViewModel.setPasswdLiveData.observe(this, integer -> {
            if (integer == 1) {
                jump();
            }
        });
    }
    @OnClick(R2.id.img_back)
    public void onClick() {
        jump();
    }

    @OnCheckedChanged(R2.id.chk_passwd_show)
    void chkPasswdShow(boolean checked) {
        // Checked masks the password, unchecked shows it as plain text.
        if (checked) {
            txtPasswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            txtPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @OnClick(R2.id.txt_jump)
    void txtJump() {
        jump();
    }

    private void jump() {

        // postValue queues the user entity for delivery on the main thread, so observers receive
        // it after finish() has already been requested.
        if (!TextUtils.isEmpty(param)) {
            appUserViewModel.userLiveData.postValue(BaseApp.getInstance().getUserEntity());
        }
        finish();

    }
    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        // The second setPasswd argument is an empty string here. A password that
        // PhoneUtil.checkPass rejects only hides the keyboard, and this branch shows no message of
        // its own.
        if (checkAgree.isChecked()) {
            if(PhoneUtil.checkPass(txtPasswd.getText().toString())){
                loginViewModel.setPasswd(txtPasswd.getText().toString(),"");
            } else {
                KeyboardUtils.hideSoftInput(this);
            }
        } else {
            KeyboardUtils.hideSoftInput(this);
            ToastUtils.showShort("请先勾选同意后再进行登录注册");
        }
    }
}
