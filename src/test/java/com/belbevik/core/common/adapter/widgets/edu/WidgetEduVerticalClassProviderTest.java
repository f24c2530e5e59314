/*
 * Robolectric check that both course widget types, built through BaseWidgetProviderTest.feed,
 * paint their course list with the colorRecycleBack resource when the server sends bg_color as an
 * empty string.
 */
package com.belbevik.core.common.adapter.widgets.edu;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProviderTest;
import com.belbevik.sd.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The course widgets (card grid and big-image list) with an empty background colour from the
 * server show their courses on the default background.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetEduVerticalClassProviderTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void anEmptyBackgroundColourGivesTheDefault() {
        String course = "[{\"title\":\"课程一\",\"speaker\":\"张老师\",\"count\":3,\"image\":\"https://example.invalid/c.png\",\"opentype\":\"article\",\"param\":\"a1\"}]";
        // Two rows, one per widget type, carry the same single course, so only the type differs
        // between them.
        RecyclerView list = BaseWidgetProviderTest.feed("[{\"id\":\"e1\",\"type\":\"widget_course_card\",\"bg_color\":\"\",\"items\":" + course + "},"
                + "{\"id\":\"e2\",\"type\":\"widget_big_list\",\"bg_color\":\"\",\"items\":" + course + "}]");

        // The course list of each row is checked; its background must be a plain ColorDrawable for
        // the cast to work.
        for (int row = 0; row < 2; row++) {
            View courses = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.widget_common_recycle);
            assertEquals(ContextCompat.getColor(list.getContext(), R.color.colorRecycleBack), ((ColorDrawable) courses.getBackground()).getColor());
        }
    }
}
