/*
 * Describes one project-group widget block by extending CommonListBean with display options for
 * the more link, a background image, an optional banner, and a swap mode that shows a limited
 * number of items at a time. WidgetProjectGroupProvider reads these values to lay out the header,
 * the item list and the banner.
 */
package com.belbevik.core.common.adapter.widgets.project;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class ProjectGroupBean extends CommonListBean {

    private String more_color;//更多的颜色
    private String background; //背景图片
    /**
     * When true, the provider turns the more link into a swap button and shows showNumber items
     * per swap. replaceText overrides the button label, and a built-in label is used when it is
     * empty. A showNumber of 0 leaves the list empty.
     */
    private boolean isReplace;//是否替换
    private String replaceText; //替换的文字
    private int showNumber ; //显示多少个

    public String getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(String show_banner) {
        this.show_banner = show_banner;
    }

    /**
     * The provider compares this with the string "1"; any other value, including null, hides the
     * banner even when banner is set.
     */
    private String show_banner;//是否显示banner

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    private Banner banner;

    /**
     * Returns the inherited private items unchanged, typed as Object; the provider serialises the
     * value to JSON and parses the result as a JSON array.
     */
    public Object getProjectInfo() {
        return getPrivateItems();
    }


    public String getReplaceText() {
        return replaceText;
    }

    public void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public boolean isReplace() {
        return isReplace;
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    public String getMore_color() {
        return more_color;
    }

    public void setMore_color(String more_color) {
        this.more_color = more_color;
    }

    public static class Banner extends CommonNewsBean {
        private String url;
        /**
         * A height in dp. The provider converts it to pixels when it is positive and otherwise
         * restores the layout's original banner height.
         */
        private int img_height;
        private String img;

        public int getImg_height() {
            return img_height;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        private String title;
        private String tipText;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public String getTipText() {
            return tipText;
        }

        private String dep_id;

        public void setDep_id(String dep_id) {
            this.dep_id = dep_id;
        }

        public String getDep_id() {
            return dep_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }


    /**
     * No setter is declared for this field. When it is null or empty, the provider hides the
     * background image view.
     */
    public String getBackground() {
        return background;
    }
}
