package com.belbevik.core.common.adapter.widgets.time;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the date widget ("widget_day"). All it carries comes from CommonListBean.
 */
public class DateBean extends CommonListBean {
}
