package com.belbevik.core.countyserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.SpecialAty;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service hub as the main screen creates it: my services (the org's home services, then the
 * ones the user added) and all services by category from the server, the search over their
 * titles, and edit mode, whose additions and new order a new hub shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class CountyServerFgtTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static CountyServerFgt open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountyServerFgt hub = new CountyServerFgt();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        LocalServer.await(() -> hub.mServerMineList.getAdapter().getItemCount() > 0);
        return hub;
    }

    private static List<String> mine(CountyServerFgt hub) {
        List<String> titles = new ArrayList<>();
        for (CountyServerItemBean item : ((CountyServersMineAdapter) hub.mServerMineList.getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void showsMyServicesAndAllServicesByCategory() {
        CountyServerFgt hub = open();

        // widgets.json: 常用服务 is the home widget, 便民服务 a category (教育服务 is another org's)
        assertEquals(Arrays.asList("社保查询", "公积金", "Bus Routes"), mine(hub));
        assertEquals(1, hub.mRvTabs.getChildCount());
        assertEquals("便民服务", ((RadioButton) hub.mRvTabs.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("天气预报", "医院挂号", "Water Bill", "政务公开"), texts(hub.mServerList, R.id.county_server_name));
    }

    @Test
    public void theServicePageOfTheSpecialScreenHoldsTheHub() {
        // AtyIntent opens the service type as /main/special with param "service"
        Intent service = new Intent(RuntimeEnvironment.getApplication(), SpecialAty.class).putExtra("param", "service");
        SpecialAty special = Robolectric.buildActivity(SpecialAty.class, service).setup().get();

        Fragment page = special.getSupportFragmentManager().findFragmentById(com.belbevik.sd.R.id.layout_container);
        assertTrue(page instanceof CountyServerFgt);
        // its services load before the test ends, so their answer reaches no later test
        LocalServer.await(() -> ((CountyServerFgt) page).mServerMineList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void searchFindsServicesByTitle() {
        CountyServerFgt hub = open();

        hub.mCountyServerSearch.setText("公");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, hub.searchLayout.getVisibility());
        assertEquals(View.GONE, hub.mServerDetail.getVisibility());
        // categories first, then my services
        assertEquals(Arrays.asList("政务公开", "公积金"), texts(hub.mServerSearchResultList, R.id.county_server_name));
    }

    @Test
    public void aKeywordWithoutHitsLeavesNoEarlierResults() {
        CountyServerFgt hub = open();

        hub.mCountyServerSearch.setText("公");
        shadowOf(Looper.getMainLooper()).idle();
        hub.mCountyServerSearch.setText("公园");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, hub.commonEmptyView.getVisibility());
        assertEquals(new ArrayList<String>(), texts(hub.mServerSearchResultList, R.id.county_server_name));
    }

    @Test
    public void editModeAddsAndReordersMyServicesAndANewHubShowsThem() {
        CountyServerFgt hub = open();

        hub.mCountyServerEdit.performClick();
        tapAdd(hub, "天气预报");
        tapAdd(hub, "医院挂号");
        // a drag of the last service onto the one before it
        CountyServersMineAdapter adapter = (CountyServersMineAdapter) hub.mServerMineList.getAdapter();
        adapter.onItemChange(4, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hub.mCountyServerEdit.performClick();
        assertEquals("编辑", hub.mCountyServerEdit.getText().toString());

        List<String> edited = Arrays.asList("社保查询", "公积金", "Bus Routes", "医院挂号", "天气预报");
        assertEquals(edited, mine(hub));
        assertEquals(edited, mine(open()));
    }

    /** Taps the add mark of the service with this title in the all-services list. */
    private static void tapAdd(CountyServerFgt hub, String title) {
        View item = find(laidOut(hub.mServerList), title);
        assertNotNull(title, item);
        item.findViewById(R.id.county_server_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String title) {
        if (view.getId() == R.id.all_item_layout
                && title.equals(((TextView) view.findViewById(R.id.county_server_name)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), title);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Lays out the screen the view is on, so its lists hold their item views; returns the view. */
    private static View laidOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Texts of the views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(laidOut(root), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
