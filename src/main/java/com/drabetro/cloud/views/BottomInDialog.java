package com.drabetro.cloud.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baotounews.api.m.R;

/**
 * A dialog showing the given view across the bottom of the screen.
 */
public class BottomInDialog extends Dialog {

    public BottomInDialog(Context context, View view) {
        super(context, R.style.custom_dialog);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
