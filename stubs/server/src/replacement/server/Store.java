/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * Store: the JSON sample data loaded from the data folder at start, plus what clients posted
 * since (liked categories per widget). Every answer is computed from this state.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final int PAGE_SIZE = 10;

    private final JsonArray widgets;
    private final JsonArray articles;
    private final JsonArray categories;
    private final Map<String, Integer> errors = new HashMap<>();
    /** widgetid -> liked category ids, as posted. */
    private final Map<String, Set<String>> likes = new HashMap<>();

    Store(File dataDir) throws IOException {
        widgets = readList(dataDir, "widgets.json", "widgets");
        articles = readList(dataDir, "articles.json", "articles");
        categories = readList(dataDir, "categories.json", "categories");
        JsonElement err = read(dataDir, "errors.json");
        if (err != null && err.isJsonObject()) {
            JsonObject map = err.getAsJsonObject().has("errors")
                    ? err.getAsJsonObject().getAsJsonObject("errors") : err.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : map.entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()) {
                    errors.put(trimSlashes(e.getKey()), e.getValue().getAsInt());
                }
            }
        }
    }

    /** HTTP status configured in errors.json for this path, or null. */
    synchronized Integer errorFor(String path) {
        String p = trimSlashes(path);
        for (Map.Entry<String, Integer> e : errors.entrySet()) {
            if (p.equals(e.getKey()) || p.endsWith("/" + e.getKey())) return e.getValue();
        }
        return null;
    }

    /** Widgets matching the given filters (null = no filter); page is 1-based, null = all. */
    synchronized JsonArray widgets(String type, String orgid, String cateid, Integer page) {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : widgets) {
            JsonObject w = el.getAsJsonObject();
            if (type != null && !type.equals(str(w, "type"))) continue;
            if (orgid != null && w.has("orgid") && !orgid.equals(str(w, "orgid"))) continue;
            if (cateid != null && !cateid.equals(str(w, "cate_id"))) continue;
            hits.add(w);
        }
        return page(hits, page);
    }

    /** Categories liked for the widget, each flagged like=true; all=true lists every category with its flag. */
    synchronized JsonArray likedCategories(String widgetid, boolean all) {
        Set<String> liked = likes.getOrDefault(widgetid, Set.of());
        JsonArray out = new JsonArray();
        for (JsonElement el : categories) {
            JsonObject c = el.getAsJsonObject().deepCopy();
            boolean like = liked.contains(str(c, "cateid"));
            if (!like && !all) continue;
            c.addProperty("like", like);
            out.add(c);
        }
        return out;
    }

    synchronized void saveLikes(String widgetid, String cateids) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : (cateids == null ? "" : cateids).split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        likes.put(widgetid, ids);
    }

    /** Articles whose cate_id is liked for the widget; all articles when nothing is liked. */
    synchronized JsonArray refresh(String widgetid) {
        Set<String> liked = likes.getOrDefault(widgetid, Set.of());
        JsonArray out = new JsonArray();
        for (JsonElement el : articles) {
            JsonObject a = el.getAsJsonObject();
            if (liked.isEmpty() || liked.contains(str(a, "cate_id"))) {
                out.add(a.deepCopy());
            }
        }
        return out;
    }

    private static JsonArray page(List<JsonElement> hits, Integer page) {
        int from = page == null ? 0 : Math.max(0, (page - 1) * PAGE_SIZE);
        int to = page == null ? hits.size() : Math.min(hits.size(), from + PAGE_SIZE);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) out.add(hits.get(i).deepCopy());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    static String trimSlashes(String s) {
        String p = s.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static JsonElement read(File dir, String name) throws IOException {
        File f = new File(dir, name);
        if (!f.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    /** A file holds either a bare JSON array or an object with the array under {@code key}. */
    private static JsonArray readList(File dir, String name, String key) throws IOException {
        JsonElement el = read(dir, name);
        if (el == null) return new JsonArray();
        if (el.isJsonArray()) return el.getAsJsonArray();
        JsonElement list = el.getAsJsonObject().get(key);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
