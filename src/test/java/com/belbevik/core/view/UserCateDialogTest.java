package com.belbevik.core.view;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.sd.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The today-hot widget's channel dialog, as the widget opens it over its screen: closing it leaves
 * the screen's own view models in place.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCateDialogTest {

    /** A model of the screen's own. */
    public static class ScreenModel extends ViewModel {
    }

    @Test
    public void closingTheDialogKeepsTheScreensModels() {
        LocalServer.start();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScreenModel before = new ViewModelProvider(screen).get(ScreenModel.class);

        UserCateDialog dialog = new UserCateDialog(screen, "7");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        assertSame(before, new ViewModelProvider(screen).get(ScreenModel.class));
    }
}
