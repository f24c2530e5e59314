/*
 * Turns string open types and JSON jump descriptors into screen navigation through the ARouter
 * library. It also handles a few actions that are not routes: dialogs, external VIEW intents and a
 * big-data binding call. jumpTo(Object) serializes to JSON, and jumpTo(String) reads opentype,
 * param and title from it. jumpTo(String) handles its own set of types and passes any other type
 * on to to(type, params), which maps aliases to route paths and attaches params as the "param"
 * extra. Some cases navigate directly with special extras and return; others only set a path for a
 * shared final navigation. Every method is static and no mutable state is shared.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.bigdata.BigDataCoreUtil;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.answerquestion.INeedConsultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static routing helpers. A route string such as "/news/NewsAty" must be registered with ARouter
 * for navigation to find a screen.
 */
public class AtyIntent {

    /**
     * Default params passed by the one-argument and activity-result shortcuts below.
     */
    private static final String INTENT_DEFAULT_PATH = "";

    /**
     * Same text as the literal "param" extra key that the navigations in this class attach.
     */
    public static final String INTENT_PARAM = "param";

    public static final String INTENT_TYPR = "type";


    /**
     * Opens a route with no extras; jumpTo uses it for screens that need no parameters.
     */
    public static void toAty(String path){

        ARouter.getInstance()
                .build(path)
                .navigation();
    }

    /**
     * Passes the default constant as params, so a mapped route still gets a "param" extra, set
     * from that constant.
     */
    public static void to(String type){
        to(type,INTENT_DEFAULT_PATH);
    }

    /**
     * Activity-result shortcut; the four-argument overload it calls knows only a small subset of
     * the types handled by to(type, params).
     */
    public static void to(String type,Activity activity,int requestCode){
        to(type,INTENT_DEFAULT_PATH,activity,requestCode);
    }


    /**
     * Cases work in one of three ways: set path and break, so the shared navigation at the end
     * attaches params as "param"; navigate with their own extras and return; or navigate and also
     * set a path that the final exclusion check filters out, so the screen opens once.
     */
    public static void to(String type,String params){
        // A null type must stop here, because switching on a null String throws
        // NullPointerException.
        if (type == null) return;

        // Every call is logged at error level; params are logged only when non-null.
        Log.e("qwhh","openType:"+type);

        if (params != null){
            Log.e("qwhh","param:"+params);
        }

        ARouter arouter = ARouter.getInstance();
        // Stays empty for unknown types, so the isEmpty check after the switch returns without
        // navigating.
        String path = "";
        // Many aliases share one route; for example, "qrcode", "scan_code" and "my/scan" all open
        // /qrcode/scan.
        switch (type){
            case "password_change":
            case "change_passwd":
                path = "/login/change_passwd";
                break;
            case "qrcode":
            case "scan_code":
            case "my/scan":
                path = "/qrcode/scan";
                break;
            case "/askpoliticscity/PoliticsCitsAty":
                path = "/askpoliticscity/PoliticsCitsAty";
                break;
            case "thinktank_politics":
                path = "/politics/PoliticsZhikAty";
                break;
            case "wmsj_web":
            case "web_3.0":
                // relative addresses are resolved against the home url
                if (ObjectUtils.isNotEmpty(params) && !params.startsWith("http") && !params.startsWith("file")) {
                    // Example: params "news/1.html" becomes getHomeUrl() followed by
                    // "news/1.html". Values starting with "http" (including "https") or "file"
                    // pass through unchanged, and empty params skip the join.
                    params = BaseApp.getInstance().getHomeUrl() + params;
                }
                path = "/volunteer/WebFrgAty";
                break;
            case "tv_detail_2.0":
                // Returns directly, because the detail screen takes a Serializable "type" and a
                // "catid" extra instead of "param".
                arouter.build("/tv_radio/detailnew").withSerializable("type", TVColumnType.TV).withString("catid", params).navigation();
                return;
            case "sign":
            case "my_scores":
            case "task":
            case "my/web":
            case "my/integral":
                path = "/my/score";
                break;
            case "live_detail":
            case "live":
                path = "/live/LiveAty";
                break;
            case "my_wallet":
            case "red_packet":
            case "my/redpacket":
                path = "/my/redpacket";
                break;
            case "detail":
            case "news":
            case "article":
            case "osps":
                path = "/news/NewsAty";
                break;
            case "family":
                path = "/volunteer/family";
                break;
            case "govAsk":
            case "govask_reporter":
                path = "/politics/PoliticsAty";
                break;
            case "/my/message":
            case "/my/subscribe":
            case "/my/live":
                path = "/my/commonAty";
                break;
            case "invite":
                path = "/my/friend";
                break;
            case "my/suggest":
            case "Suggest":
                // Logged-out users are sent to login instead of feedback; the same params go to
                // whichever route is chosen.
                if (AppUtils.isNotLogin()) {
                    path = "/login/login";
                } else {
                    path = "/my/feedback";
                }
                break;
            case "flashCard":
                path = "/common/flashCard";
                break;
            case "/sd/component/main/CityAty":
                path = "/sd/component/main/CityAty";
                break;
            case "/sd/component/main/MainAty":
                path = "/sd/component/main/MainAty";
                break;
            case "konck_cate_select":
                path = "/otherstopic/TopicListAty";
                break;
            case "govask_simple_form":
                // Re-enters with "login", which maps to /login/login; the return keeps the form
                // route from opening as well.
                if (BaseApp.getInstance().getUserEntity() == null) {
                    to("login");
                    return;
                }
                path = "/askpoliticsiwill/PoliticsIWillAty";
                break;
            case "pop-up":
                // Shows a consult dialog on BaseAty.getContext() instead of a route; no path is
                // set, so nothing else opens.
                final INeedConsultDialog dialog = new INeedConsultDialog(BaseAty.getContext());
                dialog.show();
                return;
            case "radio_2.0":
                // Same radio screen as "radio" and "radiolive", with an added "version" extra of
                // "2.0".
                arouter.build("/common/tvradio").withSerializable("type", TVColumnType.RADIO).withString("param", params).withString("version", "2.0").navigation();
                return;
            case "radiolive":
            case "radio":
                arouter.build("/common/tvradio").withSerializable("type", TVColumnType.RADIO).withString("param", params).navigation();
                return;
            case "search":
                path = "/search/SearchAty";
                break;
            case "tv_2.0":
                arouter.build("/common/tvradio").withSerializable("type", TVColumnType.TV).withString("param", params).withString("version", "2.0").navigation();
                return;
            case "tv_3.0":
                arouter.build("/common/tvradio").withSerializable("type", TVColumnType.TV).withString("param", params).withString("version", "3.0").navigation();
                return;
            case "tv":
            case "tvlive":
                arouter.build("/common/tvradio").withSerializable("type", TVColumnType.TV).withString("param", params).navigation();
                return;
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "snapshot_detailv2":
            case "snapshot_detail1":
                // The snapshot screen is chosen at runtime: getSnapShotType() equal to 1 selects
                // the detail screen, and any other value selects the live screen.
                if (AppUtils.getSnapShotType() == 1) {
                    path = "/othersdetail/PaikeDetailAty";
                }else{
                    path = "/otherslive/PaikeLiveAty";
                }
                break;
            case "ad":
            case "web":
            case "url":
            case "webapp":
                path = "/news/WebAty";
                break;
            case "konck_detail":
                path = "/otherstopic/ExposeDetailAty";
                break;
            case "shandong":
                // Only passes params to BigDataCoreUtil.bindUserMessage; no screen opens.
                BigDataCoreUtil.bindUserMessage(params);
                return;
            case "govask_detail":
                arouter.build("/askpoliticsnet/PoliticsNetDetailAty").withString("safeID", params).navigation();
                return;
            case "article_video":
            case "articlecate_video":
            case "video":
                path = "/shortvideo/ShortVideoAty";
                break;
            case "govask_reply":
                path = "/askpoliticsreply/PoliticsReplyAty";
                break;
            case "govask_reporter_detail":
            case "ospsdetail":
                path = "/subscibe/SubsDetailAty";
                break;
            case "full_image":
                path = "/common/gallery";
                break;
            case "radio_detail_2.0":
                arouter.build("/tv_radio/detailnew").withSerializable("type", TVColumnType.RADIO).withString("catid", params).navigation();
                return;
            case "articlecates":
                // Navigates here with a "type" extra and also sets path. ColumnAty is in the
                // exclusion list before the final navigation, so it is not opened a second time.
                // department, radio_cate, tv_detail, tv_detail_article, radio_cate_article,
                // thinktank_index and articlecate follow the same pattern.
                arouter.build("/sd/component/main/ColumnAty").withString("type","articlecates").withString("param",params).navigation();
                path = "/sd/component/main/ColumnAty";
                break;
            case "snapshot_cate_list":
            case "snapshot_out_index":
                path = "/others/PaiKeAty";
                break;
            case "ga_index":
            case "ga_cate":
            case "subs_rank":
                path = "/subscibe/RankSubscibeAty";
                break;
            case "snapshot_detail":
                path = "/otherslive/PaikeLiveAty";
                break;
            case "tv_detail_article_2.0":
                // Unlike "tv_detail_2.0", which sends params as "catid", the article variant sends
                // them as "param".
                arouter.build("/tv_radio/detailnew").withSerializable("type", TVColumnType.TV).withString("param", params).navigation();
                return;
            case "radio_detail_article_2.0":
                arouter.build("/tv_radio/detailnew").withSerializable("type", TVColumnType.RADIO).withString("param", params).navigation();
                return;
            case "ga_accounts":
                // The break sits inside the else branch; the if branch returns, so neither branch
                // falls through into the media case.
                if( BaseApp.getInstance().getUserEntity() == null){
                    to("login");
                    return;
                }else{
                    path = "/subscibe/AddSubscibeAty";
                    break;
                }
            case "media_matrix":
            case "media":
                path = "/politics/MediaRankAty";
                break;
            case "video_slider":
                path = "/live/home/video/LiveAty";
                break;
            case "radio_cate":
                arouter.build("/tv_radio/detail")
                        .withSerializable("type", TVColumnType.RADIO)
                        .withString("catid",params)
                        .navigation();
                path = "/tv_radio/detail";
                break;
            case "mine":
                // The special screen receives the fixed value "mine" as param; the caller's params
                // are not used. radiotv and service do the same with their own values.
                arouter.build("/main/special").withString("param","mine").navigation();
                return;
            case "apply":
                path = "/askpoliticsapply/PoliticsApplyAty";
                break;
            case "login":
            case "/login/login":
                path = "/login/login";
                break;
            case "department":
            case "govask_form":
                // The type itself goes as the Serializable "TYPE", so the screen can tell
                // "department" from "govask_form".
                arouter.build("/askpoliticsdepart/PoliticsDepartmentAty").withSerializable("TYPE", type).withString("param", params).navigation();
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
            case "govask_rank":
                path = "/askpoliticsrank/PoliticsRankAty";
                break;
            case "govask_view":
                path = "/askpolitics/PoliticsDetailAty";
                break;
            case "linking":
                // params is parsed as a URI and opened with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is
                // required because Utils.getApp() is an application context, not an Activity.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(params));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                } catch (ActivityNotFoundException ex1) {
                    // Thrown when no installed app handles the URI; the user gets a short toast
                    // and the method still returns.
                    ToastUtils.showShort("没有找到要跳转的APP，请检查是否已安装APP");
                }
                return;
            case "origin_passwd": // 找回登录密码
                path = "/login/origin_passwd";
                break;
            case "reporter_list":
                path = "/askJourna/JournaPersonsActivity";
                break;
            case "snapshot_submit":
                path = "/othersiwill/PaiKeIWillAty";
                break;
            case "konck_my":
                path = "/otherstopic/ExposeMyAty";
                break;
            case "thinktank_index":
                arouter.build("/sd/component/main/ColumnAty").withString("type", "thinktank_index").withString("param", params).navigation();
                path = "/sd/component/main/ColumnAty";
                break;
            case "zhiku_detail":
                path = "/politics/PoliticsZhikDetailAty";
                break;
            case "radiotv":
            case "tv_radio_index":
                arouter.build("/main/special")
                        .withString("param", "radiotv").navigation();
                return;
            case "add_new_konck":
                path = "/otherstopic/ExposeIWillAty";
                break;
            case "articlecate":
                arouter.build("/sd/component/main/ColumnAty").withString("type","articlecate").withString("param",params).navigation();
                path = "/sd/component/main/ColumnAty";
                break;
            case "konck_cate_list":
            case "expose_themedetail":
                path = "/topic/TopicThemeDetailAty";
                break;
            case "/common/DiscussAty":
                path = "/common/DiscussAty";
                break;
            case "tv_detail_article": // 电视台详情文章
                arouter.build("/tv_radio/detail").withSerializable("type", TVColumnType.TV).withString("param", params).navigation();
                path = "/tv_radio/detail";
                break;
            case "konck_out_index":
                path = "/otherstopic/EXpostListAty";
                break;
            case "ga_myfollows":
                if(BaseApp.getInstance().getUserEntity() == null){
                    to("login");
                    return;
                }else{
                    path = "/subscibe/MySubscibeAty";
                    break;
                }
            case "videopre":
                path = "/videopre/LiveAty";
                break;
            case "live_index":
                path = "/main/special";
                // params is replaced with "live", so the special screen always gets param "live".
                params = "live";
                break;
            case "live_vertical_detail":
                path = "/live/verticle/LiveAty";
                break;
            case "blacklist":
                path = "/my/blacklist";
                break;
            case "photo_detail":
                path = "/news/NewsPicturesDetailAty";
                break;
            case "live_collection":
                path = "/live/LiveGroupAty";
                break;
            case "tv_detail": // 电视台详情
                arouter.build("/tv_radio/detail").withSerializable("type", TVColumnType.TV).withString("catid", params).navigation();
                path = "/tv_radio/detail";
                break;
            case "osps_index":
                // Passes the caller's params as "CATEID", with a fixed "osps" as param.
                arouter.build("/main/special")
                        .withString("param", "osps")
                        .withString("CATEID", params).navigation();
                return;
            case "live_vertical_list_detail":
                path = "/live/aty/vertical";
                break;
            case "/my/card":
                path = "/my/card";
                break;
            case "service": {
                arouter.build("/main/special")
                        .withString("param", "service").navigation();
                return;
            }
            case "/my/askgov":
                path = "/my/askgov";
                break;
            case "setting":
                // Opens settings with the fixed param "set"; jumpTo's "setting" case passes the
                // JSON param instead.
                arouter.build("/my/setting").withString("param","set").navigation();
                return;
            case "radio_cate_article": // 电台列表文章
                arouter.build("/tv_radio/detail")
                        .withSerializable("type", TVColumnType.RADIO)
                        .withString("param",params)
                        .navigation();
                path = "/tv_radio/detail";
                break;
            case "thinktank_list":
                path = "/common/ThinkTankListSearchActivity";
                break;
            default:
                break;
        }

        // Reached with an empty path only for unmatched types.
        if (TextUtils.isEmpty(path)) return;

        // these pages were already opened above with their own extras
        if (!path.equals("/tv_radio/detail") && !path.equals("/askpoliticsdepart/PoliticsDepartmentAty")
                && !path.equals("/common/tvradio") && !path.equals("/sd/component/main/ColumnAty")
                && !path.equals("/tv_radio/detailnew")) {
            // Example: ("news", "12") opens NewsAty with param "12". ("tv_detail", "12") has
            // already opened /tv_radio/detail with catid "12" in the switch, and the check above
            // skips a second open.
            arouter.build(path)
                    .withString("param", params)
                    .navigation();
        }
    }

    /**
     * Opens a route with navigation(activity, requestCode), so the result comes back to that
     * activity. Mappings differ from the two-argument overload: "konck_cate_list" opens
     * TopicListAty here but TopicThemeDetailAty there, so callers must pick the right overload.
     */
    public static void to(String type,String param,Activity activity,int requestCode){
        String path = "";
        // Precondition: type must be non-null, because the String switch throws
        // NullPointerException on null. Types not listed leave path empty.
        switch (type){
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "department":
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
            case "konck_cate_list":
                path = "/otherstopic/TopicListAty";
                break;
            case "PaikeThemeAty":
            case "snapshot_cate_list":
                path = "/otherstheme/PaikeThemeAty";
                break;
            case "/otherslocation/PaikeLocationAty":
                path = "/otherslocation/PaikeLocationAty";
                break;
            case "web":
            case "url":
                path = "/news/WebAty";
                break;
        }

        if (TextUtils.isEmpty(path)) return;

        ARouter.getInstance()
                .build(path)
                .withString("param", param)
                .navigation(activity, requestCode);
    }



    /**
     * Opens the gallery with the start position as "index" and the images as a parcelable list
     * under "images".
     */
    public static void to(int index,ArrayList<GalleryImage> images){
        String path = "/common/gallery";
        if (TextUtils.isEmpty(path)) return;
        ARouter.getInstance().build(path)
                .withInt("index", index)
                .withParcelableArrayList("images", images)
                .navigation();
    }

    /**
     * 含有base64编码
     * @param index
     * @param images
     * @param isBase64
     */
    public static void to(int index,ArrayList<GalleryImage> images,boolean isBase64){
        String path = "/common/gallery";
        if (TextUtils.isEmpty(path)) return;
        // When the flag is true, only "index" and "isBase64" are sent and no "images" extra; when
        // false, this matches the two-argument gallery overload.
        if (isBase64) {
            ARouter.getInstance().build(path)
                    .withInt("index", index)
                    .withBoolean("isBase64", isBase64)
                    .navigation();
        } else {
            ARouter.getInstance().build(path)
                    .withInt("index", index)
                    .withParcelableArrayList("images", images)
                    .navigation();
        }

    }

    /**
     * The discussion screen reads "id" and "classifyKey", not "param", so it is opened directly
     * instead of through to().
     */
    public static void toDiscuss(String url_param,String type){
        ARouter.getInstance().build("/common/DiscussAty")
                .withString("id",url_param)
                .withString("classifyKey",type)
                .navigation();
    }

    /**
     * Serializes any bean with Gson and routes the result through the JSON overload; only fields
     * named opentype, param, title and the case-specific keys are read.
     */
    public static void jumpTo(Object object){
        jumpTo(GsonUtils.toJson(object));
    }

    /**
     * Dispatches a JSON descriptor. The types handled here get their own extras, often including
     * title or the whole JSON string. Every other opentype goes to to(opentype, param), which
     * drops title.
     */
    public static void jumpTo(String jsonStr){

        JsonObject jsonObject = GsonUtils.fromJson(jsonStr,JsonObject.class);
        Log.e("json", "jumpTo: " + jsonObject );
        // A null parse result ends the call before any field is read.
        if (jsonObject == null) return;

        String opentype = null;
        String param = null;
        String title = null;

        // A field is read only when present and primitive; objects, arrays and JSON null leave it
        // null. getAsString turns numbers into text, so "param": 42 gives "42".
        if (jsonObject.has("opentype") && jsonObject.get("opentype").isJsonPrimitive()){
            opentype = jsonObject.get("opentype").getAsString();
        }
        if (jsonObject.has("param") && jsonObject.get("param").isJsonPrimitive()){
            param = jsonObject.get("param").getAsString();
        }
        if (jsonObject.has("title") && jsonObject.get("title").isJsonPrimitive()){
            title = jsonObject.get("title").getAsString();
        }
        // Without an opentype nothing opens; only a log line is written.
        if (opentype == null) {
            Log.e("wwwww","jumpTo: 没有opentype");
            return;
        }


        ARouter arouter = ARouter.getInstance();
        switch (opentype){
            case "invite_member":
            case "invite_code":
                toAty("/my/friend");
                return;
            case "my_coupon":
            case "coupon_my":
                arouter.build("/my/card").navigation();
                return;
            case "my_govask":
                to("/my/askgov",title);
                return;
            case "collection":
                toAty("/my/collect");
                return;
            // Logged-out users are sent to PointUtil.toLogin with the title. Otherwise a url/title
            // map is built and passed as JSON params to to("web"), which opens /news/WebAty with
            // that JSON as "param".
            case "ticket_order":
                //票务
                if (AppUtils.isNotLogin()) {
                    PointUtil.toLogin(title);
                    return;
                }
                Map<String,String> ticketmap = new HashMap<>();
                // The page address is built from ApiConstance.API_LOGIN_CARD_BASE, the org id from
                // AppUtils and a fragment naming the orders page.
                ticketmap.put("url",ApiConstance.API_LOGIN_CARD_BASE +"wisdom_index/index?_orgid_=" + AppUtils.getOrgId()+ "&__HEADER_DISABLE__=0#/pages/my-orders/my-orders");
                ticketmap.put("title","我的订单");
                String ticketJson = GsonUtils.toJson(ticketmap);
                to("web",ticketJson);
                return;
            case "sign":
            case "my_scores":
            case "task":
                arouter.build("/my/score").navigation();
                return;
            case "flashCard":
                arouter.build("/common/flashCard").navigation();
                return;
            case "govask_my":
                arouter.build("/my/askgov").withString("param", title).navigation();
                return;
            case "govask_simple_form":
                // Logged-out users get the login route, which receives the same TYPE, MOLD and
                // cateId extras. cateId falls back to "0" when absent or not primitive.
                String formPath = BaseApp.getInstance().getUserEntity() != null ? "/askpoliticsiwill/PoliticsIWillAty" : "/login/login";
                String cateId = jsonObject.has("cate_id") && jsonObject.get("cate_id").isJsonPrimitive() ? jsonObject.get("cate_id").getAsString() : "0";
                arouter.build(formPath).withString("TYPE", "govAsk").withString("MOLD", param)
                        .withString("cateId", cateId).navigation();
                return;
            case "webapp":
            case "ad":
            case "url":
            case "web":
                // Web types pass the whole original JSON string as "data", unlike to(), which
                // sends a "param" extra.
                arouter.build("/news/WebAty").withString("data", jsonStr).navigation();
                return;
            case "launchminiprogram":
                showLaunchMiniProgramDialog(jsonObject);
                return;
            case "coupon_record":
                toAty("/my/writeorder");
                return;
            case "govask_detail":
                // id and body default to empty strings when absent; param goes as "safeID" and
                // body as "TITLE".
                String id = jsonObject.has("id") && jsonObject.get("id").isJsonPrimitive() ? jsonObject.get("id").getAsString() : "";
                String body = jsonObject.has("body") && jsonObject.get("body").isJsonPrimitive() ? jsonObject.get("body").getAsString() : "";
                arouter.build("/askpoliticsnet/PoliticsNetDetailAty").withString("ID", id)
                        .withString("safeID", param).withString("TITLE", body).navigation();
                return;
            case "publishclue":
                arouter.build("/otherstopic/ExposeIWillAty").withString("param", param).navigation();
                return;
            case "my_comment":
                toAty("/my/comment");
                return;
            case "osps_list":
                arouter.build("/askpoliticsreply/PoliticsReplyAty").withString("departmentId",param).withString("title",title).navigation();
                return;
            case "article_list":
                arouter.build("/sd/component/main/ColumnAty").withString("type", "articlecate").withString("param", jsonStr).navigation();
                return;
            case "article_tabs":
                // open_name takes priority, title is the fallback, and the value is left empty
                // when neither is a primitive.
                String open_name = "";
                if (jsonObject.has("open_name") && jsonObject.get("open_name").isJsonPrimitive()) {
                    open_name = jsonObject.get("open_name").getAsString();
                }else if (jsonObject.has("title") && jsonObject.get("title").isJsonPrimitive()){
                    open_name = jsonObject.get("title").getAsString();
                }
                arouter.build("/core/article/tabs").withString("title",open_name).withString("param", param).navigation();
                return;
            case "articlecates":
                arouter.build("/sd/component/main/ColumnAty")
                        .withString("type", "articlecates")
                        .withString("param", jsonStr)
                        .navigation();
                return;
            case "ga_cate":
            case "subs_rank":
            case "ga_index":
                arouter.build("/subscibe/RankSubscibeAty").withString("title", title).withString("param", param).navigation();
                return;
            case "feedback":
                if (AppUtils.isNotLogin()) {
                    PointUtil.toLogin(title);
                    return;
                }
                toAty("/my/feedback");
                return;
            case "media_matrix":
            case "media":
                arouter.build("/politics/MediaRankAty").withString("param", param).withString("TITLE", title).navigation();
                return;
            case "fans":
                // Example: "fans" calls to("/my/subscribe", "/my/subscribe"), which opens
                // /my/commonAty with param "/my/subscribe"; "message" works the same way.
                to("/my/subscribe","/my/subscribe");
                return;
            case "mall":
                //积分商城
                if (AppUtils.isNotLogin()) {
                    PointUtil.toLogin(title);
                    return;
                }
                // Same login check and web-page approach as ticket_order, but pointing at the
                // points-mall fragment.
                Map<String,String> map = new HashMap<>();
                map.put("url",ApiConstance.API_LOGIN_CARD_BASE +"wisdom_index/index?_orgid_=" + AppUtils.getOrgId()+ "&__HEADER_DISABLE__=0#/pages/points-mall/points-mall");
                map.put("title","商城");
                String json = GsonUtils.toJson(map);
                to("web",json);
                return;
            case "video":
            case "article_video":
                arouter.build("/shortvideo/ShortVideoAty").withString("param", param).withString("TITLE", title).navigation();
                return;
            case "linking":
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(param));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                } catch (ActivityNotFoundException ex1) {
                    ToastUtils.showShort("没有找到要跳转的APP，请检查是否已安装APP");
                }
                return;
            case "account_delete":
                toAty("/login/logout");
                return;
            case "articlecate":
                arouter.build("/article/cate").withString("param", jsonStr).navigation();
                return;
            case "history":
                arouter.build("/my/browse").navigation();
                return;
            case "message":
                to("/my/message","/my/message");
                return;
            case "live_cate":
                arouter.build("/main/special")
                        .withString("param", "live").withString("data", jsonStr).navigation();
                return;
            case "red_packet":
                toAty("/my/redpacket");
                return;
            case "search_result":
                arouter.build("/search/SearchResultAty").withString("param", param).navigation();
                return;
            // Re-enters to("konck_my"), which opens /otherstopic/ExposeMyAty with the default
            // params.
            case "my_clue":
                to("konck_my");
                return;
            case "setting":
                arouter.build("/my/setting").withString("param", param).navigation();
                return;
            default:
                // Example: {"opentype":"news","param":"12"} opens NewsAty with param "12". A type
                // unknown to both switches opens nothing.
                to(opentype,param);
        }
    }

    /**
     * Shows a confirmation dialog on BaseAty.getContext(); only the positive button launches the
     * mini program, and the negative button just closes the dialog.
     */
    private static void showLaunchMiniProgramDialog(JsonObject jsonobj) {
        CommonDialog dialog = new CommonDialog(BaseAty.getContext());
        dialog.setTitle("即将前往第三方应用").setNegtive("取消").setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Dismissed first, so the dialog closes even if reading the fields or the launch
                // throws.
                dialog.dismiss();
                try {
                    // Defaults apply for missing fields or wrong JSON types: empty path and
                    // userName, an empty extDic object and miniProgramType 0.
                    JsonObject emptyObj = new JsonObject();
                    String path = "";
                    if (jsonobj.get("path") != null && jsonobj.get("path").isJsonPrimitive()) {
                        path = jsonobj.get("path").getAsString();
                    }
                    String userName = "";
                    if (jsonobj.get("userName") != null && jsonobj.get("userName").isJsonPrimitive()) {
                        userName = jsonobj.get("userName").getAsString();
                    }
                    JsonObject extDic = emptyObj;
                    if (jsonobj.get("extDic") != null && jsonobj.get("extDic").isJsonObject()) {
                        extDic = jsonobj.get("extDic").getAsJsonObject();
                    }
                    int miniProgramType = 0;
                    if (jsonobj.get("miniProgramType") != null && jsonobj.get("miniProgramType").isJsonPrimitive()) {
                        // A non-numeric primitive such as "abc" makes getAsInt throw
                        // NumberFormatException; the catch below absorbs it, so nothing launches.
                        miniProgramType = jsonobj.get("miniProgramType").getAsInt();
                    }
                    // Note the argument order, userName before path; extDic is serialized back to
                    // a JSON string before it is passed.
                    AppCallUtil.jumpToWx(BaseApp.getAppContext(), userName, path, miniProgramType, GsonUtils.toJson(extDic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }
}
