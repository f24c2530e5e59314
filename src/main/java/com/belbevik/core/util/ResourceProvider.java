package com.belbevik.core.util;

import androidx.annotation.DrawableRes;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App resources the shared code cannot name itself, looked up by route
 * "/sd/component/main/resource".
 */
public interface ResourceProvider extends IProvider {

    /**
     * The app logo: notification icon, share-card logo and the radio cover placeholder.
     */
    @DrawableRes
    int getDrawableId();
}
