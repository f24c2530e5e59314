package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Day/night switch: 2 asks for day mode, any other value for night mode.
 */
public class NightModelViewModel extends BaseViewModel {
    public final UnPeekLiveData<Integer> nightModelData = new UnPeekLiveData<>();
}
