package com.belbevik.core.base;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {

    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    /**
     * Keeps the status and navigation bars hidden while the dialog shows, as over a full-screen
     * player, and hides them again whenever the system brings them back. Does nothing for a null
     * dialog or a dialog without a window.
     */
    protected void disposeWindow(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(IMMERSIVE);
        decor.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decor.setSystemUiVisibility(IMMERSIVE);
            }
        });
    }
}
