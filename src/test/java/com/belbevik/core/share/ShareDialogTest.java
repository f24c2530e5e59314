/*
 * Drives an article screen's share button. The dialog is found by fragment tag "share", its
 * entries are read with Views.texts, and buttons are found by their text. The first test opens an
 * article through AtyIntent and checks the order of the first seven entries. It then taps a
 * platform, waits for the dialog to close, opens it again and copies the link. The other tests
 * call ShareCardUtil.createView directly: a subscribe card drawn at 264 dp wide, and an article
 * card whose poster cannot be fetched, which reports null.
 */
package com.belbevik.core.share;

import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.news.R;
import com.belbevik.news.compent.newsdetails.NewsDetailsAty;
import com.belbevik.sd.LocalServer;
import com.blankj.utilcode.util.SizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The article's share dialog: the manifest's platforms, a platform tap closing it, copy link,
 * and the share card drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Returns the first view whose text matches. When none matches, out.get(0) throws
     * IndexOutOfBoundsException and the test fails at that point.
     */
    private static View button(ShareDialog dialog, String text) {
        ArrayList<View> out = new ArrayList<>();
        dialog.getView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /**
     * Clears the guard's stored time before every tap. The second share call in the first test
     * comes soon after the first one and would otherwise fall inside the guard's window. The
     * method then waits until the fragment is added.
     */
    private static ShareDialog share(NewsDetailsAty aty) throws Exception {
        // the share button's double-tap guard keeps its last tap across tests
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The target is null because lastClickTime is a static field.
        last.setLong(null, 0);
        aty.findViewById(R.id.bt_share).performClick();
        LocalServer.await(() -> aty.getSupportFragmentManager().findFragmentByTag("share") != null);
        return (ShareDialog) aty.getSupportFragmentManager().findFragmentByTag("share");
    }

    @Test
    public void theDialogListsTheManifestsPlatformsAndCopiesTheLink() throws Exception {
        LocalServer.start();
        // AtyIntent.to records the start on the application shadow. getNextStartedActivity takes
        // that Intent so the screen is built with the same extras.
        AtyIntent.to("article", "a1");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsDetailsAty aty = Robolectric.buildActivity(NewsDetailsAty.class, started).setup().get();
        // Share is tapped only once the bottom bar has become visible.
        LocalServer.await(() -> aty.findViewById(R.id.lay_bottom).getVisibility() == View.VISIBLE);

        ShareDialog dialog = share(aty);
        // Only the first seven texts are compared; subList ignores any that follow.
        List<String> entries = texts(dialog.getView(), new ArrayList<>());
        // AndroidManifest.xml ShareSupports: wechat, moment, qq, weibo
        assertEquals(Arrays.asList("分享到", "微信", "朋友圈", "QQ", "微博", "复制链接", "分享卡片"), entries.subList(0, 7));
        button(dialog, "微信").performClick();
        // the tap hands the article to the platform and closes the dialog
        LocalServer.await(() -> aty.getSupportFragmentManager().findFragmentByTag("share") == null);

        ShareDialog again = share(aty);
        button(again, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must contain the article id a1 that was given to AtyIntent.to.
        assertEquals("https://example.com/share/a1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theShareCardIsDrawn() {
        // create() alone is enough here; the activity is not started or resumed.
        NewsDetailsAty aty = Robolectric.buildActivity(NewsDetailsAty.class).create().get();
        ShareParam param = new ShareParam();
        param.setUrl("https://example.com/share/r1");
        Bitmap[] card = new Bitmap[1];
        // The assertion follows with no wait, so for this card the callback must run before
        // createView returns.
        ShareCardUtil.getInstance().createView(aty, "subscribe", param, bitmap -> card[0] = bitmap);
        assertNotNull(card[0]);
        // dp2px converts using the runtime display density, so the expected width follows the
        // emulated screen.
        assertEquals(SizeUtils.dp2px(264), card[0].getWidth());
    }

    @Test
    public void anArticleCardWhosePosterDoesNotLoadReportsNoCard() {
        AppCompatActivity aty = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareParam param = new ShareParam();
        // start() is used for the base address it returns, with a path that the server does not
        // serve.
        param.setImage(LocalServer.start() + "files/no_such_poster.png");
        // A list records the callback's calls, so a null card can be told apart from no call at
        // all.
        List<Bitmap> cards = new ArrayList<>();
        ShareCardUtil.getInstance().createView(aty, "article", param, cards::add);
        LocalServer.await(() -> cards.size() == 1);
        assertNull(cards.get(0));
    }
}
