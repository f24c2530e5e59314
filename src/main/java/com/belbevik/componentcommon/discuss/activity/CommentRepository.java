/*
 * Shared singleton that builds comment requests through CommonApi.init() and passes each call,
 * with the caller's callback, to the inherited requestData. Every result comes back as a raw
 * JsonObject. Listing turns a 1-based page into an offset: page 3 with a page size of 20 is sent
 * as size 20 and offset 40, and page 1 gives offset 0.
 */
package com.belbevik.componentcommon.discuss.activity;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;

public class CommentRepository extends BaseRepository {
    private final static CommentRepository COMMENT_REPOSITORY = new CommentRepository();

    public static CommentRepository instance(){
        return COMMENT_REPOSITORY;
    }

    /**
     * 评论列表
     */
    public void requestCommentAll(String format, String branchCode, String userId, String isAll, int page, int pagesize, String cat_sort, BaseCallBack<JsonObject> baseCallBack) {
        // page is 1-based; the service takes the page size and the offset of the page's first row.
        requestData(CommonApi.init().requestCommentAll(format, branchCode, userId, isAll, pagesize, (page - 1) * pagesize, cat_sort), baseCallBack);
    }

    /**
     * Praise and cancel-praise differ only in the service call they make, and both send just the
     * comment id.
     */
    public void commonPraise(String commentId, BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonPraise(commentId), baseCallBack);
    }

    public void commonCancelPraise(String commentId, BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonCancelPraise(commentId), baseCallBack);
    }

    public void commonSaveContent(String catTitle, String catTitleImg, String cat_user_id, String branchCode, String cat_user_name, String userAddress,
                                  String voiceLen, String formatId, String userId, String userImg, BaseCallBack<JsonObject> baseCallBack) {
        // Every argument is passed through in order, followed by a fixed trailing 2 that callers
        // cannot change.
        requestData(CommonApi.init().commonSaveContent(catTitle, catTitleImg, cat_user_id, branchCode, cat_user_name, userAddress,
                voiceLen, formatId, userId, userImg, 2), baseCallBack);
    }

    /**
     * Type, user id and branch code are forwarded unchanged, and no value is checked here before
     * the request is made.
     */
    public void commonSaveBlack(String type, String userId, String branchCode, BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonSaveBlack(type, userId, branchCode), baseCallBack);
    }

    public void commonReport(String type, String typeCode, String kind, String userId, String content, BaseCallBack<JsonObject> baseCallBack) {
        requestData(CommonApi.init().commonReport(type, typeCode, kind, userId, content), baseCallBack);
    }
}
