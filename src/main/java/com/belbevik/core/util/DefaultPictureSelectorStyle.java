/*
 * Picture selector style that tints the title bar background, status bar and preview and selection
 * text with the app's primary colour, and uses the app's own checkbox and selection-count
 * drawables. Each getter builds a new style object on each call with only these fields set.
 */
package com.belbevik.core.util;

import com.blankj.utilcode.util.ColorUtils;
import com.belbevik.core.R;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

public class DefaultPictureSelectorStyle extends PictureSelectorStyle {

    @Override
    public TitleBarStyle getTitleBarStyle() {
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ColorUtils.getColor(R.color.primary));
        return titleBarStyle;
    }

    @Override
    public BottomNavBarStyle getBottomBarStyle() {
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ColorUtils.getColor(R.color.primary));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ColorUtils.getColor(R.color.primary));
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.num_blue_oval);
        return bottomNavBarStyle;
    }

    /**
     * Normal and selected text share the primary colour, so selection state shows through the
     * checkbox drawable rather than the text colour.
     */
    @Override
    public SelectMainStyle getSelectMainStyle() {
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ColorUtils.getColor(R.color.primary));
        selectMainStyle.setPreviewSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectBackground(R.drawable.photo_checkbox_selector);
        selectMainStyle.setSelectBackground(R.drawable.photo_checkbox_selector);
        selectMainStyle.setSelectNormalTextColor(ColorUtils.getColor(R.color.primary));
        selectMainStyle.setSelectTextColor(ColorUtils.getColor(R.color.primary));
        selectMainStyle.setSelectText(R.string.ps_completed);
        return selectMainStyle;
    }
}
