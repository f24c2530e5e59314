/*
 * Shows the signed-in user's avatar and invite code above two tabs: one for inviting and one
 * listing invited friends. It also offers copy and face-to-face invite actions. init builds the
 * tab titles and fragments in matching order and hands both to the base class's indicator setup.
 * The user read from the app instance is cached in a field so the face-to-face handler can use it.
 * Each action logs a click event named by the tapped view's label text.
 */
package com.belbevik.component_users.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.belbevik.component_users.FriendsFragment;
import com.belbevik.component_users.InviteFriendFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/my/friend")
public class InviteFriendAty extends BaseAty {


    @BindView(R2.id.img_header)
    ImageView imgHeader;
    @BindView(R2.id.txt_invite_code)
    TextView txtInviteCode;
    @BindView(R2.id.txt_face_to_invite)
    TextView txtFaceToInvite;
    @BindView(R2.id.txt_copy_code)
    TextView txtCopyCode;

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Null when the app holds no user. The header then keeps its layout defaults, and the
     * face-to-face action only logs the click.
     */
    private UserEntity user;

    private List<String> titles = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.aty_invite_friend;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();

        titleBar.setMiddleTitle(getString(R.string.invite_friend));

        // Titles and fragments are paired by index, so their order must match.
        titles.add(getString(R.string.invite_friend));
        titles.add(getString(R.string.invited_friends));

        BaseViewPager2Adapter baseViewPager2Adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InviteFriendFragment());
        fragments.add(new FriendsFragment());

        baseViewPager2Adapter.setFragments(fragments);
        initIndicatorAndViewPager2(titles, indicator, viewPager, baseViewPager2Adapter, false);

        user = BaseApp.getInstance().getUserEntity();
        if (user != null) {
            txtInviteCode.setText(user.getInvite_code());
            // A failed avatar load shows the account placeholder instead.
            Glide.with(this).load(user.getAvatar()).error(R.drawable.placeholder_account).
                    transform(new CircleCrop()).into(imgHeader);
        }
    }


    @OnClick(R2.id.txt_copy_code)
    void txtCopyCode() {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever text is currently shown: the code set in init, or the layout default
        // when no user was found.
        ClipData clip = ClipData.newPlainText("code", txtInviteCode.getText());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShort(R.string.already_copy_clipboard);

        // The button's displayed text is the logged button name.
        toPoint(txtCopyCode.getText().toString());
    }

    @OnClick(R2.id.txt_face_to_invite)
    void txtFaceToInvite() {
        if (user != null) {
            // Everything before "share/" is taken as the host part and replaced by
            // ApiConstance.API_CORE. For example, host part H followed by "share/abc" becomes
            // API_CORE + "share/abc?inapp=1", which is then passed to AtyIntent under "web".
            int start = user.getInvite_url().indexOf("share/");
            String text = user.getInvite_url().substring(0, start);
            AtyIntent.to("web", user.getInvite_url().replace(text, ApiConstance.API_CORE) + "?inapp=1");
        }
        // The click is logged even when no user is held.
        toPoint(txtFaceToInvite.getText().toString());
    }


    /**
     * Every click on this screen is reported under the same event constant, told apart only by
     * button_name.
     */
    private void toPoint(String name) {
        PointBean bean = new PointBean();
        bean.setButton_name(name);
        PointUtil.onEvent(PointConstant.INVITATION_PAGEVIEW_CLICK, bean);
    }


}
