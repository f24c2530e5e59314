package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the single-row subscription widget ("widget_subs_one"). All it carries comes from CommonListBean.
 */
public class JournalistSearchBean extends CommonListBean {
}
