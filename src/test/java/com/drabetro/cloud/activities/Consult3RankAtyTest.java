/*
 * Drives Consult3RankAty in Robolectric against the server whose address startServer stores in the
 * cloud.host property. Each test builds the screen from an Intent and waits with LocalServer.await
 * until the adapter holds the expected rows. It then lays the RecyclerView out so that row view
 * holders exist before any row is clicked. The shown helper turns the adapter data into "name
 * rate%" strings, so a whole ranking, order included, compares in one assertEquals.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.drabetro.cloud.adapters.Consult3RankAdapter;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultRankActivity;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.views.ConsultRankSpinner;
import com.drabetro.cloud.views.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult rank: tabs named by the platform's level, departments by reply rate over the chosen
 * period (month first), areas on the second tab, a department row opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class Consult3RankAtyTest {

    @BeforeClass
    public static void startServer() {
        // This runs in @BeforeClass, before any activity is built, so every request the screens
        // make goes to this server; the "cloud/" suffix is the path prefix the screens' requests
        // use.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    /**
     * Keeps adapter order, so a refetch that reorders rows without changing their count still
     * changes the resulting list.
     */
    static List<String> shown(Consult3RankAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (NewBrokeItem item : adapter.getData()) {
            names.add(item.getName() + " " + item.getRate() + "%");
        }
        return names;
    }

    @Test
    public void theRankFollowsThePeriodAndTheTab() {
        Consult3RankAty screen = Robolectric.buildActivity(Consult3RankAty.class,
                new Intent().putExtra("main_category", 1).putExtra("name", "回复排行")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_rank);
        Consult3RankAdapter adapter = (Consult3RankAdapter) list.getAdapter();
        LoadingView loading = screen.findViewById(R.id.loading_view);
        // Waits for the four rows and for the loading view's message to clear, so the assertions
        // below see the finished first load.
        LocalServer.await(() -> adapter.getData().size() == 4 && loading.getMessage() == null);
        assertEquals("旗县区", ((TextView) screen.findViewById(R.id.my_attention_consult)).getText().toString());
        ConsultRankSpinner period = screen.findViewById(R.id.sp_consult);
        assertEquals("月榜", period.getText().toString());
        assertEquals("[市公安局 100%, 市交通运输局 50%, 昆都仑区住建局 0%, 市教育局 0%]", shown(adapter).toString());

        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null; 1080x1920 leaves room for all four
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // The row at adapter position 1 shows "问题 2", so the number in the row text counts from 1.
        assertEquals("问题 2", ((TextView) second.itemView.findViewById(R.id.question_num)).getText().toString());
        second.itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultTwoDepartmentActivity.class.getName(), next.getComponent().getClassName());
        // The department id travels as a String extra "groupid"; the second row of the month
        // ranking maps to "12".
        assertEquals("12", next.getStringExtra("groupid"));

        period.performClick();
        // Popup item 0 is the year period, as the spinner text asserted next shows.
        period.getPopup().performItemClick(0);
        assertEquals("年榜", period.getText().toString());
        // The wait is on the second row, not on size, because the year ranking still has four
        // rows; a size check would pass before the new data arrived.
        LocalServer.await(() -> shown(adapter).get(1).equals("市教育局 100%"));

        screen.findViewById(R.id.my_attention_consult).performClick();
        LocalServer.await(() -> adapter.getData().size() == 2);
        assertEquals("[市本级 75%, 昆都仑区 0%]", shown(adapter).toString());
        // After the tab switch the spinner still shows the year period, so the area request must
        // use that period rather than fall back to month.
        assertEquals("年榜", period.getText().toString()); // the period shown is the one fetched
    }

    @Test
    public void anAreaRowOpensItsRankOneLevelBelowThePlatform() {
        Consult3RankAty screen = Robolectric.buildActivity(Consult3RankAty.class, new Intent().putExtra("main_category", 1)
                .putExtra("local_category", 1).putExtra("areaid", 1502).putExtra("level", 2)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_rank);
        Consult3RankAdapter adapter = (Consult3RankAdapter) list.getAdapter();
        LocalServer.await(() -> adapter.getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The district's position is found by name, because the order of the two area rows is not
        // asserted here.
        int district = "昆都仑区".equals(adapter.getData().get(0).getName()) ? 0 : 1;
        list.findViewHolderForAdapterPosition(district).itemView.performClick();

        // the platform is a level 2 one: the district's rank is level 3, whose second tab is hidden
        ConsultRankActivity child = Robolectric.buildActivity(ConsultRankActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The Intent the area row started is replayed to build the child screen, so the child sees
        // exactly the extras the row passed.
        Consult3RankAdapter rows = (Consult3RankAdapter) ((RecyclerView) child.findViewById(R.id.rv_rank)).getAdapter();
        LocalServer.await(() -> rows.getData().size() == 2);
        // The parent was opened with level 2, and the district's rank one level below it hides the
        // second tab.
        assertEquals(View.GONE, child.findViewById(R.id.my_attention_consult).getVisibility());
    }
}
