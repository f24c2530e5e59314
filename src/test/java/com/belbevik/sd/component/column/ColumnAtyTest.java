package com.belbevik.sd.component.column;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.top.TopFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The column screen as a link opens it (AtyIntent): for "articlecates" the link's title over a tab
 * strip of the server's categories under the link's param; for "articlecate" the feed of the
 * category the link names, with a share button once the server gives the category's share data.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void anArticlecatesLinkShowsItsColumnsCategories() {
        AtyIntent.to("articlecates", "{\"title\": \"专栏\", \"param\": \"6\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnAty.class.getName(), started.getComponent().getClassName());
        ColumnAty column = Robolectric.buildActivity(ColumnAty.class, started).setup().get();

        LocalServer.await(() -> column.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        Fragment page = column.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(page instanceof ColumnFragment);
        // categories.json: 本地 and 科技 have parent 6
        assertEquals(Arrays.asList("本地", "科技"), texts(((ColumnFragment) page).newsIndicator, new ArrayList<>()));
        assertEquals("专栏", column.titleBar.title);
    }

    @Test
    public void anArticlecateLinkShowsTheCategorysFeedAndItsShareButton() {
        AtyIntent.to("articlecate", "{\"title\": \"本地\", \"param\": \"2\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ColumnAty column = Robolectric.buildActivity(ColumnAty.class, started).setup().get();

        RecyclerView[] list = new RecyclerView[1];
        View share = column.titleBar.findViewById(R.id.img_right);
        LocalServer.await(() -> {
            Fragment page = column.getSupportFragmentManager().findFragmentById(R.id.fragment);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.top_recycler_view);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 10
                    && "分享".equals(String.valueOf(share.getContentDescription()));
        });
        // widgets.json: category 2's feed; categories.json: category 2's share data
        assertTrue(column.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TopFragment);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("本地", column.titleBar.title);
    }
}
