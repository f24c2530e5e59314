package com.belbevik.core.player.livegift;

/**
 * One gift for the animation queue: who sent it (name and avatar), how many and which gift.
 */
public class AnimMessage {
    final String userName;
    final String headUrl;
    final int giftNum;
    final String giftName;

    public AnimMessage(String userName, String headUrl, int giftNum, String giftName) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
    }
}
