/*
 * Hosts Consult3Fragment in a bare AppCompatActivity and serves it from a ReplacementServer whose
 * cloud_consult.json gains 15 old consults and one consult with status 4. Class setup points
 * cloud.host at that server and teardown points it back at LocalServer. open sets or clears the
 * account, adds the fragment, takes the list adapter, its header and the function grid adapter,
 * waits for 8 functions and 7 rows, and lays out. row, function and next need a layout pass after
 * the data last changed, so that the needed view holders exist.
 */
package com.drabetro.cloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baotounews.api.m.R;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.cloud.activities.Consult3DetailActivity;
import com.drabetro.cloud.activities.Consult3EditAty;
import com.drabetro.cloud.activities.Consult3RankAty;
import com.drabetro.cloud.activities.NewsActivity;
import com.drabetro.cloud.activities.PhoneAty;
import com.drabetro.cloud.adapters.Consult3Adapter;
import com.drabetro.cloud.adapters.Consult3FunctionAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity;
import com.drabetro.cloud.consult.activity.SearchConsultActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaListEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import replacement.server.ReplacementServer;

/**
 * The consult home hosted in a plain activity, on a server whose sample holds 15 older consults
 * more (the latest consults take two pages of 20) and a replied consult that can't be viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class Consult3FragmentTest {
    /**
     * Shared by every test in the class and stopped once in stopServer.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Adds consults with contentid "95" + (10 + i), so "9510" to "9524", in group 99 with
        // status 1 and ages of 1000 to 1014 days, plus 9601 with status 4, a reply and an age of 1
        // day.
        server = ReplacementServer.start(LocalServer.dataWith("cloud_consult.json", text -> {
            JsonObject all = JsonParser.parseString(text).getAsJsonObject();
            JsonArray consults = all.getAsJsonArray("consults");
            for (int i = 0; i < 15; i++) {
                consults.add(JsonParser.parseString("{\"contentid\":\"95" + (10 + i) + "\",\"groupid\":\"99\",\"title\":\"旧咨询 " + i
                        + "\",\"status\":1,\"age_days\":" + (1000 + i) + "}"));
            }
            consults.add(JsonParser.parseString("{\"contentid\":\"9601\",\"groupid\":\"99\",\"title\":\"不可查看的咨询\",\"status\":4,\"age_days\":1,\"reply\":\"已回复。\"}"));
            return all.toString();
        }));
        System.setProperty("cloud.host", server.baseUrl() + "cloud/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Restores the LocalServer host so test classes that run later in the same JVM reach a
        // running server.
        System.setProperty("cloud.host", LocalServer.start() + "cloud/");
    }

    AppCompatActivity host;
    Consult3Adapter rows;
    Consult3FunctionAdapter functions;
    View header;
    RecyclerView list;

    void open(String memberid) {
        // A null memberid clears the account, which means logged out; otherwise an AccountEntity
        // holding only memberid is stored before the fragment loads.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), memberid == null ? null
                : FastJsonTools.createJsonBean("{\"memberid\":\"" + memberid + "\"}", AccountEntity.class));
        host = Robolectric.setupActivity(AppCompatActivity.class);
        Consult3Fragment page = new Consult3Fragment();
        // commitNow attaches the fragment at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        list = page.getView().findViewById(R.id.rv_consults_list);
        rows = (Consult3Adapter) list.getAdapter();
        header = rows.getHeaderLayout();
        functions = (Consult3FunctionAdapter) ((RecyclerView) header.findViewById(R.id.rv_function)).getAdapter();
        // The function grid and the consult list come from separate requests, so both are awaited.
        LocalServer.await(() -> functions.getData().size() == 8 && rows.getData().size() == 7);
        layout();
    }

    void layout() {
        list.measure(0, 0);
        // A height of 20000 lets the header and every loaded row be laid out, so a holder exists
        // for any position a test asks for.
        list.layout(0, 0, 1080, 20000);
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ConsultNewsItem item : rows.getData()) titles.add(item.getTitle());
        return titles;
    }

    View function(int position) {
        return ((RecyclerView) header.findViewById(R.id.rv_function)).findViewHolderForAdapterPosition(position).itemView;
    }

    View row(int position) {
        // Adds the header count because adapter positions include the header, so row(0) is the
        // first consult.
        return list.findViewHolderForAdapterPosition(rows.getHeaderLayoutCount() + position).itemView;
    }

    Intent next(View clicked) {
        clicked.performClick();
        // Returns null when the click started nothing, as for the consult that can't be viewed.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void itShowsHeaderAndListPagesSwitchesTabsAndOpensItsEntries() {
        open("1004");
        assertTrue(Views.texts(header.findViewById(R.id.slide_news_view), new ArrayList<>()).contains("网络问政平台上线"));
        assertEquals("我的咨询", ((TextView) function(3).findViewById(R.id.txt_function_name)).getText().toString());
        TextView unread = function(3).findViewById(R.id.txt_num);
        // Member 1004 has one unread consult, so the count shows and is visible on "my consults".
        assertEquals("1 " + View.VISIBLE, unread.getText() + " " + unread.getVisibility());
        assertFalse(function(0).findViewById(R.id.txt_num).isShown());
        assertEquals("[不可查看的咨询, 户口迁移需要哪些材料, 出租车拒载投诉, 学区划分咨询, 去年的咨询 9006, 去年的咨询 9007, 去年的咨询 9008]",
                titles().toString());
        assertTrue(Views.texts(row(1), new ArrayList<>()).containsAll(List.of("户口迁移需要哪些材料", "已回复", "最新回复")));

        header.findViewById(R.id.rl_latest_consult).performClick();
        LocalServer.await(() -> rows.getData().size() == 20);
        assertEquals("公交线路调整建议", titles().get(0));
        // The selected tab text turns to opaque ARGB 0xff3477c6.
        assertEquals(0xff3477c6, ((TextView) header.findViewById(R.id.txt_latest_consult)).getCurrentTextColor());
        ViewGroup refresh = (ViewGroup) list.getParent();
        View pullHeader = refresh.getChildAt(0);
        // In the refresh layout the first child is the pull-down header and the last one is the
        // load-more footer.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        pullUp(refresh);
        assertTrue(footer.isShown());
        // The footer shows while the next page loads; 20 rows plus 8 on the second page give 28.
        LocalServer.await(() -> rows.getData().size() == 28 && !footer.isShown());
        assertEquals("旧咨询 14", titles().get(27));
        Views.drag(refresh, 20000); // back to the top
        Views.drag(refresh, 400);
        assertTrue(pullHeader.isShown());
        // Pulling down reloads from the first page, so the list goes back to 20 rows.
        LocalServer.await(() -> rows.getData().size() == 20 && !pullHeader.isShown());
        assertEquals("公交线路调整建议", titles().get(0));

        // The data changed since the last layout, so holders for the header and rows are bound
        // again before clicking.
        layout();
        Intent rank = next(function(0));
        assertEquals(Consult3RankAty.class.getName(), rank.getComponent().getClassName());
        // The rank entry passes its name and main_category 0.
        assertEquals("部门排行 0", rank.getStringExtra("name") + " " + rank.getIntExtra("main_category", -1));
        assertEquals(MyConsultTwoActivity.class.getName(), next(function(3)).getComponent().getClassName());
        Intent news = next(function(6));
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(5, ((MenuEntity) news.getSerializableExtra("MenuEntity")).getListid());
        assertEquals("https://news.example/801.html", next(function(7)).getDataString());
        assertEquals(Consult3EditAty.class.getName(), next(header.findViewById(R.id.rl_question)).getComponent().getClassName());
        ViewGroup slides = (ViewGroup) ((ViewGroup) header.findViewById(R.id.slide_news_view)).getChildAt(0);
        View second = null;
        for (int i = 0; i < slides.getChildCount(); i++) {
            // The slide is found by its text rather than by its position among the slider's
            // children.
            if (Views.texts(slides.getChildAt(i), new ArrayList<>()).contains("三月咨询办结情况")) second = slides.getChildAt(i);
        }
        assertEquals("https://news.example/602.html", next(second).getDataString());
        Intent detail = next(row(0));
        assertEquals(Consult3DetailActivity.class.getName() + " 9002", detail.getComponent().getClassName() + " " + detail.getStringExtra("contentId"));
        // Retries the click until the Intent carries a non-null area list, because the areas load
        // asynchronously; each try takes the Intent it started.
        LocalServer.await(() -> {
            Intent search = next(header.findViewById(R.id.ll_search));
            assertEquals(SearchConsultActivity.class.getName(), search.getComponent().getClassName());
            return ((ConsultAreaListEntity) search.getSerializableExtra("areaList")).getAreas() != null;
        });
    }

    /** Shows the latest consults, whose first page has 20 rows, and returns their pull-up layout. */
    private ViewGroup latestConsults() {
        open(null);
        header.findViewById(R.id.rl_latest_consult).performClick();
        LocalServer.await(() -> rows.getData().size() == 20);
        return (ViewGroup) list.getParent();
    }

    /** Drags the list to its end and then up past it, as a pull up for the next page. */
    private static void pullUp(ViewGroup refresh) {
        Views.drag(refresh, -20000);
        Views.drag(refresh, -400);
    }

    @Test
    public void pagingStopsAtTheLastPageARowThatCantBeViewedSaysSoAndAskingNeedsALogin() {
        ViewGroup refresh = latestConsults();
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        pullUp(refresh);
        // The second page completes the list at 28 rows and hides the footer.
        LocalServer.await(() -> rows.getData().size() == 28 && !footer.isShown());
        // the last page said there is no next one: a pull up asks for nothing and ends at once
        pullUp(refresh);
        // The footer stays hidden because the server marked the last page, so this pull up sends
        // no request.
        assertFalse(footer.isShown());

        header.findViewById(R.id.rl_latest_reply).performClick();
        LocalServer.await(() -> rows.getData().size() == 7);
        layout();
        // The status-4 row starts nothing and opens a dialog saying the consult can't be viewed
        // instead.
        assertNull(next(row(0)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Views.texts(dialog.findViewById(R.id.iv_confirm).getRootView(), new ArrayList<>()).contains("该咨询暂不可查看"));
        dialog.findViewById(R.id.iv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // without login the ask button and my consults start the login instead
        assertFalse(function(3).findViewById(R.id.txt_num).isShown());
        header.findViewById(R.id.rl_question).performClick();
        LocalServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(PhoneAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        ViewGroup refresh = latestConsults();
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // Nothing listens on port 1, so the next-page request fails; the wait only checks that
        // loading ends.
        System.setProperty("cloud.host", "http://127.0.0.1:1/cloud/"); // no server there
        pullUp(refresh);
        LocalServer.await(() -> !footer.isShown());
        // With the host restored, the failed second page is requested again, giving 28 rows that
        // end with the last old consult rather than skipping a page.
        System.setProperty("cloud.host", server.baseUrl() + "cloud/");
        pullUp(refresh);
        LocalServer.await(() -> rows.getData().size() == 28);
        assertEquals("旧咨询 14", titles().get(27));
    }
}
