/*
 * Shows an invite screen whose button opens the current user's invite link in the in-app web page,
 * rebased onto ApiConstance.API_CORE. No views or view model need setting up.
 */
package com.belbevik.component_users;

import butterknife.OnClick;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AtyIntent;

public class InviteFriendFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_invite_friend;
    }

    @OnClick(4428)
    void btInvite() {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity != null) {
            // Everything before "share/" in the stored link is replaced with API_CORE and
            // "?inapp=0" is appended. For example, P + "share/abc" becomes API_CORE +
            // "share/abc?inapp=0". Nothing happens when no user is stored.
            int index = userEntity.getInvite_url().indexOf("share/");
            String start = userEntity.getInvite_url().substring(0, index);
            String inviteUrl = userEntity.getInvite_url().replace(start, ApiConstance.API_CORE) + "?inapp=0";
            AtyIntent.to("web", inviteUrl);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewModel() {

    }

}
