/*
 * Opens the article detail screen through the "article" route against the local server and checks
 * it through the bottom bar's texts and the web view's shadow. The first test likes and favourites
 * as one signed-in user, then reopens the article with another token. It checks that the like
 * count stayed on the server and the favourite did not carry over, and that a browse record row
 * was written. The second test posts messages to the page's JavaScript bridge and checks the radio
 * view model, the started service and the player view. The third test checks the toast and finish
 * for an unknown id. The user is cleared after each test.
 */
package com.belbevik.news;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The article detail as a news row opens it (AtyIntent "article" with the article id): body,
 * bottom bar counts, like and favourite kept by the server, browse record, page bridge messages;
 * an article the server lacks is told and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsAtyTest {

    @BeforeClass
    public static void startServer() {
        // One server for all tests in the class; LocalServer.start returns the running one after
        // the first call.
        LocalServer.start();
    }

    @After
    public void signOut() {
        // Clears the signed-in user so a like or favourite test leaves no account behind for the
        // next one.
        BaseApp.getInstance().setUserEntity(null);
    }

    private static NewsDetailsAty open(String id) {
        AtyIntent.to("article", id);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the route really targets NewsDetailsAty before building the activity from
        // that intent.
        assertEquals(NewsDetailsAty.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailsAty.class, started).setup().get();
    }

    private static List<String> bar(NewsDetailsAty aty) {
        // Texts under lay_bottom in the order texts gathers them: comments, likes, favourite.
        return texts(aty.findViewById(R.id.lay_bottom), new ArrayList<>());
    }

    @Test
    public void anArticleShowsItsBodyAndCountsAndKeepsLikesAndFavourites() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("token-1001");
        BaseApp.getInstance().setUserEntity(user);
        NewsDetailsAty aty = open("a1");
        // The counts arrive from network threads. The test waits until the like count is shown
        // before comparing the whole bar.
        LocalServer.await(() -> bar(aty).contains("点赞 12"));
        // article_details.json: a1 has 12 likes; comments.json: 12 comments on it
        assertEquals(Arrays.asList("评论 12", "点赞 12", "收藏"), bar(aty));
        // The Android WebView sits inside LoadingX5WebView, and its shadow records what was
        // loaded.
        WebView page = (WebView) ((LoadingX5WebView) aty.findViewById(R.id.webview)).getWebView().getView();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        // The article is loaded as data with a base URL. The data must contain the body text and
        // the font stylesheet link just before </head>.
        assertTrue(loaded.data.contains("二十个重点项目集中开工") && loaded.data.contains("sd_font.css\" /></head>"));

        android.view.ViewGroup barView = aty.findViewById(R.id.lay_bottom);
        // Child 1 is the like button. A like changes its label and raises 12 to 13.
        barView.getChildAt(1).performClick();
        LocalServer.await(() -> bar(aty).contains("已赞 13"));
        // Child 2 is the favourite button. Its label changes once the server confirms.
        barView.getChildAt(2).performClick();
        LocalServer.await(() -> bar(aty).contains("已收藏"));

        // a second reader of the same article sees the like counted and keeps no favourite
        user.setToken("token-1002");
        NewsDetailsAty again = open("a1");
        // The reopened screen reads 13 from the server. The favourite label stays unset for this
        // token.
        LocalServer.await(() -> bar(again).contains("点赞 13"));
        assertEquals("收藏", bar(again).get(2));

        // The visit left a row in the local BrowseRecordEntity table with the article's title and
        // opentype. The try-with-resources closes the cursor.
        try (Cursor c = UserDatabase.getInstance().query("SELECT title, opentype FROM BrowseRecordEntity WHERE articleId = ?", new Object[]{"a1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("全市重点项目集中开工", c.getString(0));
            assertEquals("article", c.getString(1));
        }
    }

    @Test
    public void thePagesMessagesReachTheirNativeHandlers() throws Exception {
        NewsDetailsAty aty = open("a2");
        // The screen has loaded once the comment count of a2 is shown. The bridge is registered by
        // then.
        LocalServer.await(() -> bar(aty).contains("评论 0"));
        WebView page = (WebView) ((LoadingX5WebView) aty.findViewById(R.id.webview)).getWebView().getView();
        // The page's bridge object is found by the name it was added under. postMessage is reached
        // by reflection, since the bridge's class is not named here.
        Object bridge = shadowOf(page).getJavascriptInterface("_xt_js_bridge_");
        Method post = bridge.getClass().getMethod("postMessage", String.class);

        // c2s_audioPlay hands the clip to the app-wide RadioViewModel and starts RadioService.
        post.invoke(bridge, "{\"api\": \"c2s_audioPlay\", \"data\": {\"id\": \"a1\", \"title\": \"听\", \"audio\": \"https://example.com/a1.mp3\"}}");
        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
        LocalServer.await(() -> radio.clickBroadcastListLiveData.getValue() != null);
        assertEquals("https://example.com/a1.mp3", radio.clickBroadcastListLiveData.getValue().getFileurl());
        assertEquals(RadioService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // c2s_showFullVideoPlayer must make the lay_player view visible. The test waits for it
        // because the change is posted.
        post.invoke(bridge, "{\"api\": \"c2s_showFullVideoPlayer\", \"data\": {\"video\": \"https://example.com/v.mp4\", \"top\": 300, \"style\": \"normal\"}}");
        LocalServer.await(() -> aty.findViewById(R.id.lay_player).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anArticleTheServerLacksIsToldAndCloses() {
        NewsDetailsAty aty = open("no-such-article");
        // An id the server has no article for: the screen finishes itself, and the toast says why.
        LocalServer.await(aty::isFinishing);
        assertEquals("该文章不存在", LoginAtyTest.toast());
    }
}
