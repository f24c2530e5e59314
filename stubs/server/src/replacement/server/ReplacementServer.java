/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * ReplacementServer: a JDK HttpServer on 127.0.0.1 (free port) answering the app's API from the
 * JSON files of a data folder. Usage: java replacement.server.ReplacementServer <dataDir>
 */
package replacement.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ReplacementServer {
    private final HttpServer server;
    private final LiveSocket liveSocket;

    private ReplacementServer(HttpServer server, LiveSocket liveSocket) {
        this.server = server;
        this.liveSocket = liveSocket;
    }

    /** Loads the store from dataDir and starts listening on a free port of 127.0.0.1. */
    public static ReplacementServer start(File dataDir) {
        try {
            Store store = new Store(dataDir);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            http.createContext("/", new ApiHandler(store));
            // the live rooms: their endpoints and their websocket (on a port of its own)
            LiveSocket liveSocket = LiveSocket.start();
            LiveApi live = new LiveApi(dataDir, store, liveSocket);
            for (String prefix : new String[]{"/v2/app/live", "/app/live", "/v1/app/live", "/answer"}) {
                http.createContext(prefix, live);
            }
            http.start();
            return new ReplacementServer(http, liveSocket);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server root, e.g. "http://127.0.0.1:54321/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live websocket, e.g. "ws://127.0.0.1:54322/ws". */
    public String wsUrl() {
        return liveSocket.url();
    }

    public void stop() {
        liveSocket.stop();
        server.stop(0);
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: ReplacementServer <dataDir>");
            System.exit(2);
        }
        ReplacementServer s = start(new File(args[0]));
        System.out.println(s.baseUrl());
        System.out.println(s.wsUrl());
        System.out.flush();
    }
}
