// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark drawn with the titles of a CommonNavigator (implemented by a View that fills the title
 * row). It gets the pager's events and, after each layout, where every title is.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, index i for title i, in the indicator's own coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
