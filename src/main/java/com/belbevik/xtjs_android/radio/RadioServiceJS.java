/*
 * Runs one MediaPlayer in a started service, driven entirely by intents carrying a "state". The
 * key and listener it reports through are read from the RadioManagerJS singleton at each report,
 * so a listener replaced there takes effect on the next event. A "watch" request starts a
 * main-thread loop that reposts itself every second, and every release() (from play, stop or
 * destruction) cancels that loop. A page therefore has to send "watch" again after each new "play"
 * to keep receiving positions.
 */
package com.belbevik.xtjs_android.radio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the page's voice. The intent's "state" says what to do: play (the "url"), pause, stop,
 * progress (resume where it was) or watch (report the position every second); each outcome goes
 * to RadioManagerJS's listener.
 */
public class RadioServiceJS extends Service {

    private MediaPlayer player;
    /**
     * Set only in the prepared callback and cleared by each play, so "progress" cannot start a
     * player that is still preparing.
     */
    private boolean prepared;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable watch = new Runnable() {
        @Override
        public void run() {
            WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
            if (player != null && listener != null) {
                try {
                    JSONObject position = new JSONObject();
                    position.put("key", RadioManagerJS.getInstance().getRadioKey());
                    // Positions are whole seconds by integer division, so 65432 ms reports 65.
                    position.put("currentTime", player.getCurrentPosition() / 1000);
                    position.put("duration", player.getDuration() / 1000);
                    listener.watch(position.toString());
                } catch (JSONException | IllegalStateException e) {
                    // Failures are caught inside the run so the repost below still happens and the
                    // loop keeps ticking.
                    e.printStackTrace();
                }
            }
            // The loop also reposts while no player or listener is present; only removeCallbacks
            // in release() or a new "watch" stops it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not restart the service with a null intent, but
        // the null check still guards a direct start without extras.
        String state = intent == null ? null : intent.getStringExtra("state");
        if (state == null) {
            return START_NOT_STICKY;
        }
        switch (state) {
            case "play":
                play(intent.getStringExtra("url"));
                break;
            case "pause":
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                // The listener hears pause even when nothing was playing.
                WatchRadioListenerJS paused = RadioManagerJS.getInstance().getWatchRadioListener();
                if (paused != null) paused.pause();
                break;
            case "stop":
                release();
                WatchRadioListenerJS stopped = RadioManagerJS.getInstance().getWatchRadioListener();
                // the bridge's stop (CusXTJsInterface.cusStopVoice) answers in pause()
                if (stopped != null) stopped.pause();
                break;
            case "progress":
                if (player != null && prepared && !player.isPlaying()) {
                    player.start();
                }
                break;
            case "watch":
                // Removing the callback first keeps repeated "watch" requests from running several
                // loops at once.
                handler.removeCallbacks(watch);
                handler.post(watch);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // The previous player is released first, which also stops the watch loop.
        release();
        player = new MediaPlayer();
        prepared = false;
        try {
            player.setDataSource(url);
            // The listener hears play only once preparation finishes and playback has actually
            // started.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                WatchRadioListenerJS listener = RadioManagerJS.getInstance().getWatchRadioListener();
                if (listener != null) listener.play();
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL releases the player, so later "progress" and "pause" requests find no
            // player.
            release();
        }
    }

    private void release() {
        handler.removeCallbacks(watch);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
