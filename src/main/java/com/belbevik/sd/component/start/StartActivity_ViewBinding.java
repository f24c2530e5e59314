/*
 * Wires a StartActivity to its layout: the constructor finds each required view under a root view,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's imgEnter and jump2Main. unbind reverses this by nulling those fields and detaching
 * both listeners, and it may run only once per binding. The two view fields keep the clicked views
 * so unbind can still reach them after the activity's fields are cleared.
 */
package com.belbevik.sd.component.start;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.sd.R;
import com.belbevik.sd.view.StartVideoView;

public class StartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private StartActivity target;

  /**
   * Held only so unbind can remove the listeners later; it points at the same view as
   * target.imgEnter, and the next field matches target.startBtn.
   */
  private View view7f070064;

  private View view7f0700cc;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or every required lookup fails.
   */
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field in its message,
    // if the id is missing or the view is not of the given class, so layout edits can break
    // binding at startup.
    target.startVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'startVideo'", StartVideoView.class);
    // In this layout videoSurface must be a StartVideoView, not just any SurfaceView, or the cast
    // check throws.
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", StartVideoView.class);
    target.startIv = Utils.findRequiredViewAsType(source, R.id.start_iv, "field 'startIv'", ImageView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.img_enter, "field 'imgEnter' and method 'imgEnter'");
    target.imgEnter = Utils.castView(view, R.id.img_enter, "field 'imgEnter'", ImageView.class);
    view7f070064 = view;
    // The anonymous listener captures target and so keeps the activity reachable until unbind
    // detaches it; the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgEnter();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.start_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.startBottom = Utils.findRequiredViewAsType(source, R.id.start_bottom, "field 'startBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'jump2Main'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", TextView.class);
    view7f0700cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump2Main();
      }
    });
    target.videoAd = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'videoAd'", SurfaceView.class);
    target.llVideoAd = Utils.findRequiredViewAsType(source, R.id.ll_video_ad, "field 'llVideoAd'", LinearLayout.class);
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // Calling unbind twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startVideo = null;
    target.videoSurface = null;
    target.startIv = null;
    target.viewPager2 = null;
    target.imgEnter = null;
    target.recyclerView = null;
    target.startBottom = null;
    target.startBtn = null;
    target.videoAd = null;
    target.llVideoAd = null;
    target.startLl = null;
    target.layout = null;

    // Removing the listeners drops their captured reference to the activity, which nulling the
    // fields alone would not do.
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
    view7f0700cc.setOnClickListener(null);
    view7f0700cc = null;
  }
}
