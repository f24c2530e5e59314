package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Any value tells a page with a collapsing toolbar that its list went to the top, so the header
 * collapses.
 */
public class ToolbarPageTopViewModel extends BaseViewModel {
    public final UnPeekLiveData<String> pageTop = new UnPeekLiveData<>();
}
