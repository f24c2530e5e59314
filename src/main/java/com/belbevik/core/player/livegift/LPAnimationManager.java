/*
 * Shows queued gift messages as text rows in registered LinearLayout containers, using static
 * state shared across the process. init must run first, because until it sets the context,
 * messages are only queued. addAnimalMessage queues a message and fills any free rows. Each row
 * schedules its own removal after SHOW_TIME, and that removal calls showNext to pull the next
 * waiting gift in. release cancels pending removals and drops the queue, the containers and the
 * context.
 */
package com.belbevik.core.player.livegift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.belbevik.core.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The queue of gift animations over the live picture. Each gift shows as a row in a gift container
 * ("name 送出 gift x count"): it slides in, stays {@link #SHOW_TIME} ms and leaves. A container
 * holds at most {@link #MAX_ROWS} rows; later gifts wait their turn in order.
 */
public class LPAnimationManager {
    private static final int MAX_ROWS = 2;
    private static final long SHOW_TIME = 3000;

    private static final Queue<AnimMessage> sMessages = new LinkedList<>();
    private static final List<LinearLayout> sContainers = new ArrayList<>();
    private static Context sContext;
    private static Handler sHandler;

    public static void init(Context context) {
        sContext = context;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void addGiftContainer(LinearLayout container) {
        sContainers.add(container);
    }

    public static void addAnimalMessage(AnimMessage message) {
        sMessages.offer(message);
        showNext();
    }

    private static void showNext() {
        if (sContext == null) return;
        for (LinearLayout container : sContainers) {
            // Containers fill in the order they were added, so the first takes up to two rows
            // before the second gets any. Example with one container and three gifts: gifts 1 and
            // 2 show at once, and gift 3 waits until gift 1's removal about 3000 ms later frees a
            // row.
            while (container.getChildCount() < MAX_ROWS && !sMessages.isEmpty()) {
                AnimMessage message = sMessages.poll();
                View row = giftRow(message);
                container.addView(row);
                TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                // The slide-in takes 300 ms of the 3000 ms a row stays. Removal has no animation.
                slideIn.setDuration(300);
                row.startAnimation(slideIn);
                sHandler.postDelayed(() -> {
                    container.removeView(row);
                    showNext();
                }, SHOW_TIME);
            }
        }
    }

    private static View giftRow(AnimMessage message) {
        MagicTextView row = new MagicTextView(sContext);
        row.setText(sContext.getString(R.string.live_gift_anim_text, message.userName, message.giftName, message.giftNum));
        row.setTextColor(0xFFFFFFFF);
        row.setBackgroundColor(0x99E8553E);
        // This padding is in raw pixels, not dp.
        row.setPadding(16, 8, 16, 8);
        return row;
    }

    public static void release() {
        if (sHandler != null) sHandler.removeCallbacksAndMessages(null);
        sMessages.clear();
        sContainers.clear();
        sContext = null;
    }
}
