package com.drabetro.cloud.views.picker.listener;

import android.view.View;

/**
 * Sets up the buttons of a picker's own layout.
 */
public interface CustomListener {
    void customLayout(View v);
}
