package com.belbevik.core.net;

import androidx.lifecycle.MutableLiveData;

/**
 * A response delivered as live data.
 */
public class SDLiveData<T> extends MutableLiveData<T> {
}
