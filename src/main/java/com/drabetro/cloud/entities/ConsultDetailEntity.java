/*
 * Carries a consult's detail page, state, likes, follow flag and share data; follow flag and like
 * count are the only fields with setters, so they are the ones a caller can change after loading.
 */
package com.drabetro.cloud.entities;

/**
 * A consult's detail: its page (html), state, likes, whether the member follows it and what a
 * share of it carries.
 */
public class ConsultDetailEntity {
    private int status;
    private String html;
    private int is_follow;
    private int digg;
    /**
     * The share link and picture sit in the nested Shares, while the share title and text sit at
     * this level, so a share reads from both.
     */
    private Shares shares;
    private String share_title;
    private String share_content;

    public int getStatus() {
        return status;
    }

    public String getHtml() {
        return html;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public Shares getShares() {
        return shares;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    /**
     * Has only getters, so its url and thumb can't be set in code.
     */
    public static class Shares {
        private String url;
        private String thumb;

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
