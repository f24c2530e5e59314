/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * LiveSocket: the live rooms' websocket on its own port of 127.0.0.1 (the JDK's HTTP server can't
 * upgrade a connection). The handshake and framing are RFC 6455's, text frames only. A client
 * sends JSON {action, module, symbol, data}: "subs"/"unsubs" join or leave the messages of
 * module:symbol, "count" sends everyone there the number of its viewers, "broadcast" hands data
 * ({type, data}) to everyone there, "heart" keeps the line. What the server sends is the app's
 * message {module, symbol, data: {type, data}} as Base64 of AES/CBC/PKCS5 with the app's key.
 */
package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class LiveSocket {
    /** The key and IV of the app's WSViewModel. */
    private static final byte[] KEY = "YOUR_WS_AES_KEY_HERE_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "0000000000000000".getBytes(StandardCharsets.UTF_8);
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    /** "module:symbol" -> connections subscribed. */
    private final Map<String, Set<Conn>> rooms = new HashMap<>();

    private LiveSocket(ServerSocket server) {
        this.server = server;
    }

    static LiveSocket start() {
        try {
            LiveSocket socket = new LiveSocket(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
            Thread accept = new Thread(socket::acceptLoop, "live-socket");
            accept.setDaemon(true);
            accept.start();
            return socket;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/ws";
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** Sends {type, data} to everyone in module:symbol. */
    void send(String module, String symbol, String type, JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("type", type);
        inner.add("data", data);
        JsonObject msg = new JsonObject();
        msg.addProperty("module", module);
        msg.addProperty("symbol", symbol);
        msg.add("data", inner);
        String text = encrypt(msg.toString());
        for (Conn c : members(module, symbol)) c.sendText(text);
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized List<Conn> members(String module, String symbol) {
        return new ArrayList<>(rooms.getOrDefault(module + ":" + symbol, new HashSet<>()));
    }

    private synchronized void join(Conn c, String room, boolean in) {
        Set<Conn> set = rooms.computeIfAbsent(room, k -> new HashSet<>());
        if (in) set.add(c); else set.remove(c);
    }

    private synchronized void leaveAll(Conn c) {
        for (Set<Conn> set : rooms.values()) set.remove(c);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(new Conn(s)), "live-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Conn c) {
        try {
            if (!c.handshake()) return;
            String text;
            while ((text = c.readText()) != null) {
                JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                String action = Store.str(frame, "action");
                String module = Store.str(frame, "module");
                String symbol = Store.str(frame, "symbol");
                String room = module + ":" + symbol;
                if ("subs".equals(action)) {
                    join(c, room, true);
                } else if ("unsubs".equals(action)) {
                    join(c, room, false);
                } else if ("count".equals(action)) {
                    send(module, symbol, "count", new com.google.gson.JsonPrimitive(String.valueOf(members(module, symbol).size())));
                } else if ("broadcast".equals(action) && frame.get("data") != null && frame.get("data").isJsonObject()) {
                    JsonObject data = frame.getAsJsonObject("data");
                    send(module, symbol, Store.str(data, "type"), data.get("data"));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        } finally {
            leaveAll(c);
            c.close();
        }
    }

    /** One client connection: the handshake, reading its (masked) frames, writing text frames. */
    private static final class Conn {
        private final Socket socket;
        private InputStream in;
        private OutputStream out;

        Conn(Socket socket) {
            this.socket = socket;
        }

        boolean handshake() throws IOException {
            in = socket.getInputStream();
            out = socket.getOutputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
            }
            String key = null;
            for (String line : head.toString(StandardCharsets.ISO_8859_1).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            // Only Sec-WebSocket-Key is checked, and a request without it gets no reply at all
            // before the socket closes. RFC 6455 has a server answer such a request with an HTTP
            // error such as 400 and also check the Upgrade, Connection and Sec-WebSocket-Version
            // 13 headers.
            if (key == null) return false;
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            synchronized (this) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            return true;
        }

        /** The next text message, or null once the client closes. Pings are answered. */
        String readText() throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) return null;
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
                }
                // An unmasked client frame is read like a masked one. RFC 6455 requires a server
                // to close the connection when a client frame arrives without a mask.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] payload = in.readNBytes((int) len);
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                // A close frame ends reading at once, and the socket is then closed without
                // sending a close frame back. RFC 6455 has the endpoint answer a received close
                // frame with one of its own.
                if (opcode == 8) return null;
                if (opcode == 9) {
                    write(0xA, payload);
                    continue;
                }
                if (opcode == 0xA) continue;
                message.write(payload);
                if ((b0 & 0x80) != 0) return message.toString(StandardCharsets.UTF_8);
            }
        }

        void sendText(String text) {
            try {
                write(0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void write(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) (((long) payload.length >> (8 * i)) & 0xFF));
            }
            out.write(payload);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }
    }
}
