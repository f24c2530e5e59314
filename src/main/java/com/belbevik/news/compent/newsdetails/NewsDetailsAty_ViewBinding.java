/*
 * Connects NewsDetailsAty to its layout. The constructor finds nine views by id, stores them in
 * the activity's fields, and routes taps on four buttons to methods of the activity. unbind
 * reverses both: it nulls the fields and removes the listeners. It needs a finished constructor
 * and throws on a second call.
 */
package com.belbevik.news.compent.newsdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.view.CommonDiscusBottomView;
import com.belbevik.news.R;

public class NewsDetailsAty_ViewBinding implements Unbinder {
  private NewsDetailsAty target;

  /**
   * The four clicked views are kept here rather than read from the activity, so unbind can detach
   * their listeners. This covers back and share too, which have no activity field.
   */
  private View btBackView;

  private View btCloseView;

  private View imgListenView;

  private View btShareView;

  @UiThread
  public NewsDetailsAty_ViewBinding(NewsDetailsAty target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsAty_ViewBinding(final NewsDetailsAty target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", LoadingX5WebView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'bottomLayout'", CommonDiscusBottomView.class);
    target.layPlayer = Utils.findRequiredViewAsType(source, R.id.lay_player, "field 'layPlayer'", RelativeLayout.class);
    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vedioPlayer'", SDBasePlayer.class);
    // findRequiredView throws if no view has this id, naming the given description in the error.
    view = Utils.findRequiredView(source, R.id.img_listen, "field 'imgListen' and method 'listenAudio'");
    // The type is checked separately so one lookup serves both the field and the listener.
    target.imgListen = Utils.castView(view, R.id.img_listen, "field 'imgListen'", ImageView.class);
    imgListenView = view;
    // DebouncingOnClickListener ignores further clicks on any of these buttons until the main
    // thread has run again, so a quick double tap calls listenAudio once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listenAudio();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'title'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'closePlayer'");
    target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", ImageView.class);
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'toFinish'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "method 'share'");
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NewsDetailsAty target = this.target;
    // A null target means unbind already ran, and throwing keeps a second call from touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bottomLayout = null;
    target.layPlayer = null;
    target.vedioPlayer = null;
    target.imgListen = null;
    target.progressBar = null;
    target.title = null;
    target.parent = null;
    target.btClose = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views stop
    // referring to the activity.
    imgListenView.setOnClickListener(null);
    imgListenView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
  }
}
