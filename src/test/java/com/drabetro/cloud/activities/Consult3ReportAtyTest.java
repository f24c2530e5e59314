/*
 * Exercises Consult3ReportAty end to end: the first area report, paging of related news by
 * dragging the refresh layout, switching to the city, choosing a month on two WheelViews, and
 * sorting through a dialog. shown renders each Report as "name agreed/reply%/satisfy%", so a
 * single string comparison checks both order and numbers. sortBy works on the dialog returned by
 * ShadowDialog.getLatestDialog, so the sort dialog must already be open when it is called.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;
import com.drabetro.cloud.adapters.Consult3ReportDataAdapter;
import com.drabetro.cloud.adapters.FiveNewsItemAdapter;
import com.drabetro.cloud.entities.Report;
import com.drabetro.cloud.views.wheelview.view.WheelView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The monthly report: area or city departments of the month chosen on the picker, their counts
 * sorted by the chosen rule, the platform's counts and the related news with paging.
 */
@RunWith(RobolectricTestRunner.class)
public class Consult3ReportAtyTest {

    @BeforeClass
    public static void startServer() {
        // Set before any screen is built, so both the report and the news requests reach this
        // server.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    /**
     * Example row: a department with 2 agreed consults, 100% replies and 50% satisfaction renders
     * as "name 2/100%/50%".
     */
    static String shown(Consult3ReportDataAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (Report r : adapter.getData()) {
            rows.add(r.getName() + " " + r.getAgree_num() + "/" + r.getReply_rate() + "%/" + r.getSatisfy_rate() + "%");
        }
        return rows.toString();
    }

    /**
     * Takes the id of a sort option view; the option only takes effect when txt_confirm is
     * clicked, which the cancel test relies on.
     */
    static void sortBy(int option) {
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(option).performClick();
        sort.findViewById(R.id.txt_confirm).performClick();
    }

    @Test
    public void theReportFollowsTheMonthTheCityAndTheSort() {
        Consult3ReportAty screen = Robolectric.buildActivity(Consult3ReportAty.class,
                new Intent().putExtra("name", "月度报告")).setup().get();
        Consult3ReportDataAdapter rows = (Consult3ReportDataAdapter) ((RecyclerView) screen.findViewById(R.id.rv_consult3_data)).getAdapter();
        FiveNewsItemAdapter news = (FiveNewsItemAdapter) ((RecyclerView) screen.findViewById(R.id.rv_consult3_relative)).getAdapter();
        // Rows and news come from separate requests, so both counts are awaited; the news list
        // starts with a first page of 10.
        LocalServer.await(() -> rows.getData().size() == 1 && news.getItemCount() == 10);
        assertEquals("昆都仑区住建局", rows.getData().get(0).getName());
        // The long upward drag scrolls to the end of the page, and the short one pulls past it to
        // load the next news page, bringing the count from 10 to 12.
        Views.drag(screen.findViewById(R.id.smart_refresh_layout), -20000); // to the page's end
        Views.drag(screen.findViewById(R.id.smart_refresh_layout), -400);
        LocalServer.await(() -> news.getItemCount() == 12);

        // the city's report: its news start again from the first page
        screen.findViewById(R.id.rl_city).performClick();
        // Switching to the city reloads the rows (3) and restarts news at the first page, so the
        // 12 loaded items drop back to 10.
        LocalServer.await(() -> rows.getData().size() == 3 && news.getItemCount() == 10);
        // Going 400 days back always lands in a month earlier than the current one, so choosing it
        // changes the data that is fetched.
        LocalDate month = LocalDate.now().minusDays(400);
        screen.findViewById(R.id.txt_date).performClick();
        ((WheelView) screen.findViewById(R.id.year)).setValue(month.getYear());
        ((WheelView) screen.findViewById(R.id.month)).setValue(month.getMonthValue());
        screen.findViewById(R.id.txt_confirm).performClick();
        // The label pads the month to two digits, so month 3 shows as "03" between the year and 月.
        assertEquals(String.format("%d年%02d月", month.getYear(), month.getMonthValue()),
                ((TextView) screen.findViewById(R.id.txt_date)).getText().toString());
        // The wait is on consult_num, because the city still has three rows after the month
        // changes and a row count would not show the reload.
        LocalServer.await(() -> "7".equals(((TextView) screen.findViewById(R.id.consult_num)).getText().toString()));
        assertEquals("4", ((TextView) screen.findViewById(R.id.processing_num)).getText().toString());
        // The default order is by agreed count, descending: 3, 2, 2.
        assertEquals("[市教育局 3/0%/0%, 市公安局 2/100%/50%, 市交通运输局 2/50%/100%]", shown(rows));

        screen.findViewById(R.id.txt_sort).performClick();
        sortBy(R.id.txt_reply_rate);
        assertEquals("排序：回复率", ((TextView) screen.findViewById(R.id.txt_sort)).getText().toString());
        // Reply rate, descending: 100, 50, 0.
        assertEquals("[市公安局 2/100%/50%, 市交通运输局 2/50%/100%, 市教育局 3/0%/0%]", shown(rows));
        screen.findViewById(R.id.txt_sort).performClick();
        sortBy(R.id.txt_satisfaction);
        // Satisfaction, descending: 100, 50, 0; the two rows with 2 agreed swap places compared
        // with the reply-rate order.
        assertEquals("[市交通运输局 2/50%/100%, 市公安局 2/100%/50%, 市教育局 3/0%/0%]", shown(rows));
    }

    @Test
    public void aCancelledSortChoiceIsNotUsedLater() {
        Consult3ReportAty screen = Robolectric.buildActivity(Consult3ReportAty.class, new Intent()).setup().get();
        Consult3ReportDataAdapter rows = (Consult3ReportDataAdapter) ((RecyclerView) screen.findViewById(R.id.rv_consult3_data)).getAdapter();
        LocalServer.await(() -> rows.getData().size() == 1);
        screen.findViewById(R.id.rl_city).performClick();
        LocalServer.await(() -> rows.getData().size() == 3);
        screen.findViewById(R.id.txt_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.txt_reply_rate).performClick();
        sort.findViewById(R.id.txt_cancel).performClick();

        LocalDate month = LocalDate.now().minusDays(400);
        screen.findViewById(R.id.txt_date).performClick();
        ((WheelView) screen.findViewById(R.id.year)).setValue(month.getYear());
        ((WheelView) screen.findViewById(R.id.month)).setValue(month.getMonthValue());
        screen.findViewById(R.id.txt_confirm).performClick();
        LocalServer.await(() -> "7".equals(((TextView) screen.findViewById(R.id.consult_num)).getText().toString()));
        // The label still names the count sort, so the cancelled choice changed neither the label
        // nor the state used when the month reloaded.
        assertEquals("排序：受理件数", ((TextView) screen.findViewById(R.id.txt_sort)).getText().toString());
        assertEquals("[市教育局 3/0%/0%, 市公安局 2/100%/50%, 市交通运输局 2/50%/100%]", shown(rows));
    }
}
