/*
 * Holds one question and its options as plain fields read through getters. On the question only
 * the option list can be replaced, and on an option only its type, value, answer and check flag
 * can be changed; every other field keeps the value it was filled with.
 */
package com.belbevik.core.view.answerquestion;

import java.util.List;

/**
 * A quiz question pushed to a live room (interactDati) or returned in the answer record: its type
 * (4 is a written answer), title, how long it stays, and its options.
 */
public class AnswerQuestionBean {
    private String questionActiveKey;
    private String questionKey;
    private int questionType;
    private String title;
    private int stayDuration;
    private int popClose;
    private String answer;
    private String value;
    /**
     * The getter hands out this same list, so changes made through it show in the bean.
     */
    private List<OptionVoListBean> optionVoList;

    public String getQuestionActiveKey() {
        return questionActiveKey;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    public int getStayDuration() {
        return stayDuration;
    }

    public int getPopClose() {
        return popClose;
    }

    public String getAnswer() {
        return answer;
    }

    public String getValue() {
        return value;
    }

    public List<OptionVoListBean> getOptionVoList() {
        return optionVoList;
    }

    /**
     * Stores the reference passed in rather than a copy; null is accepted.
     */
    public void setOptionVoList(List<OptionVoListBean> optionVoList) {
        this.optionVoList = optionVoList;
    }

    /**
     * One option of a question. It carries its own questionKey and questionType, and the type can
     * be set after filling.
     */
    public static class OptionVoListBean {
        private String optionKey;
        private String questionKey;
        private int questionType;
        private String content;
        private String value;
        private String answer;
        private int isRight;
        private int isSelect;
        /**
         * A boolean with a setter, kept apart from the int isSelect, which has only a getter;
         * changing check leaves isSelect as it was.
         */
        private boolean check;

        public String getOptionKey() {
            return optionKey;
        }

        public String getQuestionKey() {
            return questionKey;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getContent() {
            return content;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getIsRight() {
            return isRight;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
