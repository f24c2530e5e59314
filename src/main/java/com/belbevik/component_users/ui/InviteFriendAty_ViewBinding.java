/*
 * Binds InviteFriendAty's seven view fields and its two click handlers, txtFaceToInvite and
 * txtCopyCode, and releases them in unbind. The one-argument constructor searches the activity's
 * decor view; the two-argument one does the lookups and sets DebouncingOnClickListener instances
 * that forward clicks to the activity. unbind nulls every field on the activity and detaches both
 * listeners, after which the binding cannot be used again.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_users.R;
import com.belbevik.core.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InviteFriendAty_ViewBinding implements Unbinder {
  private InviteFriendAty target;

  /**
   * view2131230835 holds the copy-code view and view2131230841 the face-to-face view; both are
   * kept only so unbind can detach their listeners.
   */
  private View view2131230835;

  private View view2131230841;

  public InviteFriendAty_ViewBinding(InviteFriendAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required view that is missing or has another type makes construction throw at that lookup.
   */
  public InviteFriendAty_ViewBinding(final InviteFriendAty target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.txt_invite_code, "field 'txtInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_face_to_invite, "field 'txtFaceToInvite' and method 'txtFaceToInvite'");
    target.txtFaceToInvite = Utils.castView(view, R.id.txt_face_to_invite, "field 'txtFaceToInvite'", TextView.class);
    view2131230841 = view;
    // Clicks arriving in quick succession are suppressed, so the invite page is not opened twice
    // from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtFaceToInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_copy_code, "field 'txtCopyCode' and method 'txtCopyCode'");
    target.txtCopyCode = Utils.castView(view, R.id.txt_copy_code, "field 'txtCopyCode'", TextView.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtCopyCode();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the nulling below still reaches
    // the activity; a second call throws.
    InviteFriendAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.indicator = null;
    target.viewPager = null;
    target.imgHeader = null;
    target.txtInviteCode = null;
    target.txtFaceToInvite = null;
    target.txtCopyCode = null;

    // Detaching the listeners releases the anonymous classes' reference to the activity.
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
  }
}
