/*
 * Connects the invite button's clicks to InviteFriendFragment.btInvite and disconnects them again.
 * The view lookup fails if the id is absent. DebouncingOnClickListener lets rapid repeated taps
 * trigger the call only once. unbind removes the listener, drops both references, and throws if it
 * is called twice.
 */
package com.belbevik.component_users;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  private View btInviteView;

  @UiThread
  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_invite, "method 'btInvite'");
    btInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btInvite();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btInviteView.setOnClickListener(null);
    btInviteView = null;
  }
}
