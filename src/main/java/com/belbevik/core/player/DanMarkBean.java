package com.belbevik.core.player;

/**
 * A line over a live video: a bullet comment (type "barrage": name and message, memberId of the
 * sender when logged in), a gift (type "gift": the gift in gift) or a shopping note. It is sent
 * over the live socket as JSON and shown by the player and the live pages.
 */
public class DanMarkBean {

    private String type;
    private String name;
    private String message;
    private String memberId;
    private DanmarkGift gift;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public DanmarkGift getGift() {
        return gift;
    }

    public void setGift(DanmarkGift gift) {
        this.gift = gift;
    }

    /**
     * A gift pushed over the live socket: who sent it (nickname), the gift's name and how many.
     */
    public static class DanmarkGift {

        private String nickname;
        private String name;
        private String num;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
