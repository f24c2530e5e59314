/*
 * Hosts the description page in a bare FragmentActivity, giving it its content through the
 * "mLiveContent" argument, and checks that HTML content is loaded into the web view while an empty
 * string hides the web view and shows the empty state.
 */
package com.belbevik.component_live.live.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live description page: its content loads into the web view, and without content the empty
 * picture and text show instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailDesFragmentTest {

    /**
     * Builds a new host activity on each call, so the two pages checked by the test do not share
     * any views.
     */
    private static LiveDetailDesFragment shown(String content) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveDetailDesFragment page = new LiveDetailDesFragment();
        Bundle args = new Bundle();
        args.putString("mLiveContent", content);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Runs the work the page posted to the main looper, so the web view load and the
        // visibility changes have happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theContentLoadsAndNoContentShowsTheEmptyState() {
        LiveDetailDesFragment page = shown("<p>春季运动会简介</p>");
        // The WebView shadow records the data of the last loadDataWithBaseURL call, so the HTML is
        // compared exactly as it was handed over.
        assertEquals("<p>春季运动会简介</p>", shadowOf(page.mWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, page.mImgEmpty.getVisibility());

        // With an empty string the page must hide the web view and show the empty text.
        LiveDetailDesFragment empty = shown("");
        assertEquals(View.GONE, empty.mWebView.getVisibility());
        assertEquals(View.VISIBLE, empty.mEmptyDes.getVisibility());
    }
}
