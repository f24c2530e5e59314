/*
 * Wraps one feed entry and turns its server type string into the integer view-type code that the
 * list adapter switches on. Identity comes from the inherited id, and the type from the inherited
 * type string. The entry's child items are stored untyped and converted by GsonTransform only when
 * a caller asks for a particular element class. Several type strings share one code, and any
 * string not listed falls back to 500.
 */
package com.belbevik.core.common.adapter;

import com.belbevik.core.util.GsonTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the row data of the news adapter, which calls getCommonNewsItemType and
 * getCommonNewsItemId on each entry.
 */
public class CommonNewsBean extends CommonWidgetBean implements CommonNewsDelegate {

    /**
     * Held as a plain Object so it can carry whatever list was stored. getItems converts it on
     * request, and getPrivateItems returns it as is.
     */
    private Object items;

    @Override
    public int getCommonNewsItemType() {
        // The type string must be non-null, since a switch on a null String throws a
        // NullPointerException before any case is tried.
        String type = getType();
        switch (type){
            case "widget_more":
                return 36;
            case "widget_medal_list"://徽章 Object
                return 41;
            case "widget_live_horizontal"://横向直播
                return 5;
            case "widget_live_vertical"://竖向直播
                return 6;
            case "img_ad"://首页nav 广告
                return 39;
            case "widget_day":
                return 42;
            case "city_weather"://城市/天气 Object
                return 38;
            // Four strings share code 100. For example, "video" and "article-0" both return 100,
            // so both go to the same provider.
            case "article":
            case "article-0":
            case "article-100":
            case "video":
                return 100;
            case "article-1"://文章
                return 101;
            case "article-2":
                return 102;
            case "article-3":
                return 103;
            case "article-4":
                return 104;
            case "article-5":
                return 105;
            case "special":
                return 106;
            case "article-6":
                return 107;
            case "widget_subjects_groupext":
                return 46;
            case "widget_subjects_scrollext":
                return 45;
            case "paike":
                return 10; // 拍客
            case "widget_subjects_vertical"://竖列表
                return 51;
            // All six timeline variants collapse to 1100. The number after the prefix does not
            // reach the adapter.
            case "article-timeline-0"://专题文章
            case "article-timeline-1"://专题文章
            case "article-timeline-2"://专题文章
            case "article-timeline-3"://专题文章
            case "article-timeline-4"://专题文章
            case "article-timeline-5"://专题文章
                return 1100;
            case "IconGrid"://九宫格组件
                return 74;
            case "widget_subjects_like_recommend"://5列订阅（猜你喜欢）
                return 75;
            case "widget_slide_img"://轮播头图
                return 13;
            case "chuangqi_live"://政务创七直播
                return 15;
            case "widget_dayLive"://综合指数-综合总览
                return 16;
            case "widget_dayLive_bottom_title"://综合指数-综合总览  - 查看更多
                return 64;
            case "widget_common_three"://政务模板-首页-业务概览
                return 19;
            case "widget_common_two":
                return 18;
            case "widget_functions":
                return 17;
            case "widget_subjects"://6列-按模板
                return 20;
            case "widget_subjects_group"://混合专题-群名称
                return 21;
            case "widget_subs_one"://五列订阅-单行
                return 22;
            case "widget_subs_three"://五列订阅-双行
                return 24;
            case "widget_subs_four"://五列订阅
                return 25;
            case "widget_subs_five"://5列订阅（混合专题）
                return 26;
            case "widget_subs_six"://5列订阅-单选-没有更多
                return 27;
            // "widget_subs_lists" and "article-101" both return 37, so they are laid out by the
            // same provider.
            case "widget_subs_lists"://5列订阅-多行
            case "article-101":
                return 37;
            case "osps_department"://部门
                return 23;
            case "widget_functions_four"://4列-按模板
                return 61;
            case "widget_govask"://政务模板-政民互动-问答
                return 33;
            case "widget_govask_two"://政务模板-政民互动-问答
                return 71;
            case "widget_lecturer":
                return 59;
            case "osps_activity"://政务模板-政民互动-活动
                return 31;
            case "widget_discussion"://政务模板-政民互动-座谈
                return 34;
            case "osps_govask"://政务模板-政民互动-政民互动
                return 30;
            case "tv"://电视台
                return 28;
            case "ad": //广告
                return 3;
            case "radio": //广播
                return 29;
            case "widget_bulletin":
                return 14;
            case "widget_slide_video":
                return 12;
            case "widget_slide_img_word"://导航，背景图轮播顶部切换
                return 62;
            case "widget_slide_gallery_img": //轮播卡片
                return 78;
            case "widget_slide_page_img":
                return 76;
            case "widget_slide_stacked_img":
                return 77;
            case "snapshot": //快照
                return 9;
            case "widget_subjects_slide": //5列专题轮播
                return 79;
            case "widget_bulletin_two"://9宫格
                return 40;
            case "circle"://创城活动
                return 47;
            case "widget_time_line"://时间轴
                return 43;
            case "widget_edu_study"://教育-学习排行
                return 54;
            case "widget_edu_classify"://教育-小初高或者大学内容分类
                return 48;
            case "widget_expose_classify"://时代楷模
                return 49;
            case "widget_grid":
                return 50;
            case "widget_card"://卡片
                return 52;
            case "widget_course_scroll"://课程横列表
                return 55;
            case "widget_course_card"://课程卡片列表
                return 56;
            case "widget_big_list"://左图右字大列表
                return 57;
            case "widget_course_list"://课程列表
                return 58;
            case "widget_index_rank"://时事政治-首页排行
                return 63;
            case "widget_progress_rank"://时事政治-事项进度排行
                return 65;
            case "widget_coupon"://优惠券
                return 66;
            case "widget_live_list"://视频列表
                return 73;
            case "widget_bulletin_more"://9宫格
                return 70;
            case "widget_double_column"://双列组件
                return 68;
            case "widget_book": //书籍组件
                return 69;
            case "widget_documentary_recommand_vertical"://纪录片-电视
                return 72;
        }
        // Any type not matched above, such as an empty string or a new server type, returns 500
        // rather than failing.
        return 500;
    }

    @Override
    public String getCommonNewsItemId() {
        // The inherited id is passed through unchanged, and the adapter's diff compares rows by
        // it.
        return getId();
    }

    /**
     * The stored items and the requested element class are handed to GsonTransform. The caller
     * therefore picks the item type at each call, and the same stored data can be read as
     * different classes.
     */
    public <T> List<T> getItems(Class<T> cls) {
        return GsonTransform.performTransform(this.items, cls);
    }

    /**
     * Accepts only an ArrayList, but it is stored in the Object field without conversion. Typing
     * happens later, in getItems.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Returns the stored value exactly as held, with no conversion. It can be null if nothing was
     * set.
     */
    public Object getPrivateItems() {
        return items;
    }
}
