/*
 * Robolectric test of the float-window permission activity. Its dialog must show again after the
 * activity is recreated, and cancelling it must finish the activity and store false for
 * Constant.FLOAT_WINDOW in MMKV.
 */
package com.belbevik.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.belbevik.core.common.Constant;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The float window permission question as RadioService starts it, without the permission: turned
 * while it asks, it asks again, and declining ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionAtyTest {

    @Test
    public void turnedWhileAskingItAsksAgainAndADeclineEndsIt() {
        ActivityController<PermissionAty> question = Robolectric.buildActivity(PermissionAty.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        // recreate runs the destroy and create of a configuration change; a new dialog instance
        // must be showing, not the first one.
        question.recreate();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());

        again.cancel();
        // Idling the main looper lets the cancel's handling run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(question.get().isFinishing());
        // Using true as the default makes the check fail if nothing was stored at all.
        assertFalse(MMKV.defaultMMKV().decodeBool(Constant.FLOAT_WINDOW, true));
    }
}
