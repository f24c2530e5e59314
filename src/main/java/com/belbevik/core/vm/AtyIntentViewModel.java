package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Page switches asked for from anywhere in the app.
 */
public class AtyIntentViewModel extends BaseViewModel {
    /** Key of the bottom navigation item the main screen should select; empty selects none. */
    public final UnPeekLiveData<String> toTvLieData = new UnPeekLiveData<>();
}
