/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * Store: the JSON sample data loaded from the data folder at start, plus what clients posted
 * since (liked categories per widget, advert clicks and showings, stat records, push keys, notices
 * read). Every answer is computed from this state.
 */
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

final class Store {
    static final int PAGE_SIZE = 10;
    /** How a coupon's code string begins; its id follows. */
    private static final String COUPON = "coupon://";

    private final JsonArray widgets;
    private final JsonArray weather;
    private final JsonArray coupons;
    /** The coupons users hold (coupons.json "mine"). */
    private final JsonArray myCoupons;
    /** The coupons sellers wrote off (coupons.json "writeoffs"). */
    private final JsonArray writeoffs;
    /** Red-packet wallets, red packets received, cash-outs and the rules (redpackets.json). */
    private final JsonArray wallets;
    private final JsonArray redpackets;
    private final JsonArray cashouts;
    private final JsonObject cashoutRule;
    private final JsonArray articles;
    private final JsonArray categories;
    private final Map<String, Integer> errors = new HashMap<>();
    private final JsonObject baseconfig;
    private final JsonObject config;
    private final JsonObject politics;
    /** Official account columns and accounts (accounts.json). */
    private final JsonArray accountColumns;
    private final JsonArray accounts;
    /** Politics categories (govask.json). */
    private final JsonArray politicsCates;
    private final JsonObject topnav;
    private final JsonArray cities;
    private final JsonArray navs;
    private final JsonArray adSlots;
    private final JsonArray launchAds;
    /** The folder of files served as they are (adverts' videos, update packages). */
    private final File files;
    private final JsonArray versions;
    private final JsonObject menu;
    private final JsonArray users;
    private final JsonArray notices;
    /** Topics and posts of the newsclue and snapshot lists, by list name. */
    private final Map<String, JsonArray> cates = new HashMap<>();
    private final Map<String, JsonArray> posts = new HashMap<>();
    /** TV, radio and city channels, schedules by channel, programme columns, city news (tv.json). */
    private final JsonObject tv;
    /** widgetid -> liked category ids, as posted. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** "click:" or "show:" + advert id -> count. */
    private final Map<String, Integer> advertCounts = new HashMap<>();
    /** callType -> stat records received. */
    private final Map<String, List<String>> stats = new HashMap<>();
    /** cq-token ("" when signed out) -> push keys posted. */
    private final Map<String, JsonObject> pushKeys = new HashMap<>();
    /** The cloud platform's members (cloud/ paths). */
    final CloudMembers cloud;
    /** The cloud platform's consult and content calls (cloud/ paths). */
    final CloudConsult consult;
    /** user id -> ids of notices read. */
    private final Map<String, Set<String>> read = new HashMap<>();
    /** Hot topics of the search screen (search.json). */
    private final JsonArray hotSearch;
    /** The search page (search.html), or null. */
    private final byte[] searchPage;
    /** Article details (article_details.json). */
    private final JsonArray details;
    /** article (or flash card) id -> ids of the users who like it. */
    private final Map<String, Set<String>> articleLikes = new HashMap<>();
    /** user id -> "type:articleid" -> favourite {title, opentype, articleid, type}, oldest first. */
    private final Map<String, Map<String, JsonObject>> favorites = new HashMap<>();
    /** Comments, follows, flash cards and short videos. */
    final Social social;

    Store(File dataDir) throws IOException {
        cloud = new CloudMembers(dataDir);
        consult = new CloudConsult(dataDir, cloud);
        widgets = readList(dataDir, "widgets.json", "widgets");
        weather = readList(dataDir, "weather.json", "weather");
        coupons = readList(dataDir, "coupons.json", "coupons");
        myCoupons = readList(dataDir, "coupons.json", "mine");
        writeoffs = readList(dataDir, "coupons.json", "writeoffs");
        wallets = readList(dataDir, "redpackets.json", "accounts");
        redpackets = readList(dataDir, "redpackets.json", "records");
        cashouts = readList(dataDir, "redpackets.json", "cashouts");
        cashoutRule = readObject(dataDir, "redpackets.json", "rule");
        articles = readList(dataDir, "articles.json", "articles");
        categories = readList(dataDir, "categories.json", "categories");
        baseconfig = readObject(dataDir, "baseconfig.json", "baseconfig");
        config = readObject(dataDir, "config.json", "config");
        politics = readObject(dataDir, "politics.json", "politics");
        accountColumns = readList(dataDir, "accounts.json", "columns");
        accounts = readList(dataDir, "accounts.json", "accounts");
        widgets.addAll(readList(dataDir, "govask.json", "widgets"));
        politicsCates = readList(dataDir, "govask.json", "cates");
        myQuestions = readList(dataDir, "govask.json", "mine");
        aboutPages = readList(dataDir, "about.json", "pages");
        topnav = readObject(dataDir, "channels.json", "topnav");
        cities = readList(dataDir, "cities.json", "cities");
        navs = readList(dataDir, "nav.json", "nav");
        adSlots = readList(dataDir, "ads.json", "slots");
        launchAds = readList(dataDir, "ads.json", "launch");
        files = new File(dataDir, "files");
        versions = readList(dataDir, "version.json", "versions");
        menu = readObject(dataDir, "menu.json", "menu");
        users = readList(dataDir, "users.json", "users");
        notices = readList(dataDir, "notices.json", "notices");
        for (String list : Arrays.asList("newsclue", "snapshot")) {
            cates.put(list, readList(dataDir, list + ".json", "cates"));
            posts.put(list, readList(dataDir, list + ".json", "posts"));
        }
        volunteers = readList(dataDir, "volunteer.json", "members");
        volunteerLists = readObject(dataDir, "volunteer.json", "lists");
        details = readList(dataDir, "article_details.json", "details");
        hotSearch = readList(dataDir, "search.json", "hot");
        File page = new File(dataDir, "search.html");
        searchPage = page.isFile() ? Files.readAllBytes(page.toPath()) : null;
        JsonElement tvData = read(dataDir, "tv.json");
        tv = tvData != null && tvData.isJsonObject() ? tvData.getAsJsonObject() : new JsonObject();
        social = new Social(dataDir);
        flashAccounts = readList(dataDir, "flashcards.json", "accounts");
        flashCards = readList(dataDir, "flashcards.json", "cards");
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

    /**
     * Widgets matching the given filters (null = no filter); page is 1-based, null = all. type
     * matches the widget's own type or its "feed", the channel type whose list holds the row
     * (a channel asks for type=article and gets banners, notices and news rows alike).
     */
    synchronized JsonArray widgets(String type, String orgid, String cateid, Integer page) {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : widgets) {
            JsonObject w = el.getAsJsonObject();
            if (type != null && !type.equals(str(w, "type")) && !type.equals(str(w, "feed"))) continue;
            if (orgid != null && w.has("orgid") && !orgid.equals(str(w, "orgid"))) continue;
            if (cateid != null && !cateid.equals(str(w, "cate_id"))) continue;
            hits.add(w);
        }
        return page(hits, page, null);
    }

    /** The stored weather {weather, tmp} of the city of that name, or null for none. */
    synchronized JsonObject weather(String city) {
        JsonObject w = find(weather, "city", city);
        if (w == null) return null;
        JsonObject out = w.deepCopy();
        out.remove("city");
        return out;
    }

    /**
     * Stock of the coupons named in ids (comma list), in that order, a page of pageSize:
     * {id, sku (left), isbuying 1 when the user already holds one, else 0}.
     */
    synchronized JsonArray couponStates(String ids, String userId, Integer page, Integer pageSize) {
        List<JsonObject> hits = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            for (JsonElement el : coupons) {
                JsonObject c = el.getAsJsonObject();
                if (!id.trim().equals(str(c, "id"))) continue;
                boolean held = false;
                for (JsonElement u : c.has("taken") ? c.getAsJsonArray("taken") : new JsonArray()) {
                    held |= u.getAsString().equals(userId);
                }
                JsonObject state = new JsonObject();
                state.addProperty("id", str(c, "id"));
                state.add("sku", c.get("sku"));
                state.addProperty("isbuying", held ? 1 : 0);
                hits.add(state);
            }
        }
        return page(hits, page, pageSize);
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

    /** The base configuration (baseconfig.json), or null when there is none. */
    synchronized JsonElement baseConfig() {
        return copy(baseconfig);
    }

    /** The media key of config.json, or null. */
    synchronized JsonElement mediaKey() {
        return config == null || str(config, "mediaKey") == null ? null : config.get("mediaKey").deepCopy();
    }

    /** The web bridge's white list (config.json "bridgePriv"), or null. */
    synchronized JsonElement bridgePriv() {
        return config == null ? null : copy(config.get("bridgePriv"));
    }

    /** The politics settings {tab: [...]}, or null. */
    synchronized JsonElement politicsSetting() {
        return copy(politics);
    }

    /** The politics category with this id, or null. */
    synchronized JsonElement politicsCate(String id) {
        return copy(find(politicsCates, "id", id));
    }

    /**
     * The account columns under parentId (the top ones when null) for the org, each with its own
     * children; a column without orgid applies to every org.
     */
    synchronized JsonArray accountColumns(String orgid, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement el : accountColumns) {
            JsonObject c = el.getAsJsonObject();
            if (orgid != null && c.has("orgid") && !orgid.equals(str(c, "orgid"))) continue;
            if (parentId == null ? c.has("parent_id") : !parentId.equals(str(c, "parent_id"))) continue;
            JsonObject column = new JsonObject();
            column.add("id", c.get("id"));
            column.add("name", c.get("name"));
            JsonArray children = accountColumns(orgid, str(c, "id"));
            if (children.size() > 0) column.add("children", children);
            out.add(column);
        }
        return out;
    }

    /** A page {lists} of the accounts of column cateid (all when null), most articles first. */
    synchronized JsonObject accountRank(String cateid, Integer page, Integer pageSize) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : accounts) {
            JsonObject a = el.getAsJsonObject();
            if (cateid != null && !cateid.equals(str(a, "cateid"))) continue;
            JsonObject account = a.deepCopy();
            account.remove("cateid");
            hits.add(account);
        }
        hits.sort((x, y) -> Integer.compare(intOr(str(y, "article_num"), 0), intOr(str(x, "article_num"), 0)));
        JsonObject out = new JsonObject();
        out.add("lists", page(hits, page, pageSize));
        return out;
    }

    /** The bottom navigation entries. */
    synchronized JsonArray navs() {
        return navs.deepCopy();
    }

    /** The province list with their cities. */
    synchronized JsonArray cities() {
        return cities.deepCopy();
    }

    /**
     * The channel list; a known city id renames the channel of type "city" after that city and
     * gives it the city's id as id and param. Unknown or no city leaves it as stored.
     */
    synchronized JsonObject topnav(String city) {
        JsonObject out = topnav == null ? new JsonObject() : topnav.deepCopy();
        JsonObject place = city == null ? null : findCity(city);
        JsonElement infos = out.get("infos");
        if (place != null && infos != null && infos.isJsonArray()) {
            for (JsonElement el : infos.getAsJsonArray()) {
                JsonObject c = el.getAsJsonObject();
                if ("city".equals(str(c, "type"))) {
                    c.addProperty("id", str(place, "id"));
                    c.addProperty("catename", str(place, "catename"));
                    c.addProperty("param", str(place, "id"));
                }
            }
        }
        return out;
    }

    private JsonObject findCity(String id) {
        for (JsonElement el : cities) {
            JsonObject p = el.getAsJsonObject();
            if (id.equals(str(p, "id"))) return p;
            JsonElement children = p.get("children");
            if (children == null || !children.isJsonArray()) continue;
            for (JsonElement ch : children.getAsJsonArray()) {
                if (id.equals(str(ch.getAsJsonObject(), "id"))) return ch.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Advert slots {adsenseType, advertVoList} matching the request: each of adsenseId, type,
     * orgId, adsenseModule and cateId a slot names must equal the parameter sent, and its
     * adsenseType must be among adsenseTypes (comma list) when that is sent.
     */
    synchronized JsonArray adverts(Map<String, String> q) {
        Set<String> types = new HashSet<>();
        if (q.get("adsenseTypes") != null) {
            for (String t : q.get("adsenseTypes").split(",")) types.add(t.trim());
        }
        JsonArray out = new JsonArray();
        for (JsonElement el : adSlots) {
            JsonObject slot = el.getAsJsonObject();
            boolean hit = true;
            for (String key : Arrays.asList("adsenseId", "type", "orgId", "adsenseModule", "cateId")) {
                if (slot.has(key) && !str(slot, key).equals(q.get(key))) hit = false;
            }
            if (!types.isEmpty() && !types.contains(str(slot, "adsenseType"))) hit = false;
            if (!hit) continue;
            JsonObject a = new JsonObject();
            a.add("adsenseType", slot.get("adsenseType"));
            a.add("advertVoList", slot.has("advertVoList") ? slot.get("advertVoList").deepCopy() : new JsonArray());
            out.add(a);
        }
        return out;
    }

    /**
     * The launch advert next in turn for the org: the first by weight above lastWeight, or the
     * lightest one again once all were shown. Adverts without orgId apply to every org.
     */
    synchronized JsonArray launchAdverts(String orgId, String lastWeight) {
        int last = intOr(lastWeight, 0);
        JsonObject next = null;
        JsonObject first = null;
        for (JsonElement el : launchAds) {
            JsonObject a = el.getAsJsonObject();
            if (orgId != null && a.has("orgId") && !orgId.equals(str(a, "orgId"))) continue;
            int w = intOr(str(a, "weight"), 0);
            if (first == null || w < intOr(str(first, "weight"), 0)) first = a;
            if (w > last && (next == null || w < intOr(str(next, "weight"), 0))) next = a;
        }
        JsonArray out = new JsonArray();
        JsonObject pick = next != null ? next : first;
        if (pick != null) {
            JsonObject a = pick.deepCopy();
            a.remove("orgId");
            out.add(a);
        }
        return out;
    }

    /** The data with every "{base}" in its text replaced by the server's own address. */
    static JsonElement withBase(JsonElement data, String base) {
        return JsonParser.parseString(data.toString().replace("{base}", base));
    }

    /** The bytes of the named file of the files folder, or null when there is none. */
    byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        File f = new File(files, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) return null;
        return Files.readAllBytes(f.toPath());
    }

    /** Counts one click or showing ("click"/"show") of the advert id; returns the new count. */
    synchronized int countAdvert(String kind, String id) {
        return advertCounts.merge(kind + ":" + id, 1, Integer::sum);
    }

    /**
     * The stored version for the platform when it is newer than version (dotted numbers, compared
     * part by part; a missing version counts as 0), else null.
     */
    synchronized JsonElement newerVersion(String platform, String version) {
        for (JsonElement el : versions) {
            JsonObject v = el.getAsJsonObject();
            if (platform != null && !platform.equals(str(v, "platform"))) continue;
            if (compareVersions(str(v, "version"), version) > 0) {
                JsonObject out = v.deepCopy();
                out.remove("platform");
                return out;
            }
        }
        return null;
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).trim().split("\\.");
        String[] y = (b == null ? "0" : b).trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? leadingInt(x[i]) : 0, i < y.length ? leadingInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** Keeps one stat record; returns how many of its callType were received. */
    synchronized int recordStat(String callType, String recordTs) {
        List<String> list = stats.computeIfAbsent(callType == null ? "" : callType, k -> new ArrayList<>());
        list.add(recordTs == null ? "" : recordTs);
        return list.size();
    }

    /** The user page's menu config {bg_my_top, right_sign, list}, or null. */
    synchronized JsonElement menu() {
        return copy(menu);
    }

    /**
     * The categories whose parent is parentId, as channels {id, catename, type}; type is the
     * stored one or "article".
     */
    synchronized JsonArray subCategories(String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement el : categories) {
            JsonObject c = el.getAsJsonObject();
            if (parentId == null || !parentId.equals(str(c, "parent"))) continue;
            JsonObject channel = new JsonObject();
            channel.addProperty("id", str(c, "cateid"));
            channel.addProperty("catename", str(c, "catename"));
            channel.addProperty("type", c.has("type") ? str(c, "type") : "article");
            out.add(channel);
        }
        return out;
    }

    /** A page (1-based, null = all) of the articles of category cateid, in stored order. */
    synchronized JsonArray articles(String cateid, Integer page) {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : articles) {
            if (cateid != null && cateid.equals(str(el.getAsJsonObject(), "cate_id"))) hits.add(el);
        }
        return page(hits, page, null);
    }

    /** The share data {url, image, title, desc} of category cateid, or null. */
    synchronized JsonElement categoryShare(String cateid) {
        JsonObject cate = find(categories, "cateid", cateid);
        return cate == null ? null : copy(cate.get("share"));
    }

    /** The user whose token this is, or null for none or an unknown one. */
    synchronized JsonObject user(String token) {
        if (token == null || token.isEmpty()) return null;
        JsonObject user = find(users, "token", token);
        if (user == null && sessions.containsKey(token)) user = find(users, "id", sessions.get(token));
        return user == null ? null : shown(user, token);
    }

    /** Keeps the push keys posted with the token ("" when signed out); returns what is kept. */
    synchronized JsonObject savePushKey(String token, Map<String, String> body) {
        JsonObject keys = new JsonObject();
        keys.addProperty("pushkey", body.get("pushkey"));
        keys.addProperty("jpushkey", body.get("jpushkey"));
        pushKeys.put(token == null ? "" : token, keys);
        return keys.deepCopy();
    }

    /**
     * A page of notices of type (1 message notices, 2 system; 3 or none every kind), newest
     * first, each with read 0/1 for the user.
     */
    synchronized JsonArray notices(String userId, String type, Integer page, Integer pageSize) {
        Set<String> seen = read.getOrDefault(userId, Set.of());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : notices) {
            JsonObject n = el.getAsJsonObject();
            if (type != null && !"3".equals(type) && !type.equals(str(n, "type"))) continue;
            JsonObject c = n.deepCopy();
            c.addProperty("read", seen.contains(str(n, "id")) ? 1 : 0);
            hits.add(c);
        }
        hits.sort((a, b) -> Long.compare(longOr(str(b, "createAt")), longOr(str(a, "createAt"))));
        return page(hits, page, pageSize);
    }

    /** Count of notices the user has not read. */
    synchronized int unread(String userId) {
        Set<String> seen = read.getOrDefault(userId, Set.of());
        int n = 0;
        for (JsonElement el : notices) {
            if (!seen.contains(str(el.getAsJsonObject(), "id"))) n++;
        }
        return n;
    }

    /** Marks the notice read for the user; false when there is no such notice. */
    synchronized boolean markRead(String userId, String id) {
        if (find(notices, "id", id) == null) return false;
        read.computeIfAbsent(userId, k -> new HashSet<>()).add(id);
        return true;
    }

    /**
     * A page (1-based, null = all) of the posts of list ("newsclue" or "snapshot"), in stored
     * order: those of topic cateid, posted by userId and whose title holds keyword, each when given.
     */
    synchronized JsonArray posts(String list, String cateid, String userId, String keyword, Integer page) {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : posts.get(list)) {
            JsonObject p = el.getAsJsonObject();
            if (cateid != null && !cateid.equals(str(p, "cateid"))) continue;
            if (userId != null && !userId.equals(str(p, "userid"))) continue;
            if (keyword != null && (str(p, "title") == null || !str(p, "title").contains(keyword))) continue;
            hits.add(p);
        }
        return page(hits, page, null);
    }

    /** The topics of list, each with num, the count of its posts. */
    synchronized JsonArray cates(String list) {
        JsonArray out = new JsonArray();
        for (JsonElement el : cates.get(list)) {
            JsonObject c = el.getAsJsonObject().deepCopy();
            c.addProperty("num", posts(list, str(c, "id"), null, null, null).size());
            out.add(c);
        }
        return out;
    }

    /** The topic id of list (as cates gives it), or null. */
    synchronized JsonObject cate(String list, String id) {
        return find(cates(list), "id", id);
    }

    /** The search screen's hot topics. */
    synchronized JsonArray hotSearch() {
        return hotSearch.deepCopy();
    }

    /** The search page, or null. */
    byte[] searchPage() {
        return searchPage;
    }

    /** The articles whose title holds the keyword, in stored order; none for no keyword. */
    synchronized JsonArray searchArticles(String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement el : articles) {
            String title = str(el.getAsJsonObject(), "title");
            if (keyword != null && title != null && title.contains(keyword)) out.add(el.deepCopy());
        }
        return out;
    }

    /**
     * The article id with its details, for the user (null when signed out): likenum counts the
     * users' likes too, liked and isfavorite are 1 when the user likes it or keeps it. Null for an
     * article without details.
     */
    synchronized JsonObject articleDetail(String id, String userId) {
        JsonObject article = find(articles, "id", id);
        JsonObject detail = find(details, "id", id);
        // a short video needs no details: its detail is its article and its video
        if (article == null || detail == null && !article.has("video")) return null;
        JsonObject out = detail == null ? new JsonObject() : detail.deepCopy();
        if (article.has("video")) out.add("video", article.get("video"));
        out.addProperty("title", str(article, "title"));
        out.addProperty("type", str(article, "type"));
        out.addProperty("cateid", str(article, "cate_id"));
        out.addProperty("catename", str(article, "catename"));
        out.addProperty("thumbnail", str(article, "thumbnail"));
        Set<String> likers = articleLikes.getOrDefault(id, Set.of());
        out.addProperty("likenum", String.valueOf(intOr(str(out, "likenum"), 0) + likers.size()));
        out.addProperty("liked", userId != null && likers.contains(userId) ? 1 : 0);
        out.addProperty("commentnum", String.valueOf(social.commentTotal(id, null)));
        out.addProperty("isfavorite", isFavorite(userId, str(article, "type"), id) ? 1 : 0);
        return out;
    }

    /** Flash card accounts and their cards (flashcards.json; a card's shanka_id names its account). */
    private final JsonArray flashAccounts;
    private final JsonArray flashCards;

    /** {list: the flash card accounts}. */
    synchronized JsonObject flashCardAccounts() {
        JsonObject out = new JsonObject();
        out.add("list", flashAccounts.deepCopy());
        return out;
    }

    /**
     * {list: page (1-based) of account shankaId's cards}, each with its likes counted (likenum)
     * and whether userId likes it (liked); null when there is no such account.
     */
    synchronized JsonObject flashCardContent(String shankaId, int page, int size, String userId) {
        if (find(flashAccounts, "id", shankaId) == null) return null;
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement el : flashCards) {
            if (shankaId.equals(str(el.getAsJsonObject(), "shanka_id"))) cards.add(el.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < Math.min(cards.size(), Math.max(page, 1) * size); i++) {
            JsonObject card = cards.get(i).deepCopy();
            Set<String> likers = articleLikes.getOrDefault(str(card, "id"), Set.of());
            card.addProperty("likenum", intOr(str(card, "likenum"), 0) + likers.size());
            card.addProperty("liked", userId != null && likers.contains(userId) ? 1 : 0);
            list.add(card);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /**
     * The details of the articles with media (videos) of article id's column, that one first; empty
     * when there is no such article.
     */
    synchronized JsonArray videoSlider(String id, String userId) {
        JsonArray out = new JsonArray();
        JsonObject first = find(articles, "id", id);
        if (first == null) return out;
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (JsonElement el : articles) {
            JsonObject article = el.getAsJsonObject();
            if (!id.equals(str(article, "id")) && str(first, "cate_id").equals(str(article, "cate_id"))) ids.add(str(article, "id"));
        }
        for (String each : ids) {
            JsonObject detail = articleDetail(each, userId);
            if (detail != null && detail.has("media")) out.add(detail);
        }
        return out;
    }

    /** Adds or takes back the user's like of article id; false when there is no such article. */
    synchronized boolean likeArticle(String userId, String id, boolean like) {
        if (find(articles, "id", id) == null && programme(id) == null && find(flashCards, "id", id) == null) return false;
        Set<String> likers = articleLikes.computeIfAbsent(id, k -> new HashSet<>());
        if (like) likers.add(userId);
        else likers.remove(userId);
        return true;
    }

    /** Whether the user (null when signed out) keeps the item of that type among their favourites. */
    synchronized boolean isFavorite(String userId, String type, String id) {
        return userId != null && favorites.getOrDefault(userId, Map.of()).containsKey(type + ":" + id);
    }

    /** Keeps the item in (add) or drops it from the user's favourites. */
    synchronized void favorite(String userId, Map<String, String> item, boolean add) {
        String key = item.get("type") + ":" + item.get("articleid");
        Map<String, JsonObject> kept = favorites.computeIfAbsent(userId, k -> new java.util.LinkedHashMap<>());
        if (!add) {
            kept.remove(key);
            return;
        }
        JsonObject f = new JsonObject();
        for (String k : Arrays.asList("title", "opentype", "articleid", "type")) f.addProperty(k, item.get(k));
        kept.put(key, f);
    }

    /** The channels of a kind: "tv", "radio" or "city". */
    synchronized JsonArray tvChannels(String kind) {
        return tv.has(kind) ? tv.getAsJsonArray(kind).deepCopy() : new JsonArray();
    }

    synchronized JsonObject tvChannel(String kind, String id) {
        return (JsonObject) copy(find(tvChannels(kind), "id", id));
    }

    /**
     * A channel's schedule on the day of the given time (milliseconds; 0 = today), the same every
     * day: on a past day every programme is played (isplay 2), on a later day none (0); today the
     * one whose start..end holds the time now is playing (1), those before it played.
     */
    synchronized JsonObject schedule(String channelId, long day, java.time.LocalDateTime now) {
        java.time.LocalDate date = day == 0 ? now.toLocalDate()
                : java.time.Instant.ofEpochMilli(day).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        JsonObject schedules = tv.has("schedules") ? tv.getAsJsonObject("schedules") : new JsonObject();
        JsonArray body = schedules.has(channelId) ? schedules.getAsJsonArray(channelId).deepCopy() : new JsonArray();
        String time = now.toLocalTime().toString();
        for (JsonElement el : body) {
            JsonObject program = el.getAsJsonObject();
            int isplay;
            if (date.isBefore(now.toLocalDate())) {
                isplay = 2;
            } else if (date.isAfter(now.toLocalDate())) {
                isplay = 0;
            } else if (time.compareTo(str(program, "end_time")) >= 0) {
                isplay = 2;
            } else {
                isplay = time.compareTo(str(program, "start_time")) >= 0 ? 1 : 0;
            }
            program.addProperty("isplay", isplay);
        }
        JsonObject out = new JsonObject();
        out.add("body", body);
        return out;
    }

    /** The programme columns of a channel. */
    synchronized JsonArray tvVideos(String channelId) {
        JsonArray out = new JsonArray();
        for (JsonElement el : tv.has("videos") ? tv.getAsJsonArray("videos") : new JsonArray()) {
            if (str(el.getAsJsonObject(), "channel").equals(channelId)) out.add(el.deepCopy());
        }
        return out;
    }

    /** The on-demand programme with the id (tv.json "programmes"), or null. */
    private JsonObject programme(String id) {
        return find(tv.has("programmes") ? tv.getAsJsonArray("programmes") : new JsonArray(), "id", id);
    }

    /**
     * A programme column's on-demand detail (kind "tv" or "radio"): a page of its programmes,
     * newest first, as infos; without a column, the programme id names as info and its column's
     * programmes; the column's channel and, as department, the channel's id and logo. Each
     * programme carries its likes, comments and the user's like and favourite. Null for an
     * unknown column or programme.
     */
    synchronized JsonObject programmeDetail(String kind, String cateid, String id, Integer page, String userId) {
        JsonObject info = cateid == null || cateid.isEmpty() ? programme(id) : null;
        String column = info != null ? str(info, "cateid") : cateid;
        JsonObject video = find(tv.has("videos") ? tv.getAsJsonArray("videos") : new JsonArray(), "id", column);
        if (video == null) return null;
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : tv.has("programmes") ? tv.getAsJsonArray("programmes") : new JsonArray()) {
            if (column.equals(str(el.getAsJsonObject(), "cateid"))) hits.add(withCounts(el.getAsJsonObject(), userId));
        }
        hits.sort((x, y) -> str(y.getAsJsonObject(), "date").compareTo(str(x.getAsJsonObject(), "date")));
        JsonObject channel = tvChannel(kind, str(video, "channel"));
        JsonObject department = new JsonObject();
        department.addProperty("id", str(video, "channel"));
        department.addProperty("thumb", channel == null ? "" : str(channel, "logo"));
        JsonObject out = new JsonObject();
        out.add("info", info == null ? null : withCounts(info, userId));
        out.add("infos", page(hits, page, null));
        out.add("department", department);
        out.add("channel", channel);
        return out;
    }

    private JsonObject withCounts(JsonObject programme, String userId) {
        String id = str(programme, "id");
        JsonObject out = programme.deepCopy();
        Set<String> likers = articleLikes.getOrDefault(id, Set.of());
        out.addProperty("likenum", likers.size());
        out.addProperty("islike", userId != null && likers.contains(userId) ? 1 : 0);
        out.addProperty("commentnum", String.valueOf(social.commentTotal(id, null)));
        out.addProperty("isfavorite", isFavorite(userId, str(programme, "type"), id) ? 1 : 0);
        return out;
    }

    /** A page of a city channel's news. */
    synchronized JsonArray cityNews(String cityId, Integer page) {
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : tv.has("cityNews") ? tv.getAsJsonArray("cityNews") : new JsonArray()) {
            if (str(el.getAsJsonObject(), "city").equals(cityId)) hits.add(el);
        }
        return page(hits, page, null);
    }

    /**
     * The replay of a channel's programme from start to end (seconds): its live stream with the
     * span; null for a channel without stream or a span not yet begun.
     */
    synchronized JsonObject replay(String channelId, String start, String end, long nowSeconds) {
        JsonObject channel = tvChannel("tv", channelId);
        if (channel == null || longOr(start) >= nowSeconds) return null;
        JsonObject out = new JsonObject();
        out.addProperty("url", str(channel, "stream") + "?start=" + longOr(start) + "&end=" + longOr(end));
        return out;
    }

    // ---- the app's own accounts: codes, login sessions, passwords, profile, deletion ----

    /** Why a request about an account is refused; its message goes to the app. */
    static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    /** The server's one log: what it sends, keeps and refuses. */
    static final Logger LOG = Logger.getLogger("replacement.server");
    private final SecureRandom random = new SecureRandom();
    /** session token -> user id, issued at login. */
    private final Map<String, String> sessions = new HashMap<>();
    /** phone, "cancel:" + user id or a password code key -> the last SMS code sent for it. */
    private final Map<String, String> codes = new HashMap<>();
    /** slide key -> the x of its gap; captcha tokens of passed slides. */
    private final Map<String, Integer> slides = new HashMap<>();
    private final Set<String> captchas = new HashSet<>();
    /** user id -> the avatar picture uploaded last. */
    private final Map<String, byte[]> avatars = new HashMap<>();

    /** The user as the app sees it: without passwd and phone, with the token of its session. */
    private static JsonObject shown(JsonObject user, String token) {
        JsonObject c = user.deepCopy();
        c.remove("passwd");
        c.remove("phone");
        c.addProperty("token", token);
        return c;
    }

    private JsonObject signedIn(String token) {
        JsonObject user = user(token);
        if (user == null) throw new Refused("请先登录");
        return find(users, "id", str(user, "id"));
    }

    /** Sends a new 6-digit code to the phone: written to the log in place of an SMS. */
    private String sms(String key, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, code);
        Outbox.send("sms", phone, code);
        return code;
    }

    private void checkCode(String key, String code, boolean use) {
        if (code == null || !code.equals(codes.get(key))) throw new Refused("验证码错误");
        if (use) codes.remove(key);
    }

    synchronized void sendLoginCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refused("手机号格式不正确");
        sms(phone, phone);
    }

    /**
     * Login by the code sent to the phone (an unknown phone is registered) or by password; the
     * user with a new session token, and register true for a new user.
     */
    synchronized JsonObject login(String phone, String code, String passwd) {
        JsonObject user = find(users, "phone", phone);
        boolean register = false;
        if (code != null) {
            checkCode(phone, code, true);
            if (user == null) {
                int id = 1000;
                for (JsonElement el : users) id = Math.max(id, el.getAsJsonObject().get("id").getAsInt());
                user = new JsonObject();
                user.addProperty("id", id + 1);
                user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
                user.addProperty("phone", phone);
                users.add(user);
                register = true;
            }
        } else if (user == null || passwd == null || !passwd.equals(str(user, "passwd"))) {
            throw new Refused("手机号或密码错误");
        }
        String token = "s-" + Long.toHexString(random.nextLong());
        sessions.put(token, str(user, "id"));
        JsonObject out = shown(user, token);
        out.addProperty("register", register);
        return out;
    }

    synchronized void logout(String token) {
        sessions.remove(token);
    }

    private static void checkPasswd(String passwd) {
        if (passwd == null || passwd.length() < 6 || passwd.length() > 16) throw new Refused("密码长度为6-16位");
    }

    /** Sets the password; a user who has one must give it as oldPasswd. */
    synchronized void setPasswd(String token, String passwd, String oldPasswd) {
        JsonObject user = signedIn(token);
        if (user.has("passwd") && !str(user, "passwd").equals(oldPasswd)) throw new Refused("原密码错误");
        checkPasswd(passwd);
        user.addProperty("passwd", passwd);
    }

    /** A slide puzzle {key, bg, piece, y}: PNGs as Base64; the gap's x is kept under key. */
    synchronized JsonObject slide() throws IOException {
        int x = 60 + random.nextInt(180), y = 20 + random.nextInt(70), size = 40;
        BufferedImage bg = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setColor(new Color(0x9FC5E8));
        g.fillRect(0, 0, 300, 150);
        g.setColor(new Color(0x333333));
        g.fillRect(x, y, size, size);
        g.dispose();
        BufferedImage piece = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D p = piece.createGraphics();
        p.setColor(new Color(0xF6B26B));
        p.fillRect(0, 0, size, size);
        p.dispose();
        String key = Long.toHexString(random.nextLong());
        slides.put(key, x);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("bg", png(bg));
        out.addProperty("piece", png(piece));
        out.addProperty("y", y);
        return out;
    }

    private static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** A slide moved to x passes within 6 pixels of its gap, once; returns the captcha token. */
    synchronized String checkSlide(String key, String x) {
        Integer gap = key == null ? null : slides.remove(key);
        if (gap == null || x == null || Math.abs(intOr(x, -100) - gap) > 6) throw new Refused("验证失败");
        String captcha = "c-" + Long.toHexString(random.nextLong());
        captchas.add(captcha);
        return captcha;
    }

    /** After a passed slide, a code to the user's own phone: "codekey||hint". */
    synchronized String sendPasswdCode(String token, String captcha) {
        JsonObject user = signedIn(token);
        if (!captchas.remove(captcha)) throw new Refused("请先完成滑块验证");
        String key = "p-" + Long.toHexString(random.nextLong());
        String phone = str(user, "phone");
        sms(key, phone);
        return key + "||验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7);
    }

    synchronized void checkPasswdCode(String token, String code, String key) {
        signedIn(token);
        checkCode(key, code, false);
    }

    synchronized void setPasswdBySms(String token, String code, String key, String passwd) {
        JsonObject user = signedIn(token);
        checkCode(key, code, false);
        checkPasswd(passwd);
        codes.remove(key);
        user.addProperty("passwd", passwd);
    }

    synchronized void sendCancelCode(String token) {
        JsonObject user = signedIn(token);
        sms("cancel:" + str(user, "id"), str(user, "phone"));
    }

    /** Deletes the account and ends its sessions. */
    synchronized void cancel(String token, String code) {
        JsonObject user = signedIn(token);
        checkCode("cancel:" + str(user, "id"), code, true);
        users.remove(user);
        sessions.values().removeIf(str(user, "id")::equals);
    }

    /** Saves the profile fields posted; returns the user. */
    synchronized JsonObject editUser(String token, Map<String, String> q) {
        JsonObject user = signedIn(token);
        for (String field : Arrays.asList("nickname", "sex", "birthday", "signature")) {
            if (q.containsKey(field)) user.addProperty(field, q.get(field));
        }
        return user(token);
    }

    /** Keeps the uploaded picture as the user's avatar, served at avatarUrl. */
    synchronized JsonObject saveAvatar(String token, byte[] picture, String avatarUrl) {
        JsonObject user = signedIn(token);
        avatars.put(str(user, "id"), picture);
        user.addProperty("avatar", avatarUrl + "?id=" + str(user, "id") + "&size=" + picture.length);
        return user(token);
    }

    synchronized byte[] avatar(String userId) {
        return avatars.get(userId);
    }

    /** Feedback received: {user, content, images, contact}. */
    private final JsonArray feedback = new JsonArray();
    /** Uploaded media files, by attachId (their index + 1). */
    private final List<byte[]> media = new ArrayList<>();

    /** Keeps a feedback of the signed-in user; its text is required. */
    synchronized void feedback(String token, String content, String images, String contact) {
        JsonObject user = signedIn(token);
        if (content == null || content.trim().isEmpty()) throw new Refused("请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("user", str(user, "id"));
        f.addProperty("content", content);
        f.addProperty("images", images);
        f.addProperty("contact", contact);
        feedback.add(f);
        LOG.info("feedback " + feedback.size() + " from " + str(user, "id") + ": " + content);
    }

    /** Reports received: {user, title, articleid, type, content}. */
    private final JsonArray reports = new JsonArray();
    /** shop login code -> the session token of the user who scanned it. */
    private final Map<String, String> shopSessions = new HashMap<>();

    /** Keeps a report of the signed-in user on an item; returns how many reports that item has. */
    synchronized int report(String token, Map<String, String> q) {
        JsonObject user = signedIn(token);
        if (q.get("articleid") == null || q.get("content") == null) throw new Refused("请说明举报原因");
        JsonObject r = new JsonObject();
        r.addProperty("user", str(user, "id"));
        for (String k : Arrays.asList("title", "articleid", "type", "content")) r.addProperty(k, q.get(k));
        reports.add(r);
        LOG.info("report " + reports.size() + " from " + str(user, "id") + " on " + q.get("articleid") + ": " + q.get("content"));
        int n = 0;
        for (JsonElement el : reports) n += q.get("articleid").equals(str(el.getAsJsonObject(), "articleid")) ? 1 : 0;
        return n;
    }

    /**
     * Signs the shop terminal that shows the code ("lxh:...") in with the signed-in user's session;
     * a code serves once. Returns the user's nickname.
     */
    synchronized String shopLogin(String token, String code) {
        JsonObject user = signedIn(token);
        if (code == null || !code.startsWith("lxh:") || shopSessions.containsKey(code)) throw new Refused("二维码已失效");
        shopSessions.put(code, token);
        return str(user, "nickname");
    }

    /** Keeps an uploaded file sent with the media key; returns {attachId, mediaOnlineUrl}. */
    synchronized JsonObject upload(String key, byte[] file, String fileUrl) {
        if (key == null || !key.equals(str(config, "mediaKey"))) throw new Refused("上传凭证无效");
        media.add(file);
        JsonObject out = new JsonObject();
        out.addProperty("attachId", String.valueOf(media.size()));
        out.addProperty("mediaOnlineUrl", fileUrl + "?id=" + media.size());
        return out;
    }

    synchronized byte[] media(String id) {
        int i = intOr(id, 0);
        return i < 1 || i > media.size() ? null : media.get(i - 1);
    }

    /** A page of the users the signed-in user invited: {count, lists: [{id, nickname, avatar}]}. */
    synchronized JsonObject invitees(String token, Integer page, Integer pageSize) {
        JsonObject user = signedIn(token);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : users) {
            JsonObject u = el.getAsJsonObject();
            if (!str(user, "id").equals(str(u, "inviter"))) continue;
            JsonObject row = new JsonObject();
            row.add("id", u.get("id"));
            row.add("nickname", u.get("nickname"));
            row.add("avatar", u.get("avatar"));
            hits.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", hits.size());
        out.add("lists", page(hits, page, pageSize));
        return out;
    }

    /** A page of the signed-in user's coupons of one state and coupon type. */
    synchronized JsonArray myCoupons(String token, String state, String couponType, Integer page, Integer pageSize) {
        String id = str(signedIn(token), "id");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : myCoupons) {
            JsonObject c = el.getAsJsonObject();
            if (!id.equals(str(c, "user"))) continue;
            if (state != null && !state.equals(str(c, "state"))) continue;
            if (couponType != null && !couponType.equals(str(c.getAsJsonObject("coupon"), "coupontype"))) continue;
            hits.add(c);
        }
        return page(hits, page, pageSize);
    }

    private JsonObject myCoupon(String token, String couponId) {
        String id = str(signedIn(token), "id");
        JsonObject c = find(myCoupons, "id", couponId);
        if (c == null || !id.equals(str(c, "user"))) throw new Refused("没有这张卡券");
        return c;
    }

    synchronized void deleteMyCoupon(String token, String couponId) {
        myCoupons.remove(myCoupon(token, couponId));
    }

    /** The code picture of the user's coupon: a QR code of its string, "coupon://" and its id. */
    synchronized byte[] couponCode(String token, String couponId) throws IOException {
        BitMatrix bits;
        try {
            bits = new QRCodeWriter().encode(COUPON + str(myCoupon(token, couponId), "id"), BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage code = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) code.setRGB(x, y, bits.get(x, y) ? 0 : 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(code, "png", out);
        return out.toByteArray();
    }

    /**
     * The signed-in seller writes off the usable coupon whose code was scanned: it becomes used and
     * joins the seller's write-off records.
     */
    synchronized void writeOff(String token, String code) {
        JsonObject seller = signedIn(token);
        JsonObject c = code == null || !code.startsWith(COUPON) ? null : find(myCoupons, "id", code.substring(COUPON.length()));
        if (c == null) throw new Refused("没有这张卡券");
        if (!"1".equals(str(c, "state"))) throw new Refused("2".equals(str(c, "state")) ? "该券已使用" : "该券已过期");
        c.addProperty("state", 2);
        JsonObject holder = find(users, "id", str(c, "user"));
        JsonObject record = new JsonObject();
        record.add("seller", seller.get("id"));
        record.addProperty("title", str(c.getAsJsonObject("coupon"), "title"));
        record.addProperty("nickname", holder == null ? "" : str(holder, "nickname"));
        record.addProperty("createAt", System.currentTimeMillis() / 1000);
        writeoffs.add(record);
    }

    /**
     * A page of the coupons the signed-in seller wrote off, newest first: timeType 1 this month,
     * else all; {total, infos}.
     */
    synchronized JsonObject writeoffs(String token, String timeType, Integer page, Integer pageSize) {
        String id = str(signedIn(token), "id");
        long monthStart = java.time.LocalDate.now().withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : writeoffs) {
            JsonObject w = el.getAsJsonObject();
            if (!id.equals(str(w, "seller"))) continue;
            if ("1".equals(timeType) && longOr(str(w, "createAt")) < monthStart) continue;
            hits.add(w);
        }
        hits.sort((a, b) -> Long.compare(longOr(str(b, "createAt")), longOr(str(a, "createAt"))));
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.add("infos", page(hits, page, pageSize));
        return out;
    }

    /** The signed-in user's wallet {user, money, alipay_account}, made empty at first use. */
    private JsonObject wallet(String token) {
        String id = str(signedIn(token), "id");
        JsonObject w = find(wallets, "user", id);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("user", id);
            w.addProperty("money", 0);
            w.addProperty("alipay_account", "");
            wallets.add(w);
        }
        return w;
    }

    synchronized JsonObject walletOf(String token) {
        JsonObject out = wallet(token).deepCopy();
        out.remove("user");
        return out;
    }

    /** A page of the user's red packets (cashOuts false) or cash-outs, newest first: {lists}. */
    synchronized JsonObject walletRecords(String token, boolean cashOuts, Integer page, Integer pageSize) {
        String id = str(wallet(token), "user");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement el : cashOuts ? cashouts : redpackets) {
            if (id.equals(str(el.getAsJsonObject(), "user"))) hits.add(el.getAsJsonObject());
        }
        hits.sort((a, b) -> Long.compare(longOr(str(b, "createAt")), longOr(str(a, "createAt"))));
        JsonObject out = new JsonObject();
        out.add("lists", page(hits, page, pageSize));
        return out;
    }

    synchronized JsonElement cashoutRule() {
        return copy(cashoutRule);
    }

    /** Cashes money out of the balance to the bound account and records it. */
    synchronized void cashOut(String token, String money) {
        JsonObject w = wallet(token);
        String account = str(w, "alipay_account");
        if (account == null || account.isEmpty()) throw new Refused("请先绑定提现账户");
        java.math.BigDecimal amount;
        try {
            amount = new java.math.BigDecimal(money);
        } catch (RuntimeException e) {
            throw new Refused("提现金额不正确");
        }
        java.math.BigDecimal balance = w.get("money").getAsBigDecimal();
        if (amount.signum() <= 0) throw new Refused("提现金额不正确");
        if (amount.compareTo(balance) > 0) throw new Refused("余额不足");
        w.addProperty("money", balance.subtract(amount));
        JsonObject record = new JsonObject();
        record.add("user", w.get("user"));
        record.addProperty("title", "提现到 " + account);
        record.addProperty("money", "-" + amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        record.addProperty("createAt", System.currentTimeMillis() / 1000);
        cashouts.add(record);
    }

    synchronized void bindAccount(String token, String account) {
        if (account == null || account.trim().isEmpty()) throw new Refused("请输入提现账户");
        wallet(token).addProperty("alipay_account", account.trim());
    }

    /** The first row whose key has this value, or null (also for no value). */
    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement el : rows) {
            if (value != null && value.equals(str(el.getAsJsonObject(), key))) return el.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement copy(JsonElement el) {
        return el == null || el.isJsonNull() ? null : el.deepCopy();
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longOr(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int leadingInt(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
        return i == 0 ? 0 : Integer.parseInt(s.substring(0, Math.min(i, 9)));
    }

    /**
     * Page of pageSize rows (PAGE_SIZE when absent or below 1), 1-based; with neither page nor
     * pageSize, every row.
     */
    static JsonArray page(List<? extends JsonElement> hits, Integer page, Integer pageSize) {
        int size = pageSize == null || pageSize < 1 ? PAGE_SIZE : pageSize;
        int from = page == null ? 0 : Math.max(0, (page - 1) * size);
        int to = page == null && pageSize == null ? hits.size() : Math.min(hits.size(), from + size);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) out.add(hits.get(i).deepCopy());
        return out;
    }

    //-------------------------------------------------------- my questions and the about pages

    /** The users' own questions (govask.json "mine"): asker (memberId) and form type (asktype). */
    private final JsonArray myQuestions;
    /** The about, agreement and privacy pages by name (about.json): title and paragraphs. */
    private final JsonArray aboutPages;

    /** A page of the signed-in user's questions of one form type. */
    synchronized JsonArray myQuestions(String token, String type, Integer page) {
        String id = str(signedIn(token), "id");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement el : myQuestions) {
            JsonObject row = el.getAsJsonObject();
            if (id.equals(str(row, "memberId")) && (type == null || type.equals(str(row, "asktype")))) hits.add(row);
        }
        return page(hits, page, null);
    }

    /** The page of that name as an HTML document, or null for none. */
    synchronized byte[] aboutPage(String name) {
        JsonObject page = find(aboutPages, "name", name);
        if (page == null) return null;
        String title = escape(str(page, "title"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (JsonElement p : page.getAsJsonArray("paragraphs")) html.append("<p>").append(escape(p.getAsString())).append("</p>");
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    //-------------------------------------------------------- volunteer pages and the xt JS bridge

    /** Volunteer standing per user id ("user_id") and the volunteer lists by type. */
    private final JsonArray volunteers;
    private final JsonObject volunteerLists;
    /** Files uploaded through the bridge, served under files/ by the name given at upload. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    /** The user's volunteer standing {is_volunteer, is_team_manager, member}; a non-member has none. */
    synchronized JsonObject volunteerHome(String userId) {
        JsonObject row = find(volunteers, "user_id", userId);
        JsonObject home = row == null ? JsonParser.parseString(
                "{\"is_volunteer\":false,\"is_team_manager\":false,\"member\":{\"state\":0,\"verified\":0}}").getAsJsonObject() : row.deepCopy();
        home.remove("user_id");
        return home;
    }

    /** Withdraws the user's pending account deletion (member state 20 back to 1); false when none was pending. */
    synchronized boolean cancelLogoff(String userId) {
        JsonObject row = find(volunteers, "user_id", userId);
        JsonObject member = row == null ? null : row.getAsJsonObject("member");
        if (member == null || !"20".equals(str(member, "state"))) return false;
        member.addProperty("state", 1);
        return true;
    }

    /** A page of the volunteer list of the type (organize, activity, position), or null for no such list. */
    synchronized JsonArray volunteerList(String type, Integer page) {
        JsonElement list = volunteerLists == null || type == null ? null : volunteerLists.get(type);
        if (list == null || !list.isJsonArray()) return null;
        List<JsonElement> hits = new ArrayList<>();
        list.getAsJsonArray().forEach(hits::add);
        return page(hits, page == null ? 1 : page, null);
    }

    /** Keeps an uploaded file; returns the name it is served under in files/. */
    synchronized String saveUpload(String name, byte[] bytes) {
        String key = "upload-" + (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, bytes);
        return key;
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

    /** The object under {@code key} of the file, or null when the file or key is missing. */
    private static JsonObject readObject(File dir, String name, String key) throws IOException {
        JsonElement el = read(dir, name);
        JsonElement obj = el != null && el.isJsonObject() ? el.getAsJsonObject().get(key) : null;
        return obj != null && obj.isJsonObject() ? obj.getAsJsonObject() : null;
    }

    /** A file holds either a bare JSON array or an object with the array under {@code key}. */
    static JsonArray readList(File dir, String name, String key) throws IOException {
        JsonElement el = read(dir, name);
        if (el == null) return new JsonArray();
        if (el.isJsonArray()) return el.getAsJsonArray();
        JsonElement list = el.getAsJsonObject().get(key);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
