/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * Outbox: what the server would send out of band (SMS codes, picture captcha answers, mails),
 * kept by recipient so a test can read what a user would have received.
 */
package replacement.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Outbox {
    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    private Outbox() {
    }

    static void send(String kind, String to, String text) {
        LAST.put(kind + ":" + to, text);
    }

    /** The last text of that kind ("sms", "picture", "mail") sent to that recipient, or null. */
    public static String last(String kind, String to) {
        return LAST.get(kind + ":" + to);
    }
}
