/*
 * Opens the consult detail page for a content id against the local server and checks it once
 * loading has ended. It covers the page content, likes and follows that persist when the same id
 * is reopened, the login prompt for a guest, and the loading view's messages for an offline
 * consult and one that fails to load. The open helper waits for the loading view to stop before
 * any check, and reopening an id shows what the server kept.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A consult's detail from the server: its page, likes kept by the server, follow (after login)
 * and unfollow, and an offline or missing consult.
 */
@RunWith(RobolectricTestRunner.class)
public class Consult3DetailActivityTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    /**
     * Builds the page with the contentId extra and waits until the loading view stops, whether the
     * load ended in content or in an error message.
     */
    static Consult3DetailActivity open(String contentId) {
        Consult3DetailActivity screen = Robolectric.buildActivity(Consult3DetailActivity.class,
                new Intent().putExtra("contentId", contentId)).setup().get();
        LoadingView loading = screen.findViewById(R.id.loadingView);
        LocalServer.await(() -> !loading.isLoading());
        return screen;
    }

    static String text(Consult3DetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void itShowsTheConsultAndALikeIsKept() {
        Consult3DetailActivity screen = open("9001");
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
        // The consult is loaded into the web view as data; the shadow keeps the last such string,
        // which must hold both the title and the answer.
        String page = shadowOf((android.webkit.WebView) screen.findViewById(R.id.wvConsultDetail)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("户口迁移需要哪些材料") && page.contains("请携带身份证和户口本到派出所办理。"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_right).getVisibility());
        // The count is read before the tap, so the check holds for whatever count the server
        // starts from; reopening 9001 must show the same count plus one.
        int likes = Integer.parseInt(text(screen, R.id.tvDigNum));

        screen.findViewById(R.id.rlDig).performClick();
        LocalServer.await(() -> text(screen, R.id.tvDigNum).equals(String.valueOf(likes + 1)));
        assertEquals("已赞", text(screen, R.id.tvDigIcon));
        assertEquals(String.valueOf(likes + 1), text(open("9001"), R.id.tvDigNum));
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() {
        // With no stored account the page acts for a guest: the right title button is invisible,
        // and follow opens an alert asking to log in instead of calling the server.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), null);
        Consult3DetailActivity screen = open("9002");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.title_right).getVisibility());
        assertEquals("关注", text(screen, R.id.tvAttentionIcon));
        screen.findViewById(R.id.llAttention).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) login.findViewById(R.id.tv_alert_message)).getText().toString());

        // A stored account holding only a member id is enough for follow to go through.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(),
                FastJsonTools.createJsonBean("{\"memberid\":\"3001\"}", AccountEntity.class));
        screen.findViewById(R.id.llAttention).performClick();
        LocalServer.await(() -> text(screen, R.id.tvAttentionIcon).equals("已关注"));
        Consult3DetailActivity again = open("9002");
        assertEquals("已关注", text(again, R.id.tvAttentionIcon));
        // Toasts are counted before unfollow, so exactly one toast, the unfollow one, must come
        // from it.
        int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.llAttention).performClick();
        LocalServer.await(() -> text(again, R.id.tvAttentionIcon).equals("关注"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text(open("9002"), R.id.tvAttentionIcon));
    }

    @Test
    public void anOfflineConsultSaysItIsGoneAndAMissingOneOffersARetry() {
        // Content 9013 ends in the not-found message; id 1 fails to load, and a tap on the loading
        // view starts loading again.
        assertEquals("内容不存在", ((LoadingView) open("9013").findViewById(R.id.loadingView)).getMessage().toString());
        LoadingView missing = open("1").findViewById(R.id.loadingView);
        assertEquals("加载失败，点击重试", missing.getMessage().toString());
        missing.performClick();
        assertTrue(missing.isLoading());
    }
}
