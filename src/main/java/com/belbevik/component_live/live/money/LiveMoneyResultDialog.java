/*
 * Shows the text that opening a red packet returned, in a small dialog with a close button;
 * newInstance builds it and shows it in one step.
 */
package com.belbevik.component_live.live.money;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.component_live.R;

/**
 * What opening a red packet gave.
 */
public class LiveMoneyResultDialog extends Dialog {

    private LiveMoneyResultDialog(@NonNull Context context, String result) {
        super(context);
        setContentView(R.layout.live_dialog_money_result);
        ((TextView) findViewById(R.id.live_money_result)).setText(result);
        findViewById(R.id.live_money_result_close).setOnClickListener(v -> dismiss());
    }

    /**
     * The dialog is already showing when it is returned; result can be the packet's data or the
     * server's message.
     */
    public static LiveMoneyResultDialog newInstance(Context context, String result) {
        LiveMoneyResultDialog dialog = new LiveMoneyResultDialog(context, result);
        dialog.show();
        return dialog;
    }
}
