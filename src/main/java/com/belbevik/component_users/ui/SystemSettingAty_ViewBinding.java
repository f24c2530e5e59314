/*
 * Binds SystemSettingAty to its layout. The constructor finds each required view under a root
 * view, stores seven of them in the activity's fields, and attaches click listeners that call the
 * activity's handler methods. The clickable views are also kept here so that unbind can detach
 * their listeners. unbind clears the fields and listeners once, and a second call throws.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class SystemSettingAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already cleared.
   */
  private SystemSettingAty target;

  /**
   * This and the view fields below are clickable views kept only so that unbind can remove their
   * listeners.
   */
  private View txtCacheView;

  private View txtFontSizeView;

  private View txtVersionView;

  private View txtPrivateView;

  private View txtUserProtocolView;

  private View tvThirdSdkDirectoryView;

  private View tvPersonalInfoListView;

  private View txtAboutUsView;

  private View txtLogoutView;

  private View txtForeverLogoutView;

  private View toBlacklistView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public SystemSettingAty_ViewBinding(SystemSettingAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingAty_ViewBinding(final SystemSettingAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.txt_cache, "field 'txtCache' and method 'txtCache'");
    target.txtCache = Utils.castView(view, R.id.txt_cache, "field 'txtCache'", TextView.class);
    txtCacheView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the main thread has moved
    // past the first, so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_font_size, "field 'txtFontSize' and method 'txtFontSize'");
    target.txtFontSize = Utils.castView(view, R.id.txt_font_size, "field 'txtFontSize'", TextView.class);
    txtFontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtFontSize();
      }
    });
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.txt_version, "field 'txtVersion' and method 'txtVersion'");
    target.txtVersion = Utils.castView(view, R.id.txt_version, "field 'txtVersion'", TextView.class);
    txtVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtVersion();
      }
    });
    target.settingGroup = Utils.findRequiredViewAsType(source, R.id.setting_group, "field 'settingGroup'", Group.class);
    target.settingGroupBlack = Utils.findRequiredViewAsType(source, R.id.setting_group_black, "field 'settingGroupBlack'", Group.class);
    // Bound only for its click. There is no activity field, just the listener and the reference
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.txt_private, "method 'txtPrivate'");
    txtPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtPrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_protocol, "method 'txtUserProtocol'");
    txtUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third_sdk_directory, "method 'txtThirdSdkDirectory'");
    tvThirdSdkDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtThirdSdkDirectory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_info_list, "method 'tvPersonalInfoList'");
    tvPersonalInfoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPersonalInfoList();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_about_us, "method 'txtAboutUs'");
    txtAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "method 'txtLogout'");
    txtLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forever_logout, "method 'txtForeverLogout'");
    txtForeverLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtForeverLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_blacklist, "method 'toBlacklist'");
    toBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBlacklist();
      }
    });
  }

  @Override
  public void unbind() {
    SystemSettingAty target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind fails at the check above.
    this.target = null;

    target.titleBar = null;
    target.txtCache = null;
    target.txtFontSize = null;
    target.pushSwitch = null;
    target.txtVersion = null;
    target.settingGroup = null;
    target.settingGroupBlack = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // handlers on the released activity.
    txtCacheView.setOnClickListener(null);
    txtCacheView = null;
    txtFontSizeView.setOnClickListener(null);
    txtFontSizeView = null;
    txtVersionView.setOnClickListener(null);
    txtVersionView = null;
    txtPrivateView.setOnClickListener(null);
    txtPrivateView = null;
    txtUserProtocolView.setOnClickListener(null);
    txtUserProtocolView = null;
    tvThirdSdkDirectoryView.setOnClickListener(null);
    tvThirdSdkDirectoryView = null;
    tvPersonalInfoListView.setOnClickListener(null);
    tvPersonalInfoListView = null;
    txtAboutUsView.setOnClickListener(null);
    txtAboutUsView = null;
    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
    txtForeverLogoutView.setOnClickListener(null);
    txtForeverLogoutView = null;
    toBlacklistView.setOnClickListener(null);
    toBlacklistView = null;
  }
}
