package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the "more" text widget ("widget_more"). All it carries comes from CommonListBean.
 */
public class TextMoreBean extends CommonListBean {
}
