package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the function list widget ("widget_functions"). All it carries comes from CommonListBean.
 */
public class WidgetFunctionsList extends CommonListBean {
}
