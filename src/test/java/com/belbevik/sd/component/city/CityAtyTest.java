package com.belbevik.sd.component.city;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.view.ViewPager2;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.view.BottomView;
import com.belbevik.sd.view.CommonDialog;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The city channel switch, after a return to the home tab: the weather row of the home tab's city channel opens the city picker
 * on the server's provinces and cities; a picked city renames the city channel, whose page then
 * shows that city's weather. Agreeing to the picker's location prompt asks for the permission and,
 * with no location to be had, says locating failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The channel database outlives a test's application: each test starts and ends empty. */
    @Before
    @After
    public void clearChannels() {
        AppDatabase.getInstance().clearAllTables();
    }

    @Test
    public void aCityPickedFromTheWeatherRowRenamesTheCityChannel() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        // away to the second tab and back: the home tab shown again is the one made first
        BottomView bar = main.findViewById(R.id.bottom_view);
        bar.getChildAt(1).performClick();
        bar.getChildAt(0).performClick();
        // channels.json: the third channel shown is the city channel 济南, its page the weather row
        Fragment[] page = new Fragment[1];
        LocalServer.await(() -> {
            if (!tabs(main).contains("济南")) return false;
            ((ViewPager2) main.findViewById(R.id.news_viewpager)).setCurrentItem(2, false);
            page[0] = home(main).getChildFragmentManager().findFragmentByTag("f2");
            return page[0] != null && page[0].getView() != null && rows(page[0]).getData().size() == 1;
        });

        bind(page[0]).getView(R.id.bt_city).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityAty.class.getName(), started.getComponent().getClassName());

        CityAty picker = Robolectric.buildActivity(CityAty.class, started).setup().get();
        // cities.json: 山东 starts open on its three cities, 北京 closed
        List<String> cities = new ArrayList<>();
        LocalServer.await(() -> {
            cities.clear();
            return texts(layOut(picker.recyclerView), cities).size() == 5;
        });
        assertEquals(List.of("山东", "济南", "青岛", "烟台", "北京"), cities);
        click(picker.recyclerView, "青岛");

        assertTrue(picker.isFinishing());
        LocalServer.await(() -> tabs(main).contains("青岛"));
        assertFalse(tabs(main).contains("济南"));
        // the page refreshes (its pull-to-refresh animation runs on the clock) and its weather row
        // asks for the new city, whose answer the bound row shows; weather.json: 青岛
        LocalServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "青岛".equals(rows(page[0]).getItem(0).getParam());
        });
        TextView weather = bind(page[0]).getView(R.id.tv_city_weather);
        LocalServer.await(() -> "多云 22℃".contentEquals(weather.getText()));
    }

    @Test
    public void agreeingToTheLocationPromptAsksForThePermissionAndReportsNoLocation() {
        CityAty picker = Robolectric.buildActivity(CityAty.class).setup().get();
        CommonDialog prompt = (CommonDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.positive).performClick();

        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode,
                asked, new int[] {PackageManager.PERMISSION_GRANTED});

        // the location stand-in answers "not available"
        LocalServer.await(() -> ShadowToast.getLatestToast() != null && picker.getString(R.string.city_reload_error)
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
    }

    private static NewsFragment home(MainAty main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment && !fragment.isHidden()) return (NewsFragment) fragment;
        }
        return null;
    }

    private static List<String> tabs(MainAty main) {
        NewsFragment home = home(main);
        if (home == null || home.getView() == null) return new ArrayList<>();
        return texts(home.getView().findViewById(R.id.news_indicator), new ArrayList<>());
    }

    private static CommonNewsAdapter rows(Fragment page) {
        return (CommonNewsAdapter) ((RecyclerView) page.requireView().findViewById(R.id.top_recycler_view)).getAdapter();
    }

    /** Creates and binds the page's first row through its adapter, as the list does on scrolling. */
    private static BaseViewHolder bind(Fragment page) {
        CommonNewsAdapter rows = rows(page);
        RecyclerView list = page.requireView().findViewById(R.id.top_recycler_view);
        BaseViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(holder, 0);
        return holder;
    }

    private static View layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the item of the list that shows this name. */
    private static void click(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item instanceof TextView && name.contentEquals(((TextView) item).getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }
}
