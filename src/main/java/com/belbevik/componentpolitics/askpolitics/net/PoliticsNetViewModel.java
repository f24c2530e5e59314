package com.belbevik.componentpolitics.askpolitics.net;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the data of the politics pages: one politics category by id, and the pages of questions
 * shown in one politics tab.
 */
public class PoliticsNetViewModel extends BaseViewModel {

    private static final Repository REPOSITORY = new Repository();

    /**
     * The category asked for with requestPoliticsCateById, or null when the server sent none or
     * the request failed.
     */
    public final MutableLiveData<PoliticsCateBean> mCommentCatesData = new MutableLiveData<>();

    /**
     * One page of list rows: null when the request failed, an empty list when the page holds
     * nothing (no more rows).
     */
    public final UnPeekLiveData<List<CommonNewsBean>> mPoliticsListData =
            new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();

    /**
     * Requests the politics category with the given id; the answer goes to mCommentCatesData.
     */
    public void requestPoliticsCateById(String cateId) {
        REPOSITORY.send(REPOSITORY.api().requestPoliticsCate(cateId), new BaseCallBack<ApiResponse<PoliticsCateBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsCateBean> response) {
                mCommentCatesData.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mCommentCatesData.setValue(null);
            }
        });
    }

    /**
     * Requests one page of the list a politics tab shows. type is the tab's type (e.g.
     * "GovAskNew"), cateId the category or null; the rows ("infos" of the answer, parsed as the
     * feed's rows) go to mPoliticsListData.
     */
    public void requestPoliticsList(int page, String type, String cateId) {
        REPOSITORY.send(REPOSITORY.api().requestPoliticsList(page, type, cateId), new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                if (response.getStatus() != 1) {
                    mPoliticsListData.setValue(null);
                    return;
                }
                List<CommonNewsBean> list = new ArrayList<>();
                if (response.getData() != null) {
                    AnalyUtils.analysisList(response.getData().toString(), list);
                }
                mPoliticsListData.setValue(list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mPoliticsListData.setValue(null);
            }
        });
    }

    /**
     * One politics category.
     */
    public static class PoliticsCateBean {
        private String id;
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The politics endpoints this view model uses besides the core ones.
     */
    interface NetServerPolitics {
        /**
         * One politics category by id.
         */
        @GET("v1/osps/app/govask/cate")
        Call<ApiResponse<PoliticsCateBean>> requestPoliticsCate(@Query("id") String id);

        /**
         * One page of a politics tab from the feed's widget entry (the same endpoint as the core
         * NetServer.requestNews), kept as a JsonObject so numbers keep their written form.
         */
        @GET("v2/app/widget/entry/index")
        Call<ApiResponse<JsonObject>> requestPoliticsList(@Query("page") int page, @Query("type") String type,
                                                          @Query("cateid") String cateId);
    }

    /**
     * Sends this view model's requests through BaseRepository.
     */
    private static final class Repository extends BaseRepository {
        NetServerPolitics api() {
            return SDHeartApi.initRetrofit().create(NetServerPolitics.class);
        }

        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
