/*
 * Connects InputVerifyCodeActivity to its layout. The constructor puts the code input, resend
 * button, countdown label and phone hint into the activity's fields. It also attaches debounced
 * click listeners that call tvGetAgain, imgBack, btEnsure and tvNotReceiveCode. The resend view is
 * both a field and a click source, so it is looked up once and then cast. unbind clears the
 * activity fields and every listener, and may run only once.
 */
package com.belbevik.component.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputVerifyCodeActivity_ViewBinding implements Unbinder {
  private InputVerifyCodeActivity target;

  private View tvGetAgainView;

  private View imgBackView;

  private View btEnsureView;

  private View tvNotReceiveCodeView;

  public InputVerifyCodeActivity_ViewBinding(InputVerifyCodeActivity target) {
    // Searches from the decor view, so ids anywhere in the activity window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public InputVerifyCodeActivity_ViewBinding(final InputVerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", CodeLayout.class);
    // findRequiredView throws if the id is missing, and this description names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.tv_get_again, "field 'tvGetAgain' and method 'tvGetAgain'");
    target.tvGetAgain = Utils.castView(view, R.id.tv_get_again, "field 'tvGetAgain'", TextView.class);
    tvGetAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGetAgain();
      }
    });
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_not_receive_code, "method 'tvNotReceiveCode'");
    tvNotReceiveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNotReceiveCode();
      }
    });
  }

  @Override
  public void unbind() {
    InputVerifyCodeActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeLayout = null;
    target.tvGetAgain = null;
    target.tvCountTime = null;
    target.tvPhoneHint = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    tvGetAgainView.setOnClickListener(null);
    tvGetAgainView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
    tvNotReceiveCodeView.setOnClickListener(null);
    tvNotReceiveCodeView = null;
  }
}
