package com.belbevik.component_live.live.components;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A text-and-picture item of a live room with more than three pictures shows one row of three.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveReleaseMediaRowTest {

    @Test
    public void fourPicturesShowARowOfThree() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        LiveReleaseAdapter adapter = new LiveReleaseAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        String photo = "{\"type\": \"Photo\", \"url\": \"https://example.invalid/p.png\"}";
        adapter.setNewInstance(Collections.singletonList(new Gson().fromJson("{\"id\": \"p9\", \"body\": \"四张图\", \"memberInfo\": {\"id\": 1, \"nickname\": \"记者\"},"
                + " \"gallery\": [" + String.join(",", Collections.nCopies(4, photo)) + "]}", LiveReleaseBean.class)));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView tiles = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.live_release_media_content);
        assertEquals(3, tiles.getAdapter().getItemCount());
    }
}
