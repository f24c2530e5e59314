package com.belbevik.core.bean;

import com.belbevik.core.common.adapter.widgets.news.NewsBean;

import java.util.List;

/**
 * Header configuration of the news page. The global config ("navconfig") carries left, right,
 * right2nd and center plus a configure block with the status bar style, tag bar and background.
 * A channel's own config (ChannelData.configure) holds the same slots, with statusBarStyle,
 * background, tagBar and extend directly on it. Parsed and stored with Gson, so field names are
 * the JSON keys.
 */
public class NavconfigBean {

    private Left left;
    private Right right;
    private Right right2nd;
    private Center center;
    private Configure configure;
    private String statusBarStyle;
    private Background background;
    private TagBarBean tagBar;
    private Extend extend;

    public Left getLeft() {
        return left;
    }

    public Right getRight() {
        return right;
    }

    public Right getRight2nd() {
        return right2nd;
    }

    public Center getCenter() {
        return center;
    }

    public Configure getConfigure() {
        return configure;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public Background getBackground() {
        return background;
    }

    public TagBarBean getTagBar() {
        return tagBar;
    }

    public Extend getExtend() {
        return extend;
    }

    /**
     * Left slot, the logo. type "none" hides it, otherwise icon is shown. opentype, param and title
     * are the jump target, read by the JSON router from the serialized bean.
     */
    public static class Left {

        private String type;
        private String icon;
        private String opentype;
        private String param;
        private String title;

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Right icon slot (right and right2nd). type is "image", "json" (Lottie url in icon), "score"
     * (points badge tinted with color) or "none". An opentype makes the icon a shortcut: "share" opens
     * sharing with share, anything else jumps; without one, children are listed in a popup.
     * showMessage asks for the unread message count.
     */
    public static class Right {

        private String type;
        private String icon;
        private String color;
        private boolean showMessage;
        private String opentype;
        private String param;
        private String title;
        private NewsBean.Share share;
        private List<PopupBean> children;

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getColor() {
            return color;
        }

        public boolean getShowMessage() {
            return showMessage;
        }

        public String getOpentype() {
            return opentype;
        }

        public NewsBean.Share getShare() {
            return share;
        }

        public List<PopupBean> getChildren() {
            return children;
        }
    }

    /**
     * Center slot. type is "search", "image" (icon, cropped when contentMode is "scale"), "navTags"
     * or "none". searchColor and placeholderColor tint the search box. opentype, param and title are
     * the jump target.
     */
    public static class Center {

        private String type;
        private String icon;
        private String contentMode;
        private String searchColor;
        private String placeholderColor;
        private String opentype;
        private String param;
        private String title;

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getContentMode() {
            return contentMode;
        }

        public String getSearchColor() {
            return searchColor;
        }

        public String getPlaceholderColor() {
            return placeholderColor;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }
    }

    /**
     * Page-wide part of the global config: status bar font ("dark" or light), tag bar and background.
     */
    public static class Configure {

        private String statusBarStyle;
        private TagBarBean tagBar;
        private Background background;

        public String getStatusBarStyle() {
            return statusBarStyle;
        }

        public TagBarBean getTagBar() {
            return tagBar;
        }

        public Background getBackground() {
            return background;
        }
    }

    /**
     * Header background. type is "image" (url), "color" (color) or "gradient" (color to endColor,
     * starting at location, a fraction from 0 to 1). scale "all" stretches it over the whole header,
     * any other value stops it above the tag bar.
     */
    public static class Background {

        private String type;
        private String scale;
        private String url;
        private String color;
        private String endColor;
        private float location;

        public String getType() {
            return type;
        }

        public String getScale() {
            return scale;
        }

        public String getUrl() {
            return url;
        }

        public String getColor() {
            return color;
        }

        public String getEndColor() {
            return endColor;
        }

        public float getLocation() {
            return location;
        }
    }
}
