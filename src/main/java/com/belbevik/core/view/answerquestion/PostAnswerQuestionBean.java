/*
 * Request model for submitting one answered question: a question key, a type and the list of
 * chosen options, laid out to match the JSON shape in the field comment when serialized.
 * AnswerQuestionBeanToPostBean builds a new instance from an AnswerQuestionBean, copying the
 * question fields and turning each checked option into a PostAnswerSelectBean. The receiver's own
 * fields are neither read nor changed, so any instance can serve as the converter.
 */
package com.belbevik.core.view.answerquestion;

import java.util.ArrayList;
import java.util.List;

public class PostAnswerQuestionBean {
    /**
     * questionKey :
     * questionType : 0
     * answers : [{"optionKey":"","questionKey":"","remarkContent":"","answerContent":""}]
     */

    private String questionKey;
    private int questionType;
    private List<PostAnswerSelectBean> answers;

    /**
     * Returns a fresh bean; for a null input the result has a null key, type 0 and null answers.
     */
    public PostAnswerQuestionBean AnswerQuestionBeanToPostBean(AnswerQuestionBean answerQuestionBean) {
        PostAnswerQuestionBean postAnswerQuestionBean = new PostAnswerQuestionBean();
        if (answerQuestionBean != null) {
            postAnswerQuestionBean.setQuestionKey(answerQuestionBean.getQuestionKey());
            postAnswerQuestionBean.setQuestionType(answerQuestionBean.getQuestionType());
            // An empty list is set even when there are no options or none are checked, so answers
            // is never null for a non-null input.
            List<PostAnswerSelectBean> answers = new ArrayList<>();
            List<AnswerQuestionBean.OptionVoListBean> optionVoList = answerQuestionBean.getOptionVoList();
            if (optionVoList != null && optionVoList.size() > 0) {
                for (int i = 0; i < optionVoList.size(); i++) {
                    AnswerQuestionBean.OptionVoListBean optionVoListBean = optionVoList.get(i);
                    boolean check = optionVoListBean.isCheck();
                    // Only checked options are sent: with options A, B and C and only B checked,
                    // answers holds one entry built from B.
                    if (check) {
                        PostAnswerSelectBean postAnswerSelectBean = new PostAnswerSelectBean();
                        postAnswerSelectBean.setOptionKey(optionVoListBean.getOptionKey());
                        postAnswerSelectBean.setQuestionKey(optionVoListBean.getQuestionKey());
                        // The option's content is sent as remarkContent and its value as
                        // answerContent.
                        postAnswerSelectBean.setRemarkContent(optionVoListBean.getContent());
                        postAnswerSelectBean.setAnswerContent(optionVoListBean.getValue());
                        answers.add(postAnswerSelectBean);
                    }
                }
            }
            postAnswerQuestionBean.setAnswers(answers);
        }
        return postAnswerQuestionBean;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public List<PostAnswerSelectBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<PostAnswerSelectBean> answers) {
        this.answers = answers;
    }

    /**
     * One selected option as sent to the server, holding the option and question keys plus the
     * remark and answer text.
     */
    private class PostAnswerSelectBean {
        /**
         * optionKey :
         * questionKey :
         * remarkContent :
         * answerContent :
         */

        private String optionKey;
        private String questionKey;
        private String remarkContent;
        private String answerContent;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getOptionKey() {
            return optionKey;
        }

        public void setOptionKey(String optionKey) {
            this.optionKey = optionKey;
        }

        public String getQuestionKey() {
            return questionKey;
        }

        public void setQuestionKey(String questionKey) {
            this.questionKey = questionKey;
        }

        public String getRemarkContent() {
            return remarkContent;
        }

        public void setRemarkContent(String remarkContent) {
            this.remarkContent = remarkContent;
        }
    }
}
