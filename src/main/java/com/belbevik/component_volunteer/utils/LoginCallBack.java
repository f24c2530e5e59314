package com.belbevik.component_volunteer.utils;

import com.belbevik.component_volunteer.home.bean.MemberBean;

/**
 * Told the member's volunteer standing each time the volunteer home request answers.
 */
public interface LoginCallBack {

    void LoginCallBackLisener(MemberBean memberBean);
}
