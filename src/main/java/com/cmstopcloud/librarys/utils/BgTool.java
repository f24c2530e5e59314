package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Icons drawn as text: a text view shows an icon's text in a colour.
 */
public class BgTool {

    /** Shows the icon (a string resource) in the colour (a colour resource). */
    public static void setTextBgIcon(Context context, TextView textView, int iconId, int colorId) {
        textView.setText(iconId);
        textView.setTextColor(ContextCompat.getColor(context, colorId));
    }
}
