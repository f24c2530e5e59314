/*
 * Shows the update dialog fragment on an activity, recreates the activity, and checks that the new
 * instance's fragment manager again holds an UpdateDialog under the same tag. That means the
 * fragment framework was able to rebuild the dialog on its own.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.bean.UpdateBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The update prompt across a recreation of its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void theScreenShowingThePromptIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        UpdateBean bean = new Gson().fromJson("{\"version\":\"9.0.0\",\"intro\":\"新版本\",\"typeCode\":1,\"url\":\"https://example.com/app.apk\"}", UpdateBean.class);
        new UpdateDialog(bean).show(controller.get().getSupportFragmentManager(), "update");
        // show() commits its fragment transaction asynchronously. Idling the main looper adds the
        // dialog before the recreation; otherwise there would be no fragment to save and restore.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("update") instanceof UpdateDialog);
    }
}
