package com.belbevik.core.common;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.belbevik.core.util.TimeUtil;

/**
 * App-wide player for short audio clips in lists (live posts, question replies). One clip plays at
 * a time: starting another stops the current one. While a clip plays, its label's animation runs
 * and, when the duration is known, the label counts down the time left.
 */
public class LiveAudioPlayer {

    private static final String TAG = "LiveAudioPlayer";
    private static final long TICK_MS = 1000;
    private static volatile LiveAudioPlayer sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TextView playView;
    private AnimationDrawable playAnim;
    private long playDuration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || playView == null) {
                return;
            }
            showTimeLeft();
            handler.postDelayed(this, TICK_MS);
        }
    };

    private LiveAudioPlayer() {
    }

    public static LiveAudioPlayer instance() {
        if (sInstance == null) {
            synchronized (LiveAudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new LiveAudioPlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * The player of the clip being prepared or played, or null when none is.
     */
    public MediaPlayer getPlayMediaer() {
        return mediaPlayer;
    }

    /**
     * Stops any clip and plays url, running anim on view while it plays.
     *
     * @param duration clip length in ms; above 0 the view counts down the time left and shows the
     *                 full length again when playing stops, 0 or less leaves the view's text alone
     */
    public void startPlay(String url, TextView view, AnimationDrawable anim, long duration) {
        stopPlay();
        if (url == null || url.isEmpty()) {
            return;
        }
        playView = view;
        playAnim = anim;
        playDuration = duration;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mediaPlayer) {
                        return;
                    }
                    mp.start();
                    if (playAnim != null) {
                        playAnim.start();
                    }
                    if (playDuration > 0) {
                        handler.post(tick);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mediaPlayer) {
                        stopPlay();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.w(TAG, "play error " + what + "/" + extra);
                    if (mp == mediaPlayer) {
                        stopPlay();
                    }
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url, e);
            stopPlay();
        }
    }

    /**
     * Stops and releases the current clip, if any, and puts its label back at rest.
     */
    public void stopPlay() {
        handler.removeCallbacks(tick);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop in a bad state", e);
            }
            player.release();
        }
        if (playAnim != null) {
            playAnim.stop();
            playAnim.selectDrawable(0);
        }
        if (playView != null && playDuration > 0) {
            playView.setText(TimeUtil.formatTime(playDuration));
        }
        playView = null;
        playAnim = null;
        playDuration = 0;
    }

    private void showTimeLeft() {
        long position = 0;
        try {
            position = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Log.w(TAG, "position in a bad state", e);
        }
        playView.setText(TimeUtil.formatTime(playDuration - position));
    }
}
