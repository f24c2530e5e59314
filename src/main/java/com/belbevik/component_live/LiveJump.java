package com.belbevik.component_live;

import android.content.Context;

import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.live.money.LiveMoneyResultDialog;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * Where a live room's feed rows lead.
 */
public class LiveJump {

    /**
     * Opens the red packet of the row and shows what it gave.
     */
    public static void toMoneyResult(Context context, LiveMoneyBean moneyBean, String liveId) {
        LiveRepository.instance().openRedPacket(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                LiveMoneyResultDialog.newInstance(context, response.getStatus() == 1 ? response.getData() : response.getMsg());
            }
        }, moneyBean.getId(), liveId);
    }
}
