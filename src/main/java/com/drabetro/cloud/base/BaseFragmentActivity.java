package com.drabetro.cloud.base;

import java.util.List;

/**
 * Base of the cloud screens that host fragments: the same steps as BaseActivity (layout, initData,
 * initView, afterViewInit), whose activity already hosts fragments.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /** Told which permissions of a request were denied (none when all were granted). */
    public interface PermissionCallback {
        void noPermission(List<String> deniedPermissions);
    }
}
