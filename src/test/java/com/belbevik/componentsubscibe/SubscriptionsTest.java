/*
 * Robolectric tests that reach the official-account screens through AtyIntent links and build each
 * activity from the Intent Robolectric recorded. The started helper also checks that the Intent
 * names the expected class. addSubscriptions signs in user 1001 and waits until the
 * add-subscription page's first column shows four accounts. Tests that follow, unfollow or report
 * run inside LocalServer.onServer over the stubs data folder, and tests that sign in set the user
 * on BaseApp back to null at the end so later tests start signed out. Waits poll with
 * LocalServer.await.
 */
package com.belbevik.componentsubscibe;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component.login.LoginAtyTest;
import com.belbevik.componentsubscibe.addsub.AddSubsAty;
import com.belbevik.componentsubscibe.rank.RankSubsNewsFragment;
import com.belbevik.componentsubscibe.rank.RankSubscribeAty;
import com.belbevik.componentsubscibe.rank.RankTitle;
import com.belbevik.componentsubscibe.subsdetails.SubsDetailsNewAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.LocalServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The official account screens as links open them: the rank of a column's accounts (a tap opens
 * the account), an account's detail page (follow and unfollow kept by the server, add to home
 * screen; its avatar does nothing while the page has not loaded) and the add-subscription screen
 * (columns, recommended accounts, follow from the list; a column without accounts lists none).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The add-subscription page of user 1001, once its first column's four accounts show. */
    private static AddSubsAty addSubscriptions() {
        // Callers of this helper clear the signed-in user afterwards through
        // BaseApp.setUserEntity(null).
        signIn(1001);
        AtyIntent.to("ga_accounts", "");
        AddSubsAty add = started(AddSubsAty.class);
        RecyclerView accounts = add.findViewById(R.id.recyclerView);
        // The adapter may still be null when polling starts, so it is checked before its count;
        // four is the first column's account count in the sample data.
        LocalServer.await(() -> accounts.getAdapter() != null && accounts.getAdapter().getItemCount() == 4);
        return add;
    }

    @SuppressWarnings("unchecked")
    private static <T extends FragmentActivity> T started(Class<T> type) {
        // getNextStartedActivity takes the next recorded start and removes it, so each call of
        // started uses up one link opened before it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the component first makes a link that routed elsewhere fail here, rather than
        // building the expected activity from an Intent meant for another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theRankOfAColumnOpensAnAccount() {
        // The link is given as JSON: opentype picks the screen, title is the text expected in the
        // bar and param is the column id c1.
        AtyIntent.jumpTo("{\"opentype\": \"ga_cate\", \"title\": \"政务排行\", \"param\": \"c1\"}");
        RankSubscribeAty rank = started(RankSubscribeAty.class);
        assertEquals("政务排行", rank.findViewById(R.id.subs_title_bar) == null ? null
                : ((com.belbevik.core.view.TitleBar) rank.findViewById(R.id.subs_title_bar)).title);

        // A one-element array lets the polling lambda hand the found list back to the test.
        RecyclerView[] list = new RecyclerView[1];
        // The rank page's fragments attach on their own schedule, so each poll scans all fragments
        // for a RankSubsNewsFragment that has a view, and waits until its list holds three
        // accounts.
        LocalServer.await(() -> {
            for (Fragment fragment : rank.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RankSubsNewsFragment && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.ranksubs_recyclerView);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 3;
        });
        // accounts.json: the first child column of 政务 (省直部门), most articles first
        List<String> names = new ArrayList<>();
        // The adapter's items are cast one by one to RankTitle to read the names in the order
        // shown.
        for (Object account : ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData()) names.add(((RankTitle) account).getName());
        assertEquals(Arrays.asList("省教育厅", "省发展改革委", "省交通运输厅"), names);

        // A tap on the first row, 省教育厅, starts the detail page; the start is read from the rank
        // activity's shadow.
        list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent).performClick();
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(SubsDetailsNewAty.class.getName(), detail.getComponent().getClassName());
        // The account's id, 102, travels to the detail page as the param extra.
        assertEquals("102", detail.getStringExtra("param"));
    }

    /**
     * NATIVE graphics mode makes drawing the decor view into a bitmap give real pixels, which the
     * pixel check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopBarShowsOverTheAccountsInfo() {
        AtyIntent.to("ospsdetail", "102");
        SubsDetailsNewAty detail = started(SubsDetailsNewAty.class);
        // Waiting for the name makes sure the account has loaded before the window is drawn.
        LocalServer.await(() -> "省教育厅".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        View root = detail.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        // the back button (a dark grey square) at the middle of its place
        View back = detail.findViewById(R.id.img_right);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // The pixel must be opaque 0x333333; if the account's info were drawn over the bar, the
        // centre of the button would show another colour.
        assertEquals(0xFF333333, shown.getPixel(at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2));
    }

    @Test
    public void anAccountIsFollowedAndUnfollowedAndAddedToTheHomeScreen() throws Exception {
        // Following, unfollowing and reporting change what the server keeps, so this test runs
        // inside onServer over the stubs data folder.
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            signIn(1001);
            AtyIntent.to("ospsdetail", "102");
            SubsDetailsNewAty detail = started(SubsDetailsNewAty.class);
            TextView button = detail.findViewById(R.id.tv_subscribe);
            // The button reads 订阅 once the follow state has arrived; the tap below comes only
            // after that.
            LocalServer.await(() -> "订阅".contentEquals(button.getText()));
            assertEquals("省教育厅", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
            // subs.json: the account's articles
            List<String> shown = new ArrayList<>();
            // texts gathers the list's visible strings into shown; the poll waits for one article
            // title, then a second title is checked in the same list.
            LocalServer.await(() -> texts(detail.findViewById(R.id.bottom_rv), shown).contains("高校招生咨询会举行"));
            assertTrue(shown.contains("秋季学期开学安排公布"));
            // its tab, with the article count of accounts.json
            assertEquals("340\n文章", ((TextView) detail.findViewById(R.id.subs_action)).getText().toString());

            button.performClick();
            LocalServer.await(() -> "已订阅".contentEquals(button.getText()));
            // the server keeps it: opened again, the page shows it followed
            AtyIntent.to("ospsdetail", "102");
            TextView again = started(SubsDetailsNewAty.class).findViewById(R.id.tv_subscribe);
            LocalServer.await(() -> "已订阅".contentEquals(again.getText()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button ignores a second tap within a second
            // The tap is on the first page's button again, which is followed at this point, so it
            // unfollows.
            button.performClick();
            LocalServer.await(() -> "订阅".contentEquals(button.getText()));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            detail.findViewById(R.id.img_share).performClick();
            // Running pending transactions attaches the share DialogFragment now, so
            // findFragmentByTag finds it.
            detail.getSupportFragmentManager().executePendingTransactions();
            DialogFragment share = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share");
            View home = null;
            View report = null;
            // The sheet's entries are found by their text among the touchable views of the dialog
            // window.
            for (View v : share.getDialog().getWindow().getDecorView().getTouchables()) {
                if (v instanceof TextView && "添加到桌面".contentEquals(((TextView) v).getText())) home = v;
                if (v instanceof TextView && "举报".contentEquals(((TextView) v).getText())) report = v;
            }
            // a report, kept by the server
            report.performClick();
            // The report entry opens an AlertDialog; the reason is typed into each EditText in it
            // before the positive button sends it.
            AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
            for (View v : reason.getWindow().getDecorView().getTouchables()) {
                if (v instanceof EditText) ((EditText) v).setText("冒充官方");
            }
            reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The toast is how the test learns that the server accepted the report.
            LocalServer.await(() -> "举报成功".equals(LoginAtyTest.toast()));
            home.performClick();
            ShortcutManager shortcuts = detail.getSystemService(ShortcutManager.class);
            // Adding to the home screen pins a shortcut, and its short label must be the account's
            // name.
            LocalServer.await(() -> shortcuts.getPinnedShortcuts().size() == 1);
            assertEquals("省教育厅", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
            // Signing out here keeps user 1001 from carrying over into later tests.
            BaseApp.getInstance().setUserEntity(null);
        });
    }

    @Test
    public void anAccountIsFollowedFromTheAddSubscriptionList() throws Exception {
        LocalServer.onServer(new File("stubs/server/data"), () -> {
            AddSubsAty add = addSubscriptions();
            RecyclerView columns = add.findViewById(R.id.rv_left);
            RecyclerView accounts = add.findViewById(R.id.recyclerView);
            // accounts.json: 政务 and its children's accounts; 教育 belongs to another org
            assertEquals(Arrays.asList("政务", "媒体"), texts(columns, new ArrayList<>()));
            // The item object is kept so that the wait below can see its is_follow field change in
            // place, from 0 to 1.
            RankTitle first = (RankTitle) ((BaseQuickAdapter<?, ?>) accounts.getAdapter()).getData().get(0);
            assertEquals(0, first.getIs_follow());

            // The tap is on the row's add_des view, which follows the account.
            accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_des).performClick();
            LocalServer.await(() -> first.getIs_follow() == 1);
            BaseApp.getInstance().setUserEntity(null);
        });
    }

    @Test
    public void theAvatarOfAnAccountPageThatDidNotLoadOpensNothing() {
        // accounts.json has no account 999, so the page gets the error toast and has no account
        // loaded; a tap on the avatar must then start no activity.
        AtyIntent.to("ospsdetail", "999");
        SubsDetailsNewAty detail = started(SubsDetailsNewAty.class);
        // accounts.json: no account 999
        LocalServer.await(() -> "数据有误".equals(LoginAtyTest.toast()));
        detail.findViewById(R.id.subs_avatar).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aColumnWithoutAccountsListsNone() throws Exception {
        // 媒体 without its accounts
        LocalServer.onServer(LocalServer.dataWith("accounts.json", s -> s.replace("\"cateid\": \"c2\"", "\"cateid\": \"c9\"")), () -> {
            // The replacement moves every account of column c2 to the id c9, so 媒体 itself still
            // lists as a column but has no accounts.
            AddSubsAty add = addSubscriptions();
            RecyclerView columns = add.findViewById(R.id.rv_left);
            RecyclerView accounts = add.findViewById(R.id.recyclerView);

            // Position 1 is 媒体, the second column after 政务.
            columns.findViewHolderForAdapterPosition(1).itemView.performClick();
            LocalServer.await(() -> "暂无内容!".equals(LoginAtyTest.toast()));
            // The empty answer leaves the account list with no rows, not the four of the first
            // column.
            assertEquals(0, accounts.getAdapter().getItemCount());
            BaseApp.getInstance().setUserEntity(null);
        });
    }
}
