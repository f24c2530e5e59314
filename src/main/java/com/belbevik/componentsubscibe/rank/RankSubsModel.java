/*
 * Asks RankSubsRepository for a column's rank titles and publishes the result on mutableLiveData.
 * A success with a non-null payload posts the list. An error posts null after the base handler has
 * run, and onPreLoad does nothing.
 */
package com.belbevik.componentsubscibe.rank;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

public class RankSubsModel extends BaseViewModel {
    public final MutableLiveData<List<RankTitleNewBean>> mutableLiveData = new MutableLiveData<>();

    public RankSubsModel() {
    }

    public void requestTitle(String columnid) {
        RankSubsRepository.instance().requestTitle(columnid, new BaseCallBack<ApiResponse<List<RankTitleNewBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<RankTitleNewBean>> data) {
                // A success that carries null data posts nothing, so observers keep the last value
                // they had.
                if (data.getData() != null){
                    mutableLiveData.postValue(data.getData());
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                mutableLiveData.postValue(null);
            }

            @Override
            public void onPreLoad() {

            }
        });
    }

}
