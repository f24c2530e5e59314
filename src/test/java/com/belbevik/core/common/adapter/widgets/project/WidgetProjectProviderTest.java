package com.belbevik.core.common.adapter.widgets.project;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
 * The subjects strip of a feed: a strip whose background colour is empty shows the default one.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProjectProviderTest {

    @Test
    public void aStripWithAnEmptyBackgroundColourShowsTheDefaultOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CommonNewsAdapter rows = new CommonNewsAdapter();
        list.setAdapter(rows);
        host.setContentView(list);
        List<CommonNewsBean> data = new ArrayList<>();
        AnalyUtils.analysisList("{\"infos\":[{\"id\":\"s1\",\"type\":\"widget_subjects\",\"catename\":\"专题\",\"bg_color\":\"\","
                + "\"items\":[{\"id\":\"p1\",\"title\":\"专题一\",\"opentype\":\"article\",\"param\":\"a1\"}]}]}", data);
        rows.setNewInstance(data);

        BaseViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(holder, 0);

        View strip = holder.getView(R.id.widget_common_recycle);
        assertEquals(ContextCompat.getColor(host, R.color.colorRecycleBack), ((ColorDrawable) strip.getBackground()).getColor());
    }
}
