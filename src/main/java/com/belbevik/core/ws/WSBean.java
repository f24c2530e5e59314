package com.belbevik.core.ws;

/**
 * One websocket message as the pages receive it: the module (live, topic …) and the symbol (the
 * id of the room or topic) it was sent under, and its typed payload.
 */
public class WSBean<T> {
    private String module;
    private String symbol;
    private T data;

    public void setModule(String module) {
        this.module = module;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
