package com.drabetro.cloud.base;

/**
 * Base of the cloud screens that host fragments: the same steps as BaseActivity (layout, initData,
 * initView, afterViewInit), whose activity already hosts fragments.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
