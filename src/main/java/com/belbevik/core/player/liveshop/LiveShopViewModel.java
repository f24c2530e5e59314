package com.belbevik.core.player.liveshop;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The goods of a live room's shop: the whole list for the shop dialog and the recommended
 * (hot) product for the card over the player.
 */
public class LiveShopViewModel extends BaseViewModel {

    /**
     * Where the goods of a live are listed, relative to the API host; the live's id goes in the
     * query.
     */
    private static final String SHOP_GOODS_URL = "v1/app/live/goods";

    private static final Repository REPOSITORY = new Repository();

    /**
     * The product the room recommends, posted when a refresh finds one marked recommend 1.
     */
    public final MutableLiveData<ShoppingBean> mLiveShopRecommendData = new MutableLiveData<>();
    /**
     * The goods of the room; empty when it has none or the request failed.
     */
    public final MutableLiveData<List<ShoppingBean>> mLiveShopListData = new MutableLiveData<>();

    /**
     * Asks for the goods of live id and posts the first one marked recommended; nothing is posted
     * when none is, or when the request fails.
     */
    public void refreshShopRecommend(String id) {
        REPOSITORY.send(ApiCore.init().requestShopData(SHOP_GOODS_URL, id), new BaseCallBack<ApiResponse<List<ShoppingBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ShoppingBean>> response) {
                if (response.getStatus() != 1 || response.getData() == null) {
                    return;
                }
                for (ShoppingBean goods : response.getData()) {
                    if (goods != null && goods.getRecommend() == 1) {
                        mLiveShopRecommendData.postValue(goods);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Asks for the goods of live id and posts them, or an empty list when the request fails.
     */
    public void dataShop(String id) {
        REPOSITORY.send(ApiCore.init().requestShopData(SHOP_GOODS_URL, id), new BaseCallBack<ApiResponse<List<ShoppingBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ShoppingBean>> response) {
                List<ShoppingBean> goods = response.getStatus() == 1 ? response.getData() : null;
                mLiveShopListData.postValue(goods == null ? new ArrayList<>() : goods);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveShopListData.postValue(new ArrayList<>());
            }
        });
    }

    private static final class Repository extends BaseRepository {
        <T> void send(Call<T> call, BaseCallBack<T> callBack) {
            requestData(call, callBack);
        }
    }
}
