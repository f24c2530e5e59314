package com.belbevik.component_users;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.component_users.ui.UserInfoAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.Constant;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.AppUserViewModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user centre: one list of rows built from the server's menu config ("my_menu_config", kept
 * in MMKV by the main screen), headed by the login header. The header shows the signed-in user
 * (BaseApp) and follows logins, logouts and profile edits through AppUserViewModel; a tap on it
 * opens the login page or the account screen. Other rows open their opentype. The main screen
 * creates it for its "mine" tab; the special screen asks the router for it under "/my/mine".
 */
@Route(path = "/my/mine")
public class MeFragment extends BaseFragment {

    private static final String TYPE_HEADER = "login_header";

    /** Row types MyConfigAdapter has a layout for; rows of other types are left out. */
    private static final List<String> ROW_TYPES = Arrays.asList(
            TYPE_HEADER, "quick", "banner", "config", "divider", "invite", "list");

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    private MyConfigAdapter adapter;
    private UsersViewModel usersViewModel;
    private AppUserViewModel appUserViewModel;
    private MMKV mmkv;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        mmkv = MMKV.defaultMMKV();
        adapter = new MyConfigAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> onRowClick(adapter.getItem(position)));
        adapter.addChildClickViewIds(R.id.layout_sign, R.id.txt_quick_collection,
                R.id.txt_quick_history, R.id.txt_quick_message);
        adapter.setOnItemChildClickListener((a, view, position) -> onQuickClick(view));
    }

    @Override
    protected void initViewModel() {
        // Shared with the main screen, which asks for the menu at start.
        usersViewModel = getAtyScopeVm(UsersViewModel.class);
        appUserViewModel = getAppScopeVm(AppUserViewModel.class);
        usersViewModel.myMenuConfigData.observe(getViewLifecycleOwner(), this::showMenu);
        // The menu may differ per user, so it is asked for again after a login or logout.
        appUserViewModel.userLiveData.observe(getViewLifecycleOwner(), user -> {
            refreshHeader();
            usersViewModel.getMyFunctionList();
        });
        appUserViewModel.updateUserLiveData.observe(getViewLifecycleOwner(), user -> refreshHeader());
    }

    @Override
    protected void loadInitData() {
        String cached = mmkv.decodeString(Constant.MY_MENU_CONFIG, "");
        showMenu(TextUtils.isEmpty(cached) ? null : GsonUtils.fromJson(cached, JsonObject.class));
        usersViewModel.getMyFunctionList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && adapter != null) {
            refreshHeader();
        }
    }

    /**
     * Shows the rows of a menu config. Its "bg_my_top" (header background address) and
     * "right_sign" ("0" hides the sign-in entry) are kept in MMKV, where the header reads them.
     * Without a config, or without a header row in it, the page still starts with the header.
     */
    private void showMenu(JsonObject config) {
        List<UserConfigEntity> rows = new ArrayList<>();
        if (config != null) {
            keepSetting(config, "bg_my_top");
            keepSetting(config, "right_sign");
            JsonElement list = config.get("list");
            if (list != null && list.isJsonArray()) {
                List<UserConfigEntity> all = GsonUtils.fromJson(list.toString(),
                        GsonUtils.getListType(UserConfigEntity.class));
                for (UserConfigEntity row : all) {
                    if (row != null && ROW_TYPES.contains(row.getType())) {
                        rows.add(row);
                    }
                }
            }
        }
        if (rows.isEmpty() || !TYPE_HEADER.equals(rows.get(0).getType())) {
            UserConfigEntity header = new UserConfigEntity();
            header.setType(TYPE_HEADER);
            rows.add(0, header);
        }
        adapter.setNewInstance(rows);
        refreshHeader();
    }

    private void keepSetting(JsonObject config, String key) {
        JsonElement value = config.get(key);
        if (value != null && value.isJsonPrimitive()) {
            mmkv.encode(key, value.getAsString());
        }
    }

    /**
     * The header shows its row's title as the user name, so it takes the signed-in user's
     * nickname; then every row is bound again.
     */
    private void refreshHeader() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        for (UserConfigEntity row : adapter.getData()) {
            if (TYPE_HEADER.equals(row.getType())) {
                row.setTitle(user != null ? user.getNickname() : null);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onRowClick(UserConfigEntity row) {
        if (TYPE_HEADER.equals(row.getType())) {
            if (BaseApp.getInstance().getUserEntity() == null) {
                PointUtil.toLogin(getString(R.string.click_login));
            } else {
                startActivity(new Intent(getActivity(), UserInfoAty.class));
            }
        } else if (!TextUtils.isEmpty(row.getOpentype())) {
            open(row.getOpentype(), row.getParam(), row.getTitle());
        }
    }

    /**
     * The header's sign-in entry and the shortcuts of the quick row; the shortcuts need a
     * signed-in user.
     */
    private void onQuickClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_sign) {
            AtyIntent.to("sign");
            return;
        }
        String title = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (BaseApp.getInstance().getUserEntity() == null) {
            PointUtil.toLogin(title);
        } else if (id == R.id.txt_quick_collection) {
            open("collection", null, title);
        } else if (id == R.id.txt_quick_history) {
            open("history", null, title);
        } else if (id == R.id.txt_quick_message) {
            open("message", null, title);
        }
    }

    private void open(String opentype, String param, String title) {
        JsonObject entry = new JsonObject();
        entry.addProperty("opentype", opentype);
        entry.addProperty("param", param);
        entry.addProperty("title", title);
        AtyIntent.jumpTo(entry.toString());
    }
}
