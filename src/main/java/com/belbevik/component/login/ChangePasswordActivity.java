/*
 * Shows the change-password screen where the user picks a verification method: the password option
 * opens the new-password route and the SMS option opens the code-input route. Each choice logs a
 * "psw_verify" event whose verify_way is the chosen option's string resource. The screen closes
 * itself whenever finishData emits.
 */
package com.belbevik.component.login;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.view.TitleBar;

/**
 * 修改密码：选择验证方式
 */
@Route(path = "/login/change_passwd")
public class ChangePasswordActivity extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_auth;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("修改密码");
        // This view model comes from getAppScopeVm, so a value posted to finishData elsewhere
        // finishes this screen too, whatever that value is.
        FinishActivityViewModel finishActivityViewModel = getAppScopeVm(FinishActivityViewModel.class);
        finishActivityViewModel.finishData.observe(this, integer -> finish());
    }

    @OnClick(R2.id.tv_passwd_verify)
    void tvPasswdVerify() {
        ARouter.getInstance().build("/login/set_passwd_new").navigation();
        PointBean bean = new PointBean();
        bean.setVerify_way(getString(R.string.passwd_verify));
        PointUtil.onEvent("psw_verify", bean);
    }

    @OnClick(R2.id.tv_sms_verify)
    void tvSmsVerify() {
        PointBean bean = new PointBean();
        bean.setVerify_way(getString(R.string.sms_verify));
        PointUtil.onEvent("psw_verify", bean);
        ARouter.getInstance().build("/login/input_code").navigation();//跳转短信验证
    }
}
