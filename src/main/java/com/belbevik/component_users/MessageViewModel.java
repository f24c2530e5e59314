package com.belbevik.component_users;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box: pages of notices, and the ids of notices just marked read (posted by the
 * detail screen on the application-wide instance, so the lists can mark them).
 */
public class MessageViewModel extends BaseViewModel {

    private static final UsersRepository REPOSITORY = UsersRepository.instance();

    /** Id of a notice that was just marked read. */
    public final MutableLiveData<Integer> messageIsReadData = new MutableLiveData<>();

    /** One page of notices; empty when none, null when the request failed. */
    public final MutableLiveData<List<NoticeEntity>> noticeListData = new MutableLiveData<>();

    /**
     * Loads a page of notices of one kind (a NoticeType code; the main screen's tab asks for 3,
     * every kind) into noticeListData.
     */
    public void getNoticeList(int type, int page, int pageSize) {
        REPOSITORY.request(REPOSITORY.api().getNotices(type, page, pageSize), new BaseCallBack<ApiResponse<List<NoticeEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<NoticeEntity>> response) {
                if (response.getStatus() == 1) {
                    noticeListData.setValue(response.getData() != null ? response.getData() : new ArrayList<>());
                } else {
                    noticeListData.setValue(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                noticeListData.setValue(null);
            }
        });
    }
}
