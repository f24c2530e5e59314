/*
 * Two-way contract between a player control UI and the code that drives it. The driving side
 * pushes state into the UI through the update and set methods: play type, state, progress, quality
 * list, title, key frames, sprites, watermark and background. The UI reports user actions back
 * through the Callback handed to setCallback. The interface itself fixes no required order of
 * calls.
 */
package com.belbevik.core.player.ui.player;

import android.graphics.Bitmap;

import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.castscreen.dlnasevice.entity.AVTransportInfo;
import com.belbevik.core.player.model.entity.PlayImageSpriteInfo;
import com.belbevik.core.player.model.entity.PlayKeyFrameDescInfo;
import com.belbevik.core.player.model.entity.VideoQuality;

import java.util.List;

public interface Player {
    /**
     * Events the UI raises for the driving side, covering playback, mode switches, casting,
     * seeking, toggles, quality, ads and sharing.
     */
    interface Callback{
        void onStartPlay();

        void onResume();

        void onPause();

        void onFloatPositionChange(int x, int y);

        void onBackPressed(SuperPlayerDef.PlayerMode playMode);

        void onSwitchPlayMode(SuperPlayerDef.PlayerMode playMode);

        /**
         * Passes the flag named pozhu together with the URL chosen for casting.
         */
        void onCastScreen(boolean pozhu, String url);

        void onMute(boolean mute);

        void onSpeedChange(float currentSpeed);

        void onDanmuToggle(boolean toggle);

        void onSnapshot();

        void onSeekTo(int progress);

        void onHWAccelerationToggle(boolean toggle);

        void onMirrorToggle(boolean toggle);

        void onCastScreenControl(AVTransportInfo avTransportInfo);

        void onQualityChange(VideoQuality model);

        void onDanmuSend();

        void onResumeLive();

        void onVideoScale(boolean full);

        void onADEnd();

        void onShare();
    }

    void updatePlayType(SuperPlayerDef.PlayerType type);

    void updatePlayState(SuperPlayerDef.PlayerState state);

    /**
     * Takes the current position and the maximum as a pair, so the UI gets both values in one
     * update.
     */
    void updateVideoProgress(long currProgress, long maxProgress);

    void updateVideoQuality(VideoQuality videoQuality);

    void updateTitle(String title);

    void setVideoQualityList(List<VideoQuality> videoQualityList);

    void release();

    void setWatermark(Bitmap bitmap, float x, float y);

    /**
     * Despite its parameter name, this method receives a list of key-frame descriptions, not
     * sprite info.
     */
    void updateKeyFrameDescInfo(List<PlayKeyFrameDescInfo> imageSpriteInfo);

    void updateImageSpriteInfo(PlayImageSpriteInfo imageSpriteInfo);

    void setCallback(Callback callback);

    void hide();

    void show();

    /**
     * The background methods are separate from hide and show, which act on the controls
     * themselves.
     */
    void showBackground();

    void hideBackground();

    void setBackground(Bitmap bg);
}
