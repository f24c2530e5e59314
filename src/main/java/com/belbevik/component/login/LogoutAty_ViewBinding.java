/*
 * Wires the LogoutAty screen's views and handlers into its fields using ButterKnife's runtime
 * helpers. The constructor looks up each view in the given root, casts it into the activity's
 * field and attaches listeners that forward clicks and text changes to the activity. The clear
 * icon, the get-code text and the confirm button all go to one onClick(View), so the activity
 * tells them apart by the view it receives. References to the listened views are kept here so that
 * unbind() can detach every listener and null the activity's fields, and unbind() may run only
 * once.
 */
package com.belbevik.component.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.view.TitleBar;

public class LogoutAty_ViewBinding implements Unbinder {
  private LogoutAty target;

  private View imgCodeClearView;

  private TextWatcher txtCodeWatcher;

  private View txtCodeView;

  private View txtGetCodeView;

  private View btEnsureView;

  public LogoutAty_ViewBinding(LogoutAty target) {
    // Binds against the window's decor view, so every id must be present in the activity's
    // content; a missing one makes the Utils lookup throw with the quoted field description.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutAty_ViewBinding(final LogoutAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.img_code_clear, "field 'imgCodeClear' and method 'onClick'");
    target.imgCodeClear = Utils.castView(view, R.id.img_code_clear, "field 'imgCodeClear'", ImageView.class);
    imgCodeClearView = view;
    // DebouncingOnClickListener is ButterKnife's click guard that suppresses rapid repeat clicks.
    // The clicked view is passed through so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_code, "field 'txtCode' and method 'txtCode'");
    target.txtCode = Utils.castView(view, R.id.txt_code, "field 'txtCode'", EditText.class);
    txtCodeView = view;
    // Only onTextChanged forwards anything, and it passes the whole current text to txtCode; the
    // other two callbacks are empty. The watcher is stored so that unbind can remove this exact
    // instance.
    txtCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.txtCode(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(txtCodeWatcher);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    txtGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // chkLogout gets a field only and no listener, so unbind needs no listener cleanup for it.
    target.chkLogout = Utils.findRequiredViewAsType(source, R.id.chk_logout, "field 'chkLogout'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_ensure, "field 'btEnsure' and method 'onClick'");
    target.btEnsure = Utils.castView(view, R.id.bt_ensure, "field 'btEnsure'", Button.class);
    btEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutAty target = this.target;
    // Clearing target first makes a second unbind call fail fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgCodeClear = null;
    target.txtCode = null;
    target.txtGetCode = null;
    target.chkLogout = null;
    target.btEnsure = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into a released activity.
    imgCodeClearView.setOnClickListener(null);
    imgCodeClearView = null;
    ((TextView) txtCodeView).removeTextChangedListener(txtCodeWatcher);
    txtCodeWatcher = null;
    txtCodeView = null;
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
  }
}
