/*
 * Sends one question's selected answers to the server and loads a saved answer record with its
 * score, passing results to observers through the public live-data fields. postAnswerMessage
 * converts the bean with PostAnswerQuestionBean, wraps it in a one-element JSON list and posts it
 * through AnswerQuestionRepository. getAnswerQuestionRecord fetches the record with the current
 * user's token, formats the score and copies question fields onto each option before posting the
 * list. Both requests raise loadMutableLiveData in onPreLoad and lower it when the callback ends,
 * and all results go out through postValue, so the callbacks may run off the main thread.
 */
package com.belbevik.core.view.answerquestion;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionViewModle extends BaseViewModel {
    /**
     * Holds the parsed record list, or null when the key is empty, the server code is not 1 or the
     * request fails.
     */
    public final UnPeekLiveData<List<AnswerQuestionBean>> answerQuestionRecordData = new UnPeekLiveData<>();
    /**
     * Score text with exactly two decimals, or an empty string when the server code is not 1.
     */
    public final UnPeekLiveData<String> answerQuestionRecordScoreData = new UnPeekLiveData<>();
    /**
     * True only when the submission response has code 1 and a readable data field; false on any
     * other code, on a parsing exception or on a request error.
     */
    public final UnPeekLiveData<Boolean> answerQuestionMessageData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();

    public void postAnswerMessage(AnswerQuestionBean mAnswerQuestionBean, String questionRemarkKey) {
        // The request body is a JSON array, so the single converted question is wrapped in a list;
        // with two checked options the JSON is one object whose answers array has two entries.
        PostAnswerQuestionBean postAnswerQuestionBean = new PostAnswerQuestionBean().AnswerQuestionBeanToPostBean(mAnswerQuestionBean);
        List<PostAnswerQuestionBean> postAnswerQuestionBeans = new ArrayList<>();
        postAnswerQuestionBeans.add(postAnswerQuestionBean);
        String s = GsonUtils.toJson(postAnswerQuestionBeans);
        String questionActiveKey = mAnswerQuestionBean.getQuestionActiveKey();

        AnswerQuestionRepository.instance().postAnswerMessage(s, questionActiveKey, questionRemarkKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            // Both onSdSuccess and onError set the loading flag to false.
            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                loadMutableLiveData.postValue(false);
                try {
                    int code = jsonObject.get("code").getAsInt();
                    // The value is discarded, but if data is absent or cannot be read as a string
                    // this throws, and the catch below reports failure instead of success.
                    jsonObject.get("data").getAsString();
                    if (code == 1) {
                        answerQuestionMessageData.postValue(true);
                    } else answerQuestionMessageData.postValue(false);
                } catch (Exception e) {
                    Log.e("111", e.getMessage());
                    answerQuestionMessageData.postValue(false);
                }
            }

            @Override
            public void onError(String msg) {
                loadMutableLiveData.postValue(false);
                answerQuestionMessageData.postValue(false);
            }
        });
    }

    public void getAnswerQuestionRecord(String questionActiveKey, String questionRemarkKey) {

        // An empty or null key posts null at once without calling the repository or touching the
        // loading flag.
        if (TextUtils.isEmpty(questionActiveKey)) {
            answerQuestionRecordData.postValue(null);
            return;
        }
        // With no logged-in user the token stays an empty string and the request still goes out.
        String userToken = "";
        if (BaseApp.getInstance().getUserEntity() != null) {
            userToken = BaseApp.getInstance().getUserEntity().getToken();
        }

        AnswerQuestionRepository.instance().getAnswerQuestionRecord(userToken, questionActiveKey, questionRemarkKey, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject jsonObject) {
                loadMutableLiveData.postValue(false);
                int code = jsonObject.get("code").getAsInt();
                if (code == 1) {
                    JsonObject dataJsonElement = jsonObject.get("data").getAsJsonObject();
                    String answerQuestionRecord = dataJsonElement.get("resultList").getAsJsonArray().toString();
                    // The score arrives as text; "87.5" parses to 87.5 and the 0.00 pattern turns
                    // it into "87.50", while "3.14159" becomes "3.14".
                    String score = dataJsonElement.get("score").getAsString();
                    double num = Double.parseDouble(score);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String s = df.format(num);

                    List<AnswerQuestionBean> answerQuestionBeanList = null;
                    answerQuestionBeanList = GsonUtils.fromJson(answerQuestionRecord, new TypeToken<List<AnswerQuestionBean>>() {
                    }.getType());
                    if (answerQuestionBeanList != null && answerQuestionBeanList.size() > 0) {
                        for (int i = 0; i < answerQuestionBeanList.size(); i++) {
                            AnswerQuestionBean answerQuestionBean = answerQuestionBeanList.get(i);
                            String answer = answerQuestionBean.getAnswer();
                            String value = answerQuestionBean.getValue();
                            List<AnswerQuestionBean.OptionVoListBean> optionVoList = answerQuestionBean.getOptionVoList();
                            if (optionVoList != null && optionVoList.size() > 0) {
                                for (int j = 0; j < optionVoList.size(); j++) {
                                    // Each option gets its parent's question type, so code that
                                    // only holds an option can still read which kind of question
                                    // it belongs to.
                                    optionVoList.get(j).setQuestionType(answerQuestionBean.getQuestionType());
                                    // question type 4 copies the answer and value onto every option
                                    if (4 == answerQuestionBean.getQuestionType()) {
                                        optionVoList.get(j).setAnswer(answer);
                                        optionVoList.get(j).setValue(value);
                                    }
                                }
                            }
                        }
                    }
                    // The list is posted even when it is empty or null after parsing, so observers
                    // must handle both.
                    answerQuestionRecordData.postValue(answerQuestionBeanList);
                    answerQuestionRecordScoreData.postValue(s);

                } else {
                    answerQuestionRecordScoreData.postValue("");
                    answerQuestionRecordData.postValue(null);

                }
            }

            @Override
            public void onError(String msg) {
                answerQuestionRecordData.postValue(null);
                loadMutableLiveData.postValue(false);

            }
        });
    }

}
