package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.BroadcastListEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * App-wide state of the audio player (taken with BaseVMProvider.getAppVM). Pages post the item
 * and the play list and send commands; RadioService plays and posts back what it does.
 */
public class RadioViewModel extends BaseViewModel {

    /**
     * Player state as {@link com.belbevik.core.entity.RadioState#getState()} text, both as
     * command to RadioService and as its report. Not replayed to new observers, so a service
     * created later does not act on an old command; getValue() still gives the last state.
     */
    public final UnPeekLiveData<String> radioLiveData = new UnPeekLiveData<>();

    /**
     * The play list; RadioService makes its first entry current and walks it for previous/next.
     */
    public final MutableLiveData<List<BroadcastListEntity>> broadcastListLiveData = new MutableLiveData<>();

    /**
     * The item the user chose to play (also posted by RadioService on previous/next).
     */
    public final MutableLiveData<BroadcastListEntity> clickBroadcastListLiveData = new MutableLiveData<>();

    /**
     * The item RadioService is about to play.
     */
    public final MutableLiveData<BroadcastListEntity> playingItemLiveData = new MutableLiveData<>();

    /**
     * Whether RadioService reports the play position (for a seek bar) on its next playback.
     */
    public final MutableLiveData<Boolean> showSeekbarData = new MutableLiveData<>();

    /**
     * Play position in milliseconds, posted by RadioService while playing.
     */
    public final MutableLiveData<Integer> updateProgressData = new MutableLiveData<>();

    /**
     * Length of the current item in milliseconds, posted once it is prepared.
     */
    public final MutableLiveData<Integer> durationLiveData = new MutableLiveData<>();

    /**
     * Position in milliseconds to seek to, posted by a seek bar.
     */
    public final UnPeekLiveData<Integer> setProgressData = new UnPeekLiveData<>();
}
