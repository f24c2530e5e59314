/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * LiveApi: the live rooms' endpoints (v2/app/live/..., app/live..., v1/app/live/goods, the user's
 * own lives v1/app/live/my and the quiz's answer/...), answered from lives.json and what clients post
 * since: views and likes, reservations, gifts sent, red packets opened, quiz answers, edits of a
 * user's own live, applications to go live and identity checks. Changes a room's viewers should see
 * go out on the live websocket (LiveSocket) under module "live" and the room's id.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveApi implements HttpHandler {
    private final Store store;
    private final LiveSocket socket;
    private final JsonObject data;
    /** live id -> tokens of the users who reserved it. */
    private final Map<String, Set<String>> subs = new HashMap<>();
    /** red packet id -> tokens of the users who opened it. */
    private final Map<String, Set<String>> opened = new HashMap<>();
    /** questionActiveKey + " " + token -> the answers posted (JSON list). */
    private final Map<String, JsonArray> answers = new HashMap<>();

    LiveApi(File dataDir, Store store, LiveSocket socket) throws IOException {
        this.store = store;
        this.socket = socket;
        File f = new File(dataDir, "lives.json");
        data = f.isFile() ? JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject() : new JsonObject();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = Store.trimSlashes(ex.getRequestURI().getPath());
            Map<String, String> q = ApiHandler.parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                q.putAll(body.trim().startsWith("{") ? ApiHandler.parseJson(body) : ApiHandler.parse(body));
            }
            String token = ex.getRequestHeaders().getFirst("cq-token");
            boolean signedIn = store.user(token) != null;
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            synchronized (this) {
                route(ex, method, path, q, signedIn ? token : null, base);
            }
        } catch (RuntimeException e) {
            ApiHandler.send(ex, 500, 0, "服务器错误", JsonNull.INSTANCE);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> q, String token, String base) throws IOException {
        boolean get = "GET".equals(method);
        if (get && ApiHandler.is(path, "v2/app/live/detail")) {
            detail(ex, q, token, base);
        } else if (!get && ApiHandler.is(path, "v2/app/live/like")) {
            JsonObject live = live(q.get("id"));
            if (live == null) {
                ApiHandler.send(ex, 200, 0, "直播不存在", JsonNull.INSTANCE);
                return;
            }
            int likes = Math.max(0, live.get("likenum").getAsInt() + ("0".equals(q.get("status")) ? -1 : 1));
            live.addProperty("likenum", likes);
            JsonObject count = new JsonObject();
            count.addProperty("data", likes);
            socket.send("live", q.get("id"), "likeCount", count);
            ApiHandler.ok(ex, new JsonPrimitive(String.valueOf(likes)));
        } else if (!get && (ApiHandler.is(path, "v2/app/live/sub") || ApiHandler.is(path, "v2/app/live/sub/cancel"))) {
            // these answers carry code / data / errmsg
            JsonObject body = new JsonObject();
            if (token == null) {
                body.addProperty("code", 0);
                body.addProperty("errmsg", "请先登录");
            } else if (live(q.get("live_id")) == null) {
                body.addProperty("code", 0);
                body.addProperty("errmsg", "直播不存在");
            } else {
                boolean sub = ApiHandler.is(path, "v2/app/live/sub");
                Set<String> who = subs.computeIfAbsent(q.get("live_id"), k -> new HashSet<>());
                if (sub) who.add(token); else who.remove(token);
                body.addProperty("code", 1);
                body.addProperty("data", sub ? "预约成功" : "已取消预约");
            }
            raw(ex, body);
        } else if (get && ApiHandler.is(path, "v2/app/live/gift")) {
            ApiHandler.ok(ex, list("gifts"));
        } else if (!get && ApiHandler.is(path, "v2/app/live/gift/send")) {
            JsonObject gift = Store.find(list("gifts"), "id", q.get("gift_id"));
            if (token == null) {
                ApiHandler.send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
            } else if (gift == null || live(q.get("live_id")) == null) {
                ApiHandler.send(ex, 200, 0, "礼物不存在", JsonNull.INSTANCE);
            } else {
                JsonObject sent = new JsonObject();
                sent.addProperty("nickname", Store.str(store.user(token), "nickname"));
                sent.addProperty("name", Store.str(gift, "name"));
                sent.addProperty("num", q.getOrDefault("count", "1"));
                socket.send("live", q.get("live_id"), "gift", sent);
                ApiHandler.ok(ex, new JsonPrimitive("赠送成功"));
            }
        } else if (!get && ApiHandler.is(path, "v2/app/live/redpacket/open")) {
            JsonObject packet = Store.find(list("redpackets"), "id", q.get("id"));
            if (token == null) {
                ApiHandler.send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
            } else if (packet == null || !q.getOrDefault("live_id", "").equals(Store.str(packet, "live_id"))) {
                ApiHandler.send(ex, 200, 0, "红包不存在", JsonNull.INSTANCE);
            } else if (!opened.computeIfAbsent(q.get("id"), k -> new HashSet<>()).add(token)) {
                ApiHandler.send(ex, 200, 0, "已经领过了", JsonNull.INSTANCE);
            } else {
                ApiHandler.ok(ex, new JsonPrimitive("恭喜获得" + Store.str(packet, "amount") + "元"));
            }
        } else if (get && ApiHandler.is(path, "v2/app/live/recommend")) {
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement el : list("recommend")) {
                JsonObject r = el.getAsJsonObject();
                String keyword = q.get("keyword");
                String cate = q.get("category_pid");
                if ((keyword == null || Store.str(r, "title").contains(keyword))
                        && (cate == null || cate.equals(Store.str(r, "category_pid")))) {
                    hits.add(r);
                }
            }
            JsonObject page = new JsonObject();
            page.add("infos", Store.page(hits, ApiHandler.intOrNull(q.get("page")), null));
            ApiHandler.ok(ex, page);
        } else if (get && ApiHandler.is(path, "v1/app/live/goods")) {
            JsonObject goods = data.has("goods") ? data.getAsJsonObject("goods") : new JsonObject();
            ApiHandler.ok(ex, Store.withBase(goods.has(q.getOrDefault("id", "")) ? goods.get(q.get("id")) : new JsonArray(), base));
        } else if (get && ApiHandler.is(path, "app/live/cate")) {
            ApiHandler.ok(ex, list("cates"));
        } else if (get && ApiHandler.is(path, "app/live")) {
            // a column's lives as list rows that open the live
            List<JsonElement> hits = new ArrayList<>();
            for (JsonElement el : list("lives")) {
                JsonObject live = el.getAsJsonObject();
                if (!q.getOrDefault("livecateid", "").equals(Store.str(live, "cateid"))) continue;
                JsonObject row = row(live);
                row.addProperty("type", "live");
                row.addProperty("opentype", "live");
                row.addProperty("param", Store.str(live, "id"));
                hits.add(row);
            }
            JsonObject page = new JsonObject();
            page.add("infos", Store.withBase(Store.page(hits, ApiHandler.intOrNull(q.get("page")), null), base));
            ApiHandler.ok(ex, page);
        } else if (ApiHandler.is(path, "v1/app/live/my") || ApiHandler.is(path, "v1/app/live/my/edit")) {
            mine(ex, get, q, store.user(token), base);
        } else if (get && ApiHandler.is(path, "v2/app/live/vertical/source")) {
            // the portrait rooms of the given room's source, that room first
            JsonObject from = live(q.get("sourceid"));
            String source = from == null ? null : Store.str(from, "vertical_source");
            List<JsonElement> hits = new ArrayList<>();
            if (source != null) hits.add(row(from));
            for (JsonElement el : list("lives")) {
                JsonObject live = el.getAsJsonObject();
                if (live != from && source != null && source.equals(Store.str(live, "vertical_source"))) hits.add(row(live));
            }
            ApiHandler.ok(ex, Store.withBase(Store.page(hits, ApiHandler.intOrNull(q.get("page")), null), base));
        } else if (get && ApiHandler.is(path, "v2/app/live/release")) {
            List<JsonElement> hits = new ArrayList<>();
            JsonArray rows = list("releases");
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (q.getOrDefault("live_id", "").equals(Store.str(rows.get(i).getAsJsonObject(), "live_id"))) hits.add(rows.get(i));
            }
            ApiHandler.ok(ex, Store.withBase(Store.page(hits, ApiHandler.intOrNull(q.get("page")), null), base));
        } else if (!get && path.startsWith("v2/app/live/release/")) {
            release(ex, path.substring("v2/app/live/release/".length()), q, token);
        } else if (!get && (ApiHandler.is(path, "v2/app/live/apply") || ApiHandler.is(path, "v2/app/live/auth"))) {
            apply(ex, ApiHandler.is(path, "v2/app/live/auth") ? "auths" : "applies", q, token);
        } else if (!get && ApiHandler.is(path, "answer/submit")) {
            JsonObject body = new JsonObject();
            if (token == null) {
                body.addProperty("code", 0);
                body.addProperty("data", "请先登录");
            } else {
                answers.computeIfAbsent(q.get("questionActiveKey") + " " + token, k -> new JsonArray())
                        .addAll(JsonParser.parseString(q.getOrDefault("answerJson", "[]")).getAsJsonArray());
                body.addProperty("code", 1);
                body.addProperty("data", "提交成功");
            }
            raw(ex, body);
        } else if (get && ApiHandler.is(path, "answer/answer_review")) {
            raw(ex, review(q.get("questionActiveKey"), store.user(q.get("token")) == null ? null : q.get("token")));
        } else {
            ApiHandler.send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
        }
    }

    /**
     * A room asks for its passcode until the right one comes ("口令错误" for a wrong one); a
     * request with start 1 is a view, counted and sent to the room's viewers as livePv.
     */
    private void detail(HttpExchange ex, Map<String, String> q, String token, String base) throws IOException {
        JsonObject live = live(q.get("id"));
        if (live == null) {
            ApiHandler.send(ex, 200, 0, "直播不存在", JsonNull.INSTANCE);
            return;
        }
        String passcode = Store.str(live, "passcode");
        String code = q.get("code");
        if (passcode != null && code != null && !passcode.equals(code)) {
            ApiHandler.send(ex, 200, 0, "口令错误", JsonNull.INSTANCE);
            return;
        }
        if ("1".equals(q.get("start"))) {
            live.addProperty("pv", live.get("pv").getAsInt() + 1);
            JsonObject pv = new JsonObject();
            pv.addProperty("liveId", Store.str(live, "id"));
            pv.addProperty("pv", String.valueOf(live.get("pv").getAsInt()));
            socket.send("live", Store.str(live, "id"), "livePv", pv);
        }
        JsonObject out = live.deepCopy();
        out.remove("passcode");
        out.addProperty("invite_code", passcode != null && code == null ? "1" : "0");
        JsonObject user = store.user(token);
        out.addProperty("isfavorite", store.isFavorite(user == null ? null : Store.str(user, "id"), "live", Store.str(live, "id")) ? 1 : 0);
        out.remove("reporters");
        out.addProperty("isreporter", user != null && reporters(live).contains(Store.str(user, "id")) ? 1 : 0);
        out.addProperty("sub_member_whether", token != null && subs.getOrDefault(q.get("id"), new HashSet<>()).contains(token) ? 1 : 0);
        ApiHandler.ok(ex, Store.withBase(out, base));
    }

    /**
     * A reporter of the room adds, edits or deletes a feed item; an added item goes out to the
     * room's viewers as liveImageText.
     */
    private void release(HttpExchange ex, String action, Map<String, String> q, String token) throws IOException {
        JsonArray rows = list("releases");
        JsonObject item = Store.find(rows, "id", q.get("id"));
        JsonObject live = live("add".equals(action) ? q.get("live_id") : item == null ? null : Store.str(item, "live_id"));
        JsonObject user = store.user(token);
        if (user == null || live == null || !reporters(live).contains(Store.str(user, "id"))) {
            ApiHandler.send(ex, 200, 0, user == null ? "请先登录" : "没有权限", JsonNull.INSTANCE);
            return;
        }
        if ("add".equals(action)) {
            item = new JsonObject();
            item.addProperty("id", "r" + (rows.size() + 1) + "-" + System.nanoTime());
            item.addProperty("live_id", Store.str(live, "id"));
            item.addProperty("body", q.getOrDefault("body", ""));
            item.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            JsonObject member = new JsonObject();
            member.add("id", user.get("id"));
            member.add("nickname", user.get("nickname"));
            item.add("memberInfo", member);
            item.add("gallery", JsonParser.parseString(q.getOrDefault("gallery", "[]")));
            rows.add(item);
            socket.send("live", Store.str(live, "id"), "liveImageText", item.deepCopy());
        } else if ("edit".equals(action)) {
            item.addProperty("body", q.getOrDefault("body", ""));
            if (q.get("gallery") != null) item.add("gallery", JsonParser.parseString(q.get("gallery")));
        } else if ("delete".equals(action)) {
            rows.remove(item);
        } else {
            ApiHandler.send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
            return;
        }
        ApiHandler.ok(ex, new JsonPrimitive(Store.str(item, "id")));
    }

    /**
     * The signed-in user's own lives (member_id), each as id, title, poster and the poster's shape
     * (type: the room's screen, LANDSCAPE unless set); or an edit of one's title and poster.
     */
    private void mine(HttpExchange ex, boolean get, Map<String, String> q, JsonObject user, String base) throws IOException {
        if (user == null) {
            ApiHandler.send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
        } else if (get) {
            JsonArray rows = new JsonArray();
            for (JsonElement el : list("lives")) {
                JsonObject live = el.getAsJsonObject();
                if (!Store.str(user, "id").equals(Store.str(live, "member_id"))) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "poster"}) row.add(key, live.get(key));
                row.addProperty("type", live.has("screen") ? Store.str(live, "screen") : "LANDSCAPE");
                rows.add(row);
            }
            ApiHandler.ok(ex, Store.withBase(rows, base));
        } else {
            JsonObject live = live(q.get("id"));
            String title = q.getOrDefault("title", "").trim();
            if (live == null || !Store.str(user, "id").equals(Store.str(live, "member_id"))) {
                ApiHandler.send(ex, 200, 0, "没有权限", JsonNull.INSTANCE);
            } else if (title.isEmpty()) {
                ApiHandler.send(ex, 200, 0, "标题不能为空", JsonNull.INSTANCE);
            } else {
                live.addProperty("title", title);
                if (q.get("poster") != null) live.addProperty("poster", q.get("poster"));
                ApiHandler.send(ex, 200, 1, "修改成功", JsonNull.INSTANCE);
            }
        }
    }

    /**
     * Keeps a signed-in user's application to go live (title, thumb) or identity check (name,
     * idcard, card_img) under key, each field required, and writes it to the log.
     */
    private void apply(HttpExchange ex, String key, Map<String, String> q, String token) throws IOException {
        JsonObject user = store.user(token);
        if (user == null) {
            ApiHandler.send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
            return;
        }
        JsonObject row = new JsonObject();
        row.add("member_id", user.get("id"));
        for (String field : "auths".equals(key) ? new String[]{"name", "idcard", "card_img"} : new String[]{"title", "thumb"}) {
            String value = q.getOrDefault(field, "").trim();
            if (value.isEmpty()) {
                ApiHandler.send(ex, 200, 0, "信息不完整", JsonNull.INSTANCE);
                return;
            }
            row.addProperty(field, value);
        }
        if (!data.has(key)) data.add(key, new JsonArray());
        data.getAsJsonArray(key).add(row);
        Store.LOG.info(key + " from " + Store.str(user, "id") + ": " + row);
        ApiHandler.send(ex, 200, 1, "提交成功", new JsonPrimitive("提交成功"));
    }

    /** A room as a list row. */
    private static JsonObject row(JsonObject live) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "poster", "livestate", "pv", "showtime"}) row.add(key, live.get(key));
        return row;
    }

    private static Set<String> reporters(JsonObject live) {
        Set<String> ids = new HashSet<>();
        if (live.has("reporters")) for (JsonElement id : live.getAsJsonArray("reporters")) ids.add(id.getAsString());
        return ids;
    }

    /** The posted answers of a quiz with each question's right options, and the share right. */
    private JsonObject review(String activeKey, String token) {
        JsonObject body = new JsonObject();
        JsonArray posted = answers.get(activeKey + " " + token);
        if (token == null || posted == null) {
            body.addProperty("code", 0);
            return body;
        }
        JsonArray results = new JsonArray();
        int right = 0;
        for (JsonElement el : list("questions")) {
            JsonObject question = el.getAsJsonObject().deepCopy();
            if (!activeKey.equals(Store.str(question, "questionActiveKey"))) continue;
            Set<String> picked = new HashSet<>();
            for (JsonElement a : posted) {
                JsonObject answer = a.getAsJsonObject();
                if (!Store.str(question, "questionKey").equals(Store.str(answer, "questionKey"))) continue;
                for (JsonElement o : answer.getAsJsonArray("answers")) picked.add(Store.str(o.getAsJsonObject(), "optionKey"));
            }
            boolean allRight = true;
            for (JsonElement o : question.getAsJsonArray("optionVoList")) {
                JsonObject option = o.getAsJsonObject();
                boolean select = picked.contains(Store.str(option, "optionKey"));
                option.addProperty("isSelect", select ? 1 : 0);
                allRight &= select == (option.get("isRight").getAsInt() == 1);
            }
            if (allRight) right++;
            results.add(question);
        }
        JsonObject result = new JsonObject();
        result.add("resultList", results);
        result.addProperty("score", String.valueOf(results.size() == 0 ? 0 : 100.0 * right / results.size()));
        body.addProperty("code", 1);
        body.add("data", result);
        return body;
    }

    private JsonObject live(String id) {
        return Store.find(list("lives"), "id", id);
    }

    private JsonArray list(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static void raw(HttpExchange ex, JsonObject body) throws IOException {
        ApiHandler.raw(ex, 200, ApiHandler.JSON, body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
