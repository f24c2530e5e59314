package com.belbevik.core.common.adapter.widgets.askpolitical;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One question of the ask-political widget with its answer. A tap passes it to
 * AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class WidgetAskPoliticalBean extends CommonNewsBean {

    /**
     * Question text.
     */
    private String body;
    /**
     * Answer text.
     */
    private String reply;
    /**
     * Department that answered.
     */
    private String department;
    /**
     * Answer time as display text.
     */
    private String reply_at;

    public String getBody() {
        return body;
    }

    public String getReply() {
        return reply;
    }

    public String getDepartment() {
        return department;
    }

    public String getReply_at() {
        return reply_at;
    }
}
