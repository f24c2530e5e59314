package com.belbevik.xtjs_android.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * A list of actions to pick one from; the pick (or the cancel) goes to
 * DialogResultConfig.actionSheetResultListener.
 */
public class SelectJSDialog {

    /**
     * Shows the list under the title, with a cancel button (cancelText, "取消" when null).
     */
    public static AlertDialog getInstance(Context context, String title, String cancelText, List<String> items) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (d, which) -> result(true, which))
                .setNegativeButton(cancelText == null ? "取消" : cancelText, (d, which) -> result(false, -1))
                .setOnCancelListener(d -> result(false, -1))
                .create();
        dialog.show();
        return dialog;
    }

    private static void result(boolean isOpen, int position) {
        if (DialogResultConfig.actionSheetResultListener != null) {
            DialogResultConfig.actionSheetResultListener.onResult(isOpen, position);
        }
    }
}
