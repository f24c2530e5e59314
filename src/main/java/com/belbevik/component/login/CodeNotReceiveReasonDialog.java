/*
 * Builds a CommonDialog from string resources with a title, a message and one positive button in
 * single mode.
 */
package com.belbevik.component.login;

import android.content.Context;

import com.belbevik.core.view.CommonDialog;

/**
 * Tells why an SMS code may not arrive; its one button closes it.
 */
public class CodeNotReceiveReasonDialog extends CommonDialog {

    public CodeNotReceiveReasonDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.code_not_receive));
        setMessage(context.getString(R.string.code_not_receive_reason));
        setPositive(context.getString(R.string.ensure));
        setSingle(true);
        // Only the positive callback acts, closing the dialog; the negative and dismiss callbacks
        // do nothing.
        setOnClickBottomListener(new OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dismiss();
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDialogDismiss() {
            }
        });
    }
}
