package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Login services the other modules reach by route "/login/provider".
 */
public interface LoginProvider extends IProvider {

    /**
     * Deletes the signed-in user kept in the local user store.
     */
    void deleteUser();
}
