/*
 * Takes the fragment's root view as source, since a fragment has no window to search. webView is
 * the one field it fills and empties.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;

/**
 * Binds VolunteerHomeFragment's web view by id. unbind clears it and may run only once.
 */
public class VolunteerHomeFragment_ViewBinding implements Unbinder {
  private VolunteerHomeFragment target;

  @UiThread
  public VolunteerHomeFragment_ViewBinding(VolunteerHomeFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.volunteer_home_web, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VolunteerHomeFragment target = this.target;
    // target is nulled before the field, so a second unbind fails here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
