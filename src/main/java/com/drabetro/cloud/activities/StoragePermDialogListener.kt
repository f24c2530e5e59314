/*
 * Alert-dialog listener in which either button click only closes the dialog; neither callback
 * starts any other work.
 */
package com.drabetro.cloud.activities

import android.app.Dialog
import android.view.View
import com.cmstopcloud.librarys.utils.DialogUtils

internal class StoragePermDialogListener : DialogUtils.OnAlertDialogListener {
    override fun onNegativeClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }

    override fun onPositiveClick(dialog: Dialog, v: View) {
        dialog.dismiss()
    }
}
