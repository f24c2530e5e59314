// Stand-in for MagicIndicator, written for this app's calls; not the library's code.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: a view that follows the pager. The MagicIndicator forwards the
 * pager's events to it.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is put into a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called when the navigator is taken out of its MagicIndicator. */
    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator from its data. */
    void notifyDataSetChanged();
}
