/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * CloudConsult: the cloud platform's content API (paths under "cloud/"), in the envelope
 * {state, message, data} that CloudMembers writes: the news lists of the menus, paged; the consult
 * departments (searched by name, the hot ones apart) and each department's online consults; the
 * platform's start data; the rank of departments or areas by reply rate over a period (a consult's age is
 * "age_days" before the server started); a consult's detail (an "offline" one is refused), its likes
 * and the members who follow it, both kept; the monthly report of the city's or the areas'
 * departments and its related news list or article's related items ("relates"); the consult home's
 * header ("home": ask button, slides, functions; the member's replied consults whose detail the
 * member has not opened as unread), its lists of the latest replies or consults (newest first) and
 * the platform's areas (those of the departments). The consult form's
 * calls: question types and areas, the places by level under a parent, the department tree, a
 * department's place, the SMS code (CloudMembers keeps the codes), the sensitive-word check, the
 * attachments (kept under files/) and the send, which puts the consult first in "consults" (in
 * memory). Content comes from cloud_consult.json.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CloudConsult {
    static final int NEWS_PAGE = 10;
    private final JsonObject news;
    private final JsonArray departments;
    private final JsonArray consults;
    private final JsonObject startData;
    /** The members following each consult. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final JsonObject report;
    private final JsonObject home;
    /** "memberid/contentid" of each consult detail a member opened. */
    private final Set<String> reads = new HashSet<>();
    /** The consult form's lists (keys starting "edit") and the member store that checks SMS codes. */
    private final JsonObject edit;
    private final CloudMembers members;
    private final LocalDate started = LocalDate.now();
    /** Days a rank period spans: year, month, week, day. */
    private static final int[] PERIOD_DAYS = {365, 30, 7, 1};

    CloudConsult(File dataDir, CloudMembers members) throws IOException {
        this.members = members;
        File f = new File(dataDir, "cloud_consult.json");
        JsonObject all = f.exists() ? JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject() : new JsonObject();
        news = all.has("news") ? all.getAsJsonObject("news") : new JsonObject();
        departments = all.has("departments") ? all.getAsJsonArray("departments") : new JsonArray();
        consults = all.has("consults") ? all.getAsJsonArray("consults") : new JsonArray();
        startData = all.has("startdata") ? all.getAsJsonObject("startdata") : new JsonObject();
        report = all.has("report") ? all.getAsJsonObject("report") : new JsonObject();
        home = all.has("home") ? all.getAsJsonObject("home") : new JsonObject();
        edit = all;
    }

    boolean serves(String path) {
        return path.startsWith("content/") || path.startsWith("consult/");
    }

    synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        JsonElement data;
        try {
            switch (path) {
                case "consult/questiontype":
                case "consult/questionarea":
                case "consult/area":
                case "consult/departmenttree":
                case "consult/groupinfo":
                case "consult/captcha":
                case "consult/sensitive":
                case "consult/send":
                    data = edit(path, q);
                    break;
                case "content/list":
                    data = listPage(news.getAsJsonArray(String.valueOf(q.get("listid"))), integer(q.get("page"), 1), NEWS_PAGE, "lists");
                    break;
                case "consult/category":
                    data = categories(q);
                    break;
                case "consult/department":
                    JsonObject department = Store.find(departments, "cid", q.get("groupid"));
                    CloudMembers.check(department != null, "部门不存在");
                    JsonObject page = new JsonObject();
                    page.add("name", department.get("name"));
                    JsonArray sent = new JsonArray();
                    for (JsonElement e : consults) {
                        if (String.valueOf(q.get("groupid")).equals(Store.str(e.getAsJsonObject(), "groupid")) && !offline(e.getAsJsonObject())) {
                            sent.add(e);
                        }
                    }
                    page.add("data", sent);
                    data = page;
                    break;
                case "consult/startdata":
                    data = startData;
                    break;
                case "consult/rank":
                    JsonObject stat = new JsonObject();
                    stat.add("stat", rank("1".equals(q.get("local_category")), integer(q.get("category"), 1)));
                    data = stat;
                    break;
                case "consult/detail":
                    data = detail(consult(q.get("contentid")), q.get("memberid"));
                    reads.add(q.get("memberid") + "/" + q.get("contentid"));
                    break;
                case "consult/follow":
                    JsonObject followed = consult(q.get("contentid"));
                    CloudMembers.check(q.get("memberid") != null && !q.get("memberid").isEmpty(), "请先登录");
                    Set<String> members = follows.computeIfAbsent(Store.str(followed, "contentid"), k -> new HashSet<>());
                    boolean follow = members.add(q.get("memberid"));
                    if (!follow) {
                        members.remove(q.get("memberid"));
                    }
                    data = new JsonPrimitive(follow ? "关注成功" : "取消关注");
                    break;
                case "consult/digg":
                    JsonObject liked = consult(q.get("contentid"));
                    liked.addProperty("digg", (liked.has("digg") ? liked.get("digg").getAsInt() : 0) + 1);
                    data = new JsonPrimitive("点赞成功");
                    break;
                case "consult/report":
                    data = report(integer(q.get("year"), 0), integer(q.get("month"), 0), "1".equals(q.get("type")));
                    break;
                case "consult/report/relate":
                    JsonObject relates = report.has("relates") ? report.getAsJsonObject("relates") : new JsonObject();
                    JsonArray items = relates.has(q.get("contentid")) ? relates.getAsJsonArray(q.get("contentid")) : new JsonArray();
                    JsonObject relate = new JsonObject();
                    relate.add("lists", items);
                    relate.addProperty("total", items.size());
                    data = relate;
                    break;
                case "consult/home/header":
                    data = homeHeader(q.get("memberid"));
                    break;
                case "consult/home/list":
                    data = listPage(homeList("1".equals(q.get("type"))), integer(q.get("page"), 1), integer(q.get("pagesize"), 20), "data");
                    break;
                case "consult/home/areas":
                    data = homeAreas();
                    break;
                default:
                    CloudMembers.write(ex, 404, false, "内容不存在", JsonNull.INSTANCE);
                    return;
            }
        } catch (IllegalArgumentException e) {
            CloudMembers.write(ex, 200, false, e.getMessage(), JsonNull.INSTANCE);
            return;
        }
        CloudMembers.write(ex, 200, true, "成功", data);
    }

    /** A consult that is online. */
    private JsonObject consult(String contentid) {
        JsonObject consult = Store.find(consults, "contentid", contentid);
        CloudMembers.check(consult != null, "内容不存在");
        CloudMembers.check(!offline(consult), "内容已下线");
        return consult;
    }

    private static boolean offline(JsonObject consult) {
        return consult.has("offline") && consult.get("offline").getAsBoolean();
    }

    /** The consult's page (title, question, reply), state, likes, follow by the member and share. */
    private JsonObject detail(JsonObject consult, String memberid) {
        String id = Store.str(consult, "contentid");
        StringBuilder html = new StringBuilder("<h1>").append(Store.str(consult, "title")).append("</h1><p>")
                .append(consult.has("content") ? Store.str(consult, "content") : "").append("</p>");
        if (consult.has("reply")) {
            html.append("<h2>回复</h2><p>").append(Store.str(consult, "reply")).append("</p>");
        }
        JsonObject data = new JsonObject();
        data.add("status", consult.get("status"));
        data.addProperty("html", html.toString());
        data.addProperty("digg", consult.has("digg") ? consult.get("digg").getAsInt() : 0);
        data.addProperty("is_follow", follows.containsKey(id) && follows.get(id).contains(memberid) ? 1 : 0);
        if (consult.has("share_url")) {
            JsonObject shares = new JsonObject();
            shares.add("url", consult.get("share_url"));
            shares.add("thumb", consult.get("thumb"));
            data.add("shares", shares);
            data.add("share_title", consult.get("title"));
            data.add("share_content", consult.has("content") ? consult.get("content") : consult.get("title"));
        }
        return data;
    }

    /** Departments of the category (0: any) whose names hold the keyword, and the hot ones among them. */
    private JsonObject categories(Map<String, String> q) {
        String keyword = q.get("keyword") == null ? "" : q.get("keyword");
        int category = integer(q.get("categoryid"), 0);
        JsonArray lists = new JsonArray();
        JsonArray hots = new JsonArray();
        for (JsonElement e : departments) {
            JsonObject d = e.getAsJsonObject();
            if (Store.str(d, "name").contains(keyword) && (category == 0 || d.get("categoryid").getAsInt() == category)) {
                JsonObject row = d.deepCopy();
                row.remove("hot");
                lists.add(row);
                if (d.has("hot") && d.get("hot").getAsBoolean()) {
                    hots.add(row);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("hots", hots);
        data.add("lists", lists);
        return data;
    }

    /** Departments (or their areas) by reply rate, then by questions, over the period. */
    private JsonArray rank(boolean byArea, int period) {
        CloudMembers.check(period >= 0 && period < PERIOD_DAYS.length, "参数错误");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement d : departments) {
            JsonObject department = d.getAsJsonObject();
            String key = byArea ? Store.str(department, "area") : Store.str(department, "cid");
            JsonObject row = rows.computeIfAbsent(key, k -> {
                JsonObject r = new JsonObject();
                r.addProperty(byArea ? "areaid" : "groupid", Integer.parseInt(k));
                r.addProperty("name", byArea ? Store.str(department, "area_name") : Store.str(department, "name"));
                r.addProperty("level", department.get("area").getAsInt() == 0 ? 2 : 3);
                r.addProperty("total", 0);
                r.addProperty("replynumber", 0);
                return r;
            });
            for (JsonElement c : consults) {
                JsonObject consult = c.getAsJsonObject();
                if (Store.str(department, "cid").equals(Store.str(consult, "groupid")) && consult.get("age_days").getAsInt() < PERIOD_DAYS[period]) {
                    row.addProperty("total", row.get("total").getAsInt() + 1);
                    if (consult.has("reply")) {
                        row.addProperty("replynumber", row.get("replynumber").getAsInt() + 1);
                    }
                }
            }
        }
        List<JsonObject> sorted = new ArrayList<>(rows.values());
        for (JsonObject row : sorted) {
            int total = row.get("total").getAsInt();
            row.addProperty("rate", total == 0 ? 0 : row.get("replynumber").getAsInt() * 100 / total);
        }
        sorted.sort(Comparator.comparingInt((JsonObject r) -> -r.get("rate").getAsInt()).thenComparingInt(r -> -r.get("total").getAsInt()));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    /**
     * The month's consults: the platform's counts, and one tree node per area (the city's own
     * departments when byCity) whose rows are its departments' questions, reply and satisfaction
     * rates; the related news as stored.
     */
    private JsonObject report(int year, int month, boolean byCity) {
        int agree = 0;
        int dealing = 0;
        int finished = 0;
        Map<String, JsonObject> nodes = new LinkedHashMap<>();
        for (JsonElement d : departments) {
            JsonObject department = d.getAsJsonObject();
            if ((department.get("area").getAsInt() == 0) != byCity) {
                continue;
            }
            JsonObject node = nodes.computeIfAbsent(Store.str(department, "area"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("id", Integer.parseInt(k));
                n.addProperty("name", Store.str(department, "area_name"));
                n.addProperty("depth", 0);
                n.add("lists", new JsonArray());
                return n;
            });
            int asked = 0;
            int replied = 0;
            int satisfied = 0;
            for (JsonElement c : consults) {
                JsonObject consult = c.getAsJsonObject();
                LocalDate day = started.minusDays(consult.get("age_days").getAsInt());
                if (Store.str(department, "cid").equals(Store.str(consult, "groupid")) && day.getYear() == year && day.getMonthValue() == month) {
                    asked++;
                    replied += consult.has("reply") ? 1 : 0;
                    satisfied += consult.has("satisfied") && consult.get("satisfied").getAsBoolean() ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.add("groupid", department.get("cid"));
            row.add("name", department.get("name"));
            row.addProperty("agree_num", asked);
            row.addProperty("reply_num", replied);
            row.addProperty("reply_rate", asked == 0 ? 0 : replied * 100 / asked);
            row.addProperty("satisfy_rate", replied == 0 ? 0 : satisfied * 100 / replied);
            node.getAsJsonArray("lists").add(row);
        }
        for (JsonElement c : consults) {
            JsonObject consult = c.getAsJsonObject();
            LocalDate day = started.minusDays(consult.get("age_days").getAsInt());
            if (day.getYear() == year && day.getMonthValue() == month) {
                agree++;
                dealing += consult.get("status").getAsInt() == 1 ? 1 : 0;
                finished += consult.get("status").getAsInt() == 2 ? 1 : 0;
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("agree_num", agree);
        stat.addProperty("dealing_num", dealing);
        stat.addProperty("finished_num", finished);
        JsonArray tree = new JsonArray();
        nodes.values().forEach(tree::add);
        JsonObject data = new JsonObject();
        data.add("platform_stat", stat);
        data.addProperty("show_platform_stat", 1);
        data.add("related", report.get("related"));
        data.add("tree", tree);
        return data;
    }

    /** Rows of a page (from 1) under the given key, with nextpage. */
    private static JsonObject listPage(JsonArray rows, int page, int size, String key) {
        List<JsonElement> all = new ArrayList<>();
        if (rows != null) rows.forEach(all::add);
        JsonObject data = new JsonObject();
        data.add(key, Store.page(all, page, size));
        data.addProperty("nextpage", page * size < all.size());
        return data;
    }

    private static int integer(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数错误");
        }
    }

    /** The home's ask button, slides and functions as stored, and the member's unread replies. */
    private JsonObject homeHeader(String memberid) {
        JsonObject data = home.deepCopy();
        int unread = 0;
        for (JsonElement e : consults) {
            JsonObject consult = e.getAsJsonObject();
            if (memberid != null && !memberid.isEmpty() && memberid.equals(Store.str(consult, "memberid")) && consult.has("reply")
                    && !reads.contains(memberid + "/" + Store.str(consult, "contentid"))) {
                unread++;
            }
        }
        data.addProperty("unread_count", String.valueOf(unread));
        return data;
    }

    /** The online consults (the replied ones only for the latest replies), newest first: by age, then as stored (a sent one first). */
    private JsonArray homeList(boolean replied) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : consults) {
            JsonObject consult = e.getAsJsonObject();
            if (!offline(consult) && (!replied || consult.has("reply"))) {
                rows.add(consult);
            }
        }
        rows.sort(Comparator.comparingInt(c -> c.get("age_days").getAsInt()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The platform's areas: each area of the departments once, with its name. */
    private JsonObject homeAreas() {
        Map<String, JsonObject> areas = new LinkedHashMap<>();
        for (JsonElement d : departments) {
            JsonObject department = d.getAsJsonObject();
            areas.computeIfAbsent(Store.str(department, "area"), k -> {
                JsonObject area = new JsonObject();
                area.addProperty("id", Integer.parseInt(k));
                area.addProperty("name", Store.str(department, "area_name"));
                return area;
            });
        }
        JsonArray area = new JsonArray();
        areas.values().forEach(area::add);
        JsonObject data = new JsonObject();
        data.add("area", area);
        return data;
    }

    /** The consult form's calls. */
    private JsonElement edit(String path, Map<String, String> q) {
        switch (path) {
            case "consult/questiontype":
                return lists(editList("editTypes"));
            case "consult/questionarea":
                return lists(editList("editAreas"));
            case "consult/area":
                JsonArray places = new JsonArray();
                for (JsonElement e : editList("editPlaces")) {
                    JsonObject place = e.getAsJsonObject();
                    if (Store.str(place, "upid").equals(q.get("upid")) && Store.str(place, "level").equals(q.get("level"))) {
                        JsonObject row = new JsonObject();
                        row.add("current_id", place.get("current_id"));
                        row.add("name", place.get("name"));
                        places.add(row);
                    }
                }
                return lists(places);
            case "consult/departmenttree":
                return editList("editDepartmentTree");
            case "consult/groupinfo":
                JsonObject department = Store.find(departments, "cid", q.get("groupid"));
                CloudMembers.check(department != null, "部门不存在");
                JsonObject info = new JsonObject();
                info.add("id", department.get("cid"));
                info.add("name", department.get("name"));
                info.add("categoryid", department.get("categoryid"));
                info.addProperty("category_name", Store.str(Store.find(editList("editDepartmentTree"), "id", Store.str(department, "categoryid")), "name"));
                for (String level : new String[]{"province", "city", "area"}) {
                    info.add(level, department.get(level));
                    JsonObject place = Store.find(editList("editPlaces"), "current_id", Store.str(department, level));
                    info.addProperty(level + "_name", place == null ? Store.str(department, "area_name") : Store.str(place, "name"));
                }
                return info;
            case "consult/captcha":
                CloudMembers.check(q.get("mobile") != null && q.get("mobile").matches("1\\d{10}"), "请输入手机号");
                return members.sendSms(q.get("mobile"), q.get("captcha"));
            case "consult/sensitive":
                return sensitive(q.get("content"));
            default:
                return send(q);
        }
    }

    /** Puts the consult first in the consults, once its fields, department and SMS code check out; the code is used up. */
    private JsonObject send(Map<String, String> q) {
        for (String[] field : new String[][]{{"title", "请输入标题"}, {"content", "请输入咨询内容"}, {"name", "请输入姓名"}, {"mobile", "请输入手机号"}}) {
            CloudMembers.check(q.get(field[0]) != null && !q.get(field[0]).trim().isEmpty(), field[1]);
        }
        CloudMembers.check(Store.find(departments, "cid", q.get("groupid")) != null, "请选择咨询部门");
        members.useSms(q.get("mobile"), q.get("code"));
        int id = 0;
        for (JsonElement e : consults) {
            id = Math.max(id, Integer.parseInt(Store.str(e.getAsJsonObject(), "contentid")));
        }
        JsonObject consult = new JsonObject();
        consult.addProperty("contentid", String.valueOf(id + 1));
        consult.addProperty("groupid", q.get("groupid"));
        consult.addProperty("title", q.get("title"));
        consult.addProperty("thumb", q.get("thumb") == null ? "" : q.get("thumb"));
        consult.addProperty("status", 0);
        consult.addProperty("age_days", 0);
        consult.addProperty("content", q.get("content"));
        consult.addProperty("digg", 0);
        consult.addProperty("name", "1".equals(q.get("realname")) ? q.get("name") : "匿名");
        consult.addProperty("memberid", q.get("memberid"));
        consult.addProperty("typeid", q.get("typeid"));
        consult.addProperty("address", "1".equals(q.get("hidelocation")) ? "" : q.get("address"));
        consult.add("files", q.get("files") == null || q.get("files").isEmpty() ? new JsonArray() : JsonParser.parseString(q.get("files")));
        consults.add(consult);
        for (int i = consults.size() - 1; i > 0; i--) {
            consults.set(i, consults.get(i - 1));
        }
        consults.set(0, consult);
        return sensitive(q.get("title") + " " + q.get("content") + " " + q.get("name"));
    }

    /** {hasSensitive: 1} when the text holds a word of "editSensitive", else 0. */
    private JsonObject sensitive(String text) {
        int has = 0;
        for (JsonElement word : editList("editSensitive")) {
            has |= text != null && text.contains(word.getAsString()) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasSensitive", has);
        return data;
    }

    /** An attachment kept under files/ as the name given: an image's id and url, a video's or audio's vid. */
    synchronized void upload(HttpExchange ex, Map<String, String> q, String saved) throws IOException {
        JsonObject file = new JsonObject();
        if ("image".equals(q.get("type"))) {
            file.addProperty("id", saved);
            file.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + saved);
        } else {
            file.addProperty("vid", saved);
        }
        CloudMembers.write(ex, 200, true, "成功", file);
    }

    private JsonArray editList(String key) {
        return edit.has(key) ? edit.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject lists(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("lists", rows);
        return data;
    }
}
