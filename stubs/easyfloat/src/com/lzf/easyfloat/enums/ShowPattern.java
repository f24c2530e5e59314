// Stand-in for EasyFloat, written for this app's calls; not the SDK's code.
package com.lzf.easyfloat.enums;

/**
 * When a float is on screen.
 */
public enum ShowPattern {
    /** Always, until it is dismissed. */
    ALL_TIME
}
