package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.baotounews.api.m.R;

/**
 * A dialog showing the given view in the middle of the screen.
 */
public class CenterInDialog extends Dialog {

    public CenterInDialog(Context context, View view) {
        super(context, R.style.custom_dialog);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
    }
}
