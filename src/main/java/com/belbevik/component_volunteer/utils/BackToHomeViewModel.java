package com.belbevik.component_volunteer.utils;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-wide request from the volunteer web pages to go back to the volunteer home tab.
 */
public class BackToHomeViewModel extends BaseViewModel {

    /**
     * true asks the main screen to select the volunteer home tab.
     */
    public final UnPeekLiveData<Boolean> backHome = new UnPeekLiveData<>();
}
