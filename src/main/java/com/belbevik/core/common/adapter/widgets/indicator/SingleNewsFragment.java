package com.belbevik.core.common.adapter.widgets.indicator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.common.ArouterFgtPath;

/**
 * The single article list page of a category tab, opened by route with "source", or "type" and
 * "param": the list ArticleTabFragment shows for the same arguments.
 */
@Route(path = ArouterFgtPath.CORE_SINGLE_NEWS)
public class SingleNewsFragment extends ArticleTabFragment {
}
