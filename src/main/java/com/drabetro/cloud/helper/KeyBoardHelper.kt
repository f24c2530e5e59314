/*
 * Static helpers that hide or show the soft keyboard through the activity's InputMethodManager;
 * each returns without effect when the activity is null or that service cannot be obtained.
 */
package com.drabetro.cloud.helper

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyBoardHelper {
    companion object {
        fun hideKeyBoard(activity: Activity?) {
            val imm: InputMethodManager = activity?.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            // Hides only when the input method is active and the focused view has a window token,
            // because hideSoftInputFromWindow works on that token.
            if (imm.isActive && activity?.getCurrentFocus() != null) {
                if (activity?.getCurrentFocus()?.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(activity?.getCurrentFocus()?.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }

        fun showSoftKeyboard(view: View, activity: Activity?) {
            val imm: InputMethodManager = activity?.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            imm.showSoftInput(view, 0)
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_IMPLICIT)
        }

        fun forceCloseKeyBoard(activity: Activity?) {
            val imm = activity?.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            // Toggles the soft input rather than hiding it directly, so the outcome depends on
            // whether the keyboard is currently shown.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0)
        }
    }
}
