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

    private ReplacementServer(HttpServer server) {
        this.server = server;
    }

    /** Loads the store from dataDir and starts listening on a free port of 127.0.0.1. */
    public static ReplacementServer start(File dataDir) {
        try {
            Store store = new Store(dataDir);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            http.createContext("/", new ApiHandler(store));
            http.start();
            return new ReplacementServer(http);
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

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: ReplacementServer <dataDir>");
            System.exit(2);
        }
        ReplacementServer s = start(new File(args[0]));
        System.out.println(s.baseUrl());
        System.out.flush();
    }
}
