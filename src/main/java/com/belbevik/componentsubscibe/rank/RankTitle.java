package com.belbevik.componentsubscibe.rank;

/**
 * An account of a rank or subscription list, or a category of the add-subscription screen (there
 * only id and name are sent).
 */
public class RankTitle {

    private String id;
    private String name;
    private String avatar;
    private String article_num;
    /**
     * 0 when the user does not follow the account, otherwise followed.
     */
    private int is_follow;
    /**
     * Whether the category is the highlighted one; set by the screen, not sent by the server.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getArticle_num() {
        return article_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
