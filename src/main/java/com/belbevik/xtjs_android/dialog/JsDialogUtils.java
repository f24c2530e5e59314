/*
 * Turns a page's dialog requests into Android dialogs and keeps the toast and progress dialog in
 * static fields so later calls can replace or hide them. Modal and action-sheet requests arrive as
 * a JSON string with a "params" object, and their button clicks are not returned but sent to the
 * listeners held in DialogResultConfig. A listener set there before the dialog is shown receives
 * the click; without one, clicks only close the dialog.
 */
package com.belbevik.xtjs_android.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialogs a page asks for: toast, modal, loading and action sheet.
 */
public class JsDialogUtils {

    /**
     * At most one toast and one progress dialog are tracked; each show cancels the previous one
     * first, so repeated requests never stack.
     */
    private static Toast toast;
    private static ProgressDialog progressDialog;

    /**
     * Shows params' "title"; a "duration" over 2000 ms shows it long.
     */
    public static void showToastDialog(Context context, JSONObject params) {
        hideToastDialog();
        // With no "duration" the default 1500 gives a short toast; 3000 gives a long one, and
        // exactly 2000 still gives a short one.
        int duration = params.optInt("duration", 1500) > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        toast = Toast.makeText(context, params.optString("title"), duration);
        toast.show();
    }

    public static void hideToastDialog() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * A dialog of the request's title and content; confirm and cancel go to
     * DialogResultConfig.modleResultListener. "showCancel": false leaves the confirm button alone.
     */
    public static void showModal(Context context, String dd) {
        try {
            // A request without "params" yields empty strings for every text; text that is not
            // valid JSON ends in the catch below and no dialog appears.
            JSONObject params = new JSONObject(dd).optJSONObject("params");
            if (params == null) params = new JSONObject();
            CommonJSDialog dialog = new CommonJSDialog(context);
            dialog.setTitle(params.optString("title"))
                    .setMessage(params.optString("content"))
                    .setPositive(params.optString("confirmText"))
                    .setNegtive(params.optString("cancelText"))
                    .setSingle(!params.optBoolean("showCancel", true));
            dialog.setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // The dialog is dismissed before the listener runs, so the listener may open
                    // another dialog straight away.
                    dialog.dismiss();
                    if (DialogResultConfig.modleResultListener != null) {
                        DialogResultConfig.modleResultListener.onResult(true, "confirm");
                    }
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                    if (DialogResultConfig.modleResultListener != null) {
                        DialogResultConfig.modleResultListener.onResult(false, "cancel");
                    }
                }

                // Closing the dialog without pressing a button sends nothing to
                // modleResultListener.
                @Override
                public void onDialogDismiss() {
                }
            });
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showProgressDialog(Context context, String title) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(title);
        // Back and outside taps cannot close it; only hideProgressDialog or the next
        // showProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The request's "itemList" as an action sheet.
     */
    public static void showListDialog(Context context, String dd) {
        try {
            // getJSONObject and getJSONArray throw when "params" or "itemList" is missing, so such
            // requests end in the catch and no sheet is shown.
            JSONObject params = new JSONObject(dd).getJSONObject("params");
            JSONArray array = params.getJSONArray("itemList");
            List<String> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getString(i));
            }
            // optString with a null fallback passes null for an absent "cancelText", which lets
            // SelectJSDialog fall back to its own cancel label.
            SelectJSDialog.getInstance(context, params.optString("title", null), params.optString("cancelText", null), items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
