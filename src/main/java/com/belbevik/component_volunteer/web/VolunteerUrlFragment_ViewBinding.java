/*
 * Binds a VolunteerUrlFragment's views from a source view. Each required id is looked up and cast
 * to its field's type, and the lookup throws if the view is missing or of the wrong type. bt_close
 * gets a debounced click listener that calls closePlayer. unbind nulls those fields and detaches
 * the listener, and it may run only once, because a second call finds target already null and
 * throws.
 */
package com.belbevik.component_volunteer.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.view.TitleBar;

public class VolunteerUrlFragment_ViewBinding implements Unbinder {
  private VolunteerUrlFragment target;

  private View view113f;

  public VolunteerUrlFragment_ViewBinding(final VolunteerUrlFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", LoadingX5WebView.class);
    target.layPlayer = Utils.findRequiredViewAsType(source, R.id.lay_player, "field 'layPlayer'", RelativeLayout.class);
    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.vedio_player, "field 'vedioPlayer'", SDBasePlayer.class);
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'closePlayer'");
    target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", ImageView.class);
    // The view is kept so unbind can remove its click listener, since the fragment field is simply
    // nulled there.
    view113f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePlayer();
      }
    });
  }

  @Override
  public void unbind() {
    VolunteerUrlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call throws instead of clearing the fields
    // twice.
    this.target = null;

    target.titleBar = null;
    target.myWebView = null;
    target.layPlayer = null;
    target.vedioPlayer = null;
    target.btClose = null;

    view113f.setOnClickListener(null);
    view113f = null;
  }
}
