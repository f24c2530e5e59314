package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * Base of the cloud screens: sets the layout, then runs initData, initView and afterViewInit in
 * that order; views set this as their click listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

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
}
