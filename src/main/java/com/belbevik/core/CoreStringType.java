package com.belbevik.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared string lists of the core module.
 */
public class CoreStringType {
    /**
     * Device models (Build.MODEL) that get the taller, scaled head layouts; none is listed.
     */
    public static final List<String> deviceModel = new ArrayList<>();
}
