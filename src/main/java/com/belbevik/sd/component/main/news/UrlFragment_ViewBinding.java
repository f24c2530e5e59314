/*
 * Binds UrlFragment's web view, bottom bar and back and forward buttons by id, and routes button
 * clicks to the fragment's ivBack and ivForward methods. Each clickable view is also kept in this
 * binding, so unbind can detach its listener. unbind clears the fragment fields and listeners and
 * can run only once.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.sd.R;

public class UrlFragment_ViewBinding implements Unbinder {
  private UrlFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View ivBackView;

  private View ivForwardView;

  @UiThread
  public UrlFragment_ViewBinding(UrlFragment target, View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", LoadingX5WebView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'ivForward' and method 'ivForward'");
    target.ivForward = Utils.castView(view, R.id.iv_forward, "field 'ivForward'", ImageView.class);
    ivForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivForward();
      }
    });
  }

  @Override
  public void unbind() {
    UrlFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.layoutBottom = null;
    target.ivBack = null;
    target.ivForward = null;

    // Removing the listeners stops the detached anonymous classes from still calling into the
    // unbound fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
  }
}
