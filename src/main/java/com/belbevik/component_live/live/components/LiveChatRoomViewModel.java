/*
 * Turns app-wide websocket messages into chat lines: requestLiveChatListData attaches an observer
 * to the shared WSViewModel, which keeps barrage and entry messages and sets each as one string on
 * mLiveChatListData; onCleared detaches it.
 */
package com.belbevik.component_live.live.components;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.ws.WSBean;
import com.belbevik.core.ws.WSBroadBean;
import com.belbevik.core.ws.WSType;
import com.belbevik.core.ws.WSViewModel;

/**
 * The chat lines of a live room, one text per line, as the shared websocket brings them: viewers'
 * messages ("name：message") and who entered the room.
 */
public class LiveChatRoomViewModel extends BaseViewModel {
    public final MutableLiveData<String> mLiveChatListData = new MutableLiveData<>();
    private final WSViewModel mWSViewModel = BaseVMProvider.getAppVM(WSViewModel.class);

    /**
     * Messages of other types, and any without data, are dropped.
     */
    private final Observer<WSBean<WSBroadBean>> mWSObserver = wsBean -> {
        WSBroadBean bean = wsBean == null ? null : wsBean.getData();
        if (bean == null || bean.getData() == null) return;
        if (WSType.WS_BARRAGE.equals(bean.getType())) {
            DanMarkBean danMarkBean = (DanMarkBean) bean.getData();
            // An empty or missing name leaves only the message; otherwise name and message join
            // with a full-width colon, so "Ann" and "hi" give "Ann：hi".
            mLiveChatListData.setValue(danMarkBean.getName() == null || danMarkBean.getName().isEmpty()
                    ? danMarkBean.getMessage() : danMarkBean.getName() + "：" + danMarkBean.getMessage());
        } else if (WSType.WS_CAR.equals(bean.getType())) {
            mLiveChatListData.setValue(bean.getData().toString());
        }
    };

    public void requestLiveChatListData() {
        // Lines arrive only after this call; onCleared removes the observer, without which the
        // app-scoped LiveData would keep this model referenced.
        mWSViewModel.wsMutableLiveData.observeForever(mWSObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mWSViewModel.wsMutableLiveData.removeObserver(mWSObserver);
    }
}
