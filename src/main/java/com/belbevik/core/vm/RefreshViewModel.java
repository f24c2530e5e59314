package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * RefreshViewModel
 * <p>
 * 刷新页面
 *
 */
public class RefreshViewModel extends BaseViewModel {
    //activity 通信
    public final UnPeekLiveData<String> refreshData = new UnPeekLiveData<>();
    //广场页面通信
    public final UnPeekLiveData<String> refreshTimeData = new UnPeekLiveData<>();
}
