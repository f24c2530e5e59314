package com.drabetro.cloud.views.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date chosen in a time picker.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
