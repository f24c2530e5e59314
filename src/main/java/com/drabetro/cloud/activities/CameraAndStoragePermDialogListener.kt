/*
 * Alert-dialog listener whose negative and positive buttons both only dismiss the dialog, so
 * either choice just closes it.
 */
package com.drabetro.cloud.activities

import android.app.Dialog
import android.view.View
import com.cmstopcloud.librarys.utils.DialogUtils

internal class CameraAndStoragePermDialogListener : DialogUtils.OnAlertDialogListener {
    override fun onNegativeClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }
}
