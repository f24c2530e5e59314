package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-wide state of the signed-in user.
 */
public class AppUserViewModel extends BaseViewModel {
    /** The user after a login, or null after a logout. */
    public final UnPeekLiveData<UserEntity> userLiveData = new UnPeekLiveData.Builder<UserEntity>()
            .setAllowNullValue(true).create();
    /** The user after the profile was edited and saved. */
    public final UnPeekLiveData<UserEntity> updateUserLiveData = new UnPeekLiveData<>();
    /** Any value asks the open user screens to close. */
    public final UnPeekLiveData<Boolean> finishLiveData = new UnPeekLiveData<>();
}
