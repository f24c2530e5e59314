/*
 * Feeds one medal-list row whose items array is empty but which has a "more" text and a URL to
 * open. The test reads txt_more through row 0's BaseViewHolder, so the row must be created and
 * bound even though it has no medals to show.
 */
package com.belbevik.core.common.adapter.widgets.medal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProviderTest;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The medal row of a feed: a row whose medal list is empty still shows, with its "more" link.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetMedalProviderTest {

    @Test
    public void aMedalRowWithoutMedalsShowsItsMoreLink() {
        RecyclerView list = BaseWidgetProviderTest.feed("[{\"id\":\"m1\",\"type\":\"widget_medal_list\",\"more\":\"查看全部\","
                + "\"opentype\":\"url\",\"url\":\"https://example.invalid/medals\",\"items\":[]}]");
        // The cast lets getView look up the row's child views by id.
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);

        assertEquals("查看全部", ((TextView) holder.getView(R.id.txt_more)).getText().toString());
    }
}
