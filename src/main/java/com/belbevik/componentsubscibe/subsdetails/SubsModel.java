/*
 * Fetches subscription-account details through SubsRepository and posts the results to LiveData
 * for observers. requestDetail delivers the typed SubsDetail unchanged. requestDetailNew rebuilds
 * its untyped response as JSON, parses it into SubsDetailNew and fills its news list separately.
 * Failures post null, so observers must handle a null value.
 */
package com.belbevik.componentsubscibe.subsdetails;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belbevik.componentsubscibe.SubsDetail;
import com.belbevik.componentsubscibe.SubsDetailNew;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;

import org.json.JSONObject;

public class SubsModel extends BaseViewModel {

    /**
     * 订阅号详情
     */
    public final MutableLiveData<SubsDetail> mutableLiveData = new MutableLiveData<>();

    /**
     * A success with null data posts nothing, so observers keep the previous value; only onError
     * posts null.
     */
    public void requestDetail(String id) {
        SubsRepository.instance().requestDetail(new BaseCallBack<ApiResponse<SubsDetail>>() {
            @Override
            public void onSdSuccess(ApiResponse<SubsDetail> apiResponse) {
                if (null != apiResponse.getData()) {
                    mutableLiveData.postValue(apiResponse.getData());
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mutableLiveData.postValue(null);
            }
        }, id);
    }

    /**
     * Null values are allowed so that the failure paths below can deliver null to observers.
     */
    public final UnPeekLiveData<SubsDetailNew> subsDetailNewData = new UnPeekLiveData.Builder<SubsDetailNew>()
            .setAllowNullValue(true)
            .create();

    private static final String LISTS = "lists";

    /**
     * The response data is turned back into JSON with Gson, passed through JSONUtils.filterObject
     * with the key infos, and parsed into SubsDetailNew. Its lists array is then rewrapped under
     * an infos key and handed to AnalyUtils.analysisList. That call fills arrayList with
     * CommonNewsBean items, which replace the object's lists.
     */
    public void requestDetailNew(String id) {
        SubsRepository.instance().requestDetailNew(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse apiResponse) {

                try {
                    if (null != apiResponse.getData()) {
                        Gson gson=new Gson();
                        JSONObject jsonObject = JSONUtils.filterObject(new JSONObject(gson.toJson(apiResponse.getData())), "infos");
                        SubsDetailNew subsDetailNew = gson.fromJson(jsonObject.toString(), SubsDetailNew.class);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("infos", jsonObject.getJSONArray(LISTS));
                        ArrayList<CommonNewsBean> arrayList =new ArrayList<>();
                        AnalyUtils.analysisList(jsonObject1.toString(), arrayList);
                        subsDetailNew.setLists(arrayList);
                        subsDetailNewData.postValue(subsDetailNew);
                    } else {
                        subsDetailNewData.postValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subsDetailNewData.postValue(null);
                }
            }

            @Override
            public void onPreLoad() {

            }

            @Override
            public void onError(String message) {
                super.onError(message);
                subsDetailNewData.postValue(null);
            }
        }, id);
    }
}
