// Stand-in for the embedded video player component, written for this app's calls; not the vendor's code.
package com.belbevik.core.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;
import android.widget.VideoView;

/**
 * Playback of {@link SuperPlayerView}: Android's VideoView (its MediaPlayer) plays the URL, and
 * each change of state, the first picture, the position once a second, the end and a failure are
 * told to the listener. Positions are in seconds.
 * <p>VideoView closes its stream whenever its surface goes (the view leaves the window, the page
 * goes to the background); the position is kept, and a stream that should play is opened again
 * from there when the surface is back.
 */
public class SuperPlayer {

    /**
     * What the player tells its view.
     */
    interface Listener {
        void onPlayState(SuperPlayerDef.PlayerState state);

        void onFirstFrame();

        void onProgress(long current, long duration);

        void onCompletion();

        void onError();
    }

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final VideoView mVideoView;
    private final Listener mListener;
    /**
     * The MediaPlayer of the open stream, once it is prepared; null before.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True from play or resume until pause, stop, the end or a failure.
     */
    private boolean mWantPlaying;
    private boolean mMute;
    private boolean mLoop;
    private float mSpeed = 1f;
    /**
     * Last known position of a stream with a length, in ms; a live stream has none.
     */
    private int mLastPositionMs;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            mVideoView.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    SuperPlayer(VideoView videoView, Listener listener) {
        mVideoView = videoView;
        mListener = listener;
        mVideoView.setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            mp.setLooping(mLoop);
            applyVolume();
            if (mWantPlaying) {
                applySpeed();
                mListener.onPlayState(SuperPlayerDef.PlayerState.PLAYING);
                startProgress();
            }
        });
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mListener.onFirstFrame();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mWantPlaying) {
                mListener.onPlayState(SuperPlayerDef.PlayerState.LOADING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mWantPlaying) {
                mListener.onPlayState(SuperPlayerDef.PlayerState.PLAYING);
            }
            return false;
        });
        mVideoView.setOnCompletionListener(mp -> {
            mWantPlaying = false;
            stopProgress();
            long duration = seconds(mVideoView.getDuration());
            mListener.onProgress(duration, duration);
            mListener.onCompletion();
        });
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // VideoView has opened the stream again by now, but not to play it.
                if (mWantPlaying) {
                    restorePosition();
                    mVideoView.start();
                    mListener.onPlayState(SuperPlayerDef.PlayerState.LOADING);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // VideoView has closed the stream.
                mMediaPlayer = null;
                stopProgress();
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mWantPlaying = false;
            mMediaPlayer = null;
            stopProgress();
            mVideoView.stopPlayback();
            mListener.onError();
            // Handled here, so VideoView shows no error dialog of its own.
            return true;
        });
    }

    /**
     * Opens the URL and starts it as soon as it is prepared.
     */
    void play(String url) {
        stopProgress();
        mMediaPlayer = null;
        mLastPositionMs = 0;
        mWantPlaying = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A muted stream (a feed row) leaves the audio focus to whatever is playing sound.
            mVideoView.setAudioFocusRequest(mMute ? AudioManager.AUDIOFOCUS_NONE : AudioManager.AUDIOFOCUS_GAIN);
        }
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
        mListener.onPlayState(SuperPlayerDef.PlayerState.LOADING);
    }

    void pause() {
        mWantPlaying = false;
        savePosition();
        stopProgress();
        mVideoView.pause();
        mListener.onPlayState(SuperPlayerDef.PlayerState.PAUSE);
    }

    /**
     * Goes on from a pause: PLAYING at once if the stream is prepared, else LOADING until it is.
     */
    void resume() {
        mWantPlaying = true;
        if (mMediaPlayer == null) {
            restorePosition();
        }
        mVideoView.start();
        if (mMediaPlayer != null) {
            mListener.onPlayState(SuperPlayerDef.PlayerState.PLAYING);
            startProgress();
        } else {
            mListener.onPlayState(SuperPlayerDef.PlayerState.LOADING);
        }
    }

    /**
     * Closes the stream; the state becomes END.
     */
    void stop() {
        mWantPlaying = false;
        mMediaPlayer = null;
        mLastPositionMs = 0;
        stopProgress();
        mVideoView.stopPlayback();
        mListener.onPlayState(SuperPlayerDef.PlayerState.END);
    }

    /**
     * Stops the stream without touching the rest of the player (mode, ads, layers).
     */
    public void onlyStopPlay() {
        stop();
    }

    void seek(int seconds) {
        mVideoView.seekTo(seconds * 1000);
        reportProgress();
    }

    public void setMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    void setLoop(boolean loop) {
        mLoop = loop;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(loop);
        }
    }

    void setSpeed(float speed) {
        mSpeed = speed;
        if (mWantPlaying) {
            applySpeed();
        }
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    private void applySpeed() {
        if (mMediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Setting a speed starts a paused MediaPlayer, so it is only set while playing.
            mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(mSpeed));
        }
    }

    private void startProgress() {
        stopProgress();
        mVideoView.post(mProgressTask);
    }

    private void stopProgress() {
        mVideoView.removeCallbacks(mProgressTask);
    }

    private void savePosition() {
        if (mMediaPlayer != null && mVideoView.getDuration() > 0) {
            mLastPositionMs = mVideoView.getCurrentPosition();
        }
    }

    private void restorePosition() {
        if (mLastPositionMs > 0) {
            mVideoView.seekTo(mLastPositionMs);
        }
    }

    private void reportProgress() {
        savePosition();
        if (mMediaPlayer != null) {
            mListener.onProgress(seconds(mVideoView.getCurrentPosition()), seconds(mVideoView.getDuration()));
        }
    }

    /**
     * A live stream has no duration (-1); it counts as 0.
     */
    private static long seconds(int millis) {
        return millis > 0 ? millis / 1000 : 0;
    }
}
