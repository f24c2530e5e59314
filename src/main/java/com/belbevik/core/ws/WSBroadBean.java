package com.belbevik.core.ws;

/**
 * The payload of a websocket message: its type (one of WSType) and its data.
 */
public class WSBroadBean {
    private String type;
    private Object data;

    public WSBroadBean() {
    }

    public WSBroadBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
