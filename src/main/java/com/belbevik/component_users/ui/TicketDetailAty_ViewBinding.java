/*
 * Fills TicketDetailAty's title bar, code image, title and time fields from a view tree, and
 * unbind empties them. Each instance serves one bind and one unbind.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

/**
 * Looks up the title bar, the QR code and the coupon's title and dates, and throws if one is
 * missing or of another type.
 */
public class TicketDetailAty_ViewBinding implements Unbinder {
  private TicketDetailAty target;

  @UiThread
  public TicketDetailAty_ViewBinding(TicketDetailAty target) {
    // Looks in the window's decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailAty_ViewBinding(TicketDetailAty target, View source) {
    this.target = target;

    // Lookups run top to bottom, so a missing or mistyped id throws and leaves the later fields
    // unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketDetailAty target = this.target;
    // Nulling target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgCode = null;
    target.txtTitle = null;
    target.txtTime = null;
  }
}
