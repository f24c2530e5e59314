/*
 * Implements the alert-dialog callbacks so that both the negative and the positive click simply
 * dismiss the dialog with no further action.
 */
package com.drabetro.cloud.activities

import android.app.Dialog
import android.view.View
import com.cmstopcloud.librarys.utils.DialogUtils

internal class CameraPermDialogListener : DialogUtils.OnAlertDialogListener {
    override fun onNegativeClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }
}
