package com.belbevik.tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.tv.entity.ChannelEntity;

import java.util.List;

/**
 * The channels a TV/radio page lists and the one chosen, shared by the page's fragments.
 */
public class ChannelViewModel extends BaseViewModel {

    public final MutableLiveData<Integer> tvChannelID = new MutableLiveData<>();
    public final MutableLiveData<Integer> radioChannelID = new MutableLiveData<>();
    public final MutableLiveData<List<ChannelEntity>> tvChannelsData = new MutableLiveData<>();
    public final MutableLiveData<List<ChannelEntity>> radioChannelsData = new MutableLiveData<>();
}
