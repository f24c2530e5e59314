package com.belbevik.core.common.adapter.widgets.medal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.AnalyUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The medal row of a feed: a row whose medal list is empty still shows, with its "more" link.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetMedalProviderTest {

    @Test
    public void aMedalRowWithoutMedalsShowsItsMoreLink() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CommonNewsAdapter rows = new CommonNewsAdapter();
        list.setAdapter(rows);
        host.setContentView(list);
        List<CommonNewsBean> data = new ArrayList<>();
        AnalyUtils.analysisList("{\"infos\":[{\"id\":\"m1\",\"type\":\"widget_medal_list\",\"more\":\"查看全部\","
                + "\"opentype\":\"url\",\"url\":\"https://example.invalid/medals\",\"items\":[]}]}", data);
        rows.setNewInstance(data);

        BaseViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(holder, 0);

        assertEquals("查看全部", ((TextView) holder.getView(R.id.txt_more)).getText().toString());
    }
}
