/*
 * Connects the views of a UserInfoAty screen to its fields and sends clicks on ten views to the
 * matching methods on that screen, then undoes both in unbind. The constructor looks up each id
 * under the given root view and casts it. For every view that gets a click listener, it keeps the
 * view in its own field so unbind can detach the listener later. unbind may run once per binding;
 * a second call throws IllegalStateException.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class UserInfoAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null here means the bindings
   * are already cleared.
   */
  private UserInfoAty target;

  /**
   * These view fields exist only so unbind can remove the click listeners. Four of the views also
   * back target fields, while the rest are bound for clicks alone.
   */
  private View txtNicknameView;

  private View txtSexView;

  private View txtBirthdayView;

  private View txtSignView;

  private View txtRightView;

  private View layoutHeaderView;

  private View tvChangePasswdView;

  private View btLogoutView;

  private View txtForeverLogoutView;

  private View tvPhoneView;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set
   * before this constructor runs.
   */
  public UserInfoAty_ViewBinding(UserInfoAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoAty_ViewBinding(final UserInfoAty target, View source) {
    this.target = target;

    View view;
    // Throws if titleBar is missing from the root or is not a TitleBar. The quoted description
    // names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // A single lookup serves both the field and the click handler: the view is found once, then
    // cast to TextView for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.txt_nickname, "field 'txtNickname' and method 'txtNickname'");
    target.txtNickname = Utils.castView(view, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    txtNicknameView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled, so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sex, "field 'txtSex' and method 'txtSex'");
    target.txtSex = Utils.castView(view, R.id.txt_sex, "field 'txtSex'", TextView.class);
    txtSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday' and method 'txtBirthday'");
    target.txtBirthday = Utils.castView(view, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    txtBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'txtSign'");
    target.txtSign = Utils.castView(view, R.id.txt_sign, "field 'txtSign'", TextView.class);
    txtSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSign();
      }
    });
    // img_header is bound as a field only; no click listener is attached to it here.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    // txt_right, layout_header, tv_change_passwd, bt_logout, txt_forever_logout and tv_phone have
    // no target field; they are looked up only to attach their click handlers.
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    txtRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'layoutHeader'");
    layoutHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_passwd, "method 'tvChangePasswd'");
    tvChangePasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChangePasswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'btLogout'");
    btLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btLogout();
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
    // tv_phone is routed to changePhone, not to a method named after the view.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'changePhone'");
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoAty target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above
    // instead of working on half-cleared state.
    this.target = null;

    target.titleBar = null;
    target.txtNickname = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtSign = null;
    target.imgHeader = null;

    // Removing each listener drops the anonymous class, and with it the captured target, from the
    // view. Each saved view is then nulled.
    txtNicknameView.setOnClickListener(null);
    txtNicknameView = null;
    txtSexView.setOnClickListener(null);
    txtSexView = null;
    txtBirthdayView.setOnClickListener(null);
    txtBirthdayView = null;
    txtSignView.setOnClickListener(null);
    txtSignView = null;
    txtRightView.setOnClickListener(null);
    txtRightView = null;
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
    tvChangePasswdView.setOnClickListener(null);
    tvChangePasswdView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    txtForeverLogoutView.setOnClickListener(null);
    txtForeverLogoutView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
