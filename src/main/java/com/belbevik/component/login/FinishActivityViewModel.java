package com.belbevik.component.login;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-scoped: the last step of the password flow posts here, and the earlier screens of the flow
 * close.
 */
public class FinishActivityViewModel extends BaseViewModel {
    public final UnPeekLiveData<Integer> finishData = new UnPeekLiveData<>();
}
