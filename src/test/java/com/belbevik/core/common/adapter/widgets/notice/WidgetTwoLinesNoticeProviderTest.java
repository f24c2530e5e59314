package com.belbevik.core.common.adapter.widgets.notice;

import static org.junit.Assert.assertEquals;

import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.sd.Views;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two-line notice row of a feed: a row view that the list binds again to another notice row
 * shows that row's notices, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTwoLinesNoticeProviderTest {

    @Test
    public void aReboundRowShowsOnlyTheNewRowsNotices() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CommonNewsAdapter rows = new CommonNewsAdapter();
        list.setAdapter(rows);
        host.setContentView(list);
        List<CommonNewsBean> data = new ArrayList<>();
        AnalyUtils.analysisList("{\"infos\":["
                + "{\"id\":\"n1\",\"type\":\"widget_bulletin_two\",\"time\":\"3000\",\"items\":["
                + "{\"id\":\"n1-1\",\"title\":\"通知甲\",\"opentype\":\"article\",\"param\":\"a1\"},"
                + "{\"id\":\"n1-2\",\"title\":\"通知乙\",\"opentype\":\"article\",\"param\":\"a1\"}]},"
                + "{\"id\":\"n2\",\"type\":\"widget_bulletin_two\",\"time\":\"3000\",\"items\":["
                + "{\"id\":\"n2-1\",\"title\":\"公告一\",\"opentype\":\"article\",\"param\":\"a2\"},"
                + "{\"id\":\"n2-2\",\"title\":\"公告二\",\"opentype\":\"article\",\"param\":\"a2\"},"
                + "{\"id\":\"n2-3\",\"title\":\"公告三\",\"opentype\":\"article\",\"param\":\"a2\"}]}]}", data);
        rows.setNewInstance(data);

        BaseViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(holder, 0);
        rows.bindViewHolder(holder, 1);

        ViewFlipper flipper = holder.getView(R.id.view_flipper);
        assertEquals(Arrays.asList("公告一", "公告二", "公告三"), Views.texts(flipper, new ArrayList<>()));
    }
}
