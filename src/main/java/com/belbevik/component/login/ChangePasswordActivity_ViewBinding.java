/*
 * Connects ChangePasswordActivity to its layout. The constructor looks up the title bar and both
 * verification options, stores the title bar in the activity and routes each option's click to the
 * matching handler. unbind later detaches all of it and can succeed only once per instance.
 */
package com.belbevik.component.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View tvPasswdVerifyView;

  private View tvSmsVerifyView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_passwd_verify, "method 'tvPasswdVerify'");
    tvPasswdVerifyView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPasswdVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_verify, "method 'tvSmsVerify'");
    tvSmsVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSmsVerify();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    tvPasswdVerifyView.setOnClickListener(null);
    tvPasswdVerifyView = null;
    tvSmsVerifyView.setOnClickListener(null);
    tvSmsVerifyView = null;
  }
}
