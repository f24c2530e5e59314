/*
 * String constants naming WebSocket message types. WSViewModel switches on them to decode the
 * server's data.type field and stamps them onto outgoing broadcasts. Because the retention is
 * SOURCE, the annotation is dropped after compilation and only the inlined constants remain.
 */
package com.belbevik.core.ws;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * WebSocket类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WSType {
    String WS_SHOP = "shop";               //购物车
    String WS_BARRAGE = "barrage";         //讨论
    String WS_COMMON_DISCUSS = "commentMsg";
    String WS_CAR = "car";                 //有谁进入直播间
    String WS_USERINFO = "userInfo";       //发送用户信息
    String WS_LIKECOUNT = "likeCount";     //点赞
    String WS_COUNT = "count";             //人数
    String WS_GIFT = "gift";               //礼物
    /**
     * No note here; WSViewModel passes this type's payload through as the raw data string.
     */
    String WS_REFRESH_SHOP = "refresh_shop";
    String WS_LIVESTATE = "liveState";     //直播状态
    String WS_LIVE_RELEASE = "liveImageText"; //发布图文
    String WS_REDPACKET = "redpacket";      //红包
    String WS_GOVASK = "govAsk";            //抢答

    String WS_ANSWER_DIALOG = "interactDati";//普通答题
    String WS_CONNECT_STATUS = "connect_status";    //是否已连接
    String WS_LIVEPV = "livePv";            //直播pv
}
