package com.belbevik.sd.component.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.util.StorageUtil;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.component.main.MainAty;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher: the agreement dialog at the first start, stored on "同意", and none afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void firstStartAsksForTheAgreementAndGoesOnAfterAgreeing() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        assertFalse(StorageUtil.getUserAgreement());

        assertTrue(click(agreement.getWindow().getDecorView(), "同意"));
        assertTrue(StorageUtil.getUserAgreement());

        // the guide of the first start: its enter button opens the main screen
        View enter = splash.findViewById(splash.getResources().getIdentifier("img_enter", "id", splash.getPackageName()));
        enter.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLaterStartShowsNoAgreement() {
        StorageUtil.saveUserAgreement();
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertNull(ShadowDialog.getLatestDialog());
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
