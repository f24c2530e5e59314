package com.belbevik.core.common.adapter.widgets.nav;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the function list widget ("widget_functions"). Besides what CommonListBean carries, it
 * gives the number of entries per grid row.
 */
public class WidgetFunctionsList extends CommonListBean {

    /**
     * Entries per row of the grid; 0 (key missing) means the default of five.
     */
    private int column;

    public int getColumn() {
        return column;
    }
}
