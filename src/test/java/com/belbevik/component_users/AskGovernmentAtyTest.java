/*
 * Each test either signs in or relies on being signed out, opens the questions screen by a
 * different path, and reads the screen's text once LocalServer.await sees the expected question.
 * The first test goes through the me tab's menu click. The second rebuilds the screen through
 * recreate, and the third routes straight from a jump string with no user. signOut() clears the
 * user after every test, so the signed-out case holds whatever order the tests run in.
 */
package com.belbevik.component_users;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.component.login.LoginAtyTest.started;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.ui.AskGovernmentAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * "My questions" as the me tab's menu opens it: the signed-in user's own questions (govask.json
 * "mine") with their replies, under the row's title; signed out, the page offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AskGovernmentAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void signOut() {
        BaseApp.getInstance().clearUserEntity();
    }

    @Test
    public void myQuestionsFromTheMeTab() {
        signIn(1001);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        MyConfigAdapter rows = (MyConfigAdapter) me.recyclerView.getAdapter();
        // Waits for the menu rows before searching them.
        LocalServer.await(() -> rows.getData().size() == 9);
        int row = 0;
        while (!"我的问政".equals(rows.getData().get(row).getTitle())) row++;
        // Calls the adapter's click listener directly, with the row found above.
        rows.getOnItemClickListener().onItemClick(rows, me.recyclerView, row);

        AskGovernmentAty page = started(AskGovernmentAty.class);
        View screen = page.getWindow().getDecorView();
        LocalServer.await(() -> texts(screen, new ArrayList<>()).contains("公交末班车能否延后？"));
        List<String> shown = texts(screen, new ArrayList<>());
        assertTrue(shown.contains("我的问政"));
        assertTrue(shown.contains("图书馆周末开放时间"));
        assertTrue(shown.contains("已与公交公司商议，下月起延后半小时。"));
        // A question that is not the signed-in user's own must be left out.
        assertFalse(shown.contains("路口红绿灯太短"));
    }

    @Test
    public void aListTheSystemRecreatesShowsTheQuestionsAgain() {
        signIn(1001);
        ActivityController<AskGovernmentAty> page = Robolectric.buildActivity(AskGovernmentAty.class).setup();
        // recreate destroys and rebuilds the activity the way a configuration change does, and its
        // fragments are restored.
        page.recreate();
        // the page restored by the system, and the one the screen adds again on creation
        for (Fragment list : page.get().getSupportFragmentManager().getFragments()) {
            // Every list fragment found must load the questions, not just the first one.
            if (!(list instanceof AskGovernmentFragment)) continue;
            LocalServer.await(() -> list.getView() != null && texts(list.getView(), new ArrayList<>()).contains("公交末班车能否延后？"));
        }
    }

    @Test
    public void signedOutTheListOffersARetry() {
        // There is no signIn here, so the jump string opens the screen for a signed-out reader.
        AtyIntent.jumpTo("{\"opentype\":\"govask_my\",\"title\":\"我的问政\"}");
        AskGovernmentAty page = started(AskGovernmentAty.class);
        View screen = page.getWindow().getDecorView();
        LocalServer.await(() -> texts(screen, new ArrayList<>()).contains("加载失败，点击重试"));
    }
}
