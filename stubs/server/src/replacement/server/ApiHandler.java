/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * ApiHandler: dispatches each request on method + path (matched on the path's end, so a leading
 * prefix is allowed) and wraps the store's answer in the app's envelope {status, msg, data}.
 * Parameters come from the query and, for POST and PUT, from a form or JSON object body; the
 * signed-in user is the one whose token the "cq-token" header carries.
 */
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One handler serves every path. handle() tries its routes in a fixed order and the first match
 * answers, so a new route must go above any broader contains() or startsWith() test that would
 * also catch it. Every answer is written through send() or raw(), and handle() closes the exchange
 * whatever happens.
 */
final class ApiHandler implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Package-visible, so other classes in this package can answer with the same JSON content
     * type.
     */
    static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    /**
     * All data and the sub-services (cloud, consult, social) come from this one store; the handler
     * keeps no state of its own between requests.
     */
    private final Store store;

    ApiHandler(Store store) {
        this.store = store;
    }

    /**
     * Method, path, query and, for POST and PUT, the body fields are all read into the one map q
     * before any route is chosen, so every branch reads its parameters from q alone.
     */
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // Upper-casing lets a lower-case method name still match the "POST" and "GET" tests
            // below.
            String method = ex.getRequestMethod().toUpperCase();
            // Routes are compared against this result with is(), startsWith() or contains(), never
            // against the raw URI.
            String path = Store.trimSlashes(ex.getRequestURI().getPath());
            // The raw query is decoded pair by pair in parse(), so an encoded & or = inside a
            // value does not split it.
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            // Stays empty for every method but POST and PUT, so the upload and avatar handlers get
            // no bytes on other methods.
            byte[] raw = new byte[0];
            if ("POST".equals(method) || "PUT".equals(method)) {
                raw = ex.getRequestBody().readAllBytes();
                String body = new String(raw, StandardCharsets.UTF_8);
                // String.valueOf turns a missing header into the text "null", which passes both
                // prefix tests below, so a body without a Content-Type is still parsed for fields.
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                // a file sent as it is, or in parts, holds no fields
                if (!type.startsWith("application/octet-stream") && !type.startsWith("multipart/")) {
                    // Body fields go in after the query ones, so a field present in both takes the
                    // body's value. A body whose trimmed text starts with { is read as a JSON
                    // object, any other as a form such as "phone=1&code=2".
                    q.putAll(body.trim().startsWith("{") ? parseJson(body) : parse(body));
                }
            }
            String token = ex.getRequestHeaders().getFirst("cq-token");
            // Checked before any route, so a status the store holds for a path answers for it on
            // every method, with that number as the HTTP code and status 0 in the envelope.
            Integer error = store.errorFor(path);
            if (error != null) {
                send(ex, error, 0, "服务器错误", JsonNull.INSTANCE);
            } else if (path.contains("comment_page/") || is(path, "block_page/block_users")) {
                comments(ex, method, path, q, store.user(token));
            } else if (path.contains("official_account/follow") || path.contains("official_account/myfollow")
                    || path.contains("official_account/recommend/follow") || "departmentBase".equals(q.get("type"))) {
                accounts(ex, method, path, q, store.user(token));
            } else if (path.startsWith("law/")) {
                // law/ paths go to the cloud service with their prefix kept, unlike the cloud/
                // paths further down, which lose "cloud/" first.
                store.cloud.handle(ex, path, q);
            } else if ("cloud/consult/upload".equals(path)) {
                // an attachment of the consult form, sent as it is, kept under files/
                store.consult.upload(ex, q, store.saveUpload(String.valueOf(q.get("name")), raw));
            } else if (path.startsWith("cloud/") && store.consult.serves(path.substring("cloud/".length()))) {
                // Only sub-paths the consult service says it serves go to it; every other cloud/
                // path falls to the next branch.
                store.consult.handle(ex, path.substring("cloud/".length()), q);
            } else if (path.startsWith("cloud/")) {
                store.cloud.handle(ex, path.substring("cloud/".length()), q);
            } else if ("GET".equals(method) && is(path, "v2/app/widget/entry/index")) {
                // cateid wins when both are given; subcateid is used only when cateid is absent or
                // empty.
                String cate = q.get("cateid") != null ? q.get("cateid") : q.get("subcateid");
                JsonObject data = new JsonObject();
                // A page that is missing or not a number reaches the store as null.
                data.add("infos", store.widgets(q.get("type"), q.get("orgid"), cate, intOrNull(q.get("page"))));
                ok(ex, data);
            } else if ("GET".equals(method) && is(path, "v2/app/weather")) {
                JsonObject weather = store.weather(q.get("city"));
                if (weather == null) {
                    // A null weather result is not an HTTP error: the answer is 200 with status 0.
                    send(ex, 200, 0, "暂无该城市的天气", JsonNull.INSTANCE);
                } else {
                    ok(ex, weather);
                }
            } else if ("GET".equals(method) && is(path, "v1/app/store/coupon/all_lighting")) {
                JsonObject user = store.user(token);
                // A caller without a valid token is still answered; the store gets a null user id.
                ok(ex, store.couponStates(q.get("couponIdList"), user == null ? null : Store.str(user, "id"),
                        intOrNull(q.get("pageNum")), intOrNull(q.get("pageSize"))));
            } else if ("GET".equals(method) && is(path, "v1/app/article/cate/like")) {
                // Only the exact text "1" sets all; "true" or "2" count as false.
                ok(ex, store.likedCategories(q.get("widgetid"), "1".equals(q.get("all"))));
            } else if ("POST".equals(method) && is(path, "v1/app/article/cate/like")) {
                // widgetid is the one required field; cateids may be absent and then reaches
                // saveLikes as null.
                if (q.get("widgetid") == null) {
                    send(ex, 200, 0, "缺少参数", JsonNull.INSTANCE);
                } else {
                    store.saveLikes(q.get("widgetid"), q.get("cateids"));
                    ok(ex, JsonNull.INSTANCE);
                }
            } else if ("GET".equals(method) && is(path, "v1/app/article/like/refresh")) {
                ok(ex, store.refresh(q.get("widgetid")));
            } else if ("GET".equals(method) && is(path, "v1/app/config/baseconfig")) {
                ok(ex, orNull(store.baseConfig()));
            } else if ("GET".equals(method) && is(path, "v2/app/topnav")) {
                ok(ex, store.topnav(q.get("city")));
            } else if ("GET".equals(method) && is(path, "v2/app/topnav/city")) {
                ok(ex, store.cities());
            } else if ("GET".equals(method) && is(path, "v1/app/config/nav")) {
                ok(ex, store.navs());
            } else if ("GET".equals(method) && is(path, "api_advert/get_advert")) {
                // The base handed to withBase is built from the request's Host header, so it
                // carries the host and port the client used.
                ok(ex, Store.withBase(store.adverts(q), "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
            } else if ("GET".equals(method) && is(path, "api_advert/get_diagram_advert")) {
                ok(ex, Store.withBase(store.launchAdverts(q.get("orgId"), q.get("lastWeight")), "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
            } else if ("GET".equals(method) && path.startsWith("files/")) {
                // The rest of the path after files/ is the name asked of the store, e.g.
                // files/a.png asks for "a.png". The upload route in volunteer() hands out URLs
                // that point here.
                byte[] file = store.file(path.substring("files/".length()));
                if (file == null) {
                    send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
                } else {
                    // A null type means raw() sets no Content-Type header for the file.
                    raw(ex, 200, null, file);
                }
            } else if ("PUT".equals(method) && (is(path, "api_advert/add_page_view") || is(path, "api_advert/add_impression"))) {
                // Both counters need id; without it the answer is status 0, not an HTTP error.
                if (q.get("id") == null) {
                    send(ex, 200, 0, "缺少参数", JsonNull.INSTANCE);
                } else {
                    // add_page_view counts as "click" and add_impression as "show"; the count
                    // comes back as text, e.g. "5".
                    String kind = is(path, "api_advert/add_page_view") ? "click" : "show";
                    ok(ex, new JsonPrimitive(String.valueOf(store.countAdvert(kind, q.get("id")))));
                }
            } else if ("GET".equals(method) && is(path, "v2/app/media/key")) {
                ok(ex, orNull(store.mediaKey()));
            } else if ("GET".equals(method) && is(path, "v1/app/config/bridgePriv")) {
                ok(ex, orNull(store.bridgePriv()));
            } else if ("GET".equals(method) && is(path, "v1/osps/app/govask/config")) {
                ok(ex, orNull(store.politicsSetting()));
            } else if ("GET".equals(method) && is(path, "v1/osps/app/govask/cate")) {
                ok(ex, orNull(store.politicsCate(q.get("id"))));
            } else if ("GET".equals(method) && is(path, "v2/osps/app/official_account/column")) {
                ok(ex, store.accountColumns(q.get("_orgid_"), q.get("parent_id")));
            } else if ("GET".equals(method) && is(path, "v2/osps/app/official_account/rank/byarticle")) {
                ok(ex, store.accountRank(q.get("cateid"), intOrNull(q.get("page")), intOrNull(q.get("pagesize"))));
            } else if ("GET".equals(method) && is(path, "v1/app/config/checkversion")) {
                ok(ex, orNull(store.newerVersion(q.get("platform"), q.get("version"))));
            } else if ("POST".equals(method) && is(path, "v2/app/stat")) {
                JsonObject data = new JsonObject();
                data.addProperty("callType", q.get("callType"));
                // The answer echoes callType next to the number recordStat returns for it.
                data.addProperty("count", store.recordStat(q.get("callType"), q.get("recordTs")));
                ok(ex, data);
            } else if ("GET".equals(method) && is(path, "v1/app/user/menu")) {
                ok(ex, orNull(store.menu()));
            } else if ("GET".equals(method) && is(path, "v1/app/article/cate")) {
                ok(ex, store.subCategories(q.get("type")));
            } else if ("GET".equals(method) && is(path, "v1/app/article")) {
                JsonObject data = new JsonObject();
                data.add("infos", store.articles(q.get("cateid"), intOrNull(q.get("page"))));
                ok(ex, data);
            } else if ("GET".equals(method) && is(path, "v2/app/cate/info")) {
                // a category's share data; this answer carries "code" (1 = found), not "status"
                JsonElement share = store.categoryShare(q.get("cateId"));
                // Built by hand rather than through send(), because send() writes a status key.
                // code is 1, and msg the success text, only when the store finds the category.
                JsonObject body = new JsonObject();
                body.addProperty("code", share == null ? 0 : 1);
                body.addProperty("msg", share == null ? "栏目不存在" : "成功");
                body.add("data", orNull(share));
                raw(ex, 200, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && is(path, "v1/app/user/pushkey")) {
                // The whole parameter map goes to the store along with the header token.
                ok(ex, store.savePushKey(token, q));
            } else if ("GET".equals(method) && (path.contains("v1/app/newsclue") || path.contains("v1/app/snapshot"))) {
                // the newsclue and snapshot lists: posts, the user's own posts, topics, one topic
                String list = path.contains("v1/app/snapshot") ? "snapshot" : "newsclue";
                // The user and the topic are looked up for every request in this branch, though
                // only the my and cate/info or cate/share routes use them.
                JsonObject me = store.user(token);
                JsonObject cate = store.cate(list, q.get("cateid"));
                if (is(path, "v1/app/" + list)) {
                    // The list itself: filtered by cateid and keyword, with no user id.
                    ok(ex, store.posts(list, q.get("cateid"), null, q.get("keyword"), intOrNull(q.get("page"))));
                } else if (is(path, "v1/app/snapshot/my")) {
                    if (me == null) {
                        send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
                    } else {
                        ok(ex, store.posts(list, null, Store.str(me, "id"), null, intOrNull(q.get("page"))));
                    }
                } else if (is(path, "v1/app/" + list + "/cate")) {
                    ok(ex, store.cates(list));
                } else if (!is(path, "v1/app/" + list + "/cate/info") && !is(path, "v1/app/snapshot/cate/share")) {
                    send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
                } else if (cate == null) {
                    send(ex, 200, 0, "话题不存在", JsonNull.INSTANCE);
                } else {
                    // The share route answers with the topic's share member alone, the info route
                    // with the whole topic.
                    ok(ex, is(path, "v1/app/snapshot/cate/share") ? cate.get("share") : cate);
                }
            } else if (path.startsWith("v1/volunteer/") || is(path, "cq-app-upload/trans/upload/attach/file")) {
                // The raw body goes along for the bridge's multipart upload.
                volunteer(ex, method, path, q, raw, store.user(token));
            } else if ("GET".equals(method) && is(path, "v1/app/search/hot")) {
                ok(ex, store.hotSearch());
            } else if ("GET".equals(method) && is(path, "search/articles")) {
                ok(ex, store.searchArticles(q.get("keyword")));
            } else if ("GET".equals(method) && is(path, "search/index.html") && store.searchPage() != null) {
                raw(ex, 200, HTML, store.searchPage());
            } else if ("GET".equals(method) && is(path, "v1/app/article/video/slider")) {
                // vertical videos: the one asked for, then the other videos of its column
                JsonObject me = store.user(token);
                // The signed-in user's id, or null, goes to the store with the video id.
                ok(ex, Store.withBase(store.videoSlider(q.get("id"), me == null ? null : Store.str(me, "id")),
                        "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
            } else if ("GET".equals(method) && is(path, "v1/app/article/detail")) {
                JsonObject me = store.user(token);
                // The reader's id, or null, goes with the article id; a null detail answers status
                // 0.
                JsonObject detail = store.articleDetail(q.get("id"), me == null ? null : Store.str(me, "id"));
                if (detail == null) {
                    send(ex, 200, 0, "该文章不存在", JsonNull.INSTANCE);
                } else {
                    ok(ex, Store.withBase(detail, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
                }
            } else if ("GET".equals(method) && (is(path, "v1/app/shanka") || is(path, "v1/app/shanka/content"))) {
                // flash card accounts, and the cards of one (with the reader's likes)
                JsonObject me = store.user(token);
                // page defaults to 1 and page_size to Store.PAGE_SIZE; only the content route uses
                // them, and flashCardAccounts takes none.
                Integer page = intOrNull(q.get("page")), size = intOrNull(q.get("page_size"));
                // A missing shanka_id reaches the store as the text "null".
                JsonObject data = is(path, "v1/app/shanka") ? store.flashCardAccounts()
                        : store.flashCardContent(String.valueOf(q.get("shanka_id")), page == null ? 1 : page,
                        size == null ? Store.PAGE_SIZE : size, me == null ? null : Store.str(me, "id"));
                if (data == null) {
                    send(ex, 200, 0, "该闪卡不存在", JsonNull.INSTANCE);
                } else {
                    ok(ex, Store.withBase(data, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
                }
            } else if (is(path, "v1/app/article/like") || is(path, "v1/app/article/unlike")
                    || is(path, "v2/app/favorites/add") || is(path, "v2/app/favorites/cancel")) {
                // the reader's likes and favourites: signed-in users only
                JsonObject me = store.user(token);
                // like and favorites/add add; unlike and favorites/cancel remove. The method is
                // not tested, so any method acts.
                boolean add = is(path, "v1/app/article/like") || is(path, "v2/app/favorites/add");
                if (me == null) {
                    send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
                } else if (path.contains("favorites")) {
                    store.favorite(Store.str(me, "id"), q, add);
                    ok(ex, new JsonPrimitive(add ? "收藏成功" : "已取消收藏"));
                } else if (store.likeArticle(Store.str(me, "id"), q.get("id"), add)) {
                    ok(ex, new JsonPrimitive(add ? "点赞成功" : "已取消点赞"));
                } else {
                    send(ex, 200, 0, "该文章不存在", JsonNull.INSTANCE);
                }
            } else if ("GET".equals(method) && (is(path, "v2/app/tv/program/detail") || is(path, "v2/app/radio/program/detail"))) {
                // a programme column's on-demand list
                JsonObject me = store.user(token);
                // The kind is taken from the path, so tv and radio share one store call.
                JsonObject detail = store.programmeDetail(path.contains("/radio/") ? "radio" : "tv", q.get("cateid"), q.get("id"),
                        intOrNull(q.get("page")), me == null ? null : Store.str(me, "id"));
                if (detail == null) {
                    send(ex, 200, 0, "内容不存在", JsonNull.INSTANCE);
                } else {
                    ok(ex, Store.withBase(detail, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
                }
            } else if ("GET".equals(method) && (path.contains("v1/app/tv/") || path.contains("v1/app/radio/"))) {
                // Every other GET under v1/app/tv/ or v1/app/radio/ goes to tv(), which gives 404
                // for routes it does not know.
                tv(ex, path, q, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
            } else if ("GET".equals(method) && (is(path, "v1/app/about") || path.contains("v1/app/about/"))) {
                // the about, agreement and privacy pages
                byte[] page = store.aboutPage(is(path, "v1/app/about") ? "about" : path.substring(path.indexOf("v1/app/about/") + 13));
                if (page == null) {
                    send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
                } else {
                    raw(ex, 200, HTML, page);
                }
            } else if (account(ex, method, path, q, raw, token)) {
                // answered by account()
            } else if (is(path, "v1/app/user/info") || is(path, "v1/app/notice")
                    || is(path, "v1/app/notice/unread") || is(path, "v1/app/notice/read")) {
                // user() checks the method first and the login second.
                user(ex, method, path, q, store.user(token));
            } else {
                // Any path no branch claims ends here with HTTP 404.
                send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
            }
        } catch (RuntimeException e) {
            // Any unchecked exception from a branch or the store becomes HTTP 500 with status 0.
            // An IOException is not caught and leaves handle().
            send(ex, 500, 0, "服务器错误", JsonNull.INSTANCE);
        } finally {
            // Runs on every way out, answered or not, so each exchange is closed.
            ex.close();
        }
    }

    /** TV and radio: channels, one channel, schedules, programme columns, city news, replays, the careful chosen page. */
    private void tv(HttpExchange ex, String path, Map<String, String> q, String base) throws IOException {
        // kind is "radio" only for radio paths; the city, chosen, classify and history routes
        // exist only under tv.
        String kind = path.contains("v1/app/radio/") ? "radio" : "tv";
        JsonElement data;
        if (is(path, "v1/app/tv/channel") || is(path, "v1/app/radio/channel")) {
            data = store.tvChannels(kind);
        } else if (is(path, "v1/app/tv/city")) {
            data = store.tvChannels("city");
        } else if (is(path, "v1/app/tv/channel/info") || is(path, "v1/app/radio/channel/info")) {
            // tv channels are keyed by categoryid, radio ones by frequencyid.
            data = store.tvChannel(kind, q.get(kind.equals("tv") ? "categoryid" : "frequencyid"));
        } else if (is(path, "v1/app/tv/city/info")) {
            data = store.tvChannel("city", q.get("ctlid"));
        } else if (is(path, "v1/app/tv/program") || is(path, "v1/app/radio/program")) {
            // A missing timestamp is passed as 0. A non-numeric one throws NumberFormatException,
            // which handle() turns into HTTP 500.
            long day = q.get("timestamp") == null ? 0 : Long.parseLong(q.get("timestamp"));
            // The current local time is passed in alongside the day and the category.
            data = store.schedule(q.get("categoryid"), day, java.time.LocalDateTime.now());
        } else if (is(path, "v1/app/tv/video") || is(path, "v1/app/radio/video")) {
            data = store.tvVideos(q.get("categoryid"));
        } else if (is(path, "v1/app/tv/city/video")) {
            data = store.cityNews(q.get("cityid"), intOrNull(q.get("page")));
        } else if (is(path, "v1/app/tv/chosen") || is(path, "v1/app/tv/classify")) {
            // the careful chosen page: its classes ("chosen"), the content of one ("classified")
            JsonObject chosen = new JsonObject();
            // Both the class list and the filtered content are built on either route; only one of
            // them is returned.
            chosen.add("classify", store.tvChannels("chosen"));
            JsonArray content = new JsonArray();
            for (JsonElement el : store.tvChannels("classified")) {
                // An absent classifyid is compared as the text "null".
                if (String.valueOf(q.get("classifyid")).equals(Store.str(el.getAsJsonObject(), "classify"))) content.add(el);
            }
            data = is(path, "v1/app/tv/chosen") ? chosen : content;
        } else if (is(path, "v1/app/tv/history")) {
            // Replays get the current epoch seconds along with the channel and the start and end
            // times as given.
            data = store.replay(q.get("channelid"), q.get("starttime"), q.get("endtime"), java.time.Instant.now().getEpochSecond());
        } else {
            // The return skips the shared answer below, which would otherwise send a second
            // response.
            send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
            return;
        }
        // A store miss on a known route answers HTTP 200 with status 0, unlike an unknown route,
        // which gets 404.
        if (data == null) {
            send(ex, 200, 0, "内容不存在", JsonNull.INSTANCE);
        } else {
            ok(ex, Store.withBase(data, base));
        }
    }

    /**
     * The app's own account: login codes and login, logout, passwords (the slide captcha first on
     * the SMS way), profile, avatar, deletion, a shop's login by scan; what a user sends: feedback,
     * reports, uploaded media; what a user has: invitees, coupons and their codes (written off by
     * the seller who scans one), the red-packet wallet and its cash-outs, questions.
     * False when the request is none of these. A refused
     * one answers status 0 with the reason.
     */
    private boolean account(HttpExchange ex, String method, String path, Map<String, String> q, byte[] raw, String token) throws IOException {
        boolean post = "POST".equals(method);
        // data starts as JSON null and msg as the plain success text. A branch changes them only
        // when its answer carries more, and the shared send at the end uses them.
        JsonElement data = JsonNull.INSTANCE;
        String msg = "成功";
        // A Store.Refused thrown from any branch is caught below and becomes a status 0 answer
        // with its message.
        try {
            if (post && is(path, "v1/app/login/sms")) {
                store.sendLoginCode(q.get("phone"));
            } else if (post && is(path, "v1/app/login")) {
                data = store.login(q.get("phone"), q.get("code"), q.get("passwd"));
            } else if (post && is(path, "v1/app/user/logout")) {
                store.logout(token);
                msg = "退出登录成功";
            } else if (post && is(path, "v1/app/user/passwd")) {
                // The token picks the user; the store gets both the new and the old password.
                store.setPasswd(token, q.get("passwd"), q.get("oldpasswd"));
            } else if ("GET".equals(method) && is(path, "server/slide")) {
                data = store.slide();
            } else if (post && is(path, "server/test/slide")) {
                // The slide check's result is sent back wrapped as a JSON primitive.
                data = new JsonPrimitive(store.checkSlide(q.get("key"), q.get("x")));
            } else if (post && is(path, "v1/app/user/passwd/code")) {
                data = new JsonPrimitive(store.sendPasswdCode(token, q.get("captcha")));
            } else if (post && is(path, "v1/app/user/passwd/code/check")) {
                store.checkPasswdCode(token, q.get("code"), q.get("codekey"));
            } else if (post && is(path, "v1/app/user/passwd/sms")) {
                store.setPasswdBySms(token, q.get("code"), q.get("codekey"), q.get("passwd"));
            } else if (post && is(path, "v1/app/user/cancel/code")) {
                store.sendCancelCode(token);
            } else if (post && is(path, "v1/app/user/cancel")) {
                store.cancel(token, q.get("code"));
            } else if (post && is(path, "v1/app/user/edit")) {
                data = store.editUser(token, q);
            } else if (post && is(path, "v1/app/user/avatar")) {
                // The avatar URL is built from the Host header and this same path, which the GET
                // branch further down serves.
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/v1/app/user/avatar";
                // Only the bytes of the file part are used; its file name is dropped.
                data = store.saveAvatar(token, filePart(raw, ex.getRequestHeaders().getFirst("Content-Type")).getValue(), url);
            } else if ("GET".equals(method) && is(path, "v1/app/user/invite/list")) {
                data = store.invitees(token, intOrNull(q.get("page")), intOrNull(q.get("pagesize")));
            } else if ("GET".equals(method) && is(path, "v1/app/store/coupon/my")) {
                data = store.myCoupons(token, q.get("state"), q.get("coupontype"), intOrNull(q.get("page")), intOrNull(q.get("pagesize")));
            } else if ("GET".equals(method) && is(path, "v1/app/store/coupon/writeoff/record")) {
                data = store.writeoffs(token, q.get("timetype"), intOrNull(q.get("page")), intOrNull(q.get("pagesize")));
            } else if (post && is(path, "v1/app/store/coupon/writeoff")) {
                store.writeOff(token, q.get("code"));
                msg = "核销成功";
            } else if (post && is(path, "v1/app/store/coupon/my/delete")) {
                store.deleteMyCoupon(token, q.get("id"));
            } else if ("GET".equals(method) && is(path, "v1/app/store/coupon/qrcode")) {
                // The code image is sent as PNG directly, so this branch returns before the shared
                // JSON answer.
                raw(ex, 200, "image/png", store.couponCode(token, q.get("id")));
                return true;
            } else if ("GET".equals(method) && is(path, "v1/osps/app/govask/my")) {
                data = store.myQuestions(token, q.get("type"), intOrNull(q.get("page")));
            } else if ("GET".equals(method) && is(path, "v1/app/redpacket/account")) {
                data = store.walletOf(token);
            } else if ("GET".equals(method) && (is(path, "v1/app/redpacket/record") || is(path, "v1/app/redpacket/cashout/record"))) {
                data = store.walletRecords(token, is(path, "v1/app/redpacket/cashout/record"), intOrNull(q.get("page")), intOrNull(q.get("pagesize")));
            } else if ("GET".equals(method) && is(path, "v1/app/redpacket/rule")) {
                data = orNull(store.cashoutRule());
            } else if (post && is(path, "v1/app/redpacket/cashout")) {
                store.cashOut(token, q.get("money"));
            } else if (post && is(path, "v1/app/redpacket/account/bind")) {
                store.bindAccount(token, q.get("account"));
            } else if (post && is(path, "v2/app/report/add")) {
                data = new JsonPrimitive(store.report(token, q));
            } else if ("GET".equals(method) && is(path, "v1/app/sys/shop/login")) {
                data = new JsonPrimitive(store.shopLogin(token, q.get("code")));
            } else if (post && is(path, "v1/app/feedback")) {
                store.feedback(token, q.get("content"), q.get("images"), q.get("contact"));
                msg = "反馈已提交";
            } else if (post && is(path, "v2/app/media/upload")) {
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/v2/app/media/file";
                // This upload takes its token from the parameters, not from the cq-token header,
                // and passes the whole raw body as the file.
                data = store.upload(q.get("token"), raw, url);
            } else if ("GET".equals(method) && (is(path, "v1/app/user/avatar") || is(path, "v2/app/media/file"))) {
                // Both image routes look up by the id parameter and answer as PNG.
                byte[] picture = is(path, "v2/app/media/file") ? store.media(q.get("id")) : store.avatar(q.get("id"));
                if (picture == null) {
                    send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
                } else {
                    raw(ex, 200, "image/png", picture);
                }
                // Returns true because an answer, found or not found, has been sent.
                return true;
            } else {
                // No route matched: nothing was sent, and handle() goes on to its next tests.
                return false;
            }
        } catch (Store.Refused refused) {
            // Refusals are logged at info level with the path before the answer.
            Store.LOG.info("refused " + path + ": " + refused.getMessage());
            send(ex, 200, 0, refused.getMessage(), JsonNull.INSTANCE);
            return true;
        }
        // Reached only by branches that did not answer themselves.
        send(ex, 200, 1, msg, data);
        return true;
    }

    /** The file name and bytes of the part "file" of a multipart body, or null when it has none. */
    private static Map.Entry<String, byte[]> filePart(byte[] raw, String contentType) {
        // at is -1 when there is no Content-Type or it names no boundary. part is then -1 too,
        // giving null.
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        // ISO-8859-1 maps each byte to exactly one char, so indexes found in text are also byte
        // offsets into raw, which copyOfRange relies on.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int part = at < 0 ? -1 : text.indexOf("name=\"file\"");
        if (part < 0) return null;
        // Quotes around the boundary value are removed, and the two dashes that open each boundary
        // line in the body are added.
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // The file name is searched only from the file part on, so an earlier part's filename is
        // not picked up.
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(part));
        // The content starts after the blank line (CRLF CRLF) that ends the part's headers; the +4
        // skips those four bytes.
        int start = text.indexOf("\r\n\r\n", part) + 4;
        // The content ends at the CRLF before the next boundary line, so that CRLF is not part of
        // the file.
        int end = text.indexOf("\r\n" + boundary, start);
        // A part without a filename is keyed "file".
        return Map.entry(name.find() ? name.group(1) : "file", Arrays.copyOfRange(raw, start, end));
    }

    /** Requests that answer for the signed-in user; without one they fail with status 0. */
    private void user(HttpExchange ex, String method, String path, Map<String, String> q, JsonObject user) throws IOException {
        // notice/read is the one POST route here and the others are GET. A wrong method gets 404
        // before the login check.
        boolean read = is(path, "v1/app/notice/read");
        if (!(read ? "POST" : "GET").equals(method)) {
            send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
            return;
        }
        if (user == null) {
            send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
            return;
        }
        String id = Store.str(user, "id");
        if (is(path, "v1/app/user/info")) {
            // The info answer is the stored user object itself.
            ok(ex, user);
        } else if (is(path, "v1/app/notice/unread")) {
            // The unread count from the store is answered as a JSON primitive.
            ok(ex, new JsonPrimitive(store.unread(id)));
        } else if (!read) {
            ok(ex, store.notices(id, q.get("type"), intOrNull(q.get("page")), intOrNull(q.get("pagesize"))));
        } else if (store.markRead(id, q.get("id"))) {
            ok(ex, JsonNull.INSTANCE);
        } else {
            send(ex, 200, 0, "消息不存在", JsonNull.INSTANCE);
        }
    }

    /**
     * The volunteer requests: the member's standing, withdrawing a deletion, logging out (the
     * signed-in user's), the volunteer lists, and the bridge's file upload (multipart "file" part),
     * answered with the path the file is then served at.
     */
    private void volunteer(HttpExchange ex, String method, String path, Map<String, String> q, byte[] raw, JsonObject user) throws IOException {
        // The upload and the lists are open to callers without a token; the routes after the user
        // check need one.
        if ("POST".equals(method) && is(path, "cq-app-upload/trans/upload/attach/file")) {
            Map.Entry<String, byte[]> file = filePart(raw, ex.getRequestHeaders().getFirst("Content-Type"));
            if (file == null) {
                send(ex, 200, 0, "请选择文件", JsonNull.INSTANCE);
                return;
            }
            String saved = store.saveUpload(file.getKey(), file.getValue());
            JsonObject data = new JsonObject();
            // The returned URL points at the files/ route of handle(), built on the Host header,
            // so the file is served back by this same server.
            data.addProperty("path", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + saved);
            ok(ex, data);
        } else if ("GET".equals(method) && path.matches(".*v1/volunteer/list/[a-z]+")) {
            JsonArray list = store.volunteerList(path.substring(path.lastIndexOf('/') + 1), intOrNull(q.get("page")));
            if (list == null) {
                send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
            } else {
                ok(ex, list);
            }
        } else if (user == null) {
            send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
        } else if ("GET".equals(method) && is(path, "v1/volunteer/mobile/home")) {
            ok(ex, store.volunteerHome(Store.str(user, "id")));
        } else if ("POST".equals(method) && is(path, "v1/volunteer/member/cancel_logoff")) {
            if (store.cancelLogoff(Store.str(user, "id"))) {
                ok(ex, new JsonPrimitive("撤销注销成功"));
            } else {
                send(ex, 200, 0, "没有待注销的账号", JsonNull.INSTANCE);
            }
        } else if ("POST".equals(method) && is(path, "v1/volunteer/logout")) {
            // Logout uses the token stored on the user object, which is the user the header token
            // found.
            store.logout(Store.str(user, "token"));
            send(ex, 200, 1, "退出登录成功", JsonNull.INSTANCE);
        } else {
            send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
        }
    }

    /** Official accounts: detail pages and recommendations for anyone, follows for the signed-in user. */
    private void accounts(HttpExchange ex, String method, String path, Map<String, String> q, JsonObject user) throws IOException {
        // userId is null for anonymous callers; the detail and recommendation routes still answer
        // them.
        String userId = user == null ? null : Store.str(user, "id");
        Integer page = intOrNull(q.get("page"));
        Integer size = intOrNull(q.get("pagesize"));
        if ("GET".equals(method) && "departmentBase".equals(q.get("type"))) {
            JsonObject detail = store.social.accountDetail(q.get("subcateid"), userId);
            if (detail == null) {
                send(ex, 200, 0, "账号不存在", JsonNull.INSTANCE);
            } else {
                ok(ex, detail);
            }
        } else if ("GET".equals(method) && is(path, "v2/osps/app/official_account/recommend/follow")) {
            // page defaults to 1 and pagesize to Store.PAGE_SIZE.
            ok(ex, store.social.recommended(q.get("cateid"), userId, page == null ? 1 : page, size == null ? Store.PAGE_SIZE : size));
        } else if (user == null) {
            send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
        } else if ("GET".equals(method) && is(path, "v2/osps/app/official_account/myfollow")) {
            ok(ex, store.social.myFollows(userId, page == null ? 1 : page, size == null ? Store.PAGE_SIZE : size));
        } else if ("POST".equals(method) && is(path, "v2/osps/app/official_account/follow")) {
            // A null state answers status 0 with the account-not-found text.
            JsonObject state = store.social.follow(userId, q.get("id"));
            if (state == null) {
                send(ex, 200, 0, "账号不存在", JsonNull.INSTANCE);
            } else {
                ok(ex, state);
            }
        } else {
            send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
        }
    }

    /** The comment service: lists and totals for anyone, the rest for the signed-in user only. */
    private void comments(HttpExchange ex, String method, String path, Map<String, String> q, JsonObject user) throws IOException {
        String userId = user == null ? null : Store.str(user, "id");
        if ("GET".equals(method) && is(path, "comment_page/get_comment_list")) {
            // The list pages by offset, not by page: offset defaults to 0 and pageSize to
            // Store.PAGE_SIZE.
            Integer size = intOrNull(q.get("pageSize"));
            Integer offset = intOrNull(q.get("offset"));
            ok(ex, store.social.comments(q.get("programId"), q.get("classifyKey"), userId,
                    offset == null ? 0 : offset, size == null ? Store.PAGE_SIZE : size));
        } else if ("GET".equals(method) && is(path, "comment_page/get_comment_total")) {
            // The total is sent as text.
            ok(ex, new JsonPrimitive(String.valueOf(store.social.commentTotal(q.get("programId"), q.get("classifyKey")))));
        } else if (!"POST".equals(method)) {
            send(ex, 404, 0, "内容不存在", JsonNull.INSTANCE);
        } else if (user == null) {
            send(ex, 200, 0, "请先登录", JsonNull.INSTANCE);
        } else if (is(path, "comment_page/save_comment")) {
            // Both programId and a comment with non-blank text are required; "   " counts as
            // empty.
            if (q.get("programId") == null || q.get("commentContent") == null || q.get("commentContent").trim().isEmpty()) {
                send(ex, 200, 0, "评论内容不能为空", JsonNull.INSTANCE);
            } else {
                ok(ex, store.social.saveComment(user, q));
            }
        } else if (is(path, "comment_page/praise") || is(path, "comment_page/cancel_praise")) {
            // praise adds and cancel_praise removes. The store's new count is answered, or status
            // 0 when it gives null.
            Integer count = store.social.praise(userId, q.get("commentKey"), is(path, "comment_page/praise"));
            if (count == null) {
                send(ex, 200, 0, "评论不存在", JsonNull.INSTANCE);
            } else {
                ok(ex, new JsonPrimitive(count));
            }
        } else if (is(path, "comment_page/save_report") && q.get("commentKey") != null) {
            ok(ex, new JsonPrimitive(store.social.report(userId, q)));
        } else if (is(path, "block_page/block_users") && q.get("blockedUserId") != null) {
            store.social.block(userId, q.get("blockedUserId"));
            ok(ex, JsonNull.INSTANCE);
        } else {
            send(ex, 200, 0, "缺少参数", JsonNull.INSTANCE);
        }
    }

    /**
     * Turns a Java null from the store into JSON null, so data is written as null.
     */
    private static JsonElement orNull(JsonElement el) {
        return el == null ? JsonNull.INSTANCE : el;
    }

    /**
     * Matches the route whole, or as the last segments after a slash. For example, route
     * v1/app/login matches "api/v1/app/login" but not "xv1/app/login" or "v1/app/login/sms".
     */
    static boolean is(String path, String route) {
        return path.equals(route) || path.endsWith("/" + route);
    }

    /**
     * Success always means HTTP 200, status 1 and the fixed success text.
     */
    static void ok(HttpExchange ex, JsonElement data) throws IOException {
        send(ex, 200, 1, "成功", data);
    }

    /**
     * http is the HTTP status code and status the envelope's own 0/1 flag. The two vary apart:
     * e.g. a not-logged-in answer is 200 with status 0.
     */
    static void send(HttpExchange ex, int http, int status, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("data", data);
        raw(ex, http, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with the bytes as they are, of the content type given (none when null). */
    static void raw(HttpExchange ex, int http, String type, byte[] bytes) throws IOException {
        // Headers must be set before sendResponseHeaders, which sends them.
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        // The exact length is declared. With the JDK server, a length of 0 means chunked output of
        // any length rather than an empty body.
        ex.sendResponseHeaders(http, bytes.length);
        // Closing the body stream finishes the response.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses a query string or form body; empty values count as absent. */
    static Map<String, String> parse(String raw) {
        Map<String, String> out = new HashMap<>();
        // Null or empty input gives an empty map.
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without = is all key, and its empty value then drops it. URLDecoder turns +
            // into a space and %xx escapes into UTF-8 text.
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // Empty values are skipped, so "a=1&b=&c" gives only a=1. A repeated key keeps its
            // last non-empty value.
            if (!v.isEmpty()) out.put(k, v);
        }
        return out;
    }

    /** Top-level fields of a JSON object body; values that are not text are kept as JSON. */
    static Map<String, String> parseJson(String raw) {
        Map<String, String> out = new HashMap<>();
        try {
            JsonElement el = JsonParser.parseString(raw);
            // A top-level JSON array or text gives no fields.
            if (!el.isJsonObject()) return out;
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                // JSON nulls are treated as absent, like empty text.
                if (v.isJsonNull()) continue;
                // Numbers and booleans become their text, e.g. 3 gives "3". Arrays and objects are
                // kept as JSON text, e.g. [1,2] gives "[1,2]".
                String text = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (!text.isEmpty()) out.put(e.getKey(), text);
            }
        } catch (JsonParseException e) {
            // not JSON after all: no fields
        }
        return out;
    }

    static Integer intOrNull(String s) {
        try {
            // Surrounding spaces are trimmed, e.g. " 7 " gives 7; null stays null.
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-range text, e.g. "abc" or "3000000000", gives null, which
            // callers treat as a missing value.
            return null;
        }
    }
}
