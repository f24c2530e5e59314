package com.belbevik.component_users.entity;

/**
 * Kinds of notices of the message box: the tab title and the code the notice list is asked for.
 */
public enum NoticeType {
    MESSAGE_NOTICE("消息通知", 1),
    SYSTEM("系统消息", 2);

    private final String name;
    private final int code;

    NoticeType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
