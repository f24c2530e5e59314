package com.drabetro.cloud.consult.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Dialogs of the consult screens.
 */
public class ConsultDialogHelper {

    /** The choice picked: 0 the first, 1 the second. */
    public interface ChoiceDialogClickListener {
        void onChoiceDialogClick(int flag);
    }

    /** A choice of two; cancelable says whether back or a touch outside closes it. */
    public static void showChoiceDialog(Context context, String first, String second, boolean cancelable, ChoiceDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{first, second}, (dialog, which) -> listener.onChoiceDialogClick(which))
                .setCancelable(cancelable)
                .show();
    }
}
