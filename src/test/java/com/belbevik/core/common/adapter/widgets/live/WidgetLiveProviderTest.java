/*
 * Builds a feed of two live rows that have not started yet, with start times 2 s and 3 s after the
 * real clock. The test advances the paused main looper by 4 s and then waits until each row's play
 * button is visible. The rows differ only in the number put into the shared template.
 */
package com.belbevik.core.common.adapter.widgets.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProviderTest;
import com.belbevik.sd.LocalServer;
import com.blankj.utilcode.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The feed's live widgets before their start: each counts down and then turns to its live.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLiveProviderTest {

    @Test
    public void eachCountdownThatEndsTurnsToItsLive() {
        // %1$d fills the id, widgetid and title number; %2$s fills the start time, formatted by
        // TimeUtils.millis2String.
        String live = "{\"id\":\"l%1$d\",\"widgetid\":%1$d,\"type\":\"chuangqi_live\",\"title\":\"直播%1$d\",\"livestate\":1,\"start_time\":\"%2$s\"}";
        // Start times come from the real clock, but the countdowns run on the looper clock that
        // idleFor advances. 4 s therefore passes the later start at now + 3000 ms with 1 s to
        // spare.
        long now = System.currentTimeMillis();
        RecyclerView list = BaseWidgetProviderTest.feed("[" + String.format(live, 1, TimeUtils.millis2String(now + 2000)) + ","
                + String.format(live, 2, TimeUtils.millis2String(now + 3000)) + "]");
        // both start times come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Rows 0 and 1 are the two lives in feed order, and each is awaited on its own.
        for (int row = 0; row < 2; row++) {
            View play = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.sd_player_play);
            LocalServer.await(() -> play.getVisibility() == View.VISIBLE);
        }
    }
}
