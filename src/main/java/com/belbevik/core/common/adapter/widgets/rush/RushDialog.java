package com.belbevik.core.common.adapter.widgets.rush;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.view.CommonDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the user to confirm taking one rush coupon, exchanges it with the server and reports the
 * result to the widget, which then marks the card as taken.
 */
public class RushDialog extends CommonDialog {

    /**
     * Told the result of an exchange: isRush is true when the coupon with this id was taken.
     */
    public interface ExChangeRush {
        void exChangeRush(String id, boolean isRush, WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter);
    }

    private final String id;
    private final ExChangeRush exChangeRush;
    private final WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter;

    private RushDialog(Context context, String id, ExChangeRush exChangeRush,
                       WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter) {
        super(context);
        this.id = id;
        this.exChangeRush = exChangeRush;
        this.adapter = adapter;
    }

    /**
     * A confirmation for the coupon with this id; confirming exchanges it and tells exChangeRush,
     * together with the adapter that shows the card.
     */
    public static RushDialog createDialog(Context context, String id, ExChangeRush exChangeRush,
                                          WidgetShanDianRushProvider.ShanDianRushItemAdapter adapter) {
        RushDialog dialog = new RushDialog(context, id, exChangeRush, adapter);
        dialog.setMessage("确定领取这张券吗？").setPositive("领取").setNegtive("取消");
        dialog.setOnClickBottomListener(new OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.exchange();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onDialogDismiss() {
            }
        });
        return dialog;
    }

    /**
     * Posts the exchange; a code of 1 counts as taken. The dialog closes once the answer is in.
     */
    private void exchange() {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The server's signing rule is not known here, so no sign is sent (a null query is left out).
        ApiCore.initShanDian().postShanDianRushCoupon(requestBody, BaseApp.orgid, null, timestamp).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject result = response.isSuccessful() ? response.body() : null;
                boolean taken = result != null && result.has("code") && result.get("code").isJsonPrimitive()
                        && result.get("code").getAsInt() == 1;
                String message = taken ? "领取成功" : message(result);
                ToastUtils.showShort(message);
                finish(taken);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showShort("领取失败");
                finish(false);
            }
        });
    }

    private void finish(boolean taken) {
        if (exChangeRush != null) {
            exChangeRush.exChangeRush(id, taken, adapter);
        }
        dismiss();
    }

    /**
     * The server's own message of a failed answer, else a plain one.
     */
    private static String message(JsonObject result) {
        if (result != null) {
            for (String key : new String[]{"msg", "errmsg"}) {
                JsonElement msg = result.get(key);
                if (msg != null && msg.isJsonPrimitive() && !msg.getAsString().isEmpty()) {
                    return msg.getAsString();
                }
            }
        }
        return "领取失败";
    }
}
