package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the exposure widget ("widget_expose_classify"). All it carries comes from CommonListBean.
 */
public class ExposeBean extends CommonListBean {
}
