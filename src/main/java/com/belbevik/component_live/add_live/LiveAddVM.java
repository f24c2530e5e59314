package com.belbevik.component_live.add_live;

import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Submits a new live (text and uploaded background) and the identity check (name, ID number and
 * uploaded ID photo). Each posts the server's message on success; a refusal is shown as a toast
 * and posts nothing.
 */
public class LiveAddVM extends BaseViewModel {
    public final UnPeekLiveData<String> mAddLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mAuthLiveData = new UnPeekLiveData<>();

    public void addLive(String title, String thumb) {
        LiveRepository.instance().addLive(new Back(mAddLiveData), title, thumb);
    }

    public void addAuth(String name, String idCard, String cardImg) {
        LiveRepository.instance().addAuth(new Back(mAuthLiveData), name, idCard, cardImg);
    }

    private static class Back extends BaseCallBack<ApiResponse<String>> {
        private final UnPeekLiveData<String> target;

        Back(UnPeekLiveData<String> target) {
            this.target = target;
        }

        @Override
        public void onSdSuccess(ApiResponse<String> response) {
            if (response.getStatus() != 1) {
                ToastUtils.showShort(response.getMsg());
                return;
            }
            target.postValue(response.getMsg());
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            ToastUtils.showShort(msg);
        }
    }
}
