package com.belbevik.core.common.adapter.widgets.project;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
 * The project group row of a feed: a group that names no title colour shows its title in the
 * layout's colour.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProjectGroupProviderTest {

    @Test
    public void aGroupWithoutTitleColourShowsItsTitleInTheLayoutsColour() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CommonNewsAdapter rows = new CommonNewsAdapter();
        list.setAdapter(rows);
        host.setContentView(list);
        List<CommonNewsBean> data = new ArrayList<>();
        AnalyUtils.analysisList("{\"infos\":[{\"id\":\"g1\",\"type\":\"widget_subjects_group\",\"catename\":\"专题\","
                + "\"show_catename\":\"1\",\"more\":\"更多\",\"items\":[{\"id\":\"a1\",\"type\":\"article\",\"title\":\"第一篇\"}]}]}", data);
        rows.setNewInstance(data);

        BaseViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(holder, 0);

        TextView title = holder.getView(R.id.tv_name);
        assertEquals("专题", title.getText().toString());
        assertEquals(ContextCompat.getColor(host, R.color.black_333), title.getCurrentTextColor());
    }
}
