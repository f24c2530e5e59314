package com.belbevik.component_live.live.components;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Tells the live feed to reload after something was posted to it.
 */
public class LiveReleaseRefreshVM extends BaseViewModel {
    public final UnPeekLiveData<Boolean> mLiveReleaseRefreshData = new UnPeekLiveData<>();
}
