package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * The text size chosen in the settings, as the style resource of that size.
 */
public class FontSizeViewModel extends BaseViewModel {
    public final UnPeekLiveData<Integer> sizeLiveData = new UnPeekLiveData<>();
}
