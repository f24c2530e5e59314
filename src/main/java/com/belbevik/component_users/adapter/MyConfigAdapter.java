/*
 * Renders a mixed "me" page list in which each entity's type string selects one of seven row
 * layouts. A delegate maps the strings to view types and registers a layout for each, then convert
 * branches on the same type to fill the row. The login header reads a background URL and a sign-in
 * flag from the default MMKV store, and reads the current user from the app singleton; a null user
 * selects the logged-out look. Other rows show a banner image, an icon and title entry, an
 * invite-code field, or a nested list of functions.
 */
package com.belbevik.component_users.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_users.R;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.entity.UserEntity;
import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MyConfigAdapter extends BaseDelegateMultiAdapter<UserConfigEntity, BaseViewHolder> {

    public MyConfigAdapter() {
        // Type strings map to fixed integers that must match the addItemType registrations below
        // and the cases in convert.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<UserConfigEntity>() {
            @Override
            public int getItemType(@NotNull List<? extends UserConfigEntity> list, int i) {
                switch (list.get(i).getType()) {
                    case "quick":
                        return 2;
                    case "banner":
                        return 3;
                    case "config":
                        return 4;
                    case "divider":
                        return 5;
                    case "invite":
                        return 6;
                    case "list":
                        return 7;
                    case "login_header":
                        return 1;
                    default:
                        // Unrecognised type strings fall to 0, which has no registered layout.
                        return 0;
                }
            }
        });

        // Types 2 (quick) and 5 (divider) only inflate their layouts; convert has no branch for
        // them, so they show static content.
        getMultiTypeDelegate().addItemType(1, R.layout.item_me_login_header);
        getMultiTypeDelegate().addItemType(2, R.layout.item_me_quick_in);
        getMultiTypeDelegate().addItemType(3, R.layout.item_me_banner);
        getMultiTypeDelegate().addItemType(4, R.layout.item_me_config);
        getMultiTypeDelegate().addItemType(5, R.layout.item_me_gray_devider);
        getMultiTypeDelegate().addItemType(6, R.layout.item_me_invite_friend);
        getMultiTypeDelegate().addItemType(7, R.layout.item_me_list);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserConfigEntity userConfigEntity) {
        // The view type is recomputed from the holder's adapter position so the branch matches the
        // delegate's mapping for this item.
        int viewType = getItemViewType(holder.getBindingAdapterPosition());
        switch (viewType) {
            case 1: {
                MMKV mmkv = MMKV.defaultMMKV();
                // An empty stored URL, including when the key was never written, selects the
                // bundled background instead of a remote load.
                String bgTop = mmkv.getString("bg_my_top", "");
                if (!TextUtils.isEmpty(bgTop)) {
                    Glide.with(getContext())
                            .load(bgTop)
                            .dontAnimate()
                            .placeholder(R.drawable.my_top_background)
                            .transform(new FitCenter())
                            .into((ImageView) holder.getView(R.id.img_bg_top));
                } else {
                    Glide.with(getContext())
                            .load(R.drawable.my_top_background)
                            .transform(new FitCenter())
                            .into((ImageView) holder.getView(R.id.img_bg_top));
                }

                ImageView imgHeader = (ImageView) holder.getView(R.id.img_header);
                // Login state is decided solely by whether the app holds a user entity; null
                // selects the logged-out branch.
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity != null) {
                    Glide.with(getContext())
                            .load(userEntity.getAvatar())
                            .dontAnimate()
                            .placeholder(R.drawable.placeholder_account)
                            .transform(new CenterCrop(), new CircleCrop())
                            .into(imgHeader);
                    imgHeader.setContentDescription("用户头像");
                    // The displayed name comes from the config entity's title, not from the user
                    // entity.
                    holder.setText(R.id.txt_username, userConfigEntity.getTitle());
                    // An empty signature falls back to the default self-introduction string.
                    holder.setText(R.id.txt_user_profile, TextUtils.isEmpty(userEntity.getSignature()) ? getContext().getString(R.string.introduce_self) : userEntity.getSignature());//简介
                    String signState = mmkv.getString("right_sign", "0");
                    // Only the exact stored value "0" (also the default when the key is missing)
                    // hides the sign-in area; any other value shows it.
                    boolean signGone = "0".equals(signState);//是否隐藏右侧签到
                    holder.setGone(R.id.layout_sign, signGone);
                } else {
                    Glide.with(getContext()).load(R.drawable.placeholder_account).into(imgHeader);
                    holder.setText(R.id.txt_username, R.string.click_login);
                    holder.setText(R.id.txt_user_profile, R.string.login_hint);
                    // Logged-out users never see the sign-in area, whatever the stored flag says.
                    holder.setGone(R.id.layout_sign, true);
                    imgHeader.setContentDescription("未登录" + " " + "用户头像" + " ");
                }
            }
            break;
            case 3:
                Glide.with(getContext())
                        .load(userConfigEntity.getAdUrl())
                        .placeholder(R.drawable.img_loading_709x400)
                        .error(R.drawable.img_loading_709x400)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .into((ImageView) holder.getView(R.id.img_banner));
                break;
            case 4:
                holder.setText(R.id.txt_config_name, userConfigEntity.getTitle());
                String icon = userConfigEntity.getIcon();
                // An empty or null icon URL falls back to the bundled settings drawable, which
                // also resets the image on recycled rows.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(getContext()).load(icon).into((ImageView) holder.getView(R.id.img_left));
                } else {
                    holder.setImageResource(R.id.img_left, R.drawable.shezhi);
                }
                break;
            case 6: {
                EditText txtInviteCode = (EditText) holder.getView(R.id.txt_code);
                // A new listener is set on each bind and replaces any earlier one on the same
                // recycled field.
                txtInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            KeyboardUtils.hideSoftInput(txtInviteCode);
                            // Returning true consumes the Done action after hiding the keyboard;
                            // other actions return false so the default editor handling still
                            // runs.
                            return true;
                        }
                        return false;
                    }
                });
            }
            break;
            case 7:
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                // A fresh layout manager and adapter are attached on every bind, and the nested
                // list is filled from the entity's functions list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                CommonNewsAdapter commonNewsAdapter = new CommonNewsAdapter();
                commonNewsAdapter.setNewInstance(userConfigEntity.getFunctionsList());
                recyclerView.setAdapter(commonNewsAdapter);
                break;
        }
    }
}
