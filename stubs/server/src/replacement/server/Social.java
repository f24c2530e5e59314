/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * Social: comments (comments.json) and what users post about them: new comments and replies,
 * praises, reports and blocked users; official accounts (accounts.json, their detail pages in
 * subs.json) and who follows them. Every answer is computed from this state.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Social {
    private final JsonArray comments;
    /** Reports received, as posted. */
    private final JsonArray reports = new JsonArray();
    /** user id -> keys of the comments praised. */
    private final Map<String, Set<String>> praised = new HashMap<>();
    /** user id -> ids of the users blocked. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private int nextKey = 1;
    private final JsonArray columns;
    private final JsonArray accounts;
    private final JsonArray details;
    /** user id -> ids of the accounts followed, in the order followed. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    Social(File dataDir) throws IOException {
        comments = Store.readList(dataDir, "comments.json", "comments");
        columns = Store.readList(dataDir, "accounts.json", "columns");
        accounts = Store.readList(dataDir, "accounts.json", "accounts");
        details = Store.readList(dataDir, "subs.json", "details");
    }

    /** The account of that id as lists show it, with is_follow for userId; null for none. */
    private JsonObject account(String id, String userId) {
        for (JsonElement el : accounts) {
            JsonObject a = el.getAsJsonObject();
            if (!a.get("id").getAsString().equals(id)) continue;
            JsonObject out = a.deepCopy();
            out.remove("cateid");
            out.addProperty("is_follow", follows.getOrDefault(userId, new HashSet<>()).contains(id) ? 1 : 0);
            return out;
        }
        return null;
    }

    private int fans(JsonObject detail, String id) {
        int n = Integer.parseInt(Store.str(detail, "fans_num"));
        for (Set<String> followed : follows.values()) if (followed.contains(id)) n++;
        return n;
    }

    /** {infos: {header, footer, lists}}: the detail page of account id for userId, or null. */
    synchronized JsonObject accountDetail(String id, String userId) {
        JsonObject account = account(id, userId);
        JsonObject detail = null;
        for (JsonElement el : details) if (el.getAsJsonObject().get("id").getAsString().equals(id)) detail = el.getAsJsonObject();
        if (account == null || detail == null) return null;
        JsonObject header = detail.deepCopy();
        header.remove("lists");
        header.remove("show_tab");
        header.remove("tab");
        for (String key : account.keySet()) header.add(key, account.get(key));
        header.addProperty("department", Store.str(account, "name"));
        header.addProperty("fans_num", String.valueOf(fans(detail, id)));
        JsonObject footer = new JsonObject();
        footer.add("show_tab", detail.get("show_tab"));
        footer.add("tab", detail.has("tab") ? detail.get("tab").deepCopy() : new JsonArray());
        JsonObject infos = new JsonObject();
        infos.add("header", header);
        infos.add("footer", footer);
        infos.add("lists", detail.get("lists").deepCopy());
        JsonObject out = new JsonObject();
        out.add("infos", infos);
        return out;
    }

    /**
     * Follows account id for userId, or unfollows it when followed (type 0 switches); {is_follow,
     * fans}, or null for no such account.
     */
    synchronized JsonObject follow(String userId, String id) {
        if (account(id, userId) == null) return null;
        Set<String> mine = follows.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
        boolean followed = mine.add(id) || !mine.remove(id);
        JsonObject out = new JsonObject();
        out.addProperty("is_follow", followed ? 1 : 0);
        for (JsonElement el : details) {
            if (el.getAsJsonObject().get("id").getAsString().equals(id)) out.addProperty("fans", fans(el.getAsJsonObject(), id));
        }
        return out;
    }

    /** {lists}: a page of the accounts userId follows, in the order followed. */
    synchronized JsonObject myFollows(String userId, int page, int pageSize) {
        List<String> ids = new ArrayList<>(follows.getOrDefault(userId, new HashSet<>()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(ids.size(), page * pageSize); i++) list.add(account(ids.get(i), userId));
        JsonObject out = new JsonObject();
        out.add("lists", list);
        return out;
    }

    /** {lists}: a page of the accounts of column cateid or of its children, for userId. */
    synchronized JsonObject recommended(String cateid, String userId, int page, int pageSize) {
        Set<String> cates = new HashSet<>();
        cates.add(cateid);
        for (JsonElement el : columns) {
            if (cateid != null && cateid.equals(Store.str(el.getAsJsonObject(), "parent_id"))) cates.add(Store.str(el.getAsJsonObject(), "id"));
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : accounts) {
            if (cates.contains(Store.str(el.getAsJsonObject(), "cateid"))) hits.add(account(Store.str(el.getAsJsonObject(), "id"), userId));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(hits.size(), page * pageSize); i++) list.add(hits.get(i));
        JsonObject out = new JsonObject();
        out.add("lists", list);
        return out;
    }

    /**
     * {total, list}: pageSize top-level comments on programId of kind classifyKey from row offset,
     * newest first, each with its replies (replyList) and whether userId praised it; comments of
     * the users userId blocked are left out.
     */
    synchronized JsonObject comments(String programId, String classifyKey, String userId, int offset, int pageSize) {
        Set<String> hidden = blocked.getOrDefault(userId, new HashSet<>());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : comments) {
            JsonObject c = el.getAsJsonObject();
            if (programId == null || !programId.equals(Store.str(c, "programId"))
                    || (classifyKey != null && !classifyKey.equals(Store.str(c, "classifyKey")))
                    || c.has("atCommentKey") || hidden.contains(Store.str(c, "loginId"))) continue;
            JsonObject row = shown(c, userId);
            JsonArray replies = new JsonArray();
            for (JsonElement r : comments) {
                if (Store.str(c, "commentKey").equals(Store.str(r.getAsJsonObject(), "atCommentKey"))
                        && !hidden.contains(Store.str(r.getAsJsonObject(), "loginId"))) {
                    replies.add(shown(r.getAsJsonObject(), userId));
                }
            }
            row.add("replyList", replies);
            hits.add(0, row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(hits.size(), offset + pageSize); i++) list.add(hits.get(i));
        out.add("list", list);
        return out;
    }

    private JsonObject shown(JsonObject c, String userId) {
        JsonObject row = c.deepCopy();
        row.addProperty("isPraise", praised.getOrDefault(userId, new HashSet<>()).contains(Store.str(c, "commentKey")) ? 1 : 0);
        return row;
    }

    /** The number of comments on programId of kind classifyKey, replies included. */
    synchronized int commentTotal(String programId, String classifyKey) {
        int n = 0;
        for (JsonElement el : comments) {
            JsonObject c = el.getAsJsonObject();
            if (programId != null && programId.equals(Store.str(c, "programId"))
                    && (classifyKey == null || classifyKey.equals(Store.str(c, "classifyKey")))) n++;
        }
        return n;
    }

    /** Keeps the comment (a reply when atCommentKey is given) of the user; returns it. */
    synchronized JsonObject saveComment(JsonObject user, Map<String, String> q) {
        JsonObject c = new JsonObject();
        c.addProperty("commentKey", "n" + nextKey++);
        c.addProperty("programId", q.get("programId"));
        c.addProperty("classifyKey", q.get("classifyKey"));
        c.addProperty("columnKey", q.get("columnKey"));
        if (q.get("atCommentKey") != null) {
            c.addProperty("atCommentKey", q.get("atCommentKey"));
            c.addProperty("atLoginName", q.get("atLoginName"));
        }
        c.addProperty("loginId", Store.str(user, "id"));
        c.addProperty("loginName", Store.str(user, "nickname"));
        c.addProperty("loginImg", Store.str(user, "avatar"));
        c.addProperty("commentContent", q.get("commentContent"));
        c.addProperty("createTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        c.addProperty("praiseCount", 0);
        comments.add(c);
        return c.deepCopy();
    }

    /** Praises (or with praise false takes back the praise of) the comment; its count, or null. */
    synchronized Integer praise(String userId, String commentKey, boolean praise) {
        for (JsonElement el : comments) {
            JsonObject c = el.getAsJsonObject();
            if (commentKey == null || !commentKey.equals(Store.str(c, "commentKey"))) continue;
            Set<String> mine = praised.computeIfAbsent(userId, k -> new HashSet<>());
            if (praise ? mine.add(commentKey) : mine.remove(commentKey)) {
                c.addProperty("praiseCount", c.get("praiseCount").getAsInt() + (praise ? 1 : -1));
            }
            return c.get("praiseCount").getAsInt();
        }
        return null;
    }

    /** Keeps the report of the user; returns the number of reports on that comment. */
    synchronized int report(String userId, Map<String, String> q) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        for (String key : new String[]{"commentKey", "loginName", "reason", "orgKey"}) r.addProperty(key, q.get(key));
        reports.add(r);
        int n = 0;
        for (JsonElement el : reports) {
            if (q.get("commentKey").equals(Store.str(el.getAsJsonObject(), "commentKey"))) n++;
        }
        return n;
    }

    /** The user blocks blockedUserId; their comments no longer reach the user. */
    synchronized void block(String userId, String blockedUserId) {
        blocked.computeIfAbsent(userId, k -> new HashSet<>()).add(blockedUserId);
    }
}
