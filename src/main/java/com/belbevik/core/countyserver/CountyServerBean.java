package com.belbevik.core.countyserver;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the user's services in the service hub. Its services are read from items as
 * CountyServerItemBean.
 */
public class CountyServerBean extends CommonListBean {

    /**
     * Element type of CountyServerVM.mServersLiveData, which nothing posts yet; it declares no
     * fields.
     */
    public static class ItemsBean {
    }
}
