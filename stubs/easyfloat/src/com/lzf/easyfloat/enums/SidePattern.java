// Stand-in for EasyFloat, written for this app's calls; not the SDK's code.
package com.lzf.easyfloat.enums;

/**
 * Where a float settles after it is dragged.
 */
public enum SidePattern {
    /** Moves freely while dragged, then sticks to the left edge when released. */
    RESULT_LEFT
}
