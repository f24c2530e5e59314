/*
 * Wires the views of a VolunteerMyFragment layout into the fragment's fields and routes taps on
 * fourteen of them to the fragment's single onViewClicked handler. The constructor looks up every
 * view from the source hierarchy and fails fast if one is missing or has the wrong type. It keeps
 * each tappable view in its own field so that unbind can remove the listeners later. unbind may
 * run once only: it clears the fragment's view fields and all listener references, and a second
 * call throws.
 */
package com.belbevik.component_volunteer.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;

public class VolunteerMyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and reads null as a sign that
   * bindings were already cleared.
   */
  private VolunteerMyFragment target;

  /**
   * Each of these fields holds one view that got a click listener, so unbind can detach it. Views
   * bound only for clicks, such as my_rl or my_set_iv, have no fragment field and are reachable
   * only through these.
   */
  private View view7f0b045d;

  private View view7f0b045e;

  private View view7f0b048f;

  private View view7f0b045f;

  private View view7f0b0450;

  private View view7f0b0464;

  private View view7f0b0467;

  private View view7f0b0460;

  private View view7f0b0465;

  private View view7f0b0462;

  private View view7f0b0463;

  private View view7f0b045c;

  private View view7f0b0461;

  private View view7f0b045b;

  /**
   * Order matters only for readability: each lookup is independent, but every required view must
   * exist in source, or construction stops at the first missing one.
   */
  public VolunteerMyFragment_ViewBinding(final VolunteerMyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // an ImageView, using the quoted description in the message.
    target.myLoginIv = Utils.findRequiredViewAsType(source, R.id.my_login_iv, "field 'myLoginIv'", ImageView.class);
    View view;
    // This view serves both as a fragment field and as a click source, so it is looked up once,
    // cast for the field, then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.my_equity_server_iv, "field 'myEquityServerIv' and method 'onViewClicked'");
    target.myEquityServerIv = Utils.castView(view, R.id.my_equity_server_iv, "field 'myEquityServerIv'", ImageView.class);
    view7f0b045d = view;
    // The debouncing listener drops a repeated tap that arrives while a previous one is still
    // being handled. All listeners forward the tapped View, so onViewClicked must tell the views
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_filling_iv, "field 'myOrganizationFillingIv' and method 'onViewClicked'");
    target.myOrganizationFillingIv = Utils.castView(view, R.id.my_organization_filling_iv, "field 'myOrganizationFillingIv'", ImageView.class);
    view7f0b0460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myIconIv = Utils.findRequiredViewAsType(source, R.id.my_icon_iv, "field 'myIconIv'", ImageView.class);
    target.myNameRl = Utils.findRequiredViewAsType(source, R.id.my_name_rl, "field 'myNameRl'", RelativeLayout.class);
    target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
    target.myVolunteerTv = Utils.findRequiredViewAsType(source, R.id.my_volunteer_tv, "field 'myVolunteerTv'", TextView.class);
    target.myManageTv = Utils.findRequiredViewAsType(source, R.id.my_manage_tv, "field 'myManageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_time_tv, "field 'myTimeTv' and method 'onViewClicked'");
    target.myTimeTv = Utils.castView(view, R.id.my_time_tv, "field 'myTimeTv'", TextView.class);
    view7f0b048f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myTimeNumberTv = Utils.findRequiredViewAsType(source, R.id.my_time_number_tv, "field 'myTimeNumberTv'", TextView.class);
    // Click-only view: no fragment field is assigned, and only the view field keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.my_rl, "method 'onViewClicked'");
    view7f0b045f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_organization_iv, "method 'onViewClicked'");
    view7f0b0464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_activity_iv, "method 'onViewClicked'");
    view7f0b0467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_order_iv, "method 'onViewClicked'");
    view7f0b0465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_equity_registe_iv, "method 'onViewClicked'");
    view7f0b0462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_equity_time_iv, "method 'onViewClicked'");
    view7f0b0463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_activity_iv, "method 'onViewClicked'");
    view7f0b045e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_manage_iv, "method 'onViewClicked'");
    view7f0b045c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_activity_manage_iv, "method 'onViewClicked'");
    view7f0b0450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_organization_order_iv, "method 'onViewClicked'");
    view7f0b0461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_set_iv, "method 'onViewClicked'");
    view7f0b045b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VolunteerMyFragment target = this.target;
    // Calling unbind twice, or after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a second unbind fails even if a later step in this method throws.
    this.target = null;

    // Only fields assigned in the constructor are nulled; the fragment keeps no references into
    // the destroyed view hierarchy.
    target.myLoginIv = null;
    target.myEquityServerIv = null;
    target.myOrganizationFillingIv = null;
    target.myIconIv = null;
    target.myNameRl = null;
    target.myNameTv = null;
    target.myVolunteerTv = null;
    target.myManageTv = null;
    target.myTimeTv = null;
    target.myTimeNumberTv = null;

    // Removing each listener breaks the reference from the view back to the fragment held by the
    // anonymous listener, then the stored view reference is dropped.
    view7f0b045d.setOnClickListener(null);
    view7f0b045d = null;
    view7f0b0460.setOnClickListener(null);
    view7f0b0460 = null;
    view7f0b048f.setOnClickListener(null);
    view7f0b048f = null;
    view7f0b045f.setOnClickListener(null);
    view7f0b045f = null;
    view7f0b0464.setOnClickListener(null);
    view7f0b0464 = null;
    view7f0b0467.setOnClickListener(null);
    view7f0b0467 = null;
    view7f0b0465.setOnClickListener(null);
    view7f0b0465 = null;
    view7f0b0462.setOnClickListener(null);
    view7f0b0462 = null;
    view7f0b0463.setOnClickListener(null);
    view7f0b0463 = null;
    view7f0b045e.setOnClickListener(null);
    view7f0b045e = null;
    view7f0b045c.setOnClickListener(null);
    view7f0b045c = null;
    view7f0b0450.setOnClickListener(null);
    view7f0b0450 = null;
    view7f0b0461.setOnClickListener(null);
    view7f0b0461 = null;
    view7f0b045b.setOnClickListener(null);
    view7f0b045b = null;
  }
}
