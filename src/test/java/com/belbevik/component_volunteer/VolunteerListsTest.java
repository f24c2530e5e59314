/*
 * Tests the volunteer fragments by building them from ARouter paths with a "param" URL, attaching
 * them to a bare activity and checking what they render from the local server's volunteer.json.
 * Clicks on rows and icons are checked through the param extra of the next started activity. The
 * paging test points VolunteerApi.BASE_URL at the local server for its own run and restores it in
 * finally. The mine test first runs StartActivity so that BaseApp holds the home URL from the base
 * config.
 */
package com.belbevik.component_volunteer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_volunteer.list.VolunteerListFragment;
import com.belbevik.component_volunteer.my.VolunteerMyFragment;
import com.belbevik.component_volunteer.net.VolunteerApi;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.util.StorageUtil;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;
import com.belbevik.sd.component.start.StartActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The volunteer tabs the main screen makes for its "wmsj_web" entries: a list page (organize,
 * activity, position) shows the server's list of that kind and a row opens its page; the "mine"
 * page shows the signed-in member's volunteer standing and opens the site's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerListsTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static Fragment show(String path, String param) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ARouter resolves the path to a fragment instance that carries the param string, and
        // commitNow attaches it at once so callers can read getView() straight after.
        Fragment page = (Fragment) ARouter.getInstance().build(path).withString("param", param).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static String openedPage() {
        // Reads the param extra of the next queued started activity; a click that started nothing
        // leaves this null and makes the call throw.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.getStringExtra("param");
    }

    @Test
    public void aListTabShowsTheServersListOfItsKind() {
        String home = LocalServer.start() + "volunteer/";
        VolunteerListFragment list = (VolunteerListFragment) show("/volunteer/list", home + "activity");
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // volunteer.json: three activities
        LocalServer.await(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        // texts gathers the row texts in order, three per row here (title, place, status), so
        // indices 0 to 2 belong to the first row and index 5 is the second row's status.
        List<String> texts = Views.texts(rows, new ArrayList<>());
        assertEquals("周末敬老院探访", texts.get(0));
        assertEquals("位置:东河区南门外大街", texts.get(1));
        assertEquals("进行中", texts.get(2));
        assertEquals("未开始", texts.get(5));
        rows.getChildAt(0).performClick();
        // The first row opens the list URL with its id added as a query, id 21 here.
        assertEquals(home + "activity?id=21", openedPage());
    }

    @Test
    public void aPullUpLoadsTheNextPageAndFinishes() throws Exception {
        StringBuilder more = new StringBuilder();
        for (int id = 101; id <= 110; id++) {
            more.append("{\"id\": ").append(id).append(", \"title\": \"活动").append(id).append("\", \"status\": 1},");
        }
        // The ten inserted entries, ids 101 to 110, each end with a comma and go in front of the
        // three existing activities, giving 13.
        File data = LocalServer.dataWith("volunteer.json", json -> json.replace("\"activity\": [", "\"activity\": [" + more));
        LocalServer.onServer(data, () -> {
            String previous = VolunteerApi.BASE_URL;
            // BASE_URL is a static field shared across tests, so it is swapped to the local
            // server's base here and put back in finally, even when an assertion fails.
            VolunteerApi.BASE_URL = SDHeartApi.BASE_URL;
            try {
                VolunteerListFragment list = (VolunteerListFragment) show("/volunteer/list", SDHeartApi.BASE_URL + "volunteer/activity");
                RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
                SmartRefreshLayout refresh = list.getView().findViewById(R.id.smartRefreshLayout);
                // 13 activities, 10 a page
                LocalServer.await(() -> rows.getAdapter().getItemCount() == 10);
                refresh.autoLoadMore();
                // Idling one second lets the pull animation run before the second page is awaited;
                // a second idle after the rows arrive lets the footer finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull's animation
                LocalServer.await(() -> rows.getAdapter().getItemCount() == 13);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer's finish
                // After the last page the layout must have settled back to None, so the load-more
                // state was closed.
                assertEquals(RefreshState.None, refresh.getState());
            } finally {
                VolunteerApi.BASE_URL = previous;
            }
        });
    }

    @Test
    public void theMinePageShowsTheMembersStandingAndOpensItsPages() {
        // the start keeps the base config, which names the site (baseconfig.json)
        StorageUtil.saveUserAgreement();
        // The agreement is saved first and StartActivity is then run; the await holds until
        // BaseApp reports the home URL taken from the base config.
        Robolectric.buildActivity(StartActivity.class).setup();
        LocalServer.await(() -> "https://volunteer.example/".equals(BaseApp.getInstance().getHomeUrl()));
        String home = BaseApp.getInstance().getHomeUrl();
        // The user is set directly with id 1001 and a token, so the mine page loads that member's
        // standing.
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setNickname("读者小王");
        user.setToken("token-1001");
        BaseApp.getInstance().setUserEntity(user);
        VolunteerMyFragment mine = (VolunteerMyFragment) show("/volunteer/my", home + "mine");
        View page = mine.getView();
        // volunteer.json: user 1001 is a volunteer and team manager with 36.5 hours
        LocalServer.await(() -> "36.5".equals(Views.texts(page.findViewById(R.id.my_time_number_tv), new ArrayList<>()).get(0)));
        assertEquals("读者小王", Views.texts(page.findViewById(R.id.my_name_tv), new ArrayList<>()).get(0));
        // The manage entry is visible and the login icon gone, which matches a signed-in member
        // who manages a team.
        assertEquals(View.VISIBLE, page.findViewById(R.id.my_manage_tv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.my_login_iv).getVisibility());
        page.findViewById(R.id.my_service_activity_iv).performClick();
        // The service activity icon opens the home URL followed by join_act.
        assertEquals(home + "join_act", openedPage());
    }
}
