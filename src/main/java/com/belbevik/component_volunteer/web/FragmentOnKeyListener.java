package com.belbevik.component_volunteer.web;

import android.view.KeyEvent;

/**
 * A fragment that takes its host's key presses first; true when it handled the key.
 */
public interface FragmentOnKeyListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
