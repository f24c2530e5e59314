/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * Outbox: what the server would send out of band (SMS codes, picture captcha answers, mails) is
 * written to its log instead, as "<kind> to <recipient>: <text>", where a test reads what a user
 * would have received.
 */
package replacement.server;

final class Outbox {

    private Outbox() {
    }

    static void send(String kind, String to, String text) {
        Store.LOG.info(kind + " to " + to + ": " + text);
    }
}
