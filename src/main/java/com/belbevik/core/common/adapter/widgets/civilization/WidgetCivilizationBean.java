package com.belbevik.core.common.adapter.widgets.civilization;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * One activity card of the civilization widget: team avatar, title, team name and sign-up count.
 * A tap passes it to AtyIntent.jumpTo, so opentype and param come from CommonNewsBean.
 */
public class WidgetCivilizationBean extends CommonNewsBean {

    private String avatar;
    private String title;
    private String teamname;
    /**
     * Number of people signed up.
     */
    private int sign_up_count;

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getTeamname() {
        return teamname;
    }

    public int getSign_up_count() {
        return sign_up_count;
    }
}
