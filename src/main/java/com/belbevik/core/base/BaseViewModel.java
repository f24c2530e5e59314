package com.belbevik.core.base;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Base of the app's view models; they are created with their no-argument constructor.
 */
public class BaseViewModel extends ViewModel {

    /**
     * A new loading flag for a subclass field: true is posted when a request starts, false when it
     * ends, so the page can show and hide its progress dialog.
     */
    protected UnPeekLiveData<Boolean> initLoadLiveData() {
        return new UnPeekLiveData<>();
    }
}
