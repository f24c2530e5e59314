/*
 * Feeds one widget_subjects strip whose bg_color is an empty string, with size "1" and one item.
 * It checks that the widget_common_recycle view's background is a ColorDrawable holding the
 * colorRecycleBack colour.
 */
package com.belbevik.core.common.adapter.widgets.project;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProviderTest;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The subjects strip of a feed: a strip whose background colour is empty shows the default one.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProjectProviderTest {

    @Test
    public void aStripWithAnEmptyBackgroundColourShowsTheDefaultOne() {
        RecyclerView list = BaseWidgetProviderTest.feed("[{\"id\":\"s1\",\"type\":\"widget_subjects\",\"catename\":\"专题\",\"size\":\"1\",\"bg_color\":\"\","
                + "\"items\":[{\"id\":\"p1\",\"title\":\"专题一\",\"opentype\":\"article\",\"param\":\"a1\"}]}]");
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);

        View strip = holder.getView(R.id.widget_common_recycle);
        // The cast throws ClassCastException unless the background is a ColorDrawable. The test
        // therefore also requires a plain colour background, not just the right colour value.
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.colorRecycleBack), ((ColorDrawable) strip.getBackground()).getColor());
    }
}
