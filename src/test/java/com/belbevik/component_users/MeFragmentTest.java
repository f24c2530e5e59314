package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.view.BottomView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The user centre tab ("mine"): the rows of the server's menu config under the login header,
 * which asks a signed-out reader to log in and shows a signed-in user's name (the user the app
 * kept at login and restores at start).
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static String headerName(MeFragment page) {
        View header = page.recyclerView.getLayoutManager().findViewByPosition(0);
        return ((TextView) header.findViewById(R.id.txt_username)).getText().toString();
    }

    @Test
    public void signedOutShowsTheServersMenuAndTheLoginPrompt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment page = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        MyConfigAdapter rows = (MyConfigAdapter) page.recyclerView.getAdapter();
        // menu.json: header, quick row, divider and six config rows
        LocalServer.await(() -> rows.getData().size() == 9);
        assertEquals("我的收藏", rows.getData().get(3).getTitle());
        assertEquals(host.getString(R.string.click_login), headerName(page));
    }

    @Test
    public void theUserKeptAtLoginIsShownByName() {
        // kept as the login code keeps it: the local user table's only row
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setNickname("读者小王");
        user.setToken("token-1001");
        UserDao users = UserDatabase.getInstance().getUserDao();
        users.insertUsers(user);
        try {
            MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((BottomView) main.findViewById(com.belbevik.sd.R.id.bottom_view)).selectItem("mine");
            shadowOf(Looper.getMainLooper()).idle();

            MeFragment page = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MeFragment) {
                    page = (MeFragment) fragment;
                }
            }
            MeFragment shown = page;
            LocalServer.await(() -> shown.recyclerView.getAdapter().getItemCount() == 9);
            assertEquals("读者小王", headerName(shown));
        } finally {
            users.delete(user);
        }
    }
}
