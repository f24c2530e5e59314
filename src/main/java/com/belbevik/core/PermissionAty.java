package com.belbevik.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.Constant;
import com.belbevik.core.vm.PermissionViewModel;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.tencent.mmkv.MMKV;

/**
 * Started by RadioService (with FLAG_ACTIVITY_NEW_TASK) when the radio float window lacks the
 * draw-over-other-apps permission. It asks whether to grant it and opens the system setting; a
 * grant is posted to PermissionViewModel.permissionLiveData, on which RadioService shows the
 * window. Declining stores "float_window" false, so the service does not ask again until MainAty
 * resets it on exit.
 */
public class PermissionAty extends AppCompatActivity {

    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onSettingsClosed());

    private static final String KEY_SETTINGS_OPENED = "settings_opened";

    private boolean settingsOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionUtils.checkPermission(this)) {
            postGranted();
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_SETTINGS_OPENED)) {
            // Recreated while the setting was open: the launcher result follows.
            settingsOpened = true;
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("悬浮窗权限")
                .setMessage("播放广播时显示悬浮窗，需要允许显示在其他应用的上层。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("去开启", (dialog, which) -> openSettings())
                .setOnCancelListener(dialog -> decline())
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_SETTINGS_OPENED, settingsOpened);
    }

    private void openSettings() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onSettingsClosed();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        try {
            settingsOpened = true;
            settingsLauncher.launch(intent);
        } catch (RuntimeException e) {
            // No settings screen for it on this device.
            decline();
        }
    }

    private void onSettingsClosed() {
        if (PermissionUtils.checkPermission(this)) {
            postGranted();
        } else {
            decline();
        }
    }

    private void postGranted() {
        BaseVMProvider.getAppVM(PermissionViewModel.class).permissionLiveData.postValue(true);
        finish();
    }

    private void decline() {
        MMKV.defaultMMKV().encode(Constant.FLOAT_WINDOW, false);
        finish();
    }
}
