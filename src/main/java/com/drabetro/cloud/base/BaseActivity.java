package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the cloud screens: sets the layout, then runs initData, initView and afterViewInit in
 * that order; views set this as their click listener. The permission callback, when set, is told
 * which permissions of each request were denied.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private BaseFragmentActivity.PermissionCallback permissionCallback;

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    public Activity getActivity() {
        return this;
    }

    /** Closes the screen on the main thread (callers may be on a timer thread). */
    public void finishActi(Activity activity, int type) {
        activity.runOnUiThread(activity::finish);
    }

    public void showToast(String text) {
        ToastUtils.show(this, text);
    }

    public void showToast(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void closeKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setPermissionCallback(BaseFragmentActivity.PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            permissionCallback.noPermission(denied);
        }
    }
}
