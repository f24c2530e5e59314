package com.belbevik.core.js;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;

import java.util.Map;

/**
 * App-wide notifications for the web pages that registered for them: each value holds the
 * notification's "name" and its "params" as JSON text.
 */
public class JsViewModel extends BaseViewModel {

    public final MutableLiveData<Map<String, String>> jsLiveData = new MutableLiveData<>();
}
