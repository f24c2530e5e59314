/*
 * Wires FeedbackAty's annotated fields and click methods to views, and undoes that wiring on
 * request. The one-argument constructor looks views up under the activity's decor view. The
 * two-argument one fills titleBar, txtContent, txtContact, imgAdd and imgDelete, and sets click
 * listeners on img_add, img_delete and txt_right that call imgAdd, imgDelete and txtRight. Each
 * listener is a DebouncingOnClickListener, which suppresses repeated clicks in quick succession.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

public class FeedbackAty_ViewBinding implements Unbinder {
  private FeedbackAty target;

  /**
   * Kept only so unbind can detach the img_add listener.
   */
  private View view2131230781;

  private View view2131230808;

  /**
   * txt_right has no target field, so this is the binding's only reference to it for unbind.
   */
  private View view2131230822;

  public FeedbackAty_ViewBinding(FeedbackAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackAty_ViewBinding(final FeedbackAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch fails here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", EditText.class);
    target.txtContact = Utils.findRequiredViewAsType(source, R.id.txt_contact, "field 'txtContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'imgAdd'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'imgDelete'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_right, "method 'txtRight'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtRight();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackAty target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtContent = null;
    target.txtContact = null;
    target.imgAdd = null;
    target.imgDelete = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
  }
}
