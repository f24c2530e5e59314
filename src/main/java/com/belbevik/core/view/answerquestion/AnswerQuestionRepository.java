/*
 * Holds one shared repository that passes the quiz's two server calls, submitting an answer and
 * fetching answer history, to BaseRepository.requestData with the caller's callback.
 */
package com.belbevik.core.view.answerquestion;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.BaseCallBack;

public class AnswerQuestionRepository extends BaseRepository {

    /**
     * Created when the class loads; instance() always returns this same object.
     */
    private static final AnswerQuestionRepository POLITICS_CITS_REPOSITORY = new AnswerQuestionRepository();

    public static AnswerQuestionRepository instance() { return POLITICS_CITS_REPOSITORY;}

    /**
     * 提交答案
     */
    public void postAnswerMessage(String input, String liveId, String userId, final BaseCallBack<JsonObject> callBack) {
        requestData(ApiCore.initAnswer().postAnswerMessage(input, liveId, userId), callBack);
    }

    /**
     * 获取历史记录
     */
    public void getAnswerQuestionRecord(String userId, String questionActiveKey, String liveId, final BaseCallBack<JsonObject> callBack) {
        requestData(ApiCore.initAnswer().getAnswerQuestionRecord(userId, questionActiveKey, liveId), callBack);
    }
}
