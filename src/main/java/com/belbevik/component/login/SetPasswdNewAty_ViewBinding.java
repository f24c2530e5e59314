/*
 * Binds SetPasswdNewAty's three PasswordText fields and sends clicks on the back icon and the
 * confirm button to imgBack() and btEnsure(). The two clickable views are kept so that unbind()
 * can remove their listeners after nulling the activity's fields.
 */
package com.belbevik.component.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPasswdNewAty_ViewBinding implements Unbinder {
  private SetPasswdNewAty target;

  private View imgBackView;

  private View btEnsureView;

  public SetPasswdNewAty_ViewBinding(SetPasswdNewAty target) {
    // Looks up every id in the window's decor view; a missing one throws with the quoted
    // description.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswdNewAty_ViewBinding(final SetPasswdNewAty target, View source) {
    this.target = target;

    View view;
    target.layoutOriginPasswd = Utils.findRequiredViewAsType(source, R.id.layout_origin_passwd, "field 'layoutOriginPasswd'", PasswordText.class);
    target.layoutFirstPasswd = Utils.findRequiredViewAsType(source, R.id.layout_first_passwd, "field 'layoutFirstPasswd'", PasswordText.class);
    target.layoutSecondPasswd = Utils.findRequiredViewAsType(source, R.id.layout_second_passwd, "field 'layoutSecondPasswd'", PasswordText.class);
    // The back icon is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'imgBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'btEnsure'");
    btEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btEnsure();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswdNewAty target = this.target;
    // Calling unbind() twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOriginPasswd = null;
    target.layoutFirstPasswd = null;
    target.layoutSecondPasswd = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
  }
}
