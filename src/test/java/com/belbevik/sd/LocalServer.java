package com.belbevik.sd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;

/**
 * The server replacement for tests: started once per JVM on the sample data, with ApiConstance
 * pointed at it through the "api.host" property.
 */
public final class LocalServer {

    private LocalServer() {
    }

    public static String start() {
        String host = System.getProperty("api.host");
        if (host == null) {
            host = ReplacementServer.start(new File("stubs/server/data")).baseUrl();
            System.setProperty("api.host", host);
        }
        return host;
    }

    /**
     * Runs the main looper until the condition holds, for callbacks that arrive from network
     * threads.
     */
    public static void await(BooleanSupplier condition) {
        // wall-clock time: Robolectric's clock, which System.currentTimeMillis() reads here, runs
        // ahead when a condition idles the looper for a while
        long end = Instant.now().toEpochMilli() + 10_000;
        while (!condition.getAsBoolean() && Instant.now().toEpochMilli() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
