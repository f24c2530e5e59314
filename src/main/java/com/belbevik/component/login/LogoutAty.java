/*
 * Lets the signed-in user delete the account. The get-code text asks LoginViewModel for a deletion
 * code. The confirm button sends the typed code only when the consent box is ticked and the code
 * is not empty. The cancelCodeData and cancelData observers set in init carry the answers back. On
 * deletion, both cookie stores, the stored user row, BaseApp's user and the saved menu config are
 * cleared, then a null user and finishLiveData true are posted.
 */
package com.belbevik.component.login;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.AppUserViewModel;

import butterknife.BindView;

/**
 * Account deletion: a code sent to the user's own phone and the consent box; once deleted the
 * user is signed out everywhere and the user screens close.
 */
@Route(path = "/login/logout")
public class LogoutAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_code_clear)
    ImageView imgCodeClear;
    @BindView(R2.id.txt_code)
    EditText txtCode;
    @BindView(R2.id.txt_get_code)
    TextView txtGetCode;
    @BindView(R2.id.chk_logout)
    CheckBox chkLogout;
    @BindView(R2.id.bt_ensure)
    Button btEnsure;

    private LoginViewModel loginViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_logout;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.logout_title));
        loginViewModel = getAtyScopeVm(LoginViewModel.class);
        // After a sent code the get-code text stays disabled for the life of this screen; a
        // refusal changes nothing, so the user can ask again.
        loginViewModel.cancelCodeData.observe(this, sent -> {
            if (sent) {
                txtGetCode.setEnabled(false);
                txtCode.requestFocus();
            }
        });
        loginViewModel.cancelData.observe(this, deleted -> {
            if (deleted) {
                ((CookieJarImpl) BaseApi.COOKIE_JAR).getCookieStore().removeAllCookie();
                // Clears the WebView cookies as well as the app's HTTP cookie jar above.
                CookieManager.getInstance().removeAllCookies(null);
                new LoginProviderImpl().deleteUser();
                BaseApp.getInstance().setUserEntity(null);
                mmkv.remove("my_menu_config");
                AppUserViewModel appUserViewModel = getAppScopeVm(AppUserViewModel.class);
                // Posting null signs the user out for every observer of userLiveData, and
                // finishLiveData true asks the open user screens to close before this one
                // finishes.
                appUserViewModel.userLiveData.postValue(null);
                appUserViewModel.finishLiveData.postValue(true);
                ToastUtils.showShort(R.string.logout_done);
                finish();
            }
        });
    }

    void txtCode(CharSequence text) {
        // The clear icon shows only while the code field holds text.
        imgCodeClear.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_code_clear) {
            txtCode.setText("");
        } else if (id == R.id.txt_get_code) {
            loginViewModel.sendCancelCode();
        } else if (id == R.id.bt_ensure) {
            // Consent is checked before the code, so an unticked box gets its own toast whatever
            // the field holds.
            if (!chkLogout.isChecked()) {
                ToastUtils.showShort(R.string.logout_agree_first);
            } else if (TextUtils.isEmpty(txtCode.getText())) {
                ToastUtils.showShort(R.string.login_input_code);
            } else {
                // The code is sent trimmed.
                loginViewModel.cancelAccount(txtCode.getText().toString().trim());
            }
        }
    }
}
