package com.belbevik.sd.component.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;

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
 * The column screen as a link of opentype "articlecates" opens it (AtyIntent): the link's title,
 * a tab strip of the server's categories under the link's param.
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

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
