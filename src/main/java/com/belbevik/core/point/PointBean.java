/*
 * Holds one event's values in private fields that have setters but no getters, so they are read
 * only when PointUtil.onEvent turns the object into JSON through GsonUtils, which reads fields by
 * reflection. The snake_case field names therefore become the JSON keys as they stand, and
 * renaming a field changes the key it is written under. Nothing here resets an instance, so a
 * reused one keeps the values of an earlier event unless each is set to null again.
 */
package com.belbevik.core.point;

/**
 * Data of one statistics event, handed to {@link PointUtil#onEvent(String, Object)} and written
 * as JSON. Only the fields a caller sets carry a value (the others stay null); times are formatted
 * date strings, durations are milliseconds and the is_* flags are {@link PointConstant#isTrue} or
 * {@link PointConstant#isFalse}.
 */
public class PointBean {

    /** Id of the content (article, live, channel). */
    private String id;
    private String title;
    /** Content type. */
    private String type;
    /** Name of the content or its account. */
    private String name;
    private String code;
    /** Column or channel name. */
    private String catename;
    /**
     * publish_at and publish_time are separate strings; setting one leaves the other null, so a
     * caller fills whichever its event uses.
     */
    private String publish_at;
    private String publish_time;
    private String copyfrom;
    private String author;
    /** Page views. */
    private String pv;
    private String articleid;
    /**
     * Formatted date strings, not epoch numbers; the elapsed time between opening and closing is
     * carried separately in read_duration as milliseconds.
     */
    private String enter_time;
    private String exit_time;
    /** Milliseconds between opening and closing an article. */
    private Long read_duration;
    /**
     * A formatted time string, whereas play_duration below is a Long of milliseconds; the two are
     * set independently of each other.
     */
    private String play_time;
    /** Milliseconds of playing. */
    private Long play_duration;
    /**
     * Integer rather than int, so a flag the caller never sets stays null instead of reading as
     * isFalse (0); the Long durations stay null the same way.
     */
    private Integer is_auto;
    private Integer is_renew;
    private Integer is_finish;
    /** {@link PointConstant#VERTICAL_TYPE} or {@link PointConstant#HORIZONTAL_TYPE}. */
    private String set_type;
    private String account_name;
    private String media_name;
    private String banner_id;
    private String banner_name;
    /** Position of the tapped banner item. */
    private String rank_num;
    private String button_name;
    private String sub_button_name;
    private String page_title;
    private String tab_type;
    private String tab_name;
    private String key_word;
    private String module_source;
    private String service_name;
    private String push_id;
    private String push_content;
    private String push_classify;
    /** Push channel. */
    private String channel_id;
    private String topic;
    private String verify_way;

    /**
     * Every setter stores its argument without checks; passing null clears the field so it counts
     * as unset again.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }

    /**
     * Takes a boxed Long: a primitive long from the caller is autoboxed to a value, so only an
     * explicit null leaves the duration unset.
     */
    public void setRead_duration(Long read_duration) {
        this.read_duration = read_duration;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setPlay_duration(Long play_duration) {
        this.play_duration = play_duration;
    }

    public void setIs_auto(Integer is_auto) {
        this.is_auto = is_auto;
    }

    public void setIs_renew(Integer is_renew) {
        this.is_renew = is_renew;
    }

    public void setIs_finish(Integer is_finish) {
        this.is_finish = is_finish;
    }

    public void setSet_type(String set_type) {
        this.set_type = set_type;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public void setSub_button_name(String sub_button_name) {
        this.sub_button_name = sub_button_name;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setModule_source(String module_source) {
        this.module_source = module_source;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public void setPush_classify(String push_classify) {
        this.push_classify = push_classify;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVerify_way(String verify_way) {
        this.verify_way = verify_way;
    }
}

