/*
 * Bridges JavaScript calls from a Cordova web page to native dialogs: alerts, confirms, text
 * prompts, bottom action sheets, a loading preloader and toasts. execute checks a global enable
 * flag, then hands each recognised action to the UI thread, because the dialogs are built there.
 * Each dialog method reads positional arguments from the JSON array and answers through the
 * CallbackContext when the user presses a button. The only state kept between calls is the current
 * preloader dialog, which showPreloader replaces and hidePreloader dismisses.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.jscomplat.widget.dialog.JmDialog;
import com.eldero.android.jscomplat.widget.dialog.JmTipDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPlugin extends CordovaPlugin {
    /**
     * Preloader currently shown by this plugin, or null before the first showPreloader. It is kept
     * so that a later hidePreloader call, which arrives as a separate execute, can dismiss it.
     */
    private JmTipDialog mTipDialog;

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // When the notification feature is disabled, the action is still reported as handled, so
        // Cordova raises no invalid-action error. The callback is never answered, and only a toast
        // tells the user why.
        if (!ConstantNew.GOT_NOTIFICATION_PLUGIN){
            ToastUtils.showShort("页面控件组件未被开启");
            return true;
        }
        if ("alert".equals(action)) {
            // execute returns true at once; the dialog and its callback result come later on the
            // UI thread.
            cordova.getActivity().runOnUiThread(() -> alert(args, callbackContext));
            return true;
        }
        if ("confirm".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> confirm(args, callbackContext));
            return true;
        }
        if ("prompt".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> prompt(args, callbackContext));
            return true;
        }
        if ("actionSheet".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> actionSheet(args, callbackContext));
            return true;
        }
        if ("showPreloader".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showPreloader(args, callbackContext));
            return true;
        }
        if ("hidePreloader".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> {
                // Succeeds even when no preloader was ever shown, so a hide without a matching
                // show still answers the page.
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
                callbackContext.success("success");
            });
            return true;
        }
        if ("toast".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> {
                // optString gives an empty string when index 0 is missing, so an empty toast is
                // shown rather than an error.
                String msg = args.optString(0);
                ToastUtils.showShort(msg);
                callbackContext.success("success");
            });
            return true;
        }
        return false;
    }

    /**
     * Expects [title, message, buttonLabel], and missing entries become empty strings. Pressing
     * the single button reports {"buttonIndex": i}, with i supplied by the dialog listener. The
     * result is sent as a JSON string rather than an object, so the page must parse it.
     */
    private void alert(JSONArray args,CallbackContext callbackContext) {
        String title = args.optString(0);
        String msg = args.optString(1);
        String button = args.optString(2);
        new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(button, (i, dialog, value) -> {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("buttonIndex",i);
                        callbackContext.success(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    /**
     * Expects [title, message, [labels...]], and the label array decides the dialog's shape. Two
     * or more labels give a positive and a negative button from the first two, and any extra
     * labels are ignored. One label gives a single positive button. A missing, non-array or empty
     * third argument reports an error and shows nothing. For example, ["Delete", "Sure?", ["OK",
     * "Cancel", "Later"]] shows only OK and Cancel.
     */
    private void confirm(JSONArray args,CallbackContext callbackContext) {
        String title = args.optString(0);
        String msg = args.optString(1);
        JSONArray buttonsArr = args.optJSONArray(2);
        String[] buttons = null;
        // optString turns non-string labels into their text. A null array and an empty array both
        // leave buttons null, which selects the error branch.
        if (buttonsArr != null && buttonsArr.length() > 0) {
            buttons = new String[buttonsArr.length()];
            for (int i = 0; i < buttonsArr.length(); i++) {
                buttons[i] = buttonsArr.optString(i);
            }
        }
        if (buttons != null && buttons.length >= 2){
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(buttons[0], (i, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex",i);
                            callbackContext.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttons[1], (i, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex",i);
                            callbackContext.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }else if (buttons != null && buttons.length ==1){
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(buttons[0], (i, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex",i);
                            callbackContext.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        } else {
            callbackContext.error("缺少按钮");
        }
    }

    /**
     * Uses the same argument layout and button rules as confirm, but the dialog adds a text field.
     * Each button result also carries the entered text as value, for example {"buttonIndex": i,
     * "value": "abc"}.
     */
    private void prompt(JSONArray args,CallbackContext callbackContext) {
        String title = args.optString(0);
        String msg = args.optString(1);
        JSONArray buttonsArr = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonsArr != null && buttonsArr.length() > 0) {
            buttons = new String[buttonsArr.length()];
            for (int i = 0; i < buttonsArr.length(); i++) {
                buttons[i] = buttonsArr.optString(i);
            }
        }
        if (buttons != null && buttons.length >= 2){
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setEditText()
                    .setPositiveButton(buttons[0], (i, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex",i);
                            result.put("value",value);
                            callbackContext.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttons[1], (i, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex",i);
                            result.put("value",value);
                            callbackContext.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }else if (buttons != null && buttons.length ==1){
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setEditText()
                    .setPositiveButton(buttons[0], (i, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex",i);
                            result.put("value",value);
                            callbackContext.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        } else {
            callbackContext.error("缺少按钮");
        }
    }

    /**
     * Expects [title, subtitle, [itemLabels...]] and shows the labels as a bottom sheet under the
     * title. The listener's which argument is returned as buttonIndex.
     */
    private void actionSheet(JSONArray args,CallbackContext callbackContext) {
        String title = args.optString(0);
        String subtitle = args.optString(1);
        JSONArray buttonsArr = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonsArr != null && buttonsArr.length() > 0) {
            buttons = new String[buttonsArr.length()];
            for (int i = 0; i < buttonsArr.length(); i++) {
                buttons[i] = buttonsArr.optString(i);
            }
        }
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .addItems(buttons)
                .setItemClickListener((dialog,which)->{
                    try {
                        JSONObject result = new JSONObject();
                        result.put("buttonIndex",which);
                        // Answered as a JSON string, the same format the dialog actions use.
                        callbackContext.success(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    private void showPreloader(JSONArray args,CallbackContext callbackContext) {
        String title = args.optString(0);
        // Dismissing the previous preloader first keeps at most one on screen, so an earlier one
        // is not left showing after the field is overwritten.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        // icon type 1: loading indicator
        mTipDialog = new JmTipDialog.Builder(cordova.getActivity())
                .setIconType(1)
                .setTipWord(title)
                .create();
        mTipDialog.show();
        // Success is sent as soon as the preloader is shown, not when it closes; closing it needs
        // a separate hidePreloader call.
        callbackContext.success("success");
    }
}
