/*
 * Tests DepartmentListAty: the title taken from the Intent's "name" extra, a list of four
 * departments with two hot ones, a search as one types, and ConsultTwoDepartmentActivity built
 * from the Intent a hot entry starts. The search runs after a text change only once the main
 * looper has advanced, so the test idles the looper for 250 ms before it waits on the list. The
 * last part reuses that Intent with another groupid to check how the department page counts its
 * consults.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.views.TitleView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The department list: the server's departments and hot ones, a search by name as one types, and
 * a department's page with its consults.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentListAtyTest {

    @BeforeClass
    public static void startServer() {
        // Set before the activities are built so their department and consult requests reach this
        // server.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    @Test
    public void itSearchesDepartmentsByNameAndOpensOne() {
        DepartmentListAty screen = Robolectric.buildActivity(DepartmentListAty.class,
                new Intent().putExtra("name", "部门查询")).setup().get();
        assertEquals("部门查询", ((TitleView) screen.findViewById(R.id.title_view)).getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The list fills asynchronously, so its count is awaited instead of read at once.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 4);
        ViewGroup hots = screen.findViewById(R.id.hots_layout);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_hot).getVisibility());
        assertEquals(2, hots.getChildCount());

        ((EditText) screen.findViewById(R.id.et_department_name)).setText("教育");
        // Advances Robolectric's paused main looper by 250 ms so that tasks delayed after the text
        // change run; without this the list would stay at four departments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        LocalServer.await(() -> list.getAdapter().getItemCount() == 1);
        // The hot departments do not follow the search: there are still two after the filter.
        assertEquals(2, hots.getChildCount());

        hots.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultTwoDepartmentActivity.class.getName(), next.getComponent().getClassName());
        // The first hot entry passes groupid "11", which the department page below resolves to its
        // title.
        assertEquals("11", next.getStringExtra("groupid"));
        ConsultTwoDepartmentActivity department = Robolectric.buildActivity(ConsultTwoDepartmentActivity.class, next).setup().get();
        ListView consults = department.findViewById(R.id.lv_consults);
        // The consults adapter appears only after the response is handled, so a non-null adapter
        // marks the end of the load.
        LocalServer.await(() -> consults.getAdapter() != null);
        assertEquals("市公安局", ((TitleView) department.findViewById(R.id.title_view)).getTitle().toString());
        assertEquals("户口迁移需要哪些材料", consults.getAdapter().getItem(0));

        // cloud_consult.json: department 13 has five consults, one of them offline
        ConsultTwoDepartmentActivity other = Robolectric.buildActivity(ConsultTwoDepartmentActivity.class,
                new Intent(next).putExtra("groupid", "13")).setup().get();
        ListView rows = other.findViewById(R.id.lv_consults);
        LocalServer.await(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getCount());
    }
}
