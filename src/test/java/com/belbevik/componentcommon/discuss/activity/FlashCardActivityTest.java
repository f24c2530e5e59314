/*
 * Opens the flash-card screen as the app does, then waits with LocalServer.await for the pager's
 * current SingleCardFragment to hold its three cards from the server. page finds that fragment by
 * its f-plus-position tag and returns null until its view exists, so the waits can poll it. The
 * main test checks that the radio card plays, likes a card while swiping away, reopens the screen
 * to see the like kept, and shares. The repeat-tap guard is reset by reflection before each tap,
 * and the user is signed out after every test.
 */
package com.belbevik.componentcommon.discuss.activity;

import static com.belbevik.component.login.LoginAtyTest.signIn;
import static com.belbevik.sd.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.componentcommon.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.sd.LocalServer;
import com.belbevik.sd.Views;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Flash cards as the app opens them (AtyIntent "flashCard"): the account strip and the centred
 * account's cards from the server; its radio card plays, a card is liked (kept by the server) and
 * shared; without accounts the page shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashCardActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void signOut() {
        BaseApp.getInstance().setUserEntity(null);
    }

    private static FlashCardActivity open() {
        AtyIntent.to("flashCard");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FlashCardActivity.class, started).setup().visible().get();
    }

    /** The card page the pager shows. */
    private static SingleCardFragment page(FlashCardActivity aty) {
        // null is returned until the fragment exists and has created its view, which the await
        // loops treat as not ready yet.
        Fragment f = aty.getSupportFragmentManager().findFragmentByTag("f" + aty.accountPager.getCurrentItem());
        return f != null && f.getView() != null ? (SingleCardFragment) f : null;
    }

    /** The app-wide repeat-tap guard forgets the last tap (of this test or an earlier one). */
    private static void forgetLastTap() throws ReflectiveOperationException {
        // lastClickTime is static, so a tap from an earlier test still counts. Zeroing it lets the
        // next click through as a first tap.
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @Test
    public void theCentredAccountsCardsShowItsRadioPlaysAndACardIsLikedAndShared() throws Exception {
        signIn(1001);
        FlashCardActivity aty = open();
        // A one-element array lets the await lambda store the fragment it found, because a lambda
        // can only capture effectively final locals.
        SingleCardFragment[] page = new SingleCardFragment[1];
        LocalServer.await(() -> (page[0] = page(aty)) != null && page[0].contentAdapter.getData().size() == 3);
        // flashcards.json: two accounts, the first centred, its cards radio, pictures, text
        assertEquals(20000, aty.accountAdapter.getItemCount());
        assertEquals("城市快讯", page[0].accountEntity.getName());
        assertEquals("早间新闻播报", page[0].contentAdapter.getItem(0).getTitle());

        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
        // Showing the radio card sets it, id f1, as the clicked broadcast in the app-wide
        // RadioViewModel, and RadioService is started.
        LocalServer.await(() -> radio.clickBroadcastListLiveData.getValue() != null
                && "f1".equals(radio.clickBroadcastListLiveData.getValue().getId()));
        assertTrue(radio.clickBroadcastListLiveData.getValue().getFileurl().endsWith("/files/radio_live.wav"));
        assertEquals(RadioService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The first card's view is kept so that its like can still be read after the pager has
        // moved on.
        View card = ((RecyclerView) page[0].contentViewPager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        forgetLastTap();
        card.findViewById(R.id.ll_like).performClick();
        // the user swipes up to the next card, which settles before the like is answered: the
        // liked card keeps the like
        View pages = page[0].contentViewPager.getChildAt(0);
        // Dragging by minus one page's inner height (height less top and bottom padding) moves the
        // vertical pager one card on.
        page[0].contentViewPager.beginFakeDrag();
        page[0].contentViewPager.fakeDragBy(-(pages.getHeight() - pages.getPaddingTop() - pages.getPaddingBottom()));
        page[0].contentViewPager.endFakeDrag();
        // Once the server answers, the kept card shows 6 likes, while the card swiped to stays
        // unliked at 0.
        LocalServer.await(() -> texts(card.findViewById(R.id.ll_like), new ArrayList<>()).contains("6"));
        assertEquals(0, page[0].contentAdapter.getItem(1).getLiked());
        // the server keeps the like: the card comes again liked, with 6 likes
        FlashCardActivity again = open();
        SingleCardFragment[] second = new SingleCardFragment[1];
        LocalServer.await(() -> (second[0] = page(again)) != null && second[0].contentAdapter.getData().size() == 3);
        assertEquals(1, second[0].contentAdapter.getItem(0).getLiked());
        assertEquals(6, second[0].contentAdapter.getItem(0).getLikenum());

        // The guard is reset again because the like was the last tap.
        forgetLastTap();
        card.findViewById(R.id.ll_share).performClick();
        // Sharing adds a ShareDialog as a child fragment tagged share; the wait ends once it is
        // there.
        LocalServer.await(() -> page[0].getChildFragmentManager().findFragmentByTag("share") instanceof ShareDialog);
    }

    @Test
    public void aPageTheSystemRecreatesShowsItsAccountsCardsAgain() {
        AtyIntent.to("flashCard");
        ActivityController<FlashCardActivity> screen = Robolectric.buildActivity(FlashCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        LocalServer.await(() -> page(screen.get()) != null && page(screen.get()).contentAdapter.getData().size() == 3);
        // recreate destroys and rebuilds the activity; the new instance must load the centred
        // account's three cards again.
        screen.recreate();
        LocalServer.await(() -> page(screen.get()) != null && page(screen.get()).contentAdapter.getData().size() == 3);
        assertEquals("城市快讯", page(screen.get()).accountEntity.getName());
    }

    @Test
    public void withoutAccountsThePageShowsTheEmptyState() throws Exception {
        // dataWith serves flashcards.json with empty accounts and cards for the length of the
        // block.
        LocalServer.onServer(LocalServer.dataWith("flashcards.json", s -> "{\"accounts\": [], \"cards\": []}"), () -> {
            FlashCardActivity aty = open();
            SingleCardFragment[] page = new SingleCardFragment[1];
            LocalServer.await(() -> (page[0] = page(aty)) != null
                    && "暂无内容".equals(Views.stateOver(page[0].contentViewPager)));
            // With no accounts the strip's adapter reports 0 items, unlike the 20000 it reports
            // with two accounts.
            assertEquals(0, aty.accountAdapter.getItemCount());
        });
    }
}
