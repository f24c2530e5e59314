/*
 * Turns the county service response into live-data lists for the service screens and relays add or
 * remove edits on single items. requestServers splits the parsed modules into home "IconGrid"
 * items, other "IconGrid" categories and all other modules. It then merges in the items the user
 * saved in MMKV under "is_county_server_mine", marks category items already in the user's list as
 * selected, and posts each list. editMineServers changes no list itself; it posts an edit event
 * for an observer to apply.
 */
package com.belbevik.core.countyserver;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AnalyUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CountyServerVM extends BaseViewModel {
    /**
     * Carries one add or remove event per editMineServers call; the item's selected flag already
     * matches the event when it is posted.
     */
    public final UnPeekLiveData<CountyEditBean> mServersEditLiveData = new UnPeekLiveData.Builder<CountyEditBean>()
            .setAllowNullValue(true)
            .create();

    /**
     * CountyServersItemAdapter reads this to cap the user's list at 8; a null value lets an add
     * through.
     */
    public final UnPeekLiveData<Integer> mServersMineCount = new UnPeekLiveData.Builder<Integer>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<List<CommonNewsBean>> mServersAllLiveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<List<CountyServerBean.ItemsBean>> mServersLiveData = new UnPeekLiveData.Builder<List<CountyServerBean.ItemsBean>>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<List<CountyServerItemBean>> mServersMineLiveData = new UnPeekLiveData.Builder<List<CountyServerItemBean>>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<List<String>> mServersTitleLiveData = new UnPeekLiveData.Builder<List<String>>()
            .setAllowNullValue(true)
            .create();

    public final UnPeekLiveData<List<CommonNewsBean>> mCommonLiveData = new UnPeekLiveData.Builder<List<CommonNewsBean>>()
            .setAllowNullValue(true)
            .create();

    public void requestServers() {
        CountyServerRepository.getInstance().requestServers(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject ob) {
                List<CommonNewsBean> commonNewsBeans = new ArrayList<>();
                // Expects "data" to be a JSON object and parses its modules into commonNewsBeans.
                AnalyUtils.analysisList(ob.get("data").getAsJsonObject().toString(), commonNewsBeans);

                List<CountyServerItemBean> mServerMineBeans = new ArrayList<>();
                List<CommonNewsBean> mServerAllBeans = new ArrayList<>();
                List<CommonNewsBean> mCommonBeans = new ArrayList<>();
                List<String> mServerTitleBeans = new ArrayList<>();

                //分离出 IconGrid 的模块处理
                for (int i = 0; i < commonNewsBeans.size(); i++) {
                    if (commonNewsBeans.get(i).getType().equals("IconGrid")) {
                        // Home modules are flattened into the user's list and locked, so the mine
                        // adapter hides their delete button, refuses drags onto or off them and
                        // leaves them out of what it saves.
                        if (commonNewsBeans.get(i).getIshome() == 1) {
                            //需要显示在首页的
                            List<CountyServerItemBean> countyServerItemBeans = commonNewsBeans.get(i).getItems(CountyServerItemBean.class);

                            for (CountyServerItemBean countyServerItemBean : countyServerItemBeans) {
                                countyServerItemBean.setIslock(true);
                            }
                            mServerMineBeans.addAll(countyServerItemBeans);
                        } else {
                            //全部服务模块
                            mServerTitleBeans.add(commonNewsBeans.get(i).getCate());
                            mServerAllBeans.add(commonNewsBeans.get(i));
                        }
                    } else {
                        //其他通用模块
                        mCommonBeans.add(commonNewsBeans.get(i));
                    }
                }

                List<CountyServerItemBean> lockItems = new ArrayList<>();
                String cityJson = MMKV.defaultMMKV().getString("is_county_server_mine", "");
                // A saved string of two characters or fewer, such as an empty JSON array "[]",
                // counts as nothing saved.
                if (!TextUtils.isEmpty(cityJson) && cityJson.length() > 2) {
                    lockItems.addAll(GsonUtils.fromJson(
                            cityJson,
                            new TypeToken<List<CountyServerItemBean>>() {
                            }.getType()
                    ));
                }
                if (lockItems.size() > 0) {
                    for (int i = 0; i < lockItems.size(); i++) {
                        // Saved items follow the home items and are skipped when equal, by the
                        // bean's equals, to one already present, so no item is listed twice.
                        if (!mServerMineBeans.contains(lockItems.get(i)))
                            mServerMineBeans.add(lockItems.get(i));
                    }
                }
                if (mServerAllBeans.size() > 0) {
                    for (int i = 0; i < mServerAllBeans.size(); i++) {
                        List<CountyServerItemBean> countyServerBeans = mServerAllBeans.get(i).getItems(CountyServerItemBean.class);
                        for (int j = 0; j < countyServerBeans.size(); j++) {
                            // Category items already in the user's list are flagged selected,
                            // which hides their add button in CountyServersItemAdapter.
                            if (mServerMineBeans.contains(countyServerBeans.get(j))) {
                                countyServerBeans.get(j).setSelected(true);
                            }

                        }
                    }
                }
                mServersMineLiveData.postValue(mServerMineBeans);
                mServersAllLiveData.postValue(mServerAllBeans);

                mServersTitleLiveData.postValue(mServerTitleBeans);
                mCommonLiveData.postValue(mCommonBeans);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    /**
     * Sets the selected flag to isAdd on the caller's own bean, so every list holding that
     * instance sees it, then posts the event for the screen to add or remove the item.
     */
    public void editMineServers(CountyServerItemBean itemsBean, boolean isAdd) {
        CountyEditBean countyEditBean = new CountyEditBean();
        countyEditBean.setAdd(isAdd);
        itemsBean.setSelected(isAdd);
        countyEditBean.setItemsBean(itemsBean);
        mServersEditLiveData.postValue(countyEditBean);
    }
}
