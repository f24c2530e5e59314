package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Asks a page with a collapsing header to expand (true) or collapse (false) it.
 */
public class ScrollViewModel extends BaseViewModel {
    public final UnPeekLiveData<Boolean> scrollLiveData = new UnPeekLiveData<>();
}
