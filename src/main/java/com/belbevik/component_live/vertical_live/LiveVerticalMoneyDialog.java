package com.belbevik.component_live.vertical_live;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.component_live.R;

/**
 * The red packet button of a portrait live room: the room's red packets come as websocket
 * messages during the live (each opens LiveMoneyDialog), so this says to watch for them.
 */
public class LiveVerticalMoneyDialog extends Dialog {

    private LiveVerticalMoneyDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.live_dialog_money_result);
        ((TextView) findViewById(R.id.live_money_result)).setText(R.string.live_vertical_money_tip);
        findViewById(R.id.live_money_result_close).setOnClickListener(v -> dismiss());
    }

    public static LiveVerticalMoneyDialog newInstance(Context context, String liveId) {
        LiveVerticalMoneyDialog dialog = new LiveVerticalMoneyDialog(context);
        dialog.show();
        return dialog;
    }
}
