/*
 * Plays one audio file and lets the user delete it. At most one MediaPlayer is held at a time.
 * play and setAudioData both call stop first, which releases any earlier player. Detaching the
 * view, or tapping delete, releases the player too.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baotounews.api.m.R;

import java.io.IOException;

/**
 * A recorded audio attachment: its length, played on a tap of the play button, and a delete
 * button that tells the listener.
 */
public class ConsultAudioView extends LinearLayout {
    private String path;
    private MediaPlayer player;

    public ConsultAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.consult_edit_audio_view, this);
        // The play button always restarts from the beginning, because play releases the current
        // player and creates a new one.
        findViewById(R.id.iv_audio_play).setOnClickListener(v -> play());
    }

    public interface OnDeleteAudioClickListener {
        void onDeleteAudioClick();
    }

    public void setOnDeleteAudioClickListener(OnDeleteAudioClickListener listener) {
        findViewById(R.id.iv_audio_delete).setOnClickListener(v -> {
            // Playback is released before the listener is told, so the deleted file is no longer
            // being played.
            stop();
            listener.onDeleteAudioClick();
        });
    }

    /** The audio's file and length in seconds; autoPlay starts it at once. */
    public void setAudioData(String path, int time, boolean autoPlay) {
        stop();
        this.path = path;
        ((TextView) findViewById(R.id.txt_audio_time)).setText(time + "\"");
        if (autoPlay) {
            play();
        }
    }

    private void play() {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare runs synchronously on the calling thread. Any IOException or
            // RuntimeException, such as a bad path, releases the half-built player and leaves
            // player null.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
