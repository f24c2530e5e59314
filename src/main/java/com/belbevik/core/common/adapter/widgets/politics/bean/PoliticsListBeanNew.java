/*
 * Holds one entry of a politics-style list as a data holder that extends NewsBean, adding
 * department, reply, counter and category fields to the inherited news fields. Nearly every member
 * is a field with a getter and setter that store or return the value unchanged, with no checks or
 * conversions. Two getters differ: getGallery decodes the stored gallery JSON text into a new list
 * of Poster objects on every call, and getCateName turns a missing category name into an empty
 * string. The replies to the entry are kept as a list of the nested Replyer records, each a flat
 * copy of one reply's fields.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;

import java.util.List;

public class PoliticsListBeanNew extends NewsBean {

    private String departmentName;
    private int memberId;
    private int departmentId;
    private int fromDepartmentId;
    /**
     * collectStatus and likeStatus are held as strings and returned exactly as set; nothing here
     * maps them to a boolean or to the int liked flag below.
     */
    private String collectStatus;
    private int likeNum;
    private int privateStatus;

    private String likeStatus;


    /**
     * These counters are plain ints that read 0 until set; the setters accept any value, including
     * negatives, and nothing checks their range or keeps them consistent with each other.
     */
    private int commentNum;//评论数
    private int shareNum; //分享数
    private int replyNum;//回复数
    private int badNum;//差评数
    private int nearlyNum;//近期评论数
    private int mainLikeNum;


    /**
     * Kept as raw JSON text. Only getGallery decodes it, so setGallery takes a string while
     * getGallery returns a list, and the field itself never holds the decoded form.
     */
    private String gallery;//选题中的组图
    private int completed;
    private int passReplyNum;//可回复数


    private String html;//详情html富文本
    private String orgStr;

    private String detail_my;
    private int orgId;
    private String createTime;
    private int tokenUserId;


    /**
     * A string identifier held alongside the int ids; no code here ties it to memberId,
     * departmentId or orgId.
     */
    private String idStr;

    private int cateId;//栏目id
    private String cateName;//栏目名称

    private int cityId;
    private String departmentAvatar;//头像

    private String nickName;//昵称

    /**
     * The getter returns the same list object that was set, so changes made through either
     * reference are shared. The field is null until setReplies is called.
     */
    private List<Replyer> replies;
    /**
     * A String here, while Replyer.replyBy is an int; the two are separate fields and nothing
     * converts between them.
     */
    private String replyBy;
    private int liked;

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Stores the count as given. likeNum, mainLikeNum, likeStatus and liked are independent
     * fields, so changing one through its setter leaves the others untouched, and callers updating
     * a like must call each setter they need.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getOrgStr() {
        return orgStr;
    }

    public void setOrgStr(String orgStr) {
        this.orgStr = orgStr;
    }

    public String getDetail_my() {
        return detail_my;
    }

    public void setDetail_my(String detail_my) {
        this.detail_my = detail_my;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTokenUserId() {
        return tokenUserId;
    }

    public void setTokenUserId(int tokenUserId) {
        this.tokenUserId = tokenUserId;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getFromDepartmentId() {
        return fromDepartmentId;
    }

    public void setFromDepartmentId(int fromDepartmentId) {
        this.fromDepartmentId = fromDepartmentId;
    }

    /**
     * Reads and writes the type field inherited from NewsBean directly, so the value seen here is
     * the same one the superclass holds. The matching setType below writes that same shared field.
     */
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getNearlyNum() {
        return nearlyNum;
    }

    public void setNearlyNum(int nearlyNum) {
        this.nearlyNum = nearlyNum;
    }

    public int getBadNum() {
        return badNum;
    }

    public void setBadNum(int badNum) {
        this.badNum = badNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * Parses the gallery string with GsonUtils, using an anonymous TypeToken subclass so the
     * generic List<Poster> type survives erasure. Each call parses the text again and returns a
     * new list, so edits to that list are not written back; only setGallery changes the stored
     * text. For example, [{"type":"image","url":"a.jpg","param":""}] yields one Poster whose type
     * is "image" and whose url is "a.jpg".
     */
    public List<Poster> getGallery() {
        return GsonUtils.fromJson(gallery, new TypeToken<List<Poster>>() {
        }.getType());
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public int getMainLikeNum() {
        return mainLikeNum;
    }

    public void setMainLikeNum(int mainLikeNum) {
        this.mainLikeNum = mainLikeNum;
    }

    public int getPassReplyNum() {
        return passReplyNum;
    }

    public void setPassReplyNum(int passReplyNum) {
        this.passReplyNum = passReplyNum;
    }

    /**
     * One gallery entry as produced by getGallery, whose type, url and param strings are matched
     * by name to the JSON keys. It is declared as an inner (non-static) class, so creating one
     * with new requires an enclosing PoliticsListBeanNew instance.
     */
    public class Poster {
        private String type;
        private String url;
        private String param;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * One reply to the entry, held as a static nested record whose fields mirror a reply's data
     * one-to-one and are stored and returned unchanged.
     */
    public static class Replyer {
        private int id;
        private String reply;
        private String answerId;
        private String answerIdStr;
        private String replyTime;
        private int replyBy;
        private int state;
        /**
         * checkId, checkTime, replyScore, replyAvatar, tokenUserId and record are typed Object, so
         * their getters return whatever value was stored and callers must check the runtime type
         * before casting.
         */
        private Object checkId;
        private Object checkTime;
        private int readStatus;
        private int replyStatus;
        /**
         * A raw string with no decoding getter, unlike the outer class's getGallery.
         */
        private String gallery;
        private int type;
        private String department;
        private Object replyScore;
        private String replyNickName;
        private Object replyAvatar;
        private String departmentAvatar;


        /**
         * Object here while the outer class's tokenUserId is an int; the two fields are
         * independent.
         */
        private Object tokenUserId;
        private String updateTime;
        private String createTime;
        private int delStatus;
        private int privateStatus;
        private int departmentId;
        private int finalStatus;
        private Object record;
        private int orgId;

        public String getDepartmentAvatar() {
            return departmentAvatar;
        }

        public void setDepartmentAvatar(String departmentAvatar) {
            this.departmentAvatar = departmentAvatar;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public Object getTokenUserId() {
            return tokenUserId;
        }

        public void setTokenUserId(Object tokenUserId) {
            this.tokenUserId = tokenUserId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDelStatus() {
            return delStatus;
        }

        public void setDelStatus(int delStatus) {
            this.delStatus = delStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getAnswerId() {
            return answerId;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getAnswerIdStr() {
            return answerIdStr;
        }

        public void setAnswerIdStr(String answerIdStr) {
            this.answerIdStr = answerIdStr;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public int getReplyBy() {
            return replyBy;
        }

        public void setReplyBy(int replyBy) {
            this.replyBy = replyBy;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getCheckId() {
            return checkId;
        }

        public void setCheckId(Object checkId) {
            this.checkId = checkId;
        }

        public int getPrivateStatus() {
            return privateStatus;
        }

        public void setPrivateStatus(int privateStatus) {
            this.privateStatus = privateStatus;
        }

        public Object getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(Object checkTime) {
            this.checkTime = checkTime;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public int getFinalStatus() {
            return finalStatus;
        }

        public void setFinalStatus(int finalStatus) {
            this.finalStatus = finalStatus;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        /**
         * Returns the stored gallery text unchanged; no JSON parsing happens here, unlike the
         * outer getGallery, which returns a list.
         */
        public String getGallery() {
            return gallery;
        }

        public void setGallery(String gallery) {
            this.gallery = gallery;
        }

        public Object getRecord() {
            return record;
        }

        public void setRecord(Object record) {
            this.record = record;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public Object getReplyScore() {
            return replyScore;
        }

        public void setReplyScore(Object replyScore) {
            this.replyScore = replyScore;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }

        public Object getReplyAvatar() {
            return replyAvatar;
        }

        public void setReplyAvatar(Object replyAvatar) {
            this.replyAvatar = replyAvatar;
        }
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    /**
     * Returns an empty string in place of null, so callers can show or compare the name without a
     * null check; an unset name and an explicitly empty one therefore look the same. Other string
     * getters, such as getNickName, return null when unset.
     */
    public String getCateName() {
        return cateName == null ? "" : cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getDepartmentAvatar() {
        return departmentAvatar;
    }

    public void setDepartmentAvatar(String departmentAvatar) {
        this.departmentAvatar = departmentAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<Replyer> getReplies() {
        return replies;
    }

    public void setReplies(List<Replyer> replies) {
        this.replies = replies;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    /**
     * liked is a separate int flag; setLiked does not update likeStatus or likeNum, nor do their
     * setters update it.
     */
    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    /**
     * An int that reads 0 until set; the class gives it no meaning beyond the stored number.
     */
    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
