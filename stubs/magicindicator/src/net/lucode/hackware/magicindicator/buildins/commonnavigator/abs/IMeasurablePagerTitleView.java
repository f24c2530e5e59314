// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that knows where its content (e.g. its text) sits, in its parent's coordinates. The
 * navigator passes these bounds to the indicator as the content* fields of PositionData.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
