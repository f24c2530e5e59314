/*
 * Settings screen that shows the cache size, the font size label, the push state and the app
 * version, and sends the user on to web pages, the blacklist, a version check, sign-out and local
 * account removal. init reads the stored font code and the push state, hides row groups by param
 * and by sign-in state, and subscribes to the logout and version LiveData streams. Click handlers,
 * wired by SystemSettingAty_ViewBinding, start the work, and the results come back through those
 * subscriptions. The font code is shared with init through the "fontModel" key in mmkv, and each
 * chosen text style is posted to the app-scoped FontSizeViewModel.
 */
package com.belbevik.component_users.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbevik.component_users.JpushProvider;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.CleanDataUtils;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.util.MobPushUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.ProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.tencent.smtt.sdk.QbSdk;

@Route(path = "/my/setting")
public class SystemSettingAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.txt_cache)
    TextView txtCache;

    @BindView(R2.id.txt_font_size)
    TextView txtFontSize;

    @BindView(R2.id.push_switch)
    Switch pushSwitch;

    @BindView(R2.id.txt_version)
    TextView txtVersion;

    @BindView(R2.id.setting_group)
    Group settingGroup;

    @BindView(R2.id.setting_group_black)
    Group settingGroupBlack;

    /**
     * init tests this right after ARouter injection, and any non-empty value hides the
     * settingGroup rows.
     */
    String param;

    /**
     * Font size code: 15, 16 or 18, 19 or 21. init replaces the default 16 with the stored value,
     * and the sheet listener sets it before saving.
     */
    int fontModel = 16;

    private ProgressDialog progressDialog;

    private CommonBaseViewModel commonBaseViewModel;
    private AppUserViewModel appUserViewModel;
    private UsersViewModel usersViewModel;
    private FontSizeViewModel fontSizeViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_system_setting;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // Injection runs before param is tested just below.
        ARouter.getInstance().inject(this);
        if (!ObjectUtils.isEmpty(param)) {
            settingGroup.setVisibility(View.GONE);
            settingGroup.requestLayout();
        }
        // With no user entity on BaseApp, the settingGroupBlack rows are hidden, including the
        // blacklist entry.
        if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntity())) {
            settingGroupBlack.setVisibility(View.GONE);
            settingGroupBlack.requestLayout();
        }

        fontSizeViewModel = getAppScopeVm(FontSizeViewModel.class);

        // Default code when none is stored: 21 for org id 287 and 16 for every other org.
        if ("287".equals(AppUtils.getOrgId())) {
            fontModel = mmkv.decodeInt("fontModel", 21);
        } else {
            fontModel = mmkv.decodeInt("fontModel", 16);
        }

        // Code to label. The code 18, stored by the sheet for the normal choice when "fontSize" is
        // 2, falls to the else branch and shows the same label as 16, as does any other unknown
        // code.
        if (fontModel == 15) {
            txtFont = "小号";
        } else if (fontModel == 19) {
            txtFont = "大号";
        } else if (fontModel == 21) {
            txtFont = "特大号";
        } else {
            txtFont = "标准";
        }

        txtFontSize.setText(txtFont);

        titleBar.setMiddleTitle("系统设置");

        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        // As on the account screen: a message comes once the view model has signed out.
        usersViewModel.logoutLiveData.observe(this, logout -> {
            if (!ObjectUtils.isEmpty(logout)) {
                ToastUtils.showShort(logout);
                finish();
            }
        });

        // If reading the cache size throws, the label keeps its layout text.
        try {
            txtCache.setText(CleanDataUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        // Version name followed by a fixed suffix in parentheses.
        txtVersion.setText(com.blankj.utilcode.util.AppUtils.getAppVersionName() + "(3.7.6)");
        JpushProvider jPushProvider = (JpushProvider) ARouter.getInstance().build("/main/jpush").navigation();
        // On only when neither push service reports stopped. For example, one stopped and the
        // other running gives off.
        pushSwitch.setChecked(!(jPushProvider.isPushStopped()) && !(MobPushUtil.isPushStopped()));
        // Attached after setChecked, so the initial state does not start or stop anything. Each
        // toggle acts on both services together, which keeps them paired after a change made here.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("TAG", "onCheckedChanged: " + isChecked);
                if (isChecked) {
                    MobPushUtil.restartMobPush();
                    jPushProvider.restartJgPush();
                } else {
                    MobPushUtil.stopMobPush();
                    jPushProvider.stopJgPush();
                }
            }
        });

        // Result of the checkVersion call made in txtVersion. It closes the progress dialog that
        // call created, then shows an UpdateDialog for a non-null result or a toast that the app
        // is current.
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean info) {
                progressDialog.close();
                if (info != null) {
                    UpdateDialog dialog = new UpdateDialog(info);
                    dialog.show(getSupportFragmentManager(), "update");
                } else {
                    ToastUtils.showShort("当前已是最新版本");
                }
            }
        });
    }

    /**
     * Asks for confirmation first. When BaseApp.isVolun is set, the positive button only calls
     * DeviceUtil.toSelfSetting. Otherwise it clears the app cache and the X5 WebView cache through
     * QbSdk and shows the cache_empty text.
     */
    @OnClick(R2.id.txt_cache)
    void txtCache() {
        CommonDialog dialog = new CommonDialog(SystemSettingAty.this);
        dialog.setTitle("确定要清除吗?清除缓存后请关闭本应用重新打开");
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (BaseApp.isVolun) {
                    DeviceUtil.toSelfSetting(SystemSettingAty.this);
                    dialog.dismiss();
                } else {
                    CleanDataUtils.clearAllCache(getApplicationContext());
                    txtCache.setText(R.string.cache_empty);
                    QbSdk.clearAllWebViewCache(SystemSettingAty.this, true);
                    dialog.dismiss();
                }
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    /**
     * Label chosen in init for the stored code. The sheet writes the TextView directly and never
     * updates this field.
     */
    String txtFont;

    /**
     * Bottom sheet with four radio choices. Each choice sets currentTheme and fontModel and posts
     * the theme, and the label check below decides whether to save and offer a restart. The sheet
     * closes after any choice.
     */
    @OnClick(R2.id.txt_font_size)
    void txtFontSize() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_text_size);
        RadioGroup group = dialog.findViewById(R.id.group_size);
        group.setOnCheckedChangeListener((team, id) -> {
            if (id == R.id.radio_small) {
                currentTheme = R.style.Text_Small;
                fontModel = 15;
            } else if (id == R.id.radio_normal) {
                currentTheme = R.style.Text_Normal;
                // Normal gives code 18 when the stored "fontSize" value is 2, and 16 otherwise.
                if (mmkv.decodeInt("fontSize") == 2) {
                    fontModel = 18;
                } else {
                    fontModel = 16;
                }
            } else if (id == R.id.radio_big) {
                currentTheme = R.style.Text_Big;
                fontModel = 19;
            } else if (id == R.id.radio_large) {
                currentTheme = R.style.Text_Large;
                fontModel = 21;
            }
            // Posted on every choice, before the change check, so observers of the app-scoped
            // sizeLiveData get the style even when the label stays the same. An id that matches no
            // branch posts whatever currentTheme held, which is -1 before the first choice.
            fontSizeViewModel.sizeLiveData.postValue(currentTheme);

            RadioButton radio = team.findViewById(id);
            // The label text decides whether the size changed. Picking the size already shown only
            // closes the sheet, with no save and no restart prompt. The size code is kept under
            // "fontModel", where init and the text views read it.
            if (!txtFontSize.getText().equals(radio.getText())) {
                txtFontSize.setText(radio.getText());
                mmkv.encode("fontModel", fontModel);
                //重启应用
                CommonDialog restartDialog = new CommonDialog(SystemSettingAty.this);
                restartDialog.setTitle(getString(R.string.change_font_size_restart))
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                restartDialog.dismiss();
                                reload();
                            }

                            @Override
                            public void onNegativeClick() {

                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        }).show();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Style resource of the last sheet choice, -1 until one is made.
     */
    private int currentTheme = -1;

    /**
     * Restarts this screen with its own starting intent by finishing first and then starting the
     * same intent. overridePendingTransition(0, 0) around finish, together with
     * FLAG_ACTIVITY_NO_ANIMATION, stops the swap from being animated.
     */
    protected void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    void txtPush() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Creates the progress dialog that the versionLiveData observer closes, so the dialog exists
     * before the result of checkVersion arrives.
     */
    @OnClick(6018)
    void txtVersion() {
        progressDialog = ProgressDialog.createDialog(this);
        progressDialog.show();
        commonBaseViewModel.checkVersion();
    }

    /**
     * Opens the privacy policy in the /users/web route with the org id, a share-disable flag and
     * the stored "privacyVersion" (empty when none is stored), plus type 1.
     */
    @OnClick(5981)
    void txtPrivate() {
        ARouter.getInstance().build("/users/web")
                .withString("url", ApiConstance.API_CORE + "v1/app/about/privacy_policy?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1&privacyVersion=" + mmkv.decodeString("privacyVersion", ""))
                .withInt("type",1)
                .navigation();
    }

    /**
     * Same route and flags as the privacy page, without privacyVersion or type.
     */
    @OnClick(6014)
    void txtUserProtocol() {
        ARouter.getInstance().build("/users/web")
                .withString("url",
                        ApiConstance.API_CORE + "v1/app/about/agreement?orgid=" + AppUtils.getOrgId() + "&__SHARE_DISABLE__=1")
                .navigation();
    }

    /**
     * Fixed page with a title and no org id.
     */
    @OnClick(5904)
    void txtThirdSdkDirectory() {
        ARouter.getInstance().build("/users/web")
                .withString("title","第三方SDK目录")
                .withString("url", "https://share.example/share/YS0yMjUtMjY2NTM1MDU.html")
                .navigation();
    }

    /**
     * Org id 689 gets its own page, and every other org gets the other one.
     */
    @OnClick(5888)
    void tvPersonalInfoList() {
        ARouter.getInstance().build("/users/web")
                .withString("title","个人信息收集清单")
                .withString("url", "689".equals(AppUtils.getOrgId()) ? "https://share.example/share/YS0yMjUtMzgwMzAwNDk.html":"https://share.example/share/YS0yMjUtMjg5OTgwODY.html")
                .navigation();
    }

    /**
     * The org id goes in the _orgid_ parameter here, while the policy pages use orgid.
     */
    @OnClick(5913)
    void txtAboutUs() {
        ARouter.getInstance().build("/users/web")
                .withString("title", "关于我们")
                .withString("url", ApiConstance.API_CORE + "v1/app/about?_orgid_=" + AppUtils.getOrgId()).navigation();
    }

    /**
     * Sign-out goes through usersViewModel.logout. The screen closes only when logoutLiveData
     * delivers a non-empty message to the observer set up in init.
     */
    @OnClick(5965)
    void txtLogout() {
        CommonDialog dialog = new CommonDialog(SystemSettingAty.this);
        dialog.setTitle("确定要退出吗?");
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                usersViewModel.logout();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    /**
     * Removes the account locally without the view model's logout. It deletes the stored user
     * through the /login/provider LoginProvider, posts null to both user LiveDatas, clears the
     * BaseApp entity, then closes the dialog and the screen at once.
     */
    @OnClick(5954)
    void txtForeverLogout() {
        CommonDialog dialog = new CommonDialog(SystemSettingAty.this);
        dialog.setTitle("确定要退出吗?");
        dialog.show();
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                LoginProvider provider = (LoginProvider) ARouter.getInstance().build("/login/provider").navigation();
                provider.deleteUser();
                appUserViewModel.userLiveData.postValue(null);
                usersViewModel.userLiveData.postValue(null);
                BaseApp.getInstance().setUserEntity(null);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }

    /**
     * Opens the blacklist route.
     */
    @OnClick(5920)
    void toBlacklist() {
        AtyIntent.toAty("/my/blacklist");
    }

}
