/*
 * Shows one red packet of a live room and opens it on request. The constructor fills in the room's
 * name, icon and text and wires the close and open buttons, and newInstance builds and shows the
 * dialog. Opening calls openRedPacket with the packet id and the room id. On success the dialog
 * closes, and the result text goes either to the listener (horizontal case) or to a new
 * LiveMoneyResultDialog.
 */
package com.belbevik.component_live.live.money;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/**
 * A red packet handed out in a live room: opening it asks the server, whose answer is shown by
 * LiveMoneyResultDialog; over the full-screen picture the dialog hands the answer to its
 * listener instead, once it has closed.
 */
public class LiveMoneyDialog extends Dialog {

    public interface OnScreenHorizonDismissListener {
        void onDismiss(String s);
    }

    /**
     * Set through setOnScreenHorizonDismissListener; it has to be in place before the reply
     * arrives, or the result dialog is shown instead.
     */
    private OnScreenHorizonDismissListener mHorizonListener;

    private LiveMoneyDialog(@NonNull Context context, String liveId, String id, String body, String liveName,
                            String liveIcon, boolean isHorizontal) {
        super(context);
        setContentView(R.layout.live_dialog_money);
        ((TextView) findViewById(R.id.live_money_name)).setText(liveName);
        ((TextView) findViewById(R.id.live_money_body)).setText(body);
        Glide.with(context).load(liveIcon).into((ImageView) findViewById(R.id.live_money_icon));
        findViewById(R.id.live_money_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.live_money_open).setOnClickListener(v ->
                LiveRepository.instance().openRedPacket(new BaseCallBack<ApiResponse<String>>() {
                    @Override
                    public void onSdSuccess(ApiResponse<String> response) {
                        // Status 1 shows the returned data as the result; any other status, for
                        // example 0, shows the server's message instead.
                        String result = response.getStatus() == 1 ? response.getData() : response.getMsg();
                        dismiss();
                        // Both conditions are needed: a horizontal dialog with no listener falls
                        // back to the result dialog.
                        if (isHorizontal && mHorizonListener != null) {
                            mHorizonListener.onDismiss(result);
                        } else {
                            LiveMoneyResultDialog.newInstance(context, result);
                        }
                    }
                }, id, liveId));
    }

    public static LiveMoneyDialog newInstance(Context context, String liveId, String id, String body, String liveName,
                                              String liveIcon, boolean isHorizontal) {
        LiveMoneyDialog dialog = new LiveMoneyDialog(context, liveId, id, body, liveName, liveIcon, isHorizontal);
        dialog.show();
        return dialog;
    }

    /**
     * Returns this so the call can chain on newInstance, which has already shown the dialog.
     */
    public LiveMoneyDialog setOnScreenHorizonDismissListener(OnScreenHorizonDismissListener listener) {
        mHorizonListener = listener;
        return this;
    }
}
