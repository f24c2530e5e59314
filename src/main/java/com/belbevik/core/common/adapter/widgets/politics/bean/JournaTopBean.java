package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the discussion widget ("widget_discussion"). All it carries comes from CommonListBean.
 */
public class JournaTopBean extends CommonListBean {
}
