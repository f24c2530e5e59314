package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Result of a permission request (true when granted), for services waiting on it.
 */
public class PermissionViewModel extends BaseViewModel {
    public final UnPeekLiveData<Boolean> permissionLiveData = new UnPeekLiveData<>();
}
