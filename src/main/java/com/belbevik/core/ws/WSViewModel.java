/*
 * Keeps one WebSocket to ApiConstance.API_WS, tagged with the org id, and turns each incoming
 * frame into a WSBean that observers read from wsMutableLiveData. Frames are Base64 AES text; they
 * are decrypted on the socket's thread and then handed to a main-looper Handler, which reads
 * data.type and builds a typed WSBroadBean. When a connection succeeds, afterConnectSuccess resets
 * the backoff, creates that Handler and starts one Timer carrying a 10-second heartbeat and a
 * 5-second liveness check. The check calls reconnect, which queues mReconnectTask on the main
 * looper after a growing delay, and mReconnectPending stops a second task from being queued.
 * Callers run wsConnect before subs, sendMsg or unSubs; onCleared stops the timer, the pending
 * task and the socket.
 */
package com.belbevik.core.ws;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WSViewModel extends BaseViewModel {
    /**
     * The current socket, replaced on each reconnect and nulled by mReconnectTask and onCleared.
     */
    private WebSocket mWS;
    /**
     * The only LiveData this class sets from socket traffic; each value wraps one decoded message.
     */
    public final UnPeekLiveData<WSBean<WSBroadBean>> wsMutableLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<CommentDetailBean> commonDiscussFlush = new UnPeekLiveData<>();
    public final UnPeekLiveData<CommonNewsBean> commonLiveReleaseFlush = new UnPeekLiveData<>(); //图文直播

    /**
     * Attempts since the last successful connect; it sets the delay in reconnect.
     */
    private int reconnectCount = 0;
    /**
     * Volatile because the timer thread, the socket callback threads and the main looper all read
     * or write it.
     */
    private volatile boolean mReconnectPending = false;
    /**
     * A single Timer carries both the heartbeat and the liveness check, so cancelling it stops
     * both.
     */
    private Timer mHeartTimer;
    /**
     * Created in afterConnectSuccess; onTextMessage and sendWSConnectedMsg post decoded messages
     * to it.
     */
    private Handler mWSMsgHandler;

    private static final String AES_WS_IV_KEY = "0000000000000000";
    private static final String AES_WS_KEY = "YOUR_WS_AES_KEY_HERE_PLACEHOLDER";
    /**
     * Milliseconds, passed to createSocket as the connect timeout.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int FRAME_QUEUE_SIZE = 5;
    private static final String TAG = "socket";

    public void wsConnect() {
        try {
            // connectAsynchronously returns at once, and the outcome arrives through
            // WsListener.onConnected or onConnectError. An IOException from createSocket is only
            // printed, and mWS keeps whatever value it had.
            mWS = new WebSocketFactory()
                    .createSocket(ApiConstance.API_WS + "?orgid=" + AppUtils.getOrgId() + "&platform=app", CONNECT_TIMEOUT)
                    .setFrameQueueSize(FRAME_QUEUE_SIZE)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(new WsListener())
                    .connectAsynchronously();
            Log.i(TAG, "第一次连接");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static class MyThread extends Thread {
        private Looper looper;

        @Override
        public void run() {
            looper = Looper.myLooper();
        }
    }

    /**
     * WebSocket发送消息
     * module 模块
     * symbol 内容id
     * data 具体的数据
     *
     */
    public void sendMsg(String module, String symbol, WSBroadBean data) {
        // Delegates framing to WSUtil with whatever socket is current.
        WSUtil.sendBroadCast(mWS, module, symbol, data);
    }

    /**
     * 弹幕
     */
    public void sendDanmarkMsg(String module, String id, String msg){
        DanMarkBean danMarkBean = new DanMarkBean();
        danMarkBean.setMessage(msg);

        // The barrage type tells receivers to treat the DanMarkBean as a bullet comment; id
        // travels as the symbol.
        WSBroadBean wsBroadBean = new WSBroadBean(WSType.WS_BARRAGE);
        wsBroadBean.setData(danMarkBean);
        sendMsg(module, id, wsBroadBean);
    }

    private Handler mHandler;

    private void reconnect() {

        // The guards mean the 5-second check does nothing while the socket is open or while a
        // reconnect is already queued.
        if (mWS != null && !mWS.isOpen() && !mReconnectPending) {
            mReconnectPending = true;
            reconnectCount++;
            // Attempts 1 to 3 wait 3 s. After that the wait is (count−2)×3 s, so attempt 4 waits 6
            // s and attempt 5 waits 9 s, capped at 60 s from attempt 22 onward ((22−2)×3 = 60).
            long autoGap = 3 * 1000;
            if (reconnectCount > 3) {
                autoGap = Math.min((long) (reconnectCount - 2) * 3 * 1000, 60 * 1000);
            }
            Log.i(TAG, String.format("准备开始第%d次重连,重连间隔:%d", reconnectCount, autoGap));

            // Created lazily on the main looper and then reused, so onCleared can remove a queued
            // task from it.
            if (mHandler == null) {
                Log.i(TAG, "重连中");
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.postDelayed(mReconnectTask, autoGap);
        }
    }

    private void afterConnectSuccess() {
        // Resetting both lets the next outage start again at the 3-second delay.
        mReconnectPending = false;
        reconnectCount = 0;
        new MyThread().start();
        // Bound to the main looper so handleMessage can call setValue on the LiveData.
        mWSMsgHandler = new MyHandler(Looper.getMainLooper());

        // The old timer is cancelled first; otherwise each reconnect would add another heartbeat
        // and check pair.
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
            mHeartTimer = null;
        }

        mHeartTimer = new Timer();

        //发心跳包
        mHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                WSUtil.heart(mWS);
            }
        }, 1000, 10 * 1000);

        //定时检查连接,断开则重连
        mHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "run:11111111 ------------");
                reconnect();
            }
        }, 1000, 5 * 1000);
        // Feeds a synthetic connect-status message through the same handler as server frames.
        sendWSConnectedMsg();
    }

    /**
     * 取消定时器
     */
    public void cancelTimer() {
        // Stops heartbeats and reconnect checks but leaves the socket open.
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
            mHeartTimer = null;
        }
    }

    private class WsListener extends WebSocketAdapter {
        @Override
        public void onTextMessage(WebSocket websocket, String message) throws Exception {
            super.onTextMessage(websocket, message);
            // The text is decrypted with AES/CBC/PKCS5Padding using the fixed key and IV
            // constants, and the plaintext is expected to be JSON.
            byte[] data = EncryptUtils.decryptBase64AES(
                    message.getBytes(),
                    AES_WS_KEY.getBytes(),
                    "AES/CBC/PKCS5Padding", AES_WS_IV_KEY.getBytes());
            String msg = new String(data);
            // Moves JSON parsing off the socket's reading thread onto mWSMsgHandler's main looper.
            Message message1 = new Message();
            message1.obj = msg;
            mWSMsgHandler.sendMessage(message1);
        }

        @Override
        public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
            super.onSendError(websocket, cause, frame);
            // Only logged; a failed send is not retried.
            Log.i(TAG, "发送失败" + cause.getMessage());
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.i(TAG, "连接成功");
            // Runs on the library's callback thread; it starts the timers and creates the message
            // handler.
            afterConnectSuccess();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Log.i(TAG, "连接错误" + exception);
            // Cleared first because the task that led here has already run; otherwise reconnect
            // would see a pending flag and skip.
            mReconnectPending = false;
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            // Only logged; reconnection is left to the 5-second liveness check.
            Log.i(TAG, "断开连接");
        }
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "socket收到 " + ThreadUtils.isMainThread() + msg);
            String json = (String) msg.obj;
            // Expected shape: {module, symbol, data: {type, data}}, with the inner data read as a
            // string for per-type parsing.
            String data = JSONUtils.filterString(json, "data.data");
            String type = JSONUtils.filterString(json, "data.type");
            String symbol = JSONUtils.filterString(json, "symbol");
            String module = JSONUtils.filterString(json, "module");
            WSBean<WSBroadBean> wsBroadBean = new WSBean<>();
            //话题&图文直播ID 原stick_id
            wsBroadBean.setSymbol(symbol);
            //用来区分图文直播。直播。答题等片区
            wsBroadBean.setModule(module);
            WSBroadBean wsBroadBeanBroad = new WSBroadBean();
            // A message without data.type is dropped without publishing.
            if (type == null) {
                return;
            }
            switch (type) {
                case WSType.WS_SHOP:
                    ShoppingBean shoppingBean = GsonUtils.fromJson(data, new TypeToken<ShoppingBean>() {
                    }.getType());
                    wsBroadBeanBroad.setType(WSType.WS_SHOP);
                    wsBroadBeanBroad.setData(shoppingBean);
                    break;

                case WSType.WS_BARRAGE:
                    String message = JSONUtils.filterString(data, "message");
                    String name = JSONUtils.filterString(data, "name");
                    // If message is missing, the broad bean stays untyped but is still published
                    // below.
                    if (message != null) {
                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setMessage(message);
                        danMarkBean.setName(name);
                        danMarkBean.setType(WSType.WS_BARRAGE);
                        wsBroadBeanBroad.setType(WSType.WS_BARRAGE);
                        wsBroadBeanBroad.setData(danMarkBean);
                    }

                    break;
                case WSType.WS_COMMON_DISCUSS:
                    wsBroadBeanBroad.setType(WSType.WS_COMMON_DISCUSS);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_CAR:
                    String carMsg = JSONUtils.filterString(data, "message");
                    String carName = JSONUtils.filterString(data, "name");
                    wsBroadBeanBroad.setType(WSType.WS_CAR);
                    // The name and message are joined directly; for example, name "Ann" and
                    // message " joined" give "Ann joined".
                    wsBroadBeanBroad.setData(carName + carMsg);
                    break;
                case WSType.WS_USERINFO:
                    WSUserInfoBean wsUserInfoBean = GsonUtils.fromJson(data, new TypeToken<WSUserInfoBean>() {
                    }.getType());
                    wsBroadBeanBroad.setType(WSType.WS_USERINFO);
                    wsBroadBeanBroad.setData(wsUserInfoBean);
                    break;
                case WSType.WS_LIKECOUNT:
                    wsBroadBeanBroad.setType(WSType.WS_LIKECOUNT);
                    // The like count sits one level deeper, in the payload's own data field.
                    wsBroadBeanBroad.setData(JSONUtils.filterString(data, "data"));
                    break;
                case WSType.WS_COUNT:
                    wsBroadBeanBroad.setType(WSType.WS_COUNT);
                    wsBroadBeanBroad.setData(data);

                    break;
                case WSType.WS_GIFT: //礼物
                    DanMarkBean.DanmarkGift danmarkGift = GsonUtils.fromJson(data, new TypeToken<DanMarkBean.DanmarkGift>() {
                    }.getType());
                    // If the payload fails to parse, an untyped broad bean is still published.
                    if (danmarkGift != null) {
                        DanMarkBean danMarkBean = new DanMarkBean();
                        danMarkBean.setType(WSType.WS_GIFT);
                        danMarkBean.setGift(danmarkGift);
                        wsBroadBeanBroad.setType(WSType.WS_GIFT);
                        wsBroadBeanBroad.setData(danMarkBean);
                    }
                    break;
                case WSType.WS_REFRESH_SHOP:
                    wsBroadBeanBroad.setType(WSType.WS_REFRESH_SHOP);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_LIVESTATE://直播状态
                    wsBroadBeanBroad.setType(WSType.WS_LIVESTATE);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_LIVE_RELEASE:
                    //图文直播的广播消息
                    wsBroadBeanBroad.setType(WSType.WS_LIVE_RELEASE);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_CONNECT_STATUS://连接状态
                    wsBroadBeanBroad.setType(WSType.WS_CONNECT_STATUS);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_REDPACKET:
                    // Flattens the nested projectInfo icon and title into WSMoneyBean alongside
                    // the packet id and body.
                    String id = JSONUtils.filterString(data,"id");
                    String body = JSONUtils.filterString(data, "body");
                    String img = JSONUtils.filterString(data, "projectInfo.icon");
                    String liveName = JSONUtils.filterString(data, "projectInfo.title");
                    WSMoneyBean wsMoneyBean = new WSMoneyBean();
                    wsMoneyBean.setRedpacketID(id);
                    wsMoneyBean.setRedpacketBody(body);
                    wsMoneyBean.setRedpacketLiveIcon(img);
                    wsMoneyBean.setRedpacketLiveName(liveName);
                    wsBroadBeanBroad.setType(WSType.WS_REDPACKET);
                    wsBroadBeanBroad.setData(wsMoneyBean);
                    break;
                case WSType.WS_GOVASK://抢答
                    wsBroadBeanBroad.setType(WSType.WS_GOVASK);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_ANSWER_DIALOG: //普通答题
                    wsBroadBeanBroad.setType(WSType.WS_ANSWER_DIALOG);
                    wsBroadBeanBroad.setData(data);
                    break;
                case WSType.WS_LIVEPV://直播PV
                    wsBroadBeanBroad.setType(WSType.WS_LIVEPV);
                    wsBroadBeanBroad.setData(data);
                    break;
                // Unknown types return early, so nothing reaches wsMutableLiveData.
                default:
                    return;
            }
            wsBroadBean.setData(wsBroadBeanBroad);
            // The handler runs on the main looper, so this normally holds; setValue is only legal
            // on the main thread.
            if (ThreadUtils.isMainThread()) {
                wsMutableLiveData.setValue(wsBroadBean);
            }
        }
    }


    /**
     * 发送连接成功消息
     */
    private void sendWSConnectedMsg() {
        // Builds the same {data: {type, data}} shape the server sends, so handleMessage routes it
        // as WS_CONNECT_STATUS with data "1".
        WSBean<WSBroadBean> wsBroadBean = new WSBean<>();
        WSBroadBean wsBroadBeanBroad = new WSBroadBean();
        wsBroadBeanBroad.setType(WSType.WS_CONNECT_STATUS);
        wsBroadBeanBroad.setData("1");
        wsBroadBean.setData(wsBroadBeanBroad);
        Message msg = new Message();
        msg.obj = JSONUtils.toJson(wsBroadBean);;
        mWSMsgHandler.sendMessage(msg);
    }

    /**
     * A fresh socket is created on each attempt rather than reopening the old one; this runs on
     * the main looper after the backoff delay.
     */
    private final Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            if (mWS != null) {
                mWS.disconnect();
                mWS = null;
            }
            wsConnect();
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        // The timer is cancelled before the queued task is removed, so the check task cannot queue
        // a new reconnect afterwards.
        cancelTimer();
        if (mHandler != null) {
            mHandler.removeCallbacks(mReconnectTask);
        }
        if (mWS != null) {
            mWS.disconnect();
            mWS = null;
        }
    }

    /**
     * 返回当前socket状态
     * * true打开
     * * false关闭
     */
    public boolean isConnect() {
        return mWS != null && mWS.isOpen();
    }

    /**
     * 观察后退订 退订某一类消息
     */
    public void unSubs(String module,String symbol) {
        // Does nothing before wsConnect has assigned a socket, and nothing after onCleared.
        if (mWS != null) {
            WSUtil.unSubs(mWS, module, symbol);
        }
    }


    /**
     * 观察前先订阅 订阅某一类消息
     */
    public void subs(String module,String id) {
        if (mWS != null) {
            // Subscribes, then requests the viewer count for the same module and id.
            WSUtil.subs(mWS, module, id);
            WSUtil.sendCount(mWS, module, id);
            UserEntity userEntity = BaseApp.getInstance().getUserEntity();
            WSUserInfoBean wsUserInfoBean = new WSUserInfoBean();
            // A logged-out user is announced with empty avatar, name and id.
            if (userEntity != null) {
                wsUserInfoBean.setAvatar(userEntity.getAvatar());
                wsUserInfoBean.setName(userEntity.getNickname());
                wsUserInfoBean.setId(userEntity.getId() + "");
            } else {
                wsUserInfoBean.setAvatar("");
                wsUserInfoBean.setName("");
                wsUserInfoBean.setId("");
            }
            WSBroadBean wsBroadBeanBroad = new WSBroadBean(WSType.WS_USERINFO);
            wsBroadBeanBroad.setData(wsUserInfoBean);
            // User info is always broadcast under the "live" module, whatever module was
            // subscribed.
            WSUtil.sendBroadCast(mWS, "live",id, wsBroadBeanBroad);
        }
    }
}
