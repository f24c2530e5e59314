/*
 * Feeds one widget_subjects_group row with a category name, show_catename "1", a "more" text and
 * one article, but no title colour field. The test then checks that tv_name shows the category
 * name in the colour of the black_333 resource.
 */
package com.belbevik.core.common.adapter.widgets.project;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
 * The project group row of a feed: a group that names no title colour shows its title in the
 * layout's colour.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProjectGroupProviderTest {

    @Test
    public void aGroupWithoutTitleColourShowsItsTitleInTheLayoutsColour() {
        RecyclerView list = BaseWidgetProviderTest.feed("[{\"id\":\"g1\",\"type\":\"widget_subjects_group\",\"catename\":\"专题\","
                + "\"show_catename\":\"1\",\"more\":\"更多\",\"items\":[{\"id\":\"a1\",\"type\":\"article\",\"title\":\"第一篇\"}]}]");
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);

        TextView title = holder.getView(R.id.tv_name);
        assertEquals("专题", title.getText().toString());
        // The expected colour is resolved against the list's own context, so both sides come from
        // the same resources. getCurrentTextColor returns the ARGB int in use after binding.
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.black_333), title.getCurrentTextColor());
    }
}
