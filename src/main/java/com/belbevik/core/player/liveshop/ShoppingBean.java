package com.belbevik.core.player.liveshop;

/**
 * A product offered in a live room, from the shop list or pushed over the socket as the current
 * recommendation. number is its own index in the room, and recommend 1 marks it hot. type tells
 * how a tap opens it: "link" and "web" use url, "mini" uses appid and url, "mall" uses id.
 */
public class ShoppingBean {

    private String id;
    private String name;
    private String pic;
    private String price;
    private int number;
    private int recommend;
    private String type;
    private String url;
    private String appid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }
}
