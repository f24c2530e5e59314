/*
 * Sets a new password through one of two LoginViewModel calls, chosen by whether fromPage was
 * passed. Without fromPage the user enters the original password and the new one twice. With it,
 * the original field is hidden and the route's SMS code and codeKey are sent instead. Any result
 * on setPasswdLiveData dismisses the loading dialog. A value of 1 also sets the app-scoped
 * FinishActivityViewModel.finishData to 1 and closes this screen.
 */
package com.belbevik.component.login;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.util.PhoneUtil;
import com.belbevik.core.view.EpProgressDialog;

@Route(path = "/login/set_passwd_new")
public class SetPasswdNewAty extends BaseAty {

    @BindView(R2.id.layout_origin_passwd)
    PasswordText layoutOriginPasswd;
    @BindView(R2.id.layout_first_passwd)
    PasswordText layoutFirstPasswd;
    @BindView(R2.id.layout_second_passwd)
    PasswordText layoutSecondPasswd;

    private EpProgressDialog loadingDialog;
    private LoginViewModel loginViewModel;
    private FinishActivityViewModel finishActivityViewModel;
    @Autowired
    String fromPage;
    @Autowired
    String code;
    @Autowired
    String codeKey;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_passwd_new;
    }

    @Override
    protected void init() {
        super.init();
        // Route extras are injected before fromPage is read just below.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(false).init();

        if (!TextUtils.isEmpty(fromPage)) {
            layoutOriginPasswd.setVisibility(View.GONE);
        }

        layoutOriginPasswd.setTextHint("请输入原密码");
        layoutFirstPasswd.setTextHint("请输入新密码");
        layoutSecondPasswd.setTextHint("请再次输入新密码");
        loginViewModel = this.getAtyScopeVm(LoginViewModel.class);
        loginViewModel.setPasswdLiveData.observe(this, integer -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (integer == 1) {
                finishActivityViewModel.finishData.setValue(1);
                finish();
            }
        });
        finishActivityViewModel = this.getAppScopeVm(FinishActivityViewModel.class);
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.bt_ensure)
    void btEnsure() {
        // Checks run in order and stop at the first failure: the original password only when
        // fromPage is empty, then each new entry, then equality. For example, "abc123" and
        // "abc124" each pass a format check but differ, so the mismatch toast shows and no request
        // is sent.
        if (TextUtils.isEmpty(fromPage)) {
            if (!PhoneUtil.checkPassFormat2(layoutOriginPasswd.getText())) {
                return;
            }
        }
        if (!PhoneUtil.checkPassFormat2(layoutFirstPasswd.getText())) {
            return;
        }
        if (!PhoneUtil.checkPassFormat2(layoutSecondPasswd.getText())) {
            return;
        }
        if (!layoutFirstPasswd.getText().equals(layoutSecondPasswd.getText())) {
            ToastUtils.showShort(R.string.two_password_not_equal);
            return;
        }
        // The dialog is created on the first press that passes validation and reused on later
        // presses.
        if (loadingDialog == null) {
            loadingDialog = EpProgressDialog.createDialog(this);
        }
        loadingDialog.show();
        if (TextUtils.isEmpty(fromPage)) {
            loginViewModel.setPasswd(layoutFirstPasswd.getText(), layoutOriginPasswd.getText());
        } else {
            loginViewModel.setPasswdBySms(code, codeKey, layoutFirstPasswd.getText());
        }
    }
}
