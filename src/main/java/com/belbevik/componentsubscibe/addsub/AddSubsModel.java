package com.belbevik.componentsubscibe.addsub;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.componentsubscibe.rank.BaseSubBean;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Loads the categories of the add-subscription screen and the accounts of a category.
 */
public class AddSubsModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The categories; null when the request failed.
     */
    public final MutableLiveData<List<RankTitle>> mutableLiveData = new MutableLiveData<>();

    /**
     * The accounts of the page asked for last: empty when there are none, null when the request
     * failed.
     */
    public final MutableLiveData<List<RankTitle>> subListLiveData = new MutableLiveData<>();

    public void requestTitle() {
        REPOSITORY.send(ApiSubs.init().requestAddSubsTitle(), new BaseCallBack<ApiResponse<List<RankTitle>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<RankTitle>> response) {
                mutableLiveData.postValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mutableLiveData.postValue(null);
            }
        });
    }

    /**
     * Asks for page page (from 1) of the accounts of category cateid, pagesize accounts a page.
     */
    public void requestSubList(String cateid, int page, int pagesize) {
        REPOSITORY.send(ApiSubs.init().requestAddSubsList(cateid, page, pagesize), new BaseCallBack<ApiResponse<BaseSubBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<BaseSubBean> response) {
                if (response.getStatus() != 1) {
                    subListLiveData.postValue(null);
                    return;
                }
                BaseSubBean data = response.getData();
                List<RankTitle> list = data == null ? null : data.getLists();
                subListLiveData.postValue(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                subListLiveData.postValue(null);
            }
        });
    }

    private static final class Repository extends BaseRepository {
        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
