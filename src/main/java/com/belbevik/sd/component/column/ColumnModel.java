/*
 * Holds the LiveData streams for column screens: the sub-channel list, article pages, a column's
 * share info and a loading flag. Each request method calls ColumnRepository with a callback that
 * posts its result to one stream; failures post null so observers can tell an error from data.
 * Observers register before calling a request, since results only arrive by posting.
 */
package com.belbevik.sd.component.column;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

public class ColumnModel extends BaseViewModel {
    /**
     * A plain MutableLiveData keeps its last list and replays it to each new observer, which
     * ColumnAty guards against by comparing references.
     */
    public final MutableLiveData<List<ChannelData>> mutableLiveData = new MutableLiveData<>();
    /**
     * Null values are allowed so that null can signal a failed request.
     */
    public final UnPeekLiveData<List<CommonNewsBean>> articleLiveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<NewsBean.Share> shareLiveData = new UnPeekLiveData.Builder<NewsBean.Share>().setAllowNullValue(true).create();


    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    //栏目列表

    public void requestList(String id) {
        ColumnRepository.instance().requestList(new BaseCallBack<ApiResponse<List<ChannelData>>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> listApiResponse) {
                // A response without data posts nothing, so observers keep their last list; only
                // the loading flag is cleared.
                if (listApiResponse.getData() != null) {
                    mutableLiveData.postValue(listApiResponse.getData());
                }
                loadMutableLiveData.postValue(false);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Null tells the observer the request failed; ColumnAty ignores it.
                mutableLiveData.postValue(null);
                loadMutableLiveData.postValue(false);
            }
        }, id);
    }

    /**
     * The page number is passed through unchanged; the observer tracks which page was requested.
     * The response data is serialized back to JSON and parsed by AnalyUtils into a new list, so
     * each success posts a fresh list.
     */
    public void getArticleNoWidgetList(String id, int page) {
        ColumnRepository.instance().getArticleNoWidgetList(id, page, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> listApiResponse) {
                ArrayList<CommonNewsBean> arrayList = new ArrayList<>();
                AnalyUtils.analysisList(GsonUtils.toJson(listApiResponse.getData()), arrayList);
                articleLiveData.postValue(arrayList);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                articleLiveData.postValue(null);
            }
        });
    }

    /**
     * The response is a raw JSON object, not an ApiResponse, so the code field is checked here.
     */
    public void getCateShareById(String id) {
        ColumnRepository.instance().getCateShareById(id, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // Only code 1 counts as success. A missing "code" or "data" throws inside
                        // the try and posts null, as does any other code. A null body posts
                        // nothing.
                        int code = jsonObject.get("code").getAsInt();
                        if (1 == code) {
                            JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                            String json = asJsonObject.toString();
                            Gson gson = new Gson();
                            NewsBean.Share mNewsBean = gson.fromJson(json, new TypeToken<NewsBean.Share>() {
                            }.getType());
                            shareLiveData.postValue(mNewsBean);
                        }else{
                            shareLiveData.postValue(null);
                        }
                    } catch (Exception e) {
                        shareLiveData.postValue(null);
                    }
                }
            }


            @Override
            public void onError(String msg) {
                super.onError(msg);
                shareLiveData.postValue(null);
            }
        });
    }

}
