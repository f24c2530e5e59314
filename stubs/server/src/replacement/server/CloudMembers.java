/*
 * Stand-in for the app's backend, used by tests and the start command; not the real server.
 *
 * CloudMembers: the cloud platform's member API (paths under "cloud/"), in its envelope
 * {state, message, data}: picture captcha, SMS codes, login by code or password, password reset
 * by phone or email, phone binding with account merge, and the legal-aid service's token
 * ("law/v1/api/token", outside "cloud/"). Members come from cloud_members.json and change with what
 * clients post.
 */
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class CloudMembers {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Digits 0-9 as 3x5 pixel glyphs, one row of 3 bits per entry. */
    private static final int[][] GLYPHS = {{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** The platforms' names as users know them, by key. */
    private static final Map<String, String> PLATFORMS = Map.of("wechat", "微信", "qq", "QQ", "sina", "新浪微博");

    private final JsonArray members;
    private final SecureRandom random = new SecureRandom();
    /** mobile -> picture captcha answer / SMS code sent. */
    private final Map<String, String> pictures = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** mobiles whose SMS code was checked by a bind request, for its follow-ups. */
    private final Set<String> verified = new HashSet<>();
    /** member id ("" for a guest) -> the legal-aid token last issued to it. */
    private final Map<String, String> legalTokens = new HashMap<>();
    private int nextId;

    CloudMembers(File dataDir) throws IOException {
        File f = new File(dataDir, "cloud_members.json");
        members = f.exists() ? JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject().getAsJsonArray("members") : new JsonArray();
        nextId = 1000 + members.size();
    }

    synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String mobile = q.get("mobile");
        JsonElement data;
        try {
            switch (path) {
                case "member/piccaptcha":
                    data = picture(mobile);
                    break;
                case "member/piccaptcha/check":
                    check(q.get("captcha") != null && q.get("captcha").equals(pictures.get(mobile)), "图形验证码错误");
                    data = JsonNull.INSTANCE;
                    break;
                case "member/captcha":
                    data = sendSms(mobile, q.get("captcha"));
                    break;
                case "member/resendsms":
                    check(find("mobile", mobile) != null, "该手机号未注册");
                    data = sendSms(mobile, q.get("captcha"));
                    break;
                case "member/validsms":
                    checkSms(mobile, q.get("code"));
                    data = JsonNull.INSTANCE;
                    break;
                case "member/newpw":
                    checkSms(mobile, q.get("code"));
                    JsonObject account = find("mobile", mobile);
                    check(account != null, "该手机号未注册");
                    account.addProperty("password", q.get("password"));
                    smsCodes.remove(mobile);
                    data = JsonNull.INSTANCE;
                    break;
                case "member/onelogin":
                    data = login(q.get("account"), q.get("password"), q.get("code"), q.get("type"));
                    break;
                case "member/resetpw":
                    JsonObject byMail = find("email", q.get("account"));
                    check(byMail != null, "该邮箱未注册");
                    Outbox.send("mail", q.get("account"), "重置密码");
                    JsonObject type = new JsonObject();
                    type.addProperty("type", "email");
                    data = type;
                    break;
                case "member/oneregister":
                    data = bind(q);
                    break;
                case "member/credit":
                    JsonObject member = find("memberid", q.get("memberid"));
                    check(member != null, "账号不存在");
                    member.addProperty("credits", member.get("credits").getAsInt() + 1);
                    data = pub(member);
                    break;
                case "law/v1/api/token":
                    String memberId = q.get("member_id") == null ? "" : q.get("member_id");
                    check(memberId.isEmpty() || find("memberid", memberId) != null, "账号不存在");
                    legalTokens.put(memberId, "law-" + (memberId.isEmpty() ? "guest" : memberId) + "-" + digits(8));
                    JsonObject token = new JsonObject();
                    token.addProperty("token", legalTokens.get(memberId));
                    data = token;
                    break;
                default:
                    write(ex, 404, false, "内容不存在", JsonNull.INSTANCE);
                    return;
            }
        } catch (IllegalArgumentException e) {
            write(ex, 200, false, e.getMessage(), JsonNull.INSTANCE);
            return;
        }
        write(ex, 200, true, "成功", data);
    }

    private JsonElement picture(String mobile) throws IOException {
        check(mobile != null, "请输入手机号");
        String code = digits(4);
        pictures.put(mobile, code);
        Outbox.send("picture", mobile, code);
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < code.length(); i++) {
            int[] glyph = GLYPHS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph[row] >> (2 - col) & 1) == 1) {
                        for (int y = 0; y < scale; y++) {
                            for (int x = 0; x < scale; x++) {
                                image.setRGB(((i * 4 + 1 + col) * scale) + x, (row + 1) * scale + y, 0xFFFFFF);
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return GSON.toJsonTree(Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** A picture captcha answered right is used up by the SMS it lets through. */
    JsonElement sendSms(String mobile, String captcha) {
        check(captcha != null, "请先完成图形验证");
        check(captcha.equals(pictures.get(mobile)), "图形验证码错误");
        pictures.remove(mobile);
        String code = digits(6);
        smsCodes.put(mobile, code);
        Outbox.send("sms", mobile, code);
        return new JsonObject();
    }

    void checkSms(String mobile, String code) {
        check(code != null && code.equals(smsCodes.get(mobile)), "验证码错误");
    }

    /** Checks the SMS code sent to the phone and uses it up (a consult is sent with it). */
    void useSms(String mobile, String code) {
        checkSms(mobile, code);
        smsCodes.remove(mobile);
    }

    /** type 1: SMS code (an unknown phone gets a new account); 2: password by phone or email. */
    private JsonElement login(String account, String password, String code, String type) {
        if ("1".equals(type)) {
            checkSms(account, code);
            smsCodes.remove(account);
            JsonObject member = find("mobile", account);
            if (member == null) {
                member = create();
                member.addProperty("mobile", account);
            }
            return pub(member);
        }
        check("2".equals(type), "不支持的登录方式");
        JsonObject member = find(account != null && account.contains("@") ? "email" : "mobile", account);
        check(member != null && password != null && password.equals(Store.str(member, "password")), "账号或密码错误");
        if (Store.str(member, "mobile") == null) {
            JsonObject bind = new JsonObject();
            bind.addProperty("code", 400);
            bind.addProperty("message", "请先绑定手机号");
            return bind;
        }
        return pub(member);
    }

    /**
     * Binds the phone to the current account (memberid, else the platform's openid, else email).
     * When the phone has its own account: usermerge "1" moves the platform binding to it; change
     * "1" keeps the current account, "2" the phone's, and the other goes; otherwise the answer asks
     * which (code 400 when the phone's account has that platform bound already, else both
     * accounts as now and old).
     */
    private JsonElement bind(Map<String, String> q) {
        String mobile = q.get("mobile");
        String platform = q.get("platform");
        if (q.get("code") != null) {
            checkSms(mobile, q.get("code"));
            smsCodes.remove(mobile);
            verified.add(mobile);
        }
        check(verified.contains(mobile), "请先获取验证码");
        JsonObject now = find("memberid", q.get("memberid"));
        if (now == null && platform != null) {
            now = find(platform, q.get("openid"));
            if (now == null && q.get("openid") != null) {
                now = create();
                now.addProperty(platform, q.get("openid"));
            }
        }
        if (now == null) {
            now = find("email", q.get("email"));
        }
        check(now != null, "账号不存在");
        JsonObject old = find("mobile", mobile);
        JsonObject kept;
        if (old == null || old == now) {
            kept = now;
        } else if ("1".equals(q.get("usermerge")) || q.get("change") != null) {
            kept = "1".equals(q.get("change")) ? now : old;
            JsonObject gone = kept == now ? old : now;
            for (String key : gone.keySet()) {
                if (!kept.has(key)) {
                    kept.add(key, gone.get(key));
                }
            }
            // the kept account takes the binding of the platform the user came from
            if (platform != null && q.get("openid") != null) {
                kept.addProperty(platform, q.get("openid"));
            }
            members.remove(gone);
        } else if (platform != null && old.has(platform)) {
            JsonObject ask = new JsonObject();
            ask.addProperty("code", 400);
            ask.addProperty("message", "该手机号已绑定其他" + PLATFORMS.getOrDefault(platform, platform) + "账号，是否更换绑定到当前账号");
            return ask;
        } else {
            JsonObject ask = new JsonObject();
            ask.add("now", pub(now));
            ask.add("old", pub(old));
            return ask;
        }
        kept.addProperty("mobile", mobile);
        verified.remove(mobile);
        return pub(kept);
    }

    private JsonObject create() {
        JsonObject member = new JsonObject();
        member.addProperty("memberid", String.valueOf(nextId++));
        member.addProperty("nickname", "用户" + member.get("memberid").getAsString());
        member.addProperty("credits", 0);
        members.add(member);
        return member;
    }

    private JsonObject find(String key, String value) {
        return Store.find(members, key, value);
    }

    /** A member as clients see it: without the password. */
    private static JsonObject pub(JsonObject member) {
        JsonObject out = member.deepCopy();
        out.remove("password");
        return out;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    static void write(HttpExchange ex, int http, boolean state, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("state", state);
        body.addProperty("message", message);
        body.add("data", data);
        ApiHandler.raw(ex, http, ApiHandler.JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
