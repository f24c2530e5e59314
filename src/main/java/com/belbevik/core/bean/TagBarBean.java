package com.belbevik.core.bean;

/**
 * Style of the channel tag bar. Sizes (fontSize, tagSpacing, height) are in sp or dp; a height of
 * 0 keeps the layout's own. rowCount 2 lays the tags out in two rows. selectFontStyle picks how the
 * selected tag is sized, boldFont 0 makes the titles bold, flagStyle 1 shows the underline flag in
 * flagColor, and bottomLine 1 shows the divider below the bar. editMenu is the image of the channel
 * edit button. Colours are strings read by ColorUtil.getColorArgb.
 */
public class TagBarBean {

    private int fontSize;
    private int tagSpacing;
    private String titleColor;
    private String titleSelectColor;
    private int selectFontStyle;
    private int boldFont;
    private String backgroundColor;
    private int flagStyle;
    private String flagColor;
    private String editMenu;
    private int rowCount;
    private int height;
    private int bottomLine;

    public int getFontSize() {
        return fontSize;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleSelectColor() {
        return titleSelectColor;
    }

    public int getSelectFontStyle() {
        return selectFontStyle;
    }

    public int getBoldFont() {
        return boldFont;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getFlagStyle() {
        return flagStyle;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public String getEditMenu() {
        return editMenu;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBottomLine() {
        return bottomLine;
    }
}
