package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.Map;

/**
 * Parameters for the comment page of the current item, keyed by the comment page's argument
 * names (".../ID", ".../CLASSKEY", ".../COLUMNKEY").
 */
public class CommentParamViewModel extends BaseViewModel {
    public final UnPeekLiveData<Map<String, String>> commentParam = new UnPeekLiveData<>();
}
