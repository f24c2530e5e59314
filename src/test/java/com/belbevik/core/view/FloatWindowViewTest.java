/*
 * Calls FloatWindowView.newInstance again and again for the same and for different activities,
 * reading mContentView each time. showCus gives a page name and, for home, a channel id. answer
 * sets a FloatBean with the given cateids on that activity's BaseFloatViewModel. The tests cover
 * three cases: a channel id that only appears inside a longer id gets no float; after another
 * screen's showCus, a switch back to a listed channel shows it; and after the activity is
 * destroyed, the view has no parent and no Activity context.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.base.BaseFloatViewModel;
import com.belbevik.core.bean.FloatBean;
import com.belbevik.sd.LocalServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The small float of a page, shown on the channels the server names.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowViewTest {

    /**
     * %s takes the comma-separated cateids; closable is "1" in every answer.
     */
    private static final String FLOAT = "{\"id\":\"f1\",\"title\":\"活动\",\"image\":\"\",\"width\":\"60\",\"height\":\"60\",\"closable\":\"1\",\"cateids\":\"%s\"}";

    private static AppCompatActivity open() {
        LocalServer.start();
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void answer(AppCompatActivity aty, String cateids) {
        new ViewModelProvider(aty).get(BaseFloatViewModel.class).mCommentData.setValue(new Gson().fromJson(String.format(FLOAT, cateids), FloatBean.class));
    }

    /**
     * Shown means attached to this activity's decor view and visible. A view that is attached but
     * hidden counts as not shown.
     */
    private static boolean shownOn(AppCompatActivity aty) {
        View content = FloatWindowView.newInstance(aty).mContentView;
        return content.getParent() == aty.getWindow().getDecorView() && content.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aChannelWhoseIdIsPartOfAnotherIdGetsNoFloat() {
        AppCompatActivity aty = open();
        FloatWindowView.newInstance(aty).showCus("home", "1");
        // A plain substring test would find "1" inside "12". The expected false requires whole ids
        // from the comma-separated list to match.
        answer(aty, "12,3");
        assertFalse(shownOn(aty));
    }

    @Test
    public void theFloatShowsOnTheChannelSwitchedToAfterAnotherScreensFloat() {
        AppCompatActivity main = open();
        AppCompatActivity other = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FloatWindowView.newInstance(main).showCus("home", "1");
        // A second screen asks for a float between the two calls on the main screen; the answer
        // then goes to the main screen for channel "3".
        FloatWindowView.newInstance(other).showCus("volunteer");
        FloatWindowView.newInstance(main).showCus("home", "3");
        answer(main, "3");
        assertTrue(shownOn(main));
    }

    @Test
    public void aFinishedScreenIsLetGoWithItsFloat() {
        LocalServer.start();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FloatWindowView.newInstance(screen.get()).showCus("home", "1");
        answer(screen.get(), "1");
        assertTrue(shownOn(screen.get()));
        screen.pause().stop().destroy();
        // the shared float holds neither the screen nor its decor view
        FloatWindowView shared = FloatWindowView.newInstance(open());
        assertNull(shared.mContentView.getParent());
        // A context that is not an Activity means the view keeps no reference to the destroyed
        // screen.
        assertFalse(shared.getContext() instanceof Activity);
    }
}
