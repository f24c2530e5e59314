package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * Row of the video slide widget ("widget_slide_video"). All it carries comes from
 * CommonListBean.
 */
public class VideoBean extends CommonListBean {
}
