package com.belbevik.core.common.adapter.widgets.paike;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the circle widget ("circle"). All it carries comes from CommonListBean.
 */
public class QuanziBean extends CommonListBean {
}
