/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * CloudConsult: the cloud platform's content API (paths under "cloud/"), in the envelope
 * {state, message, data} that CloudMembers writes: the news lists of the menus, paged. Content
 * comes from cloud_consult.json.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

final class CloudConsult {
    static final int NEWS_PAGE = 10;
    private final JsonObject news;

    CloudConsult(File dataDir) throws IOException {
        File f = new File(dataDir, "cloud_consult.json");
        JsonObject all = f.exists() ? JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject() : new JsonObject();
        news = all.has("news") ? all.getAsJsonObject("news") : new JsonObject();
    }

    boolean serves(String path) {
        return path.startsWith("content/");
    }

    synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        JsonElement data;
        try {
            switch (path) {
                case "content/list":
                    data = page(news.getAsJsonArray(String.valueOf(q.get("listid"))), integer(q.get("page"), 1), NEWS_PAGE, "lists");
                    break;
                default:
                    CloudMembers.write(ex, 404, false, "not found", JsonNull.INSTANCE);
                    return;
            }
        } catch (IllegalArgumentException e) {
            CloudMembers.write(ex, 200, false, e.getMessage(), JsonNull.INSTANCE);
            return;
        }
        CloudMembers.write(ex, 200, true, "success", data);
    }

    /** Rows of a page (from 1) under the given key, with nextpage. */
    private static JsonObject page(JsonArray rows, int page, int size, String key) {
        JsonArray out = new JsonArray();
        int total = rows == null ? 0 : rows.size();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            out.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(key, out);
        data.addProperty("nextpage", page * size < total);
        return data;
    }

    private static int integer(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数错误");
        }
    }
}
