/*
 * Keeps the "my" tab in step with two app-scoped sources. AppUserViewModel's user drives the login
 * button and name row and triggers a standing request, and VolunteerViewModel's mMemberData drives
 * the volunteer tags, entries and hours. Clicks pass a double-click guard and a sign-in check,
 * then open settings or the web page that PAGES maps the view id to.
 */
package com.belbevik.component_volunteer.my;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.VolunteerConstant;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.vm.AppUserViewModel;
import com.bumptech.glide.Glide;

/**
 * "My" tab of the volunteer community: the signed-in user with the member's volunteer standing
 * (volunteer, team manager, service hours) and the entries to the volunteer site's pages of
 * services, rights and the organization; signed out it asks to log in.
 */
@Route(path = "/volunteer/my")
public class VolunteerMyFragment extends BaseFragment {

    ImageView myLoginIv;
    ImageView myEquityServerIv;
    ImageView myOrganizationFillingIv;
    ImageView myIconIv;
    RelativeLayout myNameRl;
    TextView myNameTv;
    TextView myVolunteerTv;
    TextView myManageTv;
    TextView myTimeTv;
    TextView myTimeNumberTv;

    /**
     * The volunteer site's page (relative to its home address) each entry opens.
     */
    private static final SparseArray<String> PAGES = new SparseArray<>();

    static {
        // Keys are the view ids of entries and values are the page names handed to AtyIntent.to
        // with "wmsj_web"; an id missing here opens nothing.
        PAGES.put(R.id.my_rl, VolunteerConstant.MINE_TYPE);
        PAGES.put(R.id.my_time_tv, "service_time");
        PAGES.put(R.id.my_service_organization_iv, VolunteerConstant.JOIN_ORG_TYPE);
        PAGES.put(R.id.my_service_activity_iv, VolunteerConstant.JOIN_ACT_TYPE);
        PAGES.put(R.id.my_service_order_iv, "service_order");
        PAGES.put(R.id.my_equity_registe_iv, "equity_register");
        PAGES.put(R.id.my_equity_time_iv, "equity_time");
        PAGES.put(R.id.my_equity_server_iv, "equity_server");
        PAGES.put(R.id.my_organization_activity_iv, VolunteerConstant.ACT_RELEASE_TYPE);
        PAGES.put(R.id.my_organization_manage_iv, VolunteerConstant.MANAGE_TEAM_TYPE);
        PAGES.put(R.id.my_organization_activity_manage_iv, VolunteerConstant.ACT_SIGN_TYPE);
        PAGES.put(R.id.my_organization_order_iv, "organization_order");
        PAGES.put(R.id.my_organization_filling_iv, VolunteerConstant.ORG_SUB_TYPE);
    }

    private VolunteerViewModel volunteerViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.volunteer_fragment_my;
    }

    @Override
    protected void initView() {
        // Draws the stored user and an empty standing first, so the tab shows defaults (no tags,
        // hours "0") until data arrives.
        showUser(BaseApp.getInstance().getUserEntity());
        showMember(null);
    }

    @Override
    protected void initViewModel() {
        // App scope shares the view model, so mMemberData's last value, if there is one, is
        // delivered to this observer at once.
        volunteerViewModel = getAppScopeVm(VolunteerViewModel.class);
        volunteerViewModel.mMemberData.observe(getViewLifecycleOwner(), this::showMember);
        getAppScopeVm(AppUserViewModel.class).userLiveData.observe(getViewLifecycleOwner(), user -> {
            showUser(user);
            // A non-null user triggers a fresh standing request for that user.
            if (user != null) {
                volunteerViewModel.getMobileHome();
            }
        });
    }

    @Override
    protected void loadInitData() {
        // The request is made only when a user is stored; when signed out, the defaults from
        // initView stay.
        if (BaseApp.getInstance().getUserEntity() != null) {
            volunteerViewModel.getMobileHome();
        }
    }

    private void showUser(UserEntity user) {
        myLoginIv.setVisibility(user == null ? View.VISIBLE : View.GONE);
        myNameRl.setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            myNameTv.setText(user.getNickname());
            Glide.with(this).load(user.getAvatar()).into(myIconIv);
        }
    }

    private void showMember(MemberBean bean) {
        // A null bean counts as neither volunteer nor manager.
        boolean volunteer = bean != null && bean.isIs_volunteer();
        boolean manager = bean != null && bean.isIs_team_manager();
        myVolunteerTv.setVisibility(volunteer ? View.VISIBLE : View.GONE);
        myManageTv.setVisibility(manager ? View.VISIBLE : View.GONE);
        myEquityServerIv.setVisibility(volunteer ? View.VISIBLE : View.GONE);
        // The organization filing entry follows the reverse of the manager flag: it is shown to
        // everyone who doesn't manage a team.
        myOrganizationFillingIv.setVisibility(manager ? View.GONE : View.VISIBLE);
        // Hours fall back to "0" when the bean, its member or service_time is null.
        String hours = bean == null || bean.getMember() == null ? null : bean.getMember().getService_time();
        myTimeNumberTv.setText(hours == null ? "0" : hours);
    }

    void onViewClicked(View v) {
        // The double-click guard comes first, so a quick second tap does nothing, not even the
        // login prompt.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // When signed out, any click past the guard, settings included, leads to login.
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(PointConstant.WEB_FROM);
        } else if (v.getId() == R.id.my_set_iv) {
            AtyIntent.toAty("/my/setting");
        } else if (PAGES.get(v.getId()) != null) {
            AtyIntent.to("wmsj_web", PAGES.get(v.getId()));
        }
    }
}
