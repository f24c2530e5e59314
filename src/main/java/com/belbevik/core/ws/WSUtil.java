package com.belbevik.core.ws;

import com.belbevik.core.util.JSONUtils;
import com.neovisionaries.ws.client.WebSocket;

import java.util.HashMap;
import java.util.Map;

/**
 * The frames the app sends on the websocket, as JSON text: {action, module, symbol[, data]}.
 * "subs"/"unsubs" join or leave the messages of one module and symbol, "count" asks for the
 * number of viewers, "broadcast" hands data to everyone subscribed, "heart" keeps the connection.
 */
public class WSUtil {

    private static void send(WebSocket ws, String action, String module, String symbol, Object data) {
        if (ws == null || !ws.isOpen()) return;
        Map<String, Object> frame = new HashMap<>();
        frame.put("action", action);
        frame.put("module", module);
        frame.put("symbol", symbol);
        if (data != null) frame.put("data", data);
        ws.sendText(JSONUtils.toJson(frame));
    }

    public static void sendBroadCast(WebSocket ws, String module, String symbol, WSBroadBean data) {
        send(ws, "broadcast", module, symbol, data);
    }

    public static void heart(WebSocket ws) {
        send(ws, "heart", null, null, null);
    }

    public static void subs(WebSocket ws, String module, String symbol) {
        send(ws, "subs", module, symbol, null);
    }

    public static void unSubs(WebSocket ws, String module, String symbol) {
        send(ws, "unsubs", module, symbol, null);
    }

    public static void sendCount(WebSocket ws, String module, String symbol) {
        send(ws, "count", module, symbol, null);
    }
}
