package com.drabetro.ctmediacloud;

import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The cloud platform's API. Each call posts a form to the host (system property "cloud.host",
 * default the platform's own) and hands the envelope {state, message, data} to the subscriber:
 * data read as the given class on success, message as the failure.
 */
public class CTMediaCloudRequest {
    static final String DEFAULT_HOST = "https://api.example/v2/";
    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    private static String host() {
        return System.getProperty("cloud.host", DEFAULT_HOST);
    }

    /** 登录: type 1 by SMS code, 2 by password, 3 by the phone number of a one-key login. */
    public <T> void oneLogin(String account, String password, String code, int type, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/onelogin", cls, subscriber, "account", account, "password", password, "code", code, "type", String.valueOf(type));
    }

    /** Password recovery by email: mails a link to the account's address. */
    public <T> void requestMemberResetpw(String account, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/resetpw", cls, subscriber, "account", account);
    }

    /** Sets a new password for the phone, given the SMS code sent for it. */
    public <T> void memberNewpw(String mobile, String password, String code, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/newpw", cls, subscriber, "mobile", mobile, "password", password, "code", code);
    }

    /** The picture captcha for the account: a PNG image as Base64. */
    public <T> void getPictureCaptcha(String mobile, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/piccaptcha", cls, subscriber, "mobile", mobile);
    }

    /** Checks the answer to the account's picture captcha. */
    public <T> void checkPictureCaptcha(String mobile, String captcha, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/piccaptcha/check", cls, subscriber, "mobile", mobile, "captcha", captcha);
    }

    /** Sends an SMS code for login or binding; needs the answer to the picture captcha. */
    public <T> void requestMemberCaptcha(String mobile, String captcha, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/captcha", cls, subscriber, "mobile", mobile, "captcha", captcha);
    }

    /** Sends an SMS code for password recovery; needs the answer to the picture captcha. */
    public <T> void memberResendSms(String mobile, String captcha, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/resendsms", cls, subscriber, "mobile", mobile, "captcha", captcha);
    }

    /** Checks the password-recovery SMS code. */
    public <T> void memberValidSms(String mobile, String code, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/validsms", cls, subscriber, "mobile", mobile, "code", code);
    }

    /**
     * Binds a phone to the account (memberid, or the third-party platform/openid, or email);
     * usermerge "1" moves the binding to the phone's account, change "1"/"2" keeps the current or
     * the phone's account when both have data.
     */
    public <T> void oneRegister(String mobile, String memberid, String code, String usermerge, String change, String openid,
                                String platform, String email, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/oneregister", cls, subscriber, "mobile", mobile, "memberid", memberid, "code", code, "usermerge", usermerge,
                "change", change, "openid", openid, "platform", platform, "email", email);
    }

    /** The phone number behind a one-key login token. */
    public <T> void getPhone(String token, String authcode, String processId, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/onelogin/phone", cls, subscriber, "token", token, "authcode", authcode, "process_id", processId);
    }

    /** Login by a third-party platform's account. */
    public <T> void socialLogin(String platform, String nickname, String openid, String accessToken, String sex, String thumb,
                                String area, String unionid, String expiresTime, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/sociallogin", cls, subscriber, "platform", platform, "nickname", nickname, "openid", openid,
                "access_token", accessToken, "sex", sex, "thumb", thumb, "area", area, "unionid", unionid, "expires_time", expiresTime);
    }

    /** Credits for an action of the member (e.g. "SYS_LOGIN"). */
    public <T> void getIntegarl(String memberid, String action, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("member/credit", cls, subscriber, "memberid", memberid, "action", action);
    }

    /** The legal-aid service's token for the member: the whole answer as text. */
    public <T> void getLegalAidToken(String url, String memberid, Class<T> cls, CmsSubscriber<T> subscriber) {
        HttpUrl base = HttpUrl.get(host());
        String origin = base.scheme() + "://" + base.host() + ":" + base.port() + "/";
        String target = url.startsWith("https://api.example/") ? origin + url.substring("https://api.example/".length()) : url;
        HttpUrl u = HttpUrl.get(target).newBuilder().addQueryParameter("member_id", memberid).build();
        call(new Request.Builder().url(u).build(), cls, subscriber, true);
    }

    /** A page (from 1) of a menu's news list. */
    public <T> void requestReadmeContentList(String type, String listid, int page, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("content/list", cls, subscriber, "type", type, "listid", listid, "page", String.valueOf(page));
    }

    /** The consult departments (and the hot ones) of a place and category whose names hold the keyword. */
    public <T> void requestCateGoryList(int province, int city, int area, int categoryid, String keyword, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/category", cls, subscriber, "province", String.valueOf(province), "city", String.valueOf(city),
                "area", String.valueOf(area), "categoryid", String.valueOf(categoryid), "keyword", keyword);
    }

    /** A department's name and the consults sent to it. */
    public <T> void requestConsultDepartment(String groupid, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/department", cls, subscriber, "groupid", groupid);
    }

    /**
     * The rank of the consult departments (local_category 0) or areas (1) by reply rate over a
     * period (category 0 year, 1 month, 2 week, 3 day): the whole answer as text.
     */
    public <T> void requestConsultRankList(int mainCategory, int localCategory, int category, int areaid, int level,
                                           Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/rank", cls, subscriber, true, "main_category", String.valueOf(mainCategory), "local_category",
                String.valueOf(localCategory), "category", String.valueOf(category), "areaid", String.valueOf(areaid), "level", String.valueOf(level));
    }

    /** The consult platform's start data (its level of government). */
    public <T> void requestConsultStartData(Class<T> cls, Subscriber<T> subscriber) {
        post("consult/startdata", cls, subscriber, false);
    }

    /** A consult's detail (its page, likes, shares), and whether the member follows it. */
    public <T> void requestConsultDetailData(String contentid, String memberid, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/detail", cls, subscriber, "contentid", contentid, "memberid", memberid);
    }

    /** Follows a consult for the member, or unfollows one it follows. */
    public void consultFollow(String contentid, String memberid, CmsSubscriber<String> subscriber) {
        post("consult/follow", String.class, subscriber, "contentid", contentid, "memberid", memberid);
    }

    /** Likes a consult. */
    public void consultDigg(String contentid, CmsSubscriber<String> subscriber) {
        post("consult/digg", String.class, subscriber, "contentid", contentid);
    }

    /** The monthly report (month from 1) of the departments settled by area (0) or city (1). */
    public <T> void requestConsult3Report(String memberid, String year, String month, int type, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/report", cls, subscriber, "memberid", memberid, "year", year, "month", month, "type", String.valueOf(type));
    }

    /** The news items related to the report's article. */
    public <T> void requestConsult3ReportRelate(String contentid, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/report/relate", cls, subscriber, "contentid", contentid);
    }

    private <T> void post(String path, Class<T> cls, Subscriber<T> subscriber, String... params) {
        post(path, cls, subscriber, false, params);
    }

    /** Posts the form; raw hands the whole answer (as text) to the subscriber instead of its data. */
    private <T> void post(String path, Class<T> cls, Subscriber<T> subscriber, boolean raw, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(params[i], params[i + 1]);
            }
        }
        call(new Request.Builder().url(host() + path).post(form.build()).build(), cls, subscriber, raw);
    }

    private <T> void call(Request request, Class<T> cls, Subscriber<T> subscriber, boolean raw) {
        Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("网络错误 " + response.code());
                }
                if (raw) {
                    return cls.cast(body);
                }
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                if (!envelope.has("state") || !envelope.get("state").getAsBoolean()) {
                    throw new IOException(envelope.has("message") ? envelope.get("message").getAsString() : "请求失败");
                }
                JsonElement data = envelope.get("data");
                return data == null || data.isJsonNull() ? null : gson.fromJson(data, cls);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /** The consult home's header for the member: its slides (flash), functions (sections), ask button and unread count. */
    public <T> void requestConsult3Header(String memberid, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/home/header", cls, subscriber, "memberid", memberid);
    }

    /** A page (from 1) of the consult home's list, newest first: type 1 the latest replies, 2 the latest consults. */
    public <T> void requestConsult3List(String memberid, int type, int page, int pagesize, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/home/list", cls, subscriber, "memberid", memberid, "type", String.valueOf(type), "page", String.valueOf(page),
                "pagesize", String.valueOf(pagesize));
    }

    /** The consult platform's main areas (data.area): the whole answer as text. */
    public <T> void requestConsultMainAreaList(Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/home/areas", cls, subscriber, true);
    }

    /** The places of a level (1 provinces, 2 cities, 3 streets) under the parent place (0 for provinces). */
    public <T> void requestConsultAreaList(int upid, int level, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/area", cls, subscriber, "upid", String.valueOf(upid), "level", String.valueOf(level));
    }

    /** The question areas a consult may name. */
    public <T> void requestConsultQuestionAreaList(Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/questionarea", cls, subscriber);
    }

    /** The question types a consult may have. */
    public <T> void requestConsultQuestionTypeList(Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/questiontype", cls, subscriber);
    }

    /** The tree of department groups, departments and sub-departments. */
    public <T> void requestDepartmentCategory(Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/departmenttree", cls, subscriber);
    }

    /** A department with its place and category, by its id. */
    public <T> void requestInfoByGroupId(String groupid, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/groupinfo", cls, subscriber, "groupid", groupid);
    }

    /** Sends the SMS code a consult is sent with; needs the answer to the picture captcha. */
    public <T> void requestConsultVerificationCode(String mobile, String captcha, Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/captcha", cls, subscriber, "mobile", mobile, "captcha", captcha);
    }

    /** Whether the text holds sensitive words. */
    public <T> void isContainSensitiveWord(String content, Class<T> cls, Subscriber<T> subscriber) {
        post("consult/sensitive", cls, subscriber, "content", content);
    }

    /**
     * Sends a consult to a department (groupid) with the SMS code sent to the phone: realname 1
     * shows the name, hidelocation 1 hides the address; files is the JSON list of its uploaded
     * attachments.
     */
    public <T> void sendConsult(String title, String content, String memberid, int realname, String files, String name, String mobile,
                                String thumb, int typeid, String address, int hidelocation, String groupid, String code,
                                Class<T> cls, CmsSubscriber<T> subscriber) {
        post("consult/send", cls, subscriber, "title", title, "content", content, "memberid", memberid, "realname", String.valueOf(realname),
                "files", files, "name", name, "mobile", mobile, "thumb", thumb, "typeid", String.valueOf(typeid), "address", address,
                "hidelocation", String.valueOf(hidelocation), "groupid", groupid, "code", code);
    }
}
