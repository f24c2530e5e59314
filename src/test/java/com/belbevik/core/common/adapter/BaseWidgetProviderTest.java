package com.belbevik.core.common.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feed row's tip footer: an icon tip without text is left out, and the tips after it are shown;
 * a row bound again for another article shows that article's background and tips.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWidgetProviderTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The feed's rows of infos (as the server sends them), laid out in a list as the home feed shows them. */
    public static RecyclerView feed(String infos) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        CommonNewsAdapter adapter = new CommonNewsAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        List<CommonNewsBean> rows = new ArrayList<>();
        AnalyUtils.analysisList("{\"infos\":" + infos + "}", rows);
        adapter.setList(rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void tipsAfterAnIconWithoutTextAreShown() {
        RecyclerView list = feed("[{\"id\":\"t1\",\"type\":\"article-5\",\"title\":\"快讯\",\"opentype\":\"article\",\"param\":\"a1\","
                + "\"tips\":{\"items\":[{\"name\":\"Icon\",\"text\":\"\"},{\"name\":\"Text\",\"text\":\"文化频道\"}]}}]");
        LinearLayout tips = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_ll);

        assertEquals(Collections.singletonList("文化频道"), Views.texts(tips, new ArrayList<>()));
    }

    @Test
    public void aRowBoundAgainShowsTheNextArticlesBackgroundAndTips() {
        RecyclerView list = feed("[{\"id\":\"a1\",\"type\":\"article\",\"title\":\"专题\",\"opentype\":\"article\",\"param\":\"a1\",\"bg_color\":\"#FFF0E0\"},"
                + "{\"id\":\"a2\",\"type\":\"article\",\"title\":\"快讯\",\"opentype\":\"article\",\"param\":\"a2\","
                + "\"tips\":{\"items\":[{\"name\":\"Text\",\"text\":\"文化频道\"}]}}]");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // the list recycles the first article's row for the second
        list.getAdapter().bindViewHolder(row, 1);

        assertEquals(Color.WHITE, ((ColorDrawable) row.itemView.findViewById(R.id.parent).getBackground()).getColor());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.layout_ll).getVisibility());
    }
}
