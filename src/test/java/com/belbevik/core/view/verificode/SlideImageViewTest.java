/*
 * Lays out a slider captcha view 1080 pixels wide over a 540-pixel-wide picture under the German
 * default locale. It sets the slider to half way and expects the offset in picture pixels. The
 * default locale is swapped for the test and restored in finally, so later tests in the same JVM
 * see the old locale.
 */
package com.belbevik.core.view.verificode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The slider's offset read back in picture pixels, on a device whose locale writes a decimal comma.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideImageViewTest {

    @Test
    public void theOffsetIsReadInPicturePixelsUnderAGermanLocale() {
        Locale before = Locale.getDefault();
        // Locale.GERMANY formats decimals with a comma, so any number text the view formats and
        // parses goes through that format.
        Locale.setDefault(Locale.GERMANY);
        try {
            AppCompatActivity aty = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            SlideImageView view = new SlideImageView(aty);
            // Background 540 × 270, sliding piece 50 × 50; the last argument is passed to the view
            // as given.
            view.setImageBitmap(Bitmap.createBitmap(540, 270, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), 10);
            // Width is fixed at 1080. The height spec is UNSPECIFIED, so the view picks its own
            // height, and layout reuses it.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
            // Draws once into an off-screen canvas before the offset is set, as a view on screen
            // would have been drawn.
            view.draw(new Canvas(Bitmap.createBitmap(1080, 540, Bitmap.Config.ARGB_8888)));
            view.setMove(0.5);
            // 540 of the view's 1080 pixels are 270 of the picture's 540
            assertEquals(270, view.getMoveX());
        } finally {
            Locale.setDefault(before);
        }
    }
}
