/*
 * Sends a scanned coupon code to the write-off endpoint through the shared UsersRepository and
 * reports the outcome only as a toast; verify returns nothing to its caller.
 */
package com.belbevik.component_users;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.QrCodeVerifyProvider;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;

/**
 * The user centre's coupon write-off for the scanner: the signed-in seller writes off the coupon
 * whose code was scanned; the outcome is toasted.
 */
@Route(path = "/ticket/qrcode_verify")
public class QrCodeVerifyProviderImpl implements QrCodeVerifyProvider {

    /**
     * Nothing to set up: each verify call fetches the repository itself.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void verify(String code) {
        UsersRepository repository = UsersRepository.instance();
        repository.request(repository.api().writeOffTicket(code), new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                // Status 1 means the coupon was written off. Any other status shows the server's
                // own message unchanged.
                ToastUtils.showShort(response.getStatus() == 1 ? "核销成功" : response.getMsg());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Runs after the base error handling and shows a fixed failure toast in place of
                // the error text.
                ToastUtils.showShort("核销失败");
            }
        });
    }
}
