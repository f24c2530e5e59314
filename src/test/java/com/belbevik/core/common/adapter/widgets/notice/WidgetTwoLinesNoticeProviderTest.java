/*
 * Two tests on bulletin rows built through BaseWidgetProviderTest.feed, each reading a row's
 * ViewFlipper texts with Views.texts. The first binds row 0's holder again to row 1 by calling the
 * adapter's bindViewHolder directly. It then expects exactly row 1's three notices, so any views
 * kept from row 0's two notices would lengthen the list. The second feeds a widget_bulletin row
 * and a widget_bulletin_two row that both leave out "time". It expects each flipper to hold its
 * single notice.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import static org.junit.Assert.assertEquals;

import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProviderTest;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.sd.Views;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The two-line notice row of a feed: a row view that the list binds again to another notice row
 * shows that row's notices, each once; notice rows without their flip time show their notices.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTwoLinesNoticeProviderTest {

    @Test
    public void aReboundRowShowsOnlyTheNewRowsNotices() {
        // Row n1 has two notices and row n2 has three, all with the same time "3000". A flipper
        // that kept n1's views would hold five texts instead of the three asserted.
        RecyclerView list = BaseWidgetProviderTest.feed("["
                + "{\"id\":\"n1\",\"type\":\"widget_bulletin_two\",\"time\":\"3000\",\"items\":["
                + "{\"id\":\"n1-1\",\"title\":\"通知甲\",\"opentype\":\"article\",\"param\":\"a1\"},"
                + "{\"id\":\"n1-2\",\"title\":\"通知乙\",\"opentype\":\"article\",\"param\":\"a1\"}]},"
                + "{\"id\":\"n2\",\"type\":\"widget_bulletin_two\",\"time\":\"3000\",\"items\":["
                + "{\"id\":\"n2-1\",\"title\":\"公告一\",\"opentype\":\"article\",\"param\":\"a2\"},"
                + "{\"id\":\"n2-2\",\"title\":\"公告二\",\"opentype\":\"article\",\"param\":\"a2\"},"
                + "{\"id\":\"n2-3\",\"title\":\"公告三\",\"opentype\":\"article\",\"param\":\"a2\"}]}]");
        // The same holder object is reused for position 1, as RecyclerView does when it recycles a
        // view.
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        ((CommonNewsAdapter) list.getAdapter()).bindViewHolder(holder, 1);

        ViewFlipper flipper = holder.getView(R.id.view_flipper);
        assertEquals(Arrays.asList("公告一", "公告二", "公告三"), Views.texts(flipper, new ArrayList<>()));
    }

    @Test
    public void noticeRowsWithoutTheirTimeShowTheirNotices() {
        // The fragment ends with "]}", closing both the items array and the row object. Each row
        // is therefore "{id, type," plus this string, and the second row is joined with a leading
        // comma.
        String notices = "\"items\":[{\"id\":\"n-1\",\"title\":\"通知甲\",\"opentype\":\"article\",\"param\":\"a1\"}]}";
        RecyclerView list = BaseWidgetProviderTest.feed("[{\"id\":\"n1\",\"type\":\"widget_bulletin\"," + notices
                + ",{\"id\":\"n2\",\"type\":\"widget_bulletin_two\"," + notices + "]");
        // Both row types share the view_flipper id, so one loop checks both.
        for (int row = 0; row < 2; row++) {
            ViewFlipper flipper = ((BaseViewHolder) list.findViewHolderForAdapterPosition(row)).getView(R.id.view_flipper);
            assertEquals(Arrays.asList("通知甲"), Views.texts(flipper, new ArrayList<>()));
        }
    }
}
