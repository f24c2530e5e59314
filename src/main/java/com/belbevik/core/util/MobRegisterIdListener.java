package com.belbevik.core.util;

/**
 * Receives the device's push registration id once the push service has it.
 */
public interface MobRegisterIdListener {

    void callback(String id);
}
