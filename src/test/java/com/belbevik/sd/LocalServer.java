package com.belbevik.sd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbevik.core.net.SDHeartApi;
import com.blankj.utilcode.util.EncryptUtils;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import replacement.server.ReplacementServer;

/**
 * The server replacement for tests: started once per JVM on the sample data, with ApiConstance
 * pointed at it through the "api.host" property (and the TV heartbeat at 127.0.0.1 through
 * "heart.host").
 */
public final class LocalServer {

    private LocalServer() {
    }

    public static String start() {
        String host = System.getProperty("api.host");
        if (host == null) {
            ReplacementServer server = ReplacementServer.start(new File("stubs/server/data"));
            host = server.baseUrl();
            System.setProperty("api.host", host);
            System.setProperty("api.ws", server.wsUrl());
            // the TV player's heartbeat goes to this machine, not to the address the app names
            System.setProperty("heart.host", "127.0.0.1");
        }
        return host;
    }

    /** A test body that may throw. */
    public interface Body {
        void run() throws Exception;
    }

    /**
     * A copy of the sample data in which the named file holds what edit makes of its text (of ""
     * when the sample has no such file).
     */
    public static File dataWith(String name, UnaryOperator<String> edit) throws IOException {
        File data = Files.createTempDirectory("data").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        Path path = new File(data, name).toPath();
        Files.writeString(path, edit.apply(Files.exists(path) ? Files.readString(path) : ""));
        return data;
    }

    /**
     * Runs the body with the app's requests going to a second server on the given data; afterwards
     * they go back to the first one and the second stops.
     */
    public static void onServer(File data, Body body) throws Exception {
        ReplacementServer server = ReplacementServer.start(data);
        String previous = SDHeartApi.BASE_URL;
        SDHeartApi.BASE_URL = server.baseUrl();
        try {
            body.run();
        } finally {
            SDHeartApi.BASE_URL = previous;
            server.stop();
        }
    }

    /**
     * Another viewer of live room id on the live websocket: each frame it receives is decoded (Base64
     * of AES, as the app's WSViewModel reads it) into received. Disconnect it when done.
     */
    public static WebSocket liveViewer(String id, List<String> received) throws Exception {
        WebSocket viewer = new WebSocketFactory().createSocket(System.getProperty("api.ws")).addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                received.add(new String(EncryptUtils.decryptBase64AES(text.getBytes(), "YOUR_WS_AES_KEY_HERE_PLACEHOLDER".getBytes(),
                        "AES/CBC/PKCS5Padding", "0000000000000000".getBytes())));
            }
        }).connect();
        viewer.sendText("{\"action\":\"subs\",\"module\":\"live\",\"symbol\":\"" + id + "\"}");
        return viewer;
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
