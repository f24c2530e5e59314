/*
 * Turns JSON feed responses into display beans and appends them to a list the caller owns.
 * analysisList reads the "infos" array and picks a bean class for each element from its "type"
 * string. analysPoliticsList and analyNewsList instead map every element of their array to one
 * fixed bean and type. All three share the single Gson instance in mGson and parse each element
 * from the string form of its org.json object. On any exception they log it and stop, leaving the
 * beans already added in the list.
 */
package com.belbevik.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.common.adapter.widgets.ad.AdBean;
import com.belbevik.core.common.adapter.widgets.banner.VideoBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListBeanParent;
import com.belbevik.core.common.adapter.widgets.livedetail.LiveListDetailBean;
import com.belbevik.core.common.adapter.widgets.medal.MedalBean;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsFour;
import com.belbevik.core.common.adapter.widgets.nav.WidgetFunctionsList;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.TimelineNewsBean;
import com.belbevik.core.common.adapter.widgets.news.WidgetImgSlideNew;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeList;
import com.belbevik.core.common.adapter.widgets.paike.ExposeBean;
import com.belbevik.core.common.adapter.widgets.paike.QuanziBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournaTopBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournalistSearchBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.common.adapter.widgets.politics.bean.TextMoreBean;
import com.belbevik.core.common.adapter.widgets.project.ProjectGroupBean;
import com.belbevik.core.common.adapter.widgets.sdhcolumn.WidgetSdhBean;
import com.belbevik.core.common.adapter.widgets.time.DateBean;
import com.belbevik.core.common.adapter.widgets.time.TimelineBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyUtils {
    /**
     * One static Gson serves every parse in all three methods, since a Gson instance holds no
     * per-call state.
     */
    static Gson mGson = new Gson();

    /**
     * Appends to list in array order, one bean per usable element; list must be non-null and is
     * never cleared here, so two calls with the same response add every bean twice.
     */
    public static void analysisList(String s, List<CommonNewsBean> list) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = JSONUtils.filterArray(jsonObject, "infos");
            // When filterArray gives null, the method returns with nothing added and nothing
            // logged.
            if (jsonArray == null) {
                return;
            }
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject value = jsonArray.getJSONObject(i);
                    // A null element stops the whole pass. An element with a null or empty
                    // "type" is skipped, and the elements after it are still added.
                    if (value == null) {
                        return;
                    }
                    // isNull is true both when the key is absent and when it holds JSON null, so
                    // the string lookup below only runs on elements that carry a type value.
                    if (value.isNull("type")) {
                        continue;
                    }
                    String type = JSONUtils.filterString(value.toString(), "type");
                    if (TextUtils.isEmpty(type)) {
                        continue;
                    }
                    // Type strings are matched exactly and case-sensitively, and several strings
                    // can share one bean class.
                    switch (type) {
                        case "chuangqi_live":
                            WidgetLiveBean widgetLiveBean = mGson.fromJson(value.toString(), WidgetLiveBean.class);
                            list.add(widgetLiveBean);
                            break;

                        case "widget_dayLive":
                            WidgetLiveListBeanParent widgetLiveListBeanParent = mGson.fromJson(value.toString(), WidgetLiveListBeanParent.class);
                            list.add(widgetLiveListBeanParent);
                            break;

                        // Shares WidgetLiveListBeanParent with widget_dayLive; as far as this
                        // method goes, the two differ only in their type string.
                        case "widget_dayLive_bottom_title":
                            WidgetLiveListBeanParent l = mGson.fromJson(value.toString(), WidgetLiveListBeanParent.class);
                            list.add(l);
                            break;

                        case "widget_slide_video":
                            VideoBean videoBean = mGson.fromJson(value.toString(), VideoBean.class);
                            list.add(videoBean);
                            break;

                        // All six ad and slide-image variants parse into AdBean with no change to
                        // their data here.
                        case "img_ad":
                        case "ad":
                        case "widget_slide_img":
                        case "widget_slide_page_img":
                        case "widget_slide_stacked_img":
                        case "widget_slide_gallery_img":
                            AdBean adBean = mGson.fromJson(value.toString(), AdBean.class);
                            list.add(adBean);
                            break;
                        case "widget_subjects_group":
                            ProjectGroupBean projectGroupBean = mGson.fromJson(value.toString(), ProjectGroupBean.class);
                            list.add(projectGroupBean);
                            break;

                        // Eleven strings share NewsBean: the plain and numbered article layouts,
                        // video and special; "article-101" is handled separately below.
                        case "article":
                        case "article-0":
                        case "article-100":
                        case "article-1":
                        case "article-2":
                        case "article-3":
                        case "article-4":
                        case "article-5":
                        case "article-6":
                        case "video":
                        case "special":
                            NewsBean newsBean = mGson.fromJson(value.toString(), NewsBean.class);
                            // "article-2" needs at least three thumbnails, otherwise fall back to the single-image layout
                            if ("article-2".equals(type)) {
                                List<?> thumbnails = newsBean.getThumbnails();
                                // For instance, two thumbnails give a size of 2, which is below 3,
                                // so the bean is retyped "article-0"; a missing thumbnails list is
                                // treated the same way as an empty one.
                                if (thumbnails == null || thumbnails.size() < 3) {
                                    newsBean.setType("article-0");
                                }
                            }
                            list.add(newsBean);
                            break;

                        // Six timeline variants share TimelineNewsBean and keep their parsed type
                        // unchanged.
                        case "article-timeline-0":
                        case "article-timeline-1":
                        case "article-timeline-2":
                        case "article-timeline-3":
                        case "article-timeline-4":
                        case "article-timeline-5":
                            TimelineNewsBean timelineNewsBean = mGson.fromJson(value.toString(), TimelineNewsBean.class);
                            list.add(timelineNewsBean);
                            break;

                        case "widget_govask":
                            PoliticsListBeanNew politicsNew = mGson.fromJson(value.toString(), PoliticsListBeanNew.class);
                            list.add(politicsNew);
                            break;

                        case "widget_discussion":
                            JournaTopBean journaTopBean = mGson.fromJson(value.toString(), JournaTopBean.class);
                            list.add(journaTopBean);
                            break;

                        case "widget_subs_one":
                            JournalistSearchBean journalistSearchBean = mGson.fromJson(value.toString(), JournalistSearchBean.class);
                            list.add(journalistSearchBean);
                            break;

                        case "widget_more":
                            TextMoreBean textMoreBean = mGson.fromJson(value.toString(), TextMoreBean.class);
                            list.add(textMoreBean);
                            break;

                        case "widget_bulletin":
                        case "widget_bulletin_two":
                        case "widget_bulletin_more":
                            WidgetNoticeList widgetNoticeList = mGson.fromJson(value.toString(), WidgetNoticeList.class);
                            list.add(widgetNoticeList);
                            break;

                        case "widget_functions":
                            WidgetFunctionsList widgetFunctionsList = mGson.fromJson(value.toString(), WidgetFunctionsList.class);
                            list.add(widgetFunctionsList);
                            break;

                        case "widget_live_vertical": //垂直
                        case "widget_live_horizontal"://横向的
                            LiveListDetailBean liveListDetailBean = mGson.fromJson(value.toString(), LiveListDetailBean.class);
                            list.add(liveListDetailBean);
                            break;

                        // wrapped into a "widget_subs_lists" list holding a single item
                        case "article-101":
                            // Worked case: {"type":"article-101","id":"7"} with no opentype or
                            // param gives a WidgetSdhBean typed "article", with opentype "article"
                            // and param "7", held as the only item of a CommonListBean typed
                            // "widget_subs_lists"; the element itself is never added directly.
                            CommonListBean commonListBean = new CommonListBean();
                            ArrayList<Object> items = new ArrayList<>();
                            WidgetSdhBean widgetSdhBean = mGson.fromJson(value.toString(), WidgetSdhBean.class);
                            // Retyped to "article" here, unlike analyNewsList, which stores
                            // "article-101" on the same bean class.
                            widgetSdhBean.setType("article");
                            String opentype = widgetSdhBean.getOpentype();

                            // TextUtils.isEmpty treats null and "" alike, so both get the
                            // "article" default.
                            opentype = TextUtils.isEmpty(opentype) ? "article" : opentype;
                            widgetSdhBean.setOpentype(opentype);

                            String param = widgetSdhBean.getParam();
                            // Falls back to the id so the item still carries a parameter when the
                            // JSON gives none.
                            widgetSdhBean.setParam(TextUtils.isEmpty(param) ? widgetSdhBean.getId() : param);
                            items.add(widgetSdhBean);
                            commonListBean.setType("widget_subs_lists");
                            commonListBean.setItems(items);
                            list.add(commonListBean);
                            break;

                        case "widget_medal_list":
                            MedalBean medalBean = mGson.fromJson(value.toString(), MedalBean.class);
                            list.add(medalBean);
                            break;
                        case "widget_day"://日期组件
                            DateBean dateBean = mGson.fromJson(value.toString(), DateBean.class);
                            list.add(dateBean);
                            break;
                        case "widget_time_line"://时间轴
                            TimelineBean timelineBean1 = mGson.fromJson(value.toString(), TimelineBean.class);
                            list.add(timelineBean1);
                            break;
                        case "circle"://圈子
                            QuanziBean quanziBean = mGson.fromJson(value.toString(), QuanziBean.class);
                            list.add(quanziBean);
                            break;
                        case "widget_expose_classify"://曝光台
                            ExposeBean exposeBean = mGson.fromJson(value.toString(), ExposeBean.class);
                            list.add(exposeBean);
                            break;
                        case "widget_functions_four"://金刚区
                            WidgetFunctionsFour widgetFunctionsFour = mGson.fromJson(value.toString(), WidgetFunctionsFour.class);
                            list.add(widgetFunctionsFour);
                            break;
                        case "widget_slide_img_word"://轮播图文
                            WidgetImgSlideNew widgetImgSlideNew = mGson.fromJson(value.toString(), WidgetImgSlideNew.class);
                            list.add(widgetImgSlideNew);
                            break;
                        // Unrecognised types are kept, not dropped: any other type string becomes
                        // a plain CommonListBean, so new widget types still reach the list.
                        default:
                            CommonListBean object = mGson.fromJson(value.toString(), CommonListBean.class);
                            list.add(object);
                            break;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as malformed JSON or a Gson type mismatch, ends the loop; beans
            // added before it stay in list and nothing is rethrown, so the caller only sees a
            // shorter list.
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }


    /**
     * Reads the "list" array and turns every element into a PoliticsListBeanNew, whatever type it
     * carries, appending each one to list in order.
     */
    public static void analysPoliticsList(String s, List<CommonNewsBean> list) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = JSONUtils.filterArray(jsonObject, "list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.getJSONObject(i);
                if (value == null) {
                    return;
                }

                PoliticsListBeanNew politicsNew = mGson.fromJson(value.toString(), PoliticsListBeanNew.class);
                // The forced type makes these beans match the "widget_govask" entries that
                // analysisList produces from a typed feed.
                politicsNew.setType("widget_govask");
                list.add(politicsNew);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }

    /**
     * Wraps every element of "infos" in its own single-item CommonListBean typed
     * "widget_subs_lists", with no type check, so N elements give N list entries. Elements are
     * read with get rather than getJSONObject, and Gson parses each one's string form.
     */
    public static void analyNewsList(String s, List<CommonListBean> list) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = JSONUtils.filterArray(jsonObject, "infos");
            for (int i = 0; i < jsonArray.length(); i++) {
                Object value = jsonArray.get(i);
                CommonListBean commonListBean = new CommonListBean();
                ArrayList<Object> items = new ArrayList<>();
                WidgetSdhBean widgetSdhBean = mGson.fromJson(value.toString(), WidgetSdhBean.class);
                // Unlike the article-101 case in analysisList, the inner bean keeps "article-101"
                // as its type.
                widgetSdhBean.setType("article-101");
                String opentype = widgetSdhBean.getOpentype();
                // Same defaults as in analysisList: a null or empty opentype becomes "article",
                // and an empty param becomes the id.
                widgetSdhBean.setOpentype(TextUtils.isEmpty(opentype) ? "article" : opentype);
                String param = widgetSdhBean.getParam();
                widgetSdhBean.setParam(TextUtils.isEmpty(param) ? widgetSdhBean.getId() : param);
                items.add(widgetSdhBean);
                commonListBean.setType("widget_subs_lists");
                commonListBean.setItems(items);
                list.add(commonListBean);
            }

        } catch (Exception e) {
            // As in the other methods, a failure keeps the entries already appended and logs the
            // exception instead of rethrowing it.
            e.printStackTrace();
            Log.e("qwh", e.getMessage());
        }
    }
}
