/*
 * Fills MessageDetailAty's five view fields (title bar, icon, title, time, content) from a view
 * tree, and unbind empties them. An instance is good for one bind and one unbind.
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
 * Looks up the title bar and the icon, title, time and text of the notice detail, and throws if
 * one is missing or of another type.
 */
public class MessageDetailAty_ViewBinding implements Unbinder {
  private MessageDetailAty target;

  @UiThread
  public MessageDetailAty_ViewBinding(MessageDetailAty target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailAty_ViewBinding(MessageDetailAty target, View source) {
    this.target = target;

    // The lookups run in order, so the first missing or mistyped id throws and leaves the later
    // fields unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailAty target = this.target;
    // A second unbind finds target null and throws. Nulling the fields afterwards drops the
    // activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgIcon = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtContent = null;
  }
}
