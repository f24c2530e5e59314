/*
 * Builds one row of the text-and-picture list outside any live room: each item is parsed from JSON
 * with Gson and shown by a LiveReleaseAdapter in a plain activity's list. The tests check the
 * row's picture tiles, its text when the poster's info is missing, and that tapping a picture or a
 * video starts the image viewer or the video preview. The started activity is then built from the
 * captured intent, so its state shows what the tap passed on.
 */
package com.belbevik.component_live.live.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.VideoPreAty;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.xtjs_android.gallery.GalleryJSActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A text-and-picture item of a live room with more than three pictures shows one row of three; a
 * tapped picture opens the image viewer at it, a tapped video its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReleaseMediaRowTest {

    /** The row of an item with the gallery (JSON entries), laid out in a list as the feed shows it. */
    private static View row(String... gallery) {
        // Wraps the given gallery entries in a fixed item with poster info, joining them with
        // commas into the JSON gallery array.
        return item("{\"id\": \"p9\", \"body\": \"图\", \"memberInfo\": {\"id\": 1, \"nickname\": \"记者\"},"
                + " \"gallery\": [" + String.join(",", gallery) + "]}");
    }

    /** The row of the item (JSON), laid out in a list as the feed shows it. */
    private static View item(String json) {
        // Each call builds a new host activity and list, so rows from different tests never share
        // an adapter.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        LiveReleaseAdapter adapter = new LiveReleaseAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        // Gson fills a LiveReleaseBean from the JSON, and setNewInstance makes it the adapter's
        // only item.
        adapter.setNewInstance(Collections.singletonList(new Gson().fromJson(json, LiveReleaseBean.class)));
        list.measure(0, 0);
        // Without a measure and layout pass the list has no view holder at position 0 to return.
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * A gallery entry of type Photo whose url ends in the given name.
     */
    private static String photo(String name) {
        return "{\"type\": \"Photo\", \"url\": \"https://example.invalid/" + name + "\"}";
    }

    @Test
    public void fourPicturesShowARowOfThree() {
        // Four identical photos are passed in, but the media row's adapter holds only three tiles.
        RecyclerView tiles = row(Collections.nCopies(4, photo("p.png")).toArray(new String[0])).findViewById(R.id.live_release_media_content);
        assertEquals(3, tiles.getAdapter().getItemCount());
    }

    @Test
    public void anItemWithoutItsPostersInfoShowsItsText() {
        // The JSON has no memberInfo, and the row must still show the body text.
        View row = item("{\"id\": \"p8\", \"body\": \"赛场快讯\", \"gallery\": []}");
        assertEquals("赛场快讯", ((TextView) row.findViewById(R.id.live_release_content)).getText().toString());
    }

    @Test
    public void aTappedPictureOpensTheViewerAtIt() {
        RecyclerView tiles = row(photo("a.png"), photo("b.png")).findViewById(R.id.live_release_media_content);
        // Taps the second tile, at position 1 of two pictures.
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.live_release_media_img).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryJSActivity viewer = Robolectric.buildActivity(GalleryJSActivity.class, started).setup().get();
        // Runs the viewer's posted work so the pager has moved to the starting page before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = viewer.findViewById(R.id.gallery_viewpager);
        // The pager is expected at position 1, the page of the tapped picture.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The label counts from 1: position 1 of 2 pictures reads "2/2".
        assertEquals("2/2", ((TextView) pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gallery_tv)).getText().toString());
    }

    @Test
    public void aTappedVideoPlaysInThePreview() {
        // A single video entry with an empty poster; the row shows it in the single-media view,
        // which is what gets tapped.
        String url = "https://example.invalid/v.mp4";
        row("{\"type\": \"Video\", \"url\": \"" + url + "\", \"poster\": \"\"}").findViewById(R.id.live_release_media_single_content).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPreAty preview = Robolectric.buildActivity(VideoPreAty.class, started).setup().get();
        SuperPlayerView player = preview.findViewById(R.id.short_video_player);
        // The player's first child is a VideoView, and its shadow records the URI it was given,
        // which must be the video's url.
        assertEquals(url, shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
    }
}
