/*
 * Registered under an ARouter path so shared code can fetch it as a ResourceProvider and show this
 * app's logo.
 */
package com.belbevik.sd.component.main;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.sd.R;

/**
 * Gives the shared code the app's own logo.
 */
@Route(path = "/sd/component/main/resource")
public class ResourceProviderImpl implements ResourceProvider {

    /**
     * Needs no setup; the context is ignored.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public int getDrawableId() {
        return R.drawable.app_logo;
    }
}
