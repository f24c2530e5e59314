/*
 * Each bind overload registers one anonymous callback on the pager that forwards every event
 * unchanged to the indicator. The class keeps no state of its own, so calling bind twice for the
 * same pair adds a second callback, and the indicator then gets each event twice.
 */
package com.belbevik.core.util;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Makes a MagicIndicator follow a ViewPager2 (androidx's, or the app's
 * {@link com.belbevik.core.view.ViewPager2} and its subclasses): every page scroll, selection and
 * scroll-state change of the pager is passed on to the indicator.
 */
public class CustomVPHelper {

    /**
     * Private, so the helper is only used through its static bind methods.
     */
    private CustomVPHelper() {
    }

    /**
     * The callback captures the indicator, so the indicator stays reachable for as long as the
     * pager holds the callback.
     */
    public static void bind(final MagicIndicator indicator, androidx.viewpager2.widget.ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the leftmost page in view, and positionOffset runs from 0 toward 1
                // as the next page slides in. The indicator places its moving marker from these
                // two values.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The state is idle, dragging or settling, as the pager reports it.
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The same forwarding for the app's own pager class, which has its own nested callback type.
     */
    public static void bind(final MagicIndicator indicator, com.belbevik.core.view.ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new com.belbevik.core.view.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
