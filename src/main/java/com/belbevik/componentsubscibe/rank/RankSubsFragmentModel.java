package com.belbevik.componentsubscibe.rank;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.componentsubscibe.ApiSubs;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Loads the pages of one rank list for RankSubsNewsFragment.
 */
public class RankSubsFragmentModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The accounts of the page asked for last: empty when the server has none, null when the
     * request failed.
     */
    public final MutableLiveData<List<RankTitle>> rankListLiveData = new MutableLiveData<>();

    /**
     * Asks for page page (from 1) of the rank of column cateId, pageSize accounts a page.
     */
    public void requestRankList(String cateId, int page, int pageSize) {
        REPOSITORY.send(ApiSubs.init().requestSubsRankList(cateId, page, pageSize), new BaseCallBack<ApiResponse<BaseSubBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<BaseSubBean> response) {
                if (response.getStatus() != 1) {
                    rankListLiveData.postValue(null);
                    return;
                }
                BaseSubBean data = response.getData();
                List<RankTitle> list = data == null ? null : data.getLists();
                rankListLiveData.postValue(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                rankListLiveData.postValue(null);
            }
        });
    }

    private static final class Repository extends BaseRepository {
        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
