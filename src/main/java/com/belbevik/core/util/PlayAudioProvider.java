package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belbevik.core.vm.RadioViewModel;

/**
 * Audio playback, looked up by route "/play/audio". Callers post the item and the play list to
 * the shared RadioViewModel and call start.
 */
public interface PlayAudioProvider extends IProvider {

    /**
     * The application-wide radio view model the player listens to.
     */
    RadioViewModel getRadioViewModel();

    /**
     * Starts the player without the seek bar.
     */
    void start();

    /**
     * Starts the player; with isShowSeekbar it also posts the play position for a seek bar.
     */
    void start(boolean isShowSeekbar);
}
