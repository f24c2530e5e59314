/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * ApiHandler: dispatches each request on method + path (matched on the path's end, so a leading
 * prefix is allowed) and wraps the store's answer in the app's envelope {status, msg, data}.
 */
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class ApiHandler implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;

    ApiHandler(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = Store.trimSlashes(ex.getRequestURI().getPath());
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Integer error = store.errorFor(path);
            if (error != null) {
                send(ex, error, 0, "error", JsonNull.INSTANCE);
            } else if ("GET".equals(method) && is(path, "v2/app/widget/entry/index")) {
                String cate = q.get("cateid") != null ? q.get("cateid") : q.get("subcateid");
                JsonObject data = new JsonObject();
                data.add("infos", store.widgets(q.get("type"), q.get("orgid"), cate, intOrNull(q.get("page"))));
                ok(ex, data);
            } else if ("GET".equals(method) && is(path, "v1/app/article/cate/like")) {
                ok(ex, store.likedCategories(q.get("widgetid"), "1".equals(q.get("all"))));
            } else if ("POST".equals(method) && is(path, "v1/app/article/cate/like")) {
                if (q.get("widgetid") == null) {
                    send(ex, 200, 0, "widgetid required", JsonNull.INSTANCE);
                } else {
                    store.saveLikes(q.get("widgetid"), q.get("cateids"));
                    ok(ex, JsonNull.INSTANCE);
                }
            } else if ("GET".equals(method) && is(path, "v1/app/article/like/refresh")) {
                ok(ex, store.refresh(q.get("widgetid")));
            } else {
                send(ex, 404, 0, "not found", JsonNull.INSTANCE);
            }
        } catch (RuntimeException e) {
            send(ex, 500, 0, "error", JsonNull.INSTANCE);
        } finally {
            ex.close();
        }
    }

    private static boolean is(String path, String route) {
        return path.equals(route) || path.endsWith("/" + route);
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        send(ex, 200, 1, "success", data);
    }

    private static void send(HttpExchange ex, int http, int status, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", data);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses a query string or form body; empty values count as absent. */
    private static Map<String, String> parse(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!v.isEmpty()) out.put(k, v);
        }
        return out;
    }

    private static Integer intOrNull(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
