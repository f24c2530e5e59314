/*
 * Shows a CommonDialog about the refused location permission. Its positive button closes the
 * dialog and opens the app's own settings page through DeviceUtil, and its negative button only
 * closes it.
 */
package com.belbevik.component_volunteer.utils;

import android.content.Context;

import com.belbevik.component_volunteer.R;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.view.CommonDialog;

/**
 * Dialogs of the volunteer pages.
 */
public class VolunteerDialog {

    /**
     * Tells that the location permission was refused and offers the app's settings.
     */
    public static void showLocationDialog(Context context) {
        // The listener below uses this local, so each call builds and dismisses its own dialog.
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.volunteer_location_title))
                .setMessage(context.getString(R.string.volunteer_location_msg))
                .setPositive(context.getString(R.string.volunteer_location_setting))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The dialog is dismissed before the settings page opens, so it is not
                        // still showing when the user comes back.
                        DeviceUtil.toSelfSetting(context);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    // Nothing more is done on dismissal, because both buttons already close the
                    // dialog themselves.
                    @Override
                    public void onDialogDismiss() {
                    }
                });
        dialog.show();
    }
}
