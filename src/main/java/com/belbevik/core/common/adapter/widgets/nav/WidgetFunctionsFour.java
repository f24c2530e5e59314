package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the four-column function grid ("widget_functions_four"). All it carries comes from CommonListBean.
 */
public class WidgetFunctionsFour extends CommonListBean {
}
