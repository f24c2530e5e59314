package com.belbevik.core.common.adapter.widgets.banner;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;

/**
 * App-wide playback state of the feed's videos and banners, posted by the pages that host them:
 * 0 when the page is shown again, 1 when it is left. The main screen also posts 10 to the banner
 * state whenever a bottom tab is chosen.
 */
public class VideoModel extends BaseViewModel {

    /**
     * Playback state of the videos in the feed.
     */
    public final MutableLiveData<Integer> changeVideoStateData = new MutableLiveData<>();

    /**
     * Playback state of the banners in the feed.
     */
    public final MutableLiveData<Integer> changeBannerStateData = new MutableLiveData<>();

    public void dataBannerChange(int state) {
        changeBannerStateData.postValue(state);
    }

    public void dataVideoChange(int state) {
        changeVideoStateData.postValue(state);
    }
}
