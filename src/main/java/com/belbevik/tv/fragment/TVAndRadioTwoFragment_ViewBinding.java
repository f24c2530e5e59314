/*
 * Looks up each of the fragment's five views by id in the given root view and assigns it to the
 * matching field. unbind sets those fields back to null so the views are released.
 */
package com.belbevik.tv.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.tv.R;
import com.belbevik.tv.RadioView;
import com.belbevik.tv.SDTVPlayer;

/**
 * Binds TVAndRadioTwoFragment's views by id (written by hand in the style of the generated
 * bindings).
 */
public class TVAndRadioTwoFragment_ViewBinding implements Unbinder {
  private TVAndRadioTwoFragment target;

  @UiThread
  public TVAndRadioTwoFragment_ViewBinding(TVAndRadioTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if a view is missing from the layout or has another
    // type, and its message names the field.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SDTVPlayer.class);
    target.radioView = Utils.findRequiredViewAsType(source, R.id.radioView, "field 'radioView'", RadioView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", RecyclerView.class);
    target.channelView = Utils.findRequiredViewAsType(source, R.id.channel_view, "field 'channelView'", RecyclerView.class);
    target.programView = Utils.findRequiredViewAsType(source, R.id.program_view, "field 'programView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TVAndRadioTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind throws instead of clearing twice.
    this.target = null;

    target.videoPlayer = null;
    target.radioView = null;
    target.dateView = null;
    target.channelView = null;
    target.programView = null;
  }
}
