/*
 * Tests for the search screen under Robolectric. Each test opens it through its ARouter route and
 * builds the activity from the intent the router started, so the extras arrive as they would in
 * the app. It then types a word and fires the keyboard's search action. The history is read
 * straight from HistoryDatabase and emptied before each test, so no test sees another's words. Hot
 * topics and the search page come from LocalServer, and LocalServer.await waits for results that
 * arrive later.
 */
package com.belbevik.search;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_search.R;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.search.histroydao.HistoryData;
import com.belbevik.search.histroydao.HistoryDatabase;
import com.belbevik.sd.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen as the home search box opens it (route /search/SearchAty with "hotword"): hot
 * topics, the search history (newest first, at most six), the search page that gets the keyword,
 * clearing the history, and an empty keyword refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAtyTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void emptyHistory() {
        HistoryDatabase.getInstance().clearAllTables();
    }

    /**
     * navigation() is given no context, so the start is recorded on the application and read back
     * from it; setup() then runs the activity through create, start, resume and visible.
     */
    private static SearchAty open(String hotword) {
        ARouter.getInstance().build("/search/SearchAty").withString("hotword", hotword).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchAty.class, started).setup().get();
    }

    private static void search(SearchAty aty, String word) {
        EditText field = aty.findViewById(R.id.search_et);
        field.setText(word);
        // IME_ACTION_SEARCH goes through the field's editor action listener, the same path as the
        // keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        // The tests compare this order with newest first, so it must be the order
        // loadAllByPosition returns.
        for (HistoryData h : HistoryDatabase.getInstance().getHistoryDao().loadAllByPosition()) words.add(h.getKeyWord());
        return words;
    }

    @Test
    public void aSearchGoesToTheSearchPageAndIntoTheHistory() throws Exception {
        SearchAty aty = open("老街");
        assertEquals("老街", ((EditText) aty.findViewById(R.id.search_et)).getHint().toString());
        // texts collects the visible texts of the list into the given list; three hot topics means
        // the server's answer has been bound.
        LocalServer.await(() -> texts(aty.findViewById(R.id.search_hot_spot_rv), new ArrayList<>()).size() == 3);
        // search.json: the hot topics in order
        assertEquals("1  全市重点项目集中开工", texts(aty.findViewById(R.id.search_hot_spot_rv), new ArrayList<>()).get(0));

        search(aty, "公交");
        assertEquals(Arrays.asList("公交"), history());
        WebView page = (WebView) ((LoadingX5WebView) aty.findViewById(R.id.webview)).getWebView().getView();
        // The expected address is built from what LocalServer.start() returns and the org id from
        // BaseApp.
        assertEquals(LocalServer.start() + "search/index.html?_orgid_=" + com.belbevik.core.base.BaseApp.orgid, shadowOf(page).getLastLoadedUrl());
        // the page says it is ready through the bridge and then gets the keyword
        Object bridge = shadowOf(page).getJavascriptInterface("_xt_js_bridge_");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // Reflection calls the bridge by method name, as the page's JavaScript does; c2s_ready is
        // what makes the screen send the keyword.
        post.invoke(bridge, "{\"api\": \"c2s_ready\"}");
        LocalServer.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("s2c_searchKeyWord"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"keyword\":\"公交\""));

        aty.findViewById(R.id.search_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Lets the clearing queued on the main looper run before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), history());
    }

    @Test
    public void theHistoryKeepsTheSixNewestWordsNewestFirst() {
        SearchAty aty = open("");
        for (String word : Arrays.asList("一", "二", "三", "四", "五", "六", "七")) search(aty, word);
        // Seven searches and six kept: the oldest, 一, is dropped.
        assertEquals(Arrays.asList("七", "六", "五", "四", "三", "二"), history());
        search(aty, "四");
        // Searching 四 again moves it to the front instead of adding a second entry, so the count
        // stays six.
        assertEquals(Arrays.asList("四", "七", "六", "五", "三", "二"), history());
        // the results show without the history over them; clearing the field brings it back
        assertEquals(View.GONE, aty.findViewById(R.id.search_history).getVisibility());
        aty.findViewById(R.id.search_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(history(), texts(aty.findViewById(R.id.search_history_rv), new ArrayList<>()));
    }

    @Test
    public void anEmptyKeywordWithoutHotwordIsRefused() {
        SearchAty aty = open("");
        search(aty, "公交");
        // the field cleared after a search: the last word is not searched again
        search(aty, "");
        // The toast's text is read from its message view, and the wait covers a toast shown later.
        LocalServer.await(() -> ShadowToast.getLatestToast() != null && "关键词不能为空"
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText()));
        // The refused search adds nothing to the history.
        assertEquals(Arrays.asList("公交"), history());
    }
}
