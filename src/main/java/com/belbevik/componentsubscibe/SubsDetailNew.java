/*
 * Holds the contents of a subscription account's detail page as plain beans: a header describing
 * the account, a list of CommonNewsBean items and a footer with tab settings. Nested beans carry
 * the share data and the examine figures. Nothing is computed: setters store fields and getters
 * return them, except three getters that replace null with an empty value (getColumn_list,
 * getAllNum and getTimeText). Primitive fields default to 0 or false and every object field to
 * null until set.
 */
package com.belbevik.componentsubscibe;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.fgm.FrgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level bean with three parts: header, lists and footer. Any of them is null until set.
 */
public class SubsDetailNew {

    private Footer footer;

    private HeaderBean header;

    /**
     * News entries shown under the header. The getter returns the stored list itself, which may be
     * null.
     */
    private List<CommonNewsBean> lists;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public List<CommonNewsBean> getLists() {
        return lists;
    }

    public void setLists(List<CommonNewsBean> lists) {
        this.lists = lists;
    }

    public Footer getFooter() {
        return footer;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }


    /**
     * Footer settings: an icon, a flag for whether a tab strip is shown, and the tabs as FrgBean
     * entries.
     */
    public static class Footer {

        private String icon;
        /**
         * Defaults to false when never set.
         */
        private boolean show_tab;
        private List<FrgBean> tab;

        public void setTab(List<FrgBean> tab) {
            this.tab = tab;
        }

        public List<FrgBean> getTab() {
            return tab;
        }

        public void setShow_tab(boolean show_tab) {
            this.show_tab = show_tab;
        }

        /**
         * This boolean getter is named getShow_tab rather than isShow_tab, and callers must use
         * that name.
         */
        public boolean getShow_tab() {
            return show_tab;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }


    /**
     * Describes the account in the header: identity, counts, category, follow state, share data
     * and an examine block. Some counts are strings (fans_num, article_num) and others are ints
     * (govask_num, live_num), so callers must parse or format each one according to its type.
     */
    public static class HeaderBean {

        private String id;
        private String name;
        private String mold;
        private String avatar;
        private String fans_num;
        private String description;
        private String summary;
        private String is_v;
        private String verify;
        private String department;
        /**
         * Held as an int, unlike is_v and verify, which are strings.
         */
        private int is_follow;
        private String article_num;
        private String catename;
        private String cateid;
        private String sort;
        private int is_open_politics;
        private int govask_num;
        private int live_num;
        /**
         * Nested share payload, null unless set.
         */
        private Share share;
        private String opentype;
        private String param;
        private boolean show_info;
        private String category_name;
        /**
         * Nested examine block, null unless set, so callers check it before reading its figures.
         */
        private ExamineBean examine;
        /**
         * Declared as ArrayList rather than List, so the setter and getter require that concrete
         * type.
         */
        private ArrayList<String> column_list;
        private String attribution;

        public String getAttribution() {
            return attribution;
        }

        public void setAttribution(String attribution) {
            this.attribution = attribution;
        }

        public String getOpentype() {
            return opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public boolean isShow_info() {
            return show_info;
        }

        public void setShow_info(boolean show_info) {
            this.show_info = show_info;
        }

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public String getMold() {
            return mold;
        }

        public void setMold(String mold) {
            this.mold = mold;
        }

        public void setIs_v(String is_v) {
            this.is_v = is_v;
        }

        public String getIs_v() {
            return is_v;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSort() {
            return sort;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getCatename() {
            return catename;
        }

        public int getIs_open_politics() {
            return is_open_politics;
        }

        public void setIs_open_politics(int is_open_politics) {
            this.is_open_politics = is_open_politics;
        }


        public String getArticle_num() {
            return article_num;
        }

        public void setArticle_num(String article_num) {
            this.article_num = article_num;
        }

        public int getLive_num() {
            return live_num;
        }

        public void setLive_num(int live_num) {
            this.live_num = live_num;
        }

        public int getGovask_num() {
            return govask_num;
        }

        public void setGovask_num(int govask_num) {
            this.govask_num = govask_num;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDepartment() {
            return department;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummary() {
            return summary;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getCateid() {
            return cateid;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setShare(Share share) {
            this.share = share;
        }

        public Share getShare() {
            return share;
        }

        public ExamineBean getExamine() {
            return examine;
        }

        public void setExamine(ExamineBean examine) {
            this.examine = examine;
        }

        /**
         * When the field is null this returns a new empty list without storing it, so items added
         * to that list are lost. Call setColumn_list to keep changes. When a list is stored, that
         * same instance is returned.
         */
        public ArrayList<String> getColumn_list() {
            return column_list == null ? new ArrayList<>() : column_list;
        }

        public void setColumn_list(ArrayList<String> column_list) {
            this.column_list = column_list;
        }
    }

    /**
     * Figures for the examine block: a question count as an int and the rest as strings, two of
     * them null-guarded by their getters.
     */
    public static class ExamineBean {

        /**
         * Defaults to 0 when never set, since it is a primitive int.
         */
        private int currentQuestionNum;
        private String replyPercent;
        private String satisfactionPercent;
        private String allNum;

        private String timeText;

        public String getReplyPercent() {
            return replyPercent;
        }

        public void setReplyPercent(String replyPercent) {
            this.replyPercent = replyPercent;
        }

        public int getCurrentQuestionNum() {
            return currentQuestionNum;
        }

        public void setCurrentQuestionNum(int currentQuestionNum) {
            this.currentQuestionNum = currentQuestionNum;
        }

        public String getSatisfactionPercent() {
            return satisfactionPercent;
        }

        public void setSatisfactionPercent(String satisfactionPercent) {
            this.satisfactionPercent = satisfactionPercent;
        }

        /**
         * Null becomes an empty string, so callers can display the value without a null check. An
         * empty value in the data reads the same.
         */
        public String getAllNum() {
            return allNum==null?"":allNum;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        /**
         * Same null-to-empty rule as getAllNum.
         */
        public String getTimeText() {
            return timeText == null ? "" : timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }
    }

    /**
     * Share payload: title, description, image and url, all strings with plain accessors and no
     * null substitution.
     */
    public static class Share {

        private String title;
        private String desc;
        private String image;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
