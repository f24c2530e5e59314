/*
 * Holds two UnPeekLiveData channels for sharing state between screens: a Boolean close signal and
 * the flash-card content. Of the two, only the content channel accepts null values.
 */
package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.FlashCardContentEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class FlashCardVM extends BaseViewModel {
    //关闭 直播、卡片
    public final UnPeekLiveData<Boolean> stopLiveData = new UnPeekLiveData.Builder<Boolean>().create();
    //卡片内容
    public final UnPeekLiveData<FlashCardContentEntity> cardContentLiveData = new UnPeekLiveData.Builder<FlashCardContentEntity>()
            .setAllowNullValue(true).create();
}
