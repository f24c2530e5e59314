/*
 * Binds a StartAty to its layout: the constructor finds each required view under a root, assigns
 * it to the activity's fields, and attaches debounced listeners that forward clicks to imgEnter
 * and jump2Main. unbind nulls every bound field and removes both listeners, and a second call
 * throws. videoSurface here only has to be a SurfaceView, and no video-ad views are bound.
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

public class StartAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private StartAty target;

  /**
   * Kept so unbind can reach the clickable views after target's fields are nulled; this one and
   * the next match imgEnter and startBtn.
   */
  private View view7f070064;

  private View view7f0700cc;

  /**
   * Searches the whole window from its decor view, so the content layout must already be set.
   */
  public StartAty_ViewBinding(StartAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartAty_ViewBinding(final StartAty target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this throw IllegalStateException, with the
    // quoted field named in the message.
    target.startVideo = Utils.findRequiredViewAsType(source, R.id.start_video, "field 'startVideo'", StartVideoView.class);
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", SurfaceView.class);
    target.startIv = Utils.findRequiredViewAsType(source, R.id.start_iv, "field 'startIv'", ImageView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.img_enter, "field 'imgEnter' and method 'imgEnter'");
    target.imgEnter = Utils.castView(view, R.id.img_enter, "field 'imgEnter'", ImageView.class);
    view7f070064 = view;
    // The listener holds target, so the activity stays reachable until unbind removes it; repeated
    // rapid clicks are dropped by the debouncing base class.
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
    target.startLl = Utils.findRequiredViewAsType(source, R.id.start_ll, "field 'startLl'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StartAty target = this.target;
    // Guards against unbinding twice.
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
    target.startLl = null;
    target.layout = null;

    // Detaching here releases the listeners' reference to the activity.
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
    view7f0700cc.setOnClickListener(null);
    view7f0700cc = null;
  }
}
