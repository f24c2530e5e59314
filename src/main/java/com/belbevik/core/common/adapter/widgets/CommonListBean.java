/*
 * Holds display settings for a list widget as a plain data bean, on top of the fields it inherits
 * from CommonNewsBean. The fields cover titles, colours, background gradient, layout, notice text
 * and sizes. Callers fill it through setters and read it back through getters; no method here
 * checks a value or ties one field to another. Most getters return the stored value unchanged, so
 * an unset String reads as null and an unset int as 0. Only show_title and style are read back as
 * an empty string when unset.
 */
package com.belbevik.core.common.adapter.widgets;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * Every field is private and reached only through its getter and setter, so adding a field means
 * adding both accessors here.
 */
public class CommonListBean extends CommonNewsBean {
    //title模块
    private String title;
    private String color;//楼盘名称 楼盘地址
    private String catename_color;//楼盘头部类型
    private String subcatename_color;
    /**
     * Paired with subcatename_color above, which holds the colour for this text.
     */
    private String subcatename;
    //楼盘标题背景模块
    private String bg_color_start;//标题背景顶部颜色
    private String bg_color_end;//标题背景底部颜色
    /**
     * Stored as a double rather than a String like the other background fields, so an unset value
     * reads as 0.0 instead of null.
     */
    private double bg_color_location;//标题背景落到哪个位置
    /**
     * Kept as a String, so any numeric use of the radius must be parsed by the caller.
     */
    private String radius;
    //楼盘排版模块
    private String top_title;//楼盘头部标题
    private String top_icon;//楼盘头部图标
    private String bg_top;//楼盘标题头部底色
    private String more_position;//更多显示在上方还是下方
    /**
     * Separate from bg_top and from bg_color further down; each has its own accessor pair.
     */
    private String bg_title;


    //列表模块
    private String rows;//行数

    /**
     * Its getter turns null into an empty string, so callers can compare it without a null check.
     */
    private String show_title;
    private String amount_color;
    /**
     * Held as a String like rows, with no parsing or range check here.
     */
    private String pagesize;

    //参观排版模块
    private String size;//参观模块 排版
    //模块 风格
    private String style;
    //视频，按钮颜色
    private String button_color;
    private String end_button_color;
    //直播模块
    private String show_catename;
    private String more;//更多文字
    //公告
    private String data_type;//数据类型
    private String tip_color;
    /**
     * No accessor uses the name title_align; it is read and written only through getAlignment and
     * setAlignment.
     */
    private String title_align;
    private String right_type;
    private String notice_color;
    private String notice_time;
    private String notice_text;
    /**
     * Like height, title_line and totalHeight, an int that stays 0 until its setter is called.
     */
    private int width;
    private int height;
    private int title_line;
    /**
     * Nothing in this class computes totalHeight from width, height or title_line; it holds
     * whatever was last set.
     */
    private int totalHeight;
    /**
     * Kept as a String, so callers must interpret its text themselves.
     */
    private String auto_scroll;

    public String getAuto_scroll() {
        return auto_scroll;
    }

    public void setAuto_scroll(String auto_scroll) {
        this.auto_scroll = auto_scroll;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getSubcatename_color() {
        return subcatename_color;
    }

    public void setSubcatename_color(String subcatename_color) {
        this.subcatename_color = subcatename_color;
    }

    public String getAmount_color() {
        return amount_color;
    }

    public void setAmount_color(String amount_color) {
        this.amount_color = amount_color;
    }

    public String getEnd_button_color() {
        return end_button_color;
    }

    public void setEnd_button_color(String end_button_color) {
        this.end_button_color = end_button_color;
    }

    public String getButton_color() {
        return button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public String getSubcatename() {
        return subcatename;
    }

    public void setSubcatename(String subcatename) {
        this.subcatename = subcatename;
    }

    /**
     * Returns title_align under a different name, so code looking for an accessor named after the
     * field will not find one.
     */
    public String getAlignment() {
        return title_align;
    }

    /**
     * Writes title_align; the parameter keeps the field's name even though the method does not.
     */
    public void setAlignment(String title_align) {
        this.title_align = title_align;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTitle_line() {
        return title_line;
    }

    public void setTitle_line(int title_line) {
        this.title_line = title_line;
    }

    public String getBg_color_start() {
        return bg_color_start;
    }

    public void setBg_color_start(String bg_color_start) {
        this.bg_color_start = bg_color_start;
    }

    public String getBg_color_end() {
        return bg_color_end;
    }

    public void setBg_color_end(String bg_color_end) {
        this.bg_color_end = bg_color_end;
    }

    /**
     * Returns 0.0 when the value was never set, which callers cannot tell apart from a value
     * deliberately set to 0.
     */
    public double getBg_color_location() {
        return bg_color_location;
    }

    public void setBg_color_location(double bg_color_location) {
        this.bg_color_location = bg_color_location;
    }

    public String getTip_color() {
        return tip_color;
    }

    public void setTip_color(String tip_color) {
        this.tip_color = tip_color;
    }

    public String getRight_type() {
        return right_type;
    }

    public void setRight_type(String right_type) {
        this.right_type = right_type;
    }

    public String getNotice_color() {
        return notice_color;
    }

    public void setNotice_color(String notice_color) {
        this.notice_color = notice_color;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getNotice_text() {
        return notice_text;
    }

    public void setNotice_text(String notice_text) {
        this.notice_text = notice_text;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMore_position() {
        return more_position;
    }

    public void setMore_position(String more_position) {
        this.more_position = more_position;
    }

    public void setShow_catename(String show_catename) {
        this.show_catename = show_catename;
    }

    public String getShow_catename() {
        return show_catename;
    }

    /**
     * Returns "" when the field is null, so a value never set reads the same as one set to an
     * empty string.
     */
    public String getShow_title() {
        return show_title == null ? "" : show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    /**
     * Declared here among the accessors rather than with the other fields, and separate from
     * bg_color_start and bg_color_end.
     */
    private String bg_color;

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMore() {
        return more;
    }

    public void setCatename_color(String catename_color) {
        this.catename_color = catename_color;
    }

    public String getCatename_color() {
        return catename_color;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_type() {
        return data_type;
    }

    /**
     * Stores the row count as text; a caller doing arithmetic must parse it and handle null or
     * non-numeric input.
     */
    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getRows() {
        return rows;
    }

    /**
     * Like getShow_title, maps null to "", so switching on the result is safe from a null style.
     */
    public String getStyle() {
        return style == null ? "" : style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public String getTop_icon() {
        return top_icon;
    }

    public void setTop_icon(String top_icon) {
        this.top_icon = top_icon;
    }

    public String getBg_top() {
        return bg_top;
    }

    public void setBg_top(String bg_top) {
        this.bg_top = bg_top;
    }

    public String getBg_title() {
        return bg_title;
    }

    public void setBg_title(String bg_title) {
        this.bg_title = bg_title;
    }

    /**
     * Reads back only what setTotalHeight stored, so it stays 0 until that setter is called.
     */
    public int getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }
}
